/*
 * Runs a swipe guide of full-screen images, with one checkbox indicator per page. initView builds
 * an ImageView for each drawable in pics, gives them to the ViewPager adapter, and then initDots
 * binds the indicators. onPageSelected keeps the checked dot and the start button in step with the
 * page. The start button records that the guide was seen and opens the login screen.
 */
package com.galvaro.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.adapter.ViewPagerAdapter;
import com.renroria.bdnk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 向导页
 * 
 */
public class GuideAageActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager vp_guide;
	private ViewPagerAdapter vpAdapter;
	private List<View> views;
	/******************** 小圆点 ********************/
	private CheckBox[] dots;
	private int currentIndex;
	private TextView btn_go;
	/**
	 * Its length sets the page count, the number of dots read from the layout, and which index is
	 * the last page.
	 */
	private static final int[] pics = { R.drawable.guide_one,
			R.drawable.guide_two,R.drawable.guide_three, R.drawable.guide_four};
	@Override
	public void initBefore() {
	}

	@Override
	public int setXMLView() {
		return R.layout.activity_guide_page;
	}

	@Override
	public void initView() {
		views = new ArrayList<View>();
		 LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,  
				 LinearLayout.LayoutParams.FILL_PARENT);
		//引导图片资源
		ImageView iv;
		for(int i = 0; i < pics.length; i++) {  
			iv = new ImageView(this);  
			iv.setLayoutParams(mParams);  
			iv.setImageResource(pics[i]);  
			iv.setScaleType(ImageView.ScaleType.FIT_XY); 
			views.add(iv);  
		} 
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		// 初始化Adapter
		vpAdapter = new ViewPagerAdapter(views);
		vp_guide.setAdapter(vpAdapter);
		// 绑定回调
		vp_guide.setOnPageChangeListener(this);
		initDots(); 
	}

	/**
	 * 初始化圆点
	 */
	private void initDots() {

		LinearLayout ll = (LinearLayout) findViewById(R.id.ll_buttom);
		btn_go = (TextView) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(this);
		btn_go.setVisibility(View.GONE);
		dots = new CheckBox[pics.length];

		// 循环取得小点图片
		for (int i = 0; i < pics.length; i++) {
			// The bottom layout must hold at least pics.length CheckBox children in order. The dot
			// for page i is child i.
			dots[i] = (CheckBox) ll.getChildAt(i);
			dots[i].setChecked(false);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}

		currentIndex = 0;
		dots[currentIndex].setChecked(true);
	}

	@Override
	public void initdata() {

	}

	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {
		return "引导页";
	}

	@Override
	public <E> void onSuccess(int type, String oriResult, E response) {

	}

	@Override
	public void onfail(int type, String reason) {

	}

	// checkbox的单击事件
	public void onClick(View v) {
		// Dots are given this listener too, but their clicks fall to the default case, so only
		// btn_go acts.
		switch (v.getId()) {
		case R.id.btn_go:
			sharedPreferencesHelper.saveIsFirst(false);
			toActivity(LoginActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 设置当前滑动页
	 */
	private void setCurDot(int positon) {
		// Out-of-range positions and re-selecting the current page are ignored. Moving from page 2
		// to 3 checks dot 3, unchecks dot 2 and shows btn_go. Moving back to 2 hides btn_go again.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}
		dots[positon].setChecked(true);
		dots[currentIndex].setChecked(false);
		currentIndex = positon;
		if (currentIndex == pics.length - 1) {
			btn_go.setVisibility(View.VISIBLE);
		} else if (btn_go.getVisibility() == View.VISIBLE) {
			btn_go.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, Back included, is consumed, so btn_go is the only way out of the guide.
		return true;
	}
}
