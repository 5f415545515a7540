package com.brivazo.codeblue;

import android.os.Parcel;

/**
 * The guard info set by the host app with SafeMode.onsetGuarderInfo and handed to the repair service.
 */
public class GuarderInfo implements IGuarder {

    public GuarderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<GuarderInfo> CREATOR = new Creator<GuarderInfo>() {
        @Override
        public GuarderInfo createFromParcel(Parcel source) {
            return new GuarderInfo();
        }

        @Override
        public GuarderInfo[] newArray(int size) {
            return new GuarderInfo[size];
        }
    };
}
