/*
 * Checks ParseVerbs against small literal XML texts instead of compiled resources: which aspect
 * receives each form group, and which verbs survive a null parser or an overfull group. The parse
 * helper wraps a plain pull parser so these strings can be passed where an XmlResourceParser is
 * expected.
 */
package com.evdarex.verbblitz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ParseVerbsTest {
    /** Reads the text through a pull parser in the XmlResourceParser form that ParseVerbs takes. */
    private static ParseVerbs parse(String xml) throws Exception {
        XmlPullParser pull = Xml.newPullParser();
        pull.setInput(new StringReader(xml));
        // The proxy forwards every call to the pull parser through method.invoke, so this works
        // only while ParseVerbs calls methods that the pull parser's class also implements.
        XmlResourceParser parser = (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> method.invoke(pull, args));
        ParseVerbs parseVerbs = new ParseVerbs(parser);
        parseVerbs.parse();
        return parseVerbs;
    }

    @Test
    public void formsGoToTheAspectOpenedLast() throws Exception {
        // Perfective is opened first and imperfective second, and the past forms appear only
        // inside imperfective; the empty past_n element must come back as an empty string rather
        // than null.
        ParseVerbs p = parse("<verbs><verb><key>k</key><perfective><infinitive>p</infinitive>"
                + "<fps>1</fps><sps>2</sps><tps>3</tps><fpp>4</fpp><spp>5</spp><tpp>6</tpp></perfective>"
                + "<imperfective><infinitive>i</infinitive><past_m>m</past_m><past_f>f</past_f><past_n></past_n>"
                + "<past_p>p</past_p></imperfective></verb></verbs>");
        Verb verb = p.verbs.get(0);
        assertEquals("p", verb.perfective_infinitive);
        assertEquals("i", verb.imperfective_infinitive);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), Arrays.asList(verb.perfective_conj));
        assertEquals(Arrays.asList("m", "f", "", "p"), Arrays.asList(verb.imperfective_past_parts));
        // A group never opened for an aspect stays null rather than becoming an empty array.
        assertNull(verb.imperfective_conj);
        assertNull(verb.perfective_past_parts);
    }

    @Test
    public void nullParserOrOverfullGroupKeepsOnlyFinishedVerbs() throws Exception {
        // A null parser must give an empty list rather than an exception.
        ParseVerbs none = new ParseVerbs(null);
        none.parse();
        assertTrue(none.verbs.isEmpty());

        // Verb b has a third imperative entry; the asserts show b and the later c are both dropped
        // while a, finished before, is kept.
        ParseVerbs p = parse("<verbs><verb><key>a</key></verb><verb><key>b</key><imperfective>"
                + "<imperative_fam>1</imperative_fam><imperative_plu>2</imperative_plu><imperative_plu>3</imperative_plu>"
                + "</imperfective></verb><verb><key>c</key></verb></verbs>");
        assertEquals(1, p.verbs.size());
        assertEquals("a", p.verbs.get(0).key);
        // position is the verb's index in the kept list, 0 for the first.
        assertEquals(0, p.verbs.get(0).position);
    }
}
