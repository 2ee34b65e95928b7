/*
 * Stand-in for the preference library's Preference, as InfoFragment uses it under its short
 * names: a keyed, titled entry of a preference list. A tap runs its handler, else starts its
 * intent.
 */
package androidx.preference;

import android.content.Context;
import android.content.Intent;

import z0.v_2;

public class Preference {

    /** Runs when the preference is tapped; true when it handled the tap. */
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    private final Context context;
    private final String key;
    private final CharSequence title;

    /** The intent a tap starts. */
    public Intent C;
    /** The handlers a tap runs. */
    public OnPreferenceClickListener u, v;
    /** Whether the preference shows. */
    public boolean M = true;
    /** The list to tell when the preference changes. */
    public v_2 W;

    public Preference(Context context, String key, CharSequence title) {
        this.context = context;
        this.key = key;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void performClick() {
        if (u != null && u.onPreferenceClick(this)) {
            return;
        }
        if (v != null && v.onPreferenceClick(this)) {
            return;
        }
        if (C != null) {
            context.startActivity(C);
        }
    }
}
