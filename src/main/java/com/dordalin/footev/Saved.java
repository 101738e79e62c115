/*
 * A fragment that lists every game from the foot3 query in a ListView and shows one game's details
 * in a dialog when it is tapped. onCreateView inflates the layout and hands the list and a new
 * Helper to remplir_list. That method copies each cursor row into a map keyed by display names and
 * binds the maps to the item layout through a SimpleAdapter.
 */
package com.dordalin.footev;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Saved extends Fragment {
	private SQLiteDatabase db;

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragview = inflater.inflate(R.layout.activity_saved, container, false);
		ListView list = (ListView) fragview.findViewById(R.id.listView1);
		TextView title = (TextView) fragview.findViewById(R.id.textView1);
		Helper help = new Helper(getActivity());

		title.setText("Mes foot actuels");
		remplir_list(list, help);

		return fragview;

	}

	public void remplir_list(ListView l, Helper help) {

		// Each map uses the keys lieu, description, date, numero and organisateur, which both the
		// adapter's from-array and the click dialog read.
		ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();

		Cursor cursor = help.all(getActivity());
		try {
			// On an empty cursor, moveToFirst leaves it after the last row, so the loop never runs
			// and the list stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				HashMap<String, String> map = new HashMap<String, String>();
				int n;
				n = cursor.getColumnIndex(Helper.LIEU);
				map.put("lieu", cursor.getString(n));
				n = cursor.getColumnIndex(Helper.DESCRIP);
				map.put("description", cursor.getString(n));
				n = cursor.getColumnIndex("date");
				map.put("date", cursor.getString(n));
				n = cursor.getColumnIndex("num");
				map.put("numero", cursor.getString(n));
				n = cursor.getColumnIndex(Helper.NOM);
				map.put("organisateur", cursor.getString(n));
				listItem.add(map);

				cursor.moveToNext();

			}
		} catch (Exception e) {
			Log.d("Error", "erreurr au niveau du curseur");
			e.printStackTrace();
			// If reading rows fails, the rows already read are kept and one more row is added
			// whose lieu shows the exception text, so the error appears in the list.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("lieu", e.toString());
			listItem.add(map);
		}

		Context c = getActivity();
		SimpleAdapter adapter = new SimpleAdapter(c, listItem, R.layout.item, new String[] { "lieu", "description", "date", "numero", "organisateur" }, new int[] { R.id.lieu, R.id.description, R.id.date, R.id.numero,
				R.id.organisateur });
		l.setAdapter(adapter);
		l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> map = (HashMap<String, String>) l.getItemAtPosition(position);
				AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
				adb.create();
				adb.setIcon(R.drawable.mfoot_ic);
				// The title shows the lieu column; the message starts with the description column.
				adb.setTitle("Foot " + map.get("lieu"));
				adb.setMessage("Description : " + map.get("description") + "\n\nDate : " + map.get("date") + "\n\nOrganisateur : " + map.get("organisateur") + "\n\nContact : " + map.get("numero"));
				adb.show();
			}
		});

	}

}
