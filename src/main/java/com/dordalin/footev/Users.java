package com.dordalin.footev;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Personal space: pages the saved games, the user's details and the form that edits them. UserInfo
 * stores the users row that UserModif reads, so it comes before it.
 */
public class Users extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_users);
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new Saved();
				case 1:
					return new UserInfo();
				default:
					return new UserModif();
				}
			}

			@Override
			public int getCount() {
				return 3;
			}
		});
	}
}
