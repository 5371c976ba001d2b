package com.galvaro.anim;

import android.view.View;

/**
 * Animates the target's top padding; the other paddings stay as they are.
 */
public class PaddingTopAnim extends BaseAnim {

	public PaddingTopAnim(View _targetView, int _from, int _to) {
		super(_targetView, _from, _to);
	}

	@Override
	public void doAnim(int value) {
		targetView.setPadding(targetView.getPaddingLeft(), value,
				targetView.getPaddingRight(), targetView.getPaddingBottom());
	}
}
