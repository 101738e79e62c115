/*
 * A fragment for editing the device user's profile. It pre-fills four fields from the single users
 * row, and the button writes the edited values back through update_user for that row's id, then
 * clears the fields.
 */
package com.dordalin.footev;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class UserModif extends Fragment {

	private SQLiteDatabase db;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragview = inflater.inflate(R.layout.user_modif, container, false);
		TextView title = (TextView) fragview.findViewById(R.id.textView1);
		final EditText pseudo = (EditText) fragview.findViewById(R.id.rempl1);
		final EditText age = (EditText) fragview.findViewById(R.id.rempl2);
		final EditText ville = (EditText) fragview.findViewById(R.id.rempl3);
		final EditText contact = (EditText) fragview.findViewById(R.id.rempl4);
		Button modif = (Button) fragview.findViewById(R.id.modif);
		title.setText("Modifier mes infos persos");
		final Helper help = new Helper(getActivity());
		Cursor cursor = help.users(getActivity());
		// The fields are pre-filled from columns 2 to 5 by position, the same positions UserInfo
		// displays.
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			pseudo.setText(cursor.getString(2));
			age.setText(cursor.getString(3));
			ville.setText(cursor.getString(4));
			contact.setText(cursor.getString(5));
		}

		// The row id is read once from column 0 when the view is built and is kept by the click
		// listener.
		final int id = Integer.parseInt(cursor.getString(0));
		modif.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				help.update_user(id, pseudo.getText().toString(), age.getText().toString(), ville.getText().toString(), contact.getText().toString(), getActivity());
				// The fields are cleared whatever the outcome, since update_user shows its own
				// toast instead of returning a result.
				pseudo.setText("");
				age.setText("");
				ville.setText("");
				contact.setText("");
			}
		});
		return fragview;

	}

}
