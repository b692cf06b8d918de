/*
 * Holds one feedback entry and makes it Parcelable, so it can be put into an Intent or Bundle. Its
 * fields are read-only through getters. writeToParcel and CREATOR copy them in one fixed order.
 */
package com.solrotra.commonlibrary.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feedback the user sent, with the reply once there is one. picUrl is the JSON array text of its
 * pictures.
 */
public class FeedBack implements Parcelable {
    private int id;
    private String title;
    private String detail;
    /**
     * kind is a number while feedKind is text. Both are carried through the parcel separately.
     */
    private int kind;
    private String feedKind;
    /**
     * Parse this as JSON, e.g. ["a.jpg","b.jpg"] gives two picture addresses. Here it is kept as a
     * plain string.
     */
    private String picUrl;
    private String createTime;
    private String reply;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public int getKind() {
        return kind;
    }

    public String getFeedKind() {
        return feedKind;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReply() {
        return reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints and six strings, in this exact order. createFromParcel reads them back in the
        // same order, so a new field must be added at the same position on both sides.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(detail);
        dest.writeInt(kind);
        dest.writeString(feedKind);
        dest.writeString(picUrl);
        dest.writeString(createTime);
        dest.writeString(reply);
    }

    public static final Creator<FeedBack> CREATOR = new Creator<FeedBack>() {
        @Override
        public FeedBack createFromParcel(Parcel in) {
            // Built with the no-argument constructor and filled field by field, because the class
            // has no setters.
            FeedBack feedBack = new FeedBack();
            feedBack.id = in.readInt();
            feedBack.title = in.readString();
            feedBack.detail = in.readString();
            feedBack.kind = in.readInt();
            feedBack.feedKind = in.readString();
            feedBack.picUrl = in.readString();
            feedBack.createTime = in.readString();
            feedBack.reply = in.readString();
            return feedBack;
        }

        @Override
        public FeedBack[] newArray(int size) {
            return new FeedBack[size];
        }
    };
}
