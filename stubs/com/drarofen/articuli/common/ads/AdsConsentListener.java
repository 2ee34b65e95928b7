/*
 * Stand-in for the handler that opens the ads consent form. The ads SDK is not rebuilt: a tap
 * only counts as handled.
 */
package com.drarofen.articuli.common.ads;

import androidx.preference.Preference;

public class AdsConsentListener implements Preference.OnPreferenceClickListener {

    public AdsConsentListener(ConsentManager consentManager, MobileAdsHelper mobileAdsHelper) {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
