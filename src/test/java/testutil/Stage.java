package testutil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.StandInServer;

/** The test host: one stand-in server on 127.0.0.1, the app's address settings pointed at it, and looper pumping. */
public final class Stage {
	private static StandInServer server;

	/** Starts the stand-in once and sets the settings; call before the app's NetUrl is first touched. */
	public static synchronized StandInServer server() {
		if (server == null) {
			try {
				server = new StandInServer();
				server.start(0, 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("passenger.http", "http://127.0.0.1:" + server.getHttpPort() + "/");
			System.setProperty("passenger.tcp", "127.0.0.1:" + server.getTcpPort());
		}
		return server;
	}

	/** Lets real time pass for background work (OkHttp, the TCP reader, Glide), idling the main looper as it goes. */
	public static void pump(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}

	/** Clicks like a user, then idles so ButterKnife's debounced click handler is ready again. */
	public static void click(android.view.View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Pumps until the condition holds, at most the given real time. */
	public static boolean pumpUntil(long millis, java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			pump(20);
		}
		return true;
	}

	/** Calls an API path of the stand-in the way the app does (form fields sign and param). */
	public static JSONObject api(String path, Object param) {
		String body = "sign=t&param=" + URLEncoder.encode(JSON.toJSONString(param), StandardCharsets.UTF_8);
		return JSON.parseObject(request(path, body));
	}

	/** Plays the driver: e.g. driver("accept", "order=10001&name=王师傅&plate=闽D12345"). */
	public static JSONObject driver(String action, String query) {
		return JSON.parseObject(request("driver/" + action, query));
	}

	/** Signs a phone up through the stand-in's SMS sign-in and returns the login answer. */
	public static JSONObject signUp(String phone) {
		JSONObject p = new JSONObject();
		p.put("phone", phone);
		api("p_getMsgCode", p);
		p.put("code", smsCode(phone));
		return api("p_smsLogin", p);
	}

	/** The code the stand-in sent by SMS. */
	public static String smsCode(String phone) {
		synchronized (server()) {
			return server().codes.get(phone);
		}
	}

	/** The text of the newest dialog's loading line, or null. */
	public static String remind() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.TextView tv = d == null ? null : d.findViewById(com.obvivo.passenger.R.id.layout_loading_textview_remind);
		return tv == null ? null : tv.getText().toString();
	}

	private static String request(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server().getHttpPort() + "/" + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
