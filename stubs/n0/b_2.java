/*
 * Stand-in for the ads SDK's handler, under its short name, of the ads display preference. The
 * ads SDK is not rebuilt: a change is only accepted.
 */
package n0;

import a6.a_2;
import androidx.preference.Preference;

public class b_2 implements Preference.OnPreferenceChangeListener {

    public b_2(a_2 mobileAdsHelper) {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
