/*
 * Runs one quiz round of noun cards for a chosen level. It loads a random batch of nouns and shows
 * them one at a time on two card fragments that swap with a flip animation. Each card reports its
 * answer through onArticleSelected, which counts correct and incorrect answers. The remaining
 * queue, the list of missed nouns and the counters are fields shared by that callback, the delayed
 * end-of-round runnable and the replay dialog. When the queue runs out, results are saved, and
 * after the card fade time the player may replay only the missed nouns or leave. Results are also
 * saved on back and on pause, and pausing ends the game.
 */
package com.drarofen.articuli.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.ProgressBar;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.database.DictionaryNounDataSource;
import com.drarofen.articuli.common.fragment.GameNounCardFragment;
import com.drarofen.articuli.common.model.DictionaryNoun;
import com.drarofen.articuli.common.model.GameResult;
import com.drarofen.articuli.common.storage.GameResultStorage;

import java.util.ArrayList;
import java.util.List;

public class GameContainerActivity extends Activity implements GameNounCardFragment.OnSelectArticleListener {
    /**
     * Intent extra key for the level; if the extra is missing, the level is 0.
     */
    public static final String GAME_LEVEL_EXTRA_PARAM = "game_level_extra";

    ProgressBar gameProgress;
    /**
     * nounsForGame is the queue of cards not yet shown and is consumed from index 0;
     * nounsWithIncorrectArticle gathers the nouns answered wrongly, for the replay offer.
     */
    List<DictionaryNoun> nounsForGame, nounsWithIncorrectArticle;
    DictionaryNoun currentNoun;
    /**
     * The two fragments take turns: each answer replaces the shown card with the other one, so the
     * flip animation runs between two distinct fragments.
     */
    GameNounCardFragment gameNounCardFragment1, gameNounCardFragment2;
    /**
     * totalNouns counts every answer across all rounds, replays included, and it is what gets
     * saved along with totalNounsCorrect and totalDuration.
     */
    int totalNouns, totalNounsCorrect, totalNounsIncorrect, gameLevel;
    long totalDuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_container);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        gameLevel = getIntent().getIntExtra(GAME_LEVEL_EXTRA_PARAM, 0);

        // The data source holds the level statically, so it must be set before the random query.
        DictionaryNounDataSource.setLevel(gameLevel);
        nounsForGame = DictionaryNounDataSource.getRandomNouns(getResources().getInteger(R.integer.game_max_nouns));

        gameNounCardFragment1 = new GameNounCardFragment();
        gameNounCardFragment1.setOnSelectArticleListener(this);

        gameNounCardFragment2 = new GameNounCardFragment();
        gameNounCardFragment2.setOnSelectArticleListener(this);

        gameProgress = (ProgressBar) findViewById(R.id.game_progress);

        totalNouns = 0;
        totalNounsCorrect = 0;
        totalNounsIncorrect = 0;
        totalDuration = 0;
        // The bar's max is the batch size taken before the first noun is removed; primary progress
        // shows correct answers and secondary progress shows all answered.
        gameProgress.setMax(nounsForGame.size());

        // Taking the first noun off the queue leaves only the cards still to come, so an empty
        // queue in onArticleSelected means the last card has been answered.
        currentNoun = nounsForGame.remove(0);
        gameNounCardFragment1.setNoun(currentNoun);
        nounsWithIncorrectArticle = new ArrayList<DictionaryNoun>();

        getFragmentManager().beginTransaction().add(R.id.game_container, gameNounCardFragment1).commit();
    }
    

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        saveGameResults();

        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Saving and then finishing means leaving the screen ends the game rather than letting it
        // resume later.
        saveGameResults();
        finish();
    }
    
    
    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow only finishes; the results are saved by the onPause that follows
            // finish.
            case android.R.id.home:
                finish(); 
                return true;
    
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onArticleSelected(GameNounCardFragment fragment, boolean success, long durationMilliseconds) {
        // The card reports an answer a second after the press; by then a paused game has finished.
        if (isFinishing()) {
            return;
        }

        totalNouns++;
        totalDuration += durationMilliseconds;

        if (success) {
            totalNounsCorrect++;
        } else {
            totalNounsIncorrect++;
            nounsWithIncorrectArticle.add(currentNoun);
        }

        // Example: in a batch of 10 with 6 right and 2 wrong so far, the bar shows 6 filled and 8
        // in the secondary shade.
        gameProgress.setProgress(totalNounsCorrect);
        gameProgress.setSecondaryProgress(totalNounsCorrect + totalNounsIncorrect);

        if (nounsForGame.size() == 0) {
            saveGameResults();

            // Final copies let the anonymous runnable and dialog listeners refer to the last card
            // and to this activity.
            final GameNounCardFragment currentFragment = fragment;
            final Activity activity = this;
            final Runnable finishOrContinue = new Runnable() {
                @Override
                public void run() {
                    // Leaving the screen during the interval has finished the game already.
                    if (isFinishing()) {
                        return;
                    }

                    // The last card is removed before the dialog appears or the activity finishes.
                    getFragmentManager().beginTransaction().remove(currentFragment).commit();

                    if (nounsWithIncorrectArticle.size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.game_play_for_incorrect_articles);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Reset progress
                                gameProgress.setProgress(totalNounsCorrect);
                                gameProgress.setSecondaryProgress(totalNounsCorrect);
                                // Correct answers carry over. Example: max 10, 8 right and 2 wrong
                                // gives a bar at 8 with secondary 8, and replaying the 2 missed
                                // nouns can fill the rest.
                                totalNounsIncorrect = 0;

                                // Play the game for incorrect articles again
                                nounsForGame = nounsWithIncorrectArticle;
                                currentNoun = nounsForGame.remove(0);
                                gameNounCardFragment1.setNoun(currentNoun);
                                nounsWithIncorrectArticle = new ArrayList<DictionaryNoun>();

                                // fragment1 is added again because the runnable removed whichever
                                // card was shown last.
                                getFragmentManager().beginTransaction().add(R.id.game_container, gameNounCardFragment1).commit();                                    
                            }
                        });
                        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                finish();
                            }
                        });
                        builder.show();
                    } else {
                        finish();
                    }
                }
            };

            Handler handler = new Handler();
            // The end-of-round step waits the card fade time before it removes the last card.
            handler.postDelayed(finishOrContinue, getResources().getInteger(R.integer.card_fade_time));
        } else {
            currentNoun = nounsForGame.remove(0);

            // The fragment not currently shown gets the next noun and replaces the shown one,
            // using the flip animations.
            if (fragment == gameNounCardFragment1) {
                gameNounCardFragment2.setNoun(currentNoun);
                getFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                        .replace(R.id.game_container, gameNounCardFragment2).commit();
            } else {
                gameNounCardFragment1.setNoun(currentNoun);
                getFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                        .replace(R.id.game_container, gameNounCardFragment1).commit();
            }
        }
    }

    
    /**
     * Nothing is saved until at least one answer has been given, so opening and leaving at once
     * stores no result.
     */
    protected void saveGameResults() {
        if (totalNouns > 0) {
            GameResult gameResult = new GameResult(totalNouns, totalNounsCorrect, totalDuration, gameLevel);
            GameResultStorage gameResultStorage = new GameResultStorage(this);
    
            gameResultStorage.saveGameResult(gameResult);
        }
    }

}
