/*
 * Reads verb entries from an XML resource with a pull parser and collects them as Verb objects in
 * the public verbs list, in document order. The parse method walks START_TAG, TEXT and END_TAG
 * events. Start tags open a verb, switch the aspect flag or begin a form group, TEXT keeps the
 * latest text, and end tags copy that text into the current Verb. Form values collect in an array
 * until the last tag of the group (tpp, past_p or imperative_plu) hands the whole array to the
 * Verb. Construct with the parser, then call parse once; it fills verbs as a side effect.
 */
package com.evdarex.verbblitz;

import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Parses XML, creates Verb objects
 */
public class ParseVerbs {
    /**
     * May be null, in which case parse does nothing and verbs stays empty.
     */
    private XmlResourceParser xrp;
    /**
     * A Verb is added only when its closing verb tag is seen, so a verb cut off by an error is not
     * in the list.
     */
    public ArrayList<Verb> verbs;
    public ParseVerbs(XmlResourceParser xmlResourceParser)
    {
        xrp = xmlResourceParser;
        verbs = new ArrayList<Verb>();
    }
    public void parse()
    {
        if(xrp!=null) {
            // Next free slot in forms; it is reset to 0 at the first tag of each group.
            int i = 0;
            String text = "";
            // holds the forms of the group currently being read (conjugation, past or imperative)
            String[] forms = new String[6];
            // Zero-based index given to each finished verb in document order: the first verb gets
            // 0, the second 1, and so on.
            int position = 0;
            // True after an imperfective start tag and false after a perfective one; infinitives
            // and form groups are stored on the aspect seen most recently.
            boolean imp = false;
            // End tags are handled only between a verb's start and end tags, so elements outside
            // any verb are ignored.
            boolean inVerb = false;

            // Any exception ends parsing here, including a group with more forms than its array
            // holds. verbs keeps the entries completed before it.
            try {
                Log.d("ParseVerbs","trying to parse from xrp");
                Verb currentVerb = null;
                int eventType = xrp.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // For TEXT events the name is null; it is only dereferenced in the tag
                    // branches.
                    String name = xrp.getName();
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            if (name.equalsIgnoreCase("verb")) {
                                currentVerb = new Verb();
                                inVerb = true;
                            }
                            if (name.equalsIgnoreCase("imperfective")) {
                                imp = true;
                            }
                            if (name.equalsIgnoreCase("perfective")) {
                                imp = false;
                            }
                            if (name.equalsIgnoreCase("fps")) {
                                // A fresh array for each group matters: the previous group's array
                                // has already been handed to the Verb, and reusing it would
                                // overwrite those stored forms.
                                i = 0;
                                forms = new String[6];
                            }
                            if (name.equalsIgnoreCase("past_m")) {
                                i = 0;
                                forms = new String[4];
                            }
                            if (name.equalsIgnoreCase("imperative_fam")) {
                                i = 0;
                                forms = new String[2];
                            }
                            // Clearing text here makes an empty element give an empty string
                            // instead of the text of an earlier element.
                            text = "";
                            break;
                        case XmlPullParser.TEXT:
                            text = xrp.getText();
                            break;

                        case XmlPullParser.END_TAG:
                            if (inVerb) {
                                name = name.toLowerCase();
                                if (name.equalsIgnoreCase("verb")) {
                                    currentVerb.setPosition(position);
                                    position++;
                                    verbs.add(currentVerb);
                                    inVerb = false;
                                }

                                if (name.equalsIgnoreCase("key")) {
                                    currentVerb.setKey(text);
                                }
                                if (name.equalsIgnoreCase("english_inf")) {
                                    currentVerb.setEnglishInfinitive(text);
                                }
                                if (name.equalsIgnoreCase("english_simple_past")) {
                                    currentVerb.setEnglishSimplePast(text);
                                }
                                if (name.equalsIgnoreCase("infinitive")) {
                                    if (imp == true) {
                                        currentVerb.setImperfective_infinitive(text);
                                    }
                                    else
                                    {
                                        currentVerb.setPerfective_infinitive(text);
                                    }
                                }
                                // The six person tags fill slots 0 to 5 in the order they appear,
                                // so the XML must list them as fps, sps, tps, fpp, spp, tpp for
                                // the slots to line up with Verb's pronoun arrays.
                                if (name.equalsIgnoreCase("fps") || name.equalsIgnoreCase("sps") || name.equalsIgnoreCase("tps") || name.equalsIgnoreCase("fpp") || name.equalsIgnoreCase("spp") || name.equalsIgnoreCase("tpp")) {
                                    forms[i] = text;
                                    i++;
                                }
                                // Past forms likewise land in slots 0 to 3 in tag order, and the
                                // two imperative forms in slots 0 and 1.
                                if (name.equalsIgnoreCase("past_m") || name.equalsIgnoreCase("past_f") || name.equalsIgnoreCase("past_n") || name.equalsIgnoreCase("past_p")) {
                                    forms[i] = text;
                                    i++;
                                }
                                if (name.equalsIgnoreCase("imperative_fam") || name.equalsIgnoreCase("imperative_plu")) {
                                    forms[i] = text;
                                    i++;
                                }
                                // tpp closes the person group and the filled array goes to the
                                // aspect chosen by imp. This check comes after the one that stores
                                // the value, so slot 5 is already filled when the array is handed
                                // over.
                                if (name.equalsIgnoreCase("tpp")) {
                                    if (imp == true) {
                                        currentVerb.setImperfective_conj(forms);
                                    }
                                    else
                                    {
                                        currentVerb.setPerfective_conj(forms);
                                    }
                                }
                                if (name.equalsIgnoreCase("past_p")) {
                                    if (imp == true) {
                                        currentVerb.setImperfective_past_parts(forms);
                                    }
                                    else
                                    {
                                        currentVerb.setPerfective_past_parts(forms);
                                    }
                                }
                                if (name.equalsIgnoreCase("imperative_plu")) {
                                    if (imp == true) {
                                        currentVerb.setImperfective_imperative(forms);
                                    }
                                    else
                                    {
                                        currentVerb.setPerfective_imperative(forms);
                                    }
                                }
                            }
                            break;
                    }
                    eventType = xrp.next();
                }
                Log.d("ParseVerbs","parser finished with "+verbs.size());
            }
            catch (Exception e)
            {
                Log.e("ParseVerbs", "Error parsing verbs.");
                e.printStackTrace();
            }

        }

    }
}
