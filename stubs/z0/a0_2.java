/*
 * Stand-in for the preference library's PreferenceManager, under its short name: reads preference
 * XML resources and holds the screen on show.
 */
package z0;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

public class a0_2 {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The screen on show. */
    public PreferenceScreen g;

    /**
     * Reads the preferences of the XML resource into root, or into a new screen when root is null,
     * and returns that screen.
     */
    public PreferenceScreen d(Context context, int xmlResource, PreferenceScreen root) {
        PreferenceScreen screen = root;
        Deque<Preference> open = new ArrayDeque<Preference>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlResource)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG) {
                    open.pop();
                } else if (event == XmlPullParser.START_TAG) {
                    String key = attribute(context, parser, "key");
                    String title = attribute(context, parser, "title");
                    Preference preference;
                    if (open.isEmpty()) {
                        preference = screen != null ? screen : new PreferenceScreen(context, key, title);
                        screen = (PreferenceScreen) preference;
                    } else {
                        preference = "PreferenceScreen".equals(parser.getName())
                                ? new PreferenceScreen(context, key, title) : new Preference(context, key, title);
                        ((PreferenceGroup) open.peek()).addPreference(preference);
                    }
                    open.push(preference);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Cannot read preferences from resource " + xmlResource, e);
        }
        return screen;
    }

    private static String attribute(Context context, XmlResourceParser parser, String name) {
        int resource = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        return resource != 0 ? context.getString(resource) : parser.getAttributeValue(ANDROID_NS, name);
    }
}
