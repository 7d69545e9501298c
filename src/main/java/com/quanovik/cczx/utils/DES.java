package com.quanovik.cczx.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES with the app's fixed key; the cipher text is Base64, so it can be stored in text files and
 * sent as a form field.
 */
public class DES {

	private static final SecretKeySpec KEY = new SecretKeySpec("cczx2013".getBytes(), "DES");

	public String encrypt(String text) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")),
					Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String decrypt(String text) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)),
					"UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private Cipher cipher(int mode) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, KEY);
		return cipher;
	}
}
