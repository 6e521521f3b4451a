/*
 * Checks the settings screen with a signed-in user stored under "Prefence_User" and an
 * AddressActivity already open beneath it. The usual-address and pay-way rows start the address
 * and wallet screens. Logging out starts the welcome screen, removes the stored user and finishes
 * both activities. Both controllers are destroyed in finally, so a failed assertion does not leave
 * them alive.
 */
package com.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.activity.main.WelcomeActivity;
import com.obvivo.data.Preferences;
import com.obvivo.passenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	// The rows open usual addresses and pay way; log out clears the user, closes the other screens and starts again
	@Test
	public void rowsOpenScreensAndLogOutStartsAgain() {
		Context app = RuntimeEnvironment.getApplication();
		Preferences prefs = Preferences.getInstance(app);
		// A stored user gives log out something to remove; the null check after the log-out click
		// depends on it.
		prefs.saveToPreferences("Prefence_User", "{\"phone\":\"13900000017\",\"token\":\"t17\"}");
		// Built before the settings screen so it stands for an earlier screen in the stack; it
		// must be finishing after log out.
		ActivityController<AddressActivity> below = Robolectric.buildActivity(AddressActivity.class).setup();
		ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity a = setting.get();
		try {
			Stage.click(a.findViewById(R.id.activity_setting_layout_usualaddress));
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// start caused by the click just before it.
			assertEquals(AddressActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			Stage.click(a.findViewById(R.id.activity_setting_layout_payway));
			assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

			Stage.click(a.findViewById(R.id.activity_setting_textview_exitlogin));
			assertEquals(WelcomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			// A null read means the user key was removed, not just emptied.
			assertNull(prefs.getByPreferences("Prefence_User"));
			assertTrue(below.get().isFinishing());
			assertTrue(a.isFinishing());
		} finally {
			setting.pause().stop().destroy();
			below.pause().stop().destroy();
		}
	}
}
