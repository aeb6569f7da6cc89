/*
 * Robolectric tests that drive MainActivity's passcode page through keypad clicks, as a user
 * would. They then check the prompt label, the filled dots, the stored PASSCODE, toasts, the next
 * started activity and whether the activity is finishing. open launches the activity and turns the
 * pager to the keypad page. tap clicks digits through KEYS. Every MediaPlayer the activity creates
 * is recorded in players, so unlockSoundPlayed can tell whether one was started.
 */
package com.ln.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ln.lockscreen.Contrains;
import com.ln.lockscreen.LockSetting;
import com.ln.lockscreen.MainActivity;
import com.ln.lockscreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

/** The passcode page of the lock screen, tapped as a user taps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasscodeTest {
	/**
	 * Indexed by digit, so tap(4, 0) clicks lnum4 and then lnum0.
	 */
	static final int[] KEYS = { R.id.lnum0, R.id.lnum1, R.id.lnum2, R.id.lnum3, R.id.lnum4,
			R.id.lnum5, R.id.lnum6, R.id.lnum7, R.id.lnum8, R.id.lnum9 };
	static final int[] DOTS = { R.id.imgpass1, R.id.imgpass2, R.id.imgpass3, R.id.imgpass4 };

	final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The same file name and mode as the app, so values written here are the ones MainActivity
	 * reads.
	 */
	final SharedPreferences prefs = context.getSharedPreferences(Contrains.SHAREPREFERENCE,
			Context.MODE_MULTI_PROCESS);
	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	MainActivity activity;

	@Before
	public void knowTheUnlockSound() {
		// Gives every data source media info of 100 ms duration and no preparation delay, so the
		// shadow players can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Keeps the shadow of each player the activity creates, for unlockSoundPlayed.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@Test
	public void createPasscode() {
		// Robolectric starts each test with empty preferences, so no passcode is stored and the
		// create flow runs.
		open(new Intent());
		assertEquals("Create new passcode", label());
		tap(4, 0, 7, 2);
		assertEquals("Confirm passcode", label());
		// The dots are cleared after the first four digits, ready for the confirmation.
		assertEquals(0, filledDots());
		tap(4, 0, 7, 2);

		// The four digits are stored as one int: 4, 0, 7, 2 gives 4072.
		assertEquals(4072, prefs.getInt(Contrains.PASSCODE, 0));
		assertTrue(unlockSoundPlayed());
		assertEquals(LockSetting.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mismatchedConfirmationStartsCreationAgain() {
		open(new Intent());
		// The first four digits create 1234 and the next four confirm 1235, which do not match.
		tap(1, 2, 3, 4, 1, 2, 3, 5);
		assertEquals("Confirm passcode incorrect", ShadowToast.getTextOfLatestToast());
		assertEquals(0, filledDots());
		assertEquals(0, prefs.getInt(Contrains.PASSCODE, 0));

		// After the mismatch the page is back at creation, so these eight taps create and confirm
		// 5678.
		tap(5, 6, 7, 8, 5, 6, 7, 8);
		assertEquals(5678, prefs.getInt(Contrains.PASSCODE, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void allZeroPasscodeStaysSet() {
		open(new Intent());
		// Creates and confirms 0000; the second open must then ask for it rather than create
		// again.
		tap(0, 0, 0, 0, 0, 0, 0, 0);
		open(new Intent());
		assertEquals("Enter Passcode", label());
		tap(1, 1, 1, 1);
		assertEquals("Passcode incorrect", ShadowToast.getTextOfLatestToast());
		tap(0, 0, 0, 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unlockWithStoredPasscode() {
		prefs.edit().putInt(Contrains.PASSCODE, 4072).commit();
		open(new Intent());
		assertEquals("Enter Passcode", label());
		tap(4, 0, 7, 3);
		assertEquals("Passcode incorrect", ShadowToast.getTextOfLatestToast());
		assertEquals(0, filledDots());
		// A wrong code keeps the activity open.
		assertFalse(activity.isFinishing());

		tap(4, 0, 7, 2);
		assertEquals(4072, prefs.getInt(Contrains.PASSCODE, 0));
		assertEquals(LockSetting.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unlockStartedFromHomeOnlyCloses() {
		prefs.edit().putInt(Contrains.PASSCODE, 4072).commit();
		// With the HOME extra, a correct code only finishes the activity and starts nothing.
		open(new Intent().putExtra(Contrains.HOME, true));
		tap(4, 0, 7, 2);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void changePasscode() {
		prefs.edit().putInt(Contrains.PASSCODE, 4072).commit();
		// The PASSCODE extra runs the create flow even though 4072 is stored, and success replaces
		// it without opening settings.
		open(new Intent().putExtra(Contrains.PASSCODE, true));
		assertEquals("Create new passcode", label());
		tap(1, 9, 8, 4, 1, 9, 8, 4);

		assertEquals("Passcode change successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(1984, prefs.getInt(Contrains.PASSCODE, 0));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keypadDeletesCallsEmergencyAndVibrates() {
		open(new Intent());
		tap(1, 2);
		assertEquals(2, filledDots());
		// LOCKVIBRATION is unset here, so the default applies and key taps vibrate.
		assertTrue(vibrator().isVibrating());
		activity.findViewById(R.id.txt_delete).performClick();
		assertEquals(0, filledDots());

		activity.findViewById(R.id.txt_emergency).performClick();
		assertEquals("com.android.phone.EmergencyDialer.DIAL",
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void keypadStaysQuietWhenSoundAndVibrationAreOff() {
		prefs.edit().putInt(Contrains.PASSCODE, 4072).putBoolean(Contrains.LOCKSOUND, false)
				.putBoolean(Contrains.LOCKVIBRATION, false).commit();
		open(new Intent());
		tap(4, 0, 7, 2);
		assertTrue(activity.isFinishing());
		assertFalse(vibrator().isVibrating());
		assertFalse(unlockSoundPlayed());
	}

	void open(Intent intent) {
		intent.setClass(context, MainActivity.class);
		// setup runs the activity through create, start, resume and visible. The lock screen opens
		// on page 1 (see MainActivityTest), and page 0 holds the keypad.
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
	}

	void tap(int... digits) {
		for (int digit : digits) {
			activity.findViewById(KEYS[digit]).performClick();
		}
	}

	String label() {
		return ((TextView) activity.findViewById(R.id.txt_enter_password)).getText().toString();
	}

	/**
	 * Counts the dots whose centre pixel is not 0, that is, not fully transparent.
	 */
	int filledDots() {
		int filled = 0;
		for (int id : DOTS) {
			ImageView dot = (ImageView) activity.findViewById(id);
			// The filled dot is solid at its centre; the empty one is a ring.
			if (((BitmapDrawable) dot.getDrawable()).getBitmap().getPixel(12, 12) != 0) {
				filled++;
			}
		}
		return filled;
	}

	boolean unlockSoundPlayed() {
		for (ShadowMediaPlayer player : players) {
			// True when any recorded player reached STARTED, meaning a sound was played.
			if (player.getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	ShadowVibrator vibrator() {
		// The shadow of the system vibrator, whose isVibrating reflects the last vibrate call.
		return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
	}
}
