package com.evdarex.verbblitz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the conjugation table of the verb at the "position" extra, its index in
 * MyApplication.getVerbs().
 */
public class VerbTable extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int position = getIntent().getIntExtra("position", 0);
        Verb verb = ((MyApplication) getApplication()).getVerbs().get(position);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadDataWithBaseURL(null, verb.getHTMLTable(), "text/html", "UTF-8", null);
    }
}
