package com.brivazo.base.data;

import com.bellano.model.MGBaseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reply of the init config request: server time, update and patch info, switches in extra, welcome images.
 */
public class MGWelcomeData extends MGBaseData {
    private Result result;

    public Result getResult() {
        if (result == null) {
            result = new Result();
        }
        return result;
    }

    public static class Result {
        public String url;
        public long ts;
        public int ver;
        public List<String> whiteList;
        public Update update;
        public boolean needUpdate;
        public boolean urgencyUpdate;
        public String patchUrl;
        public String oldApkMd5;
        public String newApkMd5;
        public String updateFileMd5;
        public boolean antiDNSHijack;
        public String env;
        public int networkMonitorInterval = 300;
        public boolean enableDebug;
        public int mwp_net = 1;
        public Hotfix hotfix;
        private String updateUrl;
        private boolean androidSignature;
        private boolean userPerfectCoupon;
        private Extra extra;
        private Welcome welcome;
        private Gate gate;
        private HashMap<String, String> mtcfg;
        private List<WelcomeImageListData> welcomes;

        public Extra getExtra() {
            if (extra == null) {
                extra = new Extra();
            }
            return extra;
        }

        public boolean isAndroidSignature() {
            return androidSignature;
        }

        public boolean isUserPerfectCoupon() {
            return userPerfectCoupon;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public Welcome getWelcome() {
            if (welcome == null) {
                welcome = new Welcome();
            }
            return welcome;
        }

        public Gate getGate() {
            return gate;
        }

        public HashMap<String, String> getMtcfg() {
            if (mtcfg == null) {
                mtcfg = new HashMap<String, String>();
            }
            return mtcfg;
        }

        public List<WelcomeImageListData> getWelcomes() {
            if (welcomes == null) {
                welcomes = new ArrayList<WelcomeImageListData>();
            }
            return welcomes;
        }
    }

    public static class Extra {
        public String publishPageUrlGoods = "";
        public String publishPageUrlLifeStyle = "";
        public String publishPageTopUrl = "";
        public int fileSize = 1000;
        public int sendInterval = 10;
        public int gzipLog;
        public int stickerUpdateTime;
        public int imageLog;
        public int locJsonVer;
        public String locJsonUrl = "";
        public int[] thirdLogin = {1, 2, 3};
        public int[] share = {1, 2, 3, 4, 5};
        public boolean useLoginCaptcha;
        public boolean useRegCaptcha;
        public int refsLog = 1;
        public String hotline = "";
        public String serviceInfo = "";
        public String serviceImurl = "";
        public String couponUrl = "";
        public int pfmLog;
        public int useCronet;
        public int imSocketLog;
    }

    public static class Hotfix {
        public String url;
        public String hashValue;
    }

    public static class Update {
    }

    public static class Welcome {
    }

    public static class Gate {
    }

    /** One welcome image, shown between start and end (server seconds). */
    public static class WelcomeImageListData {
        public long start;
        public long end;
        public long cachedTime;
        public String mt_id;
        public String mt_name;
        private String img = "";
        private String activityOpUrl;

        public String getImg() {
            return img;
        }

        public String getActivityOpUrl() {
            return activityOpUrl;
        }
    }
}
