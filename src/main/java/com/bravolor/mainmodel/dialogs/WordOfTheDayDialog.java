/*
 * Shows the word of the day in a dialog with actions to share it, toggle it as a favorite, add it
 * to a bookmark list and hide the dialog for the current day. onCreate opens the database, takes
 * the host activity as a ComponentBox and starts a background query for the day's item. When that
 * finishes, loadItem fills the views that onCreateDialog bound and wired to the buttons. The
 * static shouldShow reads the same per-day preference key that permanentlyClose writes, so callers
 * can check it before showing the dialog.
 */
package com.bravolor.mainmodel.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bravolor.mainmodel.helper.Action;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.LanguageManager;
import com.bravolor.mainmodel.helper.wordle.TimeManager;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.mainmodel.screen.bookmark.BookmarkManager;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class WordOfTheDayDialog extends DialogFragment {

    ImageView favoriteButton;
    /**
     * Null until the background load in onCreate assigns it; each action checks it first and does
     * nothing while it is null.
     */
    DictItem dictItem = null;
    TextView title, description, category;
    DatabaseHelper db;
    ComponentBox componentBox;

    private void addToBookmark() {
        // The bookmark dialog opens as a child of this one, given a one-element id array holding
        // the current item.
        if (dictItem != null && db != null) {
            DialogFragment dialogFragment = BookmarkManager.newInstance(new int[]{dictItem.id}, BookmarkManager.ACTION_TYPE.ADD_ITEM);
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Showing can still fail, for example after the activity state is saved; the error
                // goes to Crashlytics instead of crashing the app.
                try {
                    dialogFragment.show(getChildFragmentManager(), "bookmark_manager");
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    private void closeDialog() {
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    private void loadFavorite() {
        if (dictItem != null) {
            // A favorite value of 1 gives a filled red heart; any other value gives an outlined
            // heart in the primary color.
            favoriteButton.setImageResource(dictItem.favorite == 1 ? R.drawable.heart : R.drawable.heart_outline);
            favoriteButton.setImageTintList(ColorStateList.valueOf(dictItem.favorite == 1 ? (Color.RED) : Configuration.getPrimaryColor(getContext())));
        }
    }

    private void loadItem() {
        if (dictItem != null) {
            title.setText(Html.fromHtml(dictItem.title));
            description.setText(Html.fromHtml(dictItem.getBody(getContext())));

            // The category line is shown only with category mode on and a category present;
            // otherwise it keeps the visibility set in the layout.
            if (Configuration.isCategoryModeEnabled(getContext())) {
                if (dictItem.categoryItem != null) {
                    category.setText(dictItem.categoryItem.title);
                    category.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs even when there is no item, since loadFavorite checks for null itself.
        loadFavorite();
    }

    public static WordOfTheDayDialog newInstance() {
        return new WordOfTheDayDialog();
    }

    //Save preferance
    private void permanentlyClose() {
        // The key embeds the current daily id, so the flag covers only that id; once
        // getUniqueDailyId returns a different value, shouldShow is true again.
        TimeManager timeManager = new TimeManager();
        Configuration.putBoolean(getContext(), "permanently_close_" + timeManager.getUniqueDailyId(), true);
        closeDialog();
    }

    private void share() {
        if (dictItem != null && getContext() != null) {
            String content = "";
            // With a category, the text is title, category, a blank line and the body: for title
            // apple and category fruit it reads apple, newline, fruit, two newlines, then the body
            // with its HTML tags removed by fromHtml.
            if (Configuration.isCategoryModeEnabled(getContext()) && dictItem.categoryItem != null) {
                content = dictItem.title + "\n" + dictItem.categoryItem.title + "\n\n" + Html.fromHtml(dictItem.getBody(getContext())).toString();
            } else {
                content = dictItem.title + "\n\n" + Html.fromHtml(dictItem.getBody(getContext())).toString();
            }

            Helper.share(content, -1, -1, getActivity());
        }
    }

    //Fetch Preferance
    public static boolean shouldShow(Context context) {
        TimeManager timeManager = new TimeManager();
        // A missing key defaults to false, so the dialog shows unless it was closed for good under
        // the current daily id.
        return !Configuration.getBoolean(context, "permanently_close_" + timeManager.getUniqueDailyId(), false);
    }

    private void updateFavorite() {
        if (dictItem != null && db != null) {
            // The database result decides the new state: FAV_UPDATE means the item is now a
            // favorite and AddFavorite is sent; any other result is treated as a removal and sends
            // DeleteFavorite.
            int result = db.updateFavorite(dictItem.id, false);
            dictItem.favorite = (result == DatabaseHelper.FAV_UPDATE) ? 1 : 0;
            if (result == DatabaseHelper.FAV_UPDATE) {
                componentBox.sendProcess(new Action.AddFavorite(-1, dictItem));
            } else {
                componentBox.sendProcess(new Action.DeleteFavorite(-1, dictItem.id));
            }
            loadFavorite();
        }
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(Bundle savedInstanceState) {
        Timber.v("bug1 1");
        db = DatabaseHelper.newInstance(getActivity(), null);
        Timber.v("bug1 2");
        // Throws ClassCastException if the host activity does not implement ComponentBox.
        componentBox = (ComponentBox) getActivity();

        // The query runs off the main thread and onPostExecute fills the views on the main thread,
        // so loadItem needs onCreateDialog to have bound them by then.
        GetItemsAsysn getItemsAsysn = new GetItemsAsysn() {
            @Override
            protected String doInBackground(String... params) {
                TimeManager timeManager = new TimeManager();
                dictItem = db.getWordOfDay(timeManager.getUniqueDailyId(), getContext());
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                loadItem();
            }
        };
        getItemsAsysn.execute("");


        Timber.v("bug1 3");
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View myView = getActivity().getLayoutInflater().inflate(R.layout.word_of_the_day_dialog, null);
        favoriteButton = myView.findViewById(R.id.favorite);
        title = myView.findViewById(R.id.title);
        description = myView.findViewById(R.id.description);
        category = myView.findViewById(R.id.category);

        myView.findViewById(R.id.close_btn).setOnClickListener(view -> {
            closeDialog();
        });
        myView.findViewById(R.id.share).setOnClickListener(view -> {
            share();
        });
        favoriteButton.setOnClickListener(view -> {
            updateFavorite();
        });
        myView.findViewById(R.id.bookmark).setOnClickListener(view -> {
            addToBookmark();
        });
        myView.findViewById(R.id.dont_show_again).setOnClickListener(view -> {
            permanentlyClose();
        });

        try {
            Locale locale = LanguageManager.getCurrentLocale(getContext());
            // Full month name, two-digit day and four-digit year, in the locale LanguageManager
            // returns.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy", locale);
            String dateString = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            TextView textView = myView.findViewById(R.id.date);
            textView.setText(dateString);
        } catch (Exception e) {
        }

        Dialog mDialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, or Android throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(myView);
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The transparent window background lets the layout's own background show; width fills the
        // screen while height wraps the content.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return mDialog;
    }

}
