/*
 * Deletes one note from the list after the user confirms. The screen's listener performs the
 * deletion, and only when it reports success is the note dropped from the adapter's list and the
 * rows and result count refreshed.
 */
package com.bravolor.mainmodel.screen.note;

import android.content.DialogInterface;
import android.view.View;

import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.model.R;

class DeleteClickListener implements View.OnClickListener
{
    final NoteItem noteItem;
    final int position;
    final NoteAdapter adapter;

    DeleteClickListener(NoteAdapter noteAdapter, NoteItem item, int post)
    {
        adapter = noteAdapter;
        noteItem = item;
        position = post;
    }


    @Override
    public void onClick(View view)
    {
        Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, NoteAdapter.getContext(adapter), false, false, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (NoteAdapter.getListener(adapter).onDeleteNote(noteItem, true))
                {
                    NoteAdapter.getNoteItems(adapter).remove(noteItem);
                    adapter.notifyItemRemoved(position);
                    // Rebinding from the removed index onward renumbers the later rows and gives
                    // each a new listener holding its shifted position. The list removal matches
                    // by note id.
                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                    NoteAdapter.getListener(adapter).updateResultLayout(adapter.getItemCount());
                }
            }
        });
    }
};
