/*
 * Animates a view's bottom margin either from 0 up to a target value or from that value back down
 * to 0, and makes the view visible if it was gone. The view's layout params must be
 * LinearLayout.LayoutParams.
 */
package com.nornemex.app.Tools.View;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class DropDownAnim extends Animation {
	private View view;
	private int targetHeight;
	private boolean down;

	public DropDownAnim(View targetview, int vieweight, boolean isdown)
	{
		this.view   = targetview;
		this.targetHeight = vieweight;
		this.down = isdown;
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		
		// When down is false the margin grows; when it is true the margin shrinks. For example,
		// targetHeight 200 at interpolatedTime 0.25 gives 50 while growing and 150 while
		// shrinking.
		int newHeight;
		if (!down)
		{
			/***展开***/
           newHeight = (int) (targetHeight * interpolatedTime);
		}else{
			/*****关闭****/
			newHeight = (int) (targetHeight * (1 - interpolatedTime));
		}
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, newHeight);
        // The view needs a new layout pass on each frame for the changed margin to take effect.
        view.requestLayout();

        if (view.getVisibility() == View.GONE)
        {
        	/**如果已经关闭则设置出来**/
        	view.setVisibility(View.VISIBLE);
        }
	 
	}
	 @Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
	   super.initialize(width, height, parentWidth, parentHeight);
	}
   
	 @Override
	public boolean willChangeBounds() {
	   return true;
	}

	
}
