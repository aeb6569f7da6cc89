/*
 * One long Robolectric test of LockSetting, followed by the lock screen reading what was saved.
 * The order matters: each step leaves preferences that later steps and the final MainActivity
 * launch rely on. The change-passcode intent captured along the way is reused to open that lock
 * screen.
 */
package com.ln.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The settings screen that an unlock opens, and what the lock screen then shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockSettingTest {
	final Context context = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = context.getSharedPreferences(Contrains.SHAREPREFERENCE,
			Context.MODE_MULTI_PROCESS);

	@Test
	public void settingsAreSavedAndTheLockScreenFollowsThem() throws Exception {
		// Stored as false so the test shows the checkbox loads the stored value rather than the
		// default true.
		prefs.edit().putBoolean(Contrains.LOCKSOUND, false).commit();
		LockSetting setting = Robolectric.buildActivity(LockSetting.class).setup().get();
		ShadowActivity shadow = shadowOf(setting);

		assertFalse(check(setting, R.id.chk_locksound).isChecked());
		assertTrue(check(setting, R.id.chk_timeformat).isChecked());
		// Each click toggles its box: sound goes from false to true, and vibration and time format
		// go from true to false.
		check(setting, R.id.chk_locksound).performClick();
		check(setting, R.id.chk_lockvibration).performClick();
		check(setting, R.id.chk_timeformat).performClick();
		assertTrue(prefs.getBoolean(Contrains.LOCKSOUND, false));
		assertFalse(prefs.getBoolean(Contrains.LOCKVIBRATION, true));
		assertFalse(prefs.getBoolean(Contrains.TIMEFORMAT, true));

		LinearLayout backgrounds = (LinearLayout) setting.findViewById(R.id.layout_background);
		// One thumbnail per Contrains.INT_IMAGE entry.
		assertEquals(21, backgrounds.getChildCount());
		// The fifth thumbnail is a5; its drawable id is stored and THEMEIOS is set true.
		backgrounds.getChildAt(4).performClick();
		assertEquals(R.drawable.a5, prefs.getInt(Contrains.BACKGROUND, 0));
		assertTrue(prefs.getBoolean(Contrains.THEMEIOS, false));

		setting.findViewById(R.id.btn_changepasscode).performClick();
		Intent change = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), change.getComponent().getClassName());
		assertTrue(change.getBooleanExtra(Contrains.PASSCODE, false));

		setting.findViewById(R.id.btn_gallery).performClick();
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Inserts a MediaStore image row and writes a one-pixel PNG of colour 0xff123456 to it, so
		// the DATA lookup in onActivityResult finds a file with a known colour.
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri photo = context.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		OutputStream out = context.getContentResolver().openOutputStream(photo);
		Bitmap.createBitmap(new int[] { 0xff123456 }, 1, 1, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Delivers RESULT_OK with the photo's URI to onActivityResult, matched to the pick
		// request.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// A gallery pick turns THEMEIOS off, so the gallery path now wins over the bundled a5.
		assertFalse(prefs.getBoolean(Contrains.THEMEIOS, true));

		// The lock screen as the change-passcode button opens it, with these settings.
		prefs.edit().putInt(Contrains.PASSCODE, 4072).commit();
		// The PASSCODE extra shows the create page despite the stored 4072. TIMEFORMAT is now
		// false, so the clock is in 12-hour form and txtAmPM has text.
		MainActivity lock = Robolectric.buildActivity(MainActivity.class, change).setup().get();
		assertEquals(0xff123456, MainActivityTest.colour(lock, R.id.img_background));
		assertFalse(MainActivityTest.text(lock, R.id.txtAmPM).isEmpty());
		assertEquals("Create new passcode", MainActivityTest.text(lock, R.id.txt_enter_password));
	}

	static CheckBox check(Activity activity, int id) {
		return (CheckBox) activity.findViewById(id);
	}
}
