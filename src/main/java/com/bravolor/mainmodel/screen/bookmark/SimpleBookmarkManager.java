/*
 * Builds and shows the dialog used to create a bookmark or rename it and choose its color. show
 * inflates the layout and seeds the color: random for a new bookmark, or the bookmark's own when
 * editing with one supplied. It then hands the views, a database helper and the activity to a
 * DialogShowListener, whose save handler reads the outcome back. The chosen color lives in one
 * static field shared by show, the color picker callback and the save handler. Two such dialogs
 * open at once would therefore share it.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.model.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

public class SimpleBookmarkManager {

    public static final int TYPE_NEW = 0;
    public static final int TYPE_EDIT = 1;

    @IntDef({TYPE_NEW, TYPE_EDIT})
    public @interface DialogType {
    }

    /**
     * The color chosen in the open dialog. It is overwritten on every call to show.
     */
    private static int selectedColor;

    static int getSelectedColor() {
        return selectedColor;
    }

    static void setSelectedColor(int color) {
        selectedColor = color;
    }

    public interface Listener{
        void onSave();
        void onCancel();
    }

    public static void show(Activity activity, @DialogType int dialogType, @Nullable Bookmark bookmark) {

        // The activity must implement ComponentBox, or this cast throws ClassCastException.
        ComponentBox box = (ComponentBox) activity;
        DatabaseHelper helper = DatabaseHelper.newInstance(activity, null);

        selectedColor = BookmarkManager.getRandomColor();


        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.simple_bookmark_manager, null);
        alertDialogBuilder.setView(view);

        ImageView colorBox = view.findViewById(R.id.colorbox);

        final EditText text = view.findViewById(R.id.bookmark_name);

        // check if the dialog is for edit
        if (dialogType == TYPE_EDIT && bookmark != null) {
            text.setText(bookmark.title);
            selectedColor = bookmark.color;
        }

        // Tints the swatch so it always shows the color that a save would store.
        colorBox.setColorFilter(selectedColor);

        colorBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception while building or showing the picker is recorded to Crashlytics
                // instead of crashing. The picker then simply doesn't appear.
                try {
                    ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                            .setShowAlphaSlider(false)
                            .setColor(getSelectedColor())
                            .create();
                    // A picked color goes back into the shared field and re-tints the swatch, so
                    // the save handler sees it.
                    colorPickerDialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
                        @Override
                        public void onColorSelected(int dialogId, @ColorInt int color) {
                            setSelectedColor(color);
                            colorBox.setColorFilter(getSelectedColor());
                        }

                        @Override
                        public void onDialogDismissed(int dialogId) {

                        }
                    });
                    colorPickerDialog.show(((ComponentBox) activity).getSupportFragmentManager(), "color-picker-dialog");
                }
                catch (Exception e){
                    FirebaseCrashlytics.getInstance().recordException(e);
                }


            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setTitle(R.string.add_bookmark);

        // A null listener still creates the positive button, labelled by dialog type. Its real
        // click handling is attached in DialogShowListener.onShow.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, dialogType == TYPE_NEW ?
                activity.getString(R.string.add) :
                activity.getString(R.string.action_update), (DialogInterface.OnClickListener) null);

        // Registered before show, so it runs when the dialog appears.
        alertDialog.setOnShowListener(new DialogShowListener(alertDialog, text, activity, dialogType, helper, box, bookmark));

        alertDialog.show();
    }


}
