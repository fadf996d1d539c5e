/*
 * Reads and writes the show tag in the private "settings" preferences file, so every instance sees
 * the same stored value.
 */
package com.sp.hd.wallpapers.backgrounds.fix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the show tag in the app's SharedPreferences; "0" until a tag is stored.
 */
public class MySharedPreferences {

	SharedPreferences sharedPreferences;

	public MySharedPreferences(Context context) {
		sharedPreferences = context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
	}

	public String getShowTag() {
		return sharedPreferences.getString("showTag", "0");
	}

	public void setShowTag(String showTag) {
		// commit writes synchronously, so a getShowTag right after, from any instance, already
		// returns the new value.
		sharedPreferences.edit().putString("showTag", showTag).commit();
	}
}
