/*
 * An activity that edits the shared preference file the lock screen reads. onCreate loads the
 * three checkboxes from their stored values and then builds one thumbnail per bundled background.
 * onCheckedChanged, onClick and onActivityResult each write their setting and commit it at once. A
 * bundled thumbnail stores its drawable id and sets THEMEIOS true. A gallery pick stores a file
 * path and sets THEMEIOS false, so THEMEIOS records which of the two kinds of background is
 * current. The change-passcode button starts MainActivity with the PASSCODE extra set.
 */
package com.ln.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Settings that the lock screen reads: unlock sound, keypad vibration, clock format, background,
 * and a way to change the passcode.
 */
public class LockSetting extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * The request code for the gallery pick, so onActivityResult can tell that result apart from
	 * any other.
	 */
	private static final int PICK_IMAGE = 1;
	SharedPreferences sharedPref;
	CheckBox chk_locksound, chk_lockvibration, chk_timeformat;
	LinearLayout layout_background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_setting);
		sharedPref = getSharedPreferences(Contrains.SHAREPREFERENCE,
				Context.MODE_MULTI_PROCESS);

		chk_locksound = (CheckBox) findViewById(R.id.chk_locksound);
		chk_lockvibration = (CheckBox) findViewById(R.id.chk_lockvibration);
		chk_timeformat = (CheckBox) findViewById(R.id.chk_timeformat);
		// The defaults are the ones the lock screen falls back to.
		chk_locksound.setChecked(sharedPref.getBoolean(Contrains.LOCKSOUND, true));
		chk_lockvibration.setChecked(sharedPref.getBoolean(Contrains.LOCKVIBRATION, true));
		chk_timeformat.setChecked(sharedPref.getBoolean(Contrains.TIMEFORMAT, true));
		// Listeners are attached only after setChecked, so loading the stored values does not
		// write them straight back.
		chk_locksound.setOnCheckedChangeListener(this);
		chk_lockvibration.setOnCheckedChangeListener(this);
		chk_timeformat.setOnCheckedChangeListener(this);

		// One thumbnail per bundled background; its tag is the drawable id that gets saved.
		layout_background = (LinearLayout) findViewById(R.id.layout_background);
		for (int i = 0; i < Contrains.INT_IMAGE.length; i++) {
			ImageView img = new ImageView(this);
			img.setImageResource(Contrains.INT_IMAGE[i]);
			img.setPadding(4, 4, 4, 4);
			// The tag is an autoboxed Integer, and onClick casts it back to one.
			img.setTag(Contrains.INT_IMAGE[i]);
			img.setOnClickListener(this);
			layout_background.addView(img);
		}
		findViewById(R.id.btn_gallery).setOnClickListener(this);
		findViewById(R.id.btn_changepasscode).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any checkbox that is not the sound or vibration one falls through to TIMEFORMAT; only
		// the three checkboxes above are registered, so that case is chk_timeformat.
		String key = Contrains.TIMEFORMAT;
		if (buttonView == chk_locksound) {
			key = Contrains.LOCKSOUND;
		} else if (buttonView == chk_lockvibration) {
			key = Contrains.LOCKVIBRATION;
		}
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, isChecked);
		// commit writes synchronously, so the value is stored before this callback returns; the
		// tests read it back right after the click.
		editor.commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_gallery) {
			Intent in = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(in, PICK_IMAGE);
		} else if (v.getId() == R.id.btn_changepasscode) {
			// Passcode runs its create flow when started with this extra.
			Intent in = new Intent(this, MainActivity.class);
			in.putExtra(Contrains.PASSCODE, true);
			startActivity(in);
		} else {
			// Every click that is not one of the two buttons is taken to be a thumbnail; a view
			// whose tag is not an Integer would fail at the cast below.
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(Contrains.BACKGROUND, (Integer) v.getTag());
			editor.putBoolean(Contrains.THEMEIOS, true);
			editor.commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A different request, a cancelled pick or a missing result intent returns early and
		// leaves the preferences untouched.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		// MainActivity decodes a file path, so the path of the picked image is looked up.
		Cursor cursor = getContentResolver().query(data.getData(),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		// query can return null, for example when the provider is unavailable; nothing is saved
		// then.
		if (cursor == null) {
			return;
		}
		// An empty cursor saves nothing. Column 0 is DATA, because the projection has only that
		// one column.
		if (cursor.moveToFirst()) {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(Contrains.THEMEGALLERY, cursor.getString(0));
			editor.putBoolean(Contrains.THEMEIOS, false);
			editor.commit();
		}
		// Reached on every path that got a cursor, whether or not a row was found.
		cursor.close();
	}
}
