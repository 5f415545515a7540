/*
 * Writes a string to a Parcel behind an int flag, 1 for present and 0 for null, so null survives
 * the round trip. Reads must follow the same order as writes.
 */
package com.ixronex.utils;

import android.os.Parcel;

public class ParcelUtils {

    public static void writeNullableString(Parcel dest, String val) {
        if (val != null) {
            dest.writeInt(1);
            dest.writeString(val);
        } else {
            dest.writeInt(0);
        }
    }

    public static String readNullableString(Parcel in) {
        int stringNullFlag = in.readInt();
        if (stringNullFlag == 1) {
            return in.readString();
        }
        return null;
    }
}
