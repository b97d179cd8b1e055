/*
 * Groups images under a bucket name, with a count starting at zero.
 */
package com.nornemex.app.Tools.Bean;

import com.bravetia.photoeditors.bean.ImageItem;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
