/*
 * Screen for one category, titled with the name that AcvCategories stored in GlobalValue before
 * starting it.
 */
package com.sp.hd.wallpapers.backgrounds.fix.acv;

import android.os.Bundle;

import com.sp.hd.wallpapers.backgrounds.fix.GlobalValue;

/**
 * Opens the category chosen in AcvCategories, whose name it takes from GlobalValue as its title.
 */
public class AcvTab extends AcvBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast holds only while GlobalValue is the app's Application class.
		setTitle(((GlobalValue) getApplicationContext()).getCategoryName());
	}
}
