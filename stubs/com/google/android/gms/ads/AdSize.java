// Stand-in for Google's mobile ads SDK: the banner size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {
	/**
	 * Holds no dimensions here, unlike the SDK's 320x50 dp banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
