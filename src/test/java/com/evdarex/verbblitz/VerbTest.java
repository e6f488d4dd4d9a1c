/*
 * Tests how Verb builds sentences, its English third-person rules, how it handles a verb with no
 * perfective, and its XML, transliteration and joining helpers, using verbs loaded by
 * MyApplication. The tests change fields and tense flags on those shared verb objects in place.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbTest {
    private List<Verb> verbs;

    @Before
    public void load() {
        verbs = ((MyApplication) RuntimeEnvironment.getApplication()).getVerbs();
    }

    @Test
    public void sentencesComeInStepInTenseOrderEachOnlyWhenItsFlagIsSet() {
        Verb read = verbs.get(0);
        // With all four flags set, both languages give 20 sentences in the same order, so index i
        // of the Russian list matches index i of the English one.
        read.setTenseFlags(true, true, true, true);
        List<String> ru = read.createAllPossibleSentences(false);
        List<String> en = read.createAllPossibleSentences(true);
        assertEquals(20, ru.size());
        assertEquals(20, en.size());
        assertEquals("Я читаю", ru.get(0));
        assertEquals("I read", en.get(0));
        assertEquals("Мы прочитаем", ru.get(9));
        assertEquals("we will read", en.get(9));
        assertEquals("она читала", ru.get(13));
        // The English past marks the aspect with (imp.) or (perf.), since both aspects render as
        // the same word.
        assertEquals("she read (imp.)", en.get(13));
        assertEquals("они прочитали", ru.get(19));
        assertEquals("they read (perf.)", en.get(19));

        // The six present forms come first, so with only the second flag set the perfective past
        // starts at index 6 and the list holds 10.
        read.setTenseFlags(false, true, false, false);
        ru = read.createAllPossibleSentences(false);
        assertEquals(10, ru.size());
        assertEquals("он прочитал", ru.get(6));
    }

    @Test
    public void thirdPersonEnglishRules() {
        // The pairs cover es after ch, sh and x; consonant plus y becoming ies; vowel plus y kept;
        // go and do taking es; have becoming has; and can left unchanged.
        String[][] cases = {{"read", "reads"}, {"watch", "watches"}, {"wish", "wishes"}, {"try", "tries"},
                {"go", "goes"}, {"do", "does"}, {"fix", "fixes"}, {"study", "studies"}, {"play", "plays"},
                {"have", "has"}, {"can", "can"}};
        Verb verb = verbs.get(0);
        for (String[] c : cases) {
            verb.englishInfinitive = c[0];
            // Index 2 is the third-person singular present.
            assertEquals("he/she/it " + c[1], verb.createAllPossibleSentences(true).get(2));
        }
        verb.setTenseFlags(false, false, true, false);
        // With only the third flag set, index 6 is the first sentence after the present, and can
        // turns into "will be able to".
        assertEquals("I will be able to", verb.createAllPossibleSentences(true).get(6));
    }

    @Test
    public void missingPerfectiveLeavesOutItsTensesAndTable() {
        Verb verb = verbs.get(0);
        verb.setTenseFlags(true, true, true, true);
        // "-" together with null perfective arrays stands for a verb without that aspect;
        // sentences drop to 10 and the table leaves out any Perfective section.
        verb.perfective_infinitive = "-";
        verb.perfective_conj = verb.perfective_past_parts = verb.perfective_imperative = null;
        assertEquals(10, verb.createAllPossibleSentences(false).size());
        String html = verb.getHTMLTable();
        assertTrue(html.contains("читают") && html.contains("читали") && html.contains("читайте"));
        assertFalse(html.contains("Perfective") || html.contains("Error"));
        // Without the imperfective conjugation, the whole table becomes the fixed error page
        // instead.
        verb.imperfective_conj = null;
        assertEquals("<html><head></head><body><p>Error parsing verb table. Please go back and try again.</p></body></html>",
                verb.getHTMLTable());
    }

    @Test
    public void textHelpers() {
        Verb verb = verbs.get(4);
        String xml = verb.toXml();
        // toXml nests each form under its tense element with a newline and tab indentation, and
        // leaves out every perfective element once the infinitive is "-".
        assertTrue(xml.contains("<perfective>пойти</perfective>"));
        assertTrue(xml.contains("<future_perfective>\n\t\t<fps>пойду</fps>"));
        assertTrue(xml.contains("<past_imperfective>\n\t\t<ms>шёл</ms>\n\t\t<fs>шла</fs>"));
        verb.perfective_infinitive = "-";
        xml = verb.toXml();
        assertFalse(xml.contains("<perfective>") || xml.contains("_perfective>"));
        assertTrue(xml.contains("<present>\n\t\t<fps>иду</fps>"));

        // Capitals come out lower case, е gives ye even after a consonant, and щ gives shch.
        assertEquals("yevo gdye shchi", verb.transliterate("Его где щи"));
        // Joins with a comma and a space and adds no trailing separator; an empty array gives an
        // empty string.
        assertEquals("a, b, c", verb.createStringFromArray(new String[] {"a", "b", "c"}));
        assertEquals("", verb.createStringFromArray(new String[0]));
    }
}
