package com.activity.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.activity.regist.VerifyActivity;
import com.alibaba.fastjson.JSONObject;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.data.NetUrl;
import com.obvivo.data.Preferences;
import com.obvivo.data.UserSession;
import com.obvivo.passenger.R;
import com.obvivo.util.SilenceDownload;
import com.obvivo.widget.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	/**
	 * Bound to the Robolectric application; each test uses it to place or clear the Prefence_User
	 * record before building the activity.
	 */
	private final Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
	private final byte[] apk = new byte[40000];

	@Before
	public void setUp() {
		Stage.server();
		// Cleared so each test sees the activity fetch the config afresh; several tests check it
		// for null and then non-null.
		UserSession.getInstance().setConfig(null);
		new Random(7).nextBytes(apk);
	}

	// The config is kept; a saved user is signed in again (fresh token) and the map opens; without one, SMS sign-in
	@Test
	public void startSignsSavedUserInOrOpensSmsSignIn() {
		// The signed-up record carries a token; a later check that the saved token differs shows
		// the launch signed in again and saved the new answer.
		JSONObject user = Stage.signUp("13900000001");
		prefs.saveToPreferences("Prefence_User", user.toJSONString());
		ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(HomeActivity.class.getName(), next(c));
		assertTrue(UserSession.getInstance().getConfig().imgUpUrl.endsWith("/upload"));
		LoginResponseBean saved = prefs.getByPreferences("Prefence_User", LoginResponseBean.class);
		assertEquals("13900000001", saved.phone);
		assertNotEquals(user.getString("token"), saved.token);
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();

		// Saving null clears the user, so this second launch goes the no-user way.
		prefs.saveToPreferences("Prefence_User", null);
		c = Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(VerifyActivity.class.getName(), next(c));
		c.pause().stop().destroy();
	}

	// The config is asked again 5 s after a failure; a saved user the server refuses goes to SMS sign-in
	@Test
	public void retriesConfigThenRefusedUserGoesToSmsSignIn() {
		prefs.saveToPreferences("Prefence_User", "{\"phone\":\"13900000099\",\"token\":\"t\"}");
		String url = NetUrl.GetConfig;
		// Points the config request at loopback port 1 so it fails.
		NetUrl.GetConfig = "http://127.0.0.1:1/p_getconfig";
		ActivityController<WelcomeActivity> c;
		try {
			c = Robolectric.buildActivity(WelcomeActivity.class).setup();
			// Pumps until the main looper holds a delayed task; a next scheduled time other than
			// zero is taken as the retry having been posted.
			assertTrue(Stage.pumpUntil(10000, () -> !Duration.ZERO.equals(shadowOf(getMainLooper()).getNextScheduledTaskTime())));
		} finally {
			NetUrl.GetConfig = url;
		}
		// With the retry due 5 s after the failure, idling 4 s keeps it pending, so the config is
		// still null below; next then moves the clock past 5 s, the retry succeeds and the refused
		// user goes to VerifyActivity.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		Stage.pump(300);
		assertNull(UserSession.getInstance().getConfig());
		assertEquals(VerifyActivity.class.getName(), next(c));
		assertNotNull(UserSession.getInstance().getConfig());
		c.pause().stop().destroy();
	}

	// A config answered with an HTTP error (404, no JSON) or refused (p_Login without a phone answers status 1) is asked again 5 s later
	@Test
	public void retriesConfigAfterErrorStatus() {
		String url = NetUrl.GetConfig;
		prefs.saveToPreferences("Prefence_User", null);
		for (String path : new String[]{"p_none", "p_Login"}) {
			NetUrl.GetConfig = url.replace("p_getconfig", path);
			ActivityController<WelcomeActivity> c;
			try {
				c = Robolectric.buildActivity(WelcomeActivity.class).setup();
				assertTrue(Stage.pumpUntil(5000, () -> !Duration.ZERO.equals(shadowOf(getMainLooper()).getNextScheduledTaskTime())));
			} finally {
				NetUrl.GetConfig = url;
			}
			// The retry uses the restored URL, so the config arrives and the activity moves on.
			assertEquals(VerifyActivity.class.getName(), next(c));
			assertNotNull(UserSession.getInstance().getConfig());
			// Reset so the next pass of the loop starts again with no config.
			UserSession.getInstance().setConfig(null);
			c.pause().stop().destroy();
		}
		// an HTTP error on the saved user's sign-in goes to SMS sign-in
		prefs.saveToPreferences("Prefence_User", "{\"phone\":\"13900000098\"}");
		url = NetUrl.PassengerLogin;
		// Only the sign-in URL points at a missing path; the config fetch still succeeds.
		NetUrl.PassengerLogin = url.replace("p_Login", "p_none");
		try {
			assertEquals(VerifyActivity.class.getName(), next(Robolectric.buildActivity(WelcomeActivity.class).setup()));
		} finally {
			NetUrl.PassengerLogin = url;
		}
	}

	// An offer shows the update dialog with its log; update downloads with progress into the files folder and offers the install
	@Test
	public void updateDownloadsAndOffersInstall() throws Exception {
		StandInServer server = Stage.server();
		// The first argument appears in the downloaded file's name update-2.apk and the second is
		// the level; here the offer can be skipped and carries its own log.
		server.setUpdate(2, 1, "修复了问题", apk);
		try {
			ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
			Dialog d = dialog();
			assertEquals("修复了问题", text(d, R.id.layout_update_textview_content));
			TextView update = d.findViewById(R.id.layout_update_textview_update);
			update.performClick();
			// The update button's label turns to the install text when the download completes;
			// until moves the clock while waiting.
			assertTrue(until(() -> c.get().getString(R.string.install).equals(update.getText().toString())));
			assertEquals(c.get().getString(R.string.doneloadedtoupdate), text(d, R.id.layout_update_textview_content));
			assertEquals(100, ((ProgressBar) d.findViewById(R.id.layout_update_seekbar)).getProgress());
			File file = new File(c.get().getFilesDir(), "update-2.apk");
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			// The install intent is started as soon as the download ends, without another click.
			Intent install = shadowOf(c.get()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals(Uri.fromFile(file), install.getData());
			assertEquals("application/vnd.android.package-archive", install.getType());
			c.pause().stop().destroy();
		} finally {
			// Withdraws the offer so later tests on the shared server see none.
			server.setUpdate(-1, 0, null, null);
		}
	}

	// Level 0 is forced (no skip, not cancelable, no sign-in), level 1 "skip" closes and goes on, level 2 downloads silently, goes on, and the map offers the package
	@Test
	public void updateLevels() throws Exception {
		StandInServer server = Stage.server();
		try {
			// An empty log, so the dialog falls back to the default update log text.
			server.setUpdate(2, 0, "", apk);
			ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
			Dialog forced = dialog();
			assertEquals(c.get().getString(R.string.default_updatelog), text(forced, R.id.layout_update_textview_content));
			assertEquals(View.GONE, forced.findViewById(R.id.layout_update_textview_skip).getVisibility());
			forced.onBackPressed();
			// Back press plus 5 s of clock: the forced dialog stays up and no screen is started,
			// so the launch never signs in.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertTrue(forced.isShowing());
			assertNull(shadowOf(c.get()).getNextStartedActivity());
			// Dismissed by hand since neither back nor the clock closes it.
			forced.dismiss();
			c.pause().stop().destroy();

			server.setUpdate(2, 1, "", apk);
			c = Robolectric.buildActivity(WelcomeActivity.class).setup();
			Dialog optional = dialog();
			// Each launch shows its own dialog instance.
			assertNotSame(forced, optional);
			optional.findViewById(R.id.layout_update_textview_skip).performClick();
			assertFalse(optional.isShowing());
			assertEquals(VerifyActivity.class.getName(), next(c));
			c.pause().stop().destroy();

			server.setUpdate(2, 2, "", apk);
			prefs.saveToPreferences("Prefence_User", Stage.signUp("13900000002").toJSONString());
			c = Robolectric.buildActivity(WelcomeActivity.class).setup();
			File file = new File(c.get().getFilesDir(), "update-2.apk");
			assertEquals(HomeActivity.class.getName(), next(c));
			// At level 2 no new dialog appears: the latest one is still the level 1 dialog from
			// before.
			assertSame(optional, ShadowDialog.getLatestDialog());
			c.pause().stop().destroy();
			ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
			// The map's offer is the UpdateDialog set as the SilenceDownload singleton's download
			// listener, read through its private field.
			UpdateDialog offer = ReflectionHelpers.getField(SilenceDownload.getInstance(), "downloadListener");
			assertTrue(until(offer::isShowing));
			TextView install = offer.findViewById(R.id.layout_update_textview_update);
			assertEquals(home.get().getString(R.string.install), install.getText().toString());
			assertEquals(home.get().getString(R.string.doneloadedtoupdate), text(offer, R.id.layout_update_textview_content));
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			shadowOf(home.get()).clearNextStartedActivities();
			install.performClick();
			// Runs pending work so the install click's started intent is recorded.
			Stage.pump(0);
			assertEquals(Uri.fromFile(file), shadowOf(home.get()).getNextStartedActivity().getData());
			home.pause().stop().destroy();
		} finally {
			// Clears the singleton's static field so the listener and download state of this test
			// do not stay in it.
			ReflectionHelpers.setStaticField(SilenceDownload.class, "silenceDownload", null);
			server.setUpdate(-1, 0, null, null);
		}
	}

	// A package the server answers with 404 is a failed download, offered or silent, never one to install
	@Test
	public void missingPackageFailsDownload() {
		StandInServer server = Stage.server();
		server.setUpdate(2, 1, "", null);
		try {
			ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
			Dialog d = dialog();
			TextView update = d.findViewById(R.id.layout_update_textview_update);
			update.performClick();
			// The update button is enabled again once the download has failed.
			assertTrue(until(update::isEnabled));
			assertEquals(c.get().getString(R.string.downloadfail), text(d, R.id.layout_update_textview_content));
			String[] got = new String[1];
			// Records any path handed over; a silent download of the missing package must never
			// call it.
			SilenceDownload.getInstance().setListtener(path -> got[0] = path);
			SilenceDownload.getInstance().setDownloadUrl(c.get(), UserSession.getInstance().getConfig().update.url);
			Stage.pump(1000);
			assertNull(got[0]);
			c.pause().stop().destroy();
		} finally {
			ReflectionHelpers.setStaticField(SilenceDownload.class, "silenceDownload", null);
			server.setUpdate(-1, 0, null, null);
		}
	}

	/** Pumps, letting the clock run, until the condition holds. */
	private static boolean until(BooleanSupplier done) {
		// Bounded at 15 s; each check moves the main looper clock 500 ms, so delayed posts such as
		// the 5 s retry come due while real threads finish their work.
		return Stage.pumpUntil(15000, () -> {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
			return done.getAsBoolean();
		});
	}

	private static String next(ActivityController<?> c) {
		// Peeks first so the intent stays queued for the get that follows.
		assertTrue(until(() -> shadowOf(c.get()).peekNextStartedActivity() != null));
		return shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName();
	}

	private static Dialog dialog() {
		Dialog[] d = new Dialog[1];
		// The array carries the dialog out of the lambda; only a showing UpdateDialog ends the
		// wait, so other dialogs are skipped.
		assertTrue(until(() -> (d[0] = ShadowDialog.getLatestDialog()) instanceof UpdateDialog && d[0].isShowing()));
		return d[0];
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}
}
