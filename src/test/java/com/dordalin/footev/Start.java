package com.dordalin.footev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.FootServer;

/**
 * Starts the app under Robolectric, with the stand-in of its server (stubs/FootServer) beside it:
 * launches the activity the manifest names as launcher and prints what its screen shows. Not a
 * test: run it with mvn test -Dtest=Start (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		FootServer server = new FootServer(0);
		System.setProperty("footev.server", "http://127.0.0.1:" + server.port());
		System.out.println("stand-in server: " + System.getProperty("footev.server"));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("== " + activity.getTitle() + " (" + launcher.getSimpleName() + ")");
		System.out.println("action bar:");
		print(activity.getActionBar().getCustomView());
		System.out.println("screen:");
		print(activity.findViewById(android.R.id.content));
	}

	private static void print(View view) {
		if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
			String line = "  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId());
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				line += text.getText().length() > 0 ? " \"" + text.getText() + "\"" : " [" + text.getHint() + "]";
			}
			System.out.println(line);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
