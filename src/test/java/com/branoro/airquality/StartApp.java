package com.branoro.airquality;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoro.airquality.ui.activity.LauncherActivity;
import com.branoro.airquality.ui.view.CityPagerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.DataServer;

/**
 * The start (README): runs the app from its launcher with the server replacement, playing the
 * host's part only. It gives the device a network, a location and its address, starts each screen
 * the app asks for, lets time pass, prints what each screen shows and saves it as a PNG under
 * target/screens (a city page once more scrolled to its end). Not part of the test run: its name matches none of surefire's patterns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	/**
	 * Relative to the working directory of the run.
	 */
	private static final File SCREENS = new File("target/screens");

	@Test
	public void start() throws Exception {
		DataServer server = DataServer.start();
		System.out.println("server replacement at " + System.getProperty("stubs.server"));
		Device.network("WIFI");
		Device.locate(39.904, 116.407, "北京市");
		SCREENS.mkdirs();

		Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Follows each started activity until a screen starts none.
		for (int number = 1; screen != null; number++) {
			show(screen, number + "-" + screen.getClass().getSimpleName());
			// The welcome screen needs 1500 ms to move on; later screens get 4000 ms to load.
			Device.pass(number == 1 ? 1500 : 4000);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The latest dialog may already be dismissed, hence isShowing.
			if (dialog != null && dialog.isShowing()) {
				System.out.println("dialog:");
				print(dialog.getWindow().getDecorView(), "  ");
			}
			show(screen, number + "-" + screen.getClass().getSimpleName() + "-later");
			View page = JobsTest.find(screen.getWindow().getDecorView(), CityPagerView.class);
			if (page != null) {
				// The pollutants, advice and chart lie below the first screen of a city page.
				page.scrollTo(0, ((ViewGroup) page).getChildAt(0).getHeight() - page.getHeight());
				// The scroll is content height minus page height, e.g. 2000 - 1280 = 720 px; this
				// pass lets it redraw.
				Device.pass(100);
				show(screen, number + "-" + screen.getClass().getSimpleName() + "-scrolled");
			}
			Intent next = shadowOf(screen).getNextStartedActivity();
			// Each screen is built from its intent, so it gets the extras the previous screen set.
			screen = next == null ? null : (Activity) Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		server.stop();
	}

	private static void show(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name);
		print(root, "  ");
		// Needs a laid-out decor view; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(SCREENS, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("saved " + file);
	}

	private static void print(View view, String indent) {
		// isShown also checks ancestors, so hidden subtrees print nothing.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
