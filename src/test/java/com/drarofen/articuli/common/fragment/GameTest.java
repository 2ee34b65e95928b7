/*
 * Plays the article game through its screens. These are MainActivity's game tab, with the last
 * stored result and the level dialog, and GameContainerActivity, with its noun cards, progress
 * bar, replay dialog and stored GameResult. Answers are given by clicking a card's article buttons
 * and then advancing the main looper by a second so the next card appears. Results are read back
 * through GameResultStorage.
 */
package com.drarofen.articuli.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.drarofen.articuli.AppDriver;
import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.activity.GameContainerActivity;
import com.drarofen.articuli.common.activity.MainActivity;
import com.drarofen.articuli.common.model.GameResult;
import com.drarofen.articuli.common.storage.GameResultStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private MainActivity main;

    @Before
    public void setUp() {
        AppDriver.newProcess();
        main = AppDriver.startMain();
    }

    @Test
    public void theGameTabShowsTheLastResultOrHidesIt() {
        AppDriver.selectTab(main, 2);
        // With no stored result, both the result list and its title are hidden but still take
        // their space in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.last_game_result).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.last_game_result_title).getVisibility());

        new GameResultStorage(main).saveGameResult(new GameResult(10, 7, 12345, 2));
        // Switching away and back reattaches the tab's fragment, which then reads the result just
        // saved.
        AppDriver.selectTab(main, 0);
        AppDriver.selectTab(main, 2);

        ListView results = main.findViewById(R.id.last_game_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.last_game_result_title).getVisibility());
        // From 10 nouns, 7 correct and 12345 ms: 7/10 gives 70%, the total is 12.3 s, and 12345/10
        // is 1234.5 ms per noun, shown as 1.2 s.
        assertEquals(List.of("Nouns 10", "Correct articles 7", "Success rate 70%", "Total time 12.3 s",
                "Time per noun 1.2 s"), rows(results.getAdapter()));
    }

    @Test
    public void playAsksForTheLevelAndOkStartsTheGame() {
        AppDriver.selectTab(main, 2);
        AlertDialog levels = clickPlay();
        assertEquals(List.of("Easy", "Medium", "Hard"), texts(shadowOf(levels).getItems()));
        // With no stored result, Medium at index 1 is preselected.
        assertEquals(1, levels.getListView().getCheckedItemPosition());
        AppDriver.press(levels, DialogInterface.BUTTON_NEGATIVE);
        // Cancel starts no game.
        assertNull(shadowOf(main).getNextStartedActivity());

        new GameResultStorage(main).saveGameResult(new GameResult(10, 7, 12345, 2));
        AppDriver.selectTab(main, 0);
        AppDriver.selectTab(main, 2);
        levels = clickPlay();
        // Once a result at level 2 is stored, Hard is preselected, so the dialog starts from the
        // last level played.
        assertEquals(2, levels.getListView().getCheckedItemPosition());
        // Picking Easy and pressing OK starts the game screen with level 0 in its extra.
        shadowOf(levels).clickOnItem(0);
        AppDriver.press(levels, DialogInterface.BUTTON_POSITIVE);

        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameContainerActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(0, game.getIntExtra(GameContainerActivity.GAME_LEVEL_EXTRA_PARAM, -1));
    }

    @Test
    public void aGameOfEachLevelIsPlayedToItsEndAndTheWrongNounsAgain() {
        // Each level answers cards 0, 3, 6 and 9 wrong, giving four wrong and six right. The bar
        // then shows 6 as progress and 10 answered as secondary progress.
        for (int level = 0; level < 3; level++) {
            GameContainerActivity game = startGame(level);
            List<String> wrong = new ArrayList<String>();
            for (int i = 0; i < 10; i++) {
                if (i % 3 == 0) {
                    wrong.add(card(game).currentNoun.getWord());
                }
                answer(game, i % 3 != 0);
            }
            assertResult(game, 10, 6, level);
            assertEquals(6, progress(game).getProgress());
            assertEquals(10, progress(game).getSecondaryProgress());

            // Advancing half a second runs the end of the round, which asks about replaying.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            AlertDialog replay = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Play the nouns with a wrong article again?", shadowOf(replay).getMessage().toString());
            AppDriver.press(replay, DialogInterface.BUTTON_POSITIVE);

            // The replay shows only the four wrong nouns, each answered right this time. The
            // stored totals then grow to 14 nouns and 10 correct, and the screen closes.
            List<String> replayed = new ArrayList<String>();
            for (int i = 0; i < wrong.size(); i++) {
                replayed.add(card(game).currentNoun.getWord());
                answer(game, true);
            }
            // Comparing sets ignores the order, and the size check below rules out one noun shown
            // twice in place of another.
            assertEquals(new java.util.HashSet<String>(wrong), new java.util.HashSet<String>(replayed));
            assertEquals(wrong.size(), replayed.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(game.isFinishing());
            assertResult(game, 14, 10, level);
        }
    }

    @Test
    public void noWrongAnswerClosesTheGameAndNoSkipsTheReplay() {
        GameContainerActivity game = startGame(1);
        // All answers right: no replay is offered, and the game closes after the last card.
        for (int i = 0; i < 10; i++) {
            answer(game, true);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(game.isFinishing());

        game = startGame(1);
        for (int i = 0; i < 10; i++) {
            answer(game, false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // All answers wrong, then No in the replay dialog: the game closes with 10 nouns and 0
        // correct stored at level 1.
        AppDriver.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
        assertResult(game, 10, 0, 1);
    }

    @Test
    public void aSecondPressOnACardCountsOnce() {
        GameContainerActivity game = startGame(2);
        GameNounCardFragment card = card(game);
        // Two presses on one card before it advances count as a single answer, and the card is
        // replaced once.
        card.article1Button.performClick();
        card.article2Button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AppDriver.idle();

        assertEquals(1, progress(game).getSecondaryProgress());
        // After the advance a new card fragment must hold the container.
        assertTrue(card(game) != card);
    }

    @Test
    public void theStoredTimeIsTheAnswerTimeInMilliseconds() throws InterruptedException {
        GameContainerActivity game = startGame(1);
        // The sleep is real time and the stored duration must cover it, so the game measures
        // elapsed wall-clock time in milliseconds; the upper bound allows for a slow run.
        Thread.sleep(300);
        answer(game, true);
        // Back ends the game early and stores the result so far.
        game.onBackPressed();

        long duration = new GameResultStorage(game).loadGameResult().getDuration();
        assertTrue(String.valueOf(duration), duration >= 300 && duration < 3000);
    }

    @Test
    public void leavingEarlyStoresTheResultSoFarAndUpClosesTheGame() {
        GameContainerActivity game = startGame(0);
        answer(game, true);
        answer(game, false);
        game.onBackPressed();
        // Two answers, one right, are stored at level 0 before the screen closes.
        assertResult(game, 2, 1, 0);
        assertTrue(game.isFinishing());

        game = startGame(0);
        // Up in the action bar closes the game as well.
        assertTrue(shadowOf(game).clickMenuItem(android.R.id.home));
        assertTrue(game.isFinishing());
    }

    @Test
    public void leavingWhileTheAnswerOrTheLastCardWaitsTouchesNoClosedScreen() {
        // Leaving during the answer's delay at the first card, then during the last card's delay.
        for (int answered : new int[] { 0, 9 }) {
            ActivityController<GameContainerActivity> controller = Robolectric.buildActivity(GameContainerActivity.class,
                    new Intent(main, GameContainerActivity.class)).setup();
            AppDriver.idle();
            for (int i = 0; i < answered; i++) {
                answer(controller.get(), false);
            }
            card(controller.get()).article1Button.performClick();
            // Advancing 0 ms or 1000 ms decides which delayed step is still queued when the screen
            // is torn down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(answered == 0 ? 0 : 1000));
            // The screen is destroyed with that step pending, and the 1.5 s advance after it then
            // runs the step.
            controller.pause().stop().destroy();
            // A fragment transaction or dialog on the destroyed screen would throw here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
    }

    private GameContainerActivity startGame(int level) {
        Intent intent = new Intent(main, GameContainerActivity.class)
                .putExtra(GameContainerActivity.GAME_LEVEL_EXTRA_PARAM, level);
        GameContainerActivity game = Robolectric.buildActivity(GameContainerActivity.class, intent).setup().get();
        // Idling after setup runs the first card's committed fragment transaction, so card() can
        // find it.
        AppDriver.idle();
        return game;
    }

    private static GameNounCardFragment card(GameContainerActivity game) {
        // The card on show is whatever fragment holds R.id.game_container, and each answer puts a
        // new one there.
        return (GameNounCardFragment) game.getFragmentManager().findFragmentById(R.id.game_container);
    }

    private static ProgressBar progress(GameContainerActivity game) {
        return game.findViewById(R.id.game_progress);
    }

    /** Presses the right or a wrong article on the card on show and waits for the next card. */
    private static void answer(GameContainerActivity game, boolean right) {
        GameNounCardFragment card = card(game);
        // Before an answer the card hides the article. The loop clicks the first button whose text
        // equals the article when right is true, or differs from it when right is false.
        assertEquals(View.INVISIBLE, card.nounArticleTextView.getVisibility());
        String article = card.currentNoun.getArticleText();
        for (Button button : List.of(card.article1Button, card.article2Button, card.article3Button)) {
            assertEquals(View.VISIBLE, button.getVisibility());
            if (article.contentEquals(button.getText()) == right) {
                button.performClick();
                break;
            }
        }
        // The click reveals the article; the one-second advance and the idle then let the next
        // card replace this one.
        assertEquals(View.VISIBLE, card.nounArticleTextView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        AppDriver.idle();
    }

    private static void assertResult(GameContainerActivity game, int total, int correct, int level) {
        GameResult result = new GameResultStorage(game).loadGameResult();
        assertEquals(total, result.getTotalNouns());
        assertEquals(correct, result.getTotalNounsCorrect());
        assertEquals(level, result.getLevel());
    }

    private AlertDialog clickPlay() {
        // The level dialog is the latest alert dialog once Play is clicked.
        main.findViewById(R.id.play_game).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }


    @SuppressWarnings("unchecked")
    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each result row is a map keyed by the storage's name and value keys, joined here as
            // the name, a space and the value.
            Map<String, String> row = (Map<String, String>) adapter.getItem(i);
            rows.add(row.get(GameResultStorage.ADAPTER_NAME_KEY) + " " + row.get(GameResultStorage.ADAPTER_VALUE_KEY));
        }
        return rows;
    }

    private static List<String> texts(CharSequence[] items) {
        List<String> texts = new ArrayList<String>();
        for (CharSequence item : items) {
            texts.add(item.toString());
        }
        return texts;
    }
}
