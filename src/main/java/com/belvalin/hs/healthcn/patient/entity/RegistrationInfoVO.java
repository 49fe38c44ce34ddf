/*
 * Carries a chosen doctor and slot between screens as a Parcelable. writeToParcel writes the
 * thirteen string fields in one fixed order, and the Parcel constructor reads them back in that
 * same order. CREATOR is the hook Android uses to rebuild the object from a Parcel. No field is
 * checked, so any of them may arrive null.
 */
package com.belvalin.hs.healthcn.patient.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The booking being confirmed: the doctor's fields and the chosen slot's fields, handed from the
 * doctor detail screen to the booking screen as a Parcelable extra.
 */
public class RegistrationInfoVO implements Parcelable {
    public String headImg;
    public String name;
    public String doctorID;
    /** "1" doctor, "2" department */
    public String orderType;
    /** 医生的预约规则 */
    public String hospital_rule;
    public String title;
    /** 科室 */
    public String category;
    /** 医院的预约规则 */
    public String rule;
    public String date;
    public String fee;
    public String type;
    public String hospital;
    public String scheduleID;

    public RegistrationInfoVO() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Adding a field means adding it at the same
     * position in both methods, otherwise every later field lands in the wrong slot.
     */
    protected RegistrationInfoVO(Parcel in) {
        headImg = in.readString();
        name = in.readString();
        doctorID = in.readString();
        orderType = in.readString();
        hospital_rule = in.readString();
        title = in.readString();
        category = in.readString();
        rule = in.readString();
        date = in.readString();
        fee = in.readString();
        type = in.readString();
        hospital = in.readString();
        scheduleID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the order the constructor above reads. writeString also records a null, which
        // readString returns as null.
        dest.writeString(headImg);
        dest.writeString(name);
        dest.writeString(doctorID);
        dest.writeString(orderType);
        dest.writeString(hospital_rule);
        dest.writeString(title);
        dest.writeString(category);
        dest.writeString(rule);
        dest.writeString(date);
        dest.writeString(fee);
        dest.writeString(type);
        dest.writeString(hospital);
        dest.writeString(scheduleID);
    }

    @Override
    public int describeContents() {
        // 0, because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android finds the Parcelable's CREATOR by this exact public static name. It rebuilds through
     * the Parcel constructor.
     */
    public static final Creator<RegistrationInfoVO> CREATOR = new Creator<RegistrationInfoVO>() {
        @Override
        public RegistrationInfoVO createFromParcel(Parcel in) {
            return new RegistrationInfoVO(in);
        }

        @Override
        public RegistrationInfoVO[] newArray(int size) {
            return new RegistrationInfoVO[size];
        }
    };
}
