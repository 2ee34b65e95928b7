/*
 * Stand-in for the ads SDK's handler, under its short name, that opens the ads display. The ads
 * SDK is not rebuilt: a tap only counts as handled.
 */
package n0;

import a6.a_2;
import androidx.preference.Preference;

public class b_2 implements Preference.OnPreferenceClickListener {

    public b_2(a_2 mobileAdsHelper) {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return true;
    }
}
