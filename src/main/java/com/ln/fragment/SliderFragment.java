/*
 * A lock screen panel that shows the current time and date above a shimmering slide-to-unlock
 * label. onCreate reads the time-format preference once and registers TimeChangeReceiver for the
 * system's per-minute ACTION_TIME_TICK broadcast. Both the first onCreateView and each tick call
 * setTime, which rewrites the time, AM/PM and date labels. onDestroy unregisters the receiver.
 */
package com.ln.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ln.lockscreen.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SliderFragment extends Fragment {
	Typeface mainFont, subFont;
	Shimmer shimmer;
	TextView txt_time, txt_day, txt_AMPM;
	ShimmerTextView txt_slidetounlock;
	boolean boolTimeFormat;

	public SliderFragment newInstance() {
		return new SliderFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().registerReceiver(TimeChangeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		SharedPreferences	sharedPref = getActivity().getSharedPreferences("sharepreference",
				Context.MODE_MULTI_PROCESS);
		// The default, true, selects 24-hour time in setTime; false selects 12-hour time with a
		// separate AM/PM label.
		boolTimeFormat=sharedPref.getBoolean("timeformat", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainFont = Typeface.createFromAsset(getActivity().getAssets(),
				"iosmain.otf");
		subFont = Typeface.createFromAsset(getActivity().getAssets(),
				"iossubmain.otf");
		View view = inflater.inflate(R.layout.slider, null);
		txt_slidetounlock = (ShimmerTextView) view
				.findViewById(R.id.txt_slidetounlock);
		txt_slidetounlock.setTypeface(subFont);
		txt_time = (TextView) view.findViewById(R.id.txt_time);
		txt_day = (TextView) view.findViewById(R.id.txt_day);
		txt_AMPM = (TextView) view.findViewById(R.id.txtAmPM);
		// The shimmer effect starts only on API level 11 and above; on older devices the label
		// stays plain.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			shimmer = new Shimmer();
			shimmer.start(txt_slidetounlock);
		}
		txt_time.setTypeface(mainFont);
		txt_day.setTypeface(subFont);
		// Fills the labels right away, because the tick broadcast arrives only at the next minute
		// boundary.
		setTime();

		return view;
	}

	 BroadcastReceiver TimeChangeReceiver=new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter registers only ACTION_TIME_TICK, so this check matches every broadcast
			// delivered here.
			if(intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				setTime();
			} 
		}
	};
	public void setTime() {
		Calendar today = Calendar.getInstance();
		String dom =String.valueOf(today.get(Calendar.DATE));
		
		if(!boolTimeFormat){
			Date time = new Date();
			// "h" counts hours 1 to 12, so 13:05 shows as 1:05 and the "a" pattern below supplies
			// PM.
			SimpleDateFormat tf = new SimpleDateFormat("h:mm");
			String act_time = tf.format(time);
			SimpleDateFormat tf1 = new SimpleDateFormat("a");
			String sampm = tf1.format(time);
			txt_AMPM.setText(sampm);
			txt_time.setText(act_time);
		}else{
			Date time = new Date();
			// "H" counts hours 0 to 23, so just after midnight shows 0:05. The AM/PM label is
			// blanked.
			SimpleDateFormat tf = new SimpleDateFormat("H:mm");
			String _24HourTime = tf.format(time);
			txt_AMPM.setText("");
			txt_time.setText(_24HourTime);
		}
		// Four or more M letters give the full month name, such as March, rather than a number.
		SimpleDateFormat sdf1 = new SimpleDateFormat("MMMMMMMMM"); 
		String month = sdf1.format(today.getTime());
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		Date d = new Date();
		String dayOfTheWeek = sdf.format(d);
		// This produces text such as "Monday, March 5"; the day of month is not zero-padded.
		txt_day.setText(dayOfTheWeek + ", " + month + " " + dom);
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate, which runs once per fragment instance.
		getActivity().unregisterReceiver(TimeChangeReceiver);
		super.onDestroy();
	}
}
