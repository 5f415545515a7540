/*
 * Fetches a remote hot-patch config, downloads and verifies the patch APK it names, and stores the
 * result. It also supplies helpers to sign the config request URL, read metadata appended to a
 * patch file, and check the process and API level. requestHotPatchConfig parses the config and
 * skips any hash already stored in the "hotpatch_sp" preferences; downloadHotPatch then starts a
 * worker thread that runs handleDownload. handleDownload downloads through downloadApk, checks a
 * salted MD5, records the hash and notifies HotPatch listeners on the main thread. Normal and
 * repair-service runs keep separate directories and separate preference keys ("hotpatch_key" and
 * "hotpatch_repairMd5"), and the one shared instance keeps only the cached Resources.
 */
package com.brivazo.codeblue.hotpatch;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bellano.dns.HttpDnsManager;
import com.ixronex.utils.EncryptUtil;
import com.brivazo.codeblue.IGuarder;
import com.brivazo.codeblue.safemode.SafeMode;
import com.brivazo.token.UrlTokenMaker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HotPatchUtils {
    private static final String TAG = "Guarder";
    static final String SHARE_PREFERENCE = "app_safe_mode";
    /**
     * Set by getRes on the first successful lookup and returned on every later call, whichever
     * Context is passed then.
     */
    private Resources mRes;

    private HotPatchUtils() {
    }

    /**
     * The holder class is initialised on the first call to instance(), so class loading builds
     * exactly one HotPatchUtils without explicit locking.
     */
    private static class SingletonHolder {
        private static final HotPatchUtils INSTANCE = new HotPatchUtils();
    }

    public static HotPatchUtils instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns at once and reports nothing to the caller; the outcome shows only in the preferences
     * and in listener callbacks made by handleDownload on the worker thread.
     */
    void downloadHotPatch(final Context ctx, final String url,
                          final String md5) {
        final SharedPreferences sharedPreferences = ctx
                .getSharedPreferences("hotpatch_sp",
                        Context.MODE_PRIVATE);
        File patchRepairDir = new File(ctx.getFilesDir(),
                "patch_repair");
        File patchDir = new File(ctx.getFilesDir(), "patch");
        if (!patchRepairDir.exists()) {
            patchRepairDir.mkdirs();
        }
        if (!patchDir.exists()) {
            patchDir.mkdirs();
        }
        String lastMd5 = "";
        // 如果是服务更新操作，存在修复的文件目录，而不是原来的hotfix文件目录
        if (!HotPatch.instance().isByRepairService()) {
            lastMd5 = sharedPreferences.getString("hotpatch_key", "");
        } else {
            patchDir = patchRepairDir;
            lastMd5 = sharedPreferences.getString(
                    "hotpatch_repairMd5", "");
        }
        // md5 must be non-null. A config without "hashValue" yields "", and a key never written
        // also reads as "", so an empty hash on a fresh install returns here and downloads
        // nothing.
        if (md5.equals(lastMd5)) {
            return;
        }
        // The file name is fixed, so each download into a directory replaces the patch stored
        // there before.
        final File hostFile = new File(patchDir,
                "hotpatch.apk");

        new Thread(new Runnable() {
            @Override
            public void run() {
                handleDownload(ctx, url, hostFile, md5, sharedPreferences);

            }

        }).start();

    }

    /**
     * Runs on the worker thread and blocks while downloading. It returns true only when the
     * download finished and the salted hash matched; the stored hash changes only after the
     * download succeeds.
     */
    boolean handleDownload(Context ctx, String url, File hostFile, String md5,
                        SharedPreferences sharedPreferences) {
        boolean result;
        result = downloadApk(url, hostFile);
        // Runs before the result is checked, so the URL and hash are recorded even when the
        // download failed.
        keepMsgFromConfigCenter(ctx, url, md5);
        String patchKey = "hotpatch_key";
        if (HotPatch.instance().isByRepairService()) {
            patchKey = "hotpatch_repairMd5";
        }
        if (result) {
            // The config hash is not the file's own MD5. The file digest string is joined to a
            // fixed salt and hashed again, and only that second digest must equal md5.
            String realMd5 = EncryptUtil.getInstance().fileToMD5(
                    hostFile);
            String checkMd5 = EncryptUtil.getInstance().strToMD5(
                    realMd5 + "HOTFIX_SALT_PLACEHOLDER");

            if (checkMd5.equals(md5)) {
                Log.i(TAG, "-------下载hot fix完成－－－－");
                // The flag is set and the hash is committed synchronously before any listener is
                // posted, so a listener already sees the new hash stored.
                SafeMode.getInstance().setKillTheProcessByHotFix(true);
                Log.i(TAG, "-------set the killTheProcessByHotFix is true-------");
                sharedPreferences.edit().putString(patchKey, md5)
                        .commit();
                HotPatch.instance().revertRemovePatch(sharedPreferences);
                final List<HotPatch.OnPatchModifyListener> modifyListeners = HotPatch
                        .instance().getOnPatchModifyListener();
                // Callbacks are posted to the main looper, so onPatchModify runs on the UI thread
                // after this method has returned true.
                if (null != modifyListeners && !modifyListeners.isEmpty()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            for (HotPatch.OnPatchModifyListener modifyListener : modifyListeners) {
                                modifyListener.onPatchModify(md5);
                            }
                        }
                    });
                }
                return true;
            } else {
                // On a mismatch the bad file is removed and the stored hash is cleared to "", so a
                // later config fetch with the same hash no longer counts as applied and downloads
                // again.
                hostFile.delete();
                sharedPreferences.edit().putString(patchKey, "")
                        .commit();
                return false;
            }
        }
        // Reached only when downloadApk failed; downloadApk has already removed its temp file, and
        // the stored hash is left unchanged.
        return result;
    }

    /**
     * Runs the request on the calling thread and may block for up to the 20-second connect timeout
     * plus the read timeouts, so it belongs off the main thread. Every failure is caught and
     * printed, and the caller learns nothing.
     */
    public void requestHotPatchConfig(Context context, String url, IGuarder guarder) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            URL url2 = new URL(url);
            // Opens the connection through HttpDnsManager, unlike downloadApk, which uses
            // URL.openConnection directly.
            HttpURLConnection conn = HttpDnsManager.getInstance(context).openConnection(url2);
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            baos = new ByteArrayOutputStream();
            int tempLen = 0;
            // tempLen ends equal to the total bytes written, so the String below decodes the whole
            // response with the platform default charset.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
                tempLen += len;

            }

            JSONObject jsonObject = new JSONObject(new String(
                    baos.toByteArray(), 0, tempLen));
            JSONObject statusObj = jsonObject.optJSONObject("status");
            if (null == statusObj) {
                return;
            }
            // Only status code 1001 goes on. The hotfix entry must sit at
            // result.groups.hotfix_config.data.data, and if any level is missing the method
            // returns quietly.
            if (1001 == statusObj.optInt("code")) {
                JSONObject resultObj = jsonObject.optJSONObject("result");
                if (null == resultObj) {
                    return;
                }
                JSONObject groupObj = resultObj.optJSONObject("groups");
                if (null == groupObj) {
                    return;
                }
                JSONObject hotfixConfObj = groupObj
                        .optJSONObject("hotfix_config");
                if (null == hotfixConfObj) {
                    return;
                }
                JSONObject dataObj = hotfixConfObj.optJSONObject("data");
                if (null == dataObj) {
                    return;
                }
                JSONObject hotfixObj = dataObj.optJSONObject("data");
                if (null == hotfixObj) {
                    return;
                }
                // optString returns "" rather than null for a missing field, so the equals check
                // below cannot throw.
                String md5 = hotfixObj.optString("hashValue");
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences("hotpatch_sp",
                                Context.MODE_PRIVATE);
                String lastMd5 = "";
                // 如果是服务更新操作，存在修复的文件目录，而不是原来的hotfix文件目录
                if (!HotPatch.instance().isByRepairService()) {
                    lastMd5 = sharedPreferences.getString("hotpatch_key",
                            "");
                } else {
                    lastMd5 = sharedPreferences.getString(
                            "hotpatch_repairMd5", "");
                }
                // Checks the same key as downloadHotPatch so an already applied hash is skipped
                // before any thread is started; downloadHotPatch checks again by itself.
                if (md5.equals(lastMd5)) {
                    return;
                }
                // A missing "url" gives "", which makes new URL throw MalformedURLException inside
                // downloadApk, so handleDownload returns false.
                String apkUrl = hotfixObj.optString("url");
                downloadHotPatch(context, apkUrl, md5);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites one diagnostic entry in the "app_safe_mode" preferences and writes it
     * asynchronously with apply(). With url U and md5 M the stored text is "hotfixurl is >>>Umd5
     * is >>>M", with no separator. Errors are printed and never thrown.
     */
    void keepMsgFromConfigCenter(Context ctx, String url, String md5 ) {
        try {
            SharedPreferences safeGuardRecord = ctx.getSharedPreferences(
                    SHARE_PREFERENCE, Context.MODE_PRIVATE);
            StringBuilder sb = new StringBuilder();
            sb.append("hotfixurl is >>>" + url).append(
                    "md5 is >>>" + md5);
            safeGuardRecord.edit()
                    .putString("msg_from_configcenter", sb.toString()).apply();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Streams into a sibling "<name>.tmp" file and moves it onto patchApk only after the whole
     * body was read, so a broken transfer never leaves a partial file under the final name.
     */
    boolean downloadApk(String dlUrl, File patchApk) {
        InputStream is = null;
        FileOutputStream fos = null;
        File patchApkTmp = new File(patchApk.getParentFile(), patchApk.getName() + ".tmp");
        boolean result = true;
        try {
            java.net.URL url = new URL(dlUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            is = conn.getInputStream();
            fos = new FileOutputStream(patchApkTmp);
            byte[] buffer = new byte[4096];
            int read = 0;
            while ((read = is.read(buffer, 0, buffer.length)) != -1) {
                fos.write(buffer, 0, read);
            }
            fos.flush();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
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
        // On failure the temp file is deleted and the existing patchApk, if any, stays as it was.
        if (!result) {
            patchApkTmp.delete();
            return false;
        } else {
            patchApkTmp.renameTo(patchApk);
            return true;
        }
    }

    /**
     * Recursive delete that returns true for a path that does not exist. For a directory it
     * deletes the contents, keeps going after a failed entry and returns false if any entry
     * failed, but leaves the directory itself in place.
     */
    boolean deleteFile(File dir) {
        if (!dir.exists()) {
            return true;
        }
        if (dir.isFile()) {
            return dir.delete();
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            boolean result = true;
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    if (!deleteFile(files[i])) {
                        if (result) {
                            result = false;
                        }
                    }
                }
            }
            return result;
        }
        return true;
    }

    /**
     * Returns false only when the current pid's process name differs from the package name, as in
     * a secondary process named "pkg:remote". It returns true when no process list is available or
     * the pid is not found.
     */
    boolean shouldInit(Context ctx) {

        ActivityManager am = ((ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = ctx.getPackageName();
        int myPid = android.os.Process.myPid();
        if (null != processInfos) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid) {
                    return mainProcessName.equals(info.processName);
                }
            }
        }

        return true;

    }

    /**
     * Builds a signed query string. It collects seven fixed parameters, computes the token from
     * them, appends each as "&key=value" in HashMap order and turns the first "&" into "?". For
     * example, "base" becomes "base?_app=A&..." with "&_at=<token>" at the end.
     */
    public String makeUrl(Context mContext, String url, String appId,
                          String tokenKey, IGuarder guarder) {
        String ret = "";

        Map<String, String> infos = new HashMap<String, String>();
        String version = getAv(mContext);
        String versionName = getVersionName(mContext);
        String swidth = getScreenWidth(mContext);

        infos.put("_app", appId);
        infos.put("_atype", "android");
        infos.put("_av", version);
        infos.put("_version", versionName);
        infos.put("_swidth", swidth);
        // _t is in Unix seconds, so the token changes from one second to the next.
        infos.put("_t", String.valueOf(System.currentTimeMillis() / 1000));
        infos.put("_json", "1");

        // calculateChecksum also writes NUL-stripped values back into infos, so it must run before
        // the loop below for the URL to carry exactly the values that were signed.
        String token = calculateChecksum(infos, tokenKey);
        Iterator<String> iterator = infos.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();

            try {
                url += "&" + key + "="
                        + URLEncoder.encode(infos.get(key), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
            }
        }
        url = url.replaceFirst("&", "?");
        if (url.contains("?")) {
            ret = url + "&_at=" + token;
        } else {
            ret = url;
        }
        return ret;
    }

    /**
     * Concatenates the values in sorted key order with no separators. Empty keys and keys with "["
     * before "]" are left out of the signature, though their cleaned values are still written back
     * to params. For makeUrl's parameters the order is _app, _atype, _av, _json, _swidth, _t,
     * _version.
     */
    private String calculateChecksum(Map<String, String> params, String token) {
        StringBuilder sb = new StringBuilder();
        // The sorted copy lets the loop write into params without changing the map it iterates.
        TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
        Iterator<Map.Entry<String, String>> iterator = treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            String newValue = entry.getValue().replace("\000", "");
            String key = entry.getKey();
            params.put(key, newValue);
            if (key.indexOf("[") != -1 && key.indexOf("]") != -1
                    && key.indexOf("]") > key.indexOf("[")) {
                continue;
            }
            sb.append(newValue);
        }

        // The concatenated string and the key passed in as token go to the native token generator,
        // whose result becomes the "_at" parameter.
        return UrlTokenMaker.generateUrlTokenNative(token,
                sb.toString());
    }

    private String getAv(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = String.valueOf(packageInfo.versionCode);
            // Keeps at most the first three digits of versionCode: 12345 gives "123" and 7 gives
            // "7". A failed lookup gives "_default".
            version = version.substring(0, Math.min(version.length(), 3));
        } catch (Exception e) {
            e.printStackTrace();
            version = "_default";
        }
        return version;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns "_default" when the package lookup fails; getHotFixInfo compares the patch's host
     * version against this value.
     */
    private String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "_default";
        }
        return version;
    }

    /**
     * Expects the appended text to be "version&way". For "1.2.3&2", fixWay becomes 2, hostVersion
     * "1.2.3", and isCorrectVesion is true only if the installed versionName is also "1.2.3".
     */
    public HotPatchInfo getHotFixInfo(Context context, File apkFile) {
        HotPatchInfo hotInfoObj = new HotPatchInfo();

        int qzoneFlag = 0;
        String hotPatchInfo = getHotFixInfos(apkFile);
        String[] hotFixInfos;
        try {
            if (!TextUtils.isEmpty(hotPatchInfo)
                    && (hotFixInfos = hotPatchInfo.split("&")) != null
                    && hotFixInfos.length == 2) {
                String hotPatchApkVersion = hotFixInfos[0];
                String way = hotFixInfos[1];
                qzoneFlag = Integer.parseInt(way);
                hotInfoObj.fixWay = qzoneFlag;
                hotInfoObj.hostVersion = hotPatchApkVersion;
                String BellaNo4AndroidVersion = getVersionName(context);
                if (hotInfoObj.hostVersion.equals(BellaNo4AndroidVersion)) {
                    hotInfoObj.isCorrectVesion = true;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        Log.i(TAG, "hotPatchApkVersion == BellaNo4AndroidVersion－－－－－－"
                + false);
        Log.i(TAG, "HotFix info:" + hotInfoObj);

        return hotInfoObj;

    }

    /**
     * Reads a trailer from the end of the file: the last two bytes hold a little-endian length L,
     * and the L bytes before them hold UTF-8 text. Any IOException, including a file shorter than
     * its trailer, returns null.
     */
    String getHotFixInfos(File file) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "r");
            long fileLen = raf.length();

            byte[] xslen = new byte[2];

            // For a 1000-byte file ending in bytes 0x07 0x00, the length is read at offset 998, L
            // is 7, and the text is read from offsets 991 to 997.
            long index = fileLen - xslen.length;
            raf.seek(index);
            raf.readFully(xslen);
            int length = stream2Short(xslen, 0);

            byte[] bytes = new byte[length];
            index = index - bytes.length;
            raf.seek(index);
            raf.readFully(bytes);
            String result = new String(bytes, "utf-8");
            return result;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e) {
                // nothing to do
            }
        }
        return null;
    }

    /**
     * Reads two bytes starting at index as a little-endian short.
     */
    private short stream2Short(byte[] slenth, int index) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(slenth[index]);
        buffer.put(slenth[index + 1]);
        // The result is signed, so stored lengths above 0x7FFF come back negative.
        short s = buffer.getShort(0);
        return s;
    }

    private String getScreenWidth(Context ctx) {
        return String.valueOf(getRes(ctx).getDisplayMetrics().widthPixels);
    }

    /**
     * True only for API levels 14 to 23, both included.
     */
    boolean isQzonePatchSupport() {
        if (android.os.Build.VERSION.SDK_INT < 14
                || android.os.Build.VERSION.SDK_INT > 23) {
            return false;
        }
        return true;
    }

    /**
     * True for API level 14 and above, with no upper bound.
     */
    boolean isInstantRunPatchSupport() {
        if (android.os.Build.VERSION.SDK_INT < 14) {
            return false;
        }
        return true;
    }

    /**
     * Copies the asset only when the target's length differs from the stream's available(), which
     * is treated as the asset size. A missing target has length 0, so it is copied, and an
     * unchanged size skips the copy but still returns true. Open or read errors return false.
     */
    boolean copyAsset(Context context, String assetPath, File toFile) {
        InputStream is = null;
        boolean result = true;
        FileOutputStream fos = null;
        try {
            is = getRes(context).getAssets().open(assetPath,
                    Context.MODE_PRIVATE);
            if (toFile.length() != is.available()) {
                toFile.delete();
                fos = new FileOutputStream(toFile);
                byte[] bs = new byte[2048];
                int len = -1;
                while ((len = is.read(bs)) != -1) {
                    fos.write(bs, 0, len);
                }
            }

        } catch (FileNotFoundException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        } finally {

            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;

    }

    /**
     * Tries the context's own Resources first and falls back to the application's Resources from
     * PackageManager. The result is cached, and it is null only when both lookups fail.
     */
    Resources getRes(Context mContext) {
        if (mRes != null) {
            return mRes;
        }
        mRes = mContext.getResources();
        if (mRes != null) {
            return mRes;
        }
        PackageManager pm = mContext.getPackageManager();
        try {
            mRes = pm
                    .getResourcesForApplication(mContext.getApplicationInfo());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return mRes;
    }

}
