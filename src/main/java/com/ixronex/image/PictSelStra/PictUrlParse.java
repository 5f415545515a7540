/*
 * Splits an image URL into its original-image part and an optional small-image suffix, using a
 * regular expression whose first match is the _key_WxH.ext segment, optionally followed by
 * _WxH[.params].ext. The constructor does all the work. Failures only clear a flag and leave
 * defaults such as -1 sizes, so callers check isValid() before reading oriPath, the sizes,
 * oriFormat or pictUrlPost.
 */
package com.ixronex.image.PictSelStra;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PictUrlParse {

    //规则图之正则表达式: "_key_宽x高.格式",后面可带 "_宽x高[.参数].格式"
    private final String URL_REX = "_[a-zA-Z0-9]{18,37}_\\d+x\\d+\\.[a-zA-Z]+(_\\d+x\\d+(\\.\\S+){0,1}\\.[a-zA-Z]+){0,1}";
    Pattern pattern = Pattern.compile(URL_REX);
    Pattern p = Pattern.compile("[a-zA-Z0-9]{18,37}");

    //======= pictUrl的解析结果
    //post词条(图片url去掉原始图后缀)
    public PictUrlPost pictUrlPost = null;

    //原始大图的path前缀,大图Url去掉小图后缀
    public String oriPath = "";
    //只有原图,没有小图后缀
    public boolean ifOnlyOriPath = false;


    //输入的整个字符串
    //orgImageUrl/fullPath
    public String fullPath = "";

    public int oriWidth = -1;
    public int oriHeight = -1;
    public String oriFormat = "";

    //标记
    private boolean isValid = true;

    /**
     * 两种url规则:
     * 1. 仅有原图: ..._key_宽x高.格式
     * 2. 原图后用"_"追加小图后缀: ..._key_宽x高.格式_宽x高.切图方式.质量.格式
     */
    public PictUrlParse(String fullPath) {
        //基本错误纠正
        if (fullPath == null || fullPath.length() == 0) {
            this.fullPath = "";
            setInvalid();
            return;
        }

        this.fullPath = fullPath;

        //======= pictUrl的解析结果
        try {
            String cdnKey = matchCDNKey(fullPath);

            if (null != cdnKey && !"".equals(cdnKey)) {
                //分割结果: "", key, 宽x高.格式, [小图后缀]
                String[] splits = cdnKey.split("_");
                // Three parts means no suffix: oriPath is the whole input, including any text
                // after the match, and pictUrlPost is an empty post that isValid() ignores in this
                // case.
                if (splits.length == 3) {
                    ifOnlyOriPath = true;
                    this.oriPath = this.fullPath;
                    parseOriPathSize(splits[2]);
                    pictUrlPost = new PictUrlPost("");//只有原始图没有post信息
                    if (!isMatch(splits[1]))
                        isValid = false;
                } else {
                    ifOnlyOriPath = false;
                    // Takes the text before the first occurrence of the match plus _key_WxH.ext,
                    // dropping the suffix and anything after it; e.g.
                    // .../a_<key>_800x600.jpg_360x999.s.81.webp gives .../a_<key>_800x600.jpg and
                    // post 360x999.s.81.webp.
                    this.oriPath = this.fullPath.substring(0, this.fullPath.indexOf(cdnKey)) + "_" + splits[1] + "_" + splits[2];
                    parseOriPathSize(splits[2]);
                    pictUrlPost = new PictUrlPost(splits[3]);//only post
                    if (!isMatch(splits[1]))
                        isValid = false;
                }
                // Sizes are still -1 here when parseOriPathSize failed.
                if (oriWidth < 0 || oriHeight < 0) {
                    setInvalid();
                }
            } else {
                setInvalid();
            }
        } catch (Exception e) {
            setInvalid();
        }

    }

    //判断字符串
    private boolean isMatch(String inputStr) {
        Matcher m = p.matcher(inputStr);
        return m.find();
    }


    /**
     * 对url进行正则拆分,拿到第一个匹配的cdn key部分
     */
    private String matchCDNKey(String fullPath) {

        Matcher matcher = pattern.matcher(fullPath);
        String key = null;
        // Only the first match is used; with none, null is returned and the constructor marks the
        // parse invalid.
        while (matcher.find()) {
            key = matcher.group(0);
            break;
        }
        return key;
    }

    /**
     * 分割宽度高度
     */
    void parseOriPathSize(String key) {
        if (key == null) {
            setInvalid();
            return;
        }
        // e.g. 800x600.jpg gives format jpg, width 800 and height 600; a part with other than one
        // dot is rejected, and digits beyond int range throw and are caught.
        String[] keys = key.split("\\.");

        if (keys.length != 2) {
            setInvalid();
            return;
        }

        oriFormat = keys[1];

        String[] sizes = keys[0].split("x");
        if (sizes.length < 2) {
            setInvalid();
            return;
        }

        try {
            oriWidth = Integer.valueOf(sizes[0]);
            oriHeight = Integer.valueOf(sizes[1]);
        } catch (Exception e) {
            setInvalid();
        }
    }

    public void setInvalid() {
        isValid = false;
    }


    public boolean isValid() {
        // A URL without suffix is judged on the parse flag alone; one with a suffix also needs a
        // valid post.
        if (ifOnlyOriPath) {
            return isValid;
        }
        return isValid && pictUrlPost.isPostValid();
    }

    @Override
    public String toString() {
        return "PictUrlParse{" +
                "fullPath='" + fullPath + '\'' +
                ", pictUrlPost=" + pictUrlPost +
                ", oriPath='" + oriPath + '\'' +
                ", ifOnlyOriPath=" + ifOnlyOriPath +
                ", oriWidth=" + oriWidth +
                ", oriHeight=" + oriHeight +
                ", isValid=" + isValid +
                '}';
    }
}
