/*
 * Robolectric tests of AcvCategories and AcvTab: the list size and image size for each stored show
 * tag, how the network check stores the tag and rebuilds the list, the progress dialog on leaving,
 * and how taps and keys mark rows. Every test starts with AsyncTask background work held back, so
 * the network check runs only where a test lets it.
 */
package com.sp.hd.wallpapers.backgrounds.fix.acv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.sp.hd.wallpapers.backgrounds.fix.GlobalValue;
import com.sp.hd.wallpapers.backgrounds.fix.MySharedPreferences;
import com.sp.hd.wallpapers.backgrounds.fix.R;
import com.sp.hd.wallpapers.backgrounds.fix.Start;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class AcvCategoriesTest {

	Context context = RuntimeEnvironment.getApplication();
	/**
	 * Status code the local test server sends; changed between checks.
	 */
	int answer;

	@Before
	public void holdNetworkCheck() {
		// A PausedExecutorService runs nothing until asked, so the check stays pending and cannot
		// change the stored tag mid-test.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
	}

	AcvCategories launch(String showTag) {
		new MySharedPreferences(context).setShowTag(showTag);
		return Robolectric.buildActivity(AcvCategories.class).setup().get();
	}

	void assertSelector(ListView list, int position, int visibility) {
		assertEquals(visibility, list.getChildAt(position).findViewById(R.id.category_selector).getVisibility());
	}

	@Test
	public void launchListsCategoriesOfStoredShowTag() {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		for (String[] tagAndCount : new String[][] { { "1", "26" }, { "0", "16" } }) {
			// Tag "1" lists 26 categories, tag "0" lists 16.
			ListView list = launch(tagAndCount[0]).listView;
			assertEquals(Integer.parseInt(tagAndCount[1]), list.getCount());
			View image = list.getChildAt(0).findViewById(R.id.category_img);
			assertEquals(width, image.getWidth());
			// Rows keep a 640:120 ratio: on a 480-pixel-wide screen the image is 480 * 120 / 640 =
			// 90 pixels high.
			assertEquals(width * 120 / 640, image.getHeight());
		}
	}

	@Test
	public void networkCheckStoresShowTagAndRebuildsList() throws Exception {
		// Drops the held executor so the check's background work really runs here.
		ShadowPausedAsyncTask.overrideExecutor(null);
		HttpServer server = HttpServer.create(new InetSocketAddress(
				new URL(context.getString(R.string.show_tag_url)).getPort()), 0);
		server.createContext("/qoopix", exchange -> {
			// Length -1 sends no body, so a 200 makes isShowTag return "" rather than null; the
			// test expects that to store "1".
			exchange.sendResponseHeaders(answer, -1);
			exchange.close();
		});
		server.start();
		try {
			answer = 404;
			assertNetworkCheck("0", 16);
			answer = 200;
			assertNetworkCheck("1", 26);
		} finally {
			server.stop(0);
		}
		// With the server stopped the request fails, and the stored tag is expected back at "0".
		assertNetworkCheck("0", 16);
	}

	void assertNetworkCheck(String showTag, int count) throws Exception {
		// Starts with the opposite tag so that a stored value equal to showTag can only come from
		// the check.
		AcvCategories activity = launch(showTag.equals("1") ? "0" : "1");
		Start.waitForNetworkCheck();
		assertEquals(showTag, new MySharedPreferences(context).getShowTag());
		// Once the check's result is delivered, its progress dialog must be closed.
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(count, activity.listView.getCount());
	}

	@Test
	public void leavingDuringNetworkCheckClosesDialog() {
		new MySharedPreferences(context).setShowTag("0");
		// The held executor keeps the check unfinished, so the dialog is still up when the
		// activity is torn down.
		ActivityController<AcvCategories> controller = Robolectric.buildActivity(AcvCategories.class).setup();
		controller.pause().stop().destroy();
		assertFalse(controller.get().progressDialog.isShowing());
	}

	@Test
	public void tapMarksRowAndOpensAcvTabWithItsName() {
		AcvCategories activity = launch("0");
		ListView list = activity.listView;
		// Indexed by list position; "Aero" at 0 is never tapped.
		String[] names = { "Aero", "Animals", "Architecture" };
		for (int position = 1; position <= 2; position++) {
			list.performItemClick(list.getChildAt(position), position, position);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(AcvTab.class.getName(), started.getComponent().getClassName());
			assertEquals(names[position], ((GlobalValue) activity.getApplication()).getCategoryName());
		}
		// Only the most recently tapped row keeps its selector visible.
		assertSelector(list, 1, View.GONE);
		assertSelector(list, 2, View.VISIBLE);
	}

	@Test
	public void keysMoveTheOverlay() {
		ListView list = launch("0").listView;
		for (int position = 1; position <= 2; position++) {
			list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
			// Runs work the key event posted to the main looper before the selector is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertSelector(list, position, View.VISIBLE);
		}
		assertSelector(list, 1, View.GONE);
	}

	@Test
	public void acvTabShowsTappedCategoryAsTitle() {
		AcvCategories activity = launch("0");
		activity.listView.performItemClick(activity.listView.getChildAt(2), 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The started intent is passed on, so AcvTab runs as it would after the tap.
		assertEquals("Architecture", Robolectric.buildActivity(AcvTab.class, started).setup().get().getTitle());
	}
}
