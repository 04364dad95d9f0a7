/*
 * Shows one dictionary entry as a card. When its view is built, it reads the item id from the
 * fragment arguments, loads that entry and its body text through the database helper, and fills
 * the category, title and HTML-rendered description views. The loaded entry is kept so the host
 * can read it back with getItem. Both click listeners point at this fragment's onClick, which
 * tells the two views apart by their ids.
 */
package com.bravolor.mainmodel.helper.training;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.model.R;

public class Card extends Fragment implements View.OnClickListener {
    public static final String TAG = "card_fragment";
    private DatabaseHelper db;
    private DictItem dictItem;
    /**
     * Default entry id, used when the fragment has no arguments; newInstance supplies the real one
     * under the key "id".
     */
    int itemId = 1;

    TextView categoryTextView;
    TextView titleTextView;
    TextView descriptionTextView;

    View mainLayout;
    View scrollViewChildView;

    /**
     * Must run after itemId is set, as onCreateView does. A missing entry leaves dictItem null and
     * skips the body lookup, so every reader checks for null.
     */
    private void loadItem(){
        db = DatabaseHelper.newInstance(getContext(), null);
        dictItem = db.getItem(itemId, false, false);
        if (dictItem != null){
            dictItem.description = dictItem.getBody(getContext());
        }
    }

    public static Card newInstance(int id){
        Card fragment = new Card();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null before onCreateView has run, or when no entry matched the id.
     */
    public DictItem getItem() {
        return dictItem;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mainLayout.getId()){

        } else if (v.getId() == scrollViewChildView.getId()){

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_card, null);
        LinearLayout cardView = (LinearLayout) view;
        cardView.setClipChildren(false);
        cardView.setClipToPadding(false);
        descriptionTextView = view.findViewById(R.id.text_view);
        titleTextView = view.findViewById(R.id.title_text_view);
        categoryTextView = view.findViewById(R.id.category_text_view);

        mainLayout = view.findViewById(R.id.main_layout);
        scrollViewChildView = view.findViewById(R.id.main_layout_1);
        mainLayout.setOnClickListener(this);
        scrollViewChildView.setOnClickListener(this);

        // The argument overrides the field default; a bundle without "id" still falls back to 1.
        if (getArguments() != null){
            itemId = getArguments().getInt("id", 1);
        }
        loadItem();
        if (dictItem != null){
            // The description holds markup, so it is parsed as HTML. The category view keeps its
            // layout text when the entry has no category.
            descriptionTextView.setText(Html.fromHtml(dictItem.description));
            titleTextView.setText(dictItem.title);
            if (dictItem.categoryItem != null){
                categoryTextView.setText(dictItem.categoryItem.title);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clipping is switched off again on the view passed back by the fragment manager, so child
        // content may draw past the card's bounds and padding.
        ViewGroup cardView = (ViewGroup) view;
        cardView.setClipChildren(false);
        cardView.setClipToPadding(false);
    }
}
