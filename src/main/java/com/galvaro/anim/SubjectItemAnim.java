/*
 * Toggles llSubjects between two top paddings each time the icon is clicked: a click builds a
 * PaddingTopAnim between originalPaddingTop and paddingTop, runs it for 350 ms and turns the icon
 * 90 degrees. MyListener sets isAniming when a run starts, so clicks are ignored while it plays.
 * When the run ends, it may scroll the ScrollView and then flips isExpend.
 */
package com.galvaro.anim;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class SubjectItemAnim implements View.OnClickListener {
	private boolean isExpend = true;
	private boolean isAniming = false;
	private LinearLayout llSubjects;
	private ImageView ivRightIcon;
	private int originalPaddingTop;
	private int paddingTop;
	private ScrollView scrollView;
	
	public SubjectItemAnim(LinearLayout llSubjects, ImageView ivRightIcon, int originalPaddingTop, int paddingTop, ScrollView scrollView) {
		super();
		this.llSubjects = llSubjects;
		this.ivRightIcon = ivRightIcon;
		this.originalPaddingTop = originalPaddingTop;
		this.paddingTop = paddingTop;
		this.scrollView = scrollView;
		
		this.ivRightIcon.setOnClickListener(this);
		// The icon starts at -90 while isExpend is true, and clicks turn it to 0 and back again,
		// so its angle follows isExpend.
		this.ivRightIcon.setRotation(-90f);
	}
	
	/**
	 * Only clicks made after this call use the new value; an animation already running keeps the
	 * values it was built with.
	 */
	public void refreshPaddingTop(int _newPaddingTop){
		this.paddingTop = _newPaddingTop;
	}
	
	public boolean getIsExpend() {
		return isExpend;
	}

	@Override
	public void onClick(View view) {
		if (!isAniming) {
			PaddingTopAnim anim = null;

			if (isExpend) {
				anim = new PaddingTopAnim(llSubjects, originalPaddingTop, paddingTop);
			} else {
				anim = new PaddingTopAnim(llSubjects, paddingTop, originalPaddingTop);
			}
			anim.setAnimationListener(new MyListener());
			anim.start(350);

			if (isExpend) {
				ViewPropertyAnimator.animate(ivRightIcon).rotationBy(90f).setDuration(350).start();
			} else {
				ViewPropertyAnimator.animate(ivRightIcon).rotationBy(-90f).setDuration(350).start();
			}
		}
	}

	class MyListener implements Animator.AnimatorListener {
		private Rect scrollBounds = new Rect();
		
		@Override
		public void onAnimationCancel(Animator animation) {}

		@Override
		public void onAnimationEnd(Animator animation) {
			scrollView.getHitRect(scrollBounds);
			// getLocalVisibleRect overwrites scrollBounds, which getHitRect just filled, with the
			// part of llSubjects shown, in llSubjects's own coordinates, and returns false when
			// none of it is shown.
			if (!llSubjects.getLocalVisibleRect(scrollBounds) || scrollBounds.bottom < Math.abs(paddingTop)) {
				if (!isExpend) {
					scrollView.scrollTo(0, scrollView.getScrollY() + Math.abs(paddingTop));
				}
				if (llSubjects.getLocalVisibleRect(scrollBounds)) {
					// For example, with paddingTop -200 and a visible bottom of 150, the view
					// scrolls a further 200 - 150 = 50 pixels.
					if (scrollBounds.bottom < Math.abs(paddingTop)) {
						scrollView.scrollTo(0, scrollView.getScrollY() + Math.abs(paddingTop) - scrollBounds.bottom);
					}
				}
			}

			isExpend = !isExpend;
			isAniming = false;
		}

		@Override
		public void onAnimationRepeat(Animator animation) {}

		@Override
		public void onAnimationStart(Animator animation) {
			isAniming = true;
		}
	}
}
