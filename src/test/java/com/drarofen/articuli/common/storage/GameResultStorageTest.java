/*
 * Checks two edge cases of game results: a saved result whose preference file has lost one key
 * loads as nothing, and a result over zero nouns reports zero rates.
 */
package com.drarofen.articuli.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.drarofen.articuli.common.model.GameResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameResultStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aResultWithAMissingKeyIsNoResult() {
        GameResultStorage storage = new GameResultStorage(context);
        storage.saveGameResult(new GameResult(10, 7, 12345, 2));
        // Removing the total duration key from the same preference file leaves an incomplete
        // record. Loading then gives null, and so does the adapter built from it.
        context.getSharedPreferences(GameResultStorage.PREFERENCE_NAME, 0).edit()
                .remove(GameResultStorage.TOTAL_DURATION_KEY).commit();

        assertNull(storage.loadGameResult());
        assertNull(storage.getGameResultSimpleAdapter());
    }

    @Test
    public void aGameWithNoNounsHasZeroRates() {
        GameResult empty = new GameResult(0, 0, 0, 1);

        // A zero delta demands exactly 0, and a NaN from dividing by zero nouns would fail the
        // assertion.
        assertEquals(0f, empty.getSuccessRate(), 0f);
        assertEquals(0f, empty.getDurationPerNoun(), 0f);
    }
}
