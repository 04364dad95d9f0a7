/*
 * Runs a dialog that assigns one or more items to bookmarks, creates new bookmarks and lets the
 * user pick each new bookmark's colour. onCreate reads the item ids and action type from the
 * arguments and loads the bookmarks in a background task. That task builds the adapter, while
 * onCreateDialog inflates the views; whichever finishes second attaches the adapter to the list.
 * Selection lives in the adapter's id-keyed SparseBooleanArray, which create and onCreate write
 * into and apply reads. apply writes the bookmark links in the background, notifies the hosting
 * ComponentBox on the UI thread, then calls the listener and dismisses.
 */
package com.bravolor.mainmodel.screen.bookmark;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Action;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BookmarkManager extends DialogFragment implements BookmarkManagerAdapter.Listener, View.OnClickListener, ColorPickerDialogListener {


  ComponentBox componentBox;
  DatabaseHelper db;

  RecyclerView list;

  ImageView colorBox;
  EditText bookmarkName;

  Button saveButton;

  BookmarkManagerAdapter adapter;

  /**
   * All bookmarks, loaded in onCreate's background task; the adapter shows this same list, so
   * create inserts into it directly.
   */
  List<Bookmark> bookmarks;
  /**
   * Bookmarks that already hold the single item; loaded only in ADD_ITEM mode with exactly one id,
   * otherwise it stays null.
   */
  List<Bookmark> itemBookmarks;

  /**
   * Colour for the next bookmark create makes; it starts random and is replaced by the picker's
   * choice.
   */
  int selectedColor;

  public static String KEY_ID = "item_key_id";

  public static String KEY_ACTION_TYPE = "action_type";

  public enum ACTION_TYPE {
    ADD_ITEM, ADD_ITEMS
  }

  ACTION_TYPE actionType;

  /**
   * Item ids from the KEY_ID argument; ADD_ITEM uses only the first one and requires exactly one.
   */
  int[] items;

  /**
   * Saves the dialog: a name still typed in the field is created and auto-selected first, so the
   * new bookmark also receives the items.
   */
  private void apply() {

    if (!bookmarkName.getText().toString().trim().isEmpty()) {
      create();
    }

    // ADD_ITEMS only adds links and never removes them, because several items have no single
    // current bookmark set to compare against.
    if (actionType == ACTION_TYPE.ADD_ITEMS && adapter != null) {
      new GetItemsAsysn() {
        @Override
        protected String doInBackground(String... strings) {
          boolean processed = false;
          for (int itemId : items) {
            List<BookmarkItem> addedItems = new ArrayList<>();
            for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
              int id = adapter.getSelectedIds().keyAt(i);

              // Maps a selected id back to its Bookmark by probing the list with a Bookmark built
              // from that id; ids with no match are skipped.
              int pos = bookmarks.indexOf(new Bookmark((float) id));

              if (pos >= 0) {
                Bookmark bookmark = bookmarks.get(pos);

                BookmarkItem item = new BookmarkItem();
                item.bookmark = bookmark;
                item.item = new DictItem(itemId);

                if (db.addBookmarkWithItem(item)) {
                  addedItems.add(item);
                  processed = true;
                }
              }
            }

            // Listeners are notified on the UI thread; if the fragment has lost its activity, the
            // notice is dropped but the database row stays.
            for (final BookmarkItem addedItem : addedItems) {
              Activity activity = getActivity();
              if (activity == null)
                continue;
              activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (componentBox != null && addedItem != null)
                    componentBox.sendProcess(new Action.AddBookmarkItem(6, addedItem));
                }
              });
            }
          }

          // Any non-null result means at least one row changed, which is what onPostExecute checks
          // before showing the success toast.
          return processed ? " " : null;
        }

        @Override
        protected void onPostExecute(String res) {

          if (res != null) {

            if (getContext() != null) {
              Toast.makeText(getContext(), R.string.messages_successfully_added, Toast.LENGTH_SHORT).show();
              AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.BOOKMARK, AnalyticHelper.ACTION.ADD_ITEMS, getContext());
            }
          }

          // The listener and dismiss run even when nothing changed, so pressing save always closes
          // the dialog.
          if (listener != null)
            listener.onAcceptedEvent();

          dismiss();
        }
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

    } else if (actionType == ACTION_TYPE.ADD_ITEM && itemBookmarks != null
            && adapter != null && items != null && items.length == 1) {
      new GetItemsAsysn() {
        @Override
        protected String doInBackground(String... strings) {
          boolean processed = false;
          int itemId = items[0];

          List<BookmarkItem> addedItems = new ArrayList<>();
          for (int i = 0; i < adapter.getSelectedIds().size(); i++) {
            int id = adapter.getSelectedIds().keyAt(i);

            // Bookmarks that already held the item are skipped, so only newly ticked ones are
            // written.
            if (!itemBookmarks.contains(new Bookmark((float) id))) {
              int pos = bookmarks.indexOf(new Bookmark((float) id));

              if (pos >= 0) {
                Bookmark bookmark = bookmarks.get(pos);

                BookmarkItem item = new BookmarkItem();
                item.bookmark = bookmark;
                item.item = new DictItem(itemId);

                if (db.addBookmarkWithItem(item)) {
                  addedItems.add(item);
                  processed = true;
                }
              }
            }
          }

          for (final BookmarkItem addedItem : addedItems) {
            if (getActivity() != null) {
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (componentBox != null && addedItem != null)
                    componentBox.sendProcess(new Action.AddBookmarkItem(6, addedItem));
                }
              });
            }
          }

          // remove the item from bookmarks that were deselected
          for (final Bookmark bookmark : itemBookmarks) {
            // SparseBooleanArray.get returns false for a missing key, and the adapter deletes a
            // key on untick, so an unticked bookmark reads false here.
            if (!adapter.getSelectedIds().get(bookmark.id)) {
              if (db.deleteBookmarkItem(bookmark.id, itemId) > 0) {
                processed = true;

                if (getActivity() != null) {
                  getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      if (componentBox != null) {
                        componentBox.sendProcess(new Action.DeleteBookmarkItem(6, bookmark.id, itemId));
                      }
                    }
                  });
                }
              }
            }
          }

          // In this mode a removal also counts as a change, so a save that only unticks bookmarks
          // still shows the toast.
          return processed ? " " : null;
        }

        @Override
        protected void onPostExecute(String res) {

          if (res != null) {

            if (getContext() != null) {
              Toast.makeText(getContext(), R.string.messages_successfully_saved, Toast.LENGTH_SHORT).show();
              AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.BOOKMARK, AnalyticHelper.ACTION.ADD_ITEM, getContext());
            }
          }

          if (listener != null)
            listener.onAcceptedEvent();

          try {
            dismiss();
          } catch (Exception ex) {
          }
        }
      }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

    }
  }

  /**
   * Opens the colour picker without an alpha slider, seeded with the current colour; the choice
   * comes back through onColorSelected.
   */
  private void colorPicker() {

    ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
            .setShowAlphaSlider(false)
            .setColor(selectedColor)
            .create();

    dialog.setColorPickerDialogListener(this);
    // Showing a dialog on a finishing activity can throw, so the call is guarded and any failure
    // is only reported.
    if (getActivity() != null && !getActivity().isFinishing()) {
      try {
        dialog.show(getActivity().getSupportFragmentManager(), "color-picker-dialog");
      } catch (Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    }
  }

  /**
   * Shows the selection count in the save label, e.g. three ticked bookmarks give "Save (3)",
   * while zero ticks give the plain label.
   */
  private void updateSaveButtonText() {
    if (adapter != null && saveButton != null) {
      saveButton.setText(adapter.getSelectedIds().size() == 0 ?
              getString(R.string.save) : getString(R.string.save) + " (" + adapter.getSelectedIds().size() + ")");

    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  /**
   * Inserts a bookmark named from the text field, then prepares the field and colour for the next
   * one.
   */
  private void create() {

    if (bookmarkName.getText().toString().trim().isEmpty()) {

      bookmarkName.setError(getString(R.string.action_empty_field_error));
      return;
    }

    Bookmark bookmark = new Bookmark();
    bookmark.title = bookmarkName.getText().toString().trim();
    bookmark.color = selectedColor;
    // The count starts at one because the new bookmark is selected straight away for the item
    // being saved.
    bookmark.itemsCount = 1;
    bookmark.createDate = (int) (System.currentTimeMillis() / 1000);

    int id = (int) db.addBookmark(bookmark);

    // A negative id from the insert means no row was created, so no view or listener state is
    // touched.
    if (id < 0)
      return;

    bookmark.id = id;

    // Inserted at position 0 in the adapter's own list, paired with notifyItemInserted(0) and a
    // scroll to the top.
    bookmarks.add(0, bookmark);
    list.scrollToPosition(0);

    // Pre-ticking the new bookmark makes a later apply link the items to it.
    adapter.getSelectedIds().put(bookmark.id, true);
    updateSaveButtonText();

    adapter.notifyItemInserted(0);

    if (componentBox != null)
      componentBox.sendProcess(new Action.AddBookmark(6, bookmark));

    bookmarkName.setText("");
    // A fresh random colour is drawn so the next bookmark does not silently reuse this one's
    // colour.
    selectedColor = getRandomColor();
    colorBox.setColorFilter(selectedColor);

    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.BOOKMARK, AnalyticHelper.ACTION.NEW, getContext());
  }

  @Override
  public void onBookmarkClicked(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position) {

    updateSaveButtonText();
  }

  /**
   * Builds the fragment with its ids and the action type's name in the arguments; onCreate reads
   * them back with valueOf.
   */
  public static BookmarkManager newInstance(int[] ids, ACTION_TYPE type) {

    BookmarkManager bookmarkManager = new BookmarkManager();
    Bundle args = new Bundle();

    args.putIntArray(KEY_ID, ids);
    args.putString(KEY_ACTION_TYPE, type.toString());
    bookmarkManager.setArguments(args);

    return bookmarkManager;
  }

  /**
   * Routes the dialog's clicks: colour box, create, cancel and save.
   */
  @Override
  public void onClick(View view) {

    if (view.getId() == R.id.colorbox_layout) {
      colorPicker();
    } else if (view.getId() == R.id.create) {
      create();
    } else if (view.getId() == R.id.button3) {
      dismiss();
    } else if (view.getId() == R.id.button2) {
      apply();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    db = DatabaseHelper.newInstance(getActivity(), null);

    if (getArguments() != null) {
      items = getArguments().getIntArray(KEY_ID);
      actionType = ACTION_TYPE.valueOf(getArguments().getString(KEY_ACTION_TYPE));
    }

    // Loads bookmarks off the UI thread; the adapter is created only when the task finishes, so
    // earlier code checks adapter for null.
    new GetItemsAsysn() {
      @Override
      protected String doInBackground(String... strings) {

        bookmarks = db.getBookmarks();

        if (actionType == ACTION_TYPE.ADD_ITEM && items != null && items.length == 1) {
          itemBookmarks = db.getItemBookmarks(items[0]);

          if (itemBookmarks.size() > 0) {

            // bookmarks that already contain the item come first
            Collections.sort(bookmarks, new Comparator<Bookmark>(){
              // Stable partition: bookmarks already holding the item sort before the rest, and the
              // two groups keep their relative order because Collections.sort is stable.
              public int compareBookmarks(Bookmark o1, Bookmark o2){

                boolean i1 = itemBookmarks.contains(o1);
                boolean i2 = itemBookmarks.contains(o2);

                if (i1 && i2) return 0;
                else if (!i1 && !i2) return 0;
                else if (i2) return 1;
                else if (i1) return -1;

                return 0;
              }

              @Override
              public int compare(Bookmark o1, Bookmark o2) {
                return compareBookmarks(o1,o2);
              }
            });
          }
        }

        return null;
      }

      @Override
      protected void onPostExecute(String res) {
        super.onPostExecute(res);

        // Skips building the adapter once the fragment has left its activity.
        if (getActivity() != null && bookmarks != null) {

          adapter = new BookmarkManagerAdapter(getContext(), BookmarkManager.this, bookmarks);
          adapter.setAddingModeEnabled(true);

          if (list != null)
            list.setAdapter(adapter);

          // Ticks the bookmarks that already contain the item, so apply can tell which ones the
          // user later unticks.
          if (itemBookmarks != null && itemBookmarks.size() > 0) {

            for (Bookmark bookmark : itemBookmarks)
              adapter.getSelectedIds().put(bookmark.id, true);

            adapter.notifyDataSetChanged();
          }

          updateSaveButtonText();
        }
      }
    }.execute("");

    AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.BOOKMARK_MANAGER, AnalyticHelper.ACTION.LAUNCH, getContext());

    super.onCreate(savedInstanceState);
  }

  /**
   * Inflates the layout, wires the buttons and builds a full-screen, untitled dialog.
   */
  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    View view = getActivity().getLayoutInflater().inflate(R.layout.bookmark_manager, null);

    // The hosting activity is assumed to be a ComponentBox; the cast throws if it is not.
    componentBox = (ComponentBox) getActivity();

    list = view.findViewById(R.id.recycler_view);
    colorBox = view.findViewById(R.id.colorbox);
    bookmarkName = view.findViewById(R.id.bookmark_name);
    saveButton = view.findViewById(R.id.button2);

    view.findViewById(R.id.button3).setOnClickListener(this);

    view.findViewById(R.id.create).setOnClickListener(this);
    view.findViewById(R.id.colorbox_layout).setOnClickListener(this);
    saveButton.setOnClickListener(this);

    list.setHasFixedSize(true);

    final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    list.setLayoutManager(layoutManager);

    // Attaches the adapter only if the loading task has already finished; otherwise that task
    // attaches it.
    if (adapter != null)
    list.setAdapter(adapter);

    selectedColor = getRandomColor();

    colorBox.setColorFilter(selectedColor);

    updateSaveButtonText();

    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(view);

    dialog.setCanceledOnTouchOutside(true);

    if (dialog.getWindow() != null)
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    return dialog;
  }

  @ColorInt
  public static int getRandomColor() {

    // Picks a palette index: e.g. a random value of 0.537 gives 53.7, which the modulo and
    // truncation keep within zero and length minus one.
    return ColorPickerDialog.MATERIAL_COLORS[(int) (Math.random() * 100 % ColorPickerDialog.MATERIAL_COLORS.length)];
  }

  /**
   * Callback from the colour picker; it updates only the pending colour and the preview box.
   */
  @Override
  public void onColorSelected(int dialogId, @ColorInt int color) {

    selectedColor = color;
    colorBox.setColorFilter(selectedColor);
  }

  @Override
  public void onDialogDismissed(int dialogId) {
  }

  /**
   * The listener is called after every save, whether or not anything changed.
   */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  public interface Listener {

    void onAcceptedEvent();
  }

  private Listener listener;
}
