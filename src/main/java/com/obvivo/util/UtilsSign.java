/*
 * Tells whether this app's installed package is signed with a certificate whose serial number
 * matches one fixed value, by scanning the installed packages together with their signatures.
 */
package com.obvivo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

//通过签名验证包的有效性
public class UtilsSign {

	private final String TAG = getClass().getSimpleName();

	public boolean isRightKey(Context context) {
		boolean result = false;
		//必须带GET_SIGNATURES标志，才能获取到证书信息
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
		// Packages are skipped until the one named like this app is found, and only its first
		// signature is checked.
		for (PackageInfo info : packs) {
			String packageName = info.packageName;
			if (packageName.equals(context.getPackageName()) == false) {
				continue;
			} else {
				try {
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					ByteArrayInputStream bi = new ByteArrayInputStream(info.signatures[0].toByteArray());
					X509Certificate cert = (X509Certificate) cf.generateCertificate(bi);
					bi.close();
					String keyString = cert.getSerialNumber().toString().trim();  //证书序列号
					// On a mismatch or a parse failure the loop goes on, but no other package has
					// the same name, so the result stays false.
					if (!keyString.equals("480381536")) {
						continue;
					}
					result = true;
				} catch (Exception e) {
					LogSwitch.e(TAG, e);
					continue;
				}
				break;
			}
		}
		return result;
	}
}
