/*
 * Holds one notice that is both a LitePal-stored row and a Parcelable, so it can be saved locally
 * and also put into an Intent or Bundle. writeToParcel and CREATOR mirror each other field by
 * field.
 */
package com.solrotra.commonlibrary.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.LitePalSupport;

/**
 * A notice, kept in the local LitePal store; readFlag 1 once the user has read it.
 */
public class Announcement extends LitePalSupport implements Parcelable {
    private String announcementId;
    private String title;
    private String createTime;
    private String detail;
    private int readFlag;

    public String getAnnouncementId() {
        return announcementId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDetail() {
        return detail;
    }

    public int getReadFlag() {
        return readFlag;
    }

    /**
     * This is the only setter. Marking a notice read changes this field alone, and storing that
     * change is left to the LitePalSupport save calls.
     */
    public void setReadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel must read in exactly this order: four strings, then the int. Reordering
        // either side shifts every value.
        dest.writeString(announcementId);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeString(detail);
        dest.writeInt(readFlag);
    }

    public static final Creator<Announcement> CREATOR = new Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            // Fields are set directly because the class has no setters besides setReadFlag.
            // Nothing held by the LitePalSupport base is written to the parcel.
            Announcement announcement = new Announcement();
            announcement.announcementId = in.readString();
            announcement.title = in.readString();
            announcement.createTime = in.readString();
            announcement.detail = in.readString();
            announcement.readFlag = in.readInt();
            return announcement;
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
