/*
 * Static helpers that turn values into display strings. Two methods format the seconds left until
 * an end time as day, hour and minute counts, reading the current time from ServerTimeUtil and the
 * unit labels from the given Resources. One renders a byte array as lowercase hex, and one returns
 * a fixed JSON document built from literals. The methods share no state and need no call order.
 * The two countdown formatters repeat the same arithmetic, so their numbers agree only while that
 * arithmetic is kept identical in both.
 */
package com.brivazo.base.utils;

import android.content.res.Resources;

import com.ixronex.utils.ServerTimeUtil;
import com.brivazo.base.R;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class StringUtils {

    /**
     * Formats the time left until endTime as day, hour and minute counts, each followed by its
     * localized label from Resources. Seconds are truncated, not rounded. Once the end time has
     * been reached or passed, it returns the finished label instead.
     */
    public static String convertLeftTime(Resources resources, long endTime) {
        // This initial empty value is always overwritten by one of the two branches below, so the
        // method never returns it.
        String leftTimeStr = "";
        // The server time is divided by 1000, which treats it as milliseconds and puts it in the
        // same seconds unit as endTime. Integer division drops the sub-second part.
        long nowTime = ServerTimeUtil.getServerTime() / 1000;
        // This is positive while the end is still ahead. endTime must already be in seconds,
        // because no unit conversion is applied to it.
        long leftTime = endTime - nowTime;
        // Zero counts as finished, so the countdown never shows all zeros at its exact end. A
        // remaining time between 1 and 59 seconds still takes the else branch and prints zero
        // days, zero hours and zero minutes.
        if (leftTime <= 0) {
            // The label is looked up on each call, so it follows whatever configuration the passed
            // Resources carries.
            leftTimeStr = resources.getString(R.string.finished);
        } else {
            // A fresh buffer is created on each call, so nothing is shared between calls.
            StringBuffer sb = new StringBuffer();
            // Days are leftTime / 86400, hours are the remainder within a day divided by 3600, and
            // minutes are the remainder within an hour divided by 60. For leftTime = 90061: 90061
            // / 86400 gives 1 day, and 90061 % 86400 = 3661. Then 3661 / 3600 gives 1 hour, and
            // 3661 % 3600 = 61. Finally 61 / 60 gives 1 minute, and the last second is dropped.
            // Zero parts are still printed, and numbers get no zero padding.
            sb.append(leftTime / (3600 * 24)).append(resources.getString(R.string.day))
                    .append(leftTime % (3600 * 24) / 3600).append(resources.getString(R.string.hour))
                    .append(leftTime % (3600 * 24) % 3600 / 60).append(resources.getString(R.string.minute));
            // The result is the numbers and labels run together with no separators, apart from any
            // spacing the labels themselves contain.
            leftTimeStr = sb.toString();
        }

        return leftTimeStr;
    }

    /**
     * Computes the same countdown as convertLeftTime, but wraps each number and each label in its
     * own font tag. Numbers share one color and labels share another, so the result is markup that
     * needs an HTML-capable text renderer to show the colors. The finished case returns the plain
     * label with no tags.
     */
    public static String convertColorfulLeftTime(Resources resources, long endTime) {
        String leftTimeStr = "";
        // This uses the same seconds conversion as convertLeftTime. Both methods must read the
        // same clock in the same unit for their outputs to agree.
        long nowTime = ServerTimeUtil.getServerTime() / 1000;
        long leftTime = endTime - nowTime;
        // The boundary matches convertLeftTime: zero or negative remaining time is reported as
        // finished.
        if (leftTime <= 0) {
            leftTimeStr = resources.getString(R.string.finished);
        } else {
            StringBuffer sb = new StringBuffer();
            // Appends six font elements in a fixed order: day value, day label, hour value, hour
            // label, minute value, minute label. For example, with 3661 seconds left the day value
            // is 0, the hour value is 1 and the minute value is 1. Each element is closed before
            // the next one opens, so the tags never nest.
            sb.append("<font color = '#ee4566'>").append(leftTime / (3600 * 24))
                    .append("</font>").append("<font color = '#727272'>").append(resources.getString(R.string.day)).append("</font>")
                    .append("<font color = '#ee4566'>").append(leftTime % (3600 * 24) / 3600).append("</font>").
                    append("<font color = '#727272'>").append(resources.getString(R.string.hour)).append("</font>")
                    .append("<font color = '#ee4566'>").append(leftTime % (3600 * 24) % 3600 / 60).append("</font>").
                    append("<font color = '#727272'>").append(resources.getString(R.string.minute)).append("</font>");
            // Only the inner text of the font elements changes between calls; the tag text and
            // both colors are constant.
            leftTimeStr = sb.toString();
        }

        return leftTimeStr;
    }

    /**
     * Converts each byte to exactly two lowercase hex digits, in array order, so the result is
     * twice as long as src. An empty array yields an empty string, and a null array throws
     * NullPointerException when src.length is read.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // The loop walks indices from first to last, so the first byte becomes the leftmost pair
        // of digits.
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns the signed byte into a value from 0 to 255. Without the
            // mask, a negative byte would sign-extend and Integer.toHexString would print eight
            // digits; for example, byte -1 would give ffffffff instead of ff.
            int v = src[i] & 0xFF;
            // Integer.toHexString writes lowercase letters and no leading zeros, so values from 0
            // to 15 come out as a single digit.
            String hv = Integer.toHexString(v);
            // Padding keeps every byte at a fixed width of two characters. For example, byte 10
            // gives "a", which becomes "0a"; byte 200 gives "c8", which needs no padding.
            if (hv.length() < 2) {
                // append(int) writes the digit character "0", the same as appending the string
                // would.
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        // Because every byte adds exactly two characters, the output can be split back into bytes
        // two characters at a time.
        return stringBuilder.toString();
    }

    /**
     * Returns the same hard-coded JSON text on every call, built only from string literals with no
     * inputs, clock reads or resource lookups. At the top level it holds a status object and a
     * result object. The result carries update-dialog text, a whiteList array of domain strings,
     * an imageRules array keyed by a size number with separate wwan and wifi settings, an extra
     * settings object, an mtcfg map and a second_req section.
     */
    public static String getInitJsonString() {
        // The escapes decode in two layers. Each doubled backslash before n in the source becomes
        // the JSON escape for a newline, which a JSON parser turns into real line breaks inside
        // the update message. The mgjapp_mmm_9gg value is itself escaped JSON text, so parsing the
        // outer document yields a string that must be parsed a second time to reach its object.
        // The im_sensitiveWord entries use string keys "0" to "12" instead of an array, so readers
        // iterate object keys rather than indices.
        return "{\n" +
                "  \"status\": {\n" +
                "    \"code\": 1001,\n" +
                "    \"msg\": \"正常\"\n" +
                "  },\n" +
                "  \"result\": {\n" +
                "    \"update\": {\n" +
                "      \"title\": \"有新版本啦！\",\n" +
                "      \"msg\": \"1. 换季购物大促中，千万特惠大派送\\n2. 提升速度28%，节省流量40%\\n3. 支持团购筛选，只看最爱商品\\n4. 修复聊天掉线，买卖沟通更轻松\\n5. 打字太麻烦，试试一键定位收货地址\\n6. 优化搜索功能，找到想要商品\\n7. 界面视觉更简洁，购物更轻便\\n8. 修复了一些你看不到的bugs\",\n" +
                "      \"leftBtn\": \"下次再说\",\n" +
                "      \"rightBtn\": \"立即升级\"\n" +
                "    },\n" +
                "    \"ts\": 1453715391,\n" +
                "    \"ver\": null,\n" +
                "    \"updateUrl\": \"\",\n" +
                "    \"needUpdate\": false,\n" +
                "    \"latestVersion\": 500,\n" +
                "    \"showUpdateVersion\": 500,\n" +
                "    \"updateFileMd5\": \"bff8e840663cad6090190c8ee23dcf94\",\n" +
                "    \"whiteList\": [\n" +
                "      \"youku.com\",\n" +
                "      \"alipay.com\",\n" +
                "      \"wenjuan.com\",\n" +
                "      \"qq.com\",\n" +
                "      \"taoshij.com\",\n" +
                "      \"sinaimg.cn\",\n" +
                "      \"weibo.cn\",\n" +
                "      \"shop.example\",\n" +
                "      \"shop-cn.example\",\n" +
                "      \"shopcdn.example\",\n" +
                "      \"juangua.com\",\n" +
                "      \"shop-org.example\",\n" +
                "      \"taobao.com\",\n" +
                "      \"tmall.com\",\n" +
                "      \"sina.com\",\n" +
                "      \"xiaodian.com\",\n" +
                "      \"alicdn.com\",\n" +
                "      \"weibo.com\",\n" +
                "      \"orangebank.com.cn\",\n" +
                "      \"self.com.cn\",\n" +
                "      \"selfimg.com.cn\",\n" +
                "      \"alipayobjects.com\",\n" +
                "      \"diditaxi.com.cn\",\n" +
                "      \"udache.com\",\n" +
                "      \"taoshij.com\",\n" +
                "      \"dudumeijia.com\",\n" +
                "      \"baidu.com\",\n" +
                "      \"letv.com\",\n" +
                "      \"letvimg.com\",\n" +
                "      \"letvcdn.com\",\n" +
                "      \"irs01.com\",\n" +
                "      \"letv.cn\",\n" +
                "      \"cgtz.com\",\n" +
                "      \"upaiyun.com\",\n" +
                "      \"cnzz.com\",\n" +
                "      \"kksoho.com\",\n" +
                "      \"kongkong.com\",\n" +
                "      \"miaozhen.com\",\n" +
                "      \"eqxiu.com\",\n" +
                "      \"bootcss.com\",\n" +
                "      \"cebbank.com\",\n" +
                "      \"elong.com\",\n" +
                "      \"elong.cn\",\n" +
                "      \"elongstatic.com\",\n" +
                "      \"diaochapai.com\",\n" +
                "      \"diaochapai.net\",\n" +
                "      \"jiathis.com\",\n" +
                "      \"bdimg.com\",\n" +
                "      \"xiachufang.com\",\n" +
                "      \"quanminbb.com\",\n" +
                "      \"sina.cn\",\n" +
                "      \"qlogo.cn\",\n" +
                "      \"meishij\",\n" +
                "      \"apple.com\"\n" +
                "    ],\n" +
                "    \"reviewUrl\": \"\",\n" +
                "    \"imageRules\": [\n" +
                "      {\n" +
                "        \"size\": 30,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 60,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 80,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 100,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 150,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 200,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 300,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 400,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 480,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      },\n" +
                "      {\n" +
                "        \"size\": 640,\n" +
                "        \"wwan\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 50\n" +
                "        },\n" +
                "        \"wifi\": {\n" +
                "          \"extention\": \"webp\",\n" +
                "          \"quality\": 81\n" +
                "        }\n" +
                "      }\n" +
                "    ],\n" +
                "    \"androidSignature\": true,\n" +
                "    \"urgencyUpdate\": false,\n" +
                "    \"patchUrl\": \"\",\n" +
                "    \"oldApkMd5\": \"\",\n" +
                "    \"newApkMd5\": \"bff8e840663cad6090190c8ee23dcf94\",\n" +
                "    \"cacheToggle\": 0,\n" +
                "    \"extra\": {\n" +
                "      \"useLoginCaptcha\": false,\n" +
                "      \"locMD5\": \"f9e4d6e4a4f26be6be5c815095082854\",\n" +
                "      \"locJsonUrl\": \"http://s20.shopcdn.example/new1/v1/bmisc/f1ef4f813b6d8f91b4013d10c09b034f/143450238484.json\",\n" +
                "      \"locJsonVer\": \"101\",\n" +
                "      \"fileSize\": 1000,\n" +
                "      \"sendInterval\": 10,\n" +
                "      \"hotline\": \"000-00000000\",\n" +
                "      \"serviceInfo\": \"服务时间为周一至周日：09:00-22:00\",\n" +
                "      \"serviceImurl\": \"mgjim://talk?bid=14ejg&type=101\",\n" +
                "      \"couponUrl\": \"http://www.shop.example/mage/coupon\",\n" +
                "      \"thirdLogin\": [\n" +
                "        1,\n" +
                "        2,\n" +
                "        3\n" +
                "      ],\n" +
                "      \"share\": [\n" +
                "        1,\n" +
                "        3,\n" +
                "        2,\n" +
                "        4,\n" +
                "        5,\n" +
                "        6,\n" +
                "        7,\n" +
                "        8\n" +
                "      ],\n" +
                "      \"stickerUpdateTime\": 1453598668,\n" +
                "      \"imageLog\": 0,\n" +
                "      \"refsLog\": 1,\n" +
                "      \"pfmLog\": 0,\n" +
                "      \"gzipLog\": 0,\n" +
                "      \"imSocketLog\": 1,\n" +
                "      \"enableImageRule\": 1,\n" +
                "      \"useCronet\": 1,\n" +
                "      \"shortcutItems\": []\n" +
                "    },\n" +
                "    \"isForceLogin\": true,\n" +
                "    \"userPerfectCoupon\": false,\n" +
                "    \"mtcfg\": {\n" +
                "      \"rct_abtest\": false,\n" +
                "      \"mgjapp_mmm_9gg\": \"{\\\"classifys\\\":[{\\\"title\\\":\\\"\\\\u9ea6\\\\u75301\\\",\\\"icon\\\":\\\"http:\\\\/\\\\/bbs.xiaodian.com\\\\/data\\\\/attachment\\\\/common\\\\/a5\\\\/common_37_icon.jpg\\\",\\\"url\\\":\\\"http:\\\\/\\\\/bbs.xiaodian.com\\\",\\\"isrealease\\\":0},{\\\"title\\\":\\\"\\\\u9ea6\\\\u75301\\\",\\\"icon\\\":\\\"http:\\\\/\\\\/bbs.xiaodian.com\\\\/data\\\\/attachment\\\\/common\\\\/a5\\\\/common_37_icon.jpg\\\",\\\"url\\\":\\\"http:\\\\/\\\\/bbs.xiaodian.com\\\",\\\"isrealease\\\":0},{\\\"title\\\":\\\"\\\\u9ea6\\\\u75301\\\",\\\"icon\\\":\\\"http:\\\\/\\\\/bbs.xiaodian.com\\\\/data\\\\/attachment\\\\/common\\\\/a5\\\\/common_37_icon.jpg\\\",\\\"url\\\":\\\"http:\\\\/\\\\/bbs.xiaodian.com\\\",\\\"isrealease\\\":0}]}\",\n" +
                "      \"profile_new\": \"2\",\n" +
                "      \"gzip_log\": \"g\",\n" +
                "      \"share_copy_switch\": \"1\",\n" +
                "      \"test_key_webview\": \"0\"\n" +
                "    },\n" +
                "    \"env\": \"qihe2220\",\n" +
                "    \"networkMonitorInterval\": 77760000,\n" +
                "    \"antiDNSHijack\": true,\n" +
                "    \"enableDebug\": true,\n" +
                "    \"mwp_net\": 1,\n" +
                "    \"profileNew\": \"2\",\n" +
                "    \"second_req\": {\n" +
                "      \"im\": {\n" +
                "        \"ver\": \"0\",\n" +
                "        \"url\": \"http://www.shop.example/nmapi/config/v1/im/all\",\n" +
                "        \"data\": {\n" +
                "          \"im_sensitiveWord\": {\n" +
                "            \"0\": {\n" +
                "              \"sword\": \"退货\",\n" +
                "              \"send\": \"\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 1,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"1\": {\n" +
                "              \"sword\": \"怎么退\",\n" +
                "              \"send\": \"\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 1,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"2\": {\n" +
                "              \"sword\": \"QQ\",\n" +
                "              \"send\": \"安全提醒：为保护您的信息安全，示例商城交易请使用多多沟通。\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"3\": {\n" +
                "              \"sword\": \"旺旺\",\n" +
                "              \"send\": \"安全提醒：为保护您的信息安全，示例商城交易请使用多多沟通。\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"4\": {\n" +
                "              \"sword\": \"业务员\",\n" +
                "              \"send\": \"温馨提醒：如果您受到广告骚扰，可以长按消息条发起举报\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"5\": {\n" +
                "              \"sword\": \"支付宝\",\n" +
                "              \"send\": \"如果对方有提及到财产问题，请一定核实对方身份\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"6\": {\n" +
                "              \"sword\": \"促销\",\n" +
                "              \"send\": \"如果对方有经常发送广告信息，你可以选择屏蔽该商家或用户\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"7\": {\n" +
                "              \"sword\": \"支付宝\",\n" +
                "              \"send\": \"如果对方有提及到财产问题，请一定核实对方身份\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"8\": {\n" +
                "              \"sword\": \"兼职\",\n" +
                "              \"send\": \"温馨提醒：如果您受到广告骚扰，可以长按消息条发起举报\",\n" +
                "              \"receive\": \"\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"9\": {\n" +
                "              \"sword\": \"银行卡\",\n" +
                "              \"send\": \"安全提示：示例商城支持银行卡付款，请使用在线支付。\",\n" +
                "              \"receive\": \"安全提示：如果聊天中有提及财产，请一定先核实对方身份。\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"10\": {\n" +
                "              \"sword\": \"天猫\",\n" +
                "              \"send\": \"友情提醒：在示例商城即可方便发布商品，并直接进行购买交易。\",\n" +
                "              \"receive\": \"温馨提醒：请不要相信他人离开示例商城交易，谨防被骗！\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"11\": {\n" +
                "              \"sword\": \"微店\",\n" +
                "              \"send\": \"友情提醒：在示例商城即可方便发布商品，并直接进行购买交易。\",\n" +
                "              \"receive\": \"温馨提醒：请不要相信他人离开示例商城交易，谨防被骗！\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            },\n" +
                "            \"12\": {\n" +
                "              \"sword\": \"淘宝\",\n" +
                "              \"send\": \"友情提醒：在示例商城即可方便发布商品，并直接进行购买交易。\",\n" +
                "              \"receive\": \"温馨提醒：请不要相信他人离开示例商城交易，谨防被骗！\",\n" +
                "              \"type\": 0,\n" +
                "              \"status\": 0\n" +
                "            }\n" +
                "          }\n" +
                "        }\n" +
                "      },\n" +
                "      \"mgjpf\": {\n" +
                "        \"ver\": \"0\"\n" +
                "      }\n" +
                "    },\n" +
                "    \"second_req_url\": \"nmapi/config/v1/route/get\"\n" +
                "  }\n" +
                "}";

    }
}
