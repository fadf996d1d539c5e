/*
 * Application subclass that carries the chosen category name from the category list to AcvTab,
 * living as long as the process.
 */
package com.sp.hd.wallpapers.backgrounds.fix;

import android.app.Application;

/**
 * Holds values shared between screens, such as the category chosen in AcvCategories.
 */
public class GlobalValue extends Application {

	/**
	 * Null until setCategoryName is first called, so AcvTab gets a null title if opened before any
	 * tap.
	 */
	String categoryName;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
