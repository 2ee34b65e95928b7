/*
 * A runnable smoke check that prints rather than asserts. It finds the launcher activity through
 * the package manager and starts it under Robolectric. After waiting for the dictionary through
 * AppDriver, it prints three things: whether the dictionary was copied, the tab titles with the
 * selected one marked, and the texts on screen.
 */
package com.drarofen.articuli;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app: the launcher activity that the manifest names, under Robolectric, run until
 * the dictionary is ready; then prints what the screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher from the manifest, instead of naming MainActivity, also exercises
        // the manifest's launch entry; with no such entry this intent is null.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + launcher.getName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        AppDriver.waitForDictionary();
        // The latest dialog tells the two starts apart, because a progress dialog appears when the
        // dictionary has to be copied from the assets.
        System.out.println("Dictionary: " + (ShadowDialog.getLatestDialog() instanceof ProgressDialog
                ? "copied from the assets behind the progress dialog" : "opened"));

        ActionBar actionBar = activity.getActionBar();
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < actionBar.getTabCount(); i++) {
            ActionBar.Tab tab = actionBar.getTabAt(i);
            // A tab counts as selected by identity with the action bar's selected tab.
            tabs.append(' ').append(tab.getText()).append(tab == actionBar.getSelectedTab() ? " (selected)" : "");
        }
        System.out.println(tabs);
        System.out.println("On view: " + String.join(" | ", AppDriver.shownTexts(activity)));
    }
}
