/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager registers the page listener and
 * builds the tabs through notifyDataSetChanged, which must run again whenever the adapter's pages
 * change. While a page is dragged, the listener records the position and fraction and redraws, and
 * onDraw slides the indicator between the current tab and the next by that fraction. When a page
 * is selected, the colours are refreshed and the strip scrolls so that the chosen tab is centred.
 */
package com.galvaro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

/**
 * ViewPager的标签栏: one tab per page titled by getPageTitle, the current one in ttgreen with a line
 * under it. Tapping a tab opens its page. When the adapter is a SelfTabProvider each tab also shows
 * its count beside the title.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * 标签上的数量
	 */
	public interface SelfTabProvider {
		int getNum(int position);
	}

	/**
	 * Holds one LinearLayout per page, in page order. updateTabStyles and onDraw look tabs up by
	 * position in this container.
	 */
	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * The page being shown and the fraction of the way to the next page, from 0 to 1. The listener
	 * writes them and onDraw reads them.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	private int selectedColor;
	private int normalColor;
	private Paint indicatorPaint = new Paint();
	private int indicatorHeight;
	private int tabPadding;
	private int tabPaddingVertical;

	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			scrollToTab(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// Scroll views skip onDraw by default, so clearing this flag is what lets the indicator be
		// painted.
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		selectedColor = getResources().getColor(R.color.ttgreen);
		normalColor = getResources().getColor(R.color.text_nomal);
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setColor(selectedColor);
		float density = getResources().getDisplayMetrics().density;
		// Converts dp to px. At a density of 3, the indicator is 6px tall and the tabs get 36px
		// side padding.
		indicatorHeight = (int) (2 * density);
		tabPadding = (int) (12 * density);
		tabPaddingVertical = (int) (10 * density);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Removing the listener first keeps a repeated call from registering it twice.
		pager.removeOnPageChangeListener(pageListener);
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	/**
	 * 重建标签, with the titles and counts the adapter gives now.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// Needs setViewPager to have run first. With no adapter the strip is left empty.
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			addTab(i, adapter);
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
		scrollToTab(currentPosition);
	}

	private void addTab(final int position, PagerAdapter adapter) {
		LinearLayout tab = new LinearLayout(getContext());
		tab.setOrientation(LinearLayout.HORIZONTAL);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(tabPadding, tabPaddingVertical, tabPadding, tabPaddingVertical);

		TextView title = new TextView(getContext());
		title.setSingleLine();
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		title.setText(adapter.getPageTitle(position));
		tab.addView(title);

		if (adapter instanceof SelfTabProvider) {
			TextView num = new TextView(getContext());
			num.setSingleLine();
			num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			num.setTextColor(Color.WHITE);
			num.setGravity(Gravity.CENTER);
			// The count badge uses a third of the tab padding, both for its side padding and for
			// its gap from the title.
			int padding = tabPadding / 3;
			num.setPadding(padding, 0, padding, 0);
			num.setText(String.valueOf(((SelfTabProvider) adapter).getNum(position)));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = padding;
			tab.addView(num, lp);
		}

		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(position);
			}
		});
		// Tabs share out any spare width, so a few tabs fill the strip and many tabs scroll.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
	}

	/**
	 * Colours the current tab's title and count in ttgreen and the others in text_nomal.
	 */
	private void updateTabStyles() {
		// Uses the pager's current item rather than currentPosition, so the colours follow the
		// selected page and not the drag.
		int selected = pager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
			int color = i == selected ? selectedColor : normalColor;
			((TextView) tab.getChildAt(0)).setTextColor(color);
			if (tab.getChildCount() > 1) {
				// Each call makes a new rounded background filled with the tab's colour, so the
				// white count sits on the selected or normal colour.
				GradientDrawable badge = new GradientDrawable();
				badge.setCornerRadius(tabPadding);
				badge.setColor(color);
				tab.getChildAt(1).setBackgroundDrawable(badge);
			}
		}
	}

	private void scrollToTab(int position) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab sits centred. For example, a tab at left 400 and 100 wide in a
			// 300px strip gives 400 - (300 - 100) / 2 = 300.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View current = tabsContainer.getChildAt(currentPosition);
		if (current == null) {
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		// 滑动时指示线跟随到下一个标签
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0f && next != null) {
			// Example: the current tab spans 0-100, the next spans 100-220, and the offset is 0.5,
			// so the indicator is drawn from 50 to 160.
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		int height = getHeight();
		// The indicator is a bar indicatorHeight tall along the strip's bottom edge.
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}
}
