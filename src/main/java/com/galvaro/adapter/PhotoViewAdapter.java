/*
 * Shows a ViewPager page for each image name. Each page is a full-size ImageView built only when
 * the pager asks for it. The image is loaded through the shared ImageLoader from AppConstant's
 * image base URL followed by the name, and the view is removed again when the pager discards its
 * page.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvaro.http.AppConstant;
import com.galvaro.interfaces.ImageLoaderCfg;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 检查结果图片Adapter: one image per page, loaded from IMG_URL + name.
 */
public class PhotoViewAdapter extends PagerAdapter {

	private Context context;
	private String[] imgNames;

	public PhotoViewAdapter(Context context, String[] imgNames) {
		this.context = context;
		this.imgNames = imgNames;
	}

	@Override
	public int getCount() {
		return imgNames.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(imageView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The URL is a plain concatenation, so each name must be relative to the base URL. The
		// High option set scales EXACTLY and decodes with ARGB_8888.
		ImageLoader.getInstance().displayImage(AppConstant.getIMG_URL() + imgNames[position],
				imageView, ImageLoaderCfg.High);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
