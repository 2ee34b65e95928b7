/*
 * Lets an action bar tab show one fragment in R.id.main_container. The fragment is built on the
 * first select and then kept in this listener, so later selects reattach the same instance with
 * its state. Unselect detaches it, and reselect does nothing.
 */
package com.drarofen.articuli.common.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import com.drarofen.articuli.common.R;

/**
 * Shows one tab's fragment in R.id.main_container: the first select adds it under its tag, later
 * selects attach it again, and an unselect detaches it.
 */
public class TabListener<T extends Fragment> implements ActionBar.TabListener {
    private final Activity activity;
    private final String tag;
    private final Class<T> fragmentClass;
    private Fragment fragment;

    public TabListener(Activity activity, String tag, Class<T> fragmentClass) {
        this.activity = activity;
        this.tag = tag;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (fragment == null) {
            // Fragment.instantiate builds the fragment from its class name through a public
            // no-argument constructor, so the class must have one.
            fragment = Fragment.instantiate(activity, fragmentClass.getName());
            ft.add(R.id.main_container, fragment, tag);
        } else {
            // The fragment was added and later detached, so it is attached again rather than added
            // a second time under the same tag.
            ft.attach(fragment);
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (fragment != null) {
            ft.detach(fragment);
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
