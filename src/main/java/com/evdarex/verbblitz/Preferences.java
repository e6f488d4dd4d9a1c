/*
 * Shows the settings screen and keeps every loaded Verb's tense flags in step with four boolean
 * preferences. onCreate puts a PreferencesFragment in the content area and registers a listener on
 * the default shared preferences. Each change re-runs updateVerbs, which reads all four flags and
 * pushes them to every verb held by MyApplication.
 */
package com.evdarex.verbblitz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

public class Preferences extends PreferenceActivity {
    /**
     * Preference keys; the settings screen must store its switches under these same strings for
     * updateVerbs to see them.
     */
    public static String PREF_INCLUDE_PAST_IMP ="pref_include_past_imperfective";
    public static String PREF_INCLUDE_FUTURE_IMP ="pref_include_future_imperfective";
    public static String PREF_INCLUDE_PAST_PERF ="pref_include_past_perfective";
    public static String PREF_INCLUDE_FUTURE_PERF ="pref_include_future_perfective";
    public SharedPreferences prefs;
    public Context myContext;
    public MyApplication myApplication;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a local
     * variable could be collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content,new PreferencesFragment()).commit();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        myContext = this;
        myApplication = (MyApplication) getApplication();
        listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                Log.d("Preferences", "updated preference "+key);
                // Any changed key triggers a full update, not just changes to the four tense keys.
                updateVerbs(myContext, myApplication);
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }
    public static void updateVerbs(Context context, MyApplication myApplication ) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never saved reads as false, so that tense is left out until the user
        // turns it on.
        Boolean includePastImp = prefs.getBoolean(PREF_INCLUDE_PAST_IMP,false);
        Boolean includeFutureImp = prefs.getBoolean(PREF_INCLUDE_FUTURE_IMP,false);
        Boolean includePastPerf = prefs.getBoolean(PREF_INCLUDE_PAST_PERF,false);
        Boolean includeFuturePerf = prefs.getBoolean(PREF_INCLUDE_FUTURE_PERF,false);
        Log.d("Preferences","updating verbs");
        for(Verb v:myApplication.getVerbs())
        {
            // Argument order differs from the read order above: past imperfective, past
            // perfective, future perfective, future imperfective.
            v.setTenseFlags(includePastImp, includePastPerf, includeFuturePerf, includeFutureImp);
        }
    }
}
