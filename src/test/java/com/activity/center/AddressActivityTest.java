/*
 * Robolectric tests for the saved-address screen. Each test seeds a list of addresses under the
 * UsualAddress preference key, starts AddressActivity through a controller, reads the rendered row
 * names and clicks row delete buttons. Results are checked three ways: the rows shown, the names
 * read back from the stored JSON, and, in one test, the EventBus commands this class receives
 * through its subscriber.
 */
package com.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvivo.bean.AmapAddressBean;
import com.obvivo.bean.EventBean;
import com.obvivo.data.Preferences;
import com.obvivo.passenger.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {
	/**
	 * Filled by onEvent on the posting thread, since the default subscriber thread mode delivers
	 * synchronously; events posted before the test registers are not seen.
	 */
	private final List<Integer> events = new ArrayList<>();
	private ActivityController<AddressActivity> controller;

	@Subscribe
	public void onEvent(EventBean event) {
		events.add(event.cmd);
	}

	@After
	public void tearDown() {
		// The guards let teardown work for tests that never registered or never opened an
		// activity.
		if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
		if (controller != null) controller.pause().stop().destroy();
	}

	// The saved list is shown; delete removes the row, saves the list and tells the map to reload it
	@Test
	public void showsSavedListAndDeletes() {
		AddressActivity a = open("家", "公司");
		ListView list = a.findViewById(R.id.activity_settingaddress_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.activity_settingaddress_imageview_nodata).getVisibility());
		assertEquals("[家, 公司]", shown(list).toString());

		EventBus.getDefault().register(this);
		delete(list, 0);
		assertEquals("[公司]", shown(list).toString());
		assertEquals("[公司]", saved().toString());
		assertTrue(events.contains(EventBean.CMD_Home_UsedAddress));
	}

	// Delete rules: nothing saved shows the no-data image; a middle delete keeps the order; deleting the last leaves an empty saved list
	@Test
	public void deleteKeepsOrderAndLastShowsNoData() {
		AddressActivity a = open();
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_settingaddress_imageview_nodata).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.activity_settingaddress_listview).getVisibility());
		// Destroys the first activity before open replaces the controller, which leaves tearDown
		// only the second one to destroy.
		controller.pause().stop().destroy();

		a = open("A", "B", "C");
		ListView list = a.findViewById(R.id.activity_settingaddress_listview);
		// From A, B, C, deleting row 1 removes B. Deleting rows 1 and then 0 removes C and then A,
		// which leaves no rows.
		delete(list, 1);
		assertEquals("[A, C]", shown(list).toString());
		assertEquals("[A, C]", saved().toString());
		delete(list, 1);
		delete(list, 0);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.activity_settingaddress_imageview_nodata).getVisibility());
		// After the last delete, the stored value is the raw JSON text of an empty array.
		assertEquals("[]", Preferences.getInstance(a).getByPreferences("UsualAddress"));
	}

	private AddressActivity open(String... names) {
		// With no names nothing is written, so the screen starts with whatever the fresh test
		// application holds under the key.
		if (names.length > 0) {
			List<AmapAddressBean> places = new ArrayList<>();
			for (String name : names) {
				AmapAddressBean p = new AmapAddressBean();
				p.name = name;
				p.address = name + "路1号";
				p.lat = 24.5;
				p.lon = 118.1;
				places.add(p);
			}
			Preferences.getInstance(RuntimeEnvironment.getApplication()).saveToPreferences("UsualAddress", places);
		}
		controller = Robolectric.buildActivity(AddressActivity.class).setup();
		return controller.get();
	}

	/**
	 * populateItems lays out the list's children so getChildAt sees the adapter's current rows;
	 * only laid-out children are read.
	 */
	private static List<String> shown(ListView list) {
		shadowOf(list).populateItems();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.item_settingaddress_textview_name)).getText().toString());
		}
		return names;
	}

	private static void delete(ListView list, int row) {
		// Layout is redone before each click because the previous delete changed the adapter's
		// rows.
		shadowOf(list).populateItems();
		list.getChildAt(row).findViewById(R.id.item_settingaddress_textview_delete).performClick();
	}

	private static List<String> saved() {
		List<String> names = new ArrayList<>();
		String json = Preferences.getInstance(RuntimeEnvironment.getApplication()).getByPreferences("UsualAddress");
		for (AmapAddressBean p : JSON.parseArray(json, AmapAddressBean.class)) names.add(p.name);
		return names;
	}
}
