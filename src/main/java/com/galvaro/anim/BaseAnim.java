/*
 * Runs an int ValueAnimator from the given start value to the end value and hands each frame's
 * value to the subclass's doAnim. start sets the duration and starts the animator, and
 * setAnimationListener ignores null.
 */
package com.galvaro.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public abstract class BaseAnim {
	protected ValueAnimator animator = null;
	protected View targetView;
	
	public BaseAnim(View _targetView, int _from, int _to) {
		this.targetView = _targetView;
		
		animator = ValueAnimator.ofInt(_from, _to);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int curValue = (Integer) animation.getAnimatedValue();
				
				doAnim(curValue);
			}
			
		});
		// Called from the constructor, so an override runs before the subclass's own fields are
		// initialized.
		setInterpolator();
	}
	
	public abstract void doAnim(int value);
	
	public void setInterpolator() {
	}
	
	public void setAnimationListener(Animator.AnimatorListener listener) {
		if (listener != null) {
			animator.addListener(listener);
		}
	}
	
	public void start(long duration) {
		animator.setDuration(duration);
		animator.start();
	}
}
