/* Stand-in for a Google Mobile Ads call of ShowChaptersActivity: no ad service is here, so every load fails. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
