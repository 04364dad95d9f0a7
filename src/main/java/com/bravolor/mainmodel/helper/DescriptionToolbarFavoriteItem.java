/*
 * Favorite toggle on the description toolbar, a DescriptionToolbarItem with heart icons.
 * updateState asks for confirmation, updates the favorite through DatabaseHelper, then sets the
 * icon state and notifies a Listener.
 */
package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.bravolor.model.R;

public class DescriptionToolbarFavoriteItem extends DescriptionToolbarItem {

    public DescriptionToolbarFavoriteItem ()
    {
        this.id = DescriptionToolbarHelper.ID_FAVORITE;
        this.imageResourceId = R.drawable.ic_heart_outline_24dp;
        this.secondTitleResId = R.string.flashcard_set_favorite;
        this.titleResourceId = R.string.toolbar_favorite;
    }

    /**
     * True gives a filled heart with the tint cleared (-2); false gives an outline with the grey
     * tint (-1), as the adapter reads them. Only fields change, so the toolbar shows the result
     * once the item is bound again.
     */
    public void setState(boolean newState)
    {
        this.imageResourceId = (newState)? R.drawable.ic_heart_24dp : R.drawable.ic_heart_outline_24dp;
        this.colorFilter = (newState)? -2 : -1;
    }

    /**
     * Does nothing if context or listener is null. On confirmation, FAV_DELETE sets the item to
     * not favorite and calls onRemoved, and FAV_UPDATE sets it to favorite and calls onAdded. Any
     * other result leaves both the state and the listener untouched.
     */
    public void updateState(boolean currentState, int dictId, Context context, Listener listener) {
        if(context == null || listener == null)
            return;

        DatabaseHelper databaseHelper = DatabaseHelper.newInstance(context, null);

        int confirmation = R.string.action_confirmation_dialog_message;

        Helper.promptConfirmationDialog(confirmation,0, context, false, !currentState, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int n = databaseHelper.updateFavorite(dictId, false);
                if(n == DatabaseHelper.FAV_DELETE)
                {
                    setState(false);
                    listener.onRemoved();
                }
                else if(n == DatabaseHelper.FAV_UPDATE)
                {
                    setState(true);
                    listener.onAdded();
                }
            }
        });
    }

    public interface Listener
    {
        void onAdded();
        void onRemoved();
    }
}
