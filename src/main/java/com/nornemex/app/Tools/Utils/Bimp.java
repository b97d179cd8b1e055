/*
 * Process-wide static image lists: showPicArray feeds the photo display, and selectPicArray holds
 * the picks for upload. max starts at 0.
 */
package com.nornemex.app.Tools.Utils;

import com.bravetia.photoeditors.bean.ImageItem;

import java.util.ArrayList;

/**
 * 存储图片的公共类
 */
public class Bimp {
	public static int max = 0;
  //用于所有照片的展示
  public static ArrayList<ImageItem> showPicArray = new ArrayList<>();
//用于上传选择的照片
  public static ArrayList<ImageItem> selectPicArray = new ArrayList<>();
}
