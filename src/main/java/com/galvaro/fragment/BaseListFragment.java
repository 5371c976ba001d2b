/*
 * Builds a pull-to-refresh list page on BaseFragment using the fragment_listview layout. initView
 * finds the swipe layout, list and no-data panel. initdata registers this fragment as refresh and
 * item-click listener and keeps getArguments in arguments for subclasses. It also adds a scroll
 * listener that requests the next page through loadMore. Subclasses own hasMore and set it from
 * each response.
 */
package com.galvaro.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renroria.bdnk.R;

// --------------------------------------------------------------------------------------------------
//
// 文 件 名: com.galvaro.fragment.BaseListFragment.java > 描 述: listview界面
// ---------------------------------------------------------------------------------------------------
public abstract class BaseListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	protected SwipeRefreshLayout swiperefreshlayout;
	protected ListView listview;
	protected RelativeLayout rlNodata;
	protected Bundle arguments;
	protected boolean hasMore = false;

	private String doctorId;
	private String date;

	private void assignViews() {
		swiperefreshlayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swiperefreshlayout);
		listview = (ListView) rootView.findViewById(R.id.listview);
		rlNodata = (RelativeLayout) rootView.findViewById(R.id.rl_nodata);
		swiperefreshlayout.setColorSchemeResources(R.color.ttgreen_press,
				R.color.ttgreen, R.color.ttgreen_press, R.color.ttgreen);
		swiperefreshlayout.setSize(SwipeRefreshLayout.DEFAULT);
	}

	@Override
	public int setXMLView() {

		return R.layout.fragment_listview;
	}

	@Override
	public void initView() {
		assignViews();
	}

	@Override
	public void initdata() {
		swiperefreshlayout.setOnRefreshListener(this);
		arguments = getArguments();
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// onScroll fires on every scroll event, so a subclass must clear hasMore while a page
			// loads or the same page is asked for repeatedly. Example: first 15, visible 6, total
			// 21 gives 21 >= 21 and 21 > 20, so it loads if hasMore is set; a list of 20 rows or
			// fewer never loads more.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 滑到底部且还有数据时加载下一页
				if ((firstVisibleItem + visibleItemCount) >= totalItemCount
						&& totalItemCount > 20 && hasMore) {
					loadMore();
				}
			}
		});
		listview.setOnItemClickListener(this);
	}

	public abstract void loadMore();

}
