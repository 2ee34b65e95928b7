/*
 * Covers how MainActivity prepares the dictionary database on start. The first start copies it
 * behind a progress dialog and loads the default favorites, and a later start opens the existing
 * file with no dialog. A screen closed mid-copy dismisses its dialog while the copy still
 * finishes, and a failed copy shows an error dialog. Each test begins from AppDriver.newProcess,
 * so static data-source state from an earlier test does not carry over.
 */
package com.drarofen.articuli.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.drarofen.articuli.AppDriver;
import com.drarofen.articuli.common.database.DictionaryNounDataSource;
import com.drarofen.articuli.common.database.FavoriteNounDataSource;
import com.drarofen.articuli.common.storage.SettingsStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppDriver.newProcess();
    }

    @Test
    public void firstStartCopiesTheDictionaryAndLaterStartsOpenIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        AppDriver.waitForDictionary();

        File dictionary = context.getDatabasePath("nouns.sqlite");
        assertTrue(dictionary.isFile());
        assertEquals(List.of("Haus", "Hund", "Katze"), AppDriver.words(FavoriteNounDataSource.getAllNouns()));

        AppDriver.newProcess();
        ShadowDialog.reset();
        // Backdating the file by a minute makes a second copy visible, because rewriting the file
        // would move its modified time away from this value.
        long copied = dictionary.lastModified() - 60_000;
        assertTrue(dictionary.setLastModified(copied));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.idle();

        // No dialog at all, together with the unchanged modified time below, shows the file was
        // opened rather than copied again.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(copied, dictionary.lastModified());
        assertEquals(3, activity.getActionBar().getTabCount());
        assertEquals(List.of("Haus", "Hund", "Katze"), AppDriver.words(FavoriteNounDataSource.getAllNouns()));
    }

    @Test
    public void aScreenClosedDuringTheFirstCopyClosesItsDialog() {
        Dialog dialog;
        // Holding the data source's lock keeps the copy in progress while the screen closes.
        synchronized (DictionaryNounDataSource.class) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            dialog = ShadowDialog.getLatestDialog();
            controller.pause().stop().destroy();
        }
        // The destroyed screen must have dismissed its dialog even though the copy was still
        // blocked when it closed.
        assertFalse(dialog.isShowing());
        // Once the lock is released the copy carries on in the background and ends by marking the
        // default favorites as loaded, which this waits for.
        AppDriver.waitUntil(() -> new SettingsStorage(context).getDefaultFavoritesLoaded());
    }

    @Test
    public void aFailedCopyShowsTheError() {
        // A directory standing where the database file goes makes the copy fail.
        assertTrue(context.getDatabasePath("nouns.sqlite").mkdirs());

        Robolectric.buildActivity(MainActivity.class).setup();
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("The dictionary could not be prepared: "));
        // The first dialog shown is the progress dialog, which must be closed once the error
        // appears.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }
}
