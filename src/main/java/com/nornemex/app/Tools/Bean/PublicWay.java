/*
 * Global state shared across screens: the photo pick limit, starting at 9, and an activity list.
 */
package com.nornemex.app.Tools.Bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	/**
	 * 可选张照片
	 */
	public static int num = 9;
	
	public static List<Activity> activityList = new ArrayList<Activity>();
}
