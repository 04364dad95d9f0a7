/*
 * Base class for screen fragments hosted by a ComponentBox activity: it receives app-wide Action
 * events, adds a shared options menu and sets the action bar title. receiveAction drops actions
 * whose source equals this fragment's id. Every other recognized Action subtype is routed to a
 * matching hook, most of which are empty here and are meant to be overridden. The menu is
 * registered in onViewCreated and tied to the view lifecycle. Choosing the start-page item stores
 * the fragment id in Configuration and sends ChangeDefaultStartPage through the component box,
 * which other fragments receive as onDefaultStartPageChanged.
 */
package com.bravolor.mainmodel.helper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.mainmodel.appads.AppAds;
import com.bravolor.mainmodel.dialogs.TabVisibilityManager;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.model.R;

import timber.log.Timber;

public abstract class FragmentConnection extends Fragment implements MenuProvider {
    static final int ORGANIZE_TAB_MENU_ITEM_ID = 100000;

    /**
     * Each subclass returns its own id; it is compared with an action's source to drop self-sent
     * actions and is the value saved as the default start page.
     */
    public abstract int getFragmentId();

    /**
     * Changed only through setFragmentCreated; nothing in this class sets it itself.
     */
    private boolean fragmentCreated = false;
    private MenuItem startPageMenuItem;
    /**
     * Taken from getActivity() in onCreate, so it is null before onCreate, and the cast throws if
     * the host activity is not a ComponentBox.
     */
    public ComponentBox componentBox;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentBox = (ComponentBox) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the title on every resume, so a fragment shown again restores its own title
        // in the action bar.
        customizeToolbar();

    }

    /**
     * Does nothing unless the host, its support action bar and a non-null getTitle() are all
     * present. The base getTitle returns null, so only subclasses that override it change the bar.
     * The custom view is turned off so the plain title is shown.
     */
    public void customizeToolbar() {
        if (componentBox != null && componentBox.getSupportActionBar() != null && getTitle() != null) {
            componentBox.getSupportActionBar().setDisplayShowCustomEnabled(false);
            componentBox.getSupportActionBar().setDisplayShowTitleEnabled(true);
            componentBox.setTitle(getTitle());
        }

    }

    public String getTitle() { return null; }

    public void onFinishAdControllerUpdate(AdController.ProcessResult processResult) {}

    public void onChangeClipboard() {
    }

    public void onStartAppAdsUpdate() {}

    public void onFinishAppAdsUpdate(AppAds.AppAdsResult appAdsResult) {}

    public boolean onBackPressed(){
        return true;
    }

    public boolean checkTtsRunning(){
        return false;
    }

    public void onShowCategoryItems( CategoryItem categoryItem){

    }

    public void onStartAdControllerUpdate(int provider) {
    }

    public void onCloseDescription() { }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The start-page item may be absent from the inflated menu, so it is null-checked. It
        // starts checked only when the saved default start page equals this fragment's id.
        menuInflater.inflate(R.menu.fragment_options_menu, menu);
        startPageMenuItem = menu.findItem(R.id.set_default_start_page);
        if (startPageMenuItem != null) {
            startPageMenuItem.setChecked(Configuration.getDefaultStartPage(getContext()) == getFragmentId());
        }
    }


    /**
     * Reached only through receiveAction, which skips actions this fragment sent, so the fragment
     * that just became the start page keeps its check while the others clear theirs.
     */
    public void onDefaultStartPageChanged() {
        if (startPageMenuItem != null)
            startPageMenuItem.setChecked(false);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        Timber.v("onMenuItemSelected");
        // Checks the item, saves the id, then broadcasts so that every other fragment unchecks its
        // own start-page item.
        if (startPageMenuItem != null && item.getItemId() == startPageMenuItem.getItemId()) {
            startPageMenuItem.setChecked(true);
            Configuration.setDefaultStartPage(getContext(), getFragmentId());
            componentBox.sendProcess(new Action.ChangeDefaultStartPage(getFragmentId()));
        } else if (item.getItemId() == R.id.menu_organize_tabs) {
            // The component box observes the dialog's lifecycle, and the dialog's listener
            // restarts the component box.
            TabVisibilityManager tabVisibilityManager = new TabVisibilityManager();
            tabVisibilityManager.getLifecycle().addObserver(componentBox);
            tabVisibilityManager.setListener(() -> {
                componentBox.restart();
            });


            // Nothing is shown when the fragment has no activity, and any exception from showing
            // the dialog is ignored.
            try {
                if (getActivity() != null)
                    tabVisibilityManager.show(getActivity().getSupportFragmentManager(), "tab_visibility_fragment_manager");
            } catch (Exception e) {
            }
        }
        // Returns false in every case, including the two handled items, so the selection is not
        // reported as consumed.
        return false;
    }

    @Override
    public void onPrepareMenu(Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
    }

    @Override
    public void onMenuClosed(@NonNull Menu menu) {
        MenuProvider.super.onMenuClosed(menu);
    }

    public void onAddFavorite(DictItem model) {

    }

    public void onDeleteFavorite(int id) {

    }

    public void onAddHistoryItem(HistoryItem model) {

    }


    public void onAddBookmark(Bookmark model) {

    }

    public void onDeleteBookmarkItem(int bookmarkId, int id) {

    }


    public void onAddNote(NoteItem noteItem) {
    }

    public void onUpdateNote(NoteItem noteItem) {
    }

    public void onDeleteNote(NoteItem noteItem) {

    }


    public void onEditItemDescription(DictItem model) {

    }

    public void onUpdateItemDescription(DictItem model) {

    }

    public void onRestoreItemDescription(DictItem model) {

    }

    public void onDeleteItem(int id) {

    }

    public void onUpdateViews() {

    }

    public boolean isFragmentCreated() {
        return fragmentCreated;
    }

    public void setFragmentCreated(boolean alive) {
        fragmentCreated = alive;
    }

    public void onAddBookmarkItem(BookmarkItem model) {
    }

    public void mainActivityDestroyed() {

    }

    public void onSelectedCategoryRemoved(Bundle bundle) {

    }

    public void onClearFavorites() {

    }

    public void onClearHistory() {

    }

    public void onClearBookmarkItems(int bookmarkId) {

    }

    public void onClearBookmarks() {
    }

    public void onRemoveBookmark(int bookmarkId) {
    }


    public void onUpdateBookmark(Bookmark model) {
    }

    public void onClearBookmarkItems() {

    }

    public void hideSearchViewKeyboard() {

    }


    public void onClearNotes() {

    }


    public void descriptionViewAnimationFinished() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing first keeps a recreated view from registering this provider twice. Binding to
        // the view lifecycle at RESUMED shows the menu only while the view is resumed and removes
        // it when the view is destroyed. invalidateMenu rebuilds the menu at once.
        if(getActivity() != null) {
            getActivity().removeMenuProvider(this);
            getActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
            getActivity().invalidateMenu();
        }
    }

    /**
     * An action sent by this fragment returns early, so a fragment does not react to its own
     * change. An Action subtype not listed below falls through with no effect.
     */
    public void receiveAction(Action action) {
        if (action.getSource() == getFragmentId())
            return;
        if (action instanceof Action.AddFavorite) {
            onAddFavorite(((Action.AddFavorite) action).getItem());
        } else if (action instanceof Action.DeleteFavorite) {
            onDeleteFavorite(((Action.DeleteFavorite) action).getItemId());
        } else if (action instanceof Action.AddHistoryItem) {
            onAddHistoryItem(((Action.AddHistoryItem) action).getHistoryItem());
        } else if (action instanceof Action.AddBookmark) {
            onAddBookmark(((Action.AddBookmark) action).getBookmark());
        } else if (action instanceof Action.DeleteBookmarkItem) {
            Action.DeleteBookmarkItem delete = (Action.DeleteBookmarkItem) action;
            onDeleteBookmarkItem(delete.getBookmarkId(), delete.getItemId());
        } else if (action instanceof Action.AddNote) {
            onAddNote(((Action.AddNote) action).getNoteItem());
        } else if (action instanceof Action.UpdateNote) {
            onUpdateNote(((Action.UpdateNote) action).getNoteItem());
        } else if (action instanceof Action.DeleteNote) {
            onDeleteNote(((Action.DeleteNote) action).getNoteItem());
        } else if (action instanceof Action.EditItemDescription) {
            onEditItemDescription(((Action.EditItemDescription) action).getItem());
        } else if (action instanceof Action.UpdateItemDescription) {
            onUpdateItemDescription(((Action.UpdateItemDescription) action).getItem());
        } else if (action instanceof Action.RestoreItemDescription) {
            onRestoreItemDescription(((Action.RestoreItemDescription) action).getItem());
        } else if (action instanceof Action.DeleteItem) {
            onDeleteItem(((Action.DeleteItem) action).getItemId());
        } else if (action instanceof Action.UpdateViews) {
            onUpdateViews();
        } else if (action instanceof Action.ClearHistory) {
            onClearHistory();
        } else if (action instanceof Action.AddBookmarkItem) {
            onAddBookmarkItem(((Action.AddBookmarkItem) action).getBookmarkItem());
        } else if (action instanceof Action.DeleteBookmarkItems) {
            // DeleteBookmarkItems goes to the int overload of onClearBookmarkItems for one
            // bookmark, while ClearBookmarkItems below goes to the no-argument overload.
            onClearBookmarkItems(((Action.DeleteBookmarkItems) action).getBookmarkId());
        } else if (action instanceof Action.DeleteBookmark) {
            // DeleteBookmark maps to onRemoveBookmark for one id, whereas ClearBookmark further
            // down maps to onClearBookmarks.
            onRemoveBookmark(((Action.DeleteBookmark) action).getBookmarkId());
        } else if (action instanceof Action.UpdateBookmark) {
            onUpdateBookmark(((Action.UpdateBookmark) action).getBookmark());
        } else if (action instanceof Action.ClearBookmarkItems) {
            onClearBookmarkItems();
        } else if (action instanceof Action.HideSearchViewKeyboard) {
            hideSearchViewKeyboard();
        } else if (action instanceof Action.ClearNotes) {
            onClearNotes();
        } else if (action instanceof Action.ClearFavorites) {
            onClearFavorites();
        } else if (action instanceof Action.ClearBookmark) {
            onClearBookmarks();
        } else if (action instanceof Action.FinishAdControllerUpdate) {
            onFinishAdControllerUpdate(((Action.FinishAdControllerUpdate) action).getProcessResult());
        } else if (action instanceof Action.ChangeClipboard) {
            onChangeClipboard();
        } else if (action instanceof Action.StartAppAdsUpdate) {
            onStartAppAdsUpdate();
        } else if (action instanceof Action.FinishAppAdsUpdate) {
            onFinishAppAdsUpdate(((Action.FinishAppAdsUpdate) action).getAppAdsResult());
        } else if (action instanceof Action.ShowCategoryItems) {
            onShowCategoryItems(((Action.ShowCategoryItems) action).getCategoryItem());
        } else if (action instanceof Action.ChangeDefaultStartPage) {
            onDefaultStartPageChanged();
        } else if (action instanceof Action.CloseDescription) {
            onCloseDescription();
        }
    }


}
