/*
 * Robolectric tests of what MainActivity shows when the launcher opens it: background by theme
 * preferences, carrier name, battery text and icon, clock texts and back-key handling. The launch
 * test also checks the screen-off timeout setting and the analytics hit written to the log. Images
 * are compared by the top-left pixel of the shown bitmap against the decoded drawable. Texts are
 * compared by TextView content. launch, colour and text are static so LockSettingTest can reuse
 * them.
 */
package com.ln.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The lock screen as the launcher opens it: background, status bar, clock page and back key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	final Context context = RuntimeEnvironment.getApplication();
	final SharedPreferences prefs = context.getSharedPreferences(Contrains.SHAREPREFERENCE,
			Context.MODE_MULTI_PROCESS);

	@Test
	public void lockScreenOpens() {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkOperatorName("Carrier X");
		// Sent as a sticky broadcast, so the level is available when the activity registers for
		// battery changes at launch.
		context.sendStickyBroadcast(battery(40, 0));

		MainActivity activity = launch(new Intent());

		// With empty preferences the background is the bundled a13.
		assertEquals(colourOf(R.drawable.a13), colour(activity, R.id.img_background));
		assertEquals("Carrier X", text(activity, R.id.txt_mobilenetwork));
		assertEquals("40%", text(activity, R.id.txt_battery));
		// Level 40 while not plugged in falls in the battery2 band, which starts at 25 (see the
		// table below).
		assertEquals(colourOf(R.drawable.battery2), colour(activity, R.id.img_battery));
		// The lock screen opens on page 1; the keypad is on page 0.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
		// The activity has set the screen-off timeout to 90000 ms.
		assertEquals(90000, Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, 0));
		// The first GAv4 log line is the hit from the stub Tracker; &cd carries the screen name.
		String hit = ShadowLog.getLogsForTag("GAv4").get(0).msg;
		assertTrue(hit, hit.contains("&cd=lock screen iphone"));
	}

	@Test
	public void backgroundFollowsTheTheme() throws Exception {
		// With only BACKGROUND set, the bundled a5 is shown.
		prefs.edit().putInt(Contrains.BACKGROUND, R.drawable.a5).commit();
		assertEquals(colourOf(R.drawable.a5), colour(launch(new Intent()), R.id.img_background));

		File photo = folder.newFile("photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(new int[] { 0xff123456 }, 1, 1, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// THEMEIOS false with a file path makes the activity decode that file, whose only pixel is
		// 0xff123456.
		prefs.edit().putBoolean(Contrains.THEMEIOS, false)
				.putString(Contrains.THEMEGALLERY, photo.getPath()).commit();
		assertEquals(0xff123456, colour(launch(new Intent()), R.id.img_background));

		// No gallery photo chosen: the bundled a13, not the stored bundled background.
		prefs.edit().putString(Contrains.THEMEGALLERY, "").commit();
		assertEquals(colourOf(R.drawable.a13), colour(launch(new Intent()), R.id.img_background));
	}

	@Test
	public void batteryIconFollowsLevelBandsAndCharging() {
		MainActivity activity = launch(new Intent());
		// Each row is {level, plugged, expected icon}: 24 gives battery1, 25 gives battery2, 50
		// gives battery3 and 75 gives battery4. A nonzero plugged value gives the charging icon
		// even at level 10.
		int[][] cases = { { 24, 0, R.drawable.battery1 }, { 25, 0, R.drawable.battery2 },
				{ 50, 0, R.drawable.battery3 }, { 75, 0, R.drawable.battery4 },
				{ 10, 2, R.drawable.battery_charging } };
		for (int[] c : cases) {
			activity.sendBroadcast(battery(c[0], c[1]));
			// Runs the queued broadcast on the main looper, so the receiver updates the views
			// before the asserts.
			shadowOf(Looper.getMainLooper()).idle();
			// The message names the row that failed.
			assertEquals(Arrays.toString(c), colourOf(c[2]), colour(activity, R.id.img_battery));
			assertEquals(c[0] + "%", text(activity, R.id.txt_battery));
		}
	}

	@Test
	public void clockShows24HourTimeAndRefreshesOnTimeTick() {
		// Taken before launch, so assertNow accepts either side of a minute turning.
		String before = now("H:mm");
		MainActivity activity = launch(new Intent());
		assertNow(before, "H:mm", text(activity, R.id.txt_time));
		// TIMEFORMAT is unset, so the 24-hour form is used and the AM/PM field stays empty.
		assertEquals("", text(activity, R.id.txtAmPM));
		assertEquals(now("EEEE, MMMM d"), text(activity, R.id.txt_day));

		((TextView) activity.findViewById(R.id.txt_time)).setText("");
		before = now("H:mm");
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertNow(before, "H:mm", text(activity, R.id.txt_time));
	}

	@Test
	public void clockShows12HourTimeWithAmPmWhenTimeFormatIsOff() {
		prefs.edit().putBoolean(Contrains.TIMEFORMAT, false).commit();
		String before = now("h:mm a");
		MainActivity activity = launch(new Intent());
		// The time and the AM/PM field are joined with a space to match the "h:mm a" pattern.
		assertNow(before, "h:mm a", text(activity, R.id.txt_time) + " " + text(activity, R.id.txtAmPM));
	}

	@Test
	public void backIsIgnoredOnlyWhenStartedFromHomeWithoutTheme() {
		// Back is ignored when started with "home" and no "theme"; the two later launches show it
		// finishing otherwise.
		MainActivity fromHome = launch(new Intent().putExtra("home", true));
		fromHome.onBackPressed();
		assertFalse(fromHome.isFinishing());

		MainActivity themed = launch(new Intent().putExtra("home", true).putExtra("theme", true));
		themed.onBackPressed();
		assertTrue(themed.isFinishing());

		MainActivity plain = launch(new Intent());
		plain.onBackPressed();
		assertTrue(plain.isFinishing());
	}

	static MainActivity launch(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static Intent battery(int level, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
				.putExtra("plugged", plugged);
	}

	static int colour(Activity activity, int imageId) {
		ImageView image = (ImageView) activity.findViewById(imageId);
		// Reads the top-left pixel; the view must hold a BitmapDrawable or the cast fails.
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	static int colourOf(int drawable) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				drawable).getPixel(0, 0);
	}

	static String text(Activity activity, int textId) {
		return ((TextView) activity.findViewById(textId)).getText().toString();
	}

	static String now(String pattern) {
		// Formats with the default locale and time zone, as the displayed clock is compared
		// against it.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** The shown time is the one before or after it was shown, in case a minute turned. */
	static void assertNow(String before, String pattern, String shown) {
		String after = now(pattern);
		assertTrue(shown + " is neither " + before + " nor " + after,
				shown.equals(before) || shown.equals(after));
	}
}
