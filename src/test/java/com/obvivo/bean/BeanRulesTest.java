/*
 * Checks values the beans and the history adapter compute: the masked phone, the price shown in a
 * history row, and the mapping of the sex field to a code. Prices go through the adapter's
 * getView, so the format checked is the one a row actually displays.
 */
package com.obvivo.bean;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvivo.adapter.HistoryOrderAdapter;
import com.obvivo.passenger.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeanRulesTest {
	// 打码手机号, 行程价格格式(两位小数, 不分组), 性别映射
	@Test
	public void computedRules() {
		LoginResponseBean login = new LoginResponseBean();
		login.phone = "12345678901";
		assertEquals("123****8901", login.getSecretPhone());

		List<HistoryOrderItemBean> rows = new ArrayList<>();
		// The adapter is given the same list the loop fills, so row i exists before getView(i)
		// asks for it.
		HistoryOrderAdapter adapter = new HistoryOrderAdapter(RuntimeEnvironment.getApplication(), rows);
		float[] prices = {12.5f, 0.5f, 0f, 1234.5f};
		// 1234.5 shows as ¥1234.50, with no grouping separator.
		String[] shown = {"¥12.50", "¥0.50", "¥0.00", "¥1234.50"};
		for (int i = 0; i < prices.length; i++) {
			HistoryOrderItemBean item = new HistoryOrderItemBean();
			item.totalPrice = prices[i];
			rows.add(item);
			// A null convert view makes each call build a fresh row.
			TextView price = adapter.getView(i, null, new FrameLayout(RuntimeEnvironment.getApplication()))
					.findViewById(R.id.item_historyorder_textview_price);
			assertEquals(shown[i], price.getText().toString());
		}

		UserInfoBean user = new UserInfoBean();
		String[] sexes = {null, "男", "", "0", "女", "1"};
		int[] codes = {0, 0, 0, 0, 1, 1};
		for (int i = 0; i < sexes.length; i++) {
			user.sex = sexes[i];
			// Null, empty, "0" and "男" give 0; "女" and "1" give 1.
			assertEquals(sexes[i], codes[i], user.getSex());
		}
	}
}
