/*
 * Holds what HotPatchUtils reads from a patch file: the fix-way code, whether the patch matches
 * the host, and the host version. The defaults, NONE_WAY and false, make patchHotPatch reject the
 * patch.
 */
package com.brivazo.codeblue.hotpatch;

public class HotPatchInfo {

    public static final int QZONE = 0;
    public static final int INSTANT_RUN = 1;
    public static final int NONE_WAY = -1;

    public int fixWay = NONE_WAY;

    public boolean isCorrectVesion;

    public String hostVersion = "";

    @Override
    public String toString() {
        // For hostVersion "1.0", fixWay 1 and true, this produces "hostVersion:1.0 fixWay:1
        // isCorrectVersiontrue".
        StringBuilder builder = new StringBuilder();
        builder.append("hostVersion:")
                .append(hostVersion)
                .append(" fixWay:")
                .append(fixWay)
                .append(" isCorrectVersion")
                .append(isCorrectVesion);
        return builder.toString();
    }
}
