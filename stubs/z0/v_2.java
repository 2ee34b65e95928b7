/*
 * Stand-in for the preference library's list adapter, under its short name: lists the visible
 * preferences of a screen; g and h bring it up to date after a preference changes.
 */
package z0;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

public class v_2 extends BaseAdapter {

    public final Handler g = new Handler(Looper.getMainLooper());
    public final j_2 h = new j_2(this);

    private final PreferenceScreen screen;
    private final List<Preference> visible = new ArrayList<Preference>();

    public v_2(PreferenceScreen screen) {
        this.screen = screen;
        for (Preference preference : screen.getPreferences()) {
            preference.W = this;
        }
        sync();
    }

    /** Lists the preferences that show now. */
    public void sync() {
        visible.clear();
        for (Preference preference : screen.getPreferences()) {
            if (preference.M) {
                visible.add(preference);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visible.size();
    }

    @Override
    public Preference getItem(int position) {
        return visible.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getItem(position).getTitle());
        return view;
    }
}
