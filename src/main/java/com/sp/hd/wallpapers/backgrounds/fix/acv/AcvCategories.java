/*
 * Shows a scrolling list of wallpaper category banners and opens the category screen when one is
 * tapped. initData picks one of two parallel name and image arrays from a saved preference flag
 * and sizes the banners from the screen width. MyAdapter draws rows from those arrays, and the
 * click and selection listeners move a highlight overlay between rows. On creation a background
 * CheckShowTag run rewrites the flag, then reruns initData and refreshes the adapter, so the list
 * may change length after it first appears. The chosen category name is handed over through the
 * application object rather than the intent.
 */
package com.sp.hd.wallpapers.backgrounds.fix.acv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.sp.hd.wallpapers.backgrounds.fix.GlobalValue;
import com.sp.hd.wallpapers.backgrounds.fix.MySharedPreferences;
import com.sp.hd.wallpapers.backgrounds.fix.R;

public class AcvCategories extends AcvBase {

	/**
	 * Parallel to categoriesImages: index i names the banner at index i, and the click handler
	 * indexes this array with the adapter position, so both arrays must keep the same length and
	 * order.
	 */
	String[] categoriesNames;
	int[] categoriesImages;

	// 显示图片的宽和高
	int categoryImageWidth;
	int categoryImageHeight;

	ListView listView;
	MyAdapter adapter;

	/**
	 * Row view whose overlay is currently shown; because ListView recycles row views, it may by
	 * now display another position, which is why getView hides the overlay on every bind.
	 */
	View preConvertView = null;

	ProgressDialog progressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hiddenStatusbar();

		// 显示标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom title feature has to be requested before setContentView, and its layout set
		// after it, or Android rejects the request.
		setContentView(R.layout.acv_categories);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.bar_categories);

		
		
		// initData must run first because the adapter built in initView reads the arrays and
		// banner size, and CheckShowTag's completion calls notifyDataSetChanged on that adapter,
		// so it must exist before the task starts.
		initData();
		initView();

		new CheckShowTag().execute(0);
		

	}

	@Override
	protected void onDestroy() {
		// A check still running when the screen goes must not leave its dialog's window behind.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		super.onDestroy();
	}

	void initView() {
		listView = findViewById(R.id.categoriesList);
		adapter = new MyAdapter();

		listView.setAdapter(adapter);

		listView.setSelector(R.drawable.list_press);

		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemSelectedListener(onItemSelectedListener);
	}

	void initData() {
		
		MySharedPreferences ms = new MySharedPreferences(this);
		showTag = ms.getShowTag();
		// Flag "1" gives the full list of 26 categories; any other value gives the reduced list of
		// 16.
		if (showTag.equals("1")){
			categoriesNames = new String[] { "All", "Aero", "Animals",
					"Architecture", "Army", "Artistic", "Black_and_White",
					"Celebrities", "City", "Computers", "Cute", "Elements",
					"Food_and_Drink", "Funny", "Games", "Girls", "Holidays",
					"Love", "Motors", "Music", "Nature", "Seasons", "Space",
					"Sports", "Travel", "Vintage" };

			categoriesImages = new int[] { R.drawable.c_all,
					R.drawable.c_aero, R.drawable.c_animals,
					R.drawable.c_architecture, R.drawable.c_army,
					R.drawable.c_artistic, R.drawable.c_black_white,
					R.drawable.c_celebrities, R.drawable.c_city,
					R.drawable.c_computer, R.drawable.c_cute,
					R.drawable.c_elements, R.drawable.c_food,
					R.drawable.c_funny, R.drawable.c_games, R.drawable.c_girls,
					R.drawable.c_holidays, R.drawable.c_love,
					R.drawable.c_motors, R.drawable.c_music,
					R.drawable.c_nature, R.drawable.c_seasons,
					R.drawable.c_space, R.drawable.c_sports,
					R.drawable.c_travel, R.drawable.c_vintage };
		}else{
			categoriesNames = new String[] { 
					"Aero", "Animals",
					"Architecture", "Army",  "Black_and_White",
					"City",  "Cute", "Elements",
					"Food_and_Drink", "Funny", "Holidays",
					"Love", "Nature", "Seasons", "Space",
				 "Travel"};

			categoriesImages = new int[] {
					R.drawable.c_aero, R.drawable.c_animals,
					R.drawable.c_architecture, R.drawable.c_army,
					R.drawable.c_black_white,  R.drawable.c_city, 
					R.drawable.c_cute,
					R.drawable.c_elements, R.drawable.c_food,
					R.drawable.c_funny, R.drawable.c_holidays, R.drawable.c_love,
					R.drawable.c_nature, R.drawable.c_seasons,
					R.drawable.c_space, R.drawable.c_travel };
		}
		
		// Banners span the full width and keep a 640:120 aspect; for example, a screenWidth of
		// 1080 gives a rate of 1.6875 and a height of (int) 202.5 = 202.
		float rate = screenWidth / 640f;

		categoryImageWidth = screenWidth;
		categoryImageHeight = (int) (rate * 120);
	}

	OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View convertView,
				int position, long id) {
			// Hide the old overlay before remembering the tapped row, so only one row shows it at
			// a time.
			if (preConvertView != null) {
				ViewHolder preViewHolder = (ViewHolder) preConvertView.getTag();
				if (preViewHolder != null) {
					preViewHolder.selector.setVisibility(ImageView.GONE);
				}
			}
			preConvertView = convertView;

			if (convertView != null) {
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder != null) {
					viewHolder.selector.setVisibility(ImageView.VISIBLE);
				}
			}
			String categoryName = categoriesNames[position];
			if (categoryName != null) {
				Intent intent = new Intent(AcvCategories.this, AcvTab.class);
				// The category travels through the application object, which must be a GlobalValue
				// for this cast to succeed; the intent itself carries no extras.
				GlobalValue globalValue = (GlobalValue) getApplicationContext();
				globalValue.setCategoryName(categoryName);
				AcvCategories.this.startActivity(intent);
			}
		}
	};

	OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View convertView,
				int position, long id) {
			// Same highlight move as a click, for focus-based selection, but without opening the
			// category.
			if (preConvertView != null) {
				ViewHolder preViewHolder = (ViewHolder) preConvertView.getTag();
				if (preViewHolder != null) {
					preViewHolder.selector.setVisibility(ImageView.GONE);
				}
			}
			preConvertView = convertView;
			if (convertView != null) {
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				if (viewHolder != null) {
					viewHolder.selector.setVisibility(ImageView.VISIBLE);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes from the image array, which is why the name array must match it.
			return categoriesImages.length;
		}

		@Override
		public Object getItem(int position) {
			return categoriesImages[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(AcvCategories.this).inflate(
						R.layout.adp_categories, null);

				viewHolder = new ViewHolder();

				viewHolder.image = convertView
						.findViewById(R.id.category_img);
				viewHolder.selector = convertView
						.findViewById(R.id.category_selector);

				// The same params object goes to both the image and the overlay so the overlay
				// covers the banner exactly.
				ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
				params.width = categoryImageWidth;
				params.height = categoryImageHeight;
				viewHolder.image.setLayoutParams(params);
				viewHolder.selector.setLayoutParams(params);
			} else {
				// Recycled rows reuse the holder stored in their tag, avoiding new findViewById
				// lookups.
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (viewHolder != null) {
				viewHolder.image.setImageResource(categoriesImages[position]);
				viewHolder.selector.setImageResource(R.drawable.list_press);
				// A recycled row may still carry the overlay of the row it showed before.
				viewHolder.selector.setVisibility(ImageView.GONE);

				convertView.setTag(viewHolder);
			}

			return convertView;
		}

	}

	class ViewHolder {
		ImageView image;
		ImageView selector;
	}

	class CheckShowTag extends AsyncTask<Integer, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is up while the check
			// runs; onPostExecute or onDestroy dismisses it.
			progressDialog = ProgressDialog.show(AcvCategories.this, 
					"Checking Network","Please Wait...");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			// Stores "1" when isShowTag returns a non-null result and "0" otherwise; the
			// preference write happens off the UI thread.
			if (isShowTag(AcvCategories.this, "qoopix") != null){
				MySharedPreferences ms = new MySharedPreferences(
						AcvCategories.this);
				ms.setShowTag("1");
			}else{
				MySharedPreferences ms = new MySharedPreferences(
						AcvCategories.this);
				ms.setShowTag("0");
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (progressDialog != null
					&& progressDialog.isShowing())
				progressDialog.dismiss();
			// Rereading the flag just stored can swap between the 26-entry and 16-entry arrays,
			// and notifyDataSetChanged makes the list redraw with the new count.
			initData();
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}
}
