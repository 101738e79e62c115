package com.dordalin.footev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AddTest {

	static add launch() {
		return Robolectric.buildActivity(add.class).setup().get();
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

	@Test
	public void prefillsTheFormOnlyFromASingleUsersRow() {
		add first = launch();
		Helper helper = new Helper(first);
		helper.user_insert("dev", null);
		helper.update_user(1, "Zizou", "30", "Marseille", "0600", first);
		add activity = launch();
		assertEquals("Zizou", text(activity, R.id.rempl1));
		assertEquals("Marseille", text(activity, R.id.rempl3));
		assertEquals("0600", text(activity, R.id.rempl4));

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
		Menu menu = new PopupMenu(activity, null).getMenu();
		activity.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.menu_settings)));
		assertNull(shadow.getNextStartedActivity());
		activity.onOptionsItemSelected(menu.findItem(R.id.users));
		assertEquals(Users.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.findItem(R.id.addmenu));
		assertEquals(add.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
