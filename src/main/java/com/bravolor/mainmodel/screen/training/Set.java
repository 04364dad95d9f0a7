package com.bravolor.mainmodel.screen.training;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A training set: where the players take their items from (getSource: -1 favourites, -2 bookmarks,
 * -3 history, -4 random) and how they play them. The set manager fills it in, and the players read
 * it back to query the item ids.
 */
public abstract class Set implements Parcelable {
    public int count = 10;
    /** 0 top-down, 1 random, 2 alphabetical: the sort codes of the item-id queries. */
    public int order = 0;
    /** 0 first language, 1 second language, 2 every language. */
    public int language = 2;
    /** 1 shows the title first, 2 the translation first. */
    public int showFirst = 1;
    /** Listening difficulty: 0 mixed, else ListeningItem.EASY, NORMAL or HARD. */
    public int difficultyLevel = 0;
    private String title = "";
    private boolean automaticallyTTS = false;
    private Bundle variableBundle = new Bundle();

    protected Set() {
    }

    protected Set(Set copy) {
        count = copy.count;
        order = copy.order;
        language = copy.language;
        showFirst = copy.showFirst;
        difficultyLevel = copy.difficultyLevel;
        title = copy.title;
        automaticallyTTS = copy.automaticallyTTS;
        variableBundle = new Bundle(copy.variableBundle);
    }

    protected Set(Parcel in) {
        count = in.readInt();
        order = in.readInt();
        language = in.readInt();
        showFirst = in.readInt();
        difficultyLevel = in.readInt();
        title = in.readString();
        automaticallyTTS = in.readByte() != 0;
        variableBundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeInt(order);
        dest.writeInt(language);
        dest.writeInt(showFirst);
        dest.writeInt(difficultyLevel);
        dest.writeString(title);
        dest.writeByte((byte) (automaticallyTTS ? 1 : 0));
        dest.writeBundle(variableBundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract int getSource();

    /**
     * 1: a set whose item ids are queried from its source. Every set here is of that type.
     */
    public int getType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setShowFirst(int showFirst) {
        this.showFirst = showFirst;
    }

    public boolean isAutomaticallyTTSEnabled() {
        return automaticallyTTS;
    }

    public void setAutomaticallyTTS(boolean automaticallyTTS) {
        this.automaticallyTTS = automaticallyTTS;
    }

    /** Player options that travel with the set, e.g. the quiz's "auto_next_question". */
    public Bundle getVariableBundle() {
        return variableBundle;
    }

    public static class FavoriteSet extends Set {
        public FavoriteSet() {
        }

        protected FavoriteSet(Parcel in) {
            super(in);
        }

        @Override
        public int getSource() {
            return -1;
        }

        public static final Creator<FavoriteSet> CREATOR = new Creator<FavoriteSet>() {
            @Override
            public FavoriteSet createFromParcel(Parcel in) {
                return new FavoriteSet(in);
            }

            @Override
            public FavoriteSet[] newArray(int size) {
                return new FavoriteSet[size];
            }
        };
    }

    public static class BookmarkSet extends Set {
        /** Bookmark ids to take items from; empty means every bookmark. */
        public List<Integer> bookmarks = new ArrayList<>();

        public BookmarkSet() {
        }

        public BookmarkSet(Set copy) {
            super(copy);
        }

        protected BookmarkSet(Parcel in) {
            super(in);
            in.readList(bookmarks, Integer.class.getClassLoader());
        }

        public void addBookmarkId(int id) {
            bookmarks.add(id);
        }

        @Override
        public int getSource() {
            return -2;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeList(bookmarks);
        }

        public static final Creator<BookmarkSet> CREATOR = new Creator<BookmarkSet>() {
            @Override
            public BookmarkSet createFromParcel(Parcel in) {
                return new BookmarkSet(in);
            }

            @Override
            public BookmarkSet[] newArray(int size) {
                return new BookmarkSet[size];
            }
        };
    }

    public static class HistorySet extends Set {
        /** 1 last day, 2 last week, 3 last month, 4 all; 0 not chosen yet. */
        public int historyType = 0;
        /** Unix seconds items must be newer than; -1 takes the whole history. */
        public int timeInterval = -1;

        public HistorySet() {
        }

        public HistorySet(Set copy) {
            super(copy);
        }

        protected HistorySet(Parcel in) {
            super(in);
            historyType = in.readInt();
            timeInterval = in.readInt();
        }

        @Override
        public int getSource() {
            return -3;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(historyType);
            dest.writeInt(timeInterval);
        }

        public static final Creator<HistorySet> CREATOR = new Creator<HistorySet>() {
            @Override
            public HistorySet createFromParcel(Parcel in) {
                return new HistorySet(in);
            }

            @Override
            public HistorySet[] newArray(int size) {
                return new HistorySet[size];
            }
        };
    }

    public static class RandomSet extends Set {
        /** Category ids to draw from; null or empty draws from the whole dictionary. */
        public List<Integer> categories;

        public RandomSet() {
        }

        public RandomSet(Set copy) {
            super(copy);
        }

        protected RandomSet(Parcel in) {
            super(in);
            categories = in.readArrayList(Integer.class.getClassLoader());
        }

        @Override
        public int getSource() {
            return -4;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeList(categories);
        }

        public static final Creator<RandomSet> CREATOR = new Creator<RandomSet>() {
            @Override
            public RandomSet createFromParcel(Parcel in) {
                return new RandomSet(in);
            }

            @Override
            public RandomSet[] newArray(int size) {
                return new RandomSet[size];
            }
        };
    }
}
