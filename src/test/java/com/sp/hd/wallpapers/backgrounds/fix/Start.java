/*
 * Robolectric test that launches whatever activity the package's launch intent names, waits for
 * its background network check, prints how many categories the list shows, and saves a PNG of the
 * drawn window. waitForNetworkCheck is shared with other tests that need the check's results
 * delivered before asserting.
 */
package com.sp.hd.wallpapers.backgrounds.fix;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

/**
 * Starts the app as the phone would: its launcher activity, the network check, and a picture of
 * the screen in target/start.png. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup() takes the activity through create, start, resume and visible, so the check has
		// been started and views are laid out.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		waitForNetworkCheck();
		System.out.println("Categories shown: " + ((ListView) activity.findViewById(R.id.categoriesList)).getCount());
		View window = activity.getWindow().getDecorView();
		// Sized from the laid-out decor view, so the picture matches the emulated screen.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Waits for the background work of the AsyncTasks started so far, then delivers their results. */
	public static void waitForNetworkCheck() throws InterruptedException {
		CountDownLatch latch = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after
		// every task queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		latch.await();
		// Background work only posts its results; idling the main looper runs them, e.g.
		// onPostExecute.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
