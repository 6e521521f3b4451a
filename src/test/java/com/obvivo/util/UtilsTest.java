/*
 * Robolectric tests of helper methods in UtilsBase, UtilsEncode and SmoothMove: screen size read
 * from a running activity, the MAC address, version values, MD5, a car's heading between two
 * points, the friendly time text, and 3DES keyed by the session. The 3DES key lives in the
 * UserSession singleton, so tearDown clears it after every test and each test starts with no key.
 */
package com.obvivo.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.amap.api.maps.model.LatLng;
import com.obvivo.bean.Des3Bean;
import com.obvivo.data.UserSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	/**
	 * PLAIN and CIPHER are a matching pair only under the key and vector that friendlyTimeAndDes3
	 * installs through setSessionKey.
	 */
	private static final String PLAIN = "乘客13900000024";
	private static final String CIPHER = "B8BINNTBaSy7JjvxPHYq/9R1aK5VlBDz\n";

	@After
	public void tearDown() {
		// Clearing the key here lets the no-key asserts in friendlyTimeAndDes3 hold whatever order
		// JUnit runs the tests in.
		UserSession.getInstance().setDes3(null);
	}

	// RSA refusal, screen sizes, MAC, version, MD5 and the car's heading (3DES is in the rule test below)
	@Test
	public void utilitiesOfferedToCallers() {
		// Input that is not a valid RSA ciphertext gives null rather than an exception.
		assertNull(UtilsEncode.decodeByRsaPublic("bm90IHJzYQ=="));

		UtilsBase u = new UtilsBase();
		// setup() runs the activity through create, start and resume so its display metrics are
		// filled; the finally block tears it down even when an assert fails.
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		try {
			DisplayMetrics dm = c.get().getResources().getDisplayMetrics();
			assertEquals(dm.widthPixels + "x" + dm.heightPixels, u.getScreenSize(c.get()));
			assertArrayEquals(new int[]{dm.widthPixels, dm.heightPixels}, u.getScreenArray(c.get()));
			int h = u.getDisplayHeight(c.get());
			// The display height is only bounded: it must be positive and no larger than the full
			// screen height.
			assertTrue(h > 0 && h <= dm.heightPixels);
		} finally {
			c.pause().stop().destroy();
		}
		Context app = RuntimeEnvironment.getApplication();
		String mac = u.getMacAddress(app);
		// The address must be uppercase hex pairs joined by colons, and the next line checks that
		// a second call returns the same value.
		assertTrue(mac, mac.matches("([0-9A-F]{2}:)+[0-9A-F]{2}"));
		assertEquals(mac, u.getMacAddress(app));
		assertEquals(1, u.getVertionCode(app));
		assertEquals("1.0", u.getVertionName(app));
		// The digest is lowercase hex, 32 characters for the 16 bytes of MD5.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", u.stringToMD5("abc"));

		// Heading in degrees, counterclockwise from north, for a car going N, S, E, W, NE, SW
		LatLng o = new LatLng(24.5, 118.1);
		// Moving 0.1 degrees north gives 0; moving east gives -90 and moving west gives 90, so
		// angles grow counterclockwise, all within 1e-6.
		assertEquals(0, SmoothMove.getAngle(o, new LatLng(24.6, 118.1)), 1e-6);
		assertEquals(180, SmoothMove.getAngle(o, new LatLng(24.4, 118.1)), 1e-6);
		assertEquals(-90, SmoothMove.getAngle(o, new LatLng(24.5, 118.2)), 1e-6);
		assertEquals(90, SmoothMove.getAngle(o, new LatLng(24.5, 118.0)), 1e-6);
		assertEquals(-45, SmoothMove.getAngle(o, new LatLng(24.6, 118.2)), 1e-6);
		assertEquals(135, SmoothMove.getAngle(o, new LatLng(24.4, 118.0)), 1e-6);
		// With no change in longitude the slope is Double.MAX_VALUE instead of an infinity, and
		// the delta of 0 demands that exact value.
		assertEquals(Double.MAX_VALUE, SmoothMove.getSlope(o, new LatLng(24.6, 118.1)), 0);
	}

	// Rules: friendly time (seconds show nothing, minutes, hours and minutes, whole hours); 3DES known answer, wrong or no session key
	@Test
	public void friendlyTimeAndDes3() {
		UtilsBase u = new UtilsBase();
		// Under a minute the text is empty; 90 s gives 1分, 119.5 s gives 2分, 3700 s gives 1小时1分
		// and exactly 7200 s drops the minutes to give 2小时.
		assertEquals("", u.toFriendlyTime(30f));
		assertEquals("1分", u.toFriendlyTime(90f));
		assertEquals("2分", u.toFriendlyTime(119.5f));
		assertEquals("1小时1分", u.toFriendlyTime(3700f));
		assertEquals("2小时", u.toFriendlyTime(7200f));

		// With no session key, both encrypting and decrypting return null.
		assertNull(UtilsEncode.encodeByDes3(PLAIN));
		assertNull(UtilsEncode.decodeByDes3(CIPHER));
		// The key is 24 characters and the vector 8, the key and block sizes of 3DES.
		setSessionKey("obvivo-passenger-3des-24", "20180401");
		// The expected ciphertext ends in a line break, so the encoder's output is compared
		// including it.
		assertEquals(CIPHER, UtilsEncode.encodeByDes3(PLAIN));
		assertEquals(PLAIN, UtilsEncode.decodeByDes3(CIPHER));
		setSessionKey("another-session-key-3des", "20180401");
		// A different key with the same vector must not give the plaintext back; assertNotEquals
		// also passes if the result is null.
		assertNotEquals(PLAIN, UtilsEncode.decodeByDes3(CIPHER));
	}

	/**
	 * Builds a Des3Bean and installs it in the session singleton; tearDown removes it.
	 */
	private static void setSessionKey(String key, String vector) {
		Des3Bean des3 = new Des3Bean();
		des3.key = key;
		des3.vector = vector;
		UserSession.getInstance().setDes3(des3);
	}
}
