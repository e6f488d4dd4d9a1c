/*
 * Exercises the verb list screen under Robolectric with the bundled five-verb file: the
 * first-start toast, sorting by English or Russian, search filtering, the long-press learnt mark
 * and how it persists, and opening a verb's table. Some tests call onCreate on the shared
 * MyApplication again to rebuild its verbs from storage, as a restart would.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbListTest {
    private MyApplication app;
    private VerbList activity;
    private ListView list;

    @Before
    public void start() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(VerbList.class).setup().get();
        list = activity.findViewById(R.id.listView);
    }

    /**
     * Builds a row without a recycled view, so each call shows the adapter's current state.
     */
    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Collects the header of each row the adapter currently offers, which after a search means
     * only the matches.
     */
    private List<String> headers() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(i).findViewById(R.id.header)).getText().toString());
        }
        return out;
    }

    @Test
    public void startShowsToastAndEveryVerbInEnglishOrder() {
        assertEquals("Long press an item to mark it as learnt.", ShadowToast.getTextOfLatestToast());
        // On start the rows are sorted by English, unlike the file order checked below, so read
        // sits at row 2.
        assertEquals(Arrays.asList("do", "go", "read", "watch", "write"), headers());
        View read = row(2);
        assertEquals("читать / прочитать", ((TextView) read.findViewById(R.id.subheader)).getText().toString());
        assertEquals(View.GONE, read.findViewById(R.id.learnt).getVisibility());
    }

    @Test
    public void applicationLoadsVerbsInFileOrderAndAppliesStoredTenseSettings() {
        // Stored before onCreate runs again, so the test shows that loading reads tense settings
        // from the default shared preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(Preferences.PREF_INCLUDE_PAST_PERF, true).commit();
        app.onCreate();
        List<Verb> verbs = app.getVerbs();
        List<String> keys = new ArrayList<>();
        for (Verb v : verbs) {
            keys.add(v.key);
            assertTrue(v.includePastPerf);
            assertFalse(v.includePastImp);
            assertFalse(v.includeFuturePerf);
        }
        // getVerbs keeps file order whatever the screen shows; go is fifth, so its position field
        // is 4.
        assertEquals(Arrays.asList("read", "watch", "do", "write", "go"), keys);
        Verb go = verbs.get(4);
        assertEquals(4, go.position);
        assertEquals("went", go.englishSimplePast);
        assertEquals("идти", go.imperfective_infinitive);
        assertEquals(Arrays.asList("иду", "идёшь", "идёт", "идём", "идёте", "идут"), Arrays.asList(go.imperfective_conj));
        assertEquals(Arrays.asList("пошёл", "пошла", "пошло", "пошли"), Arrays.asList(go.perfective_past_parts));
        assertEquals(Arrays.asList("пойди", "пойдите"), Arrays.asList(go.perfective_imperative));
    }

    @Test
    public void sortButtonsReorderAndSwapTheHeaderLanguage() {
        // Sorting by Russian also puts the Russian pair on top, which is why these headers are
        // Cyrillic.
        activity.findViewById(R.id.buttonSortRussian).performClick();
        assertEquals(Arrays.asList("делать / сделать", "идти / пойти", "писать / написать",
                "смотреть / посмотреть", "читать / прочитать"), headers());
        activity.findViewById(R.id.buttonSortEnglish).performClick();
        assertEquals(Arrays.asList("do", "go", "read", "watch", "write"), headers());
    }

    @Test
    public void searchKeepsMatchesIgnoresUnfinishedTermsAndEmptyShowsAll() {
        EditText search = activity.findViewById(R.id.searchTerms);
        // The text acts as a pattern: the alternation keeps verbs matching either side, and both
        // languages are searched.
        search.setText("чит|watch");
        assertEquals(Arrays.asList("read", "watch"), headers());
        // An unclosed bracket is an unfinished term, and the list keeps the previous filter rather
        // than emptying.
        search.setText("[");
        assertEquals(Arrays.asList("read", "watch"), headers());
        search.setText("");
        assertEquals(Arrays.asList("do", "go", "read", "watch", "write"), headers());
        // напис matches only the perfective написать, so the perfective infinitive is searched
        // too.
        search.setText("напис");
        assertEquals(Arrays.asList("write"), headers());
    }

    @Test
    public void longPressTogglesTheMarkAndItIsBackAfterRestart() {
        // Row 2 in English order is read; the press marks it and stores the flag in that verb's
        // own preferences file.
        list.getOnItemLongClickListener().onItemLongClick(list, row(2), 2, 2);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.learnt).getVisibility());
        assertTrue(app.getSharedPreferences("com.rusmate.verbblitz.learnt.read", Context.MODE_PRIVATE)
                .getBoolean("isLearnt", false));
        // Rebuilding reads the mark back: read is index 0 in file order, and watch at index 1
        // stays unmarked.
        app.onCreate();
        assertTrue(app.getVerbs().get(0).isLearnt);
        assertFalse(app.getVerbs().get(1).isLearnt);
        // A second press clears the mark, so a long press toggles rather than only sets.
        list.getOnItemLongClickListener().onItemLongClick(list, row(2), 2, 2);
        assertEquals(View.GONE, row(2).findViewById(R.id.learnt).getVisibility());
    }

    @Test
    public void tapOpensTheTableOfThatVerb() {
        // After the Russian sort row 0 is делать, but the extra carries 2, its index in the
        // application's file-ordered list, which VerbTable uses to look it up.
        activity.findViewById(R.id.buttonSortRussian).performClick();
        list.performItemClick(row(0), 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("position", -1));
        VerbTable table = Robolectric.buildActivity(VerbTable.class, intent).setup().get();
        // VerbTable sets a bare WebView as its content, so that WebView is the first child of the
        // content frame.
        WebView web = (WebView) ((ViewGroup) table.findViewById(android.R.id.content)).getChildAt(0);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Title, English gloss, and third-person plural, past and imperative forms of both
        // aspects.
        for (String s : new String[] {"<h1>делать</h1>", "<h2>do</h2>", "делают", "делали", "делайте",
                "сделают", "сделали", "сделайте"}) {
            assertTrue(s, html.contains(s));
        }
    }
}
