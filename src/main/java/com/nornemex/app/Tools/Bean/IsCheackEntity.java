/*
 * Process-wide map from an integer key to a selected flag, created empty when the class loads.
 */
package com.nornemex.app.Tools.Bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 实体类 是否选中实体类
 */
public class IsCheackEntity {
	public static Map<Integer, Boolean> isCheck ; //记录用户选择状态 
	static {
		isCheck = new HashMap<Integer, Boolean>();
	} 
}
