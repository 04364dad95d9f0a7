/*
 * Drives a RecyclerView of search results in which each entry's type field picks one of three row
 * layouts: category rows, history rows or dictionary rows. onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder fills it and routes clicks to the Listener given at
 * construction. Multi-select state lives in a SparseBooleanArray keyed by item id, shared by
 * binding, toggleSelectionItem, selectView and removeSelection. The listener classes in this
 * package reach the context, list and listener through static accessors. The list belongs to the
 * caller, and deleting a history entry changes it in place.
 */
package com.bravolor.mainmodel.screen.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.CategoryItem;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.HistoryItem;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.mainmodel.thirdparty.LBS;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ids of selected items. Deselection deletes the key instead of storing false, so size() is
     * the selected count, and any nonzero size puts rows into checkbox mode when bound.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * The constructor stores the caller's list itself. DeleteConfirmListener removes entries from
     * it directly, so the caller's list shrinks along with the adapter.
     */
    private final List<DictItem> dictItems;
    private final Listener listener;
    private final Context context;
    private String searchText;

    public SearchAdapter(Context context, Listener listener, List<DictItem> dictItems) {
        this.context = context;
        this.listener = listener;
        this.dictItems = dictItems;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    /**
     * Static accessors let the listener classes in this package read private fields of a given
     * adapter.
     */
    static Context getContext(SearchAdapter adapter) {
        return adapter.context;
    }

    static List<DictItem> getDictItems(SearchAdapter adapter) {
        return adapter.dictItems;
    }

    static Listener getListener(SearchAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return dictItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        DictItem item = dictItems.get(position);
        return item.type;
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing, e.g. with 3 entries, positions
     * -1 and 3 both give null.
     */
    public DictItem getItem(int position) {
        return (position < 0 || position >= dictItems.size()) ? null : dictItems.get(position);
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array, so the caller sees later selection changes. After removeSelection, a
     * previously returned array keeps its old contents.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class onCreateViewHolder built for the same type, so
        // type and holder must stay paired.
        DictItem item = dictItems.get(position);
        int viewType = getItemViewType(position);
        if (viewType == DictItem.TYPE_CATEGORY) {
            final CategoryItemViewHolder categoryItemHolder = (CategoryItemViewHolder) holder;
            CategoryItem categoryItem = (CategoryItem) item;

            // Two spaces pad each side of the bracketed count, e.g. itemCount 12 gives "  (12)  ",
            // eight characters. The span offsets below depend on this exact string.
            String itemCountString = "  (" + categoryItem.itemCount + ")  ";
            String newString = "";
            // A new flag wins over an updated one. The badge text carries its own padding spaces
            // so the rounded background extends past the letters.
            if (categoryItem.isNew) newString = " NEW ";
            else if (categoryItem.isUpdated) newString = " UPDATED ";

            String fullTitle, title, advancedCategoryTitle;
            // A title containing › is split into a parent part, shown in advancedTitle, and a
            // child part, used as the main title. For example, "Animals › Birds" gives "Animals"
            // and "Birds".
            int index = categoryItem.title.indexOf("›");
            if (index > -1) {
                advancedCategoryTitle = categoryItem.title.substring(0, index).trim();
                title = categoryItem.title.substring(index + 1).trim();
                fullTitle = title + itemCountString + newString;

                categoryItemHolder.advancedTitle.setVisibility(View.VISIBLE);
                categoryItemHolder.advancedTitle.setText(advancedCategoryTitle);
            } else {
                title = categoryItem.title;
                fullTitle = title + itemCountString + newString;
                // GONE is set explicitly because a recycled holder may still show a parent title
                // from an earlier row.
                categoryItemHolder.advancedTitle.setVisibility(View.GONE);
            }
            try {
                SpannableStringBuilder ssb = new SpannableStringBuilder(fullTitle);

                //count
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#949494"));
                // The count spans from title.length() to title.length() +
                // itemCountString.length(). With title "Birds" (5) and "  (12)  " (8), offsets 5
                // to 13 turn grey and 80 percent size.
                ssb.setSpan(fcs, title.length(), title.length() + itemCountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //size
                RelativeSizeSpan rss = new RelativeSizeSpan(0.8f);
                ssb.setSpan(rss, title.length(), title.length() + itemCountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The badge fills the tail from the end of the count to the end of the text. In
                // the example above, " NEW " covers offsets 13 to 18 and is styled bold, half size
                // and white. The LBS background is red for new and a yellow hex for updated.
                if (!newString.isEmpty()) {
                    LBS roundEdged;
                    if (categoryItem.isNew)
                        roundEdged = new LBS(categoryItemHolder.title, fullTitle.length() - newString.length(), fullTitle.length(), Color.RED);
                    else
                        roundEdged = new LBS(categoryItemHolder.title, fullTitle.length() - newString.length(), fullTitle.length(), Color.parseColor("#ffd34d"));
                    StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                    ssb.setSpan(boldSpan, title.length() + itemCountString.length(), fullTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rss = new RelativeSizeSpan(0.5f);
                    ssb.setSpan(rss, title.length() + itemCountString.length(), fullTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fcs = new ForegroundColorSpan(Color.WHITE);
                    ssb.setSpan(fcs, title.length() + itemCountString.length(), fullTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The LBS span is attached over the whole text, while the badge's start and
                    // end offsets were passed to its constructor.
                    ssb.setSpan(roundEdged, 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                categoryItemHolder.title.setText(ssb);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                try {
                    // The fallback uses the unsplit title, so a title with › shows in full here.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(categoryItem.title + itemCountString);
                    //title
                    StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                    ssb.setSpan(boldSpan, 0, categoryItem.title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //count
                    ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#949494"));
                    ssb.setSpan(fcs, categoryItem.title.length(), categoryItem.title.length() + itemCountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //size
                    RelativeSizeSpan rss = new RelativeSizeSpan(0.8f);
                    ssb.setSpan(rss, categoryItem.title.length(), categoryItem.title.length() + itemCountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    categoryItemHolder.title.setText(ssb);
                } catch (Exception e2) {
                    FirebaseCrashlytics.getInstance().recordException(e2);
                    categoryItemHolder.title.setText(categoryItem.title + itemCountString);
                }
            }

            // Categories with a built-in icon get it from CategoryItem.getIcon by id. Otherwise,
            // user-added categories get the personal folder and all others the plain folder.
            if (categoryItem.hasIcon) {
                categoryItemHolder.icon.setImageResource(CategoryItem.getIcon(categoryItem.id, true, context));
            } else {
                if (categoryItem.isAdded)
                    categoryItemHolder.icon.setImageResource(R.drawable.ic_folder_personal);
                else
                    categoryItemHolder.icon.setImageResource(R.drawable.ic_folder);
            }

            categoryItemHolder.itemView.setClickable(true);
            categoryItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDictItemClick(position);
                }
            });
        } else if (viewType == DictItem.TYPE_HISTORY) {
            // item and historyItem are the same object; the cast only exposes the history fields.
            final HistoryItem historyItem = (HistoryItem) item;
            final HistoryItemViewHolder historyHolder = (HistoryItemViewHolder) holder;

            // Note icon (sticky note)
            historyHolder.editedIcon.setVisibility(historyItem.isEdited ? View.VISIBLE : View.GONE);
            historyHolder.noteIcon.setVisibility(historyItem.hasNote ? View.VISIBLE : View.GONE);
            // Added icon (personal)
            historyHolder.addedIcon.setVisibility(historyItem.isAdded ? View.VISIBLE : View.GONE);

            // Category item holder
            if (Configuration.isCategoryModeEnabled(context)) {
                if (historyItem.categoryItem != null) {
                    historyHolder.categoryLayout.setVisibility(View.VISIBLE);
                    historyHolder.categoryTitle.setText(historyItem.categoryItem.title);
                } else {
                    historyHolder.categoryLayout.setVisibility(View.GONE);
                }
            }

            // Row numbers are one-based, e.g. position 0 shows "1".
            historyHolder.number.setText(position + 1 + "");
            historyHolder.title.setText(Helper.fromHtml(historyItem.title));
            historyHolder.viewCount.setText(historyItem.viewCount + "");

            // createdDate is multiplied by 1000 to give milliseconds, so it holds seconds since
            // the epoch. The L suffix keeps the product in long arithmetic.
            long last = historyItem.createdDate * 1000L;
            long now = System.currentTimeMillis();

            Date lastDate = new Date(last);
            Calendar lastCal = Calendar.getInstance();
            lastCal.setTime(lastDate);

            Date nowDate = new Date(now);
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(nowDate);

            String dateText;

            int lastYear = lastCal.get(Calendar.YEAR);
            int lastMonth = lastCal.get(Calendar.MONTH);
            int lastDay = lastCal.get(Calendar.DAY_OF_MONTH);

            int nowYear = nowCal.get(Calendar.YEAR);
            int nowMonth = nowCal.get(Calendar.MONTH);
            int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);

            // Entries from today show only the time. Earlier entries from this year show day and
            // month (dd MMMM), and entries from other years show month, day and year. All results
            // are lowercased, so month names and am/pm appear in lower case.
            if (lastYear == nowYear) {
                if (lastMonth == nowMonth) {
                    if (lastDay == nowDay) {
                        // The time pattern follows the app's 24-hour setting: HH:mm, or else hh:mm
                        // with an am/pm marker.
                        dateText = new SimpleDateFormat(Configuration.is24HourFormat(context) ? "HH:mm" : "hh:mm a").format(lastCal.getTime()).toLowerCase();
                    } else {
                        dateText = new SimpleDateFormat("dd MMMM").format(lastCal.getTime()).toLowerCase();
                    }
                } else {
                    dateText = new SimpleDateFormat("dd MMMM").format(lastCal.getTime()).toLowerCase();
                }
            } else {
                dateText = new SimpleDateFormat("MMMM dd, yyyy").format(lastCal.getTime()).toLowerCase();
            }
            historyHolder.date.setText(dateText);

            // The flag shows only with two-language support. lang 0 picks the first language's
            // country flag, and any other value picks the second.
            historyHolder.flagIcon.setVisibility(Configuration.isTwoLanguageSupport(context) ? View.VISIBLE : View.GONE);
            if (Configuration.isTwoLanguageSupport(context)) {
                historyHolder.flagIcon.setImageDrawable((item.lang == 0) ?
                        FlagKit.drawableWithFlag(context, Configuration.getFirstLanguageCountryCode(context)) :
                        FlagKit.drawableWithFlag(context, Configuration.getSecondLanguageCountryCode(context)));
            }

            // The listener keeps this adapter, the entry and the holder, so the confirm step can
            // later remove the row and find its current position.
            HistoryDeleteClickListener deleteClickListener =
                    new HistoryDeleteClickListener(this, historyItem, item, holder);
            historyHolder.deleteFavoriteLayout.setOnClickListener(deleteClickListener);

            // A nonempty selection puts every history row into checkbox mode. Each row is checked
            // and tinted with translucent black according to whether its own id is selected.
            if (mSelectedItemsIds.size() > 0) {
                boolean isChecked = mSelectedItemsIds.get(historyItem.id);
                historyHolder.checkBoxLayout.setVisibility(View.VISIBLE);
                historyHolder.checkBox.setChecked(isChecked);
                // Skips the checkbox's state animation, so a recycled row shows its state at once
                // instead of animating from the previous row's state.
                historyHolder.checkBox.jumpDrawablesToCurrentState();
                historyHolder.mainLayout.setBackgroundColor(isChecked ? 0x14000000 : Color.TRANSPARENT);
            } else {
                historyHolder.checkBox.setChecked(false);
                historyHolder.checkBoxLayout.setVisibility(View.GONE);
                historyHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            historyHolder.itemView.setLongClickable(true);
            historyHolder.itemView.setClickable(true);
            historyHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the holder when the click happens.
                    listener.onDictItemClick(holder.getAdapterPosition());
                }
            });
        } else {
            // Every other type, including database and alphabet entries, uses the dictionary row
            // layout.
            final ItemViewHolder dictHolder = (ItemViewHolder) holder;

            // Note icon (sticky note)
            dictHolder.editedIcon.setVisibility(item.isEdited ? View.VISIBLE : View.GONE);
            dictHolder.noteIcon.setVisibility(item.hasNote ? View.VISIBLE : View.GONE);
            // Added icon (personal)
            dictHolder.addedIcon.setVisibility(item.isAdded ? View.VISIBLE : View.GONE);

            // Category item holder
            if (Configuration.isCategoryModeEnabled(context)) {
                if (item.categoryItem != null) {
                    dictHolder.categoryLayout.setVisibility(View.VISIBLE);
                    dictHolder.categoryTitle.setText(item.categoryItem.title);
                } else {
                    dictHolder.categoryLayout.setVisibility(View.GONE);
                }
            }

            dictHolder.number.setText(position + 1 + "");
            dictHolder.title.setText(Html.fromHtml(item.title));


            // Show or hide bookmark icon based on the user's preference
            if (!Configuration.getPageVisibility(context, Configuration.BOOKMARK_PAGE_ID)) {
                dictHolder.bookmark.setVisibility(View.GONE);
            } else {
                // set bookmark icon
                List<Bookmark> bookmarkItems = item.bookmarkList;
                // With one bookmark its colour tints the icon. With several, the last bookmark in
                // the list decides the tint.
                if (bookmarkItems != null && bookmarkItems.size() > 0) {

                    // If just one bookmark tagged set bookmark icon's colour
                    if (item.bookmarkList.size() == 1) {
                        dictHolder.bookmark.setImageResource(R.drawable.ic_bookmark_grey600_36dp);
                        dictHolder.bookmark.setColorFilter(item.bookmarkList.get(0).color);
                    }

                    // Set the bookmark icon's colour based on the last bookmark tagged
                    else if (item.bookmarkList.size() > 1) {
                        dictHolder.bookmark.setImageResource(R.drawable.ic_bookmark_grey600_36dp);
                        dictHolder.bookmark.setColorFilter(item.bookmarkList.get(item.bookmarkList.size() - 1).color);
                    }

                    // bookmarkSize stays on the holder between binds. The outline reset below runs
                    // only when this holder last showed a filled icon.
                    dictHolder.bookmarkSize = item.bookmarkList.size();
                    dictHolder.bookmark.setAlpha(1f);
                } else if (dictHolder.bookmarkSize != 0) {
                    dictHolder.bookmark.setImageResource(R.drawable.ic_bookmark_outline_grey600_36dp_alpha30);
                    dictHolder.bookmark.clearColorFilter();
                    dictHolder.bookmarkSize = 0;
                }
            }


            // Show/hide favourite icon based on the user's preference
            if (!Configuration.getPageVisibility(context, Configuration.FAVORITE_PAGE_ID)) {
                // Hidden favourites become INVISIBLE with width 1, so the heart keeps its place in
                // the layout but takes almost no room.
                dictHolder.favorite.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = dictHolder.favorite.getLayoutParams();
                layoutParams.width = 1;
            }
            // Show correct icon for each item when the user enables the favourite option
            else {
                dictHolder.favorite.setImageResource(item.favorite == 1 ?
                        R.drawable.ic_heart_grey600_36dp_red :
                        R.drawable.ic_heart_grey600_36dp_alpha30_v2);
            }

            // If the list item is already selected highlight its backdrop and tick its
            // checkbox and if not disable checkbox and make background colour as transparent.
            if (item.type == DictItem.TYPE_FROMDB && mSelectedItemsIds.size() > 0) {
                boolean isChecked = mSelectedItemsIds.get(item.id);
                dictHolder.checkBoxLayout.setVisibility(View.VISIBLE);
                dictHolder.checkBox.setChecked(isChecked);
                dictHolder.checkBox.jumpDrawablesToCurrentState();
                int blackColor = 0x14000000;
                dictHolder.mainLayout.setBackgroundColor(isChecked ? blackColor : Color.TRANSPARENT);
            } else {
                dictHolder.checkBox.setChecked(false);
                dictHolder.checkBoxLayout.setVisibility(View.GONE);
                dictHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            dictHolder.checkBoxLayout.setOnClickListener(v -> {
                // The item, its checkbox and the layout to tint are bundled for the listener. This
                // is the same shape that toggleSelectionItem and selectView later update.
                DictItemHolder dictItemHolder = new DictItemHolder();
                dictItemHolder.item = item;
                dictItemHolder.checkBox = dictHolder.checkBox;
                dictItemHolder.view = dictHolder.mainLayout;
                listener.onCheckBoxClicked(dictItemHolder);
            });

            // Clicking the favourite icon asks for confirmation and toggles the favourite,
            // alphabet items only play an animation
            View.OnClickListener favoriteClickListener = v -> {
                // isFavorite is true when the item is not yet a favourite, and it goes to the
                // dialog helper with the listener that does the toggle on acceptance.
                boolean isFavorite = !(item.favorite == 1);
                Helper.promptConfirmationDialog(R.string.action_confirmation_dialog_message, 0, context,
                        false, isFavorite, new FavoriteToggleListener(this, item, dictHolder));
            };
            View.OnClickListener favoriteAnimationListener = v -> {

                // Alphabet entries get no dialog. The heart only wobbles horizontally through 1.3,
                // 0.8, 1.1 and 0.9 back to 1.0 over 650 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dictHolder.favorite, "scaleX", 1.0f, 1.3f, 0.8f, 1.1f, 0.9f, 1.0f);

                objectAnimator.setDuration(650);
                objectAnimator.setInterpolator(new DecelerateInterpolator(0.5f));
                objectAnimator.start();
            };
            dictHolder.favorite.setOnClickListener((item.type == DictItem.TYPE_ALPHA) ?
                    favoriteAnimationListener : favoriteClickListener);

            View.OnClickListener bookmarkAnimationListener = v -> {
                // Alphabet entries also get a wobble instead of the add-bookmark callback, using
                // the same scale steps and timing as the heart.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dictHolder.bookmark, "scaleX", 1.0f, 1.3f, 0.8f, 1.1f, 0.9f, 1.0f);

                objectAnimator.setDuration(650);
                objectAnimator.setInterpolator(new DecelerateInterpolator(0.5f));
                objectAnimator.start();
            };
            View.OnClickListener bookmarkAddListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && item != null) {
                        listener.onAddBookmark(item);
                    }
                }
            };
            dictHolder.bookmark.setOnClickListener((item.type == DictItem.TYPE_ALPHA) ?
                    bookmarkAnimationListener : bookmarkAddListener);

            // The language flag shows only for non-alphabet entries, with two-language support and
            // the primary language set to both. lang 0 and 1 pick the first and second flags, and
            // any other value leaves the drawable as it was.
            if (Configuration.isTwoLanguageSupport(context) && item.type != DictItem.TYPE_ALPHA) {
                int currentLangPos = Configuration.getPrimaryLanguageType(context);
                if (currentLangPos == Configuration.PRIMARY_LANGUAGE_BOTH) {
                    dictHolder.langIcon.setVisibility(View.VISIBLE);
                    int langType = item.lang;
                    // A failure to build a flag is ignored, leaving the previous drawable in place
                    // while binding continues.
                    try {
                        if (langType == 0) {
                            dictHolder.langIcon.setImageDrawable(FlagKit.drawableWithFlag(context,
                                    Configuration.getFirstLanguageCountryCode(context)));
                        } else if (langType == 1) {
                            dictHolder.langIcon.setImageDrawable(FlagKit.drawableWithFlag(context,
                                    Configuration.getSecondLanguageCountryCode(context)));
                        }
                    } catch (Exception e) {
                    }
                } else dictHolder.langIcon.setVisibility(View.GONE);
            } else dictHolder.langIcon.setVisibility(View.GONE);

            // Long click selects the list item
            dictHolder.itemView.setOnLongClickListener(v -> {
                DictItemHolder dictItemHolder = new DictItemHolder();
                dictItemHolder.item = item;
                dictItemHolder.checkBox = dictHolder.checkBox;
                dictItemHolder.view = dictHolder.mainLayout;
                listener.onListItemSelect(dictItemHolder);
                return true;
            });

            dictHolder.itemView.setLongClickable(true);
            dictHolder.itemView.setClickable(true);
            dictHolder.itemView.setOnClickListener(v -> listener.onDictItemClick(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than category or history falls through to the dictionary row layout,
        // matching the else branch in binding.
        if (viewType == DictItem.TYPE_CATEGORY) {
            view = LayoutInflater.from(context).inflate(R.layout.list_single_category_item_v2, parent, false);
            return new CategoryItemViewHolder(view);
        } else if (viewType == DictItem.TYPE_HISTORY) {
            view = LayoutInflater.from(context).inflate(R.layout.list_history_dict_item_v2, parent, false);
            return new HistoryItemViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.list_single_dict_item_v2, parent, false);
            return new ItemViewHolder(view);
        }
    }

    /**
     * Replaces the array with an empty one and rebinds all rows, so every checkbox hides and every
     * row's tint resets.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void removeSelections() {
    }

    /**
     * Sets the user-requested search phrase
     *
     * @param searchText a searched phrase
     */
    public void setSearchText(String searchText) {
        // The phrase is first cleaned by Helper.clearSearchText, then runs of spaces collapse to
        // one, e.g. "big   cat" becomes "big cat".
        searchText = Helper.clearSearchText(searchText, context);
        this.searchText = searchText.replaceAll(" +", " ");
    }

    /**
     * Toggle the selection state of an item.
     *
     * @param holder Item holder to check its selection status
     */
    public void toggleSelectionItem(DictItemHolder holder) {
        // An id that is not stored reads as false, so the first toggle on an item selects it and
        // the second deselects it.
        boolean wasSelected = mSelectedItemsIds.get(holder.item.id);
        selectView(holder, !wasSelected);
    }

    /**
     * Indicates that an item has been selected or unselected.
     *
     * @param holder   Item holder to check its selection status
     * @param selected True if the item is now selected, false otherwise.
     */
    private void selectView(DictItemHolder holder, boolean selected) {
        // Selection is keyed by item id, not position, so it stays with the entry when rows move
        // or holders are recycled.
        int id = holder.item.id;
        if (selected) {
            // Only true is ever stored. Deselecting deletes the key, keeping getSelectedCount
            // equal to the number of selected items.
            mSelectedItemsIds.put(id, selected);
            holder.checkBox.setChecked(true);
            holder.view.setBackgroundColor(0x14000000);
        } else {
            mSelectedItemsIds.delete(id);
            holder.checkBox.setChecked(false);
            holder.view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Callbacks to the hosting screen. onDeleteHistoryItems must return a value above zero for the
     * deleted history row to leave the list, and updateResultLayout receives the count remaining
     * afterwards.
     */
    public interface Listener {
        void onDictItemClick(int position);

        void onListItemSelect(DictItemHolder item);

        void onFavoriteAdd(DictItem dictItem);

        void onAddBookmark(DictItem dictItem);

        void onCheckBoxClicked(DictItemHolder dictItemHolder);

        long onDeleteHistoryItems(int ids, boolean isDeleteAndUpdateDict);

        void updateResultLayout(int itemCount);
    }

    /**
     * Category row views, looked up once per inflated view and reused across binds.
     */
    public static class CategoryItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView advancedTitle;
        ImageView icon;

        public CategoryItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.cat_title);
            advancedTitle = view.findViewById(R.id.cat_advanced_title);
            icon = view.findViewById(R.id.cat_icon);
        }
    }

    /**
     * History row views, each found by id once when the row is inflated.
     */
    private static class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView deleteFavoriteIcon;
        LinearLayout deleteFavoriteLayout;
        TextView number;
        int defaultPosition = -1;
        ImageView flagIcon;
        View mainLayout, checkBoxLayout;
        ImageView noteIcon, editedIcon, addedIcon;
        CheckBox checkBox;

        TextView date;
        TextView viewCount;
        ImageView viewIcon;

        View categoryLayout;
        TextView categoryTitle;
        ImageView categoryIcon;

        public HistoryItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.dict_item_title);
            deleteFavoriteIcon = view.findViewById(R.id.delete_favorite);
            deleteFavoriteLayout = view.findViewById(R.id.delete_favorite_layout);
            number = view.findViewById(R.id.dict_item_n);
            mainLayout = view.findViewById(R.id.mainLayout);
            flagIcon = view.findViewById(R.id.his_item_flag);
            noteIcon = view.findViewById(R.id.dict_item_note);
            editedIcon = view.findViewById(R.id.dict_item_edited);
            addedIcon = view.findViewById(R.id.dict_item_added);
            categoryLayout = view.findViewById(R.id.dict_item_category_layout);
            categoryIcon = view.findViewById(R.id.dict_item_category_icon);
            categoryTitle = view.findViewById(R.id.dict_item_category_title);
            checkBox = view.findViewById(R.id.item_checkbox);
            checkBoxLayout = view.findViewById(R.id.item_checkbox_layout);
            viewIcon = view.findViewById(R.id.dict_item_view_icon);
            viewCount = view.findViewById(R.id.dict_item_view);
            date = view.findViewById(R.id.dict_item_date);
        }
    }

    /**
     * Dictionary row views. bookmarkSize is per-holder state that survives rebinding to different
     * entries.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView bookmark;
        ImageView favorite;
        TextView number;
        ImageView langIcon;
        int bookmarkSize;
        View mainLayout, checkBoxLayout;
        ImageView noteIcon, editedIcon, addedIcon;
        CheckBox checkBox;

        View categoryLayout;
        TextView categoryTitle;
        ImageView categoryIcon;

        public ItemViewHolder(View view) {
            super(view);
            mainLayout = view.findViewById(R.id.mainLayout);
            title = view.findViewById(R.id.dict_item_title);
            bookmark = view.findViewById(R.id.dict_item_bookmark);
            favorite = view.findViewById(R.id.dict_item_favorite);
            number = view.findViewById(R.id.dict_item_n);
            langIcon = view.findViewById(R.id.dict_item_flag);
            noteIcon = view.findViewById(R.id.dict_item_note);
            editedIcon = view.findViewById(R.id.dict_item_edited);
            addedIcon = view.findViewById(R.id.dict_item_added);
            checkBox = view.findViewById(R.id.item_checkbox);
            checkBoxLayout = view.findViewById(R.id.item_checkbox_layout);
            categoryLayout = view.findViewById(R.id.dict_item_category_layout);
            categoryIcon = view.findViewById(R.id.dict_item_category_icon);
            categoryTitle = view.findViewById(R.id.dict_item_category_title);
        }
    }

    /**
     * An inner, non-static class, so each instance belongs to an adapter. It carries the entry
     * plus the checkbox and background view that selectView changes.
     */
    public class DictItemHolder {
        public DictItem item;
        public CheckBox checkBox;
        public View view;
    }
}
