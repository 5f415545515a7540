/*
 * Parses the small-image suffix of an image URL, such as 360x999.s.81.webp, into an output format,
 * a quality and a PictUrlPostKey of width, height and crop property, and compares keys by width.
 * PictUrlPost splits the suffix on x, dots and spaces and fills defaults for missing pieces. It
 * then passes WxH.cut to PictUrlPostKey, which stores any non-square size with height 999.
 * Validity is a flag set while parsing and combined with the key's own flag, and setWidthAndHeight
 * can later change a key in place and rebuild its keyString.
 */
package com.ixronex.image.PictSelStra;

// Post 词条类，负责解析处理后缀(_145x100.png.webp)
public class PictUrlPost {
    /**
     * Quality used when the suffix has three or four pieces, i.e. no quality part.
     */
    public static final int DefaultQuality = 81;
    /**
     * Crop property filled in when the suffix has only size and format.
     */
    public static final String DefaultCutProp = "NNNNN";


    //=================== output param  输出参数
    public String format = "";
    int qualit = -1;

    //===================contained classes  嵌套类处理
    PictUrlPostKey pictUrlPostKey = PictUrlPostKey.InvalidKey;
    boolean isPostValid = true;

    /**
     * Suffix text as found in the URL; getCompUrlWithNoWidth appends it after oriPath to rebuild a
     * URL.
     */
    public String OriPostString = "";

    //====================== public method  公有方法
    public PictUrlPost(String OriPostString) {
        this.OriPostString = OriPostString;//cdn后的删掉，剩下的后缀
        if (this.OriPostString == null || this.OriPostString.length() == 0) {
            this.isPostValid = false;
        } else {
            parseCompInfo();
        }
    }

    public PictUrlPost(String compInfoString, String oriPostString) {
        this.OriPostString = compInfoString;
        if (this.OriPostString == null || this.OriPostString.length() == 0) {
            this.isPostValid = false;
        } else {
            parseCompInfo();
        }
        // Parsing used compInfoString, but OriPostString now holds oriPostString, so toString and
        // clone() see the second string and clone() parses that one.
        this.OriPostString = oriPostString;
    }


    @Override
    public PictUrlPost clone() {
        // Reparses OriPostString, so a key changed through setWidthAndHeight is not carried into
        // the copy.
        return new PictUrlPost(this.OriPostString);
    }

    //解析后缀,如 100x200.jpg、100x200.s.png、100x200.s.82.png
    void parseCompInfo() {
        try {
            // Splits on x, space or dot: 360x999.s.81.webp gives 360, 999, s, 81, webp, the
            // five-piece case, and 120x120.jpg gives three.
            String[] figAndFormat = OriPostString.split("[x \\.]");
            if (figAndFormat.length == 3) {//120x120.jpg
                String key = figAndFormat[0] + "x" + figAndFormat[1] + "." + DefaultCutProp;
                this.pictUrlPostKey = new PictUrlPostKey(key);
                this.qualit = DefaultQuality;
                this.format = figAndFormat[2];
                this.isPostValid = true;
            } else if (figAndFormat.length == 4) {//120x92.s.png
                String key = figAndFormat[0] + "x" + figAndFormat[1] + "." + figAndFormat[2];//100x200.m
                this.pictUrlPostKey = new PictUrlPostKey(key);
                this.qualit = DefaultQuality;
                this.format = figAndFormat[3];
                this.isPostValid = true;
            } else if (figAndFormat.length == 5) {//120x200.s.82.png  ----有质量参数
                String key = figAndFormat[0] + "x" + figAndFormat[1] + "." + figAndFormat[2];
                this.pictUrlPostKey = new PictUrlPostKey(key);
                // A non-numeric quality throws and is caught below, marking the post invalid.
                this.qualit = Integer.parseInt(figAndFormat[3]);
                this.format = figAndFormat[4];
                this.isPostValid = true;
            } else {
                this.isPostValid = false;
            }

            // Catches keys whose width or height did not parse as numbers.
            if (this.pictUrlPostKey != null && !this.pictUrlPostKey.IsValid()) {
                this.isPostValid = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            this.isPostValid = false;
        }

    }

    @Override
    public String toString() {
        return "PictUrlPost{" +
                "format='" + format + '\'' +
                ", qualit=" + qualit +
                ", pictUrlPostKey=" + pictUrlPostKey +
                ", isPostValid=" + isPostValid +
                ", OriPostString='" + OriPostString + '\'' +
                '}';
    }


    public boolean isPostValid() {
        // Needs both the post's flag and its key's flag.
        return (pictUrlPostKey != null && isPostValid && pictUrlPostKey.IsValid());
    }

    public int getQualit() {
        return qualit;
    }

    public String getFormat() {
        return format;
    }

    public PictUrlPostKey getPictUrlPostKey() {
        return pictUrlPostKey;
    }



    /**
     * 词条KEY，定义为 宽x高.切图方式 比如400x400.0
     * 类比宽高
     */
    public static class PictUrlPostKey {
        public static final PictUrlPostKey InvalidKey = new PictUrlPostKey("0x0");
        /**
         * Maximum relative width difference for ifMatch; the comparison is strict.
         */
        public static final double DiffRate = 0.2;//diff 20%

        int compWidth = -1;
        int compHeight = -1;
        public String cutProp = "";
        boolean isValid = true;
        public String keyString = "";

        public PictUrlPostKey(String keyString) {
            if (keyString == null || keyString.length() == 0) {
                this.isValid = false;
            } else {
                this.keyString = keyString;
                ParseKey();
            }
        }

        @Override
        public PictUrlPostKey clone() {
            return new PictUrlPostKey(this.keyString);
        }

        //解析宽、高、切图方式
        void ParseKey() {
            try {
                // e.g. 400x300.s gives width 400, height 999 by the rule below and cut s, while
                // 400x400.s keeps 400x400; anything other than three pieces is invalid.
                String[] widthAndHeight = keyString.split("[x \\.]");//按x或.或空格分割
                if (widthAndHeight != null && widthAndHeight.length == 3) {
                    compWidth = Integer.parseInt(widthAndHeight[0]);
                    compHeight = Integer.parseInt(widthAndHeight[1]);
                    if (compWidth != compHeight) {
                        compHeight = 999;//宽高不等时按自适应处理,高度记为999
                    }
                    cutProp = widthAndHeight[2];

                    this.isValid = true;
                } else {
                    this.isValid = false;
                }
            } catch (Throwable e) {
                this.isValid = false;
            }
        }

        public int getCompHeight() {
            return compHeight;
        }

        public int getCompWidth() {
            return compWidth;
        }

        public String getCutProp() {
            return cutProp;
        }


        public boolean setWidthAndHeight(int width, int height) {
            boolean ret = false;
            // Applies only to a valid key with both sides positive and reports whether it did; the
            // 999 rule is not applied here, so 360x200 stays 360x200.
            if (this.IsValid() && width > 0 && height > 0) {
                this.compHeight = height;
                this.compWidth = width;
                this.keyString = this.compWidth + "x" + this.compHeight + "." + this.cutProp;
                ret = true;
            }
            return ret;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PictUrlPostKey that = (PictUrlPostKey) o;

            // Equality and hashCode use width, height and cutProp only, so keys from different
            // strings with the same parsed values are equal.
            if (compWidth != that.compWidth) return false;
            if (compHeight != that.compHeight) return false;

            return cutProp != null ? cutProp.equals(that.cutProp) : that.cutProp == null;
        }

        @Override
        public int hashCode() {
            int result = compWidth;
            result = 31 * result + compHeight;
            result = 31 * result + (cutProp != null ? cutProp.hashCode() : 0);
            return result;
        }

        public boolean IsValid() {
            return isValid;
        }

        @Override
        public String toString() {
            return "PictUrlPostKey{" +
                    "compHeight=" + compHeight +
                    ", compWidth=" + compWidth +
                    ", cutProp='" + cutProp + '\'' +
                    ", isValid=" + isValid +
                    ", key='" + keyString + '\'' +
                    '}';
        }


        //宽度相差在DiffRate以内即算匹配
        public boolean ifMatch(PictUrlPostKey picUrlPostKey) {
            if (!(this.IsValid() && picUrlPostKey.IsValid())) {
                return false;
            }
            if (compWidth <= 0 || compHeight <= 0) {
                return false;
            }
            // e.g. with this width 400, 460 gives 0.15 and matches, while 480 gives exactly 0.2
            // and does not; heights and cut properties are not compared.
            double widthDiffRate = Math.abs(((double) picUrlPostKey.compWidth) / compWidth - 1);
            if (widthDiffRate < PictUrlPostKey.DiffRate) {
                return true;
            }
            return false;
        }
    }


}
