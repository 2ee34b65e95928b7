/*
 * Tests the dictionary and favorites data sources against the bundled database, after MainActivity
 * has prepared it in setUp. It covers how search text is folded into a search term and matched as
 * a case-insensitive prefix, how favorites compare on mask, word and meaning, and how an article
 * mask names its articles.
 */
package com.drarofen.articuli.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarofen.articuli.AppDriver;
import com.drarofen.articuli.common.model.ArticleMap;
import com.drarofen.articuli.common.model.DictionaryNoun;
import com.drarofen.articuli.common.model.FavoriteNoun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryRulesTest {

    @Before
    public void setUp() {
        AppDriver.newProcess();
        AppDriver.startMain();
    }

    @Test
    public void searchTermsFoldAccentsAndSharpSAndMatchAPrefixRangeWithoutCase() {
        // ß folds to a single s, umlauts lose their dots, and a dash or no-break space becomes its
        // plain form. Other punctuation is dropped, and null gives an empty term.
        assertEquals("Strase", DictionaryNounDataSource.generateSearchTerm("Straße"));
        assertEquals("Apfel-Baum 2", DictionaryNounDataSource.generateSearchTerm("Äpfel–Baum\u00a02!"));
        assertEquals("", DictionaryNounDataSource.generateSearchTerm(null));

        // A one-letter prefix returns the nouns starting with it in word order, and a longer
        // prefix narrows the set. The case of the typed text does not change the result.
        assertEquals(List.of("Tag", "Teil", "Tisch", "Tür"), AppDriver.words(DictionaryNounDataSource.getNounsMatchingSearchText("t")));
        assertEquals(List.of("Tag"), AppDriver.words(DictionaryNounDataSource.getNounsMatchingSearchText("TA")));
        assertEquals(DictionaryNounDataSource.getNounsMatchingSearchText("ta"), DictionaryNounDataSource.getNounsMatchingSearchText("TA"));
        // The typed ß is folded the same way as the stored word, so the typed text matches Straße.
        assertEquals(List.of("Straße"), AppDriver.words(DictionaryNounDataSource.getNounsMatchingSearchText("STRAß")));
        // Text made only of punctuation finds no nouns, so an empty term does not match
        // everything.
        assertEquals(List.of(), AppDriver.words(DictionaryNounDataSource.getNounsMatchingSearchText("...")));
    }

    @Test
    public void favoritesMatchOnMaskWordAndMeaning() {
        // The probes below differ from this favorite only in their meaning or their mask.
        FavoriteNoun band = new FavoriteNoun(0, 4, "Band", null, "Band", 7);
        FavoriteNounDataSource.addNoun(band);
        DictionaryNoun tag = DictionaryNounDataSource.getNounsMatchingSearchText("tag").get(0);
        // A dictionary noun does not equal a favorite with the same word and mask.
        assertFalse(tag.equals(new FavoriteNoun(0, tag.getArticleMask(), "Tag", null, "Tag", 1)));

        assertTrue(FavoriteNounDataSource.isNounInFavorites(band));
        assertFalse(FavoriteNounDataSource.isNounInFavorites(new FavoriteNoun(0, 4, "Band", "volume", "Band", 7)));
        assertFalse(FavoriteNounDataSource.isNounInFavorites(new FavoriteNoun(0, 1, "Band", null, "Band", 7)));

        // Deleting with a different mask leaves the stored favorite in place, so deletion matches
        // on the same fields as the lookup.
        FavoriteNounDataSource.deleteNoun(new FavoriteNoun(0, 1, "Band", null, "Band", 7));
        assertTrue(FavoriteNounDataSource.getAllNouns().contains(band));
        FavoriteNounDataSource.deleteNoun(band);
        assertFalse(FavoriteNounDataSource.getAllNouns().contains(band));
        // The three favorites that remain are the defaults loaded on first start.
        assertEquals(3, FavoriteNounDataSource.getAllNouns().size());
    }

    @Test
    public void aMaskWithTwoArticlesNamesBoth() {
        DictionaryNoun joghurt = DictionaryNounDataSource.getNounsMatchingSearchText("joghurt").get(0);

        // A mask with two articles is named as both, joined by a comma, and the game mask for such
        // a noun is 0; mask 7 names all three articles.
        assertEquals("der,das", joghurt.getArticleText());
        assertEquals(List.of("der", "das"), ArticleMap.getArticlesForMask(joghurt.getArticleMask()));
        assertEquals(0, joghurt.getArticleMaskGame());
        assertEquals(List.of("der", "die", "das"), ArticleMap.getArticlesForMask(7));
    }
}
