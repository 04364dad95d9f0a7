/*
 * Shows one side of a flashcard for the dictionary item whose id comes from the arguments.
 * onCreate loads the item and replaces its description with the body, which onCreateView renders
 * as HTML. Only the front side can speak: it does so through the parent FlashcardPlayer, on the
 * listen button or at once when auto-speak is on. Taps elsewhere on the card are passed to the
 * player's onCardClicked, which decides what a flip does.
 */
package com.bravolor.mainmodel.screen.training.flashcard;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.model.databinding.FlashCardBinding;

/**
 * One side of a flashcard inside a FlashcardPlayer: the item's title, or its translation when
 * started with it. A tap asks the player to flip the card; the listen button and auto-speak say
 * the title through the player.
 */
public class Flashcard extends Fragment implements View.OnClickListener {
    /**
     * Tag under which a player can find this card fragment.
     */
    public static final String TAG = "flashcard_fragment";
    private FlashCardBinding binding;
    private DictItem dictItem;
    private int itemId;
    private boolean startWithTranslation;
    private boolean automaticallySpeak;

    public static Flashcard newInstance(int itemId, boolean startWithTranslation, boolean automaticallySpeak) {
        Flashcard fragment = new Flashcard();
        Bundle bundle = new Bundle();
        bundle.putInt("id", itemId);
        bundle.putBoolean("start_with_translation", startWithTranslation);
        bundle.putBoolean("automatically_speak", automaticallySpeak);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments must be read before the database lookup, which needs itemId; with no
        // arguments the id stays 0.
        if (getArguments() != null) {
            itemId = getArguments().getInt("id");
            startWithTranslation = getArguments().getBoolean("start_with_translation");
            automaticallySpeak = getArguments().getBoolean("automatically_speak");
        }
        dictItem = DatabaseHelper.newInstance(getContext(), null).getItem(itemId, false, false);
        // If no item matches the id, the card shows empty views and cannot speak.
        if (dictItem != null) {
            dictItem.description = dictItem.getBody(getContext());
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FlashCardBinding.inflate(inflater, container, false);
        // Both main layouts and the listen button share this listener, and onClick tells them
        // apart by view id.
        binding.mainLayout.setOnClickListener(this);
        binding.mainLayout1.setOnClickListener(this);
        binding.listenButton.setOnClickListener(this);

        boolean canListen = false;
        if (dictItem != null) {
            binding.titleTextView.setText(dictItem.title);
            binding.descriptionTextView.setText(Html.fromHtml(dictItem.description));
            // Speech needs overall TTS support plus support for the item's language; a language
            // value of 0 means the first language, any other value the second.
            canListen = Configuration.isTtsSupport(getContext()) && (dictItem.lang == 0 ?
                    Configuration.isTtsSupportFirstLang(getContext()) : Configuration.isTtsSupportSecondLang(getContext()));
        }
        // The front shows only the title; the back only the translation, so the title is not given
        // away and not spoken there.
        binding.titleTextView.setVisibility(startWithTranslation ? View.GONE : View.VISIBLE);
        binding.descriptionTextView.setVisibility(startWithTranslation ? View.VISIBLE : View.GONE);
        // The button appears only on the front side, since speaking on the back would give the
        // title away.
        binding.listenButton.setVisibility(canListen && !startWithTranslation ? View.VISIBLE : View.GONE);

        // This runs on each view creation, so the title is spoken again whenever the front side's
        // view is rebuilt.
        if (canListen && !startWithTranslation && automaticallySpeak) listen();
        return binding.getRoot();
    }

    /**
     * Outside a FlashcardPlayer, speech does nothing.
     */
    private void listen() {
        if (getParentFragment() instanceof FlashcardPlayer) {
            ((FlashcardPlayer) getParentFragment()).listen(dictItem.title, dictItem.lang);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the listen button counts as a tap on the card.
        if (v.getId() == binding.listenButton.getId()) {
            listen();
        } else if (getParentFragment() instanceof FlashcardPlayer) {
            ((FlashcardPlayer) getParentFragment()).onCardClicked();
        }
    }
}
