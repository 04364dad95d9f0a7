/*
 * Shows the outcome of a quiz: a rating sentence and a correct/wrong pie chart, and below them a
 * list of the questions with each word, an optional category and language flag, and an
 * answered/correct mark. The question list, the index and the masking flag travel in the
 * fragment's argument Bundle from newInstance to onCreate. onCreateView sets up the list, computes
 * the score through initData and showScore, and then creates the inner adapter, which keeps its
 * own copy of the questions. Ticking the checkbox rebuilds that copy through updateQuestionList.
 * Tapping a row hands the word's id to the hosting activity, which must be a ComponentBox.
 */
package com.bravolor.mainmodel.helper.training;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.screen.training.Result;
import com.bravolor.mainmodel.thirdparty.FlagKit;
import com.bravolor.model.R;
import com.bravolor.model.databinding.QuizResultBinding;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QuizResult extends Fragment implements View.OnClickListener {

    public static final String TAG = "quiz_preview";
    QuizResultBinding binding;
    DatabaseHelper db;
    FlashcardAdapter adapter;
    /**
     * Full question list from the arguments; filtering replaces only the adapter's copy, never
     * this list.
     */
    ArrayList<QuestionItem> questionItems;
    int currentIndex;
    /**
     * When true, rows whose question is unanswered or answered wrongly show their word as
     * asterisks and cannot be tapped.
     */
    boolean hideWrongUnansweredWords;
    public QuizResult() {
    }

    private void initData() {
        // With no question list the score is never computed and the result views stay as inflated.
        if (questionItems == null) {
            return;
        }
        int answered = 0, correct = 0;
        for (QuestionItem item : questionItems) {
            if (item.isAnswered()) {
                answered++;
            }
            if (item.isCorrectAnswered()) {
                correct++;
            }
        }
        showScore(this, binding, correct, answered);
    }

    /**
     * The rating text and the correct/wrong pie of a finished session; the flashcard result shows
     * its score the same way.
     */
    public static void showScore(Fragment fragment, QuizResultBinding binding, int correct, int answered) {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Ratio of correct to answered, e.g. 9 of 10 gives 0.9. With answered 0 the float division
        // gives NaN, every threshold test below is false, and the poor-result text is chosen.
        float result = correct / (float) answered;

        String resultStr;
        // Thresholds are tested from the highest down and the first match wins: 0.9 fails 0.96 but
        // passes 0.86, so it gets the very-good text.
        if (result >= 0.96f) {
            resultStr = fragment.getString(R.string.flashcard_finished) + "<br>" + fragment.getString(R.string.flascard_excellent_result);
        } else if (result >= 0.86f) {
            resultStr = fragment.getString(R.string.flashcard_finished) + "<br>" +  fragment.getString(R.string.flashcard_very_good_result);
        } else if (result >= 0.76f) {
            resultStr = fragment.getString(R.string.flashcard_finished) + "<br>" +  fragment.getString(R.string.flashcard_good_result);
        } else if (result >= 0.46) {
            resultStr = fragment.getString(R.string.flashcard_finished) + "<br>" +  fragment.getString(R.string.flashcard_average_result);
        } else {
            resultStr = fragment.getString(R.string.flashcard_finished) + "<br>" +  fragment.getString(R.string.flashcard_poor_result);
        }
        // The two strings are joined with a br tag, so Html.fromHtml is needed to show them on two
        // lines.
        binding.resultTextView.setText(Html.fromHtml(resultStr));

        // Without answered questions there is no ratio to draw, so the chart is hidden after the
        // text has been set.
        if (answered == 0) {
            binding.chart.setVisibility(View.GONE);
            return;
        }

        // At most two decimals and no trailing zeros: 2 of 3 shows 66.67%, and 9 of 10 shows 90%.
        DecimalFormat format = new DecimalFormat("#.##");
        binding.chart.setCenterText(Html.fromHtml(format.format(result * 100) + "%"));

        // One slice holds the correct answers and one the wrong answers. Answered minus correct
        // counts only answered questions, so unanswered ones are in neither slice. The third
        // argument is data attached to the entry.
        pieEntries.add(new PieEntry(correct, fragment.getString(R.string.quiz_correct_answer), 0));
        pieEntries.add(new PieEntry(answered - correct, fragment.getString(R.string.quiz_wrong_answer), 1));
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();

        // Colours go to the slices in entry order, so the correct slice gets the first and the
        // wrong slice the second; the list adapter uses the same two colours for its marks.
        colors.add(ContextCompat.getColor(fragment.getContext(), R.color.primary_color_9));
        colors.add(ContextCompat.getColor(fragment.getContext(), R.color.primary_color_10));
        colors.add(Helper.getColorFromAttr(fragment.getContext(), R.attr.colorAccent));
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // Zero decimal digits, so the slice labels show whole counts.
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(15f);
        data.setValueTextColor(Color.WHITE);

        binding.chart.setDrawEntryLabels(false);
        binding.chart.setCenterTextSize(16);

        binding.chart.setData(data);
        binding.chart.getDescription().setEnabled(false);
        // Redraws with the new data and then animates both axes over 2000 ms.
        binding.chart.invalidate();
        binding.chart.animateXY(2000, 2000);
    }


    @Override
    public void onClick(View v) {
    }

    private void initRecycleView() {
        // Needs questionItems from onCreate; a tapped row opens its word through openItem.
        adapter = new FlashcardAdapter(getContext(), questionItems);
        adapter.setListener(this::openItem);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * The Bundle keys must match the ones onCreate reads back; the list is stored as parcelables.
     */
    public static QuizResult newInstance(ArrayList<QuestionItem> questionItems, int currentIndex, boolean hideWrongUnansweredWords) {
        QuizResult fragment = new QuizResult();
        Bundle args = new Bundle();
        args.putParcelableArrayList("question_items", questionItems);
        args.putInt("current_index", currentIndex);
        args.putBoolean("hide_wrong_unanswered_words", hideWrongUnansweredWords);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Reads back what newInstance stored; the masking flag is false when it is missing.
            questionItems = getArguments().getParcelableArrayList("question_items");
            currentIndex = getArguments().getInt("current_index");
            hideWrongUnansweredWords = getArguments().getBoolean("hide_wrong_unanswered_words", false);

        }
        db = DatabaseHelper.newInstance(getContext(), null);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = QuizResultBinding.inflate(inflater, container, false);
        inflater.inflate(R.layout.quiz_result, null);

        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Checking the box keeps only wrongly answered questions, and unchecking shows all of them
        // again.
        binding.showOnlyUnfamiliarWordsCheckbox.setOnCheckedChangeListener((compoundButton, b) -> updateQuestionList(b));
        // The score is shown before the adapter is attached.
        initData();
        initRecycleView();
        return binding.getRoot();
    }

    /**
     * Binds QuestionItem rows into list_flashcard_item through Result.ItemViewHolder, reading the
     * fragment's masking flag on every bind.
     */
    class FlashcardAdapter extends RecyclerView.Adapter {
        /**
         * Raw list holding the adapter's own copy of the questions, so filtering swaps this copy
         * and leaves the fragment's list as it was.
         */
        private final List items = new ArrayList();
        private final DatabaseHelper database;
        private final Context context;
        private final boolean categoryModeEnabled;
        private final boolean twoLanguageSupport;
        private final int correctColor;
        private final int wrongColor;
        /**
         * Receives the word id of a tapped row; while it is null, taps do nothing.
         */
        private Result.RecyclerAdapter.Listener listener;

        public FlashcardAdapter(Context context, List data) {
            super();
            this.context = context;
            items.addAll(data);
            this.database = DatabaseHelper.newInstance(context, null);
            // The configuration flags are read once here, so a change affects only a newly created
            // adapter.
            this.categoryModeEnabled = Configuration.isCategoryModeEnabled(context);
            this.twoLanguageSupport = Configuration.isTwoLanguageSupport(context);
            correctColor = ContextCompat.getColor(context, R.color.primary_color_9);
            wrongColor = ContextCompat.getColor(context, R.color.primary_color_10);
        }

        /**
         * Returns one asterisk per character, so "house" becomes "*****" and the length of the
         * word stays visible.
         */
        public String maskText(String text) {
            StringBuilder maskedText = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                maskedText.append("*");
            }
            return maskedText.toString();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Result.ItemViewHolder itemViewHolder = ((Result.ItemViewHolder) holder);
            QuestionItem item = (QuestionItem) items.get(position);
            // Looks the word up in the database on every bind; the title, category and language
            // all come from it.
            DictItem dictItem = database.getItem(item.getId(), false, false);

            // The counter is 1-based, so position 0 shows 1.
            itemViewHolder.counter.setText(position + 1 + "");
            // With masking on, only correctly answered words show their real title.
            if (hideWrongUnansweredWords) {
                if (item.isAnswered() && item.isCorrectAnswered()) {
                    itemViewHolder.title.setText(dictItem.title);
                } else {
                    itemViewHolder.title.setText(maskText(dictItem.title));
                }
            } else {
                itemViewHolder.title.setText(dictItem.title);
            }
            if (categoryModeEnabled && dictItem.categoryItem != null) {
                DictItem categoryItem = dictItem.categoryItem;
                itemViewHolder.categoryTitle.setText(categoryItem.title);
                itemViewHolder.categoryLayout.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.categoryLayout.setVisibility(View.GONE);
            }

            if (twoLanguageSupport) {
                // Language 0 shows the first language's flag, and any other value shows the
                // second.
                itemViewHolder.flag.setImageDrawable((dictItem.lang == 0) ?
                        FlagKit.drawableWithFlag(context, Configuration.getFirstLanguageCountryCode(context)) :
                        FlagKit.drawableWithFlag(context, Configuration.getSecondLanguageCountryCode(context)));
                itemViewHolder.flag.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.flag.setVisibility(View.GONE);
            }

            // Correct answers get a check in the first pie colour, wrong ones a cross in the
            // second, and unanswered ones a grey blank circle.
            if (item.isAnswered()) {
                itemViewHolder.checkbox.setImageResource(item.isCorrectAnswered() ? R.drawable.check_circle_outline : R.drawable.close_circle_outline);
                itemViewHolder.checkbox.setImageTintList(ColorStateList.valueOf(item.isCorrectAnswered() ? correctColor : wrongColor));
            } else {
                itemViewHolder.checkbox.setImageResource(R.drawable.checkbox_blank_circle_outline);
                itemViewHolder.checkbox.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            }
            // Taps follow the same rule as the title. Masked rows get a null listener rather than
            // keeping one from an earlier bind, because row views are recycled.
            if (hideWrongUnansweredWords) {
                if (item.isAnswered() && item.isCorrectAnswered()) {
                    itemViewHolder.itemView.setOnClickListener((view) -> {
                        if (listener != null)
                            listener.onClick(dictItem.id);
                    });
                } else {
                    itemViewHolder.itemView.setOnClickListener(null);
                }
            } else {
                itemViewHolder.itemView.setOnClickListener((view) -> {
                    if (listener != null)
                        listener.onClick(dictItem.id);
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_flashcard_item, parent, false);
            return new Result.ItemViewHolder(view);
        }

        public void setListener(Result.RecyclerAdapter.Listener listener) {
            this.listener = listener;
        }

        /**
         * Replaces the whole copy and redraws every row.
         */
        public void updateFlashcardItem(List listFlashcard) {
            items.clear();
            items.addAll(listFlashcard);
            notifyDataSetChanged();
        }
    }

    private void openItem(int itemId) {
        // Casts the host activity to ComponentBox, so any host of this fragment must implement it;
        // once the fragment is detached, nothing happens.
        if (getActivity() != null)
            ((ComponentBox) getActivity()).showDescription(itemId);
    }

    private void updateQuestionList(boolean showOnlyUnfamiliarWords) {
        List<QuestionItem> items = new ArrayList<>();
        // Walks a copy of the full list. With the filter on, unanswered and correct questions are
        // both dropped, leaving only the ones answered wrongly.
        for (QuestionItem item : new ArrayList<QuestionItem>(questionItems)) {
            if (showOnlyUnfamiliarWords) {
                if (item.isAnswered() && !item.isCorrectAnswered()) {
                    items.add(item);
                }
            } else {
                items.add(item);
            }
        }
        adapter.updateFlashcardItem(items);
    }
}
