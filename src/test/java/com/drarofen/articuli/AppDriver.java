package com.drarofen.articuli;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarofen.articuli.common.activity.MainActivity;
import com.drarofen.articuli.common.database.DictionaryNounDataSource;
import com.drarofen.articuli.common.database.FavoriteNounDataSource;
import com.drarofen.articuli.common.model.Noun;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app in tests the way the app itself joins its parts. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Forgets the data sources' static state, as a new process of the app would. */
    public static void newProcess() {
        set(DictionaryNounDataSource.class, "database", null);
        set(DictionaryNounDataSource.class, "dbHelper", null);
        set(DictionaryNounDataSource.class, "maxNounId", -1L);
        set(DictionaryNounDataSource.class, "level", 0);
        set(FavoriteNounDataSource.class, "database", null);
        set(FavoriteNounDataSource.class, "sortedNouns", null);
    }

    /** Starts MainActivity and runs it until the dictionary is ready. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForDictionary();
        return activity;
    }

    /** Runs the main looper until the dialog shown while the dictionary is prepared has closed. */
    public static void waitForDictionary() {
        waitUntil(() -> !isShowing(ShadowDialog.getLatestDialog()));
    }

    private static boolean isShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /** Presses a button of the dialog, whose click reaches its listener through the main looper. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Selects the tab of MainActivity's action bar, as a touch on it would. */
    public static void selectTab(Activity activity, int position) {
        ActionBar actionBar = activity.getActionBar();
        actionBar.selectTab(actionBar.getTabAt(position));
        idle();
    }

    public static List<String> words(List<? extends Noun> nouns) {
        List<String> words = new ArrayList<String>();
        for (Noun noun : nouns) {
            words.add(noun.getWord());
        }
        return words;
    }

    /** The texts of the text views on view, in screen order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Sets a static field, closing the database or helper that it held. */
    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            Object held = field.get(null);
            if (held instanceof Closeable) {
                ((Closeable) held).close();
            }
            field.set(null, value);
        } catch (ReflectiveOperationException | IOException e) {
            throw new AssertionError(e);
        }
    }
}
