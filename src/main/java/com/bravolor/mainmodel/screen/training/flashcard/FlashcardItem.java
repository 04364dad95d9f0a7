package com.bravolor.mainmodel.screen.training.flashcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable state of one flashcard in a session, keyed by an item id that never changes: which
 * side shows, whether it was shown and opened, and whether it was answered positive or negative.
 */
public class FlashcardItem implements Parcelable {

    private final int id;
    private boolean showBack;
    private boolean showed;
    private boolean opened;
    private boolean answered;
    private boolean positive;

    public FlashcardItem(int id) {
        this.id = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected FlashcardItem(Parcel in) {
        id = in.readInt();
        showBack = in.readByte() != 0;
        showed = in.readByte() != 0;
        opened = in.readByte() != 0;
        answered = in.readByte() != 0;
        positive = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (showBack ? 1 : 0));
        dest.writeByte((byte) (showed ? 1 : 0));
        dest.writeByte((byte) (opened ? 1 : 0));
        dest.writeByte((byte) (answered ? 1 : 0));
        dest.writeByte((byte) (positive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlashcardItem> CREATOR = new Creator<FlashcardItem>() {
        @Override
        public FlashcardItem createFromParcel(Parcel in) {
            return new FlashcardItem(in);
        }

        @Override
        public FlashcardItem[] newArray(int size) {
            return new FlashcardItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public boolean isShowBack() {
        return showBack;
    }

    /**
     * Flips the side the card shows next.
     */
    public void backStateChanged() {
        showBack = !showBack;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isPositive() {
        return positive;
    }

    public void setPositive() {
        positive = true;
    }

    public void setNegative() {
        positive = false;
    }

    /**
     * Back to a card never shown: front side, closed and unanswered. The id stays.
     */
    public void reset() {
        showBack = false;
        showed = false;
        opened = false;
        answered = false;
        positive = false;
    }
}
