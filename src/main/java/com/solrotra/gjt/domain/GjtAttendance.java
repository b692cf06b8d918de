/*
 * Holds one attendance record and passes it between screens as a Parcelable. Most fields have only
 * getters here, while date, time, week and showDate also have setters so they can be filled in
 * from dateTime after loading. writeToParcel and CREATOR must agree on one fixed layout: fourteen
 * strings in a set order, then showDate as an int.
 */
package com.solrotra.gjt.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry or exit of a 桂建通 worker at a site. dateTime is "yyyy-MM-dd HH:mm:ss"; the list adapter
 * splits it into date, time and week and sets showDate on the first record of each day. type and
 * direction are "in" or "out".
 */
public class GjtAttendance implements Parcelable {
    private String dateTime;
    private String date;
    private String time;
    private String week;
    /**
     * Defaults to true, so a record that is never processed still shows its date header; it
     * crosses the parcel as 1 or 0.
     */
    private boolean showDate = true;
    private String comName;
    private String type;
    private String name;
    private String idCard;
    private String objectName;
    private String companyName;
    private String workType;
    private String workName;
    private String passTime;
    private String direction;

    public String getDateTime() {
        return dateTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public String getComName() {
        return comName;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getWorkType() {
        return workType;
    }

    public String getWorkName() {
        return workName;
    }

    public String getPassTime() {
        return passTime;
    }

    public String getDirection() {
        return direction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This array's order is the parcel layout. createFromParcel reads the same fourteen
        // strings in exactly this order, so adding, removing or moving a field here needs the same
        // change there, or every later field is read into the wrong property. writeString takes
        // null, so unset fields come back as null.
        for (String s : new String[]{dateTime, date, time, week, comName, type, name, idCard, objectName,
                companyName, workType, workName, passTime, direction}) {
            dest.writeString(s);
        }
        // Written after all the strings because CREATOR reads it last: 1 for true, 0 for false.
        dest.writeInt(showDate ? 1 : 0);
    }

    public static final Creator<GjtAttendance> CREATOR = new Creator<GjtAttendance>() {
        @Override
        public GjtAttendance createFromParcel(Parcel in) {
            // Starts from the no-argument constructor and then assigns the private fields
            // directly, which the nested class may do; the parcel value replaces showDate's
            // default of true.
            GjtAttendance a = new GjtAttendance();
            a.dateTime = in.readString();
            a.date = in.readString();
            a.time = in.readString();
            a.week = in.readString();
            a.comName = in.readString();
            a.type = in.readString();
            a.name = in.readString();
            a.idCard = in.readString();
            a.objectName = in.readString();
            a.companyName = in.readString();
            a.workType = in.readString();
            a.workName = in.readString();
            a.passTime = in.readString();
            a.direction = in.readString();
            // Any value other than 1 reads as false.
            a.showDate = in.readInt() == 1;
            return a;
        }

        @Override
        public GjtAttendance[] newArray(int size) {
            return new GjtAttendance[size];
        }
    };
}
