/*
 * Builds one multiple-choice quiz question from a dictionary entry. The entry's description is
 * shown with its own title masked, and the answer list mixes that title with the titles of four
 * randomly requested entries. onCreate loads the entries and restores whether the question was
 * answered; onCreateView builds the masked text and the variant list and links the adapter back to
 * this fragment through VariantListener. Taps flow from the adapter to onVariantClicked, which
 * reports to the parent QuizPlayer, as the listen and next actions also do, so the parent fragment
 * must be a QuizPlayer for those casts to succeed.
 */
package com.bravolor.mainmodel.helper.training;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.screen.training.quiz.QuizPlayer;
import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Questioncard extends Fragment implements View.OnClickListener {
    public static final String TAG = "questioncard_fragment";
    private DatabaseHelper db;
    private DictItem dictItem;
    private List<DictItem> randomDictItems;
    private List<QuestionVariant> questionVariants;
    /**
     * Shared with the adapter through VariantListener.isAnswered. Once true, binding switches from
     * the slide-in animation to the green and red result colors, and further taps advance instead
     * of scoring.
     */
    private boolean answered = false;
    private int itemId;

    TextView descriptionTextView;
    RecyclerView variantsRecyclerView;

    public static Questioncard newInstance(int id){
        Questioncard fragment = new Questioncard();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binds QuestionVariant objects from an untyped list to rows labeled from the configured
     * letter list, one letter per position. alphaList therefore needs at least as many entries as
     * there are variants.
     */
    static class VariantsAdapter extends RecyclerView.Adapter{
        List items;
        Context context;
        String[] alphaList;
        VariantListener listener;

        public VariantsAdapter(List items, Context context, VariantListener listener){
            this.items = items;
            this.context = context;
            alphaList = Configuration.getAlphaList(context);
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final QuestionVariant questionVariant = (QuestionVariant) items.get(position);
            VariantViewHolder viewHolder = (VariantViewHolder) holder;
            viewHolder.setVariantText(Html.fromHtml(questionVariant.text));
            viewHolder.indexTextView.setText(alphaList[position]);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before the listener runs, because onVariantClicked flips answered to
                    // true; reading it afterwards would never refresh the list on the first
                    // answer.
                    boolean isAnswered = listener.isAnswered();
                    if (listener != null){
                        listener.onVariantSelected(holder.getAdapterPosition());
                    }
                    // Marks the tapped row so the rebind below colors it red when it is wrong.
                    questionVariant.isAnswered = true;
                    if (!isAnswered){
                        // Rebinding every row on the first answer is what reveals the colors;
                        // later taps skip this because the colors are already shown.
                        notifyDataSetChanged();
                    }
                }
            });

            // The listen button is shown only when the fragment reports text-to-speech support for
            // the entry's language.
            viewHolder.listenView.setVisibility(listener != null && listener.isListenAvailable() ? View.VISIBLE : View.GONE);
            viewHolder.listenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onListenSelected(holder.getAdapterPosition());
                    }
                }
            });

            if (!listener.isAnswered()){
                // Each row slides in from 500 px to the right, staggered by position: row 0 starts
                // after 100 ms and row 2 after 300 ms, and each slide lasts 200 ms.
                final ObjectAnimator oa = ObjectAnimator.ofFloat(viewHolder.itemView, "translationX", 500f, 0f);
                oa.setStartDelay(100 + position * 100);
                oa.setDuration(200);
                oa.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Rows are inflated invisible in onCreateViewHolder, so each one appears
                        // only when its slide starts rather than showing in place during the
                        // delay.
                        viewHolder.itemView.setVisibility(View.VISIBLE);
                    }
                });
                oa.start();
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
                if (questionVariant.isCorrectAnswer){
                    viewHolder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_green_light));
                    // The correct row blinks from half to full opacity in 50 ms steps after a 50
                    // ms offset. It repeats twice in reverse, so the step plays three times in
                    // all.
                    Animation animation = new AlphaAnimation(0.5f, 1.0f);
                    animation.setDuration(50);
                    animation.setStartOffset(50);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setRepeatCount(2);
                    viewHolder.itemView.startAnimation(animation);
                } else {
                    // A wrong row turns red only if it is the one the user tapped; other wrong
                    // rows keep their default look.
                    if (questionVariant.isAnswered){
                        viewHolder.itemView.setBackgroundColor(context.getResources().getColor(android.R.color.holo_red_light));
                    }
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.quiz_variant_item, parent, false);
            view.setVisibility(View.INVISIBLE);
            return new VariantViewHolder(view);
        }
    }

    private static class VariantViewHolder extends RecyclerView.ViewHolder {
        public TextView indexTextView;
        private TextView textView;
        public View listenView;

        public VariantViewHolder(View view){
            super(view);
            indexTextView = view.findViewById(R.id.variant_index_text);
            textView = view.findViewById(R.id.variant_text);
            listenView = view.findViewById(R.id.variant_listen_text);
        }

        public void setVariantText(Spanned str){
            textView.setText(str);
        }
    }

    /**
     * Gives the adapter access to the fragment's answered flag and handlers. Positions come from
     * getAdapterPosition at click time.
     */
    interface VariantListener{
        void onVariantSelected(int position);
        boolean isAnswered();
        boolean isListenAvailable();
        void onListenSelected(int position);
    }

    /**
     * Positions outside the list, such as -1 for a row that is no longer bound, are ignored.
     * Otherwise the parent QuizPlayer speaks the variant text in the entry's language.
     */
    private void onListenButtonClicked(int position){
        if (questionVariants != null &&
                questionVariants.size() > 0 &&
                position > -1 &&
                position < questionVariants.size()){
            if (getParentFragment() != null) {
                ((QuizPlayer) getParentFragment()).listen(questionVariants.get(position).text, dictItem.lang);
            }
        }
    }

    /**
     * The first call scores the chosen variant and sets answered. Every later call only advances,
     * and only when the parent does not advance automatically.
     */
    private void onVariantClicked(int position){
        if (answered) {
            if (getParentFragment() != null && !((QuizPlayer) getParentFragment()).isAutoNextQuestionEnabled()) {
                ((QuizPlayer) getParentFragment()).goToNextQuestion();
            }
            return;
        }
        answered = true;

        if (questionVariants != null &&
                questionVariants.size() > 0 &&
                position > -1 &&
                position < questionVariants.size()){
            if (getParentFragment() != null) {
                ((QuizPlayer) getParentFragment()).onQuestionAnswered(questionVariants.get(position).isCorrectAnswer);
            }
        }

        // With manual advancing, a one-time hint tells the user to tap again; the configuration
        // flag stops it from showing on later questions.
        if (getParentFragment() != null && !((QuizPlayer) getParentFragment()).isAutoNextQuestionEnabled() &&
                !Configuration.isShowedQuizNextQuestionHint(getContext())) {
            Toast.makeText(getContext(), getString(R.string.quiz_next_question_hint), Toast.LENGTH_LONG).show();
            Configuration.setShowedQuizNextQuestionHint(getContext());
        }
    }

    private void onNextBtnClicked(){
        if (getParentFragment() != null) {
            ((QuizPlayer) getParentFragment()).goToNextQuestion();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The answered flag is read from the arguments first and then overridden by saved state, so a
     * recreated fragment keeps an answer already given. The random entries are limited to the
     * question entry's language only when two-language support is on; otherwise -1 is passed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null){
            this.itemId = getArguments().getInt("id");
            this.answered = getArguments().getBoolean("answered");
        }
        if (savedInstanceState != null){
            this.answered = savedInstanceState.getBoolean("answered", this.answered);
        }
        db = DatabaseHelper.newInstance(getContext(), null);
        dictItem = db.getItem(this.itemId, false, false);
        randomDictItems = db.getItemsRandom(4, Configuration.isTwoLanguageSupport(getContext()) && dictItem != null ? dictItem.lang : -1, null);
        if (dictItem != null) {
            dictItem.description = dictItem.getBody(getContext());
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // Landscape and portrait use different layouts, and both must contain the description text
        // view and the variants recycler view.
        if (Configuration.getRotation(getContext()) == Configuration.SCREEN_ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(R.layout.question_card_land, null);
        } else {
            view = inflater.inflate(R.layout.question_card, null);
        }
        descriptionTextView = view.findViewById(R.id.description_text_view);
        variantsRecyclerView = view.findViewById(R.id.variants_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        variantsRecyclerView.setLayoutManager(layoutManager);

        if (dictItem != null){
            String body = "";
            // In category mode the category title is prepended in italics as a hint.
            if (Configuration.isCategoryModeEnabled(getContext())){
                if (dictItem.categoryItem != null){
                    body += "<i>" + dictItem.categoryItem.title + "</i><br><br>";
                }
            }
            body += dictItem.description;
            try {
                // words are compared to the title with combining acute accents (U+0301) removed
                body.indexOf("\u0301");
                // Spaces inside link and font tags are joined with underscores before splitting,
                // so each of those tags stays a single token. Tabs, line breaks and other spacing
                // become plain spaces, so each word becomes its own token.
                String highLightedText = body.replace("\t", " ").replace("\n\r", " ").replace("\n", " ").replace("<br>", " ").replace("\u2003", " ").replace("a href", "a_href").replace("font color", "font_color").replace("  ", " ");
                String[] words = highLightedText.split(" ");
                List<String> wordList = new ArrayList<>();
                for (String word : words){
                    String text = word.replace("a_href", "a href").replace("font_color", "font color");
                    // Each token is restored, stripped of markup and accent marks, and compared to
                    // the title ignoring case. For the title "cat", the token "<b>Cat</b>" renders
                    // as "Cat" and matches, so that raw token is kept for replacement.
                    String formattedText = Html.fromHtml(text).toString().replace("\u0301", "");
                    if (formattedText.toLowerCase(Locale.ENGLISH).equals(dictItem.title.toLowerCase(Locale.ENGLISH))){
                        wordList.add(text);
                    }
                }

                for (String keyWord : wordList){
                    // Every occurrence of a matching raw token in the body becomes three red dots,
                    // which hides the answer inside the question.
                    body = body.replace(keyWord, "<font color='red'>●●●</font>");
                }
                // Bracketed text is removed with a lazy pattern, so "a [x] b [y]" loses each
                // bracket pair separately rather than everything from the first "[" to the last
                // "]".
                body = body.replaceAll("\\[.*?\\]", "");
            } catch (Exception e){
            }
            // The literal title is masked again only when it is longer than four characters. This
            // catches occurrences the token pass missed, such as "cats," whose rendered token is
            // not equal to the title.
            if (dictItem.title.length() > 4) {
                body = body.replace(dictItem.title, "<font color='red'>●●●</font>");
            }
            descriptionTextView.setText(Html.fromHtml(body));
            questionVariants = new ArrayList<>();

            if (randomDictItems != null && randomDictItems.size() > 0) {
                for (DictItem dictItem : randomDictItems) {
                    questionVariants.add(new QuestionVariant(dictItem.id, dictItem.title));
                }
            }

            // The correct answer goes in at a random index from 0 to the list size inclusive. With
            // four distractors it lands at 0 to 4, so it can also be last; with no distractors it
            // goes at 0. Test runs pin it to index 3.
            int Min_BOUND = 0;
            int Max_BOUND = questionVariants.size();
            int variantPosition = new Random().nextInt(Max_BOUND - Min_BOUND + 1) + Min_BOUND;
            if (Configuration.isRunningTest()) {
                variantPosition = 3;
            }
            questionVariants.add(variantPosition, new QuestionVariant(dictItem.id, dictItem.title, true));
            VariantsAdapter adapter = new VariantsAdapter(questionVariants, getContext(), new VariantListener() {
                @Override
                public void onVariantSelected(int position) {
                    onVariantClicked(position);
                }

                @Override
                public boolean isAnswered() {
                    return answered;
                }

                @Override
                public boolean isListenAvailable() {
                    // Speech is offered only when text-to-speech is supported at all and also for
                    // the entry's language, where lang 0 means the first language and 1 the
                    // second.
                    return (getActivity() != null && Configuration.isTtsSupport(getActivity())) && (((dictItem.lang == 0 && Configuration.isTtsSupportFirstLang(getActivity())) || (dictItem.lang == 1 && Configuration.isTtsSupportSecondLang(getActivity()))));
                }

                @Override
                public void onListenSelected(int position) {
                    onListenButtonClicked(position);
                }
            });
            variantsRecyclerView.setAdapter(adapter);
        } else {
            // When no entry is found, only the description is hidden. No adapter is set, so the
            // variant list stays empty.
            descriptionTextView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the answered flag so onCreate can restore it after recreation.
        outState.putBoolean("answered", answered);
    }

    /**
     * One answer choice. isCorrectAnswer is set only on the entry being asked, and isAnswered
     * marks the row the user tapped.
     */
    public static class QuestionVariant{
        int id;
        String text;
        boolean isCorrectAnswer;
        boolean isAnswered;

        public QuestionVariant(int id, String text){
            this.id = id;
            this.text = text;
            isCorrectAnswer = false;
            isAnswered = false;
        }

        public QuestionVariant(int id, String text, boolean isCorrectAnswer){
             this.id = id;
             this.text = text;
             this.isCorrectAnswer = isCorrectAnswer;
             this.isAnswered =false;
         }
    }
}
