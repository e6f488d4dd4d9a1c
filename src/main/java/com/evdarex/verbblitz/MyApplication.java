package com.evdarex.verbblitz;

import android.app.Application;

import java.util.ArrayList;

/**
 * Loads the verbs of res/xml/verbs.xml once, restores each verb's learnt mark and applies the
 * stored tense settings.
 */
public class MyApplication extends Application {
    private ArrayList<Verb> verbs;

    @Override
    public void onCreate() {
        super.onCreate();
        ParseVerbs parseVerbs = new ParseVerbs(getResources().getXml(R.xml.verbs));
        parseVerbs.parse();
        verbs = parseVerbs.verbs;
        // VerbList's long press writes one preferences file per verb key.
        for (Verb v : verbs) {
            v.isLearnt = getSharedPreferences("com.rusmate.verbblitz.learnt." + v.key, MODE_PRIVATE)
                    .getBoolean("isLearnt", false);
        }
        Preferences.updateVerbs(this, this);
    }

    public ArrayList<Verb> getVerbs() {
        return verbs;
    }
}
