/*
 * Turns each Verb of the list it was given into a verb_row row, putting the English infinitive and
 * the "imperfective / perfective" pair into header and subheader in the order headerIsEnglish
 * picks. The adapter keeps a reference to the caller's list rather than its own copy, so
 * reordering that list or changing a verb's isLearnt shows up once the list view asks for rows
 * again.
 */
package com.evdarex.verbblitz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of VerbList: the language that headerIsEnglish picks on top, the other below, and a mark
 * on learnt verbs.
 */
public class VerbAdapter extends BaseAdapter {
    /**
     * Read in getView each time a row is drawn, so changing it affects only rows built afterwards;
     * true puts English on top.
     */
    public Boolean headerIsEnglish = true;
    private final Context context;
    private final ArrayList<Verb> verbs;

    public VerbAdapter(Context context, ArrayList<Verb> verbs) {
        this.context = context;
        this.verbs = verbs;
    }

    @Override
    public int getCount() {
        return verbs.size();
    }

    @Override
    public Object getItem(int position) {
        return verbs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so ids follow the current order of the list and do not stay
        // with a verb.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered; every view below is set on each call, so no
        // text or mark from the row's earlier verb survives.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.verb_row, parent, false);
        Verb verb = verbs.get(position);
        String english = verb.englishInfinitive;
        // For example imperfective читать and perfective прочитать give "читать / прочитать".
        String russian = verb.imperfective_infinitive + " / " + verb.perfective_infinitive;
        ((TextView) row.findViewById(R.id.header)).setText(headerIsEnglish ? english : russian);
        ((TextView) row.findViewById(R.id.subheader)).setText(headerIsEnglish ? russian : english);
        // GONE rather than INVISIBLE, so rows without the mark take no space for it.
        row.findViewById(R.id.learnt).setVisibility(verb.isLearnt ? View.VISIBLE : View.GONE);
        return row;
    }
}
