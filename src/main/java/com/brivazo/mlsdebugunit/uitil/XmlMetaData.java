/*
 * Holds one parsed preference entry: a type tag, a key, and either a single text value or a set of
 * strings. The typed getters parse the text value on each call and fall back to zero or false when
 * the stored type differs or the text does not parse. toString renders the entry as one display
 * line.
 */
package com.brivazo.mlsdebugunit.uitil;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;

/**
 * One entry of a SharedPreferences XML file: its type, key and value(s).
 */
public class XmlMetaData implements Serializable{

    public enum SPType {
        STRING , BOOLEAN,FLOAT,LONG,INT,SET
    }

    private SPType mType;
    private String mKey;
    private String mValue;
    private HashSet<String> mVluesSet;

    public SPType getType() { return mType; }

    public String getKey() { return mKey; }

    /**
     * A null value is replaced by "" and stored, so calling this changes what toString prints
     * afterwards: before, a null value prints as " value:null"; after, the set branch or an empty
     * " value:" is chosen.
     */
    public String getValue() { if(null == mValue) { mValue = ""; } return mValue; }

    public HashSet<String> getVluesSet() { return mVluesSet; }

    public void setType(SPType mType) { this.mType = mType; }

    public void setKey(String mKey) { this.mKey = mKey; }

    public void setValue(String mValue) { this.mValue = mValue; }

    public void setVluesSet(HashSet<String> mVluesSet) {
        this.mVluesSet = mVluesSet;
    }

    @Override
    public String toString() {
        String type = "";
        // mType must be set before toString is called, since switching on a null enum throws
        // NullPointerException.
        switch(mType) {
            case STRING:
                type = "string";
                break;

            case FLOAT:
                type = "float";
                break;

            case INT:
                type = "int";
                break;

            case BOOLEAN:
                type = "boolean";
                break;

            case LONG:
                type = "long";
                break;

            case SET:
                type = "set";
                break;

        }

        // %-8s left-justifies the type name in eight columns so keys line up, e.g. "int" becomes
        // "int" plus five spaces.
        String ret = String.format("type: %-8s key: %s" , type , mKey);
        // A non-empty text value wins; otherwise each set member is appended as " v:member"; with
        // neither, the empty or null value is printed as is.
        if(!TextUtils.isEmpty(mValue)) {
            ret += " value:" + mValue;
        }else if(null != mVluesSet) {
            StringBuilder builder = new StringBuilder();
            for(String value : mVluesSet) {
                builder.append(" v:"+value);
            }

            ret += builder.toString();
        }else {
            ret += " value:" + mValue;
        }

        return ret;

    }

    /**
     * Returns 0 both for a type mismatch and for unparsable text, so 0 alone does not show that an
     * int was stored.
     */
    public int getIntValue() {
        if(SPType.INT != mType) {
            return 0;
        }

        try {
            return Integer.parseInt(mValue);
        }catch(NumberFormatException e) {
            return 0;
        }
    }

    public float getFlotValue() {
        if(SPType.FLOAT != mType) {
            return 0;
        }

        try {
            return Float.parseFloat(mValue);
        }catch(NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBooleanValue() {
        if(SPType.BOOLEAN != mType) {
            return false;
        }

        // Boolean.parseBoolean yields true only for "true" in any letter case; null or any other
        // text gives false.
        return Boolean.parseBoolean(mValue);
    }

    public long getLongValue() {
        if(SPType.LONG != mType) {
            return 0;
        }

        try {
            return Long.parseLong(mValue);
        }catch(NumberFormatException e) {
            return 0;
        }
    }
}
