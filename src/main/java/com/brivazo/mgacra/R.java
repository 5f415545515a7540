package com.brivazo.mgacra;

public final class R {
    public static final class string {
	public static final int app_name = 0x7f06005a;
    }

    public static final class mipmap {
	public static final int ic_launcher = 0x7f030004;
    }

    public static final class color {
	public static final int colorAccent = 0x7f0c0016;
	public static final int colorPrimary = 0x7f0c0017;
	public static final int colorPrimaryDark = 0x7f0c0018;
    }
}
