/*
 * Stand-in for the ads helper that InfoFragment hands to its ads preferences. The ads SDK is not
 * rebuilt: this only lets InfoFragment run.
 */
package com.drarofen.articuli.common.ads;

import android.content.Context;

public class MobileAdsHelper {

    public MobileAdsHelper(Context context) {
    }
}
