/*
 * Shows one noun as a quiz card where the player picks its article from two or three buttons.
 * After the pick, the card reveals the right article, colored for a hit or a miss, and reports the
 * result. setNoun stores the noun and showNoun fills the views; this works before or after
 * onCreateView, because showNoun first checks that every view exists. onResume starts the timer
 * and enables answering. onArticleButtonPressed accepts one answer and, a second later, passes the
 * outcome and elapsed milliseconds to the registered OnSelectArticleListener.
 */
package com.drarofen.articuli.common.fragment;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.database.DictionaryNounDataSource;
import com.drarofen.articuli.common.model.ArticleMap;
import com.drarofen.articuli.common.model.Noun;

import java.util.List;

public class GameNounCardFragment extends Fragment {

    /**
     * Gates answers: true only between onResume and either onPause or the first button press.
     */
    protected boolean active;
    protected TextView nounArticleTextView;
    protected TextView nounWordTextView;
    protected TextView nounAdjectiveTextView;
    protected TextView nounMeaningTextView;
    protected Button article1Button;
    protected Button article2Button;
    protected Button article3Button;
    protected Noun currentNoun;
    /**
     * Number of article buttons in use, two or three. onCreateView replaces this default with the
     * value from DictionaryNounDataSource.getNumberOfArticles().
     */
    protected int numberOfArticles = 2;
    protected OnSelectArticleListener selectArticleListener;
    /**
     * System.nanoTime() at the last onResume; the answer time is measured from this point.
     */
    protected long startTime;

    public void setOnSelectArticleListener(OnSelectArticleListener listener) {
        selectArticleListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // With no container, no view is made and the view fields stay null, so showNoun does
        // nothing.
        if (container != null) {
            view = inflater.inflate(R.layout.game_noun_card, container, false);
            numberOfArticles = DictionaryNounDataSource.getNumberOfArticles();

            nounArticleTextView = (TextView) view.findViewById(R.id.card_noun_article);
            nounArticleTextView.setVisibility(View.INVISIBLE);
            nounAdjectiveTextView = (TextView) view.findViewById(R.id.card_noun_adjective);
            nounAdjectiveTextView.setVisibility(View.INVISIBLE);
            nounWordTextView = (TextView) view.findViewById(R.id.card_noun_word);
            nounMeaningTextView = (TextView) view.findViewById(R.id.card_noun_meaning);
            article1Button = (Button) view.findViewById(R.id.card_article_1_button);
            article1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onArticleButtonPressed((Button) view);
                }
            });

            article2Button = (Button) view.findViewById(R.id.card_article_2_button);
            article2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onArticleButtonPressed((Button) view);
                }
            });

            article3Button = (Button) view.findViewById(R.id.card_article_3_button);

            // Only with three articles does the third button get a listener and become visible.
            // Otherwise it keeps its layout visibility and never answers.
            if (numberOfArticles == 3) {
                article3Button.setVisibility(View.VISIBLE);
                article3Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onArticleButtonPressed((Button) view);
                    }
                });
            }

            final View layoutView = view;

            ViewTreeObserver vto = view.getViewTreeObserver();
            // Text sizes follow the first button's measured height, which is known only after
            // layout. For a 120 px button: labels get 120/3 = 40 px, the noun and article 120/2.1
            // ≈ 57.1 px, and the meaning 57.1 × 0.6 ≈ 34.3 px.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int buttonHeight = article1Button.getHeight();
                    float buttonTextHeight = buttonHeight / 3.0F;
                    article1Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextHeight);
                    article2Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextHeight);
                    article3Button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextHeight);

                    float nounTextHeight = buttonHeight / 2.1F;
                    nounWordTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nounTextHeight);
                    nounArticleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nounTextHeight);

                    float nounMeaningHeight = nounTextHeight * 0.6F;
                    nounMeaningTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nounMeaningHeight);

                    // The listener removes itself so the sizing runs once. Platforms before Jelly
                    // Bean only offer the removeGlobalOnLayoutListener name.
                    ViewTreeObserver obs = layoutView.getViewTreeObserver();

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        obs.removeGlobalOnLayoutListener(this);
                    }
                    else {
                        obs.removeOnGlobalLayoutListener(this);
                    }
                }
            });

            // Displays a noun that setNoun stored before the view existed.
            showNoun();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        startTime = System.nanoTime();
        active = true;
    }

    @Override
    public void onPause() {
        super.onPause();

        active = false;
    }

    public void setNoun(Noun n) {
        currentNoun = n;
        showNoun();
    }

    public void showNoun() {
        // Every view must exist; setNoun can arrive before onCreateView, and onCreateView then
        // calls showNoun itself.
        if (nounArticleTextView != null && nounWordTextView != null &&
                nounAdjectiveTextView != null && nounMeaningTextView != null &&
                article1Button != null && article2Button != null && article3Button != null) {
            if (currentNoun != null) {
                nounArticleTextView.setText(currentNoun.getArticleText());
                nounWordTextView.setText(currentNoun.getWord());
                nounAdjectiveTextView.setText(makePaddedString(currentNoun.getAdjective()));
                nounMeaningTextView.setText(makePaddedString(currentNoun.getMeaning()));
                // The button labels come from the game mask, so the list needs at least two
                // entries, or three when three buttons are in use.
                List<String> articleList = ArticleMap.getArticlesForMask(currentNoun.getArticleMaskGame());
                article1Button.setText(articleList.get(0));
                article2Button.setText(articleList.get(1));

                if (numberOfArticles == 3) {
                    article3Button.setText(articleList.get(2));
                }
            }
            else {
                nounArticleTextView.setText("");
                nounWordTextView.setText("");
                nounAdjectiveTextView.setText("");
                nounMeaningTextView.setText("");
                article1Button.setText("");
                article2Button.setText("");
                article3Button.setText("");
            }
        }
    }

    /**
     * Expects currentNoun to be set. Nothing here turns active back on, so a card takes one answer
     * per resume, and its buttons stay hidden afterwards.
     */
    public void onArticleButtonPressed(Button button) {
        if (active) {
            active = false;
            // The answer counts as correct when the pressed button's label matches the noun's
            // article text, ignoring case.
            final boolean success = currentNoun.getArticleText().equalsIgnoreCase(button.getText().toString());

            if (success) {
                nounArticleTextView.setBackgroundResource(R.drawable.game_correct_article);
            }
            else {
                nounArticleTextView.setBackgroundResource(R.drawable.game_incorrect_article);
            }

            nounArticleTextView.setVisibility(View.VISIBLE);
            nounAdjectiveTextView.setVisibility(View.VISIBLE);
            article1Button.setVisibility(View.INVISIBLE);
            article2Button.setVisibility(View.INVISIBLE);
            article3Button.setVisibility(View.INVISIBLE);

            // Without a listener, the result is only shown on the card, never reported.
            if (selectArticleListener != null) {
                // Dividing nanoseconds by 1e6 gives the milliseconds that the listener takes, so
                // 2.5 s (2,500,000,000 ns) becomes 2500.
                final long elapsedTime = (long) ((System.nanoTime() - startTime) / 1e6);
                final GameNounCardFragment fragment = this;

                Runnable notifyListener = new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after the press, on the thread that created the Handler,
                        // which is the thread that handled the click.
                        selectArticleListener.onArticleSelected(fragment, success, elapsedTime);
                    }
                };

                // Let the player see the correct/incorrect result before notifying
                new Handler().postDelayed(notifyListener, 1000L);
            }
        }
    }

    /**
     * Null becomes an empty string; any other text gets one space on each side, so "red" becomes "
     * red ".
     */
    protected String makePaddedString(String string) {
        return string == null ? "" : (" " + string + " ");
    }

    /**
     * Receives the answered card, whether the answer was right, and the time in milliseconds from
     * the last onResume to the press.
     */
    public interface OnSelectArticleListener {
        void onArticleSelected(GameNounCardFragment fragment, boolean success, long time);
    }
}
