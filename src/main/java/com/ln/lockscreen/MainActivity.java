/*
 * Runs a lock screen that draws its background from stored preferences, shows the carrier name and
 * a live battery indicator, and offers a two-page pager between a passcode page and a slider page.
 * onCreate loads the background, falling back to drawable a13 when nothing is stored or the image
 * runs out of memory. It then registers a battery receiver that onDestroy unregisters. The Back
 * key can be turned off by intent extras. onCreate also changes the device's screen-off timeout
 * and sends an analytics screen view.
 */
package com.ln.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ln.fragment.Passcode;
import com.ln.fragment.SliderFragment;

public class MainActivity extends FragmentActivity {
	ImageView background;
	SharedPreferences sharedPref;
	public boolean boolTimeFormat;
	ViewPager myPager;
	ViewPagerAdapter adapter;
	Typeface mainFont;
	Typeface subFont;
	TextView txt_mobilenetwork, txt_battery;
	public static boolean isActive = false;
	ImageView img_background, img_battery;
	/**
	 * Loaded from the BUTTONHOME preference in onCreate, defaulting to false.
	 */
	public boolean lock;
	/**
	 * Suppresses the warnings for the deprecated MODE_MULTI_PROCESS and Resources.getDrawable(int)
	 * calls below.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// This writes the device-wide setting, not a setting for this activity: 90000 ms is 90
		// seconds before the screen turns off.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 90000);

		boolean boolTheme;

		background = (ImageView) findViewById(R.id.img_background);

		
		// MODE_MULTI_PROCESS makes the file be reread, so values written by another process are
		// seen here.
		sharedPref = getSharedPreferences(Contrains.SHAREPREFERENCE,
                Context.MODE_MULTI_PROCESS);
		
		// THEMEIOS defaults to true, so on a first run with no stored values the bundled-drawable
		// branch is used.
		boolTheme = sharedPref.getBoolean(Contrains.THEMEIOS, true);
		
		if(boolTheme){
			// BACKGROUND stores a raw drawable resource id, and a13 is the default when none is
			// stored.
			int background_img = sharedPref.getInt(Contrains.BACKGROUND, R.drawable.a13);
			Resources res = getResources();
			
			try {
				Bitmap bit_img = ((BitmapDrawable) res.getDrawable(background_img))
						.getBitmap();
				background.setImageBitmap(bit_img);
			} catch (OutOfMemoryError e) {
				  // On OutOfMemoryError the preferences are reset to the bundled a13 theme, and
				  // commit writes them at once, so the next launch takes the cheaper path instead
				  // of failing the same way.
				  SharedPreferences.Editor editor = sharedPref.edit();
		            editor.putInt(Contrains.BACKGROUND, R.drawable.a13);
		            editor.putBoolean(Contrains.THEMEIOS, true);
		            editor.commit();
		            background.setImageResource(R.drawable.a13);

				Toast.makeText(this, "Out of Memory Error", Toast.LENGTH_LONG).show();
			}
			
			
		}else{
			
			// THEMEGALLERY holds a file path to an image. An empty string means none was chosen,
			// and a13 is shown instead.
			String s= sharedPref.getString(Contrains.THEMEGALLERY, "");
			if(s.length()>0){
			try {
				
				Bitmap bit_img = BitmapFactory.decodeFile(s);
				background.setImageBitmap(bit_img);
			} catch (OutOfMemoryError e) {
				
				  SharedPreferences.Editor editor = sharedPref.edit();
		            editor.putInt(Contrains.BACKGROUND, R.drawable.a13);
		            editor.putBoolean(Contrains.THEMEIOS, true);
		            editor.commit();
		           background.setImageResource(R.drawable.a13);

				Toast.makeText(this, "Out of Memory Error", Toast.LENGTH_LONG).show();
			}
			}else background.setImageResource(R.drawable.a13);
		}
		
		mainFont = Typeface.createFromAsset(getAssets(), "iosmain.otf");
		subFont = Typeface.createFromAsset(getAssets(), "iossubmain.otf");

		
		
		// This looks up the same view id as background, so both fields refer to one ImageView.
		img_background = (ImageView) findViewById(R.id.img_background);

		img_battery = (ImageView) findViewById(R.id.img_battery);
		
		txt_mobilenetwork = (TextView) findViewById(R.id.txt_mobilenetwork);
		txt_battery = (TextView) findViewById(R.id.txt_battery);
		TelephonyManager manager = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		txt_mobilenetwork
				.setText(manager.getNetworkOperatorName().toString());
		txt_mobilenetwork.setTypeface(subFont);
		
		txt_battery.setTypeface(subFont);
		
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires at once with the
		// current state. It must stay paired with the unregister call in onDestroy.
		this.registerReceiver(this.batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		
		myPager = (ViewPager) findViewById(R.id.view_pager);
		
		adapter = new ViewPagerAdapter(getSupportFragmentManager());
		myPager.setAdapter(adapter);
		// Opening on page 1 shows the slider first; the passcode page at 0 is reached by moving
		// back one page.
		myPager.setCurrentItem(1);
		
		
		lock	= sharedPref.getBoolean(Contrains.BUTTONHOME, false);
		Tracker t = ((UILApplication) getApplication()).getTracker(
				UILApplication.TrackerName.APP_TRACKER);
		t.setScreenName("lock screen iphone");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	 @Override 
	    public void onDestroy() {
	        unregisterReceiver(batteryInfoReceiver);
	        super.onDestroy();
	    }
	
	@Override
	public void onBackPressed() {
		
		Intent intent = this.getIntent();
		// Back is ignored only when "home" is true and "theme" is false. For example, home=true
		// with theme=true, or home=false, gives the normal Back behaviour.
		boolean home = intent.getBooleanExtra("home", false);
		boolean theme = intent.getBooleanExtra("theme", false);
		if (!home || theme) {
			super.onBackPressed();
		}
	}

	// Updates the battery icon and percentage text from battery broadcasts.
	BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context ctxt, Intent intent) {
			// The "level" extra is shown directly as a percentage, and a missing extra reads as 0.
			// A "plugged" value of 0 means the device is on battery. Unplugged levels 0–24, 25–49,
			// 50–74 and 75+ map to battery1 through battery4. For example, level 60 unplugged
			// shows battery3 and "60%". Any nonzero plugged value shows the charging icon.
			int rawlevel = intent.getIntExtra("level", 0);
			int plugged = intent.getIntExtra("plugged", 0);
			if (plugged == 0){
				if(rawlevel < 25){
					Resources res = getResources();
					
					Bitmap bit_img = ((BitmapDrawable) res.getDrawable(R.drawable.battery1))
							.getBitmap();
					img_battery.setImageBitmap(bit_img);
					txt_battery.setText(rawlevel + "%");
				}else if(rawlevel >= 25 && rawlevel < 50){
					Resources res = getResources();
					
					Bitmap bit_img = ((BitmapDrawable) res.getDrawable(R.drawable.battery2))
							.getBitmap();
					img_battery.setImageBitmap(bit_img);
					txt_battery.setText(rawlevel + "%");
				}else if(rawlevel >= 50 &&rawlevel < 75){
					Resources res = getResources();
					
					Bitmap bit_img = ((BitmapDrawable) res.getDrawable(R.drawable.battery3))
							.getBitmap();
					img_battery.setImageBitmap(bit_img);
					txt_battery.setText(rawlevel + "%");
				}else{
					Resources res = getResources();
					
					Bitmap bit_img = ((BitmapDrawable) res.getDrawable(R.drawable.battery4))
							.getBitmap();
					img_battery.setImageBitmap(bit_img);
					txt_battery.setText(rawlevel + "%");
				}
			}else{
				Resources res = getResources();
				
				Bitmap bit_img = ((BitmapDrawable) res.getDrawable(R.drawable.battery_charging))
						.getBitmap();
				img_battery.setImageBitmap(bit_img);
				txt_battery.setText(rawlevel + "%");
			}
				
		}
	};



	public class ViewPagerAdapter extends FragmentStatePagerAdapter {

		final MainActivity activity = MainActivity.this;

		@Override
		public int getCount() {
			// The count is fixed at two pages, matching the indices 0 and 1 handled in getItem.
			return 2;
		}

		@Override
		public Fragment getItem(int i) {

			// Index 0 builds the passcode page. Index 1, and any other index, builds the slider
			// page.
			switch (i) {
			case 0:
					return  new Passcode().newInstance();
			case 1:
				return  new SliderFragment().newInstance();	
			default:
				return	new SliderFragment().newInstance();
			
			}

			

		}
		

		/**
		 * FragmentStatePagerAdapter may destroy pages that are off screen and keep only their
		 * saved state, so getItem builds a new fragment each time it is asked.
		 */
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);

		}

	}

}
