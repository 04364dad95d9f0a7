/*
 * Parcelable record of one quiz question's progress: a fixed id plus whether it was answered and
 * whether the answer was correct. New and reset items start with both flags false, and the id
 * cannot change after construction.
 */
package com.bravolor.mainmodel.helper.training;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionItem implements Parcelable {

    private boolean answered;
    private boolean correctAnswered;
    private final int id;

    public QuestionItem(int id) {
        this.id = id;
        this.answered = false;
        this.correctAnswered = false;
    }

    /**
     * Reads fields in the order writeToParcel writes them, an int then two bytes. Changing one
     * side without the other misreads every later field.
     */
    protected QuestionItem(Parcel in) {
        id = in.readInt();
        answered = in.readByte() != 0;
        correctAnswered = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Booleans are written as single bytes, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (answered ? 1 : 0));
        dest.writeByte((byte) (correctAnswered ? 1 : 0));
    }

    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {
        @Override
        public QuestionItem createFromParcel(Parcel in) {
            return new QuestionItem(in);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }
    };

    public boolean isAnswered(){
        return this.answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isCorrectAnswered(){
        return this.correctAnswered;
    }

    public void setCorrectAnswered(boolean correctAnswered){
        this.correctAnswered = correctAnswered;
    }

    /**
     * Clears progress so the same question can be asked again; the id is kept.
     */
    public void reset(){
        this.answered = false;
        this.correctAnswered = false;
    }

    @Override
    public String toString() {
        return "QuestionItem{" +
                "answered=" + answered +
                ", correctAnswered=" + correctAnswered +
                ", id=" + id +
                '}';
    }
}
