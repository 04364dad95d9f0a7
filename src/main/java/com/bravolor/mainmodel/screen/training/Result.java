/*
 * Shows the outcome of a flashcard session. newInstance packs the cards into the arguments and
 * onCreate reads them back. onCreateView then counts answered and positive cards for
 * QuizResult.showScore and fills a RecyclerAdapter with the cards. The "only unfamiliar" checkbox
 * hands the adapter a filtered copy, while the fragment's own list stays whole. On each bind the
 * adapter looks up the card's dictionary item, and a tap goes through Listener to openItem, which
 * asks the host ComponentBox to show that item.
 */
package com.bravolor.mainmodel.screen.training;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.helper.training.QuizResult;
import com.bravolor.mainmodel.screen.training.flashcard.FlashcardItem;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.bravolor.model.databinding.QuizResultBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Result screen of a finished flashcard session: a pie chart of positive against negative answers,
 * a rating text, and the list of the cards, which can be narrowed to the negative ones.
 */
public class Result extends Fragment {

    /**
     * Tag under which the host can find this fragment.
     */
    public static final String TAG = "flashcard_result";
    QuizResultBinding binding;
    RecyclerAdapter adapter;
    ArrayList<FlashcardItem> flashcardItems;
    int currentIndex;

    /**
     * The cards travel as Parcelables, so their answered and positive flags survive recreation of
     * the fragment.
     */
    public static Result newInstance(ArrayList<FlashcardItem> flashcardItems, int currentIndex) {
        Result fragment = new Result();
        Bundle args = new Bundle();
        args.putParcelableArrayList("flashcard_items", flashcardItems);
        args.putInt("current_index", currentIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without arguments flashcardItems stays null, so initData shows no score and the list
        // starts empty.
        if (getArguments() != null) {
            flashcardItems = getArguments().getParcelableArrayList("flashcard_items");
            currentIndex = getArguments().getInt("current_index");
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned root to the container.
        binding = QuizResultBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This listener only fires on a user change, which comes after the adapter below exists.
        binding.showOnlyUnfamiliarWordsCheckbox.setOnCheckedChangeListener((compoundButton, b) -> updateList(b));
        initData();
        // A null card list is replaced by an empty one, so the adapter always has a list to copy.
        adapter = new RecyclerAdapter(getContext(), flashcardItems == null ? new ArrayList<>() : flashcardItems);
        adapter.setListener(this::openItem);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    /**
     * Rated by the share of positive answers among the answered cards, in the bands the quiz
     * result uses; unanswered cards fall in neither slice.
     */
    private void initData() {
        // With no cards, showScore is never called and the score views keep their layout defaults.
        if (flashcardItems == null) {
            return;
        }
        // Only answered cards count. For example, 10 cards with 8 answered and 6 of those positive
        // give showScore(6, 8), and the 2 unanswered cards are left out.
        int answered = 0, positive = 0;
        for (FlashcardItem item : flashcardItems) {
            if (item.isAnswered()) {
                answered++;
                if (item.isPositive()) positive++;
            }
        }
        QuizResult.showScore(this, binding, positive, answered);
    }

    /**
     * The host activity must be a ComponentBox, or the cast throws; with no activity the tap does
     * nothing.
     */
    private void openItem(int itemId) {
        if (getActivity() != null)
            ((ComponentBox) getActivity()).showDescription(itemId);
    }

    /**
     * Narrowed to the cards answered negative, or the whole session again.
     */
    private void updateList(boolean showOnlyUnfamiliarWords) {
        // When the box is unchecked every card is kept. When it is checked only answered negative
        // cards are kept. For example, from [positive, negative, unanswered], only the second
        // remains, and it is numbered 1 because the counter follows the position.
        List<FlashcardItem> items = new ArrayList<>();
        for (FlashcardItem item : flashcardItems) {
            if (!showOnlyUnfamiliarWords || (item.isAnswered() && !item.isPositive())) {
                items.add(item);
            }
        }
        adapter.updateItems(items);
    }

    /**
     * A row of list_flashcard_item.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView counter;
        public TextView title;
        public TextView categoryTitle;
        public View categoryLayout;
        public ImageView flag;
        public ImageView checkbox;

        public ItemViewHolder(View view) {
            super(view);
            counter = view.findViewById(R.id.counter);
            title = view.findViewById(R.id.title);
            categoryTitle = view.findViewById(R.id.category_title);
            categoryLayout = view.findViewById(R.id.category_layout);
            flag = view.findViewById(R.id.flag);
            checkbox = view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Lists the session's cards with a positive, negative or unanswered mark; a tap opens the
     * item's description.
     */
    public static class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * Receives the dictionary item id of the tapped row.
         */
        public interface Listener {
            void onClick(int itemId);
        }

        /**
         * The adapter's own copy, so updateItems clearing it leaves the fragment's full list
         * intact for unchecking.
         */
        private final List<FlashcardItem> items = new ArrayList<>();
        private final DatabaseHelper database;
        private final Context context;
        /**
         * Resolved once here rather than on each bind.
         */
        private final int positiveColor;
        private final int negativeColor;
        private Listener listener;

        public RecyclerAdapter(Context context, List<FlashcardItem> data) {
            this.context = context;
            items.addAll(data);
            database = DatabaseHelper.newInstance(context, null);
            positiveColor = ContextCompat.getColor(context, R.color.primary_color_9);
            negativeColor = ContextCompat.getColor(context, R.color.primary_color_10);
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        /**
         * The whole list is redrawn, since the filter can drop rows anywhere.
         */
        public void updateItems(List<FlashcardItem> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_flashcard_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            FlashcardItem item = items.get(position);
            // Each bind reads the card's dictionary item from the database, which supplies the
            // title, category, language and the id passed on a tap.
            DictItem dictItem = database.getItem(item.getId(), false, false);

            // Shown as a one-based number, so row 0 reads "1".
            holder.counter.setText(position + 1 + "");
            holder.title.setText(dictItem.title);
            // The category row shows only when category mode is on and the item has a category.
            if (Configuration.isCategoryModeEnabled(context) && dictItem.categoryItem != null) {
                holder.categoryTitle.setText(dictItem.categoryItem.title);
                holder.categoryLayout.setVisibility(View.VISIBLE);
            } else {
                holder.categoryLayout.setVisibility(View.GONE);
            }
            // A language value of 0 takes the first language's flag, and any other value takes the
            // second's.
            if (Configuration.isTwoLanguageSupport(context)) {
                holder.flag.setImageDrawable(FlagKit.drawableWithFlag(context, dictItem.lang == 0 ?
                        Configuration.getFirstLanguageCountryCode(context) :
                        Configuration.getSecondLanguageCountryCode(context)));
                holder.flag.setVisibility(View.VISIBLE);
            } else {
                holder.flag.setVisibility(View.GONE);
            }
            // Answered cards show a check or cross in the positive or negative colour; unanswered
            // ones show a grey empty circle.
            if (item.isAnswered()) {
                holder.checkbox.setImageResource(item.isPositive() ? R.drawable.check_circle_outline : R.drawable.close_circle_outline);
                holder.checkbox.setImageTintList(ColorStateList.valueOf(item.isPositive() ? positiveColor : negativeColor));
            } else {
                holder.checkbox.setImageResource(R.drawable.checkbox_blank_circle_outline);
                holder.checkbox.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            }
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) listener.onClick(dictItem.id);
            });
        }
    }
}
