/*
 * Stand-in for Google Play services' ad request, an ad service that is not rebuilt here.
 */
package com.google.android.gms.ads;

/**
 * The builder here builds an empty request, unlike Google Play services, where the request carries
 * the builder's settings.
 */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
