/*
 * Loads a downloaded patch dex into the app at startup and tracks its state in the "hotpatch_sp"
 * preferences. patch() first deletes the patch when the app version changed and installs break.dex
 * from assets. It then counts launches: the counter goes up at each start and is reset 12 seconds
 * later, so three starts in a row that die sooner cause the patch to be deleted. Otherwise it
 * loads patch/hotpatch.apk on supported systems. downloadHotPatch fetches a new patch in the
 * background, keeps it only if its salted MD5 matches the given hash, and records that hash so it
 * is not fetched again; the file is loaded on the next patch() call.
 */
package com.brivazo.hotpatchlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;

import com.ixronex.utils.EncryptUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HotPatch {
    static final String SP_VERSION_NAME_KEY = "version_name";
    static final String SP_VERSION_CODE_KEY = "version_code";
    static final String HOTPATCH_HASH_KEY = "hotpatch_key";
    static final String CRASH_COUNT_KEY = "crash_count";
    static final String HOTPATCH_FILE_NAME = "hotpatch.apk";

    public static void patch(final Context context){
        upVersionIfNeed(context);
        installBreakDex(context);
        final SharedPreferences sp = context.getSharedPreferences("hotpatch_sp", Context.MODE_PRIVATE);
        int count = sp.getInt(CRASH_COUNT_KEY,0);
        // Trace: starts 1, 2 and 3 raise the count 0→1→2→3 without surviving 12 s; start 4 reads
        // 3, deletes the patch, resets to 0 and loads nothing.
        if (count >= 3) {
            deleteFile(context);
            // retry
            sp.edit().putInt(CRASH_COUNT_KEY, 0).commit();
        } else {
            sp.edit().putInt(CRASH_COUNT_KEY, count+1).commit();
            // new Handler() binds to the calling thread's Looper, so patch must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reaching 12 seconds counts as a good start and clears the counter.
                    sp.edit().putInt(CRASH_COUNT_KEY, 0).commit();
                }
            }, 12 * 1000);
            // On unsupported systems the counter still runs, but no patch is loaded.
            if (isSupport()) {
                patchLocalDex(context);
            }
        }
    }

    /**
     * If the package lookup fails, the version stays "" and 0.
     */
    private static void upVersionIfNeed(Context context) {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName != null ? packageInfo.versionName : "";
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        SharedPreferences sp = context.getSharedPreferences("hotpatch_sp", Context.MODE_PRIVATE);
        String oldVersionName = sp.getString(SP_VERSION_NAME_KEY, "");
        int oldVersionCode = sp.getInt(SP_VERSION_CODE_KEY, 0);
        // Any change in name or code deletes the old patch, since it was built against a different
        // app.
        if(!(versionName.equals(oldVersionName) && (versionCode == oldVersionCode))) {
            deleteFile(context);
        }
        // Stored after the comparison, so the next start compares against this version.
        sp.edit().putString(SP_VERSION_NAME_KEY, versionName).commit();
        sp.edit().putInt(SP_VERSION_CODE_KEY, versionCode).commit();
    }

    /**
     * Removes the files inside patch and opt_patch but keeps the folders. The stored hash is reset
     * only when opt_patch exists, which lets downloadHotPatch fetch the same hash again.
     */
    private static void deleteFile(Context context) {
        File patchDir = new File(context.getFilesDir(), "patch");
        if(patchDir.exists()){
            File[] files = patchDir.listFiles();
            for(File f : files) {
                f.delete();
            }
            File optDir = new File(context.getFilesDir(), "opt_patch");
            if(optDir.exists()){
                File[] optFiles = optDir.listFiles();
                for(File f: optFiles) {
                    f.delete();
                }
                SharedPreferences sp = context.getSharedPreferences("hotpatch_sp", Context.MODE_PRIVATE);
                sp.edit().putString(HOTPATCH_HASH_KEY, "").commit();
            }
        }
    }

    /**
     * Runs on every start. Unlike the patch, any failure here is turned into a RuntimeException,
     * so a missing asset stops startup.
     */
    private static void installBreakDex(Context context){
        File dexDIr = new File(context.getFilesDir()+"/break_dex");
        if(!dexDIr.exists()){
            dexDIr.mkdirs();
        }
        File optDir = new File(context.getFilesDir()+"/break_opt");
        if(!optDir.exists()){
            optDir.mkdirs();
        }
        File breakDex = new File(dexDIr.getAbsolutePath()+"/break.dex");
        // copyAsset either returns true or throws.
        if(!copyAsset(context, "break/break.dex", breakDex)){
            throw new RuntimeException("copy file faild");
        }
        List<File> dexList = new ArrayList<>(1);
        dexList.add(breakDex);
        try {
            HotPatchDexInstaller.install(context, optDir, dexList, false);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Absolute path of the patch folder, recorded by patchLocalDex.
     */
    private static String sHotPatchDir = "";

    /**
     * A missing hotpatch.apk is a no-op, and install errors are only logged, so the app starts
     * unpatched.
     */
    static void patchLocalDex(Context context){
        File patchDir = new File(context.getFilesDir(), "patch");
        if(!patchDir.exists()){
            patchDir.mkdirs();
        }
        sHotPatchDir = patchDir.getAbsolutePath();
        File optDir = new File(context.getFilesDir(), "opt_patch");
        if(!optDir.exists()){
            optDir.mkdirs();
        }
        File hotPatchFile = new File(patchDir, HOTPATCH_FILE_NAME);
        if (hotPatchFile.exists()){
            List<File> dexList = new ArrayList<File>();
            dexList.add(hotPatchFile);
            try {
                HotPatchDexInstaller.install(context, optDir, dexList, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing happens on unsupported systems or when the hash equals the stored one. The download
     * overwrites patch/hotpatch.apk and only takes effect the next time patchLocalDex runs.
     */
    public static void downloadHotPatch(final Context context, final String url, final String hash, final String version){
        if(isSupport()) {
            final SharedPreferences sp = context.getSharedPreferences("hotpatch_sp", Context.MODE_PRIVATE);
            if(!hash.equals(sp.getString(HOTPATCH_HASH_KEY, ""))){
                File patchDir = new File(context.getFilesDir(), "patch");
                if(!patchDir.exists()){
                    patchDir.mkdirs();
                }
                final File hotpatch = new File(patchDir, HOTPATCH_FILE_NAME);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(downloadApk(url, hotpatch)){
                            // Check: hash must equal MD5(MD5 of file + fixed salt), computed as
                            // hex strings by EncryptUtil.
                            String realHash = EncryptUtil.getInstance().fileToMD5(hotpatch);
                            if(!EncryptUtil.getInstance().strToMD5(realHash + "HOTPATCH_SALT_PLACEHOLDER").equals(hash)){
                                // On a mismatch the file is deleted and the hash cleared, so the
                                // next start loads nothing and a later call retries.
                                hotpatch.delete();
                                sp.edit().putString(HOTPATCH_HASH_KEY, "").commit();
                            } else {
                                sp.edit().putString(HOTPATCH_HASH_KEY, hash).commit();
                            }
                        }
                    }
                }).start();
            }
        }
    }
    /**
     * Writes to "<name>.tmp" and renames only after a complete read, so f never holds a partial
     * download. Returns false on any I/O error; HttpURLConnection also throws from getInputStream
     * for HTTP error statuses.
     */
    static boolean downloadApk(String path, File f) {
        boolean ok = true;
        File tmp =new File(f.getParentFile(), f.getName() + ".tmp");
        InputStream is = null;
        FileOutputStream os = null;
        try {
            URL url = new URL(path);
            HttpURLConnection httpConn = (HttpURLConnection) url
                    .openConnection();
            // 20 s to connect, and up to 30 s of waiting per read.
            httpConn.setConnectTimeout(20 * 1000);
            httpConn.setReadTimeout(30 * 1000);
            // 获取网络输入流
            is = httpConn.getInputStream();
            // 建立文件输出
            os = new FileOutputStream(tmp);
            byte[] buffer = new byte[4 * 1024];
            int read;
            while ((read = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, read);
            }
            os.flush();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            ok = false;
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ok) {
            tmp.renameTo(f);
        } else {
            tmp.delete();
        }
        return ok;
    }

    /**
     * True only for SDK 14 to 23 inclusive and not on YunOS.
     */
    private static boolean isSupport(){
        return isSupportSDKVersion() && !isYunOS();
    }

    private static boolean isSupportSDKVersion(){
        return (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <=23) ;
    }

    /**
     * YunOS is detected either by a VM name containing "lemur" or by a non-blank ro.yunos.version
     * property. If the reflective call fails, both values stay null and the result is false.
     */
    private static boolean isYunOS(){
        String vmVersion = null;
        String vmName = null;
        try{
            Method getValueMet = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            vmVersion = (String) getValueMet.invoke(null, "ro.yunos.version" );
            vmName = System.getProperty("java.vm.name");

        } catch (Exception e){
        }
        return (vmName != null && vmName.toLowerCase().contains("lemur")) || (vmVersion!= null && vmVersion.trim().length() > 0);
    }

    /**
     * Always returns true; every error is thrown as a RuntimeException.
     */
    private static boolean copyAsset(Context context, String assetPath, File dst) {
        FileOutputStream os = null;
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(assetPath, Context.MODE_PRIVATE);
            // A target whose length equals available() is treated as current and left alone. For
            // example, a missing file (length 0) against a 5000-byte asset is copied again.
            if( dst.length() != is.available()){
                dst.delete();
                os = new FileOutputStream(dst);
                byte[] buffer = new byte[2048];
                int nread;
                while ((nread = is.read(buffer)) != -1) {
                    os.write(buffer, 0, nread);
                }
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if(os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
