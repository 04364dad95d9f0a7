/*
 * Dialog for adding, editing or removing the note attached to one dictionary item. onCreate reads
 * the item id from the arguments and loads any existing note, which fixes the mode: ADD when none
 * exists, UPDATE otherwise. onCreateDialog then builds the form for that mode and opens the
 * keyboard. Save and remove write through DatabaseHelper, then report to the Listener, log an
 * analytics event and close; a failed write only shows an error toast and keeps the dialog open.
 * Both dismiss and the dialog's cancel hide the keyboard first.
 */
package com.bravolor.mainmodel.screen.note;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.model.R;

public class NoteManager extends DialogFragment implements View.OnClickListener
{
    /**
     * Argument key for the dictionary item id, written by newInstance and read in onCreate.
     */
    static public String KEY_ID = "item_key_id";
    static public String KEY_ACTION_TYPE = "action_type";
    EditText editText;
    ComponentBox componentBox;
    Button saveButton;
    Button removeButton;
    RadioGroup radioGroup;
    RadioButton radioButtonOnTop, radioButtonOnBottom;
    DatabaseHelper db;
    /**
     * Note loaded in onCreate, or null in ADD mode.
     */
    NoteItem noteItem;
    ACTION_TYPE actionType;

    public static enum ACTION_TYPE
    {
        ADD, UPDATE;
    }

    /**
     * Dereferenced without a null check in save and remove, so setListener has to be called before
     * either can complete.
     */
    private Listener listener;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    int itemId;

    public interface Listener
    {
        public void noteUpdated(NoteItem noteItem);
        public void noteRemoved(NoteItem noteItem);
        public void noteAdded(NoteItem noteItem);
    }

    static public NoteManager newInstance(int itemId)
    {
        NoteManager newFragment = new NoteManager();
        Bundle b = new Bundle();
        b.putInt(KEY_ID, itemId);
        newFragment.setArguments(b);
        return newFragment;
    }

    @Override
    public void dismiss()
    {
        // Hides the keyboard that onCreateDialog forced open; it uses getActivity and editText, so
        // it expects the fragment attached and its dialog built.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        super.dismiss();
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v)
    {
        // button1 is the cancel button; save and remove are matched by the ids read from their
        // views.
        if (v.getId() == R.id.button1)
        {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.NOTE_MANAGER, AnalyticHelper.ACTION.CANCEL, getContext());
            dismiss();
        }
        else if (v.getId() == saveButton.getId())
        {
            save();
        }
        else if (v.getId() == removeButton.getId())
        {
            remove();
        }
    }

    private void remove()
    {
        // The delete runs inside the confirmation callback, so nothing is removed until the user
        // answers the prompt.
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, getContext(), true, false, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // On failure the dialog stays open with an error toast, so the user can retry or
                // cancel.
                if (db.removeNote(noteItem.getId()))
                {
                    Toast.makeText(getContext(), R.string.messages_successfully_removed, Toast.LENGTH_SHORT).show();
                    listener.noteRemoved(noteItem);
                    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.NOTE_MANAGER, AnalyticHelper.ACTION.REMOVE, getContext());
                    dismiss();
                }
                else
                    Toast.makeText(getContext(), R.string.error_occurs, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void save()
    {

        // The trimmed text is what gets checked, compared and saved, so whitespace-only input
        // counts as empty and trailing spaces never make a note differ.
        String content = editText.getText().toString().trim();

        if (content.isEmpty())
        {
            editText.setError(getString(R.string.action_empty_field_error));
            return;
        }

        if (actionType == ACTION_TYPE.UPDATE)
        {
            if (noteItem == null)
                return;

            // Nothing to write when both the text and the placement are unchanged; reopening a top
            // note and saving it as is just closes the dialog.
            if (noteItem.getNote().equals(editText.getText().toString().trim()) && noteItem.getPosition() == getSelectedPosition())
            {
                dismiss();
                return;
            }

            // A fresh object keeps id and itemId but takes the new text, position and update time.
            // Its createdDate stays -1, and this object, not noteItem, is what goes to
            // noteUpdated.
            NoteItem item = new NoteItem();
            item.setId(noteItem.getId());
            item.setItemId(noteItem.getItemId());
            item.setNote(editText.getText().toString().trim());
            item.setPosition(getSelectedPosition());
            // Seconds since the epoch, matching the int seconds NoteItem stores.
            item.setUpdateDate((int)(System.currentTimeMillis() / 1000));

            if (db.updateNote(item))
            {
                Toast.makeText(getContext(), R.string.messages_successfully_saved, Toast.LENGTH_SHORT).show();
                listener.noteUpdated(item);
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.NOTE_MANAGER, AnalyticHelper.ACTION.UPDATE, getContext());
                dismiss();
            }
            else
                Toast.makeText(getContext(), R.string.error_occurs, Toast.LENGTH_SHORT).show();

            return;
        }

        if (actionType == ACTION_TYPE.ADD)
        {
            // No id is set here, so the item passed to noteAdded keeps id 0 unless addNote assigns
            // one.
            NoteItem item = new NoteItem();
            item.setItemId(itemId);
            item.setNote(editText.getText().toString().trim());
            item.setPosition(getSelectedPosition());
            item.setUpdateDate((int)(System.currentTimeMillis() / 1000));

            if (db.addNote(item))
            {
                Toast.makeText(getContext(), R.string.messages_successfully_saved, Toast.LENGTH_SHORT).show();
                listener.noteAdded(item);
                AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.NOTE_MANAGER, AnalyticHelper.ACTION.ADD, getContext());
                dismiss();
            }
            else
                Toast.makeText(getContext(), R.string.error_occurs, Toast.LENGTH_SHORT).show();

            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Opened before the lookup below; onCreate runs before onCreateDialog, so actionType and
        // noteItem are ready when the form is built.
        db = DatabaseHelper.newInstance(getActivity(), null);

        if (getArguments() != null)
            itemId = getArguments().getInt(KEY_ID);

        noteItem = db.getItemNote(itemId);
        // The mode follows whether a note already exists for the item.
        actionType = (noteItem == null) ? ACTION_TYPE.ADD : ACTION_TYPE.UPDATE;

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.NOTE_MANAGER, AnalyticHelper.ACTION.LAUNCH, getContext());

        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.note_manager, null);
        // The host activity must implement ComponentBox or this cast throws.
        componentBox = (ComponentBox) getActivity();
        editText = view.findViewById(R.id.edit_text);

        saveButton = view.findViewById(R.id.button2);
        removeButton = view.findViewById(R.id.button3);
        radioGroup = view.findViewById(R.id.radio_group);
        radioButtonOnTop = view.findViewById(R.id.radio_button_on_top);
        radioButtonOnBottom = view.findViewById(R.id.radio_button_on_bottom);
        View cancelButton = view.findViewById(R.id.button1);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);

        String[] notePositions = getResources().getStringArray(R.array.note_positions);

        // Labels come from resources only when the array has exactly two entries; otherwise the
        // layout's own texts stay.
        if (notePositions.length == 2)
        {
            radioButtonOnTop.setText(notePositions[0]);
            radioButtonOnBottom.setText(notePositions[1]);
        }

        if (actionType == ACTION_TYPE.ADD)
        {
            // INVISIBLE rather than GONE keeps the button's space, so the other buttons sit in the
            // same place in both modes.
            removeButton.setVisibility(View.INVISIBLE);
        }
        else if (actionType == ACTION_TYPE.UPDATE)
        {
            if (noteItem != null)
            {
                // A stored position other than top or bottom leaves both unchecked, which
                // getSelectedPosition reads as bottom.
                radioButtonOnTop.setChecked(noteItem.getPosition() == NoteItem.POSITION_ON_TOP);
                radioButtonOnBottom.setChecked(noteItem.getPosition() == NoteItem.POSITION_ON_BOTTOM);
                editText.setText(noteItem.getNote());
                // Places the cursor after the existing text.
                editText.setSelection(editText.getText().length());
            }
        }

        editText.setVisibility(View.VISIBLE);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard along with the dialog; dismiss or cancel closes it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // Back presses and outside touches cancel the dialog without going through the fragment's
        // dismiss override, so the keyboard is hidden here as well.
        Dialog dialog = new Dialog(getActivity())
        {
            @Override
            public void cancel()
            {
                InputMethodManager cancelImm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                cancelImm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                super.cancel();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The window fills the screen in both directions.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return dialog;
    }

    private int getSelectedPosition()
    {
        // Anything but the top button being checked maps to bottom, including nothing checked
        // (-1), as in ADD mode before a choice.
        return radioButtonOnTop.getId() == radioGroup.getCheckedRadioButtonId() ? NoteItem.POSITION_ON_TOP : NoteItem.POSITION_ON_BOTTOM;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }
}
