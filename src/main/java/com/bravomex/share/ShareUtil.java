/*
 * Front for sharing: a lazily created singleton that builds ShareInfo objects, prepares their text
 * and link for each platform, and hands the sending to ShareApiHelper. Share text may carry tags
 * of the form ##{digits|name}##, which formatShareText turns into @name. addChannelParam appends a
 * toChannel query parameter for the chosen platform. shareScreenshot draws a ScrollView into a
 * bitmap and saves it to the gallery.
 */
package com.bravomex.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.common.user.UserManager;
import com.bravomex.share.modle.ShareInfo;
import com.bravomex.share.modle.TypeEnum;

import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareUtil {

    public static final int MAX_SHARE_TEXT_LENGTH = 140;
    private static ShareUtil instance;

    public enum ShareContent {
        AMShareTypeH5("h5"), SMShareTypeQuestion("qustion"),
        SMShareTypeAnswer("answer");

        public final String type;

        private ShareContent(String type) {
            this.type = type;
        }
    }

    public static final String DEFAULT_SHARE_TITLE = "最喜欢的#淘世界#晒单宝贝，分享给你！";
    public static final String DEFAULT_SHARE_DESC = "最喜欢的晒单宝贝，分享给你！";

    private ShareUtil() {
    }

    public static ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    /**
     * Clears this singleton and, only when it existed, the ShareApiHelper one as well; if this
     * instance was never created, the helper keeps its state.
     */
    public static void clear() {
        if (instance != null) {
            instance = null;
            ShareApiHelper.clear();
        }
    }

    /**
     * Fills a fresh ShareInfo from the arguments; uid is set only for a logged-in user and
     * otherwise keeps ShareInfo's default.
     */
    public ShareInfo buildShareInfo(Context context, String title, String img,
                                    String desc, String url) {
        ShareInfo info = new ShareInfo();
        info.title = title;
        info.img = img;
        info.desc = desc;
        info.url = url;

        if (UserManager.isLogin()) {
            info.uid = UserManager.getUserId();
        }

        return info;
    }

    /**
     * Always shares the webpage form to Weibo; shareByType is the entry point for choosing image
     * or webpage.
     */
    public void shareWeibo(Activity context, ShareInfo info) {
        shareByType(context, ShareApiHelper.TYPE_WEBPAGE, info);
    }

    /**
     * 分享微信好友或朋友圈
     *
     * @param context
     * @param info
     * @param isCircle
     *            true:分享到朋友圈,false:分享到微信好友
     * @param transaction
     */
    public void shareWebpageToWx(Activity context, ShareInfo info, boolean isCircle, String transaction) {
        shareWithType(context, info, isCircle, ShareApiHelper.TYPE_WEBPAGE, transaction);
    }

    public void shareToQq(Activity context, ShareInfo info) {
        ShareApiHelper.getInstance(context).shareToQq(context, info);
    }

    public void shareToFacebook(Activity context, ShareInfo info) {
        ShareApiHelper.getInstance(context).shareToFacebook(context, info);
    }

    public void shareWithType(Activity context, ShareInfo info,
                              boolean isCircle, int shareType, String transaction) {
        ShareApiHelper.getInstance(context).shareWithType(context, info,
                isCircle, shareType, transaction);
    }

    /**
     * Every type is sent to Weibo through shareToWeibo; TYPE_IMAGE also needs info.bitmap to be
     * set.
     */
    public void shareByType(final Activity context, int shareType, ShareInfo info) {
        ShareApiHelper.getInstance(context).shareToWeibo(context, shareType, info);
    }

    public void copyText(Context context, String text) {
        ShareApiHelper.getInstance(context).copyToClipboard(text);
    }

    /**
     * Reuses info.bitmap when present and otherwise captures the ScrollView into it. A failed
     * capture leaves it null, and saveImageToGallery then shows its failure toast.
     */
    public void shareScreenshot(Activity context, ScrollView scrollView,
                                ShareInfo info) {
        if (info != null) {
            if (info.bitmap == null) {
                info.bitmap = captureView(context, info, scrollView);
            }
            ShareApiHelper.getInstance(context).saveImageToGallery(context, info);
        }
    }


    public ShareInfo prepareShareInfo(ShareInfo shareInfo, SharePlatform platform) {
        if (shareInfo != null) {

            if (shareInfo.shareType == TypeEnum.ShareType.ShareQuestion) {
                switch (platform) {
                    case WFriend:

                        break;
                    case WCircle:

                        break;
                }
            }

            shareInfo.desc = formatShareText(shareInfo.desc);
            shareInfo.title = formatShareText(shareInfo.title);
        }
        return shareInfo;
    }

    /**
     * Each handled platform appends "&toChannel=" and its channel to the url. For example,
     * "page?id=1" with QQ gives "page?id=1&toChannel=qq". Report and Edit leave the url unchanged,
     * and calling the method again appends a second parameter.
     */
    public void addChannelParam(ShareInfo shareInfo, SharePlatform platform) {
        if (shareInfo != null) {
            Map<String, String> channelMap = null;
            switch (platform) {
                case WFriend:
                    channelMap = new HashMap<String, String>();
                    channelMap.put("toChannel", "weixin");
                    channelMap.put("shareUrl", shareInfo.url + "&toChannel=weixin");
                    break;
                case WCircle:
                    channelMap = new HashMap<String, String>();
                    channelMap.put("toChannel", "pyq");
                    channelMap.put("shareUrl", shareInfo.url + "&toChannel=pyq");
                    break;
                case WEIBO:
                    channelMap = new HashMap<String, String>();
                    channelMap.put("toChannel", "weibo");
                    channelMap.put("shareUrl", shareInfo.url + "&toChannel=weibo");
                    break;
                case QQ:
                    channelMap = new HashMap<String, String>();
                    channelMap.put("toChannel", "qq");
                    channelMap.put("shareUrl", shareInfo.url + "&toChannel=qq");
                    break;
                case Facebook:
                    channelMap = new HashMap<String, String>();
                    channelMap.put("toChannel", "facebook");
                    channelMap.put("shareUrl", shareInfo.url + "&toChannel=facebook");
                    break;
                case COPYURL:
                    channelMap = new HashMap<String, String>();
                    channelMap.put("toChannel", "copyURL");
                    channelMap.put("shareUrl", shareInfo.url + "&toChannel=copyURL");
                    break;
                case PicSaved:
                    channelMap = new HashMap<String, String>();
                    channelMap.put("toChannel", "picSaved");
                    channelMap.put("shareUrl", shareInfo.url + "&toChannel=picSaved");
                    break;
                case PicShare:
                    channelMap = new HashMap<String, String>();
                    channelMap.put("toChannel", "picShare");
                    channelMap.put("shareUrl", shareInfo.url + "&toChannel=picShare");
                    break;
                default:
                    break;
            }
            // ShareInfo has no field for the channel itself, so it goes out in the shared link.
            if (channelMap != null) {
                shareInfo.url = channelMap.get("shareUrl");
            }
        }

    }

    /**
     * Returns an existing info.bitmap at once. Otherwise the height is the sum of the children's
     * heights, not the view's own height, and the width is the view's. At ARGB_8888 each pixel
     * takes 4 bytes, so 1080x5000 needs about 21.6 MB. A zero width or height makes createBitmap
     * throw; that error or an OutOfMemoryError is caught with a toast, leaving info.bitmap null.
     */
    public Bitmap captureView(Activity context, ShareInfo info, ScrollView scrollView) {

        if (scrollView != null && info != null) {
            if (info.bitmap != null) {
                return info.bitmap;
            }

            Bitmap bitmap = null;
            FileOutputStream out = null;
            try {
                int h = 0;

                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    h += scrollView.getChildAt(i).getHeight();
                }
                bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                        Bitmap.Config.ARGB_8888);
                scrollView.draw(new Canvas(bitmap));

            } catch (Throwable e) {
                e.printStackTrace();
                ActToaster.getInstance().actToast(context,context.getString(R.string.share_pic_save_fail));
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e2) {
                        // ignore...
                    }
                }
            }

            info.bitmap = bitmap;
            return bitmap;
        }
        return null;
    }


    public static final String WX_FRIEND_TAG = "wx_friend";
    public static final String WX_CIRCLE_TAG = "wx_circle";

    public String formatShareText(String shareText) {

        if (TextUtils.isEmpty(shareText)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        Pattern pattern = Pattern.compile(getTagRegex(),
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(shareText);
        int end = 0;
        while (matcher.find()) {
            int start = matcher.start();
            int tokenEnd = matcher.end();

            String token = shareText.substring(start, tokenEnd);
            String[] parsedToken = parseTagToken(token);

            if (parsedToken.length > 0) {
                String uName = parsedToken[1];
                uName = formatMention(uName);
                sb.append(shareText.substring(end, start));
                if (!TextUtils.isEmpty(uName)) {
                    sb.append(uName);
                }
            }

            // end moves past every match, so the tail copy below starts after the last tag.
            end = tokenEnd;
        }

        if (end < shareText.length()) {
            sb.append(shareText.substring(end, shareText.length()));
        }

        return sb.toString();
    }

    private String getTagRegex() {
        // Matches "##{", optional digits, one "|", any run without "#", then "}##"; the name
        // cannot contain "#" but may contain "|" or "}".
        return "##\\{([0-9]*)(\\|{1})([^#]*)\\}##";
    }


    /**
     * Returns the digits and the decoded name. The first "|" ends the digits, since the regex
     * allows only digits before it, and the last "}" is the one before the closing "##".
     * URLDecoder turns "+" into a space, and malformed percent-encoding raises
     * IllegalArgumentException, which is not caught here.
     */
    private String[] parseTagToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return new String[0];
        }

        String userName = token.substring(token.indexOf("|") + 1,
                token.lastIndexOf("}"));

        try {
            userName = URLDecoder.decode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String[] items = {
                token.substring(token.indexOf("{") + 1, token.indexOf("|")),
                userName};

        return items;
    }


    private String formatMention(String mention) {
        if (TextUtils.isEmpty(mention)) {
            return "";
        }
        return "@" + mention;
    }
}
