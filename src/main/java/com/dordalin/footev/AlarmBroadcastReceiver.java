/*
 * Responds to a broadcast by posting one status-bar reminder that a game is due, which opens the
 * Users activity when tapped. onReceive only passes the context on to the method that builds and
 * posts the reminder.
 */
package com.dordalin.footev;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		notificationStatus(context);


	}

	private void notificationStatus(Context context) {

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);

		int icon = R.drawable.mfoot_ic;
		CharSequence tickerText = "Foot ++";
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);

		Context context1 = context.getApplicationContext();
		Intent notificationIntent = new Intent(context1, Users.class);
		// With flags 0, an existing pending intent that matches this one is reused as is.
		PendingIntent contentIntent = PendingIntent.getActivity(context1, 0, notificationIntent, 0);

		String expandedText = "Foot dans 3h";
		String expandedTitle = "Rappel de Foot++";
		notification.setLatestEventInfo(context, expandedTitle, expandedText + "  Espace Perso -> Mes Foot Actuels", contentIntent);
		int NOTIF_ID = 1;

		// Id 1 means each new broadcast replaces this receiver's earlier reminder instead of
		// stacking another.
		mNotificationManager.notify(NOTIF_ID, notification);

	}
}
