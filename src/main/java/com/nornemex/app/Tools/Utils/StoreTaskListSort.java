/*
 * Sorts task entries in ascending natural order of their task type; a null task type on the
 * left-hand entry throws.
 */
package com.nornemex.app.Tools.Utils;

import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;

import java.util.Comparator;

public class StoreTaskListSort implements Comparator<TaskListObj>{

	@Override
	public int compare(TaskListObj lhs, TaskListObj rhs) {

		return lhs.getTaskType().compareTo(rhs.getTaskType());
	}

}
