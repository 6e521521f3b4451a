/*
 * Converts strings to and from Base64 ciphertext with two schemes: RSA, with keys held in
 * constants, and triple DES in CBC mode, with a key and vector read from the current UserSession.
 * Each call builds its key and Cipher afresh, so calls share no cipher state. Every method catches
 * all exceptions, logs them through LogSwitch and returns null. The triple DES methods also return
 * null when the session has no Des3Bean, so callers must check the result for null.
 */
package com.obvivo.util;

import android.util.Base64;

import com.obvivo.bean.Des3Bean;
import com.obvivo.data.UserSession;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UtilsEncode {

	private static final String TAG= UtilsEncode.class.getSimpleName();

	private static final String Des3Provider = "desede/CBC/PKCS5Padding";
	private static final String Des3Type = "DESede";
	private static final String EncodeType = "UTF-8";

	private static final String RsaType = "RSA/ECB/PKCS1Padding";//RSA全称：RSA/ECB/PKCS1Padding、RSA
	private static final String RsaName = "RSA";
	/**
	 * Ciphertext is cut into chunks of this many bytes and each chunk gets its own doFinal call,
	 * so this value must equal the block size of the RSA key in use.
	 */
	private static final int MaxLength = 128;//"RSA/ECB/PKCS1Padding" 找到的bc一次rsa支持的最高长度……
	private static final String privateKey = "YOUR_RSA_PRIVATE_KEY";

	private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCerrVt40QUoW4NknYx6W9KgzsZ\n" +
					"Hax9Wk3NAy/usICXSMJA0KFw5Qr+eXyRdM8rJn08J0wOmP6bkVJfUIi1wKQobt4o\n" +
					"2fX6jaBTqSYZ15skY9z//5Wi0TsCp0BD8MgmMRYrhUdmTtH4XywUtK91VQHXwMF3\n" +
					"WFmDAwT03djGouhFSQIDAQAB";

	/***
	 * 使用rsa私钥加密串.
	 */
	public static String encodeByRsaPrivate(String content) {
		String result = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			// The key factory is requested from the "BC" provider by name; if that provider is not
			// registered, getInstance throws and the method returns null.
			KeyFactory keyf = KeyFactory.getInstance(RsaName, "BC");
			PrivateKey privat = keyf.generatePrivate(priPKCS8);
			Cipher cp = Cipher.getInstance(RsaType);
			cp.init(Cipher.ENCRYPT_MODE, privat);
			// Unlike decodeByRsaPublic, the whole input goes to one doFinal call, so after PKCS1
			// padding it must fit in one RSA block or doFinal throws and null is returned.
			byte[] bigdata = content.getBytes("UTF-8");
			result = Base64.encodeToString(cp.doFinal(bigdata), Base64.DEFAULT);
		} catch (Exception e) {
			LogSwitch.e(TAG, e);
		}
		return result;
	}
	
	/***
	 * 使用rsa公钥解密串.
	 */
	public static String decodeByRsaPublic(String content) {
		String result = null;
		try {
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
			KeyFactory keyFactory = KeyFactory.getInstance(RsaName);
			PublicKey keyPublic = keyFactory.generatePublic(keySpec);
			Cipher cp = Cipher.getInstance(RsaType);
			cp.init(Cipher.DECRYPT_MODE, keyPublic);
			byte[] datas = Base64.decode(content, Base64.DEFAULT);
			int inputLen = datas.length;
			StringBuilder builder = new StringBuilder();
			int offSet = 0;
			byte[] cache;
			// 对数据分段解密
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > MaxLength) {
					cache = new byte[MaxLength];
				}
				else {
					cache = new byte[inputLen - offSet];
				}
				System.arraycopy(datas, offSet, cache, 0, cache.length);
				offSet += cache.length;
				byte[] decryptedData = cp.doFinal(cache);
				// The decrypted bytes are turned into text with the platform default charset, not
				// EncodeType.
				builder.append(new String(decryptedData));
			}
			result = builder.toString();
			// An empty result, including from empty input where the loop never runs, is reported
			// as null, just like a failure.
			if (result.length() == 0) {
				result = null;
			}
		} catch (Exception e) {
			LogSwitch.e(TAG, e);
		}
		return result;
	}

	/***
	 * 使用des3加密串.
	 */
	public static String encodeByDes3(String content) {
		String result = null;
		try {
			Des3Bean des3 = UserSession.getInstance().getDes3();
			if(des3!=null) {
				// The key is the default-charset bytes of the session string; DESedeKeySpec uses
				// the first 24 bytes and throws if there are fewer.
				DESedeKeySpec deskey = new DESedeKeySpec(des3.key.getBytes());
				SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(Des3Type);
				Cipher cp = Cipher.getInstance(Des3Provider);
				// CBC needs an 8-byte vector, so init throws if the session vector's bytes have
				// another length.
				IvParameterSpec ips = new IvParameterSpec(des3.vector.getBytes());
				cp.init(Cipher.ENCRYPT_MODE, keyfactory.generateSecret(deskey), ips);
				byte[] bs = cp.doFinal(content.getBytes(EncodeType));

				// Base64.DEFAULT wraps the output with newlines, and decodeByDes3 accepts them
				// when it decodes.
				result = new String(Base64.encode(bs, Base64.DEFAULT));
			}
		} catch (Exception e) {
			LogSwitch.e(TAG, e);
		}
		return result;
	}
	
	/***
	 * 使用des3解密串.
	 */
	public static String decodeByDes3(String content) {
		String result = null;
		try {
			Des3Bean des3 = UserSession.getInstance().getDes3();
			if(des3!=null) {
				DESedeKeySpec deskey = new DESedeKeySpec(des3.key.getBytes());
				SecretKeyFactory keyfactory = SecretKeyFactory.getInstance(Des3Type);
				Cipher cp = Cipher.getInstance(Des3Provider);
				IvParameterSpec ips = new IvParameterSpec(des3.vector.getBytes());
				cp.init(Cipher.DECRYPT_MODE, keyfactory.generateSecret(deskey), ips);//必须与加密方式完全一致
				// Undoes encodeByDes3 step by step: Base64 decode, decrypt, then read the bytes as
				// UTF-8.
				byte[] bs = Base64.decode(content, Base64.DEFAULT);
				bs = cp.doFinal(bs);
				result = new String(bs, EncodeType);
			}
		} catch (Exception e) {
			LogSwitch.e(TAG, e);
		}
		return result;
	}
}
