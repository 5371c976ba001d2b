/*
 * Base list adapter that shows its items followed by one extra "load more" footer row. Subclasses
 * supply the row layout, a holder built from an inflated row and fillData to bind one item.
 * getView inflates a row only when no recycled view is given, and otherwise reuses the holder kept
 * in the view's tag. Items enter this class only through addInfoList, and setHasMore together with
 * the list size decides whether the footer shows.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvaro.holder.BaseHolder;
import com.galvaro.utils.LogUtil;
import com.renroria.bdnk.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected ArrayList<T> list = new ArrayList<T>();
	protected boolean hasMore = false;

	public BasicListAdapter(Context context, List<T> list) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// One more than the item count: the last position is the footer.
		return list.size() + 1;
	}

	public void addInfoList(List<T> list) {
		// The list view is not notified here; callers must call notifyDataSetChanged for the
		// change to appear.
		this.list.addAll(list);
	}

	public void clearInfoList() {
		this.list.clear();
	}

	@Override
	public T getItem(int position) {
		// getView calls this only for item rows, never for the footer position.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			BaseHolder baseHolder;
			if (convertView == null) {
				convertView = View.inflate(context, setItemXML(), null);
				baseHolder = getHolder(convertView);
				convertView.setTag(baseHolder);
			} else {
				baseHolder = (BaseHolder) convertView.getTag();
			}
			T item = getItem(position);
			LogUtil.i("adapter","position:"+position+"");
			fillData(baseHolder, item,position);
		} else {
			// 列表底部的加载更多
			convertView = View.inflate(context, R.layout.load_more, null);
			// The footer sits at position list.size(), so it shows only with at least 20 items and
			// hasMore set. With 15 items it is at position 15 and stays hidden.
			if(position >= 20&&hasMore){
				convertView.setVisibility(View.VISIBLE);
			}else{
				convertView.setPadding(0,-1000, 0, 0);
				convertView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	protected abstract void fillData(BaseHolder holder, T item, int position);

	protected abstract BaseHolder getHolder(View convertView);

	protected abstract int setItemXML();

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < list.size()) {
			return 0;
		}
		return 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// The footer row is never clickable.
		if (position < list.size()) {
			return super.isEnabled(position);
		}
		return false;
	}

	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
	}
}
