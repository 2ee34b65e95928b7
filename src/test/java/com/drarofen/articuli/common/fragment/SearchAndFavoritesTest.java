/*
 * Exercises the main screen's search, selected-noun and favorites views end to end under
 * Robolectric. Each test starts from a new app process and a started main activity through
 * AppDriver, then drives the UI through helpers. type touches the search box and enters text until
 * the filtered list fills. pick clicks a listed word, favoritesTab switches to the second tab and
 * lays out its list, and longPress answers the delete dialog. Results are read back from the
 * fragments' fields, the adapters' Noun items, the visible views and FavoriteNounDataSource.
 */
package com.drarofen.articuli.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarofen.articuli.AppDriver;
import com.drarofen.articuli.common.R;
import com.drarofen.articuli.common.activity.MainActivity;
import com.drarofen.articuli.common.activity.WebViewActivity;
import com.drarofen.articuli.common.database.FavoriteNounDataSource;
import com.drarofen.articuli.common.model.Noun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchAndFavoritesTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before each test, so every test begins from the same favorites, Haus, Hund and
        // Katze, that the assertions expect.
        AppDriver.newProcess();
        activity = AppDriver.startMain();
    }

    @Test
    public void searchListsMatchingNounsAndAPickShowsTheNoun() {
        SearchFragment search = searchFragment();
        // Before any input, the search area shows the empty fragment rather than a list.
        assertTrue(search.currentFragment instanceof SearchEmptyFragment);

        // Upper-case input with an umlaut still lists Tür, so the match ignores case.
        type("TÜ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cancel_noun_search).getVisibility());
        assertEquals(List.of("Tür"), listedWords(search.searchNounListFragment.getListView()));

        pick(search, "Tür");
        // The order is article, adjective, word and meaning; the adjective and meaning views hold
        // their text with surrounding spaces.
        assertEquals(List.of("die", " knarrende ", "Tür", " door "), selectedNoun());
        // Picking a noun closes the search list.
        assertFalse(search.searchListShown);

        // The refresh replaces the selected noun with one not fixed in advance, so the check only
        // ties the shown word to currentNoun and requires it to be non-empty.
        activity.findViewById(R.id.refresh_word_of_the_day).performClick();
        AppDriver.idle();
        assertNotEquals("", text(R.id.selected_noun_word));
        assertEquals(search.currentNoun.getWord(), text(R.id.selected_noun_word));
    }

    @Test
    public void inputWithoutLettersListsNothingAndCancelClosesTheList() {
        SearchFragment search = searchFragment();
        type("ha");
        ListView list = search.searchNounListFragment.getListView();
        ((EditText) activity.findViewById(R.id.noun_starts_with)).setText("?!");
        AppDriver.waitUntil(() -> list.getAdapter().getCount() == 0);

        // Cancel clears the box, hides the cancel button and removes the list fragment.
        activity.findViewById(R.id.cancel_noun_search).performClick();
        AppDriver.idle();
        assertEquals("", text(R.id.noun_starts_with));
        assertEquals(View.GONE, activity.findViewById(R.id.cancel_noun_search).getVisibility());
        assertFalse(search.searchNounListFragment.isAdded());
    }

    @Test
    public void aSelectedNounGoesIntoTheFavoritesAndOut() {
        SearchFragment search = searchFragment();
        type("tis");
        pick(search, "Tisch");
        View add = activity.findViewById(R.id.selected_noun_add_to_favorites);
        View remove = activity.findViewById(R.id.selected_noun_remove_from_favorites);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(View.GONE, remove.getVisibility());

        // Adding swaps the add button for the remove button at once, and the favorites tab then
        // lists the new noun.
        add.performClick();
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals(List.of("Haus", "Hund", "Katze", "Tisch"), favoritesTab());

        // Back on the first tab, the same noun is still selected, so its remove button acts on it
        // there.
        AppDriver.selectTab(activity, 0);
        activity.findViewById(R.id.selected_noun_remove_from_favorites).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selected_noun_add_to_favorites).getVisibility());
        assertEquals(List.of("Haus", "Hund", "Katze"), favoritesTab());
    }

    @Test
    public void aLongPressedFavoriteIsDeletedAfterYesAndKeptAfterNo() {
        List<String> rows = favoritesTab();
        assertEquals(List.of("Haus", "Hund", "Katze"), rows);
        ListView list = favoritesList();

        // Answering No leaves all three rows in place.
        longPress(list, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("Haus", "Hund", "Katze"), listedWords(list));

        String question = longPress(list, 1, DialogInterface.BUTTON_POSITIVE);
        // Row 1 is Hund, and the question names it together with its article.
        assertEquals("Delete der Hund from the favorites?", question);
        assertEquals(List.of("Haus", "Katze"), listedWords(list));
        // The deletion reaches storage, not only the adapter.
        assertEquals(2, FavoriteNounDataSource.getAllNouns().size());
    }

    @Test
    public void theDefinitionPageOpensOnTheNounsWord() {
        type("kä");
        pick(searchFragment(), "Käse");
        activity.findViewById(R.id.selected_noun_show_definition).performClick();
        assertDefinitionOf("Käse");

        favoritesTab();
        ListView list = favoritesList();
        // Backing out of the long-press dialog and then tapping the same row, Katze at position 2,
        // still opens its definition.
        list.getChildAt(2).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        AppDriver.idle();
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertDefinitionOf("Katze");
    }

    private void assertDefinitionOf(String word) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The word is appended to the address as it is, umlaut included.
        assertEquals("https://de.wiktionary.org/wiki/" + word, intent.getStringExtra(WebViewActivity.URL_EXTRA_PARAM));
        assertEquals("Definition", intent.getStringExtra(WebViewActivity.TITLE_EXTRA_PARAM));
    }

    private SearchFragment searchFragment() {
        return (SearchFragment) fragment(MainActivity.TAG_SEARCH);
    }

    /**
     * MainActivity's fragments are found through the framework android.app fragment manager, not
     * the support one, by MainActivity's tags.
     */
    private android.app.Fragment fragment(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    private ListView favoritesList() {
        return ((FavoritesFragment) fragment(MainActivity.TAG_FAVORITES)).getListView();
    }

    private List<String> favoritesTab() {
        AppDriver.selectTab(activity, 1);
        ListView list = favoritesList();
        // The list gets no size of its own in the test, so it is laid out at 480 by 800 to create
        // the child rows that getChildAt and performLongClick need.
        layOut(list);
        return listedWords(list);
    }

    /** Touches the search box and types the text, then waits for the list to be filtered. */
    private void type(String input) {
        EditText box = activity.findViewById(R.id.noun_starts_with);
        // A touch down on the box comes first, and idling lets it take effect, so
        // searchNounListFragment exists when it is read below.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AppDriver.idle();
        box.setText(input);
        ListView list = searchFragment().searchNounListFragment.getListView();
        // Waits for at least one match, so type only suits input that matches something; the
        // letterless "?!" is set directly in its own test.
        AppDriver.waitUntil(() -> list.getAdapter().getCount() > 0);
    }

    private void pick(SearchFragment search, String word) {
        ListView list = search.searchNounListFragment.getListView();
        int position = listedWords(list).indexOf(word);
        // The position comes from the adapter's items, so the click needs no laid-out row and
        // passes null as the view.
        list.performItemClick(null, position, 0);
        AppDriver.idle();
    }

    /** Long-presses the row, answers the question with the button and returns the question. */
    private String longPress(ListView list, int position, int button) {
        list.getChildAt(position).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String question = shadowOf(dialog).getMessage().toString();
        AppDriver.press(dialog, button);
        // Answering changes the adapter, so the list is laid out again and its children match the
        // remaining rows.
        layOut(list);
        return question;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private List<String> selectedNoun() {
        return List.of(text(R.id.selected_noun_article), text(R.id.selected_noun_adjective),
                text(R.id.selected_noun_word), text(R.id.selected_noun_meaning));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> listedWords(ListView list) {
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a Noun, and the tests compare its word rather than the row's
            // text.
            words.add(((Noun) list.getAdapter().getItem(i)).getWord());
        }
        return words;
    }
}
