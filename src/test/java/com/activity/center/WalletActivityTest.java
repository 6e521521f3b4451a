/*
 * Checks that the wallet screen keeps the pay way in preferences under "Prefence_PayWay".
 * Selecting one icon deselects the other, and nothing is written while the screen is open. The
 * choice is stored once the screen is torn down. A second screen instance first shows the stored
 * choice, then stores a new one when destroyed without the back button.
 */
package com.activity.center;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obvivo.bean.PayWayBean;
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
public class WalletActivityTest {

	// The chosen pay way is saved when the screen closes and shown selected when it opens again
	@Test
	public void payWaySavedOnCloseAndShownAgain() {
		Preferences prefs = Preferences.getInstance(RuntimeEnvironment.getApplication());
		ActivityController<WalletActivity> c = Robolectric.buildActivity(WalletActivity.class).setup();
		WalletActivity a = c.get();
		View wx = a.findViewById(R.id.activity_wallet_imageview_pay_wx);
		View zfb = a.findViewById(R.id.activity_wallet_imageview_pay_zfb);
		Stage.click(zfb);
		assertTrue(zfb.isSelected());
		assertFalse(wx.isSelected());
		// A click only changes the selection; nothing is stored while the screen is open.
		assertNull(prefs.getByPreferences("Prefence_PayWay"));
		Stage.click(a.findViewById(R.id.activity_wallet_imageview_back));
		assertTrue(a.isFinishing());
		// The stored value is read only after the full teardown, since that is when it is expected
		// to exist.
		c.pause().stop().destroy();
		PayWayBean saved = prefs.getByPreferences("Prefence_PayWay", PayWayBean.class);
		assertTrue(saved.zfb);
		assertFalse(saved.weixin);

		// A new instance must show the zfb choice read back from preferences.
		c = Robolectric.buildActivity(WalletActivity.class).setup();
		a = c.get();
		assertTrue(a.findViewById(R.id.activity_wallet_imageview_pay_zfb).isSelected());
		assertFalse(a.findViewById(R.id.activity_wallet_imageview_pay_wx).isSelected());
		Stage.click(a.findViewById(R.id.activity_wallet_imageview_pay_wx));
		// No back click this time: tearing the screen down alone is expected to store the weixin
		// choice.
		c.pause().stop().destroy();
		saved = prefs.getByPreferences("Prefence_PayWay", PayWayBean.class);
		assertTrue(saved.weixin);
		assertFalse(saved.zfb);
	}
}
