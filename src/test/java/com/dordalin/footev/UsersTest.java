package com.dordalin.footev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

	/** Starts add, which creates the tables, then opens the personal space from its menu. */
	static Users open(add activity) {
		activity.onOptionsItemSelected(AddTest.menu(activity).findItem(R.id.users));
		return Robolectric.buildActivity(Users.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	/** Shows page position and returns the fragment the pager made for it. */
	static Fragment page(Users users, int position) {
		((ViewPager) users.findViewById(R.id.viewpager)).setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		return users.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void pagesSavedUserInfoAndUserModifInOrder() {
		Users users = open(AddTest.launch());
		assertEquals(3, ((ViewPager) users.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertTrue(page(users, 0) instanceof Saved);
		assertTrue(page(users, 1) instanceof UserInfo);
		assertTrue(page(users, 2) instanceof UserModif);
	}

	@Test
	public void savedListsEveryGameAndTapShowsItsDetails() {
		add activity = AddTest.launch();
		Helper helper = new Helper(activity);
		helper.insert("Stade", "5 contre 5", "Karim", "0611", "2024-2-5 9:7:00", activity);
		helper.insert("Parc", "match", "Ali", "0622", "2024-2-6 10:0:00", activity);
		Fragment saved = page(open(activity), 0);
		ListView list = (ListView) saved.getView().findViewById(R.id.listView1);
		assertEquals("Mes foot actuels", text(saved, R.id.textView1));
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Foot Stade", shadowOf(dialog).getTitle().toString());
		assertEquals("Description : 5 contre 5\n\nDate : 2024-2-5 9:7:00\n\nOrganisateur : Karim\n\nContact : 0611", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void userInfoStoresTheDeviceRowThenShowsItsDetails() {
		add activity = AddTest.launch();
		Fragment info = page(open(activity), 1);
		assertEquals("", text(info, R.id.textview23));
		Cursor cursor = new Helper(activity).users(activity);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), cursor.getString(1));

		new Helper(activity).update_user(cursor.getInt(0), "Zizou", "30", "Marseille", "0600", activity);
		info = page(open(activity), 1);
		assertEquals("Zizou", text(info, R.id.textview23));
		assertEquals("30", text(info, R.id.age1));
		assertEquals("Marseille", text(info, R.id.ville1));
		assertEquals("0600", text(info, R.id.contact1));
	}

	@Test
	public void userModifSavesTheDetailsAndClearsTheFields() {
		add activity = AddTest.launch();
		Fragment modif = page(open(activity), 2);
		int[] fields = { R.id.rempl1, R.id.rempl2, R.id.rempl3, R.id.rempl4 };
		String[] values = { "Zizou", "30", "Marseille", "0600" };
		for (int i = 0; i < 4; i++) {
			((EditText) modif.getView().findViewById(fields[i])).setText(values[i]);
		}
		modif.getView().findViewById(R.id.modif).performClick();
		assertEquals("Modification réussie", ShadowToast.getTextOfLatestToast());
		for (int id : fields) {
			assertEquals("", text(modif, id));
		}
		Cursor cursor = new Helper(activity).users(activity);
		cursor.moveToFirst();
		for (int i = 0; i < 4; i++) {
			assertEquals(values[i], cursor.getString(i + 2));
		}
	}
}
