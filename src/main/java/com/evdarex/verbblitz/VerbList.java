/*
 * Shows the application's verbs in a list that can be sorted by English or by imperfective
 * infinitive, filtered with a regular expression, opened into a verb table, or marked as learnt.
 * onCreate copies the verbs from MyApplication into displayVerbs, sorts them and binds a
 * VerbAdapter. search rebuilds displayVerbs from the full set on each text change and swaps in a
 * new adapter. The sortEnglish flag is shared by the sort buttons and VerbComparator, so it has to
 * be set before sorting.
 */
package com.evdarex.verbblitz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class VerbList extends Activity {
    ListView listView;
    VerbAdapter verbAdapter;
    /**
     * The verbs currently on screen. Both item handlers index it by row, so it must stay the same
     * list the adapter shows, which is why search replaces both together.
     */
    ArrayList<Verb> displayVerbs;
    EditText searchTerms;
    Button buttonSortEnglish;
    Button buttonSortRussian;
    /**
     * Read by VerbComparator on every comparison: true orders by englishInfinitive, false by
     * imperfective_infinitive.
     */
    Boolean sortEnglish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verb_list);

        Toast toast = Toast.makeText(getApplicationContext(), "Long press an item to mark it as learnt.", Toast.LENGTH_SHORT);
        toast.show();

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                Verb verb = displayVerbs.get(position);
                Log.d("MainActivity", "key: " + verb.key);

                Intent i = new Intent(getApplicationContext(), VerbTable.class);
                // Sends the verb's own position field rather than the row index, because the row
                // index shifts with sorting and filtering.
                i.putExtra("position", verb.position);
                startActivity(i);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View view,
                int position, long id) {
                    Verb verb = displayVerbs.get(position);
                    verb.isLearnt = !verb.isLearnt;
                    // Each verb key gets a separate preferences file named after it. The flag is
                    // flipped in memory first, then written with commit, which blocks until the
                    // write finishes.
                    SharedPreferences settings = getSharedPreferences("com.rusmate.verbblitz.learnt." + verb.key, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("isLearnt", verb.isLearnt);
                    editor.commit();
                    verbAdapter.notifyDataSetChanged(); // force refresh!

                    // Returning true consumes the long press, so the normal click that opens the
                    // table is not also delivered.
                    return true;
                }
            });



        buttonSortEnglish = (Button)findViewById(R.id.buttonSortEnglish);
        buttonSortEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortEnglish = true;
                // The header flag and the order are changed together, so the adapter redraws with
                // a header that matches the new sort.
                verbAdapter.headerIsEnglish = sortEnglish;
                Collections.sort(displayVerbs, new VerbComparator());
                verbAdapter.notifyDataSetChanged(); // force refresh!
            }
        });
        buttonSortRussian = (Button)findViewById(R.id.buttonSortRussian);
        buttonSortRussian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortEnglish = false;
                verbAdapter.headerIsEnglish = sortEnglish;
                Collections.sort(displayVerbs, new VerbComparator());
                verbAdapter.notifyDataSetChanged(); // force refresh!
            }
        });

        searchTerms = (EditText)findViewById(R.id.searchTerms);
        searchTerms.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d ("MainActivity", "Editable s is "+ s);
                // An empty term matches every verb, so an emptied box shows the full list again.
                VerbList.this.search(s.toString());
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        displayVerbs = new ArrayList<Verb>();
        // Copies the references into a new list, so sorting displayVerbs does not reorder the list
        // that getVerbs returns.
        for (Verb v: ((MyApplication) this.getApplication()).getVerbs())
        {
            displayVerbs.add(v);
        }
        Collections.sort(displayVerbs, new VerbComparator());
        verbAdapter = new VerbAdapter(this, displayVerbs);
        listView.setAdapter(verbAdapter);

    }

    private void search(String searchTerms) {
        Log.d ("MainActivity", "Searching for "+ searchTerms);
        Pattern pattern;
        Matcher matcher1;
        Matcher matcher2;
        Matcher matcher3;

        try {
            // The typed text is used as a regular expression, and find matches anywhere in a
            // field, so "ab" keeps every verb with "ab" somewhere in any of its three infinitives.
            pattern = Pattern.compile(searchTerms);
        } catch (PatternSyntaxException e) {
            // incomplete expression while typing: keep the current list
            return;
        }
        ArrayList<Verb> searchVerbs = new ArrayList<Verb>();
        // Filters from the full application list, not the current displayVerbs, so deleting
        // characters widens the results again.
        for (Verb v: ((MyApplication) this.getApplication()).getVerbs())
        {
            matcher1 = pattern.matcher(v.englishInfinitive);
            matcher2 = pattern.matcher(v.perfective_infinitive);
            matcher3 = pattern.matcher(v.imperfective_infinitive);
            if (matcher1.find() || matcher2.find() || matcher3.find() )
            {
                searchVerbs.add(v);
            }
        }

        displayVerbs = searchVerbs;

        Collections.sort(displayVerbs, new VerbComparator());
        // A new adapter is built over the new list, so the handlers and the adapter keep sharing
        // one list object.
        verbAdapter = new VerbAdapter(this, displayVerbs);
        listView.setAdapter(verbAdapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // class for comparing verbs by the currently selected language
    public class VerbComparator implements Comparator<Verb> {

        @Override
        public int compare(Verb verb1, Verb verb2) {
            // String.compareTo compares UTF-16 code units, so ordering is case-sensitive, for
            // example "B" sorts before "a".
            if (sortEnglish) {
                return verb1.englishInfinitive.compareTo(verb2.englishInfinitive);
            } else {
                return verb1.imperfective_infinitive.compareTo(verb2.imperfective_infinitive);
            }
        }
    }

}
