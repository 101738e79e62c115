package com.dordalin.footev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	static Notification posted(int id) {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	static void assertOpensUsers(Notification notification) {
		assertEquals(Users.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void alarmPostsTheReminderThatOpensUsers() {
		new AlarmBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		Notification notification = posted(1);
		assertEquals("Rappel de Foot++", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertOpensUsers(notification);
	}

	@Test
	public void serviceCreationToastsAndPostsTheReminderThatOpensUsers() {
		Robolectric.setupService(Notify.class);
		assertEquals("MyAlarmService.onStart()", ShadowToast.getTextOfLatestToast());
		Notification notification = posted(0);
		assertEquals("Rappel de foot", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertOpensUsers(notification);
	}
}
