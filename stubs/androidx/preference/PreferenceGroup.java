/*
 * Stand-in for the preference library's PreferenceGroup: a preference that holds others.
 */
package androidx.preference;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {

    private final List<Preference> preferences = new ArrayList<Preference>();

    public PreferenceGroup(Context context, String key, CharSequence title) {
        super(context, key, title);
    }

    public void addPreference(Preference preference) {
        preferences.add(preference);
    }

    public List<Preference> getPreferences() {
        return preferences;
    }

    /** The preference with this key among the children and their children, or null. */
    public Preference y(String key) {
        for (Preference preference : preferences) {
            if (key.equals(preference.getKey())) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) preference).y(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
