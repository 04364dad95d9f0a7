/*
 * Wraps a platform ProgressDialog in a DialogFragment. The newInstance factories store title and
 * message resource ids, style and the cancelable flag as arguments. onCreate reads them into
 * fields, and onCreateDialog builds the dialog from those fields. The update setters act on the
 * dialog held in the dialog field and do nothing until onCreateDialog has run. Cancel button
 * clicks and other cancels both reach the one listener set through setOnCancelListener.
 */
package com.bravolor.mainmodel.others;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * String resource ids read from the arguments; onCreateDialog skips the title or message when
     * its id is -1.
     */
    int titleResId;
    int messageResId;
    int style;
    boolean cancelable=false;
    /**
     * Null until onCreateDialog runs, which is why every setter below checks it first.
     */
    ProgressDialog dialog;
    DialogInterface.OnClickListener onCancelListener;

    /**
     * Tries a normal dismiss first. If that throws, it removes the fragment with
     * commitAllowingStateLoss, which does not fail after the activity state is saved. A failure of
     * that fallback is ignored, and with a null activity no fallback is tried.
     */
    public static void dismiss(@NonNull ProgressDialogFragment progressDialogFragment,final FragmentActivity activity){
        try {
            progressDialogFragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null)
            try {
                activity.getSupportFragmentManager().beginTransaction().remove(progressDialogFragment).commitAllowingStateLoss();
            }
            catch (Exception exx){

            }
        }
    }

    /**
     * Style and cancelable are not stored, so onCreate reads 0 and false: a spinner dialog that
     * cannot be cancelled.
     */
    public static ProgressDialogFragment newInstance(int title, int body) {
        Bundle arguments = new Bundle();
        arguments.putInt("title", title);
        arguments.putInt("message", body);

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static ProgressDialogFragment newInstance(int title, int body, int style, boolean cancelable) {
        Bundle arguments = new Bundle();
        arguments.putInt("title", title);
        arguments.putInt("message", body);
        arguments.putInt("style", style);
        arguments.putBoolean("cancelable", cancelable);

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static ProgressDialogFragment newInstance(int title, int body, boolean cancelable) {
        Bundle arguments = new Bundle();
        arguments.putInt("title", title);
        arguments.putInt("message", body);
        arguments.putBoolean("cancelable", cancelable);

        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The fragment's cancelable flag follows the cancelable argument, because the base class
         // applies that flag to the dialog after onCreateDialog.
        if (getArguments() != null) {
            titleResId = getArguments().getInt("title");
            messageResId = getArguments().getInt("message");
            cancelable = getArguments().getBoolean("cancelable");
            // The default 0 equals ProgressDialog.STYLE_SPINNER, used when no style was stored.
            style = getArguments().getInt("style", 0);
        }
        setCancelable(cancelable);
    }
    @NonNull
    @Override
     public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new ProgressDialog(getActivity(), getTheme());
        if (titleResId != -1)
            dialog.setTitle(getString(titleResId));
        if (messageResId != -1)
            dialog.setMessage(getString(messageResId));
        // Only the horizontal style shows real progress. Style 0 gives an indeterminate spinner,
        // while STYLE_HORIZONTAL (1) makes setMax and setProgress visible.
        dialog.setIndeterminate(style!=ProgressDialog.STYLE_HORIZONTAL);
        dialog.setProgressStyle(style);
        dialog.setCancelable(cancelable);
        // The Cancel button exists only on cancelable dialogs and passes its click, with the
        // button id, to the listener.
        if (cancelable)
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                    (dialog, id) -> {
                        if (onCancelListener != null)
                            onCancelListener.onClick(dialog, id);
                    });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.v("devlog","devlog: onCancel:");
            }
        });
        return dialog;
    }

    /**
     * Has no effect before onCreateDialog; the max only shows on a horizontal-style dialog.
     */
    public void setMax(int max){
        if (dialog==null)return;
        dialog.setMax(max);
        Log.v("devlog","devlog: setMax: "+max);
    }
    public void setProgress(int progress){
        if (dialog==null)return;
        dialog.setProgress(progress);
        dialog.onStart();
        Log.v("devlog","devlog: setProgress: "+progress);
    }
    public void setMessage(String message){
       if (dialog!=null) dialog.setMessage(message);
    }
    public void setTitle(String message){
        if (dialog!=null)dialog.setTitle(message);
    }
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null)
            onCancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
    /**
     * This listener receives Cancel button clicks and cancels by back press or outside touch.
     */
    public void setOnCancelListener(DialogInterface.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
    public void setProgressNumberFormat(String format){
        if (dialog==null)return;
        dialog.setProgressNumberFormat(format);
    }
}
