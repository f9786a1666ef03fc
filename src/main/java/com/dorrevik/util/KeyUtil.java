/*
 * Returns a per-device key and caches the first non-empty one in a static field for the life of
 * the process. It tries, in order, the telephony device ID, the subscriber ID, and the first line
 * of a key file on external storage. Failing those, it makes a random UUID and writes it to that
 * file so later runs can read it back.
 */
package com.dorrevik.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * 该类用于生成或获取SDK中唯一标识用户的key
 * 
 */
public class KeyUtil {
	public static final String SDK_DIR_NAME = "/dorrevik/SDK/";
	public static final String SDK_FILE_NAME = "key.dorrevik";
	private static String KEY;

	/**
	 * 获取用户的key
	 */
	public static String getKey(Context context) {

		// Once KEY is non-empty, every later call returns here without touching telephony or
		// storage.
		if (!TextUtils.isEmpty(KEY)) {
			return KEY;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception from the telephony lookup is printed and the next source is tried; a
			// null or empty result falls through the same way.
			KEY = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(KEY)) {
			return KEY;
		}

		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			KEY = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(KEY)) {
			return KEY;
		}
		{
			String sdkRootDirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();

			File dir = new File(sdkRootDirPath + SDK_DIR_NAME);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File keyFile = new File(dir, SDK_FILE_NAME);

			if (keyFile.exists()) {
				FileReader fr = null;
				BufferedReader bufr = null;
				try {
					fr = new FileReader(keyFile);
					bufr = new BufferedReader(fr);
					// Only the first line is used. A read failure is ignored and leaves KEY empty,
					// so a new UUID is made below.
					KEY = bufr.readLine();
				} catch (Exception e) {
				} finally {
					if (bufr != null) {
						try {
							bufr.close();
						} catch (IOException e) {
						}
					}
					if (fr != null) {
						try {
							fr.close();
						} catch (IOException e) {
						}
					}
				}
			}

			if (!TextUtils.isEmpty(KEY)) {
				return KEY;
			}
			KEY = UUID.randomUUID().toString();
			// The old file is deleted and recreated so the new UUID replaces whatever empty or
			// unreadable content it held.
			if (keyFile.exists()) {
				keyFile.delete();
			}
			try {
				keyFile.createNewFile();
				BufferedWriter bw = null;
				try {
					bw = new BufferedWriter(new FileWriter(keyFile));
					// Write errors are swallowed. The UUID is still returned and cached for this
					// process, but it is not saved for later ones.
					bw.write(KEY);
				} catch (Exception e) {
				} finally {
					if (bw != null) {
						try {
							bw.close();
						} catch (IOException e) {
						}
					}
				}
			} catch (IOException e) {

			}

		}

		return KEY;

	}
}
