/*
 * Shows a single drawable on a card. When the card enters with the flip-right-in animator, it
 * reports to the hosting activity once the flip finishes. The drawable id travels in the
 * arguments, is read in onCreate and applied in onCreateView. The activity receives the result
 * through the Listener interface, where true means this card's id is the grey heart drawable.
 */
package com.bravolor.mainmodel.helper.training;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravolor.model.R;

public class ImageCard extends Fragment {
    public static final String TAG = "image_card_fragment";
    /**
     * Drawable resource id from the "res_id" argument; it stays 0 when the fragment has no
     * arguments.
     */
    int resId;
    ImageView imageView;

    public static ImageCard newInstance(int resId){
        ImageCard fragment = new ImageCard();
        Bundle bundle = new Bundle();
        bundle.putInt("res_id", resId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            resId = getArguments().getInt("res_id");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, final int nextAnim) {
        // Other animations get the default handling. Only this flip gets a listener, and only on
        // enter, so an exiting card reports nothing.
        if (nextAnim == R.animator.card_flip_right_in){
            Animator animator = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            if (enter){
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // The activity may be gone by the time the animation ends. A host that
                            // does not implement Listener makes the cast throw, and the catch
                            // swallows that.
                            if (getActivity() != null) {
                                ((Listener) getActivity()).onLikeAnimationEnd(resId == R.drawable.ic_heart_grey_276);
                            }
                        } catch (Exception e){}
                    }
                });
                return animator;
            }
            return animator;
        } else {
            return super.onCreateAnimator(transit, enter, nextAnim);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_image_card, null);
        imageView = view.findViewById(R.id.image_view);
        try {
            // If setting the resource throws, the grey heart is shown instead. resId keeps its
            // value, so the flip report still compares the original id.
            imageView.setImageResource(resId);
        } catch (Exception e){
            imageView.setImageResource(R.drawable.ic_heart_grey_276);
        }
        LinearLayout cardView = (LinearLayout) view;
        cardView.setClipChildren(false);
        cardView.setClipToPadding(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup cardView = (ViewGroup) view;
        cardView.setClipChildren(false);
        cardView.setClipToPadding(false);
    }

    /**
     * Implemented by the hosting activity; isLike is true when this card's resId equals the grey
     * heart drawable id.
     */
    public interface Listener{
        void onLikeAnimationEnd(boolean isLike);
    }
}
