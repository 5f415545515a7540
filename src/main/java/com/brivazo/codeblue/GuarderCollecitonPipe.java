package com.brivazo.codeblue;

/**
 * What the guard collected since the last read: patch install and read failures, its own crash,
 * the config center message, whether moving and deleting files worked, and whether safe mode was entered.
 */
public class GuarderCollecitonPipe {
    public final String hotFixInstallFailStackTrace;
    public final String patchInfoReadFailedMsg;
    public final String guarderCrashStack;
    public final String msgFromConfigCenter;
    public final boolean isFileRemoveSuccess;
    public final boolean isFileDeleteSuccess;
    public final boolean isEnterSafeMode;

    public GuarderCollecitonPipe(String hotFixInstallFailStackTrace, String patchInfoReadFailedMsg,
                                 String guarderCrashStack, String msgFromConfigCenter, boolean isFileRemoveSuccess,
                                 boolean isFileDeleteSuccess, boolean isEnterSafeMode) {
        this.hotFixInstallFailStackTrace = hotFixInstallFailStackTrace;
        this.patchInfoReadFailedMsg = patchInfoReadFailedMsg;
        this.guarderCrashStack = guarderCrashStack;
        this.msgFromConfigCenter = msgFromConfigCenter;
        this.isFileRemoveSuccess = isFileRemoveSuccess;
        this.isFileDeleteSuccess = isFileDeleteSuccess;
        this.isEnterSafeMode = isEnterSafeMode;
    }
}
