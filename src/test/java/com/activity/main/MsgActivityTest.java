/*
 * Checks that the map screen's message button opens the messages screen and that both message
 * lists show their empty state. A user from Stage.signUp is saved under Prefence_User before
 * HomeActivity is built. The button's click is replayed as an intent into a new MsgActivity, and
 * its two fragments are checked for the no-data image. The back button must finish the activity,
 * and both controllers are torn down in finally.
 */
package com.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obvivo.data.Preferences;
import com.obvivo.passenger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

	@Before
	public void setUp() {
		Stage.server();
	}

	// The map's message button opens the messages; both lists have no source, so each shows its no-data image
	@Test
	public void messageButtonOpensEmptyLists() {
		// Saved before setup(), which runs create, start and resume, so anything read during those
		// steps already finds this user.
		Preferences.getInstance(RuntimeEnvironment.getApplication())
				.saveToPreferences("Prefence_User", Stage.signUp("13900000020").toJSONString());
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Stays null until the messages screen is built, so finally only tears it down if the test
		// got that far.
		ActivityController<MsgActivity> msg = null;
		try {
			home.get().findViewById(R.id.activity_home_layout_msg).performClick();
			// Runs anything the click posted to the main looper before the started intent is read.
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(home.get()).getNextStartedActivity();
			assertEquals(MsgActivity.class.getName(), next.getComponent().getClassName());

			// Built from the captured intent, so MsgActivity gets the extras the map put in it.
			msg = Robolectric.buildActivity(MsgActivity.class, next).setup();
			for (int id : new int[]{R.id.activity_msg_fragment_push, R.id.activity_msg_fragment_customer}) {
				View list = msg.get().getSupportFragmentManager().findFragmentById(id).getView();
				assertEquals(View.VISIBLE, list.findViewById(R.id.fragment_home_msg_list_imageview).getVisibility());
				assertEquals(View.GONE, list.findViewById(R.id.fragment_home_msg_list_listview).getVisibility());
			}
			msg.get().findViewById(R.id.activity_msg_imageview_back).performClick();
			assertTrue(msg.get().isFinishing());
		} finally {
			// The messages screen is torn down first, then the map, each in lifecycle order.
			if (msg != null) msg.pause().stop().destroy();
			home.pause().stop().destroy();
		}
	}
}
