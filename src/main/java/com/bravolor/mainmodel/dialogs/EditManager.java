/*
 * Shows a full-screen dialog for creating a dictionary entry or changing the body of an existing
 * one, with buttons that wrap the selected description text in HTML bold, italic, underline or
 * link tags. newInstance packs the id, title, language type and action into the arguments.
 * onCreate reads them, loads the item for UPDATE and settles the language, and onCreateDialog
 * builds the views from that state. The save button routes to add or update by action type, while
 * remove and restore act on user-added and edited items after a confirmation prompt. Results are
 * written through the database helper and then passed to whichever listener the caller registered,
 * and the chosen language survives recreation through the saved instance state.
 */
package com.bravolor.mainmodel.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.custom.DialogTitle;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.CategoryItem;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.TextWatcherListener;
import com.bravolor.mainmodel.others.CategorySelectorAdapter;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ja.lingo.readers.dsl.DslConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that owns one edit session and is its own click listener for the language, category,
 * remove, restore and save views; onClick tells them apart by view id.
 */
public class EditManager extends DialogFragment implements View.OnClickListener {
    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    public static String KEY_ID = "item_edit_key_id";
    public static String KEY_TITLE = "item_edit_key_title";
    public static String KEY_ACTION_TYPE = "item_edit_key_action_type";
    public static String KEY_LANG_TYPE = "item_edit_key_lang_type";
    /**
     * Saved-state keys, unlike the argument keys above: they carry the language picked in the
     * popup across recreation, since the arguments only hold the starting language type.
     */
    public static String KEY_LANG_CHANGED = "item_edit_lang_id_changed";
    public static String KEY_LANG_ID = "item_edit_lang_id";
    View categoryLayout;
    /**
     * Category confirmed in the selector dialog; it stays null until one is chosen, and add()
     * refuses to save in category mode while it is null.
     */
    CategorySelectorAdapter.Item selectedCategory;
    DatabaseHelper db;
    LinearLayout titleLayout;
    Button removeButton;
    Button restoreButton;
    Button saveButton;
    TextView itemLanguageTextView;
    LinearLayout itemLanguageLayout;
    /**
     * The add paths call addListener, while the update, remove and restore paths call
     * editListener; either may be null, and each call site checks before using it.
     */
    AddDialogListener addListener;
    EditDialogListener editListener;
    EditText itemTitleEditText;
    /**
     * Item loaded from the database for UPDATE; it stays null for ADD or when the id is not found,
     * and remove, restore and update then just dismiss.
     */
    DictItem dictItem;
    ACTION_TYPE actionType;
    EditText itemDescription;
    /**
     * itemLang is 0 for the first language and 1 for the second; itemLangType is the caller's
     * starting language, where a negative value falls back to 0.
     */
    int itemId, itemLang, itemLangType;
    String itemTitle;
    /**
     * Set to true once the popup picks a language different from the current one and never reset
     * to false, so after recreation the saved itemLang takes precedence over the item's or
     * caller's language.
     */
    boolean itemLangChanged;
    DialogTitle dialogTitle;
    TextView categoryText;

    /**
     * Logs a show event on every construction, including when the framework recreates the fragment
     * through this no-argument constructor.
     */
    public EditManager() {
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.EDIT, AnalyticHelper.ACTION.SHOWED, getContext());
    }

    public interface EditDialogListener {
        void itemUpdated(DictItem updatedItem);
        void itemDeleted(int itemId);
        void itemRestored(DictItem restoredItem);
        void itemEdited(DictItem editedItem);
    }

    public interface AddDialogListener {
        void itemAdded(DictItem newItem);
        void itemExists(DictItem newItem);
        void itemRemoved();
    }

    /**
     * Overloads are chosen by the static type of the argument, so a caller implementing both
     * interfaces must cast to pick one.
     */
    public void setListener(AddDialogListener listener) {
        this.addListener = listener;
    }

    public void setListener(EditDialogListener listener) {
        this.editListener = listener;
    }

    /**
     * The action type is stored by its enum name and rebuilt with valueOf in onCreate, so a null
     * actionType fails here with a NullPointerException. For ADD, title pre-fills the title field;
     * for UPDATE, id selects the item to load.
     */
    public static EditManager newInstance(int id, String title, int langType, ACTION_TYPE actionType) {
        EditManager fragment = new EditManager();

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, id);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_ACTION_TYPE, actionType.toString());
        bundle.putInt(KEY_LANG_TYPE, langType);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only delegates; every save, remove, restore and error path that closes the dialog goes
     * through here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Comparison is by id, so each of these views needs a distinct id in the layout or the earlier
     * branch would capture the click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == itemLanguageLayout.getId())
            showLangPopup();
        else if (v.getId() == removeButton.getId()) {
            remove();
        } else if (v.getId() == restoreButton.getId()) {
            restore();
        } else if (v.getId() == saveButton.getId()) {
            save();
        }
        else if (v.getId() == categoryLayout.getId())
            showCategoryList();
    }

    @Override
    public void onCreate(Bundle args) {
        // Arguments are unpacked first because actionType decides below whether an item is loaded.
        if (getArguments() != null) {
            itemId = getArguments().getInt(KEY_ID);
            actionType = ACTION_TYPE.valueOf(getArguments().getString(KEY_ACTION_TYPE));
            itemTitle = getArguments().getString(KEY_TITLE);
            itemLangType = getArguments().getInt(KEY_LANG_TYPE);
        }

        db = DatabaseHelper.newInstance(getActivity(), null);

        itemLangChanged = args != null && args.getBoolean(KEY_LANG_CHANGED);

        // Language precedence: a popup choice saved before recreation wins, then the loaded item's
        // language for UPDATE or the caller's langType for ADD. Example: ADD with langType -1 and
        // no saved state gives itemLang 0; after picking the second language and rotating, the
        // saved 1 is used instead.
        if (actionType == ACTION_TYPE.UPDATE) {
            dictItem = db.getItem(itemId, false, false);
            if (itemLangChanged)
                itemLang = args.getInt(KEY_LANG_ID, 0);
            else
                itemLang = dictItem != null ? dictItem.lang : 0;
        } else {
            if (itemLangChanged)
                itemLang = args.getInt(KEY_LANG_ID, 0);
            else
                itemLang = itemLangType > -1 ? itemLangType : 0;
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.EDIT_MANAGER, AnalyticHelper.ACTION.LAUNCH, getContext());

        super.onCreate(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view becomes the content of a plain Dialog
        // further down.
        View view = getActivity().getLayoutInflater().inflate(R.layout.edit_manager, null);
        itemDescription = view.findViewById(R.id.edit_description);
        itemTitleEditText = view.findViewById(R.id.edit_title);
        itemLanguageTextView = view.findViewById(R.id.language_text);
        itemLanguageLayout = view.findViewById(R.id.language_layout);
        categoryLayout = view.findViewById(R.id.category_layout);
        categoryText = view.findViewById(R.id.category_text);
        dialogTitle = view.findViewById(R.id.alertTitle);

        titleLayout = view.findViewById(R.id.title_layout);
        // button3 acts as remove, button1 as restore and button2 as save.
        removeButton = view.findViewById(R.id.button3);
        restoreButton = view.findViewById(R.id.button1);
        saveButton = view.findViewById(R.id.button2);

        removeButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);

        // The category picker only appears in category mode; add() reads the same setting to
        // decide whether a category is required.
        categoryLayout.setVisibility(Configuration.isCategoryModeEnabled(getContext()) ? View.VISIBLE : View.GONE);

        itemTitleEditText.setText(itemTitle != null ? itemTitle : "");

        if (!Configuration.isTwoLanguageSupport(getContext())) {
            itemLanguageLayout.setVisibility(View.GONE);
        } else {
            itemLanguageLayout.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the layout is hidden, but a GONE view receives no
        // taps.
        itemLanguageLayout.setOnClickListener(this);

        // itemLang 1 shows the second short name and any other value the first, matching the 0/1
        // mapping used by the popup.
        if (Configuration.isTwoLanguageSupport(getContext()))
            itemLanguageTextView.setText(itemLang == 1 ? Configuration.getToolbarLangTypeShortName2(getContext()) : Configuration.getToolbarLangTypeShortName1(getContext()));

        // On UPDATE the title cannot be edited, only the description; update() never reads the
        // title field.
        titleLayout.setVisibility(actionType == ACTION_TYPE.UPDATE ? View.GONE : View.VISIBLE);

        dialogTitle.setText(actionType == ACTION_TYPE.UPDATE ? R.string.edit_dialog_title_edit : R.string.edit_dialog_title_new);
        // For UPDATE the body is regenerated by itemDescription(), the same text update() later
        // compares against to detect whether anything changed.
        itemDescription.setText(actionType == ACTION_TYPE.UPDATE && dictItem != null ? itemDescription() : "");

        // Each formatting button works on itemDescription, which is already bound above, so these
        // calls must come after the findViewById lines.
        setupBold(view.findViewById(R.id.bold));
        setupItalic(view.findViewById(R.id.italic));
        setupUnderline(view.findViewById(R.id.underline));
        setupLink(view.findViewById(R.id.link));
        setupInfo(view.findViewById(R.id.info));

        // Restore only makes sense for items with an edit record and remove only for user-added
        // items, so each button is shown just in its case.
        if (actionType == ACTION_TYPE.UPDATE && dictItem != null) {
            restoreButton.setVisibility(dictItem.isEdited ? View.VISIBLE : View.GONE);
            removeButton.setVisibility(dictItem.isAdded ? View.VISIBLE : View.GONE);

            if (Configuration.isCategoryModeEnabled(getContext()))
                categoryText.setText(dictItem.categoryItem.title);

            // Items the user did not add keep their category, so the picker is disabled for them.
            if (!dictItem.isAdded)
                categoryLayout.setEnabled(false);
        } else {
            restoreButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
        }

        // Focus is cleared from both fields so neither starts focused when the dialog opens.
        itemDescription.clearFocus();
        itemTitleEditText.clearFocus();

        // Full-screen dialog without the system title bar, since the layout's own DialogTitle
        // shows the heading; tapping outside closes it.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LANG_ID, itemLang);
        outState.putBoolean(KEY_LANG_CHANGED, itemLangChanged);
    }

    /**
     * Validation stops at the first empty field, checked in the order title, description, then
     * category (category mode only). It marks that field with an error and leaves the dialog open;
     * whitespace-only text counts as empty.
     */
    private void add() {
        if (itemTitleEditText.getText().toString().trim().equalsIgnoreCase("")) {
            itemTitleEditText.requestFocus();
            itemTitleEditText.setError(getString(R.string.action_empty_field_error));
            return;
        } else if (itemDescription.getText().toString().trim().equalsIgnoreCase("")) {
            itemDescription.requestFocus();
            itemDescription.setError(getString(R.string.action_empty_field_error));
            return;
        } else if (Configuration.isCategoryModeEnabled(getContext()) && selectedCategory == null) {
            categoryText.requestFocus();
            categoryText.setError(getString(R.string.action_empty_field_error));
            return;
        }

        itemDescription.clearFocus();
        itemTitleEditText.clearFocus();

        // Hides the soft keyboard from whichever activity view holds focus; with no focused view
        // there is nothing to hide.
        InputMethodManager inputMgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getActivity().getCurrentFocus() != null) {
            inputMgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Category mode has its own path and returns at its end, so the language-aware path below
        // never runs in it and items added here get no lang value.
        if (Configuration.isCategoryModeEnabled(getContext())) {
            DictItem newItem;
            int categoryId;
            // A category created in the selector (isNew) is inserted first and its id comes from
            // addCategory; the duplicate-title check in the else branch is skipped for it.
            if (selectedCategory.isNew) {
                CategoryItem categoryItem = new CategoryItem();
                categoryItem.id = selectedCategory.id;
                categoryItem.title = selectedCategory.title;
                categoryId = db.addCategory(categoryItem);
            }
            else {
                categoryId = selectedCategory.id;
                // For an existing category, a matching title reports itemExists with only the id
                // set and closes the dialog without adding anything; -1 means no match.
                int itemId = db.categoryItemExists(itemTitleEditText.getText().toString(), categoryId);
                if (itemId != -1) {
                    DictItem item = new DictItem();
                    item.id = itemId;
                    if (addListener != null)
                        addListener.itemExists(item);
                    dismiss();
                    return;
                }
            }
            newItem = new DictItem();
            newItem.id = -1;
            newItem.title = itemTitleEditText.getText().toString();
            // The title is stored as typed while the description is trimmed.
            newItem.description = itemDescription.getText().toString().trim();

            // && short-circuits: the category link is only written if addItem succeeded, and the
            // count is refreshed only when both succeed. On failure an error toast shows and the
            // dialog stays open.
            if (db.addItem(newItem) && db.updateItemCategory(newItem.id, categoryId)) {
                db.updateCategoryItemCount(categoryId);
                Toast.makeText(getContext(), R.string.edit_dialog_message_added, Toast.LENGTH_SHORT).show();
                if (addListener != null)
                    addListener.itemAdded(newItem);
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.EDIT, AnalyticHelper.ACTION.ADDED, getContext());
                dismiss();
            } else Toast.makeText(getContext(), R.string.error_occurs, Toast.LENGTH_SHORT).show();
            return;
        }

        DictItem newItem = new DictItem();
        newItem.id = -1;
        newItem.title = itemTitleEditText.getText().toString();
        newItem.description = itemDescription.getText().toString().trim();
        newItem.lang = itemLang;

        int itemId;
        // A RuntimeException from the lookup closes the dialog without a message or a listener
        // call.
        try {
            itemId = db.itemExists(newItem);
        } catch (RuntimeException e) {
            // database error: dismiss the dialog
            dismiss();
            return;
        }

        // A non-negative result is the id of a matching entry; the listener receives it, but
        // unlike the category branch the dialog stays open.
        if (itemId > -1) {
            newItem.id = itemId;
            if (addListener != null)
                addListener.itemExists(newItem);
        } else {
            // Success shows a toast, notifies, logs and dismisses; failure only shows a toast, so
            // the user can retry.
            if (db.addItem(newItem)) {
                Toast.makeText(getContext(), R.string.edit_dialog_message_added, Toast.LENGTH_SHORT).show();
                if (addListener != null)
                    addListener.itemAdded(newItem);
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.EDIT, AnalyticHelper.ACTION.ADDED, getContext());
                dismiss();
            } else Toast.makeText(getContext(), R.string.error_occurs, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the text shown for the loaded item and requires dictItem to be non-null. Untouched
     * items under compression are decompressed and converted from DSL markup using the title, and
     * if decompression throws the converter receives the literal "error" text. Edited or added
     * items, or any item when compression is off, get a String built straight from the stored
     * body.
     */
    private String itemDescription() {
        // Converting
        if (Configuration.isUsingCompressing(getActivity()) && !dictItem.isEdited && !dictItem.isAdded) {
            String uncompressedText = "error";
            try {
                uncompressedText = Helper.decompress(dictItem.body);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return new DslConverter(getContext()).convertBody(dictItem.title, uncompressedText);
        } else {
            return new String(dictItem.body);
        }
    }

    /**
     * Only user-added items can be deleted; anything else closes the dialog at once. The deletion
     * runs inside the confirmation callback, and the dialog closes afterwards whether or not it
     * worked.
     */
    private void remove() {
        if (dictItem == null) {
            dismiss();
            return;
        }
        if (!dictItem.isAdded) {
            dismiss();
            return;
        }
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), true, false, (dialog, which) -> {
            if (db.removeAddedItem(dictItem.id)) {

                // In category mode updateCategoryItemCount is called for the removed item's
                // category after the delete succeeds.
                if (Configuration.isCategoryModeEnabled(getContext())) {
                    db.updateCategoryItemCount(dictItem.categoryItem.id);
                }
                Toast.makeText(getContext(), R.string.edit_dialog_message_deleted, Toast.LENGTH_SHORT).show();
                if (editListener != null)
                    editListener.itemDeleted(dictItem.id);
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.EDIT, AnalyticHelper.ACTION.DELETED, getContext());
            } else
                Toast.makeText(getContext(), R.string.error_occurs, Toast.LENGTH_SHORT).show();

            dismiss();
        });
    }

    /**
     * Restoring deletes the item's edit record through removeEditedItem, and only items with
     * isEdited reach the prompt. The listener receives the same dictItem instance that onCreate
     * loaded.
     */
    private void restore() {
        if (dictItem == null) {
            dismiss();
            return;
        }
        if (!dictItem.isEdited) {
            dismiss();
            return;
        }
        Helper.promptConfirmationDialog(R.string.are_you_sure, 0, getContext(), true, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (db.removeEditedItem(dictItem.id)) {
                    Toast.makeText(getContext(), R.string.edit_dialog_message_restored, Toast.LENGTH_SHORT).show();
                    if (editListener != null)
                        editListener.itemRestored(dictItem);
                    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.EDIT, AnalyticHelper.ACTION.RESTORED, getContext());
                } else
                    Toast.makeText(getContext(), R.string.error_occurs, Toast.LENGTH_SHORT).show();

                dismiss();
            }
        });
    }

    /**
     * The action type fixed in onCreate decides the path; the same button serves both.
     */
    private void save() {
        if (actionType == ACTION_TYPE.UPDATE)
            update();
        else
            add();
    }

    /**
     * Wraps the selection in b tags by rebuilding the whole text as a plain String. The two tags
     * add 7 characters, so the cursor lands right after the closing tag: selecting 4..9 in "say
     * hello" gives "say <b>hello</b>" with the cursor at 16. With a bare cursor, start equals end
     * and an empty tag pair is inserted there.
     */
    private void setupBold(View view) {
        ImageButton boldButton = (ImageButton) view;
        boldButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int start = itemDescription.getSelectionStart();
                int end = itemDescription.getSelectionEnd();
                String selectedTxt = "<b>" + itemDescription.getText().subSequence(start, end) + "</b>";
                try {
                    Editable oldText = itemDescription.getText();
                    StringBuilder builder = new StringBuilder(oldText);

                    builder.delete(start, end);
                    builder.insert(start, selectedTxt);
                    itemDescription.setText(builder.toString());
                    // Math.min keeps the cursor within the new text length.
                    itemDescription.setSelection(Math.min(end + 7, builder.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Long press explains the button with a toast; returning true consumes the press so no
        // click follows.
        boldButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Toast.makeText(getActivity(), R.string.toast_bold, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Opens the formatting help dialog.
     */
    private void setupInfo(View view) {
        ImageButton infoButton = (ImageButton) view;
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showHelpDialog();
            }
        });
    }

    /**
     * Same scheme as bold; the i tags also add 7 characters in total, which is why the cursor
     * offset is the same.
     */
    private void setupItalic(View view) {
        ImageButton italicButton = (ImageButton) view;
        italicButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int start = itemDescription.getSelectionStart();
                int end = itemDescription.getSelectionEnd();
                String selectedTxt = "<i>" + itemDescription.getText().subSequence(start, end) + "</i>";
                try {
                    Editable oldText = itemDescription.getText();
                    StringBuilder builder = new StringBuilder(oldText);

                    builder.delete(start, end);
                    builder.insert(start, selectedTxt);
                    itemDescription.setText(builder.toString());
                    itemDescription.setSelection(Math.min(end + 7, builder.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        italicButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Toast.makeText(getActivity(), R.string.toast_italic, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Opens the URL prompt, which inserts the anchor tag when OK is pressed.
     */
    private void setupLink(View view) {
        ImageButton linkButton = (ImageButton) view;
        linkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showLinkDialog();
            }
        });
    }

    /**
     * Same scheme as bold with u tags, again 7 extra characters.
     */
    private void setupUnderline(View view) {
        ImageButton underlineButton = (ImageButton) view;
        underlineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int start = itemDescription.getSelectionStart();
                int end = itemDescription.getSelectionEnd();
                String selectedTxt = "<u>" + itemDescription.getText().subSequence(start, end) + "</u>";
                try {
                    Editable oldText = itemDescription.getText();
                    StringBuilder builder = new StringBuilder(oldText);

                    builder.delete(start, end);
                    builder.insert(start, selectedTxt);
                    itemDescription.setText(builder.toString());
                    itemDescription.setSelection(Math.min(end + 7, builder.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        underlineButton.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Toast.makeText(getActivity(), R.string.toast_underline, Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    /**
     * Returns early when the fragment has no context, which the builder needs. Categories under
     * the root are read once, and typing filters that list in memory.
     */
    private void showCategoryList() {
        if (getContext() == null)
            return;

        final CategorySelectorAdapter adapter = new CategorySelectorAdapter ();
        final List<DictItem> categories = db.getCategories(CategoryItem.root());

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder.setTitle("Select category or create");
        // Save copies the adapter's selection into selectedCategory; with nothing selected it
        // clears it and resets the label, so add() then blocks until a category is chosen.
        builder.setPositiveButton(R.string.save, (dialog, which) -> {
            if (adapter.getSelectedItem() != null) {
                selectedCategory = adapter.getSelectedItem();
                categoryText.setText(adapter.getSelectedItem().title);
            }
            else {
                selectedCategory = null;
                categoryText.setText(R.string.select_category_or_create);
            }
        });

        View view = getLayoutInflater().inflate(R.layout.category_selector, null);
        builder.setView(view);

        Dialog dialog = builder.create();

        EditText searchBar = view.findViewById(R.id.search_bar);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        View categoryLayoutView = view.findViewById(R.id.category_layout);
        Button createButton = view.findViewById(R.id.create_category);

        // The list is rebuilt on every keystroke: a title matches if, ignoring case, it starts
        // with the query or contains a space followed by it. Example: "app" matches "apple pie"
        // and "red apple" but not "pineapple". An empty result shows the create-category view.
        searchBar.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                ArrayList<CategorySelectorAdapter.Item> arrayList = new ArrayList<>();

                for (DictItem item : categories) {
                    if (item.title.toLowerCase().startsWith("" + charSequence.toString().toLowerCase())
                            || item.title.toLowerCase().contains(" " + charSequence.toString().toLowerCase())) { // Title starts with the query or has a word starting with it
                        arrayList.add(new CategorySelectorAdapter.Item(item.id, item.title, false));
                    }
                }
                adapter.setArrayList(arrayList);
                adapter.notifyDataSetChanged();

                categoryLayoutView.setVisibility(arrayList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        // Makes an unsaved category from the search text with id 0 and isNew true, selects it and
        // shows it alone. Clearing the search first fires the watcher, which refills the full
        // list; the one-item list set afterwards replaces it, so this order matters.
        createButton.setOnClickListener(v -> {
            ArrayList<CategorySelectorAdapter.Item> arrayList = new ArrayList<>();
            CategorySelectorAdapter.Item item = new CategorySelectorAdapter.Item(0, searchBar.getText().toString(), true);
            arrayList.add(item);
            searchBar.setText("");
            adapter.setSelectedPosition(item);
            adapter.setArrayList(arrayList);
            adapter.notifyDataSetChanged();
        });

        // The first display shows every category unfiltered.
        ArrayList<CategorySelectorAdapter.Item> arrayList = new ArrayList<>();
        for (DictItem item : categories)
            arrayList.add(new CategorySelectorAdapter.Item(item.id, item.title, false));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        adapter.setArrayList(arrayList);
        recyclerView.setAdapter(adapter);

        // The selection is only read in the positive-button callback, after this dialog is shown.
        dialog.show();
    }

    /**
     * Renders the help string as HTML. The two-argument fromHtml exists only from API 24 (N), so
     * older versions use the one-argument form.
     */
    private void showHelpDialog() {
        String helpText = getActivity().getResources().getString(R.string.edit_dialog_help_message);

        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(helpText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(helpText);
        }

        new MaterialAlertDialogBuilder(getContext())
                .setTitle(R.string.edit_dialog_help_title)
                .setMessage(result)
                .setCancelable(true)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Menu items 0 and 1 are retitled with the configured first and second languages and given
     * their flags.
     */
    private void showLangPopup() {
        PopupMenu popup;

        popup = new PopupMenu(getActivity(), itemLanguageLayout);
        popup.getMenuInflater().inflate(R.menu.speech_recognize_menu, popup.getMenu());

        if (popup.getMenu().getItem(0) != null) {
            popup.getMenu().getItem(0).setTitle(Configuration.getFirstLanguageTitle(getContext()));
            popup.getMenu().getItem(0).setIcon(FlagKit.drawableWithFlag(getContext(), Configuration.getFirstLanguageCountryCode(getContext())));
        }

        if (popup.getMenu().getItem(1) != null) {
            popup.getMenu().getItem(1).setTitle(Configuration.getSecondLanguageTitle(getContext()));
            popup.getMenu().getItem(1).setIcon(FlagKit.drawableWithFlag(getContext(), Configuration.getSecondLanguageCountryCode(getContext())));
        }

        // Makes the popup show the flag icons next to the titles.
        Helper.setForceShowIcon(popup);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Choosing sr_lang_1 sets itemLang 0 and any other item sets 1; the changed flag
                // is set only when the value differs, and onSaveInstanceState then keeps the
                // choice.
                itemLanguageTextView.setText(item.getItemId() == R.id.sr_lang_1 ? Configuration.getToolbarLangTypeShortName1(getContext()) : Configuration.getToolbarLangTypeShortName2(getContext()));
                int langId = item.getItemId() == R.id.sr_lang_1 ? 0 : 1;
                if (itemLang != langId)
                    itemLangChanged = true;
                itemLang = langId;

                popup.dismiss();
                return false;
            }
        });

        popup.show();
    }

    /**
     * Asks for a URL and wraps the selection in an anchor tag, reading the selection only when OK
     * is pressed.
     */
    private void showLinkDialog() {
        itemDescription.getSelectionStart();
        itemDescription.getSelectionEnd();


        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());

        // Not cancelable, so only OK or Cancel closes the prompt.
        builder.setCancelable(false);

        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_link, null, false);

        final EditText linkInput = v.findViewById(R.id.edit);
        builder.setView(v);

        builder.setTitle(R.string.dialog_title);
        builder.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String linkStr = linkInput.getText().toString().trim();
                // A blank or whitespace-only URL inserts nothing, and the prompt still closes.
                if (TextUtils.isEmpty(linkStr)) {
                    return;
                }
                int start = itemDescription.getSelectionStart();
                int end = itemDescription.getSelectionEnd();
                String linkPrefix = "<a href=\"" + linkStr + "\">";

                String linkPostfix = "</a>";
                String selectedTxt = linkPrefix + itemDescription.getText().subSequence(start, end) + linkPostfix;
                try {
                    Editable oldText = itemDescription.getText();
                    StringBuilder builder = new StringBuilder(oldText);

                    builder.delete(start, end);
                    builder.insert(start, selectedTxt);
                    itemDescription.setText(builder.toString());
                    // The cursor moves past the closing tag by the combined tag length. Example:
                    // for URL "abc" the prefix is 14 characters and the closing tag 4, so a
                    // selection ending at 5 puts the cursor at 23.
                    itemDescription.setSelection(Math.min(end + linkPrefix.length() + linkPostfix.length(), builder.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Writes only real changes: the new body is compared with the text itemDescription()
     * regenerates, and an identical or blank body just closes the dialog.
     */
    private void update() {
        if (dictItem == null) {
            dismiss();
            return;
        }
        String newBody = itemDescription.getText().toString();

        if (itemDescription().equals(newBody) || newBody.trim().isEmpty()) {
            dismiss();
            return;
        }

        // An item that already has an edit record is overwritten through updateEditedItem;
        // otherwise a first edit record is created with addEditedItem and a -1 argument. A failed
        // write shows no toast, and the dialog closes either way.
        if (dictItem.isEdited) {
            if (db.updateEditedItem(dictItem, newBody)) {
                Toast.makeText(getContext(), R.string.edit_dialog_message_updated, Toast.LENGTH_SHORT).show();
                if (editListener != null)
                    editListener.itemUpdated(dictItem);
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.EDIT, AnalyticHelper.ACTION.UPDATED, getContext());
            }
        } else {
            if (db.addEditedItem(dictItem, newBody, -1)) {
                Toast.makeText(getContext(), R.string.edit_dialog_message_edited, Toast.LENGTH_SHORT).show();
                if (editListener != null)
                    editListener.itemEdited(dictItem);
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.EDIT, AnalyticHelper.ACTION.EDITED, getContext());
            }
        }

        dismiss();
    }

    /**
     * ADD opens an empty form with an editable title; UPDATE loads the item by id and lets only
     * its body change.
     */
    public enum ACTION_TYPE { ADD, UPDATE }

    private static final String EXAMPLE = "<b>Bold</b><br><br>"
            + "<i>Italic</i><br><br>"
            + "<u>Underline</u><br><br>"
            + "<s>Strikethrough</s><br><br>"
            + "<ul><li>asdfg</li></ul>"
            + "<blockquote>Quote</blockquote>"
            + "<a href=\"https://github.com/mthli/Knife\">Link</a><br><br>";

    private static final String BOLD = "<b>Bold</b><br><br>";

    private static final String ITALIT = "<i>Italic</i><br><br>";

    private static final String UNDERLINE = "<u>Underline</u><br><br>";

    private static final String STRIKETHROUGH = "<s>Strikethrough</s><br><br>";

    private static final String BULLET = "<ul><li>asdfg</li></ul>";

    private static final String QUOTE = "<blockquote>Quote</blockquote>";

    private static final String LINK = "<a href=\"https://github.com/mthli/Knife\">Link</a><br><br>";
}
