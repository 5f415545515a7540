/*
 * Gathers device, app and runtime details for reporting through one shared ParamsHelper instance
 * that callers reach via getIntance. A Context supplies most inputs: the installed APK path for
 * the channel tag, package info for version strings, and system services for identifiers, memory,
 * network and process state. Almost every method catches its own exceptions and returns a fallback
 * such as an empty string, zero, false or a default tag, so callers rarely need to guard the
 * results. The static storage-size methods need no instance, and the remaining helpers format
 * stack traces, MD5 digests and report key names.
 */
package com.brivazo.mgacra.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ParamsHelper {

    private static ParamsHelper sParamsHelper;

    private ParamsHelper() {

    }

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards; the
     * only fields are static, so the instance carries no state of its own.
     */
    public static ParamsHelper getIntance() {
        if (sParamsHelper == null) {
            sParamsHelper = new ParamsHelper();
        }
        return sParamsHelper;
    }

    /**
     * Prefers the channel stored at the end of the APK; only when that is null or empty does it
     * scan the APK's zip entries for a name starting with META-INF/mgj, and it falls back to
     * NAMTest when nothing usable is found.
     */
    public String getChannel(Context context) {
        String channelValue ;
        channelValue = getChannelForComment(context);
        if (TextUtils.isEmpty(channelValue)) {
            // zip的meta-inf目录下迭代计算渠道号
            String sourcePath = context.getApplicationInfo().sourceDir;
            ZipFile zipfile = null;
            try {
                zipfile = new ZipFile(sourcePath);
                // Reset to empty so that a zip with no matching entry reaches the NAMTest branch
                // below instead of carrying a null from getChannelForComment into split.
                channelValue = "";
                for (Enumeration<?> entries = zipfile.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String name = entry.getName();
                    // The first matching entry in enumeration order wins; later entries with the
                    // same prefix are ignored.
                    if (name.startsWith("META-INF/mgj")) {
                        channelValue = name;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                channelValue = "";
            }finally {
                if (null != zipfile) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.equals("", channelValue)) {
                channelValue = "NAMTest";
            } else {
                // Worked example: entry META-INF/mgj_abc_1 splits into three parts, and taking the
                // text after the first part plus its underscore gives abc_1; an entry with no
                // underscore yields one part and falls back to NAMTest.
                String[] str = channelValue.split("_");
                if (str != null && str.length >= 2) {
                    channelValue = channelValue.substring(str[0].length() + 1);// 相当于获取第一个_后的串
                } else {
                    channelValue = "NAMTest";
                }
            }
        }
        return channelValue;
    }

    // 从apk文件末尾读取渠道信息：最后两个字节(小端)为长度，其前为内容
    String getChannelForComment(Context context) {
        // Reads a trailer laid out as channel bytes followed by a two-byte little-endian length.
        // For a 1000-byte file whose last two bytes are 0A 00, the length is 10 and the channel is
        // the UTF-8 text in bytes 988 to 997. Any exception, including one from a negative length,
        // returns null so getChannel moves on to its zip scan.
        String readchannel = null;
        RandomAccessFile file = null;
        byte[] buffer;
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            File source = new File(ai.sourceDir);
            file = new RandomAccessFile(source, "r");

            long len = file.length();
            buffer = new byte[2];
            file.seek(len - buffer.length);
            file.readFully(buffer);
            int metaLen = stream2Short(buffer, 0);

            buffer = new byte[metaLen];
            file.seek(len - 2 - buffer.length);
            file.readFully(buffer);
            readchannel = new String(buffer, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                }
            }
        }
        return readchannel;
    }

    /**
     * Treats buffer[off] as the low byte and buffer[off+1] as the high byte, so 0A 00 gives 10;
     * values above 32767 come out negative because the result is a signed short.
     */
    private short stream2Short(byte[] buffer, int off) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(buffer[off]);
        bb.put(buffer[off + 1]);
        return bb.getShort(0);
    }

    /**
     * Returns an empty string, never null, if the package lookup fails or the version name is
     * empty.
     */
    public String getVersionName(Context context) {
        String versionName = "";
        try {
            String packageName = context.getPackageName();
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (!TextUtils.isEmpty(packInfo.versionName)) {
                versionName = packInfo.versionName;
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    public String getBuildFromVersionName(String versionName) {
        String build = "0000";
        try {
            String[] sub = versionName.split("\\.");
            if (sub.length == 4) {
                build = sub[sub.length - 1];
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(build)) {
            build = "0000";
        }
        return build;
    }

    public String getScreenSize(Context context) {
        String screenBuilder = "";
        try {
            DisplayMetrics dMetrics = context.getResources().getDisplayMetrics();
            // Height comes before width, so a portrait screen 1080 pixels wide and 1920 tall
            // reports 1920x1080.
            screenBuilder = dMetrics.heightPixels + "x" + dMetrics.widthPixels;
        } catch (Exception e) {

        }
        return screenBuilder;
    }

    /**
     * version_name 比如  4.1.9.5115 --> 4.1.9
     */
    public String getSimpleVersion(String verson) {
        String mgjVersion;
        if (TextUtils.isEmpty(verson)) {
            mgjVersion = "";
        } else {
            try {
                String[] sub = verson.split("\\.");
                if (sub.length == 4) {
                    mgjVersion = verson.substring(0, verson.lastIndexOf(sub[sub.length - 1]) - 1);
                } else if (sub.length == 3) {
                    mgjVersion = verson;
                } else {
                    mgjVersion = "";
                }
            } catch (Exception e) {
                mgjVersion = "";
            }
        }
        return mgjVersion;
    }

    /**
     * Returned when neither the telephony device ID nor a MAC address can be read.
     */
    private static String DEFAULT_STRING = "mgj_2016";
    /**
     * Falls back in order: the URL-encoded telephony device ID, then the Wi-Fi MAC address
     * prefixed with mac, then DEFAULT_STRING; a null Context returns the default at once.
     */
    public String getDeviceId(Context context) {
        if (context == null) {
            return DEFAULT_STRING;
        }
        String deviceId = DEFAULT_STRING;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            // Setting null here sends a telephony failure down the same MAC fallback path as an
            // empty ID.
            deviceId = null;
        }
        if (deviceId != null && deviceId.length() > 0) {
            deviceId = URLEncoder.encode(deviceId); // 进行URL编码。
        } else { // 无法获取手机的IMEI(deviceId),那么改为获取mac地址
            try {
                deviceId = getMacAddress(context);
                if ((deviceId != null) && (deviceId.length() > 0)) {
                    deviceId = "mac" + deviceId;
                } else {
                    deviceId = DEFAULT_STRING; // 无论如何返回默认值
                }
            } catch (Exception localException2) {
                deviceId = DEFAULT_STRING; // 出错时返回默认值
            }
        }
        return deviceId;
    }

    /**
     * 获取操作系统MAC地址；出错返回空字符串;
     */
    public String getMacAddress(Context context) {
        String macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            // Colons are stripped, so 01:23:45:67:89:ab becomes 0123456789ab; a null service,
            // connection info or address lands in the catch and leaves the empty string.
            macAddress = info.getMacAddress().replaceAll(":", "");
        } catch (Exception e) {
        }
        return macAddress;
    }

    public boolean isRoot() {
        // Checks only these two su paths, and each must both exist and report an executable owner
        // bit through isExecutable.
        return (new File("/system/bin/su").exists() && isExecutable("/system/bin/su")) ||
                (new File("/system/xbin/su").exists() && isExecutable("/system/xbin/su"));
    }

    private boolean isExecutable(String fileFullPath) {
        // Runs ls -l and reads the fourth character of its first output line, the owner execute
        // position in a mode string such as -rwsr-xr-x; a line shorter than four characters or an
        // IOException means not executable. The finally block destroys the child process on every
        // path.
        String str = "ls -l " + fileFullPath;
        Process localProcess = null;
        try {
            localProcess = Runtime.getRuntime().exec(str);
            BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(
                    localProcess.getInputStream()));
            String rs = null;
            if ((rs = localBufferedReader.readLine()) != null && rs.length() >= 4) {
                char c = rs.charAt(3);
                if ((c == 's') || (c == 'x')) { // 所有者权限位为 x 或 s 表示可执行
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (localProcess != null) {
                localProcess.destroy();
            }
        }
    }

    public String getIMSI(Context context) {
        String imsi = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
            // Example: subscriber ID 123456789012345 becomes 12345; a missing or shorter ID yields
            // an empty string.
            if (!TextUtils.isEmpty(imsi) && imsi.length() >= 5) {
                imsi = imsi.substring(0, 5);//国家码与运营商代码前5位。
            } else {
                imsi = "";
            }
        } catch (Exception e) {
        }
        return imsi;
    }

    //============ 读取存储空间信息   ===============================================================

    /**
     * 计算手机的可用内存
     *
     * @return 返回以K为单位的值
     */
    public static long getAvailableInternalMemorySize() {
        // Multiplies available blocks by block size before dividing by 1024, so 1000 blocks of
        // 4096 bytes give 4000; a failure leaves both factors at zero and the result is 0.
        long v= 0, blockSize = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            v = stat.getAvailableBlocks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v * blockSize / 1024;
    }

    public static long getTotalInternalMemorySize() {
        // Same calculation as the available size, but over the total block count of the data
        // directory.
        long v= 0, blockSize = 0;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            blockSize = stat.getBlockSize();
            v = stat.getBlockCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v * blockSize / 1024;
    }


    /**
     * 获取系统的总内存 主要是用户显示，所以返回KB值
     *
     * @return 总内存 /proc/meminfo 第一行是 MemTotal: 1834524 kB
     */
    public long getTotalMemorySize() {
        // Relies on MemTotal being on the first line of /proc/meminfo and keeps only the digits,
        // so MemTotal: 2048000 kB parses to 2048000; an IOException returns 0.
        String line = "";
        long m = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 2048);
            line = br.readLine();
            line = line.substring(line.indexOf("MemTotal:"));
            br.close();
            m = Integer.parseInt(line.replaceAll("\\D+", ""));
        } catch (IOException io) {
            io.printStackTrace();
        }
        return m;
    }

    /**
     * 获取当前手机的可用内存
     *
     * @return 返回以K为单位的值
     */
    public long getAvailableMemory(Context context) {
        // 获取android当前可用内存大小
        long availMem = 0;
        // Divides the byte count in availMem by 1024; a failure reading the service leaves 0.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // 当前系统的可用内存
            availMem = mi.availMem / 1024;
        } catch (Exception e) {

        }
        return availMem;
    }


    //============ 读取连接信息  ===============================================================


    // 检测联网状态，如果是Wifi则返回4,如果是2/3/4G则返回1/2/3，如果是未知或未联网则返回0
    public int getConnectivityType(Context context) {
        ConnectivityManager connectMgr = null;
        TelephonyManager telephonyManager = null;
        // Starting at unknown means a missing active network, whose null info makes getType throw
        // into the catch, returns 0, and so does any type other than Wi-Fi or mobile.
        int connectType = NETWORK_CLASS_UNKNOWN;
        try {
            connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();
            int nType ;
            nType = mobNetInfo.getType();
            if ((ConnectivityManager.TYPE_WIFI == nType)) {
                connectType = NETWORK_CLASS_WIFI;
            } else if ((ConnectivityManager.TYPE_MOBILE == nType)) {
                int teleManagerType = telephonyManager.getNetworkType();
                connectType = getNetworkClass(teleManagerType);
            }
        } catch (Exception e) {
        }
        return connectType;
    }

    // Programmatic definition About Mobile Network Type
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    public static final int NETWORK_CLASS_2_G = 1;
    public static final int NETWORK_CLASS_3_G = 2;
    public static final int NETWORK_CLASS_4_G = 3;
    public static final int NETWORK_CLASS_WIFI = 4;

    /**
     * Maps a TelephonyManager network type to a NETWORK_CLASS value; for example NETWORK_TYPE_HSPA
     * gives 2, LTE gives 3, and any unlisted type gives NETWORK_CLASS_UNKNOWN.
     */
    public int getNetworkClass(int networkinfo) {
        int netWorktype;
        switch (networkinfo) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                netWorktype = NETWORK_CLASS_2_G;// 2G
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                netWorktype = NETWORK_CLASS_3_G;// 3G
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                netWorktype = NETWORK_CLASS_4_G;// 4G
                break;
            default:
                netWorktype = NETWORK_CLASS_UNKNOWN;
                break;
        }
        return netWorktype;
    }

    //============ 读取进程信息  ===============================================================

    public String getProcessName(Context context) {
        // Matches this process's pid against the running app processes; with no match or a failed
        // lookup the result is an empty string.
        String processName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return processName;
    }

    /**
     * True only when a running process named exactly like the package is at foreground importance;
     * other processes of the app do not count, and any failure gives false.
     */
    public boolean isInfocus(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            String packageName = context.getPackageName();
            for (RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    //============ 获取其他线程堆栈信息  ===============================================================

    public String getOtherThreadStackTrace() {
        // Output starts with a newline, then for each thread a header such as #0, a tab and the
        // thread's toString, followed by one tab-indented line per non-null frame; the numbering
        // follows the map's key iteration order.
        StringBuilder tread_stack = new StringBuilder();
        StackTraceElement[] stackTraceElements;
        int i = 0;
        tread_stack.append("\n");
        Map<Thread, StackTraceElement[]> ts = Thread.getAllStackTraces();
        for (Thread thread : ts.keySet()) {
            tread_stack.append("#" + i + "" + "\t" + thread.toString() + "\n");
            stackTraceElements = ts.get(thread);
            for (StackTraceElement ste : stackTraceElements) {
                if (ste != null) {
                    tread_stack.append("\t" + ste.toString() + "\n");
                }
            }
            i++;
        }
        return tread_stack.toString();
    }
    //============ md5加密  ===============================================================

    public String strToMD5(String s) {
        // A null input returns an empty string; otherwise the UTF-8 bytes are hashed and the
        // 16-byte digest becomes 32 lowercase hex characters.
        String mStr = "";
        if (null == s) {
            return mStr;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(s.getBytes("UTF-8"));
            mStr = toHexStr(digest.digest());
        } catch (Exception e) {
        }
        return mStr;
    }

    private String toHexStr(byte[] by) {

        StringBuilder mSb = new StringBuilder();
        for (byte b : by) {
            // Masking with 0xFF makes a negative byte such as -1 format as ff instead of a
            // sign-extended value.
            mSb.append(String.format("%02x", b & 0xFF));
        }
        return mSb.toString();
    }
    //============ 异常上报相关  ===============================================================

    public String getReportKeyName() {
        Random r = new Random();
        long cursorTime = System.currentTimeMillis();
        // The random integer may be negative, giving keys shaped like -42_<millis>_stacktrace; two
        // keys made in the same millisecond differ only through the random part.
        return r.nextInt() + "_" + cursorTime + "_stacktrace";
    }

    private static long cursor_start=1000;
    //============ 获取堆栈信息  ===============================================================

    public String getStackTrace(Throwable exception) {
        Throwable cause;
        StringBuilder stacktrace = new StringBuilder();
        try {
            StringWriter stringwriter = new StringWriter();
            PrintWriter printwriter = new PrintWriter(stringwriter);
            cause = exception;
            // Prints the given throwable and then each of its causes again, outermost first, into
            // one buffer; a null exception yields an empty string.
            while (cause != null) {
                cause.printStackTrace(printwriter);
                cause = cause.getCause();
            }
            stacktrace.append(stringwriter.toString());
            printwriter.close();
        } catch (Exception e) {
        }

        return stacktrace.toString();
    }

    //============ 调试相关接口  ===============================================================
    public boolean isDebugable(Context context) {
        boolean value = false;
        try {
            // Bit value 2 of ApplicationInfo.flags is FLAG_DEBUGGABLE, set when the app is built
            // as debuggable.
            int value2 = context.getApplicationInfo().flags & 2;
            if (value2 != 0) {
                value = true;
            }
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Returns whether the current process name equals the package name, which is the default name
     * of the app's main process; if the pid is not found or the lookup throws, it returns true so
     * initialization still runs.
     */
    public boolean shouldInit(Context context) {
        try {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<RunningAppProcessInfo> processErrorStateInfos = am.getRunningAppProcesses();
            String maxPackageName = context.getPackageName();
            int myPid = android.os.Process.myPid();
            for (RunningAppProcessInfo info : processErrorStateInfos) {
                if (info.pid == myPid) {
                    return maxPackageName.equals(info.processName);
                }
            }
        } catch (Exception e) {
        }

        return true;
    }
}
