/*
 * Instance helpers for device and app details: keyboard toggling, screen metrics, a device
 * identifier taken from network hardware addresses with a file-backed fallback, package version
 * lookup, MD5 hex, a multi-line diagnostic report, an installed-package check, bitmap scaling and
 * a duration formatter. getAppInfo draws on getScreenSize and getMacAddress plus package and Build
 * fields. The screen-size, display-height and status-bar methods cast the Context to Activity, so
 * they need an Activity. Failures are mostly logged and answered with a default value rather than
 * thrown.
 */
package com.obvivo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class UtilsBase {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * True shows the keyboard for the field; false hides it using the field's window token. If the
     * input method service is unavailable, nothing happens.
     */
    public void setKeyboardStatus(Context mContext, EditText mEditText, boolean bShow) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        if (bShow)
            imm.showSoftInput(mEditText, 0);
        else
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Produces "widthxheight[density]", for example "1080x1920[3.0]", from the default display;
     * without a window manager it returns "[?]".
     */
    public String getScreenInfo(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        String screenInfo = "[?]";
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            screenInfo = dm.widthPixels + "x" + dm.heightPixels;

            float density = mContext.getResources().getDisplayMetrics().density;
            screenInfo += "[" + density + "]";
        }
        return screenInfo;
    }


    /**
     * Drops the colons from getMacAddress, turning "0A:1B:..." into "0A1B...".
     */
    public String getSimpleMacAddress(Context mContext) {
        String macAddress = getMacAddress(mContext);
        return macAddress.replace(":", "");
    }

    /**
     * Tries three sources in order. First it takes the hardware address of the first interface
     * holding a non-loopback IPv4 address. If that fails, it reads the interface named wlan0.
     * Failing both, it uses an identifier stored in mac.txt, creating a random one on first use.
     * The two placeholder values checked below count as not found.
     */
    public String getMacAddress(Context mContext) {
        String macAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            // The outer loop stops once an address is found; the break below leaves only the inner
            // loop.
            while (macAddress == null && networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaceEnumeration.nextElement();
                Enumeration<InetAddress> inetAddressEnumeration = networkInterface.getInetAddresses();
                while (inetAddressEnumeration.hasMoreElements()) {
                    InetAddress inetAddress = inetAddressEnumeration.nextElement();
                    // A host address containing ':' is IPv6, so only IPv4 addresses are
                    // considered.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(":")) {
                        byte[] macAddressBytes = NetworkInterface.getByInetAddress(inetAddress).getHardwareAddress();
                        if (macAddressBytes != null && macAddressBytes.length > 0) {
                            StringBuilder macAddressBuilder = new StringBuilder();
                            for (int i = 0; i < macAddressBytes.length; i++) {
                                // Each byte becomes two uppercase hex digits joined by colons, so
                                // six bytes give a 17-character string like "0A:1B:2C:3D:4E:5F".
                                macAddressBuilder.append(String.format("%02X", macAddressBytes[i]));
                                if (i < macAddressBytes.length - 1)
                                    macAddressBuilder.append(":");
                            }
                            macAddress = macAddressBuilder.toString().toUpperCase();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogSwitch.e(TAG, e);
        }

        if (null == macAddress || macAddress.equals("02:00:00:00:00:00") || macAddress.equals("00:00:00:00:00:00")) {
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                // The loop does not break, so if more than one interface matches, the last one's
                // address is kept.
                for (NetworkInterface networkInterfac : interfaces) {
                    if (networkInterfac.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = networkInterfac.getHardwareAddress();
                        if (macBytes != null) {
                            StringBuilder macAddressBuilder = new StringBuilder();
                            for (int i = 0; i < macBytes.length; i++) {
                                macAddressBuilder.append(String.format("%02X", macBytes[i]));
                                if (i < macBytes.length - 1)
                                    macAddressBuilder.append(":");
                            }
                            macAddress = macAddressBuilder.toString().toUpperCase();
                        }
                    }

                }
            } catch (Exception e) {
                LogSwitch.e(TAG, e);
                // Any error here resets the value so the file fallback below runs.
                macAddress = null;
            }
        }

        if (null == macAddress || macAddress.equals("02:00:00:00:00:00") || macAddress.equals("00:00:00:00:00:00")) {
            File macFile = new File(mContext.getFilesDir(), "mac.txt");
            StringBuilder macCodeBuilder = new StringBuilder();
            try {
                // Only the first line of mac.txt is used; the stored value is returned as written.
                if (macFile.exists()) {
                    FileInputStream fis = new FileInputStream(macFile);
                    InputStreamReader isr = new InputStreamReader(fis);
                    BufferedReader bre = new BufferedReader(isr);
                    macCodeBuilder.append(bre.readLine());
                    bre.close();
                    isr.close();
                    fis.close();
                    macAddress = macCodeBuilder.toString();
                } else {
                    // The new identifier is "FF:" followed by six random octets, each
                    // (int)(random*255), so in 00..FE. It is saved so later calls return the same
                    // value.
                    if (macFile.createNewFile()) {
                        for (int i = 0; i < 6; i++) {
                            macCodeBuilder.append(String.format("%02X", (int) (Math.random() * 255)));
                            if (i < 5)
                                macCodeBuilder.append(":");
                        }
                        macAddress = "FF:" + macCodeBuilder.toString().toUpperCase();

                        FileOutputStream fos = new FileOutputStream(macFile, false);
                        fos.write(macAddress.getBytes());
                        fos.close();
                    }
                }

            } catch (Exception e) {
                LogSwitch.e(TAG, e);
                for (int i = 0; i < 6; i++) {
                    macCodeBuilder.append(String.format("%02X", (int) (Math.random() * 255)));
                    if (i < 5)
                        macCodeBuilder.append(":");
                }
                macAddress = "EE:" + macCodeBuilder.toString().toUpperCase();
            }
        }
        return macAddress;
    }

    /**
     * Returns null when the package lookup fails.
     */
    public String getVertionName(Context mContext) {
        String vertionName = null;
        try {
            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            vertionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogSwitch.e(TAG, e);
        }
        return vertionName;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public int getVertionCode(Context mContext) {
        int vertionCode = 0;
        try {
            PackageInfo pinfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            vertionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogSwitch.e(TAG, e);
        }
        return vertionCode;
    }

    /**
     * The Context must be an Activity or the cast throws ClassCastException; the result is
     * "widthxheight" in pixels.
     */
    public String getScreenSize(Context mContext) {
        DisplayMetrics outMetrics = new DisplayMetrics();//DisplayMetrics是一个描述普通显示信息的结构,
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);//取得窗口属性
        return outMetrics.widthPixels + "x" + outMetrics.heightPixels;
    }

    public int[] getScreenArray(Context mContext) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    /**
     * Full display height minus the top of the window's visible frame, the same value
     * getStatusBarHeight returns; for example 1920 - 72 = 1848.
     */
    public int getDisplayHeight(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        height -= statusBarHeight;
        return height;
    }

    public int getStatusBarHeight(Context mContext) {
        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Returns 32 lowercase hex digits. On any exception, including a null input, it logs and
     * returns the input unchanged.
     */
    public String stringToMD5(String plainText) {
        String strResult = plainText;
        try {
            byte[] btResult = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
            StringBuilder buf = new StringBuilder(btResult.length * 2);
            for (byte b : btResult) {
                // Pads values below 0x10 with a leading zero so every byte takes two digits, for
                // example 0x0a gives "0a".
                if ((b & 0xff) < 0x10)
                    buf.append("0");
                buf.append(Integer.toHexString(b & 0xff));
            }
            strResult = buf.toString();
        } catch (Exception e) {
            LogSwitch.e(TAG, e);
        }
        return strResult;
    }

    /**
     * Builds newline-separated lines with Chinese labels: date, package, versions, brand, model,
     * screen size, OS release and SDK, then address. The version lines are skipped if the lookup
     * throws. Calling it needs an Activity because of getScreenSize, and it may create mac.txt
     * through getMacAddress.
     */
    public String getAppInfo(Context mContext) {
        String appInfo = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        appInfo += "日志日期:" + formatter.format(date) + "\n";

        appInfo += "软件包名:" + mContext.getPackageName() + "\n";
        try {
            String pkName = mContext.getPackageName();
            appInfo += "软件版本:" + mContext.getPackageManager().getPackageInfo(pkName, 0).versionName + "\n";
            appInfo += "代码版本:" + mContext.getPackageManager().getPackageInfo(pkName, 0).versionCode + "\n";
        } catch (Exception e) {
            LogSwitch.e(TAG, e);
        }
        appInfo += "手机品牌:" + android.os.Build.BRAND + "\n";
        appInfo += "手机型号:" + android.os.Build.MODEL + "\n";

        appInfo += "屏幕大小:" + getScreenSize(mContext) + "\n";

        appInfo += "系统版本:" + android.os.Build.VERSION.RELEASE;
        appInfo += " (SDK:" + android.os.Build.VERSION.SDK_INT + ")" + "\n";


        appInfo += "物理地址:" + getMacAddress(mContext) + "\n";
        return appInfo;
    }

 

    /**
     * The argument is a package name; a lookup failure means not installed and is logged.
     */
    public boolean isAppInstalled(Context mContext, String uri) {
        boolean installed = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            pm.getPackageInfo(uri, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            LogSwitch.e(TAG, e);
        }
        return installed;
    }
	//修改图片大小适配
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) newWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Truncates to whole seconds, then emits hours and minutes; seconds are dropped, and under 60
     * seconds it returns "". For example 3750 gives "1小时", leaves 150, and (150+1)/60 = 2 adds
     * "2分".
     */
    public String toFriendlyTime(float time) {
        int wTime = (int) time;
        String formatTime = "";
        if (wTime >= 3600) {
            formatTime += wTime / 3600 + "小时";
            wTime = wTime % 3600;
        }
        if (wTime >= 60) {
            formatTime += (wTime + 1) / 60 + "分";
        }
        return formatTime;
    }
}
