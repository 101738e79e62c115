/*
 * Wraps a version-1 SQLite database file and gives each screen one method per statement it needs:
 * inserts of games, players and the device user, queries that return cursors, a player delete and
 * a profile update. Each call opens the database itself. The inserts and the update catch any SQL
 * failure and report it as a toast on the passed activity instead of throwing, while the queries
 * and the delete let failures propagate.
 */
package com.dordalin.footev;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class Helper extends SQLiteOpenHelper
    {
		private static final String DATABASE_NAME = "TestData.db";
		/**
		 * Column names shared with screens that read cursors; Saved looks up columns by these same
		 * constants.
		 */
		static final String LIEU="lieu", DESCRIP="descrip" ,NOM="nom",NUM="num", FOOTID="footid", IMAGEFOOT="image" ;
		public Helper(Context context)
		{
			// Version 1 with a null cursor factory; a higher version would go through onUpgrade,
			// which does nothing.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {


			 db.execSQL("Create Table foot2(id integer PRIMARY KEY AUTOINCREMENT,"+LIEU+" text, "+DESCRIP+" text, "+NOM+" text, "+NUM+" text)");
		}
		
		
		public void insert(String li, String des, String nom, String numero, String date,Activity act)
		{
			SQLiteDatabase db=this.getWritableDatabase();
			try{
			// Values are bound as parameters, so quotes in user text do not break the statement.
			db.execSQL("INSERT INTO foot3 (lieu,descrip,nom,num,date) VALUES (?,?,?,?,?);", new Object[]{li, des, nom, numero, date});
			}
			catch(Exception e)
			{
				Toast.makeText(act, "Insert Error"+e, 2000).show();
			}
		}
		
		public void foot_insert(int id, String image, String nom,Activity act)
		{
			SQLiteDatabase db=this.getWritableDatabase();
			try{
			db.execSQL("INSERT INTO joueurs (footid,image,nom) VALUES (?,?,?);", new Object[]{String.valueOf(id), image, nom});
			}
			catch(Exception e)
			{
				Toast.makeText(act, "Insert Error"+e, 2000).show();
			}
		}
		
		public void user_insert(String deviceid,FragmentActivity act)
		{
			SQLiteDatabase db=this.getWritableDatabase();
			try{
			db.execSQL("INSERT INTO users (deviceid) VALUES (?);", new Object[]{deviceid});
			}
			catch(Exception e)
			{
				Toast.makeText(act, "Insert Error"+e, 2000).show();
			}
		}

		public Cursor all(Activity activity) {
	        SQLiteDatabase db=this.getReadableDatabase();
	        Cursor cursor=db.rawQuery("SELECT * FROM foot3", null);
	        // startManagingCursor ties the cursor's lifetime to the activity, so callers must not
	        // close it themselves.
	        activity.startManagingCursor(cursor);
	        return cursor;
	    }
		
		
		public Cursor users(Activity activity) {
	        SQLiteDatabase db=this.getReadableDatabase();
	        Cursor cursor=db.rawQuery("SELECT * FROM users", null);
	        activity.startManagingCursor(cursor);
	        return cursor;
	    }
		

		
		public Cursor all_foot(int id, String image,Activity activity) {
	        SQLiteDatabase db=this.getReadableDatabase();
	        // The int id is concatenated into the SQL while the image value is bound; only rows
	        // matching both conditions are returned.
	        Cursor cursor=db.rawQuery("SELECT * FROM joueurs WHERE footid="+id+" AND image=?", new String[]{String.valueOf(image)});
	        activity.startManagingCursor(cursor);
	        return cursor;
	    }

		public void delete_joueur(int id, String img)
	    {
	        SQLiteDatabase db=this.getWritableDatabase();
	        
	       
	        db.delete("joueurs", "footid="+id+" AND image=?", new String[]{String.valueOf(img)});
	    }

		public void update_user(int id, String nom, String ag, String vil, String con, Activity act)
				{
					SQLiteDatabase db=this.getWritableDatabase();
					try{
					// Only the row whose userid equals id changes; the success toast shows only if
					// execSQL did not throw.
					db.execSQL("UPDATE users SET pseudo=?, age=?, ville=?, contact=? WHERE userid="+id+";", new Object[]{nom, ag, vil, con});
					Toast.makeText(act, "Modification réussie", 2000).show();
					}
					catch(Exception e)
					{
						Toast.makeText(act, "Insert Error"+e, 2000).show();
					}
				}
		
		
		
		
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}


    }
