/*
 * A four-digit lock keypad that either checks an entry against the stored passcode or, when none
 * is stored or the launching intent asks for a new one, runs a create-then-confirm sequence and
 * saves the result. onCreate reads the settings and intent extras once, and onCreateView wires the
 * ten digit keys plus the emergency and delete labels to onClick. Each key press goes through
 * fillDot, which fills a dot and adds the digit to enterPasscode. resetDot clears that state, and
 * exitLock plays the unlock sound, may open LockSetting, and finishes the activity.
 */
package com.ln.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ln.lockscreen.LockSetting;
import com.ln.lockscreen.R;

public class Passcode extends Fragment implements View.OnClickListener {
	/**
	 * Slot i holds the key for digit i, so onClick can map a clicked view back to its digit.
	 */
	RelativeLayout[] passcode = new RelativeLayout[10];
	TextView[] txt_num = new TextView[10];
	TextView txt_enter_password, txt_emergency, txt_delete;

	ImageView[] dot = new ImageView[4];
	/**
	 * Digits entered so far, from 0 to 4; it is also the index of the next dot to fill.
	 */
	int numDot = 0;
	Typeface mainFont, subFont;
	/**
	 * Digits typed so far, held as one decimal number; resetDot sets it back to 0.
	 */
	private int enterPasscode = 0;
	/**
	 * Code from the first pass of creation, compared against the second pass.
	 */
	private int enterConfirmPasscode;
	private int mypasscode;
	/**
	 * True while waiting for the confirmation pass of a new code.
	 */
	private boolean confirmPasscode = false;
	SharedPreferences sharedPref;
	MediaPlayer mp = null;
	/**
	 * sound and vibration come from preferences; newPasscode and home come from intent extras.
	 */
	private boolean sound, vibration, newPasscode, home;

	public Passcode newInstance() {
		return new Passcode();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPref = getActivity().getSharedPreferences("sharepreference",
				Context.MODE_MULTI_PROCESS);
		// A true "passcode" extra forces create mode even when a code is already stored.
		newPasscode = getActivity().getIntent().getBooleanExtra("passcode",
				false);
		home = getActivity().getIntent().getBooleanExtra("home", false);
		// With no passcode stored this reads -1, so the all-zero code 0000 counts as set.
		mypasscode = sharedPref.getInt("passcode", -1);
		sound = sharedPref.getBoolean("locksound", true);
		vibration = sharedPref.getBoolean("lockvibration", true);
		// Prepared up front; exitLock releases it and builds a fresh player before playing.
		mp = MediaPlayer.create(getActivity(), R.raw.unlock);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.passcode, null);
		mainFont = Typeface.createFromAsset(getActivity().getAssets(),
				"iosmain.otf");
		subFont = Typeface.createFromAsset(getActivity().getAssets(),
				"iossubmain.otf");
		txt_enter_password = (TextView) view
				.findViewById(R.id.txt_enter_password);
		txt_emergency = (TextView) view.findViewById(R.id.txt_emergency);
		txt_delete = (TextView) view.findViewById(R.id.txt_delete);

		passcode[0] = (RelativeLayout) view.findViewById(R.id.lnum0);
		passcode[1] = (RelativeLayout) view.findViewById(R.id.lnum1);
		passcode[2] = (RelativeLayout) view.findViewById(R.id.lnum2);
		passcode[3] = (RelativeLayout) view.findViewById(R.id.lnum3);
		passcode[4] = (RelativeLayout) view.findViewById(R.id.lnum4);
		passcode[5] = (RelativeLayout) view.findViewById(R.id.lnum5);
		passcode[6] = (RelativeLayout) view.findViewById(R.id.lnum6);
		passcode[7] = (RelativeLayout) view.findViewById(R.id.lnum7);
		passcode[8] = (RelativeLayout) view.findViewById(R.id.lnum8);
		passcode[9] = (RelativeLayout) view.findViewById(R.id.lnum9);

		txt_num[0] = (TextView) view.findViewById(R.id.txt_num0);
		txt_num[1] = (TextView) view.findViewById(R.id.txt_num1);
		txt_num[2] = (TextView) view.findViewById(R.id.txt_num2);
		txt_num[3] = (TextView) view.findViewById(R.id.txt_num3);
		txt_num[4] = (TextView) view.findViewById(R.id.txt_num4);
		txt_num[5] = (TextView) view.findViewById(R.id.txt_num5);
		txt_num[6] = (TextView) view.findViewById(R.id.txt_num6);
		txt_num[7] = (TextView) view.findViewById(R.id.txt_num7);
		txt_num[8] = (TextView) view.findViewById(R.id.txt_num8);
		txt_num[9] = (TextView) view.findViewById(R.id.txt_num9);

		dot[0] = (ImageView) view.findViewById(R.id.imgpass1);
		dot[1] = (ImageView) view.findViewById(R.id.imgpass2);
		dot[2] = (ImageView) view.findViewById(R.id.imgpass3);
		dot[3] = (ImageView) view.findViewById(R.id.imgpass4);

		for (int i = 0; i < 10; i++) {
			passcode[i].setOnClickListener(this);
		}
		for (int i = 0; i < 10; i++) {
			txt_num[i].setTypeface(subFont);
		}
		txt_enter_password.setTypeface(subFont);

		// The same condition that selects create mode in fillDot, so the prompt matches the mode.
		if (newPasscode || mypasscode == -1) {
			txt_enter_password.setText("Create new passcode");
		}

		txt_emergency.setTypeface(subFont);
		txt_delete.setTypeface(subFont);
		txt_emergency.setOnClickListener(this);
		txt_delete.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 10; i++) {
			// Only the matching key's index reaches fillDot, so i is the digit pressed.
			if (v.getId() == passcode[i].getId()) {
				Log.d("click", i + " ");
				fillDot(i);
			}
		}
		if (v.getId() == txt_emergency.getId()) {
			Intent in = new Intent(
					"com.android.phone.EmergencyDialer.DIAL");
			in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
		}
		if (v.getId() == txt_delete.getId()) {
			// Delete clears every entered digit, not just the last one.
			resetDot();
		}
	}

	public void fillDot(int num) {
		if (vibration) {
			Vibrator v = (Vibrator) getActivity().getSystemService(
					Context.VIBRATOR_SERVICE);
			v.vibrate(100);
		}
		// The compound assignment below narrows the double from Math.pow back to int, so 1, 2, 3,
		// 4 gives 1000 + 200 + 30 + 4 = 1234, and a leading zero such as 0, 1, 2, 3 gives 123.
		if (numDot < 4) {
			Bitmap picFill = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.feelpass)).getBitmap();

			dot[numDot++].setImageBitmap(picFill);
			// Each digit fills the next decimal place of the 4-digit code
			enterPasscode += num * Math.pow(10, 4 - numDot);
		}
		if (numDot == 4) {
			// Verify mode runs when a code is stored and no change was requested; a mismatch
			// clears the dots and shows a toast.
			if (mypasscode != -1 && !(newPasscode)) {
				if (mypasscode == enterPasscode) {
					exitLock();
				} else {
					resetDot();
					Toast.makeText(getActivity(), "Passcode incorrect",
							Toast.LENGTH_LONG).show();
				}
			} else {
				// First pass of creation: remember the code, switch the prompt, and clear the dots
				// for re-entry.
				if (!confirmPasscode) {
					confirmPasscode = true;
					enterConfirmPasscode = enterPasscode;
					txt_enter_password.setText("Confirm passcode");
					resetDot();
				} else {
					if (enterConfirmPasscode == enterPasscode) {
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putInt("passcode", enterPasscode);
						// commit() writes synchronously, so the new code is stored before exitLock
						// finishes the activity.
						editor.commit();
						if (newPasscode)
							Toast.makeText(getActivity(),
									"Passcode change successfully",
									Toast.LENGTH_LONG).show();
						exitLock();
					} else {
						// On a mismatch, creation restarts from the first pass.
						confirmPasscode = false;
						txt_enter_password.setText("Create new passcode");
						Toast.makeText(getActivity(),
								"Confirm passcode incorrect", Toast.LENGTH_LONG)
								.show();
						resetDot();
					}
				}
			}
		}
	}

	public void resetDot() {
		if (vibration) {
			Vibrator v = (Vibrator) getActivity().getSystemService(
					Context.VIBRATOR_SERVICE);
			v.vibrate(150);
		}
		enterPasscode = 0;
		Animation shake = AnimationUtils.loadAnimation(getActivity(),
				R.anim.shake);
		// The shake also plays when moving from the create pass to the confirm pass, since that
		// path calls resetDot too.
		getView().findViewById(R.id.shakelayout).startAnimation(shake);
		Bitmap picReset = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.openpass)).getBitmap();

		for (int i = 0; i < 4; i++) {
			dot[i].setImageBitmap(picReset);
		}
		numDot = 0;
	}

	public void exitLock() {
		if (sound) {
			if (mp != null) {
				// The old player is released before a new one is created for this play.
				mp.release();
				mp = MediaPlayer.create(getActivity(), R.raw.unlock);
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mp.start();
			} else {
				mp = MediaPlayer.create(getActivity(), R.raw.unlock);
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mp.start();
			}
		}
		// LockSetting opens only when neither the "home" extra nor the "passcode" extra was set.
		if (!home && !newPasscode) {
			Intent in = new Intent(getActivity(), LockSetting.class);
			startActivity(in);
		}
		getActivity().finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A player still sounding the unlock is left to play out after finish().
		if (mp != null && !mp.isPlaying())
			mp.release();
	}
}
