package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Static flags shared by the whole process; they are not saved and reset to defaults whenever the
 * process restarts.
 */
public class GlobalObj {
	public static boolean isowner = false;//顾问app owner用户
	public static String owner = "";//顾问app owner用户名
	public static boolean isSalesDirector = false;//是否销量经理
}
