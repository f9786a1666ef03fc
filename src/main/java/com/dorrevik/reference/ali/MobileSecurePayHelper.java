/*
 * Detects the Alipay app (package com.alipay.android.app), which carries the secure-pay service.
 */
package com.dorrevik.reference.ali;

import android.content.Context;
import android.content.pm.PackageManager;

public class MobileSecurePayHelper {

	/**
	 * Package-private so other classes of this package can use the same name.
	 */
	static final String ALIPAY_PACKAGE = "com.alipay.android.app";
	private Context mContext;

	public MobileSecurePayHelper(Context context) {
		mContext = context;
	}

	/**
	 * Asks the package manager for the package with no flags; only NameNotFoundException, which
	 * means the package is not installed, is mapped to false.
	 */
	public boolean detectMobile_sp() {
		try {
			mContext.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
