/*
 * Wraps one private SharedPreferences file named passenger. Strings are stored as they are and any
 * other object as fastjson text. Reads return null for a missing key.
 */
package com.obvivo.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 本地存储: 一个 SharedPreferences 文件, 字符串原样保存, 其它对象存为 JSON
 */
public class Preferences {
	private final SharedPreferences preferences;

	private Preferences(Context context) {
		preferences = context.getSharedPreferences("passenger", Context.MODE_PRIVATE);
	}

	/**SharedPreferences 由系统缓存, 这里每次包装一个新对象*/
	public static Preferences getInstance(Context context) {
		return new Preferences(context);
	}

	public String getByPreferences(String key) {
		return preferences.getString(key, null);
	}

	public <T> T getByPreferences(String key, Class<T> clazz) {
		String json = getByPreferences(key);
		// Pair this with a key written as a single object; parseArray below is for keys written
		// from a list.
		return json == null ? null : JSON.parseObject(json, clazz);
	}

	public <T> List<T> getByPreferenceses(String key, Class<T> clazz) {
		String json = getByPreferences(key);
		return json == null ? null : JSON.parseArray(json, clazz);
	}

	/**null 时删除该项*/
	public void saveToPreferences(String key, Object value) {
		SharedPreferences.Editor editor = preferences.edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof String) {
			editor.putString(key, (String) value);
		} else {
			editor.putString(key, JSON.toJSONString(value));
		}
		// apply commits to memory at once and writes to disk in the background, so a read right
		// after sees the new value.
		editor.apply();
	}
}
