package com.ixronex.image;

public final class R {

	public static final class attr {
		/**
		 * 浮层的drawable
		 */
		public static final int cover = 0x7f01016a;
		/**
		 * toast 的style
		 */
		public static final int mgjToastStyle = 0x7f010073;
	}

	public static final class drawable {
		public static final int toast_bg = 0x7f020211;
	}

	public static final class mipmap {
		public static final int error = 0x7f030003;
		public static final int mark = 0x7f030006;
		public static final int right = 0x7f030009;
		public static final int watermark_big = 0x7f030019;
		public static final int watermark_small = 0x7f03001a;
	}

	public static final class string {
		public static final int app_name = 0x7f06005a;
	}

	public static final class style {
		public static final int MGJToastStyleDefault = 0x7f0800b1;
		public static final int MGJToastThemeDefault = 0x7f0800b2;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a MGJToastStyle.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #MGJToastStyle_android_background com.ixronex.image:android_background}</code></td></tr>
		 * <tr><td><code>{@link #MGJToastStyle_android_icon com.ixronex.image:android_icon}</code></td></tr>
		 * <tr><td><code>{@link #MGJToastStyle_android_textColor com.ixronex.image:android_textColor}</code></td></tr>
		 * <tr><td><code>{@link #MGJToastStyle_android_textSize com.ixronex.image:android_textSize}</code></td></tr>
		 * </table>
		 * @see #MGJToastStyle_android_background
		 * @see #MGJToastStyle_android_icon
		 * @see #MGJToastStyle_android_textColor
		 * @see #MGJToastStyle_android_textSize
		 */
		public static final int[] MGJToastStyle = {
			0x01010002, 0x01010095, 0x01010098, 0x010100d4
		};
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#background}
		 * attribute's value can be found in the {@link #MGJToastStyle} array.
		 *
		 * @attr name android:background
		 */
		public static final int MGJToastStyle_android_background = 3;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#icon}
		 * attribute's value can be found in the {@link #MGJToastStyle} array.
		 * @attr name android:icon
		 */
		public static final int MGJToastStyle_android_icon = 0;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#textColor}
		 * attribute's value can be found in the {@link #MGJToastStyle} array.
		 * @attr name android:textColor
		 */
		public static final int MGJToastStyle_android_textColor = 2;
		/**
		 * <p>This symbol is the offset where the {@link android.R.attr#textSize}
		 * attribute's value can be found in the {@link #MGJToastStyle} array.
		 * @attr name android:textSize
		 */
		public static final int MGJToastStyle_android_textSize = 1;
		/**
		 * Attributes that can be used with a MGJToastTheme.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #MGJToastTheme_mgjToastStyle com.ixronex.image:mgjToastStyle}</code></td></tr>
		 * </table>
		 * @see #MGJToastTheme_mgjToastStyle
		 */
		public static final int[] MGJToastTheme = {
			0x7f010073
		};
		/**
		 * <p>This symbol is the offset where the {@link com.ixronex.image.R.attr#mgjToastStyle}
		 * attribute's value can be found in the {@link #MGJToastTheme} array.
		 * @attr name com.ixronex.image:mgjToastStyle
		 */
		public static final int MGJToastTheme_mgjToastStyle = 0;
		/**
		 * Attributes that can be used with a WebImageViewWithCover.
		 * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #WebImageViewWithCover_cover com.ixronex.image:cover}</code></td></tr>
		 * </table>
		 * @see #WebImageViewWithCover_cover
		 */
		public static final int[] WebImageViewWithCover = {
			0x7f01016a
		};
		/**
		 * <p>This symbol is the offset where the {@link com.ixronex.image.R.attr#cover}
		 * attribute's value can be found in the {@link #WebImageViewWithCover} array.
		 * @attr name com.ixronex.image:cover
		 */
		public static final int WebImageViewWithCover_cover = 0;
	}
}
