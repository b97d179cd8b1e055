/*
 * Serializable, but its only field is static, so serializing an instance carries no selection
 * state.
 */
package com.nornemex.app.Tools.Bean;

import java.io.Serializable;
import java.util.HashMap;

public class SelectArrayBean implements Serializable{
	// 用来存放每一项的选中状态
		public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
}
