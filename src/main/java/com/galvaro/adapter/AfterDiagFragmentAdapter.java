/*
 * Pager adapter for five tabs of follow-up patients: all diseases, then four disease categories.
 * Their titles are read from string resources through the application instance when the adapter is
 * built. Each page is a new AfterDiagListFragment whose arguments carry the doctor id and the tab
 * position.
 */
package com.galvaro.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galvaro.fragment.AfterDiagListFragment;
import com.galvaro.global.GlobalApplication;
import com.renroria.bdnk.R;

public class AfterDiagFragmentAdapter extends FragmentPagerAdapter {

	private String[] titles = new String[] { GlobalApplication.getInstance().getString(R.string.all_disease), GlobalApplication.getInstance().getString(R.string.disease1), GlobalApplication.getInstance().getString(R.string.disease2), GlobalApplication.getInstance().getString(R.string.disease3),GlobalApplication.getInstance().getString(R.string.disease4) };

	private String doctorId;
	/**
	 * Leaves doctorId null, so every page receives a null doctorId argument.
	 */
	public AfterDiagFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public AfterDiagFragmentAdapter(FragmentManager fm, String doctorId) {
		super(fm);
		this.doctorId = doctorId;
	}

	@Override
	public Fragment getItem(int position) {
		AfterDiagListFragment fragment = new AfterDiagListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("doctorId", doctorId);
		// The position doubles as the disease id: tab 0 (all diseases) sends 0, and tabs 1 to 4
		// send 1 to 4, matching the title order.
		bundle.putInt("diseaseId", position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
