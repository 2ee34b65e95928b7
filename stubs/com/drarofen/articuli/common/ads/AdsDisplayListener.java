/*
 * Stand-in for the handler of the ads display preference. The ads SDK is not rebuilt: a change
 * is only accepted.
 */
package com.drarofen.articuli.common.ads;

import androidx.preference.Preference;

public class AdsDisplayListener implements Preference.OnPreferenceChangeListener {

    public AdsDisplayListener(MobileAdsHelper mobileAdsHelper) {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
