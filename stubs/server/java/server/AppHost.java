// The host's part for running the app here (what a phone's system does), written for this project:
// starts the stand-in server on 127.0.0.1 and points the app at it, grants location and gives a GPS fix
// in 厦门市, launches WelcomeActivity under Robolectric and follows the screens it opens, printing each
// screen's visible texts, and writes the last screen to target/screen.png.
// Run: mvn test -Dtest=AppHost   (-Dphone=13800138000 also signs in by SMS like a user and goes on to the map)
package server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.activity.main.WelcomeActivity;
import com.activity.regist.VerifyActivity;
import com.obvivo.passenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = AppHost.CityGeocoder.class)
public class AppHost {
    private StandInServer server;
    private Activity activity;

    @Test
    public void start() throws Exception {
        server = new StandInServer();
        server.start(0, 0);
        System.setProperty("passenger.http", "http://127.0.0.1:" + server.getHttpPort() + "/");
        System.setProperty("passenger.tcp", "127.0.0.1:" + server.getTcpPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (true) {
            // 启动页自己跳转; 其余页面等用户, 只让网络和定位走一会儿
            pumpUntil(activity instanceof WelcomeActivity ? 30000 : 5000, () -> shadowOf(activity).peekNextStartedActivity() != null);
            show();
            String phone = System.getProperty("phone");
            if (phone != null && activity instanceof VerifyActivity) signIn(phone);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        File png = new File("target/screen.png");
        View decor = activity.getWindow().getDecorView(); // 1080x1920: the window of the qualifiers above
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        server.stop();
    }

    // 像用户一样: 每个输入框一位数字输入手机号, 下一步, 再输入短信验证码, 完成
    private void signIn(String phone) throws Exception {
        type(phone);
        activity.findViewById(R.id.activity_registverify_textview_nextstep).performClick();
        pumpUntil(30000, () -> activity.findViewById(R.id.layout_verify_code_textview_remind).isShown());
        type(sms(phone));
        show();
        activity.findViewById(R.id.activity_registverify_textview_nextstep).performClick();
        pumpUntil(30000, () -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    private void type(String digits) {
        List<View> boxes = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), new ArrayList<>(), boxes);
        for (int i = 0; i < digits.length() && i < boxes.size(); i++) ((EditText) boxes.get(i)).setText(digits.substring(i, i + 1));
    }

    // 手机收到的短信: 服务端为该号码发出的验证码
    private String sms(String phone) {
        synchronized (server) {
            return server.codes.get(phone);
        }
    }

    private void show() {
        List<String> texts = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), texts, new ArrayList<>());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) walk(dialog.getWindow().getDecorView(), texts, new ArrayList<>());
        System.out.println("== " + activity.getClass().getName());
        for (String text : texts) System.out.println("  " + text);
    }

    private static void walk(View view, List<String> texts, List<View> boxes) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() == 0 && tv instanceof EditText ? tv.getHint() : tv.getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
            if (tv instanceof EditText) boxes.add(tv);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i), texts, boxes);
    }

    // GPS 定位: 厦门市人民政府附近
    private static void locate(Context context) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.4797);
        fix.setLongitude(118.0892);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    // 真实时间流逝 (网络, TCP), 主线程消息循环随之运行, 时钟前进; GPS 约每 2.5 s 一次定位
    private static void pumpUntil(long millis, BooleanSupplier done) throws InterruptedException {
        for (long steps = millis / 20; steps >= 0 && !done.getAsBoolean(); steps--) {
            if (steps % 25 == 0) locate(RuntimeEnvironment.getApplication());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The platform's geocoder: every place is in 厦门市 (the city of the shipped place list). */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("福建省");
            address.setLocality("厦门市");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }
}
