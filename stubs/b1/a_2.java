/*
 * Stand-in for the ads SDK's handler, under its short name, that opens the ads consent form. The
 * ads SDK is not rebuilt: a tap only counts as handled.
 */
package b1;

import androidx.preference.Preference;

import z5.c_2;

public class a_2 implements Preference.OnPreferenceClickListener {

    public a_2(c_2 consentManager, a6.a_2 mobileAdsHelper) {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
