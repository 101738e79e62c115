/*
 * A service that, as soon as it is created, shows a toast and posts a game reminder with the
 * default sound, vibration and lights, which opens Users when touched. All the work happens in
 * onCreate, so starting a service that is already running posts nothing new. It offers no binding.
 */
package com.dordalin.footev;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class Notify extends Service 
 {
 
  private static final int NOTIF_ID = 1;
  
  @Override
  public void onStart(Intent i, int startId) {
   super.onStart(i, startId);
   
   
  }
  
  @Override
  public void onCreate() {
   Toast.makeText(this, "MyAlarmService.onStart()", Toast.LENGTH_LONG).show();
   
   String ns = Context.NOTIFICATION_SERVICE;
   NotificationManager nm = (NotificationManager) getSystemService(ns);
   
   int icon = R.drawable.footic;
   CharSequence tickerText = "Foot Evolution";
   long when = System.currentTimeMillis();
   
   Notification notification = new Notification(icon, tickerText, when);
   // Each default is ORed in, so the three effects are added to any defaults already set.
   notification.defaults |= Notification.DEFAULT_SOUND;
   notification.defaults |= Notification.DEFAULT_VIBRATE;
   notification.defaults |= Notification.DEFAULT_LIGHTS;
   // Dismiss the notification once it is touched
   notification.flags |= Notification.FLAG_AUTO_CANCEL;
   
   Context context = getApplicationContext();
   Intent notificationIntent = new Intent(this, Users.class);
   PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
   
   
   String tickerTitle = "Rappel de foot";
   String tickerExtra = "Foot dans 3h";
   notification.setLatestEventInfo(context , tickerTitle , tickerExtra +"  Espace Perso -> Mes Foot Actuels" , contentIntent);
   
   
   // Posted under id 0 while the receiver posts under id 1, so the two reminders do not replace
   // each other.
   nm.notify(0, notification);
  }
  
  @Override
  public IBinder onBind(Intent intent) {
   return null;
  }
  
  @Override
  public void onDestroy() {
   super.onDestroy();
   

  }
}
