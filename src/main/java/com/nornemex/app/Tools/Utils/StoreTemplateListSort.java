/*
 * Sorts template entries in descending order of value, because rhs is compared against lhs.
 */
package com.nornemex.app.Tools.Utils;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;

import java.util.Comparator;

public class StoreTemplateListSort implements Comparator<StoreTemplateObj>{


	@Override
	public int compare(StoreTemplateObj lhs, StoreTemplateObj rhs) {

		return rhs.getValue().compareTo(lhs.getValue());
	}

}
