/*
 * Shows a full-screen dialog where the user reorders the enabled description-toolbar items by
 * dragging them and can save, reset or cancel. onCreate creates the shared toolbarItems list, and
 * onCreateDialog then fills it from DescriptionToolbarHelper, sorted and with disabled items
 * dropped. The same list object is handed to the drag adapter, and save() later walks it in its
 * current order. Save and reset both write through Configuration, call
 * DescriptionToolbarHelper.update, notify the optional Listener and dismiss.
 */
package com.bravolor.mainmodel.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravolor.mainmodel.dialogs.toolbar.ItemAdapter;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DescriptionToolbarHelper;
import com.bravolor.mainmodel.helper.DescriptionToolbarItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.model.R;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.swipe.ListSwipeHelper;

import java.util.ArrayList;
import java.util.List;

public class DescriptionToolbarManager extends DialogFragment implements View.OnClickListener {

    private Listener listener;
    /**
     * Holds only the enabled items, so save and reset never write settings for disabled ones.
     */
    List<ToolbarItem> toolbarItems;
    private DragListView mDragListView;
    /**
     * Set by casting the host activity, so the host must implement ComponentBox or onCreateDialog
     * throws ClassCastException.
     */
    ComponentBox componentBox;
    private ListSwipeHelper mSwipeHelper;

    public static DescriptionToolbarManager newInstance () {
        return new DescriptionToolbarManager();
    }

    public DescriptionToolbarManager () {
    }

    @Override
    public void onAttach (Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick (View view) {
        // button1 cancels, button2 saves and button3 resets.
        if (view.getId() == R.id.button1) {
            if (listener != null) {
                listener.onCanceled();
            }
            dismiss();
        }
        else if (view.getId() == R.id.button2) save();
        else if (view.getId() == R.id.button3) reset();
    }

    /**
     * Nothing changes until the confirmation's click listener runs; it then restores each listed
     * item's active state and order id before refreshing the helper.
     */
    private void reset () {

        Helper.promptConfirmationDialog(
            R.string.are_you_sure, 0,
            getContext(), true, false,
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick (DialogInterface dialog, int which) {
                    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.PAGE_DESCRIPTION, AnalyticHelper.ACTION.RESET, getContext());

                    for (int i = 0; i < toolbarItems.size(); i++) {
                        ToolbarItem item = toolbarItems.get(i);
                        Configuration.restoreToolbarItemState(getActivity(), item.id);
                        Configuration.restoreOrderId(getActivity(), item.id);

                    }
                    // Runs after the loop, so the helper refresh sees every restored value.
                    DescriptionToolbarHelper.update(getActivity());

                    if (listener != null) {
                        listener.onRestored();
                    }
                    dismiss();
                }
            }
        );

    }

    /**
     * Order ids are 1-based list positions: if items A, B, C are dragged into C, A, B, then C gets
     * 1, A gets 2 and B gets 3.
     */
    private void save () {
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TOOLBAR_MANAGER, AnalyticHelper.ACTION.SAVE, getContext());
        for (int i = 0; i < toolbarItems.size(); i++) {
            ToolbarItem item = toolbarItems.get(i);
            Configuration.setToolbarItemState(getActivity(), item.id, item.isActive);
            Configuration.setOrderId(getActivity(), item.id, i + 1);
        }
        // Called only after every item is written, so the refresh sees the whole new order.
        DescriptionToolbarHelper.update(getActivity());

        if (listener != null) {
            listener.onSaved();
        }
        dismiss();
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment lifecycle runs onCreate before onCreateDialog, so the list exists before it
        // is filled.
        toolbarItems = new ArrayList<>();
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TOOLBAR_MANAGER, AnalyticHelper.ACTION.LAUNCH, getContext());

    }

    @NonNull
    @Override
    public Dialog onCreateDialog (Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.footer_toolbar_manager, null);
        componentBox = (ComponentBox)getActivity();
        mDragListView = view.findViewById(R.id.drag_list_view);
        mDragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        List<DescriptionToolbarItem> items = DescriptionToolbarHelper.getAll(getActivity());
        DescriptionToolbarHelper.sort(items);
        // Removing shifts later items left, so i-- re-checks the same index. With [A disabled, B
        // disabled, C], A is removed, i drops back to 0, and B is then checked and removed.
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isEnabled()) {
                items.remove(i);
                i--;
            }
        }
        for (int i = 0; i < items.size(); i++) {
            DescriptionToolbarItem item = items.get(i);
            // Copies the current active flag; later toggles change only the copy until save.
            toolbarItems.add(new ToolbarItem(item.id, item.imageResourceId, item.titleResourceId, item.isActive()));
        }

        setupListRecyclerView();
        view.findViewById(R.id.button1).setOnClickListener(this);
        view.findViewById(R.id.button3).setOnClickListener(this);
        view.findViewById(R.id.button2).setOnClickListener(this);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Touching outside closes the dialog without calling the listener, because onCanceled is
        // called only from button1.
        dialog.setCanceledOnTouchOutside(true);
        // The dialog fills the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /**
     * Grid of five columns in which items may also move sideways, using the library's default drag
     * view.
     */
    private void setupGridVerticalRecyclerView () {
        mDragListView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        ItemAdapter adapter = new ItemAdapter(toolbarItems, R.layout.grid_item, R.id.item_layout, true);
        mDragListView.setAdapter(adapter, true);
        mDragListView.setCanDragHorizontally(true);
        mDragListView.setCustomDragItem(null);
    }

    /**
     * Single-column list that allows vertical drags only, with a custom drag view that mirrors the
     * pressed row.
     */
    private void setupListRecyclerView () {
        mDragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemAdapter adapter = new ItemAdapter(toolbarItems, R.layout.grid_item, R.id.item_layout, true);
        mDragListView.setAdapter(adapter, true);
        mDragListView.setCanDragHorizontally(false);
        mDragListView.setCustomDragItem(new ToolbarDragItem(getContext(), R.layout.grid_item));
    }

    public void setListener (Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onRestored();

        void onSaved();

        void onCanceled();

    }

    /**
     * Mutable row model. id is the key passed to Configuration, and isActive and list position are
     * what save persists.
     */
    public class ToolbarItem {
        public int id;
        public int iconResId;
        public int titleResId;
        public boolean isActive;

        public ToolbarItem (int id, int iconResId, int titleResId, boolean isActive) {
            this.id = id;
            this.iconResId = iconResId;
            this.titleResId = titleResId;
            this.isActive = isActive;
        }
    }

    private static class ToolbarDragItem extends DragItem {

        ToolbarDragItem (Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView (View clickedView, View dragView) {
            // Expects the pressed row's tag to be its ToolbarItem, or the cast fails. The checkbox
            // state is read from the row view rather than from the item, so the preview matches
            // what is on screen.
            ToolbarItem item = (ToolbarItem)clickedView.getTag();
            boolean checked = ((CheckBox)clickedView.findViewById(R.id.checkbox)).isChecked();
            ((TextView)dragView.findViewById(R.id.text)).setText(item.titleResId);
            ((ImageView)dragView.findViewById(R.id.icon)).setImageResource(item.iconResId);
            ((CheckBox)dragView.findViewById(R.id.checkbox)).setChecked(checked);
            // Skips the checkbox's state animation so the preview appears already in its final
            // checked state.
            dragView.findViewById(R.id.checkbox).jumpDrawablesToCurrentState();
            // Gray background sets the dragged copy apart from the rows beneath it.
            dragView.findViewById(R.id.item_layout).setBackgroundColor(dragView.getResources().getColor(R.color.gray_600));
        }
    }
}
