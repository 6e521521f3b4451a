package com.activity.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.activity.main.HomeActivity;
import com.obvivo.bean.LoginResponseBean;
import com.obvivo.data.Preferences;
import com.obvivo.passenger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testutil.Stage;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

	@Before
	public void setUp() {
		Stage.server();
	}

	// Eleven phone digits, the SMS code, sign-in saves the user and opens the map; back returns from the code step
	@Test
	public void signsInWithSmsCode() throws Exception {
		ActivityController<VerifyActivity> c = Robolectric.buildActivity(VerifyActivity.class).setup();
		VerifyActivity a = c.get();
		type(a.etPhones, "13900000003");
		assertTrue(a.etPhones[10].hasFocus());
		toCodeStep(a);
		assertTrue(a.tvCodeRemind.getText().toString().contains("0003"));
		click(a, R.id.activity_registverify_imageview_back);
		assertEquals(View.VISIBLE, a.layoutPhone.getVisibility());
		assertEquals(View.GONE, a.layoutCode.getVisibility());
		assertEquals(a.getString(R.string.nextstep), a.tvNextStep.getText().toString());
		assertFalse(a.isFinishing());

		toCodeStep(a);
		type(a.etCodes, Stage.smsCode("13900000003"));
		click(a, R.id.activity_registverify_textview_nextstep);
		assertTrue(Stage.pumpUntil(10000, () -> shadowOf(a).peekNextStartedActivity() != null));
		assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		LoginResponseBean saved = Preferences.getInstance(a).getByPreferences("Prefence_User", LoginResponseBean.class);
		assertEquals("13900000003", saved.phone);
		assertFalse(saved.token.isEmpty());
		assertTrue(a.isFinishing());
		c.pause().stop().destroy();
	}

	// A wrong phone length, a wrong code length and a code that doesn't match are refused with toasts
	@Test
	public void refusesWrongPhoneOrCode() throws Exception {
		ActivityController<VerifyActivity> c = Robolectric.buildActivity(VerifyActivity.class).setup();
		VerifyActivity a = c.get();
		type(a.etPhones, "1390000003");
		click(a, R.id.activity_registverify_textview_nextstep);
		assertEquals(a.getString(R.string.input_errormobile), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.layoutPhone.getVisibility());

		// one press of delete in the empty last box clears one box back
		delete(a);
		assertEquals("", a.etPhones[9].getText().toString());
		assertEquals("0", a.etPhones[8].getText().toString());
		assertTrue(a.etPhones[9].hasFocus());
		type(a.etPhones, "13900000031");
		toCodeStep(a);
		type(a.etCodes, "123");
		delete(a);
		assertEquals("", a.etCodes[2].getText().toString());
		assertEquals("2", a.etCodes[1].getText().toString());
		click(a, R.id.activity_registverify_textview_nextstep);
		assertEquals(a.getString(R.string.input_codeinfo), ShadowToast.getTextOfLatestToast());
		type(a.etCodes, String.format("%04d", (Integer.parseInt(Stage.smsCode("13900000031")) + 1) % 10000));
		click(a, R.id.activity_registverify_textview_nextstep);
		// the stand-in checks the code at sign-in and refuses it
		assertTrue(Stage.pumpUntil(10000, () -> a.getString(R.string.input_errorcode).equals(Stage.remind())));
		assertNull(shadowOf(a).getNextStartedActivity());
		c.pause().stop().destroy();
	}

	private static void type(EditText[] boxes, String digits) {
		for (int i = 0; i < boxes.length; i++) boxes[i].setText(i < digits.length() ? digits.substring(i, i + 1) : "");
	}

	/** One press of delete as a keyboard sends it to the focused window: down, then up. */
	private static void delete(VerifyActivity a) {
		a.onWindowFocusChanged(true);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}

	/** Clicks, then idles so the debounced click handler is ready again. */
	private static void click(VerifyActivity a, int id) {
		a.findViewById(id).performClick();
		Stage.pump(0);
	}

	/** Next step, then waits for the code to be sent. */
	private static void toCodeStep(VerifyActivity a) {
		click(a, R.id.activity_registverify_textview_nextstep);
		assertEquals(View.VISIBLE, a.layoutCode.getVisibility());
		assertTrue(Stage.pumpUntil(10000, () -> a.tvCodeRemind.getVisibility() == View.VISIBLE));
	}

}
