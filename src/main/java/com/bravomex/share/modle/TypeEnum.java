/*
 * Wraps the share-kind enum; each constant carries a numeric code from 1 to 3 in mType.
 */
package com.bravomex.share.modle;

public class TypeEnum {
    public enum ShareType {
        ShareQuestion(1),
        ShareAnswer(2),
        ShareH5URL(3);

        public int mType;

        ShareType(int type) {
            mType = type;
        }
    }
}
