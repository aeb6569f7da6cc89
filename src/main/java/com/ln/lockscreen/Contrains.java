/*
 * Holds the name of the shared preferences file, the key strings stored in it, and two parallel
 * tables of the same 21 bundled background drawables. MainActivity reads the SHAREPREFERENCE file
 * and its THEMEIOS, BACKGROUND, THEMEGALLERY and BUTTONHOME keys.
 */
package com.ln.lockscreen;

public class Contrains {
	public static final String HOME = "home";
	public static final String LOCKVIBRATION = "lockvibration";
	public static final String LOCKSOUND = "locksound";
	public static final String THEMEIOS = "themeios";
	public static final String THEMEGALLERY = "themegallerry";
	/**
	 * This is the name of the preferences file itself, passed to getSharedPreferences, not a key
	 * inside it.
	 */
	public static final String SHAREPREFERENCE = "sharepreference";
	public static final String TIMEOUT = "timeout";
	public static final String BACKGROUND = "background";
	public static final String LOCKSCREEN = "lockscreen";
	public static final String BUTTONHOME = "buttonhome";
	public static final String PASSCODE = "passcode";
	public static final String NEWPASSCODE = "newpasscode";
	public static final String TIMEFORMAT = "timeformat";

	public static final String[] IMAGES = {
		"drawable://" + R.drawable.a1, "drawable://" + R.drawable.a2,
		"drawable://" + R.drawable.a3,
		"drawable://" + R.drawable.a4,
		"drawable://" + R.drawable.a5,
		"drawable://" + R.drawable.a6,
		"drawable://" + R.drawable.a7,
		"drawable://" + R.drawable.a8,
		"drawable://" + R.drawable.a9,
		"drawable://" + R.drawable.a10,
		"drawable://" + R.drawable.a11,
		"drawable://" + R.drawable.a12,
		"drawable://" + R.drawable.a13,
		"drawable://" + R.drawable.a14,
		"drawable://" + R.drawable.a15,
		"drawable://" + R.drawable.a16,
		"drawable://" + R.drawable.a17,
		"drawable://" + R.drawable.a18,
		"drawable://" + R.drawable.a19,
		"drawable://" + R.drawable.a20,
		"drawable://" + R.drawable.a21 };
	
	/**
	 * The same resource ids as IMAGES, boxed and in the same order, so an index picked in one
	 * table can be used in the other.
	 */
	public static final Integer[] INT_IMAGE = {
			R.drawable.a1, R.drawable.a2,
			R.drawable.a3,
			R.drawable.a4,
			R.drawable.a5,
			R.drawable.a6,
			R.drawable.a7,
			R.drawable.a8,
			R.drawable.a9,
			R.drawable.a10,
			R.drawable.a11,
			R.drawable.a12,
			R.drawable.a13,
			R.drawable.a14,
			R.drawable.a15,
			R.drawable.a16,
			R.drawable.a17,
			R.drawable.a18,
			R.drawable.a19,
			R.drawable.a20,
			R.drawable.a21 };
}
