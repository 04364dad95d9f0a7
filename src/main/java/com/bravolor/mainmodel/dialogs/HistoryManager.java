/*
 * A full-screen dialog listing the history entries of one item, chosen by an id passed through
 * newInstance. onCreate starts a GetItemsAsysn task that fills historyItems from
 * DatabaseHelper.getItemHistoryV2. onCreateDialog builds the RecyclerView and the empty-state
 * layout. Either step can finish first, so each one installs the adapter and sets empty-state
 * visibility with whatever the other has already produced.
 */
package com.bravolor.mainmodel.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.HistoryItem;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.model.R;

import java.util.List;

public class HistoryManager extends DialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the item id read back in onCreate.
     */
    public static String KEY_ID = "item_key_id";
    DatabaseHelper db;
    HistoryManagerAdapter adapter;
    ComponentBox componentBox;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    int itemId;
    RecyclerView list;
    View resultLayout;
    /**
     * Written by the task's doInBackground, then read by onPostExecute and onCreateDialog.
     */
    List<HistoryItem> historyItems;

    private Listener listener;

    public static HistoryManager newInstance(int itemId) {
        HistoryManager fragment = new HistoryManager();
        Bundle args = new Bundle();
        args.putInt(KEY_ID, itemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {

        // Only the close button is wired to this listener, so other clicks are ignored.
        if (v.getId() == R.id.button2)
            dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The database helper must exist before the task below runs, because doInBackground uses
        // db.
        db = DatabaseHelper.newInstance(getActivity(), null);

        if (getArguments() != null)
            itemId = getArguments().getInt(KEY_ID);

        new GetItemsAsysn() {
            @Override
            protected String doInBackground(String... params) {
                historyItems = db.getItemHistoryV2(itemId);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // The result is dropped if the fragment has been detached by the time loading
                // finishes.
                if(getActivity()==null)
                    return;
                if (historyItems != null) {
                    adapter = new HistoryManagerAdapter(getContext(), historyItems);
                    // The RecyclerView is null if onCreateDialog has not run yet; in that case
                    // onCreateDialog attaches this adapter later.
                    if (list != null)
                        list.setAdapter(adapter);

                    if (resultLayout != null)
                        resultLayout.setVisibility(historyItems.size()>0?View.GONE:View.VISIBLE);
                }
            }
        }.execute("");

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.HISTORY_MANAGER, AnalyticHelper.ACTION.LAUNCH, getContext());

        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.history_manager, null);
        // The host activity must implement ComponentBox, or this cast throws ClassCastException.
        componentBox = (ComponentBox) getActivity();

        list = dialogView.findViewById(R.id.recycler_view);
        resultLayout = dialogView.findViewById(R.id.result_layout);
        ImageView imageView = dialogView.findViewById(R.id.result_image_view);
        // Tints the empty-state image with the configured primary color.
        imageView.setColorFilter(Configuration.getPrimaryColor(getActivity()));

        dialogView.findViewById(R.id.button2).setOnClickListener(this);

        list.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        list.setLayoutManager(llm);
        // Set here only when loading finished before the dialog was built; otherwise onPostExecute
        // sets it.
        if (adapter != null)
            list.setAdapter(adapter);

        if (historyItems != null)
            resultLayout.setVisibility(historyItems.size()>0?View.GONE:View.VISIBLE);

        // Full-screen and untitled, dismissed by touching outside, like the other dialogs in this
        // package.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    public interface Listener {
        void onAcceptedEvent();
    }
}
