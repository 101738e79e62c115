package com.dordalin.footev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.FootServer;

@RunWith(RobolectricTestRunner.class)
public class AddTest {

	static add launch() {
		return Robolectric.buildActivity(add.class).setup().get();
	}

	/** The options menu as add inflates it. */
	static Menu menu(add activity) {
		Menu menu = new PopupMenu(activity, null).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensOnTheAddFormWithTheActionBarView() {
		add activity = launch();
		for (int id : new int[] { R.id.rempl1, R.id.rempl2, R.id.rempl3, R.id.rempl4, R.id.b_dat, R.id.b_tim, R.id.valid }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		assertTrue(activity.getActionBar().getCustomView().findViewById(R.id.imageView3) != null);
	}

	/**
	 * Fills the form, picks 14 May 2030 then 21:30, clicks valid and checks the stored row; collects
	 * the toasts shown until the success toast.
	 */
	static add addGame(List<String> toasts) throws InterruptedException {
		add activity = launch();
		String[] values = { "Stade", "5 contre 5", "0611", "dev" };
		int[] fields = { R.id.rempl1, R.id.rempl2, R.id.rempl3, R.id.rempl4 };
		for (int i = 0; i < 4; i++) {
			((EditText) activity.findViewById(fields[i])).setText(values[i]);
		}
		activity.findViewById(R.id.b_dat).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2030, Calendar.MAY, 14);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		activity.findViewById(R.id.b_tim).performClick();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(time).getIs24HourView());
		time.updateTime(21, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("21:30", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.valid).performClick();
		// The click posts to a worker thread, which posts its toasts back to the main looper.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0, before = ShadowToast.shownToastCount(); i < 500 && !toasts.contains("Foot Rajouté Avec Succès"); i++) {
			if (looper.isIdle()) {
				Thread.sleep(20);
			} else {
				looper.runOneTask();
				if (ShadowToast.shownToastCount() > before + toasts.size()) {
					toasts.add(ShadowToast.getTextOfLatestToast());
				}
			}
		}
		assertTrue(toasts.contains("Foot Rajouté Avec Succès"));
		Cursor cursor = new Helper(activity).all(activity);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		for (int i = 0; i < 4; i++) {
			assertEquals(values[i], cursor.getString(i + 1));
		}
		assertEquals("2030-5-14 21:30:00", cursor.getString(5));
		return activity;
	}

	@Test
	public void addingAGamePostsItStoresItAndSetsTheAlarmThreeHoursBefore() throws Exception {
		FootServer server = new FootServer(0);
		System.setProperty("footev.server", "http://127.0.0.1:" + server.port());
		try {
			List<String> toasts = new ArrayList<>();
			add activity = addGame(toasts);
			assertEquals(1, server.games.size());
			assertEquals("{deviceid=dev, lieu=Stade, descrip=5 contre 5, contact=0611}", server.games.get(0).toString());
			assertEquals(1, toasts.size());
			ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
			Calendar expected = Calendar.getInstance();
			expected.set(2030, Calendar.MAY, 14, 18, 30);
			assertTrue(Math.abs(alarm.getTriggerAtMs() - expected.getTimeInMillis()) < 60000);
			assertEquals(AlarmBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		} finally {
			System.clearProperty("footev.server");
			server.stop();
		}
	}

	@Test
	public void anUnreachableServerShowsTheErrorAndTheGameIsStillStored() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("footev.server", "http://127.0.0.1:" + closed.getLocalPort());
		try {
			List<String> toasts = new ArrayList<>();
			addGame(toasts);
			assertEquals(2, toasts.size());
			assertTrue(toasts.get(0).startsWith("Erreur bloc 1 : "));
		} finally {
			System.clearProperty("footev.server");
		}
	}

	@Test
	public void prefillsTheFormOnlyFromASingleUsersRow() {
		add first = launch();
		Helper helper = new Helper(first);
		helper.user_insert("dev", null);
		helper.update_user(1, "Zizou", "30", "Marseille", "0600", first);
		add activity = launch();
		assertEquals("Zizou", text(activity, R.id.rempl1));
		assertEquals("0600", text(activity, R.id.rempl3));
		assertEquals("dev", text(activity, R.id.rempl4));

		helper.user_insert("other", null);
		assertEquals("", text(launch(), R.id.rempl1));
	}

	@Test
	public void refreshReloadsTheScreen() {
		add activity = launch();
		((EditText) activity.findViewById(R.id.rempl2)).setText("typed");
		activity.getActionBar().getCustomView().findViewById(R.id.imageView3).performClick();
		assertEquals("", text(activity, R.id.rempl2));
		assertTrue(activity.getActionBar().getCustomView().findViewById(R.id.imageView3) != null);
	}

	@Test
	public void optionsMenuOpensUsersAndANewAdd() {
		add activity = launch();
		Menu menu = menu(activity);
		assertEquals(3, menu.size());
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_settings)));
		assertNull(shadow.getNextStartedActivity());
		activity.onOptionsItemSelected(menu.findItem(R.id.users));
		assertEquals(Users.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(R.id.addmenu));
		assertEquals(add.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playersOfAGameAreStoredListedAndDeleted() {
		add activity = launch();
		Helper helper = new Helper(activity);
		helper.foot_insert(7, "ballon", "Karim", activity);
		helper.foot_insert(7, "ballon", "Ali", activity);
		helper.foot_insert(7, "maillot", "Zizou", activity);
		Cursor players = helper.all_foot(7, "ballon", activity);
		assertEquals(2, players.getCount());
		players.moveToFirst();
		assertEquals("Karim", players.getString(players.getColumnIndex(Helper.NOM)));
		helper.delete_joueur(7, "ballon");
		assertEquals(0, helper.all_foot(7, "ballon", activity).getCount());
		assertEquals(1, helper.all_foot(7, "maillot", activity).getCount());
	}
}
