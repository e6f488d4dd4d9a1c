/*
 * Holds one verb's Russian forms for both aspects, together with its English glosses and learning
 * progress. It turns them into quiz sentences, an HTML table, XML text and a Latin-letter
 * spelling. Person forms sit in six-element arrays indexed like pronouns and pronounsEnglish, and
 * past forms in four-element arrays indexed like pastParts and the past pronoun arrays.
 * Imperatives take two-element arrays. ParseVerbs fills the fields through the setters; the
 * include flags start true, are later changed by setTenseFlags, and decide which tenses
 * createAllPossibleSentences offers.
 */
package com.evdarex.verbblitz;

import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class Verb {
    public String key;
    public String notes;
    public int position;
    /**
     * Static, so setPronouns replaces these for every Verb at once.
     */
    public static String[] pronouns = {"Я","Ты","Он/она/оно","Мы","Вы","Они"};
    public static Locale locale = new Locale("ru", "RU");
    public String[] pronounsEnglish = {"I","you (inf.)","he/she/it","we","you (form./pl.)","they"};
    /**
     * Labels shown beside the four past forms in the HTML table, in past-array order.
     */
    public String[] pastParts = {"m.","f.","n.","pl."};
    public String[] pastPartsPronouns = {"он","она","оно","они"};
    public String[] pastPartsPronounsEnglish = {"he","she","it","they"};
    /**
     * Set together by setTenseFlags. createAllPossibleSentences unboxes includeFuturePerf,
     * includePastImp and includePastPerf, so none of those may be null.
     */
    public Boolean includePastImp;
    public Boolean includeFutureImp;
    public Boolean includePastPerf;
    public Boolean includeFuturePerf;
    private String imp_inf, per_inf;
    public String englishInfinitive;
    public String englishSimplePast;
    public String englishInfinitiveExtra;
    /**
     * Filled only by setImperfective_imperative, which copies imperfective_infinitive into it.
     */
    public String infinitive;
    public String[] imperfective_conj, perfective_conj, imperfective_past_parts, perfective_past_parts, imperfective_imperative, perfective_imperative;
    public String imperfective_infinitive,perfective_infinitive;
    public Boolean isLearnt = false;
    public int confidenceLevel = 0;
    public int fails = 0;
    /**
     * Builds the export string by concatenation, one element per line with tab indents. The
     * imperfective conjugation and past arrays are read without null checks, so both must be set.
     * Perfective sections appear only when perfective_infinitive is neither null nor "-", and each
     * of those arrays is skipped when null. Element names here (present, ms, fs, ns, pl and so on)
     * differ from those ParseVerbs reads.
     */
    public String toXml()
    {
        String out = "";
        out += "\n"+"<verb>";
        out += "\n\t"+"<infinitive>"+imperfective_infinitive+"</infinitive>";
        if(perfective_infinitive!=null&&!perfective_infinitive.equalsIgnoreCase("-"))
            out += "\n\t"+"<perfective>"+perfective_infinitive+"</perfective>";
        out += "\n\t"+"<english_inf>"+englishInfinitive+"</english_inf>";
        out += "\n\t"+"<english_inf_extra>"+englishInfinitiveExtra+"</english_inf_extra>";
        out += "\n\t<english_simple_past>"+getEnglishSimplePast()+"</english_simple_past>";
        // notes is written only when set; the other text fields print "null" through string
        // concatenation when unset.
        if(notes!=null) out+= "\n\t<notes>"+notes+"</notes>";
        String strings[] = getImperfective_conj();
        out += "\n\t<present>";
        for(int i=0;i<strings.length;i++)
        {
            out += "\n\t\t"+xmlPersonLine(i,strings[i]);
        }
        out+= "\n\t</present>";
        strings = getImperfective_past_parts();
        out += "\n\t<past_imperfective>";
        for(int i=0;i<strings.length;i++)
        {
            out += "\n\t\t"+xmlRussianPastTenseLine(i,strings[i]);
        }
        out+= "\n\t</past_imperfective>";
        if(perfective_infinitive!=null&&!perfective_infinitive.equalsIgnoreCase("-"))
        {
            strings = getPerfective_conj();
            if(strings!=null)
            {
                out += "\n\t<future_perfective>";
                for(int i=0;i<strings.length;i++)
                {
                    out += "\n\t\t"+xmlPersonLine(i,strings[i]);
                }
                out+= "\n\t</future_perfective>";
            }
            strings = getPerfective_past_parts();
            if(strings!=null)
            {
                out += "\n\t<past_perfective>";
                for(int i=0;i<strings.length;i++)
                {
                    out += "\n\t\t"+xmlRussianPastTenseLine(i,strings[i]);
                }
                out+= "\n\t</past_perfective>";
            }
        }
        out += "</verb>";
        return out;
    }
    /**
     * Joins the array with ", " and logs it under tag at debug level; createStringFromArray builds
     * the same text and returns it instead.
     */
    public void logStrings(String tag, String[] strings)
    {
        String out = "";
        for(int i=0;i<strings.length;i++)
        {
            out += strings[i];
            if(i<strings.length-1) out+= ", ";
        }
        Log.d(tag, out);
    }
    /**
     * Example: {"a","b","c"} gives "a, b, c". The separator is added after every entry but the
     * last, so there is no trailing comma, and an empty array gives an empty string.
     */
    public String createStringFromArray(String[] strings)
    {
        String out = "";
        for(int i=0;i<strings.length;i++)
        {
            out += strings[i];
            if(i<strings.length-1) out+= ", ";
        }
        return out;
    }
    /**
     * i is a person index from 0 to 5; a larger value throws ArrayIndexOutOfBoundsException.
     */
    private String xmlPersonLine(int i, String s)
    {
        String[] keys = {"fps","sps","tps","fpp","spp","tpp"};
        return "<"+keys[i]+">"+s+"</"+keys[i]+">";
    }
    /**
     * i must be 0 to 3, matching the four past forms.
     */
    private String xmlRussianPastTenseLine(int i, String s)
    {
        String[] keys = {"ms","fs","ns","pl"};
        return "<"+keys[i]+">"+s+"</"+keys[i]+">";
    }

    public String[] getImperfective_imperative() {
        return imperfective_imperative;
    }

    /**
     * Also copies imperfective_infinitive as it is at this moment. This setter must run after
     * setImperfective_infinitive, or infinitive keeps a null or earlier value.
     */
    public void setImperfective_imperative(String[] imperfective_imperative) {
        this.imperfective_imperative = imperfective_imperative;
        infinitive = imperfective_infinitive;
    }

    public String[] getPerfective_imperative() {
        return perfective_imperative;
    }

    public void setPerfective_imperative(String[] perfective_imperative) {
        this.perfective_imperative = perfective_imperative;
    }

    public int getConfidenceLevel() {
        return confidenceLevel;
    }

    public void setConfidenceLevel(int confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public int getFails() {
        return fails;
    }

    public void setFails(int fails) {
        this.fails = fails;
    }

    public String getPer_inf() {
        return per_inf;
    }

    public void setPer_inf(String per_inf) {
        this.per_inf = per_inf;
    }

    public String getImp_inf() {
        return imp_inf;
    }

    public void setImp_inf(String imp_inf) {
        this.imp_inf = imp_inf;
    }

    public String[] getPronouns() {
        return pronouns;
    }

    public void setPronouns(String[] pronouns) {
        // Writes the static array, so the change applies to all Verb instances, not just this one.
        Verb.pronouns = pronouns;
    }

    public String[] getPastParts() {
        return pastParts;
    }

    public void setPastParts(String[] pastParts) {
        this.pastParts = pastParts;
    }
    public String getImperfective_infinitive() {
        return imperfective_infinitive;
    }

    public void setImperfective_infinitive(String imperfective_infinitive) {
        this.imperfective_infinitive = imperfective_infinitive;
    }

    public String[] getImperfective_conj() {
        return imperfective_conj;
    }

    public void setImperfective_conj(String[] imperfective_conj) {
        this.imperfective_conj = imperfective_conj;
    }

    public String[] getImperfective_past_parts() {
        return imperfective_past_parts;
    }

    public void setImperfective_past_parts(String[] imperfective_past_parts) {
        this.imperfective_past_parts = imperfective_past_parts;
    }

    public String getPerfective_infinitive() {
        return perfective_infinitive;
    }

    public void setPerfective_infinitive(String perfective_infinitive) {
        this.perfective_infinitive = perfective_infinitive;
    }

    public String[] getPerfective_conj() {
        return perfective_conj;
    }

    public void setPerfective_conj(String[] perfective_conj) {
        this.perfective_conj = perfective_conj;
    }

    public String[] getPerfective_past_parts() {
        return perfective_past_parts;
    }

    public void setPerfective_past_parts(String[] perfective_past_parts) {
        this.perfective_past_parts = perfective_past_parts;
    }

    public Verb()
    {
        // All four tense flags start true, so every tense is offered until setTenseFlags runs.
        includePastImp = includeFutureImp = includePastPerf = includeFuturePerf = true;
        englishInfinitiveExtra = "";
        isLearnt = false;
        confidenceLevel = 0;
        fails = 0;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEnglishInfinitive() {
        return englishInfinitive;
    }

    public void setEnglishInfinitive(String englishInfinitive) { this.englishInfinitive = englishInfinitive; }

    public String getEnglishSimplePast() {
        return englishSimplePast;
    }

    public void setEnglishSimplePast(String englishSimplePast) {
        this.englishSimplePast = englishSimplePast;
    }

    public Boolean getIsLearnt() {
        return isLearnt;
    }

    public void setIsLearnt(Boolean isLearnt) {
        this.isLearnt = isLearnt;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    public String[] getPronounsEnglish() {
        return pronounsEnglish;
    }

    public void setPronounsEnglish(String [] pronounsEnglish) {
        this.pronounsEnglish = pronounsEnglish;
    }

    /**
     * Builds the full list of quiz sentences for one language, pairing each pronoun with its form.
     * Both languages use the same order: present, then future perfective, past imperfective and
     * past perfective as the flags allow. Index n in the English list therefore matches index n in
     * the Russian list when both calls see the same flags. With all flags on and a perfective
     * partner this gives 6 + 6 + 4 + 4 = 20 sentences.
     */
    public ArrayList<String> createAllPossibleSentences(Boolean input_is_english)
    {
        ArrayList<String> pre_ru = new ArrayList<String>();
        ArrayList<String> pre_en = new ArrayList<String>();
        ArrayList<String> pp_ru = new ArrayList<String>();
        ArrayList<String> pp_en = new ArrayList<String>();
        ArrayList<String> fut_ru = new ArrayList<String>();
        ArrayList<String> fut_en = new ArrayList<String>();
        ArrayList<String> pper_ru = new ArrayList<String>();
        ArrayList<String> pper_en = new ArrayList<String>();
        for(int i=0;i<pronouns.length;i++)
        {
            // Requires imperfective_conj to hold at least six forms, one per pronoun.
            pre_ru.add(pronouns[i]+" "+imperfective_conj[i]);
            String eng_inf = englishInfinitive;
            // Third person singular: infinitives ending in ch, sh, s, x, z or o take "es" ("watch"
            // gives "watches"), a consonant and y becomes "ies" ("study" gives "studies"), others
            // take "s" ("read" gives "reads"). The checks below override the irregular verbs "can"
            // and "have".
            if(i==2)
            {
                // The two-character suffix check needs an infinitive of at least two characters; a
                // shorter one throws StringIndexOutOfBoundsException.
                if(eng_inf.substring(eng_inf.length()-2).equalsIgnoreCase("ch")||eng_inf.substring(eng_inf.length()-2).equalsIgnoreCase("sh")||eng_inf.toLowerCase().matches(".*[sxzo]")) {
                    eng_inf += "es";
                }
                else if(eng_inf.toLowerCase().matches(".*[^aeiou]y"))
                {
                    eng_inf = eng_inf.substring(0, eng_inf.length()-1) + "ies";
                }
                else
                {
                    eng_inf += "s";
                }
                // Before these checks, "can" has become "cans" in the else branch and "have" has
                // become "haves"; the assignments below replace those.
                if(englishInfinitive.equalsIgnoreCase("can"))
                {
                    eng_inf = "can";
                }
                if(englishInfinitive.equalsIgnoreCase("have"))
                {
                    eng_inf = "has";
                }
            }
            pre_en.add(pronounsEnglish[i]+" "+eng_inf);
            // A perfective infinitive of one character, such as "-", means no perfective partner,
            // so no future sentences are made. It must not be null.
            if(perfective_infinitive.length()>1) {
                fut_ru.add(pronouns[i] + " " + perfective_conj[i]);
                String future_extra = " will "+englishInfinitive;
                // "will can" is not English, so "can" uses "will be able to" instead.
                if(englishInfinitive.equalsIgnoreCase("can")) future_extra =" will be able to";
                fut_en.add(pronounsEnglish[i] + future_extra);
            }
        }
        for(int i=0;i<pastParts.length;i++)
        {
            pp_ru.add(pastPartsPronouns[i]+" "+imperfective_past_parts[i]);
            // The English past is the same for every person and both aspects, so the (imp.) and
            // (perf.) tags keep the two sets apart.
            pp_en.add(pastPartsPronounsEnglish[i]+" "+englishSimplePast+" (imp.)");
            if(perfective_infinitive.length()>1) {
                pper_ru.add(pastPartsPronouns[i] + " " + perfective_past_parts[i]);
                pper_en.add(pastPartsPronounsEnglish[i] + " " + englishSimplePast + " (perf.)");
            }
        }
        ArrayList<String> aPoss_ru  = new ArrayList<String>();
        ArrayList<String> aPoss_en  = new ArrayList<String>();
        aPoss_ru.addAll(pre_ru);
        aPoss_en.addAll(pre_en);
        // Only the three flags checked here change the result.
        if(includeFuturePerf)
        {
            aPoss_ru.addAll(fut_ru);
            aPoss_en.addAll(fut_en);
        }
        if(includePastImp)
        {
            aPoss_ru.addAll(pp_ru);
            aPoss_en.addAll(pp_en);
        }
        if(includePastPerf)
        {
            aPoss_ru.addAll(pper_ru);
            aPoss_en.addAll(pper_en);
        }
        if(input_is_english)
        {
            return aPoss_en;
        } else {
            return aPoss_ru;
        }

    }
    /**
     * The perfective part is left out when the verb has no perfective forms. Any other exception,
     * such as a missing imperfective array, replaces the whole page with an error page instead of
     * propagating.
     */
    public String getHTMLTable()
    {
        String outputString = "";
        try
        {
            outputString += "<html><head><title>Verb Table for "+key+"</title>";
            outputString += "<style>";
            outputString += "body { color: #000000; text-align: center; padding-bottom: 100px; }";
            outputString += "table { width: 100%; margin: 10dp auto; }";
            outputString += "h1 { margin-top: 40px; }";
            outputString += "h2 { font-style: italic; }";
            outputString += "h3 { width: 100%; border-bottom: 1px solid black; }";
            outputString += "h4 { font-style: italic; }";
            outputString += "td { width: 50%; }";
            outputString += "td.pronoun { text-align: right; color: #999999; }";
            outputString += "td.verb { font-weight: bold; }";
            outputString += "</style>";
            outputString += "</head>";
            outputString += "<body>";
            outputString += "<h1>"+imperfective_infinitive+"</h1>";
            outputString += "<h2>"+englishInfinitive+"</h2>";
            outputString += "<h3>Imperfective</h3>";
            outputString += "<table>";
            for (int i=0;i<imperfective_conj.length;i++)
            {
                // Rows take pronouns by index, so a conjugation array longer than six throws and
                // the error page is returned.
                outputString += "<tr><td class=\"pronoun\">"+pronouns[i]+"</td><td class=\"verb\">"+imperfective_conj[i]+"</td></tr>";
            }
            outputString += "</table>";
            outputString += "<h4>Imperfective Past</h4>";
            outputString += "<table>";
            for (int i=0;i<imperfective_past_parts.length;i++)
            {
                outputString += "<tr><td class=\"pronoun\">"+pastParts[i]+"</td><td class=\"verb\">"+imperfective_past_parts[i]+"</td></tr>";
            }
            outputString += "</table>";
            // An imperative whose first form is empty, as ParseVerbs stores for an empty element,
            // is hidden. When it is shown, both forms are printed, so the array needs at least two
            // entries.
            if(imperfective_imperative!=null&&imperfective_imperative[0].length()>0) {
                outputString += "<h4>Imperative</h4>";
                outputString += "<p>" + imperfective_imperative[0] + ", "+imperfective_imperative[1]+"</p>";
            }
            // Only perfective_conj is tested; when it is set, perfective_past_parts must be set
            // too, or the error page is returned.
            if(perfective_conj!=null) {
                outputString += "<h3>Perfective</h3>";
                outputString += "<table>";
                for (int i=0;i<perfective_conj.length;i++)
                {
                    outputString += "<tr><td class=\"pronoun\">"+pronouns[i]+"</td><td class=\"verb\">"+perfective_conj[i]+"</td></tr>";
                }
                outputString += "</table>";
                outputString += "<h4>Perfective Past</h4>";
                outputString += "<table>";
                for (int i=0;i<perfective_past_parts.length;i++)
                {
                    outputString += "<tr><td class=\"pronoun\">"+pastParts[i]+"</td><td class=\"verb\">"+perfective_past_parts[i]+"</td></tr>";
                }
                outputString += "</table>";
                if(perfective_imperative!=null&&perfective_imperative[0].length()>0) {
                    outputString += "<h4>Imperative</h4>";
                    outputString += "<p>" + perfective_imperative[0] + ", " + perfective_imperative[1] + "</p>";
                }
            }
            outputString += "</body>";
            outputString += "</html>";

        } catch (Exception e)
        {
            outputString = "<html><head></head><body><p>Error parsing verb table. Please go back and try again.</p></body></html>";
        }
        return outputString;
    }

    public String getInfinitive() {
        return infinitive;
    }

    /**
     * Parameter order is past imperfective, past perfective, future perfective, future
     * imperfective, which is not the order of the fields.
     */
    public void setTenseFlags(Boolean includePastImp, Boolean includePastPerf, Boolean includeFuturePerf, Boolean includeFutureImp) {
        this.includePastImp = includePastImp;
        this.includePastPerf = includePastPerf;
        this.includeFuturePerf = includeFuturePerf;
        this.includeFutureImp = includeFutureImp;
    }
    /**
     * Lowercases first, so only lowercase Cyrillic letters need mappings, and characters without a
     * mapping pass through unchanged. Replacements run in sequence and each output is Latin, so a
     * later step never rewrites an earlier result.
     */
    public String transliterate(String input)
    {
        String result = input.toLowerCase();
        // Runs before the single letters so that г in this sequence becomes v: "его" gives "yevo",
        // while "год" gives "god".
        result = result.replace("его","yevo");
        result = result.replace("а", "a");
        result = result.replace("б", "b");
        result = result.replace("в", "v");
        result = result.replace("г", "g");
        result = result.replace("д", "d");
        // е always becomes "ye", so "нет" gives "nyet".
        result = result.replace("е", "ye");
        result = result.replace("ё", "yo");
        result = result.replace("ж", "zh");
        result = result.replace("з", "z");
        result = result.replace("и", "i");
        result = result.replace("й", "y");
        result = result.replace("к", "k");
        result = result.replace("л", "l");
        result = result.replace("м", "m");
        result = result.replace("н", "n");
        result = result.replace("о", "o");
        result = result.replace("п", "p");
        result = result.replace("р", "r");
        result = result.replace("с", "s");
        result = result.replace("т", "t");
        result = result.replace("у", "u");
        result = result.replace("ф", "f");
        result = result.replace("х", "kh");
        result = result.replace("ц", "ts");
        result = result.replace("ч", "ch");
        result = result.replace("ш", "sh");
        result = result.replace("щ", "shch");
        // The hard sign is dropped and the soft sign becomes an apostrophe: "мать" gives "mat'".
        result = result.replace("ъ", "");
        result = result.replace("ы", "y");
        result = result.replace("ь", "'");
        result = result.replace("э", "e");
        result = result.replace("ю", "yu");
        result = result.replace("я", "ya");
        return result;
    }
}
