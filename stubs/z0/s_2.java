/*
 * Stand-in for the preference library's PreferenceFragment, under its short name, built on this
 * version's android.app fragments: S builds the preferences once on create, T shows a screen's
 * visible preferences as a list, and a tap on a row runs that preference.
 */
package z0;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.preference.PreferenceScreen;

public abstract class s_2 extends Fragment {

    /** The preference manager. */
    public a0_2 k0;

    private v_2 adapter;
    private ListView list;

    public abstract void S(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        k0 = new a0_2();
        S(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.getItem(position).performClick();
            }
        });
        return list;
    }

    public void T(PreferenceScreen screen) {
        k0.g = screen;
        adapter = new v_2(screen);
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    public Context M() {
        return getContext();
    }

    public Resources o() {
        return getResources();
    }

    public Activity L() {
        return getActivity();
    }

    public Context i() {
        return getContext();
    }
}
