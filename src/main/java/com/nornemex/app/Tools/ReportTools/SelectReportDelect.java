package com.nornemex.app.Tools.ReportTools;

/**
 * Callback for a tap on a bar in ProgressListView.
 */
public interface SelectReportDelect {
	/**
	 * @param i i 代表点击第几个
	 * @param pageCount 代表第几页跳过来的
	 */
	public void SelectReportAction(int i, int pageCount);
}
