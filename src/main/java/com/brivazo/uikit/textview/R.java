package com.brivazo.uikit.textview;

public final class R {
    public static final class array {
        public static final int default_emo_phrase = 2131427330;
    }

    public static final class attr {
        public static final int minTextSize = 2130772014;
        public static final int precision = 2130772015;
        public static final int sizeToFit = 2130772016;
    }

    public static final class color {
        public static final int official_red = 2131492954;
        public static final int short_link_bg = 2131492978;
        public static final int short_link_bg_selected = 2131492979;
        public static final int short_link_text = 2131492980;
    }

    public static final class drawable {
        public static final int im_e0 = 2130837732;
        public static final int im_e1 = 2130837733;
        public static final int im_e10 = 2130837734;
        public static final int im_e11 = 2130837735;
        public static final int im_e12 = 2130837736;
        public static final int im_e13 = 2130837737;
        public static final int im_e14 = 2130837738;
        public static final int im_e15 = 2130837739;
        public static final int im_e16 = 2130837740;
        public static final int im_e17 = 2130837741;
        public static final int im_e18 = 2130837742;
        public static final int im_e19 = 2130837743;
        public static final int im_e2 = 2130837744;
        public static final int im_e20 = 2130837745;
        public static final int im_e21 = 2130837746;
        public static final int im_e22 = 2130837747;
        public static final int im_e23 = 2130837748;
        public static final int im_e24 = 2130837749;
        public static final int im_e25 = 2130837750;
        public static final int im_e26 = 2130837751;
        public static final int im_e27 = 2130837752;
        public static final int im_e28 = 2130837753;
        public static final int im_e29 = 2130837754;
        public static final int im_e3 = 2130837755;
        public static final int im_e30 = 2130837756;
        public static final int im_e31 = 2130837757;
        public static final int im_e32 = 2130837758;
        public static final int im_e33 = 2130837759;
        public static final int im_e34 = 2130837760;
        public static final int im_e35 = 2130837761;
        public static final int im_e36 = 2130837762;
        public static final int im_e37 = 2130837763;
        public static final int im_e38 = 2130837764;
        public static final int im_e39 = 2130837765;
        public static final int im_e4 = 2130837766;
        public static final int im_e40 = 2130837767;
        public static final int im_e41 = 2130837768;
        public static final int im_e42 = 2130837769;
        public static final int im_e43 = 2130837770;
        public static final int im_e44 = 2130837771;
        public static final int im_e45 = 2130837772;
        public static final int im_e5 = 2130837773;
        public static final int im_e6 = 2130837774;
        public static final int im_e7 = 2130837775;
        public static final int im_e8 = 2130837776;
        public static final int im_e9 = 2130837777;
    }

    public static final class string {
        public static final int app_name = 2131099738;
    }

    public static final class styleable {
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int[] AutofitTextView = new int[]{2130772014, 2130772015, 2130772016};
    }
}
