/*
 * Installs a downloaded hot-patch APK into the running app and tracks which patch is active,
 * keeping its state in the hotpatch_sp and app_safe_mode preferences files. init first installs a
 * bundled break.dex and registers a listener that repatches after downloads. It then either wipes
 * patches after a version change, carries out a pending remote delete, or calls patchApk when a
 * patch hash is recorded. patchApk picks the newer of the patch and patch_repair directories,
 * renames the incoming file into place, and dispatches on the file's fix way to the QZone or
 * InstantRun installer. A successful install sets mCurInstallPatchHash, which blocks any second
 * install in the same process.
 */
package com.brivazo.codeblue.hotpatch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.android.tools.fd.runtime.PatchesLoader;
import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.RefInvoker;
import com.brivazo.codeblue.constant.Constant;
import com.brivazo.codeblue.utils.ExceptionUtils;
import com.brivazo.codeblue.utils.FileUtils;
import com.brivazo.dex.DexInstaller;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HotPatch {
    private static final String TAG = "Guarder";

    /**
     * Preferences file that receives the READ_WRONG_INFO and INSTALL_HOTFIX_ERROR diagnostic
     * strings.
     */
    static final String SHARE_PREFERENCE = "app_safe_mode";
    /**
     * Patch-state preferences: the recorded version name and code, the two patch hashes, and the
     * remove flag.
     */
    static final String HOTPATCH_SP_FILE_NAME = "hotpatch_sp";
    static final String SP_VERSION_NAME_KEY = "version_name";
    static final String SP_VERSION_CODE_KEY = "version_code";
    /**
     * Hash of the normally downloaded patch. HOTPATCH_REPAIR_KEY holds the hash used when
     * byRepairService is set. Both keys are cleared only when deletePatch removes all three patch
     * directories.
     */
    static final String HOTPATCH_HASH_KEY = "hotpatch_key";
    static final String HOTPATCH_REPAIR_KEY = "hotpatch_repairMd5";
    /**
     * Base name of the renamed install file, hotpatch_install.<versionName>.apk; for version 3.2.0
     * this gives hotpatch_install.3.2.0.apk.
     */
    static final String HOTPATCH_INSTALL_FILE_NAME = "hotpatch_install";

    /**
     * Set by removePatch and read at the next init, which deletes the patch and then clears the
     * flag.
     */
    static final String HOTPATCH_REMOVE_PATCH_KEY = "delete_patch";

    static final String HOTPATCH_FILE_NAME = "hotpatch.apk";


    /**
     * Used only for the shouldInit check in init; every other path calls HotPatchUtils.instance()
     * directly.
     */
    HotPatchUtils mUtils;

    /**
     * The installers read this flag through instance() to decide which preferences hash becomes
     * mCurInstallPatchHash.
     */
    private boolean byRepairService = false;

    public boolean isByRepairService() {
        return byRepairService;
    }

    public void setByRepairService(boolean byRepairService) {
        this.byRepairService = byRepairService;
    }


    /**
     * Filled in by isUpgrade. patchApk builds the install file name from mCurVersionName, so
     * isUpgrade must run before any patch is applied.
     */
    private String mCurVersionName = "";
    private int mCurVersionCode = 0;
    /**
     * Empty until an install succeeds. Once it is non-empty, patchApk returns at once.
     */
    private String mCurInstallPatchHash = "";
    private String hotFixInstallFailStackTrace = "";
    private String hotFixCommentReadFailedMesage = "";

    /**
     * When true, the init listener repatches after each non-empty hash notification, and
     * patchHotPatch skips the QZone way.
     */
    public boolean mIsPatchWhenDownFinished = false;

    public void setPatchWhenDownFinished(boolean pIsPatchWhenDownFinished) {
        mIsPatchWhenDownFinished = pIsPatchWhenDownFinished;
    }

    HotPatch(HotPatchUtils utils) {
        mUtils = utils;
    }

    private HotPatch() {
        this(HotPatchUtils.instance());
    }

    private static class SingleInstance {
        private static final HotPatch INSTANCE = new HotPatch();
    }

    public static HotPatch instance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Does nothing unless shouldInit approves the context. The order of steps matters: isUpgrade
     * must run before patchApk because it sets mCurVersionName.
     */
    public void init(final Context context) {
        if (mUtils.shouldInit(context)) {
            installBreakDex(context);
            // The listener reads mCurVersionName and mIsPatchWhenDownFinished when it is called,
            // not when it is registered. An empty hash, such as the one removePatch sends, never
            // triggers a repatch.
            setOnPatchModifyListener(new OnPatchModifyListener() {
                @Override
                public void onPatchModify(String patchHash) {
                    if(!TextUtils.isEmpty(patchHash) && mIsPatchWhenDownFinished) {
                        patchApk(context, mCurVersionName, mIsPatchWhenDownFinished);
                    }
                }
            });

            // After an upgrade the old patch is discarded. The new version is recorded only if the
            // deletion succeeds, so a failed delete makes the next init see an upgrade again.
            if (isUpgrade(context)) {
                // 版本升级后删除记录的安全模式分数
                FileUtils.getInstance().deleteSafeModeRecored(context);
                // 删除hot fix文件，删除成功则更新版本号
                if (safeDeletePatch(context)) {
                    Log.i(TAG, "升级覆盖安装");
                    // 更新版本号
                    upVersion(context);
                }

            } else {
                SharedPreferences repairCodeSp = context.getSharedPreferences(HOTPATCH_SP_FILE_NAME, Context.MODE_PRIVATE);

                // A pending remote delete takes priority over patching. The flag is cleared only
                // after every patch directory is gone; otherwise the deletion is retried on the
                // next start.
                if (repairCodeSp.getBoolean(HOTPATCH_REMOVE_PATCH_KEY, false)) {
                    // 本此操作，只做删除动作
                    if (safeDeletePatch(context)) {
                        Log.i(TAG, "删除hot fix文件");
                        revertRemovePatch(repairCodeSp);
                    }
                } else {
                    String hotPatchKey = repairCodeSp.getString(HOTPATCH_HASH_KEY, "");
                    String hotPatchKeyRepair = repairCodeSp.getString(HOTPATCH_REPAIR_KEY, "");

                    // Patches when at least one of the two hashes is non-empty; for example, a
                    // normal hash of "" with a repair hash of "ab" still patches.
                    if (!(TextUtils.isEmpty(hotPatchKeyRepair) && TextUtils.isEmpty(hotPatchKey))) {
                        patchApk(context, mCurVersionName, false);
                    }
                }
            }
        }
    }

    /**
     * Listeners are kept in registration order and never removed. Each call appends, so a listener
     * registered twice is called twice.
     */
    List<OnPatchModifyListener> mOnPatchModifyListener = new ArrayList<>();

    public void setOnPatchModifyListener(OnPatchModifyListener listener) {
        mOnPatchModifyListener.add(listener);
    }

    List<OnPatchModifyListener> getOnPatchModifyListener() {
        return mOnPatchModifyListener;
    }

    public interface OnPatchModifyListener {
        public void onPatchModify(String patchVersion);
    }

    List<OnPatchInstalledListener> mOnPatchInstalledListener = new ArrayList<>();

    /**
     * This overload registers installed listeners, which patchApk calls with the new hash after a
     * successful install.
     */
    public void setOnPatchModifyListener(OnPatchInstalledListener listener) {
        mOnPatchInstalledListener.add(listener);
    }

    List<OnPatchInstalledListener> getOnPatchInstalledListener() {
        return mOnPatchInstalledListener;
    }

    public interface OnPatchInstalledListener {
        public void onPatchInstalled(String patchVersion);
    }

    public String getCurInstallPatchHash() {
        return mCurInstallPatchHash;
    }

    public void downloadHotPatch(Context context, String url, String md5) {
        HotPatchUtils.instance().downloadHotPatch(context, url, md5);
    }

    /**
     * 远程指令删除patch
     *
     * @param context
     */
    public void removePatch(Context context) {
        // 1. 设置flag为true，重启后在init中删除patch
        SharedPreferences preferences = context.getSharedPreferences(HOTPATCH_SP_FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is on disk before the listeners run. The patch
        // files themselves are removed by the next init, not here.
        preferences.edit().putBoolean(HOTPATCH_REMOVE_PATCH_KEY, true).commit();
        // 2. 发送patchversion为“”的通知
        if (mOnPatchModifyListener == null || mOnPatchModifyListener.isEmpty())
            return;
        for (OnPatchModifyListener listener : mOnPatchModifyListener) {
            // An empty hash tells listeners that no patch is active; the listener registered in
            // init ignores it.
            listener.onPatchModify("");
        }
    }

    /**
     * Uses commit, not apply, so the flag is cleared on disk before init goes on.
     */
    void revertRemovePatch(SharedPreferences pSp) {
        pSp.edit().putBoolean(HOTPATCH_REMOVE_PATCH_KEY, false).commit();
    }


    /**
     * Copies break.dex from assets into files/break_dex if it is not already there, then installs
     * it with files/break_opt as the optimized-output directory. Any reflection or IO failure is
     * discarded, and init carries on.
     */
    void installBreakDex(Context context) {
        File optDirs = new File(context.getFilesDir() + "/break_dex");
        if (!optDirs.exists()) {
            optDirs.mkdirs();
        }
        File deOptDirs = new File(context.getFilesDir() + "/break_opt");
        if (!deOptDirs.exists()) {
            deOptDirs.mkdirs();
        }
        File dexfile = new File(optDirs.getAbsolutePath() + "/break.dex");
        // 先检查文件是否存在，不存在再从assets拷贝
        if (dexfile.exists()
                || HotPatchUtils.instance().copyAsset(context, "break/break.dex",
                dexfile)) {
            List<File> dexList = new ArrayList<File>(1);
            dexList.add(dexfile);
            try {
                DexInstaller.installDex(context, deOptDirs, dexList,
                        DexInstaller.DexType.Other);
            } catch (InvocationTargetException e) {

            } catch (NoSuchMethodException e) {

            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {

            } catch (IOException e) {

            }
        }
    }

    /**
     * Performs two checks. If the BuildConfig VERSION_NAME, read by reflection, sorts after the
     * PackageManager versionName, the BuildConfig values become current and the method returns
     * true. Otherwise it compares the installed name and code with those last saved by upVersion.
     * Any difference counts as an upgrade; for example, saved "" and 0 against installed "1.0" and
     * 5 gives true.
     */
    boolean isUpgrade(Context context) {
        boolean ret = false;
        String versionName = "default";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {

        }
        // If the package lookup throws, "default" and 0 become the current version.
        mCurVersionName = versionName;
        mCurVersionCode = versionCode;

        String packageName = context.getPackageName();

        String bulidClassname = packageName + ".BuildConfig";
        try {
            String versionNameString = (String) RefInvoker.getInstance()
                    .getStaticField(bulidClassname,
                            "VERSION_NAME");
            int versionCodeInt = (Integer) RefInvoker.getInstance().getStaticField(bulidClassname,
                    "VERSION_CODE");
            // compareTo is a lexicographic string comparison: installed "1.2" against BuildConfig
            // "1.3" gives a negative result, which is reported as an upgrade.
            if (versionName.compareTo(versionNameString) < 0) {
                mCurVersionName = versionNameString;
                mCurVersionCode = versionCodeInt;
                return true;
            }
        } catch (Exception e) {
            // A missing BuildConfig class or field falls through to the preferences comparison.
            e.printStackTrace();
        }

        SharedPreferences preferences = context.getSharedPreferences(HOTPATCH_SP_FILE_NAME,
                Context.MODE_PRIVATE);
        String lastVersionName = preferences.getString(SP_VERSION_NAME_KEY, "");
        int lastVersionCode = preferences.getInt(SP_VERSION_CODE_KEY, 0);
        if (versionCode != lastVersionCode || !lastVersionName.equals(versionName)) {
            ret = true;
        }
        return ret;
    }

    /**
     * Retries deletePatch once. If both attempts fail, the hash keys stay untouched.
     */
    boolean safeDeletePatch(Context context) {
        boolean ret = false;
        ret = deletePatch(context);
        if (!ret) {
            ret = deletePatch(context);
        }
        return ret;
    }

    /**
     * Saves the version that the last isUpgrade call set; init calls this only after a successful
     * delete.
     */
    void upVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HOTPATCH_SP_FILE_NAME, Context.MODE_PRIVATE);

        preferences.edit()
                   .putString(SP_VERSION_NAME_KEY, mCurVersionName)
                   .putInt(SP_VERSION_CODE_KEY, mCurVersionCode).commit();
    }

    /**
     * Attempts all three directories even after an earlier one fails, but clears both hash keys
     * only when every deletion reports success.
     */
    private boolean deletePatch(Context context) {
        boolean ret = true;
        File patchDexDir = new File(context.getFilesDir(), "patch");
        if (!HotPatchUtils.instance().deleteFile(patchDexDir)) {
            ret = false;
        }
        File patchOptDir = new File(context.getFilesDir(), "opt_patch");
        if (!HotPatchUtils.instance().deleteFile(patchOptDir)) {
            ret = false;
        }
        File repairDir = new File(context.getFilesDir(), "patch_repair");
        if (!HotPatchUtils.instance().deleteFile(repairDir)) {
            ret = false;
        }
        // 只要删除成功，就变更share 数据
        if (ret) {
            SharedPreferences sp = context.getSharedPreferences(HOTPATCH_SP_FILE_NAME,
                    Context.MODE_PRIVATE);
            sp.edit().putString(HOTPATCH_HASH_KEY, "").commit();
            sp.edit().putString(HOTPATCH_REPAIR_KEY, "").commit();
        }
        return ret;
    }

    void patchApk(final Context context, final String versionName, boolean isPatchWhenDownFinished) {
        // Allows only one patch install per process: once a hash is recorded, later calls,
        // including those from the download listener, are ignored.
        if (!TextUtils.isEmpty(mCurInstallPatchHash)) {
            Log.w(TAG, "Patch already installed" + mCurInstallPatchHash
                    + ", just ignore current one.");
            return;
        }

        // Creating any missing directories first means lastModified below compares real times,
        // since File.lastModified returns 0 for a path that does not exist.
        File repairPatchDir = new File(context.getFilesDir(), "patch_repair");
        if (!repairPatchDir.exists()) {
            repairPatchDir.mkdirs();
        }
        File patchDir = new File(context.getFilesDir(), "patch");
        if (!patchDir.exists()) {
            patchDir.mkdirs();
        }

        File optimizedDirectory = new File(context.getFilesDir(), "opt_patch");
        if (!optimizedDirectory.exists()) {
            optimizedDirectory.mkdirs();
        }

        File repairPatchSourceFile = new File(repairPatchDir, HOTPATCH_FILE_NAME);
        File patchSourceFile = new File(patchDir, HOTPATCH_FILE_NAME);

        File installHotPatchFile = new File(patchDir, HOTPATCH_INSTALL_FILE_NAME + "."
                + versionName + ".apk");
        File patchRepairSourceFile = new File(repairPatchDir,
                HOTPATCH_INSTALL_FILE_NAME + "." + versionName + ".apk");
        boolean ret = false;
        // 使用最近修改过的补丁目录
        if (patchDir.lastModified() < repairPatchDir.lastModified()) {
            ret = patchHotPatch(context, versionName, repairPatchDir, repairPatchSourceFile, optimizedDirectory, patchRepairSourceFile, isPatchWhenDownFinished);
        } else {
            ret = patchHotPatch(context, versionName, patchDir, patchSourceFile, optimizedDirectory, installHotPatchFile, isPatchWhenDownFinished);
        }
        // 通知install回调hotpatch成功了
        if (ret && (mOnPatchInstalledListener != null) && (!mOnPatchInstalledListener.isEmpty())) {
            for (OnPatchInstalledListener listener : mOnPatchInstalledListener) {
                listener.onPatchInstalled(mCurInstallPatchHash);
            }

        }
    }

    /**
     * Builds a diagnostic string for an unreadable patch. If any step throws, it returns "",
     * because msg is assigned only at the end.
     */
    String getApkMsg(Context context, File repairPatchFile) {
        String msg = "";
        try {
            // 程序安装的最后时间
            String path = context.getApplicationInfo().dataDir;
            File f = new File(path);
            long appInstallTime = f.lastModified();

            Log.i(TAG, ">>appInstallTime is---" + appInstallTime);
            // 补丁文件的最后时间
            long finalLastModifiedTime = 0;
            long repairPatchLastModifiedTime = 0;
            long patchLastModifiedTime = 0;
            File repairPatchFiles = new File(ApplicationContextGetter.getInstance()
                    .getApplication().getFilesDir(), "patch_repair");
            File patchFiles = new File(ApplicationContextGetter.getInstance()
                    .getApplication().getFilesDir(), "patch");
            if (repairPatchFiles.exists()) {
                repairPatchLastModifiedTime = repairPatchFiles.lastModified();
            }
            if (patchFiles.exists()) {
                patchLastModifiedTime = patchFiles.lastModified();
            }
            // Takes the later of the two directory times, and a missing directory counts as 0.
            finalLastModifiedTime = patchLastModifiedTime;
            if (finalLastModifiedTime < repairPatchLastModifiedTime) {
                finalLastModifiedTime = repairPatchLastModifiedTime;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("appInstallTime").append("---").append(appInstallTime).append("---")
                    .append("finalLastModifiedTime").append("---")
                    .append(finalLastModifiedTime);

            // 删除失败
            if (appInstallTime >= finalLastModifiedTime) {
                sb.append("---").append("delete hotfix failed");
            }
            Log.i(TAG, ">>hotFixMsg is---" + sb.toString());
            sb.append(HotPatchUtils.instance().getHotFixInfos(repairPatchFile));

            msg = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Returns true only when one of the installers succeeds.
     */
    boolean patchHotPatch(Context context, String versionName, File originalDirectory,
                          File sourceFile, File optimizedDirectory, File hotPatchFile, boolean isPatchWhenDownFinished) {
        boolean ret = false;
        SharedPreferences repairCodeSP = context.getSharedPreferences(
                HOTPATCH_SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences safeSp = context.getSharedPreferences(SHARE_PREFERENCE,
                Context.MODE_PRIVATE);
        // When a fresh source file is present, the old optimized output is deleted and the file is
        // renamed to hotPatchFile. If either step fails, nothing is installed, and a failed delete
        // also skips the rename by short-circuit. When there is no source file, a hotPatchFile
        // left by an earlier rename is reused.
        if (sourceFile.exists()
                && !(HotPatchUtils.instance().deleteFile(optimizedDirectory) && sourceFile
                .renameTo(hotPatchFile))) {
            // 更新安装失败
        } else {
            if (!hotPatchFile.exists()) {
                Log.i(TAG, "hot fix is not exists");
            } else {
                HotPatchInfo hotPatchInfo = HotPatchUtils.instance().getHotFixInfo(context, hotPatchFile);

                // 如果hotfix信息获取失败 或者 hotfix修复方式配置错误
                if (hotPatchInfo.isCorrectVesion && hotPatchInfo.fixWay != HotPatchInfo.NONE_WAY) {
                    if (hotPatchInfo.fixWay == HotPatchInfo.QZONE && !isPatchWhenDownFinished) {
                        ret = HotPatchQZoneWay(context, optimizedDirectory, hotPatchFile,
                                repairCodeSP, safeSp);
                    } else if (hotPatchInfo.fixWay == HotPatchInfo.INSTANT_RUN) {
                        ret = HotPatchInstantRunWay(context, optimizedDirectory,
                                hotPatchFile, repairCodeSP, safeSp);
                    }
                } else {
                    Log.i(TAG, "hot fix or fix way is wrong ");
                    // The message is kept in hotFixCommentReadFailedMesage and also saved under
                    // READ_WRONG_INFO in the app_safe_mode preferences.
                    hotFixCommentReadFailedMesage = getApkMsg(context, hotPatchFile);
                    safeSp.edit().putString(Constant.READ_WRONG_INFO,
                            hotFixCommentReadFailedMesage).commit();
                }
            }
        }
        return ret;
    }

    /**
     * Qzone hot fix 方案实现
     *
     * @param context
     * @param optimizedDirectory
     * @param hotPatchFile
     * @param repairCodeSP
     * @param safeSp
     * @return
     */
    private boolean HotPatchQZoneWay(Context context, File optimizedDirectory, File hotPatchFile, SharedPreferences repairCodeSP, SharedPreferences safeSp) {

        // Returns false without touching any files when HotPatchUtils reports no QZone support.
        if (!HotPatchUtils.instance().isQzonePatchSupport()) {
            return false;
        } else {
            return IntallPatchDex(context, optimizedDirectory, hotPatchFile, repairCodeSP, safeSp);
        }
    }

    /**
     * Qzone hot fix方案的补丁安装
     *
     * @param context
     * @param optimizedDirectory
     * @param hotPatchFile
     * @param repairCodeSP
     * @param safeSp
     */
    private boolean IntallPatchDex(Context context, File optimizedDirectory,
                                   File hotPatchFile, SharedPreferences repairCodeSP, SharedPreferences safeSp) {
        // Installs the single file as a HotPatch dex. Only the first IOException in the returned
        // list is saved under INSTALL_HOTFIX_ERROR; an empty list counts as success.
        boolean ret = false;
        try {
            List<File> targetDexList = new ArrayList<File>();
            targetDexList.add(hotPatchFile);
            List<IOException> exceptionList = DexInstaller.installDex(context,
                    optimizedDirectory, targetDexList, DexInstaller.DexType.HotPatch);
            if (exceptionList != null && exceptionList.size() >= 1) {
                hotFixInstallFailStackTrace = ExceptionUtils.getExceptionInfo(exceptionList.get(0));
                safeSp.edit().putString(Constant.INSTALL_HOTFIX_ERROR,
                        hotFixInstallFailStackTrace).commit();
            } else {
                ret = true;
            }

            // byRepairService is read from the singleton, not from this object, and it chooses
            // which recorded hash becomes active. On failure the hash is set to "", so a later
            // patchApk call can try again.
            if (!instance().isByRepairService()) {
                mCurInstallPatchHash = (exceptionList.size() == 0  && // 没有exception
                        exceptionList != null &&
                        ret) ? (repairCodeSP.getString(HOTPATCH_HASH_KEY, "")) : "";
            } else {
                mCurInstallPatchHash = (exceptionList.size() == 0  && // 没有exception
                        exceptionList != null &&
                        ret) ? (repairCodeSP.getString(HOTPATCH_REPAIR_KEY, "")) : "";
            }

        } catch (Exception pE) {
            // Any exception thrown by the installer or by the hash lookup yields false.
            pE.printStackTrace();
            ret = false;
        }
        return ret;
    }

    /**
     * InstantRun hot fix 方案实现
     *
     * @param context
     * @param optimizedDirectory
     * @param hotPatchFile
     * @param repairCodeSP,
     * @param safeSp
     * @return
     */
    private boolean HotPatchInstantRunWay(Context context, File optimizedDirectory,
                                          File hotPatchFile, SharedPreferences repairCodeSP, SharedPreferences safeSp) {
        boolean ret = false;
        // Requires both the file and InstantRun support. The loader class below is looked up only
        // after the dex install succeeds.
        if (hotPatchFile.exists()
                && HotPatchUtils.instance().isInstantRunPatchSupport()) {
            ret = IntallPatchDex(context, optimizedDirectory, hotPatchFile, repairCodeSP, safeSp);
            if (ret) {
                try {
                    // Loads the loader class by name and creates an instance. getPatchedClasses is
                    // invoked by reflection only to log the class names, and the result of load
                    // becomes the outcome.
                    Class<?> hotSwapClassImpl = Class
                            .forName("com.android.tools.fd.runtime.AppPatchesLoaderImpl");
                    try {
                        PatchesLoader loader = (PatchesLoader) hotSwapClassImpl
                                .newInstance();
                        Method getPatchedClasses = hotSwapClassImpl
                                .getDeclaredMethod("getPatchedClasses");
                        String[] getPatchedClassesResult = (String[]) getPatchedClasses
                                .invoke(loader);
                        Log.v(TAG, "Got the list of classes ");
                        for (String getPatchedClass : getPatchedClassesResult) {
                            Log.v(TAG, "class " + getPatchedClass);
                        }
                        ret = loader.load();
                        if (!ret) {
                            Log.i(TAG, "load failure.");
                        }

                    } catch (Exception e) {
                        ret = false;
                        Log.e(TAG, "Couldn't apply code changes", e);
                        safeSp.edit()
                                .putString(Constant.INSTALL_HOTFIX_ERROR, e.toString()).commit();
                        e.printStackTrace();
                    }
                } catch (Throwable e) {
                    // The outer catch takes Throwable, so a missing loader class or an Error
                    // during linking is also saved under INSTALL_HOTFIX_ERROR instead of
                    // propagating.
                    ret = false;
                    safeSp.edit().putString(Constant.INSTALL_HOTFIX_ERROR, e.toString()).commit();
                    Log.e(TAG, "Couldn't apply code changes", e);
                }

                // Overwrites the hash that IntallPatchDex set, resetting it to "" when load
                // failed.
                if (!instance().isByRepairService()) {
                    mCurInstallPatchHash = ret ? (repairCodeSP.getString(HOTPATCH_HASH_KEY, "")) : "";
                } else {
                    mCurInstallPatchHash = ret ? (repairCodeSP.getString(HOTPATCH_REPAIR_KEY, "")) : "";
                }

            }
        }
        return ret;
    }
}
