package com.brivazo.hotpatchlib;

public final class R {

    public static final class drawable {
        public static final int toast_bg = 0x7f020211;
    }

    public static final class string {
        public static final int app_name = 0x7f06005a;
    }
}
