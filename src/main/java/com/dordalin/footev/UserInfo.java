/*
 * A fragment that shows the device user's profile from the users table. If the table is empty, it
 * inserts a row holding the device's Android ID. The fields are filled only when exactly one row
 * exists, by reading columns 2 to 5 by position into the four text views.
 */
package com.dordalin.footev;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class UserInfo extends Fragment {
	private SQLiteDatabase db;

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragview = inflater.inflate(R.layout.user_info, container, false);
		Helper help = new Helper(getActivity());
		TextView title = (TextView) fragview.findViewById(R.id.textView1);
		TextView pseudo = (TextView) fragview.findViewById(R.id.textview23);
		TextView age = (TextView) fragview.findViewById(R.id.age1);
		TextView ville = (TextView) fragview.findViewById(R.id.ville1);
		TextView contact = (TextView) fragview.findViewById(R.id.contact1);
		String androidID = Settings.System.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		title.setText("Mes infos persos");
		Cursor cursor = help.users(getActivity());
		if (cursor.getCount() == 0) {
			// The cursor was counted before this insert, so the new row is not shown until the
			// fragment is created again.
			help.user_insert(androidID, getActivity());
		}
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			pseudo.setText(cursor.getString(2));
			age.setText(cursor.getString(3));
			ville.setText(cursor.getString(4));
			contact.setText(cursor.getString(5));
		}
		return fragview;
	}

}
