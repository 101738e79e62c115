/*
 * Lets the user describe a match (place, description, contact number, device id) with a date and
 * time, then posts it to a server, saves it locally through Helper and schedules a wake-up alarm.
 * onCreate makes sure three SQLite tables exist, prefills the form from the users table and wires
 * the time, date and validate buttons. The pickers write the shared fields pHour, pMin, pYear,
 * pMonth and pDay. The validate handler rebuilds dat from those fields and then, on a worker
 * thread, runs the server post, the local insert and the alarm in that order, posting its toasts
 * back to the UI thread.
 */
package com.dordalin.footev;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class add extends Activity {
/**
 * Set by add_foot to the "lieu" value of the last element of the JSON array the server returns.
 */
private String lieu;
/**
 * pYear, pMonth and pDay start at today in onCreate; pHour and pMin stay 0 until a time is picked;
 * serverResponse keeps the raw text of the last successful post.
 */
private SQLiteDatabase db;private int pYear, pMonth, pDay, pMin, pHour;private String dat;private Calendar calend;private String serverResponse;
private AlarmManager alarmManager;
@SuppressLint("NewApi")
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.add);
	
	final ActionBar ab = getActionBar();
	ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	 View actionbarview = View.inflate(getApplicationContext(),
	     	      R.layout.actionbar, null);
	 ImageView im3 = (ImageView) actionbarview.findViewById(R.id.imageView3);
	 im3.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Calling onCreate again with a null bundle sets the layout anew and rebinds every
			// view and listener, so the form is rebuilt and prefilled again.
			onCreate(null);
			
		}
	});
   
	 ab.setCustomView(actionbarview);
	 alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	 	
   
    Helper userdbhelper = new Helper(this);
    db = userdbhelper.getReadableDatabase();
    // The tables are created here, before Helper queries users a few lines below.
    db.execSQL("Create Table if not exists users(userid integer PRIMARY KEY AUTOINCREMENT ,deviceid text, pseudo text, age text, ville text, contact text)");
    db.execSQL("Create Table if not exists foot3(id integer PRIMARY KEY AUTOINCREMENT,lieu text, descrip text, nom text, num text,date text)");
    db.execSQL("Create Table if not exists joueurs(id integer PRIMARY KEY AUTOINCREMENT,footid text, image text, nom text)");
    db.close();

final EditText lieux = (EditText) findViewById(R.id.rempl1);
final EditText descrip = (EditText) findViewById(R.id.rempl2);
final EditText num = (EditText) findViewById(R.id.rempl3);
final EditText deviceid = (EditText) findViewById(R.id.rempl4);
final Calendar dateTime = Calendar.getInstance();
final Calendar cal = Calendar.getInstance();
pYear = cal.get(Calendar.YEAR);
pMonth = cal.get(Calendar.MONTH);
pDay = cal.get(Calendar.DAY_OF_MONTH);
final Helper helper = new Helper(this);
db = helper.getReadableDatabase();

Cursor cursor = helper.users(this);  
// Prefill happens only when there is exactly one user row; with zero or several rows the fields
// stay empty.
if (cursor.getCount()==1)
	{ cursor.moveToFirst();
	lieux.setText(cursor.getString(2));
	deviceid.setText(cursor.getString(1));
	num.setText(cursor.getString(5));}

TimePickerDialog.OnTimeSetListener t =new TimePickerDialog.OnTimeSetListener() {
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	// Keeping the time in dateTime makes the time dialog reopen on the last picked time.
	dateTime.set(Calendar.HOUR_OF_DAY,hourOfDay);
    dateTime.set(Calendar.MINUTE,minute);
	pHour = hourOfDay;
	pMin = minute;
	// Minutes are not padded, so 9:07 shows as "9:7".
	Toast.makeText(add.this,new StringBuilder().append(hourOfDay).append(':').append(minute) , 2000).show();
	}
};
	final Button btim = (Button) findViewById(R.id.b_tim);
	btim.setOnClickListener(new OnClickListener() {
	public void onClick(View v) {
	TimePickerDialog timediag = new TimePickerDialog(add.this, t,dateTime.get(Calendar.HOUR_OF_DAY),dateTime.get(Calendar.MINUTE), true);
	timediag.show();
	}
	});

DatePickerDialog.OnDateSetListener pDateSetListener = 
	    new DatePickerDialog.OnDateSetListener() {
		
	        @Override
	        public void onDateSet(DatePicker view, int years, 
	                int monthOfYear, int dayOfMonth) {
	            // The valid button calls this again, so dat takes the last picked date and time;
	            // before any time is set, hour and minute are 0.
	            pYear = years;
	            pMonth = monthOfYear;
	            pDay = dayOfMonth;
	            // The picker's month is zero-based, so one is added; minutes are not padded.
	            // Picking 5 March 2024 and 9:07 gives "2024-3-5 9:7:00". The
	            // parse result is discarded, so it only raises the error toast. This is the string
	            // later stored by helper.insert.
	            dat= new StringBuilder().append(pYear).append('-').append(pMonth + 1).append('-').append(pDay).append(' ').append(pHour).append(':').append(pMin).append (":00").toString()  ;
	            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
	            try {
					// parse(String) only needs the leading text to match the pattern, so the extra
					// ":00" does not raise the error toast.
					format1.parse(dat);
				} catch (Exception e) {
					Toast.makeText(add.this,"Parse Error :"+e, 2000).show();
				}
	        }
	    };
	   
	    final Button btdate = (Button) findViewById(R.id.b_dat);
	    btdate.setOnClickListener(new OnClickListener() {
	    public void onClick(View v) {
	    // The dialog opens on the last picked date, or on today because onCreate seeded the fields
	    // from the calendar.
	    DatePickerDialog datediag = new DatePickerDialog(add.this, pDateSetListener,pYear,pMonth,pDay);
	    datediag.show();
	    }
	}); 


	Button add = (Button)findViewById(R.id.valid);
	add.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The field texts are read on the UI thread, before the worker starts, and captured as
			// finals.
			final String lieuxid= lieux.getText().toString().trim();
			final String descid = descrip.getText().toString().trim();
			final String numid = num.getText().toString().trim();
			final String deviceidd = deviceid.getText().toString().trim();
			// Calling the date listener directly rebuilds dat from the current fields, so a time
			// picked after the date still ends up in dat; the listener never reads its view
			// argument, so null is accepted.
			pDateSetListener.onDateSet(null, pYear, pMonth, pDay);
				Thread th = new Thread(new Runnable() {
					public void run()
					{
				try {
				// add_foot catches its own network and JSON errors, so a failed post still goes on
				// to the local insert and the alarm.
				add_foot(lieuxid,descid,numid,deviceidd);
				helper.insert(lieuxid, descid, numid,deviceidd,dat,add.this);
				// pMonth is still zero-based here, which is what Calendar.set expects.
				startAlarm(pYear,pMonth,pDay,pHour,pMin);
				
				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(add.this,"Foot Rajouté Avec Succès", 50000).show();
					}
				});
				}
				catch (final Exception e)
				{ runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(add.this,"Error : "+ e, 50000).show();
					}
				});
				}
					}});
				th.start();
		}
	});

	
	}


	@SuppressWarnings("deprecation")
	public void startAlarm(int pY,int pM,int pD,int pH,int pMn){
	// Calend récupérer pour définir l'heure de l'alarme

	Calendar calendar = Calendar.getInstance();
	 // Heure du téléphone
	int pHH = pH -3;
	try
	{ calendar.set(pY,pM,pD,pHH,pMn);
	}
	catch(Exception e)
	{  Toast.makeText(add.this, "Error set : "+e, 50000).show();
		
	}
	// set() only replaces year, month, day, hour and minute, so seconds and milliseconds keep the
	// current clock values.
	long alarmTime = calendar.getTimeInMillis();
	 
	// Cet Intent sera envoyer au BroadcastReceiver
	Intent alarmIntent = new Intent(this, AlarmBroadcastReceiver.class);      
	 
	// Préparer le boradcast à être envoyer
	PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, 0, 
	                    alarmIntent, 0);
	 
	// Set l'alarme at calendar time
	alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, 
	        alarmPendingIntent);
	}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.activity_main, menu);
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // The settings item is consumed without doing anything; addmenu opens a new instance of this
    // same activity on top.
    switch (item.getItemId())
    {
    // Handle item selection
    case R.id.menu_settings:
        return true;
    case R.id.users:
    {
        Intent intent = new Intent(this, Users.class);
    	startActivity(intent);
    	return true;
    }
    case R.id.addmenu:
    {
        Intent intent = new Intent(this, add.class);
    	startActivity(intent);
    	return true;
    }
    default:
        return super.onOptionsItemSelected(item);
    }
}
public void add_foot(String lieux,String des,String num,String deviceid)
{
	Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
	 String result = ""; 
     InputStream is = null;
	// These four pairs are sent as a URL-encoded form body.
	final ArrayList <NameValuePair> nameValuePairs = new ArrayList <NameValuePair> ();
	nameValuePairs.add(new BasicNameValuePair("deviceid",deviceid));
	nameValuePairs.add(new BasicNameValuePair("lieu",lieux));
    nameValuePairs.add(new BasicNameValuePair("descrip",des));
    nameValuePairs.add(new BasicNameValuePair("contact",num));

    
       try
          {
              HttpClient httpclient = new DefaultHttpClient();
              // The base address comes from the footev.server system property, with a default host
              // used when the property is not set.
              HttpPost httppost = new HttpPost(System.getProperty("footev.server", "https://www.sample-host.example") + "/foot/add_foot.php");
              httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
              HttpResponse response = httpclient.execute(httppost); 
              HttpEntity entity = response.getEntity();
              is = entity.getContent();
          //convert response to string
                  BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                  StringBuilder sb = new StringBuilder();
                  String line = null;
                  while ((line = reader.readLine()) != null) {
                          // readLine drops line endings and this puts back "\n" after each line,
                          // so the text ends with a newline, which JSONArray accepts as trailing
                          // whitespace.
                          sb.append(line + "\n");
                  }
                  is.close();
                 
                  result=sb.toString();
                 	serverResponse = result;
          }catch(final Exception e){
                  // When the request fails, result stays "" and serverResponse keeps its old
                  // value; parsing "" then throws in the next block, and that error is only
                  // logged.
                  Log.e("log_tag", "Error converting result "+e.toString());
                  runOnUiThread(new Runnable() {
                          public void run() {
                                  Toast.makeText(add.this, "Erreur bloc 1 : "+e, Toast.LENGTH_LONG).show();
                          }
                  });
          }
   //paring data
        
          try{
        	  // Each pass overwrites lieu, so it ends up holding the last element's value. An
        	  // empty array leaves lieu unchanged, and an element with no "lieu" key throws, which
        	  // keeps the value set by earlier elements.
        	  JSONArray jArray = new JSONArray(result);
        	  for(int i=0;i<jArray.length();i++){
        	  JSONObject json_data = jArray.getJSONObject(i);
              lieu=json_data.getString("lieu");
       
        	 
        	  }
        	  } catch(Exception e){
        	  Log.e("Exception JSON", e.toString());

        	  
      	}
}
/**
 * Does nothing beyond the superclass's onPause.
 */
protected void onPause() {
	super.onPause();
	}
}
