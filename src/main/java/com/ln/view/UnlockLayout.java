/*
 * Builds and drives a lock-screen overlay view. The static inflate2 stores the context and parent,
 * then inflates the layout, which triggers onFinishInflate to wire the child views, load ads
 * unless a stored flag says not to, and on API 19 and above ask for the notification list. show()
 * attaches the view, fills the clock and quick-setting icons and listens for minute ticks; hide()
 * or detaching undoes that. Clicks toggle device settings through DeviceSettings and
 * FlashlightController and drive the shared MusicPlayer, whose current song is copied into the
 * music panel by updateSongInfo. inflate2 must run before any instance is used, because every
 * method reads the static context and parent it sets.
 */
package com.ln.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ln.adapter.NotificationAdapter;
import com.ln.c.FlashlightController;
import com.ln.c.MusicPlayer;
import com.ln.d.Song;
import com.ln.d.SongInfo;
import com.ln.e.DeviceSettings;
import com.ln.e.SettingsReader;
import com.ln.lockscreen.LockScreenActivity;
import com.ln.lockscreen.R;
import com.ln.lockscreen.UILApplication;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lock-screen content that handles the clicks of its own quick-setting and music buttons;
 * instances are meant to come from inflate2 rather than from the constructors alone.
 */
public class UnlockLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Static and shared by every instance: set only in inflate2, then read by onFinishInflate,
     * show, hide and the receivers, so they point at the most recently inflated layout's context
     * and parent.
     */
    private static Context appContext;
    private static final String TIME_FORMAT_12 = "h:mm";
    private static final String TIME_FORMAT_24 = "H:mm";
    private static final String TIME_FORMAT_12_AM_PM = "a";
    private static ViewGroup parentView;
    /**
     * Written by TimeUpdateTask.doInBackground and shown on screen by the same task's
     * onPostExecute.
     */
    private String hourText;
    private String timeText;
    private String amPmText;
    private String monthName;
    private String dayOfMonth;
    private String dayName;
    private String hourOfDay;
    private Typeface thinTypeface;
    private Typeface lightTypeface;
    private Shimmer shimmerHelper;

    private RelativeLayout rootView;
    private TextView timeView;
    private TextView dayView;
    private ShimmerTextView slideText;
    private TextView amText;
    private SlidingUpPanelLayout slidingPanel;
    TextView2 songNameView;
    TextView2 artistView;
    private ImageView wifiIcon;
    private ImageView bluetoothIcon;
    private ImageView ringerIcon;
    TextviewIos ringerText;
    private ImageView brightnessIcon;
    SeekBar brightnessSeekBar;
    private ImageView flashlightButton;
    ImageView clearNotificationButton;
    ImageView playButton, nextButton, previousButton, musicButton, musicTrack;
    RelativeLayout musicLayout;

    MusicPlayer music = new MusicPlayer();
    NativeExpressAdView adView1;

    private RecyclerView notificationList;

    NotificationAdapter adapter;

    private NotificationReceiver nReceiver;

    FlashlightController flashlightController = new FlashlightController();

    public final String TAG =  UnlockLayout.class.getSimpleName() ;

    SharedPreferences pref;
    private RecyclerView.LayoutManager mLayoutManager;
    CardView cardView;
    /**
     * enablenotification mirrors the "notification" preference read in setupNotificationList and
     * decides whether closing the music panel brings the list back; banner mirrors "buyads" and,
     * when true, skips loading both ad views.
     */
    boolean enablenotification = false;
    boolean banner = false;
    /**
     * Update the time ontick
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends ACTION_TIME_TICK once a minute, so the clock is rebuilt each
            // minute; a new task is created each time because an AsyncTask instance can be
            // executed only once.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                TimeUpdateTask task = new TimeUpdateTask();
                task.execute();
            }

        }
    };

    public UnlockLayout(Context context) {
        super(context);

    }


    public UnlockLayout(Context context, AttributeSet attr) {
        super(context, attr);

    }

    public UnlockLayout(Context context, AttributeSet attr, int style) {


        super(context, attr, style);

    }

    /**
     * appContext is assigned before inflating because onFinishInflate runs during inflate and
     * reads it; attachToRoot is false, so the view is not yet in the parent until show() adds it.
     */
    public static UnlockLayout inflate2(Context context, ViewGroup parent) {
        appContext = context;
        parentView = parent;
        UnlockLayout view = (UnlockLayout) LayoutInflater.from(context).inflate(R.layout
                .layout_unlock, parent, false);
        return view;
    }

    /**
     * Unregistering throws if show() never registered the tick receiver; the exception is only
     * printed so the view is still removed and the flashlight released. Removing the view from the
     * window also leads to onDetachedFromWindow.
     */
    public void hide() {
        try {
            appContext.unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        parentView.removeView(this);
        flashlightController.release();
        clearFocus();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rootView = (RelativeLayout) findViewById(R.id.rll_layout_unlock__rootview);
        timeView = (TextView) findViewById(R.id.txv_layout_unlock_time);
        dayView = (TextView) findViewById(R.id.txv_layout_unlock_day);
        slideText = (ShimmerTextView) findViewById(R.id.stv_layout_unlock);
        amText = (TextView) findViewById(R.id.txv_layout_unlock_am);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.slu_layout_unlock);

        songNameView = (TextView2) findViewById(R.id.song_name);
        artistView = (TextView2) findViewById(R.id.artis);

        wifiIcon = (ImageView) findViewById(R.id.sliding_l_wifi);
        bluetoothIcon = (ImageView) findViewById(R.id.sliding_l_bluetooth);
        ringerIcon = (ImageView) findViewById(R.id.sliding_l_ringer);
        brightnessIcon = (ImageView) findViewById(R.id.action_l_brightness);
        flashlightButton = (ImageView) findViewById(R.id.sliding_l_flashlight);
        ringerText = (TextviewIos) findViewById(R.id.sliding_l_ringer_textview);
        clearNotificationButton = (ImageView) findViewById(R.id.clear_notification);
        brightnessSeekBar = (SeekBar) findViewById(R.id.sliding_l__brightness_seekBar);
        playButton = (ImageView) findViewById(R.id.play_song);
        nextButton = (ImageView) findViewById(R.id.next_song);
        previousButton = (ImageView) findViewById(R.id.pre_song);
        musicButton = (ImageView) findViewById(R.id.music);
        musicLayout = (RelativeLayout) findViewById(R.id.music_layout);
        musicTrack = (ImageView) findViewById(R.id.music_track);
        musicTrack.setImageResource(R.drawable.std_player_current_playing_item);
        wifiIcon.setOnClickListener(this);
        bluetoothIcon.setOnClickListener(this);
        ringerIcon.setOnClickListener(this);
        brightnessIcon.setOnClickListener(this);
        flashlightButton.setOnClickListener(this);
        clearNotificationButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        // MODE_MULTI_PROCESS makes the preferences be reread from the file, so values written by
        // another process of the app are seen here.
        pref = appContext.getSharedPreferences("sharepreference", Context.MODE_MULTI_PROCESS);

        banner = pref.getBoolean("buyads", false);
        cardView = (CardView) findViewById(R.id.cardView_noti);

        AdRequest adRequest = new AdRequest.Builder().build();
        final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        adView1 = (NativeExpressAdView) findViewById(R.id.adView1);
        // adView is made visible only after its ad loads; adView1 gets no listener here, and its
        // loading state is checked later in NotificationReceiver to decide whether the ad card
        // shows.
        if (!banner) {
            adView.loadAd(adRequest);
            adView1.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(VISIBLE);
                }
            });
        }

        // 255 matches the brightness range used elsewhere in this class, where the brightness icon
        // jumps between 0 and 255.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Values of 10 and below are ignored, so dragging to the far left leaves the last
                // reported value above 10 applied. The listener does not check the user flag, so
                // setProgress in show() also writes the current brightness back.
                if (i > 10) {
                    if (LockScreenActivity.getInstance() != null)
                        DeviceSettings.setBrightness(LockScreenActivity.getInstance(), i);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // the notification list is only set up from API 19 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The list is prepared before the receiver is registered because NotificationReceiver
            // sets an adapter on notificationList as soon as a reply arrives.
            setupNotificationList();
            nReceiver = new NotificationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ln.NOTIFICATION_LISTENER_EXAMPLE");
            appContext.registerReceiver(nReceiver, filter);
            // Sends the "list" command; NotificationReceiver, registered just above, fills the
            // list when a broadcast on its action carries "notification_event" equal to "list".
            Intent i = new Intent("com.ln.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
            i.putExtra("command", "list");
            appContext.sendBroadcast(i);
        }

        // mediaPlayer is static, so each inflated layout replaces the completion listener; when a
        // song ends the next one plays and the panel text follows it.
        MusicPlayer.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                music.playNext();
                updateSongInfo();
            }
        });
        // With an empty playlist the music panel and its toggle are hidden, so the music controls
        // cannot be opened from musicButton.
        if (MusicPlayer.playlist.size() == 0) {
            musicLayout.setVisibility(GONE);
            musicButton.setVisibility(GONE);
        }
    }

    /**
     * Looks up the list, gives it a vertical linear layout manager and shows it only when the
     * "notification" preference is true.
     */
    public void setupNotificationList() {
        notificationList = (RecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(appContext);
        notificationList.setLayoutManager(mLayoutManager);
        enablenotification = pref.getBoolean("notification", false);  // mac dinh la false
        if (enablenotification)
            notificationList.setVisibility(VISIBLE);
        else notificationList.setVisibility(GONE);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tick receiver may already be gone (hide() unregisters it before removing the view),
        // so its failure is swallowed alone; nReceiver exists only on API 19 and above.
        try {
            appContext.unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {

        }
        try {
            appContext.unregisterReceiver(nReceiver);
            music.release();


        } catch (Exception e) {

        }


    }

    /**
     * The first time update runs at once so the clock is filled without waiting up to a minute for
     * the first tick.
     */
    public void show() {
        parentView.addView(this);


        final TimeUpdateTask task = new TimeUpdateTask();
        task.execute();

        try {
            appContext.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the off state sets an image here; when Wi-Fi or Bluetooth is on, the icon keeps
        // whatever image it already shows.
        if (!DeviceSettings.isWifiEnabled(appContext))
            wifiIcon.setImageResource(R.drawable.ic_signal_wifi_off_white_24dp);
        if (!DeviceSettings.isBluetoothEnabled())
            bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_disabled_white_24dp);
        // Ringer modes other than the three checked leave the icon and label unchanged.
        int mode = DeviceSettings.getRingerMode(appContext);
        if (mode == AudioManager.RINGER_MODE_SILENT) {
            ringerIcon.setImageResource(R.drawable.ic_volume_off_white_24dp);
            ringerText.setText("Mute");
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            ringerIcon.setImageResource(R.drawable.ic_vibration_white_24dp);
            ringerText.setText("Vibrate");
        } else if (mode == AudioManager.RINGER_MODE_NORMAL) {
            ringerIcon.setImageResource(R.drawable.ic_volume_up_white_24dp);
            ringerText.setText("Loud");
        }
        // Moving the seek bar to the current brightness also fires onProgressChanged, which writes
        // that same value back when it is above 10.
        brightnessSeekBar.setProgress(DeviceSettings.getBrightness(appContext));
        requestFocus();
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in onFinishInflate; a click from
        // any other view does nothing.
        if (v == flashlightButton) {
            if (!flashlightController.isOn()) {
                flashlightController.setOn(true);
                flashlightButton.setImageResource(R.drawable.flashlight);
            } else {
                flashlightController.setOn(false);
                flashlightButton.setImageResource(R.drawable.flashlight_off);
            }
        } else if (v == ringerIcon) {
            // The mode is reread after cycling, so the icon and label show the mode actually set
            // rather than a predicted next one.
            DeviceSettings.cycleRingerMode(appContext);
            int mode = DeviceSettings.getRingerMode(appContext);
            if (mode == AudioManager.RINGER_MODE_SILENT) {
                ringerIcon.setImageResource(R.drawable.ic_volume_off_white_24dp);
                ringerText.setText("Mute");
            } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
                ringerIcon.setImageResource(R.drawable.ic_vibration_white_24dp);
                ringerText.setText("Vibrate");
            } else if (mode == AudioManager.RINGER_MODE_NORMAL) {
                ringerIcon.setImageResource(R.drawable.ic_volume_up_white_24dp);
                ringerText.setText("Loud");
            }
        } else if (v == wifiIcon) {
            if (DeviceSettings.isWifiEnabled(appContext)) {
                DeviceSettings.setWifiEnabled(appContext, false);
                wifiIcon.setImageResource(R.drawable.ic_signal_wifi_off_white_24dp);
            } else {
                DeviceSettings.setWifiEnabled(appContext, true);
                wifiIcon.setImageResource(R.drawable.ic_signal_wifi_4_bar_white_24dp);
            }
        } else if (v == bluetoothIcon) {
            if (DeviceSettings.isBluetoothEnabled()) {
                DeviceSettings.setBluetoothEnabled(false);
                bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_disabled_white_24dp);
            } else {
                DeviceSettings.setBluetoothEnabled(true);
                bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_white_24dp);
            }

        } else if (v == brightnessIcon) {
            // A threshold picks the jump: at 200 the brightness goes to 0 with the auto icon, at
            // 120 or below it goes to 255. The seek bar position is not updated here.
            if (DeviceSettings.getBrightness(appContext) > 120) {
                DeviceSettings.setBrightness(LockScreenActivity.getInstance(), 0);
                brightnessIcon.setImageResource(R.drawable.ic_brightness_auto_white_24dp);
            } else {
                DeviceSettings.setBrightness(LockScreenActivity.getInstance(), 255);
                brightnessIcon.setImageResource(R.drawable.ic_brightness_medium_white_24dp);
            }
        } else if (v == clearNotificationButton) {
            // The button closes the music panel when it is open and restores the list if
            // notifications are enabled; only when the panel is closed does it broadcast
            // "clearall".
            if (musicLayout.getVisibility() == VISIBLE) {
                musicLayout.setVisibility(GONE);
                if (enablenotification) notificationList.setVisibility(VISIBLE);
            } else {
                Intent i = new Intent("com.ln.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
                i.putExtra("command", "clearall");
                appContext.sendBroadcast(i);
            }
        } else if (v == playButton) {
            // Icon and animation are chosen from the state before togglePlayback, so they show the
            // state after it: if music was playing, the play icon appears and the track animation
            // stops. Posting runs the animation change from the view's queue after this click
            // handling.
            if (music.mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.ic_play_music);
                musicTrack.post(new Runnable() {
                    public void run() {
                        ((AnimationDrawable) musicTrack.getDrawable()).stop();
                    }
                });

            } else {
                playButton.setImageResource(R.drawable.ic_pause_music);
                musicTrack.post(new Runnable() {
                    public void run() {
                        ((AnimationDrawable) musicTrack.getDrawable()).start();
                    }
                });
            }

            music.togglePlayback();

            updateSongInfo();
        } else if (v == nextButton) {
            // Skipping always shows the pause icon, as playback continues with the new track; the
            // track animation is not touched.
            playButton.setImageResource(R.drawable.ic_pause_music);

            music.skipToNext();

            updateSongInfo();
        } else if (v == previousButton) {
            playButton.setImageResource(R.drawable.ic_pause_music);

            music.skipToPrevious();
            updateSongInfo();

        } else if (v == musicButton) {
            if (musicLayout.getVisibility() == VISIBLE) {
                musicLayout.setVisibility(GONE);
                if (enablenotification) notificationList.setVisibility(VISIBLE);
            } else {
                // Song info is refreshed before the panel appears; showing it hides both the
                // notification list and the ad card.
                updateSongInfo();
                musicLayout.setVisibility(VISIBLE);
                notificationList.setVisibility(GONE);
                cardView.setVisibility(GONE);
            }
        }

    }

    /**
     * Copies the current song name and artist from the player into the panel; called after each
     * playback action and from the completion listener.
     */
    public void updateSongInfo(){
        SongInfo info = music.getCurrentSongInfo();
        songNameView.setText(info.getSongName());
        artistView.setText(info.getArtistName());
    }


    /**
     * Each "list" reply rebuilds the adapter from the shared UILApplication.notifications list;
     * any exception while doing so is swallowed.
     */
    class NotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String temp = intent.getStringExtra("notification_event");
            boolean hasNotification = temp.equals("list");

            try {
                if (hasNotification) {
                    ArrayList<Song> notificationItems =  UILApplication.notifications;


                    adapter = new NotificationAdapter(appContext,notificationItems);
                    notificationList.setAdapter(adapter);
                    // The ad card shows only when all three hold: more than 3 items, the list
                    // visible and adView1 reporting that it is loading. For example, 4 items with
                    // the list hidden gives no card.
                    if (notificationItems.size() > 3) {
                        if (notificationList.getVisibility() == VISIBLE) {
                            if (adView1.isLoading()) {
                                cardView.setVisibility(VISIBLE);
                            } else cardView.setVisibility(GONE);
                        } else cardView.setVisibility(GONE);
                    } else cardView.setVisibility(GONE);

                }

            } catch (Exception e) {

            }

        }
    }


    /**
     * doInBackground computes the strings, typefaces and Shimmer into fields of the enclosing
     * view; onPostExecute, on the UI thread, writes them to the views.
     */
    private class TimeUpdateTask extends AsyncTask<Void, Void, Void> {

        public TimeUpdateTask() {
            super();
        }

        /**
         * commit() writes "onsound" into the "dovui" preferences synchronously and returns only
         * after the write.
         */
        public void saveSoundSetting(Context context, boolean value) {
            SharedPreferences userDetails = context.getSharedPreferences("dovui", context.MODE_PRIVATE);
            SharedPreferences.Editor edit = userDetails.edit();
            edit.putBoolean("onsound", value);
            edit.commit();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Void doInBackground(Void... args) {

            // Each run replaces the Shimmer, so onPostExecute starts a fresh one on slideText.
            shimmerHelper = new Shimmer();

            thinTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Roboto" +
                    "-Thin.ttf");
            lightTypeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Roboto" +
                    "-Light.ttf");
            Calendar c = Calendar.getInstance();
            int hour = c.get(c.DAY_OF_WEEK_IN_MONTH);
            int hour2 = c.get(c.HOUR);
            dayOfMonth = String.valueOf(c.get(c.DAY_OF_MONTH));
            hourOfDay = String.valueOf(hour);
            hourText = String.valueOf(hour2);
            Date date = new Date();
            // The 12-hour text is the default; the "TimeFormat" setting may then override it. At
            // 14:05, "h:mm" gives "2:05" and "a" gives the locale's afternoon marker.
            SimpleDateFormat time = new SimpleDateFormat(TIME_FORMAT_12);
            timeText = time.format(date);
            SimpleDateFormat amPm = new SimpleDateFormat(TIME_FORMAT_12_AM_PM);
            amPmText = amPm.format(date);

            // "Yes" selects 24-hour time with no AM/PM marker. The "H" pattern counts hours 0 to
            // 23, so midnight reads "0:00".
            if (SettingsReader.getSetting(appContext, "TimeFormat").equalsIgnoreCase("Yes")) {

                Date date1 = new Date();
                SimpleDateFormat time2 = new SimpleDateFormat(TIME_FORMAT_24);
                timeText = time2.format(date1);
                amPmText = "";
            }
            // "No" recomputes the same 12-hour patterns from a fresh Date; any value other than
            // "Yes" or "No" keeps the 12-hour defaults from above.
            if (SettingsReader.getSetting(appContext, "TimeFormat").equalsIgnoreCase("No")) {

                Date date1 = new Date();
                SimpleDateFormat time2 = new SimpleDateFormat(TIME_FORMAT_12);
                timeText = time2.format(date1);
                SimpleDateFormat amPm2 = new SimpleDateFormat(TIME_FORMAT_12_AM_PM);
                amPmText = amPm2.format(date1);
            }

            // Four or more M letters make SimpleDateFormat print the full month name, and "EEEE"
            // below gives the full weekday name, both in the default locale.
            SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
            monthName = month_date.format(c.getTime());

            SimpleDateFormat month_date2 = new SimpleDateFormat("EEEE");
            dayName = month_date2.format(new Date());

            saveSoundSetting(appContext, true);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // onPostExecute runs on the main thread, so this Handler posts to the main looper and
            // the runnable updates the views there.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // A "name" setting of "0" shows the default prompt; any other value is
                            // shown as the slide text.
                            if (SettingsReader.getSetting(appContext, "name").equalsIgnoreCase
                                    ("0")) {
                                slideText.setText("> Slide to Unlock");


                            } else
                                slideText.setText(SettingsReader.getSetting(appContext, "name"));

                            // The shimmer animation is started only on API 11 and above; below
                            // that the text stays still.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                shimmerHelper.setDuration(2000L);
                                shimmerHelper.start(slideText);
                            }
                            timeView.setTypeface(thinTypeface);
                            String languageToLoad = Locale.getDefault().getLanguage();
                            boolean vi = languageToLoad.equals("vi");
                            timeView.setText(timeText);
                            amText.setText(amPmText);
                            // In Vietnamese the day number goes before the month, as in "Monday, 5
                            // March" against "Monday, March 5" otherwise, with names in the device
                            // language. Only the other branch applies the light typeface to the
                            // day and slide text.
                            if (vi) {

                                dayView.setText(dayName + ", " + dayOfMonth + " " + monthName);

                            } else {
                                dayView.setText(dayName + ", " + monthName + " " + dayOfMonth);
                                dayView.setTypeface(lightTypeface);
                                slideText.setTypeface(lightTypeface);
                            }
                        }
                    });
                    // run() executes the Runnable directly on the current thread, the main thread
                    // here, so no new thread starts and the view updates happen on the UI thread.
                    thread.run();
                }
            });


        }


    }




}
