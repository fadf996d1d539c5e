/*
 * Base activity that records the screen width in pixels, can switch its window to full screen, and
 * asks a remote server whether a tag should be shown. Subclasses call super.onCreate first so
 * screenWidth is set before they lay out.
 */
package com.sp.hd.wallpapers.backgrounds.fix.acv;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.sp.hd.wallpapers.backgrounds.fix.R;

/**
 * Base of the app's screens: the screen width, the show tag and the full-screen window.
 */
public class AcvBase extends Activity {

	int screenWidth;
	String showTag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width in physical pixels, e.g. 480 on a 480-pixel-wide screen.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
	}

	void hiddenStatusbar() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Asks the show-tag server (the setting show_tag_url) about the tag. Returns the answer's
	 * body when it answers 200, else null, also when it can't be reached.
	 */
	static String isShowTag(Context context, String tag) {
		try {
			// The tag is appended directly to the configured URL, so that URL must end where the
			// tag belongs.
			HttpURLConnection connection = (HttpURLConnection) new URL(
					context.getString(R.string.show_tag_url) + tag).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// The "\\A" delimiter makes the whole body one token; an empty body has no token,
			// hence the "" fallback.
			Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			return null;
		}
	}
}
