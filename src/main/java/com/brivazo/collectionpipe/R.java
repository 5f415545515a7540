package com.brivazo.collectionpipe;

public final class R {
    public static final class styleable {
        public static final int MGJToastStyle_android_background = 3;
        public static final int MGJToastStyle_android_textColor = 2;
        public static final int MGJToastTheme_mgjToastStyle = 0;

        public static final int[] MGJToastStyle = {
                16842754, 16842901, 16842904,
                16842964
        };
        public static final int[] MGJToastTheme = {
                R.attr.mgjToastStyle
        };
    }

    public static final class style {
        public static final int MGJToastStyleDefault = 0x7f0800b1;
        public static final int MGJToastThemeDefault = 0x7f0800b2;
    }

    public static final class drawable {
        public static final int toast_bg = 0x7f020211;
    }

    public static final class attr {
        public static final int mgjToastStyle = 0x7f010073;
    }
}
