/*
 * Stand-in for the preference library's PreferenceScreen: the root of a preference list.
 */
package androidx.preference;

import android.content.Context;

public class PreferenceScreen extends PreferenceGroup {

    public PreferenceScreen(Context context, String key, CharSequence title) {
        super(context, key, title);
    }
}
