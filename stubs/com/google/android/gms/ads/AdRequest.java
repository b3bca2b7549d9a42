// Stand-in for Google's mobile ads SDK: an empty ad request and its builder.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
