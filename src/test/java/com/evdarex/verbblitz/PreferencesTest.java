/*
 * Drives the Preferences screen under Robolectric to check that its checkboxes carry exactly the
 * four tense keys and that ticking one changes the flags of every verb the application holds. The
 * verbs come from the shared MyApplication, so the assertions look at the same objects other
 * screens use.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    @Test
    public void tickingATenseAppliesItToEveryVerb() {
        Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();
        // The fragment is found in android.R.id.content, the container that Preferences places it
        // in.
        PreferencesFragment fragment =
                (PreferencesFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        HashSet<String> keys = new HashSet<>();
        int pastPerfective = -1, futureImperfective = -1;
        // Remembers the list index of two boxes, because clicks below go through the ListView by
        // position and not by key.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            CheckBoxPreference box = (CheckBoxPreference) screen.getPreference(i);
            // Each item must cast to a checkbox and have a nonempty title.
            assertTrue(box.getTitle().length() > 0);
            keys.add(box.getKey());
            if (box.getKey().equals(Preferences.PREF_INCLUDE_PAST_PERF)) pastPerfective = i;
            if (box.getKey().equals(Preferences.PREF_INCLUDE_FUTURE_IMP)) futureImperfective = i;
        }
        assertEquals(new HashSet<>(Arrays.asList(Preferences.PREF_INCLUDE_PAST_IMP, Preferences.PREF_INCLUDE_FUTURE_IMP,
                Preferences.PREF_INCLUDE_PAST_PERF, Preferences.PREF_INCLUDE_FUTURE_PERF)), keys);

        Verb read = ((MyApplication) RuntimeEnvironment.getApplication()).getVerbs().get(0);
        // Past perfective starts unticked, so the perfective past "он прочитал" is missing from
        // read's sentences.
        assertFalse(read.createAllPossibleSentences(false).contains("он прочитал"));
        ListView listView = fragment.getView().findViewById(android.R.id.list);
        // A click toggles the box; the loop then checks that the change reached every verb, not
        // just the first.
        listView.performItemClick(null, pastPerfective, pastPerfective);
        for (Verb v : ((MyApplication) RuntimeEnvironment.getApplication()).getVerbs()) {
            assertTrue(v.includePastPerf);
        }
        assertTrue(read.createAllPossibleSentences(false).contains("он прочитал"));
        // A second click unticks it and the sentence goes away again, so the settings are applied
        // again on each change in either direction.
        listView.performItemClick(null, pastPerfective, pastPerfective);
        assertFalse(read.createAllPossibleSentences(false).contains("он прочитал"));

        // Future imperfective is checked on its own to show that another key is wired too.
        assertFalse(read.includeFutureImp);
        listView.performItemClick(null, futureImperfective, futureImperfective);
        assertTrue(read.includeFutureImp);
    }
}
