/*
 * Callback that receives an activity result's request code, result code and Intent.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Intent;

public interface OnTabActivityResultListener {
	public void onTabActivityResult(int requestCode, int resultCode, Intent data);

}
