/*
 * Stand-in for Google Play services' availability check: it answers 0 (available), so the
 * project's ad requests run against the AdView stand-in.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	/**
	 * This always answers 0 (SUCCESS), unlike Google Play services, which checks the device.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return 0;
	}
}
