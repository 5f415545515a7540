package com.ixronex.utils;

public final class R {
    public static final class attr {
        public static final int mgjToastStyle=0x7f010073;
    }
    public static final class drawable {
        public static final int toast_bg=0x7f020211;
    }
    public static final class mipmap {
        public static final int error=0x7f030003;
        public static final int mark=0x7f030006;
        public static final int right=0x7f030009;
    }
    public static final class style {
        public static final int MGJToastStyleDefault=0x7f0800b1;
        public static final int MGJToastThemeDefault=0x7f0800b2;
    }
    public static final class styleable {
        public static final int[] MGJToastStyle={
            0x01010002, 0x01010095, 0x01010098, 0x010100d4
        };
        public static final int MGJToastStyle_android_background=3;
        public static final int MGJToastStyle_android_icon=0;
        public static final int MGJToastStyle_android_textColor=2;
        public static final int MGJToastStyle_android_textSize=1;
        public static final int[] MGJToastTheme={
            0x7f010073
        };
        public static final int MGJToastTheme_mgjToastStyle=0;
    }
}
