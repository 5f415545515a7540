package com.brivazo.mgdialog;

public final class R {
    public static final class attr {
        public static final int dialogButtonStyle = 0x7f01006c;
        public static final int dialogEditTextStyle = 0x7f01006d;
        public static final int dialogNegativeBg = 0x7f010070;
        public static final int dialogNegativeTextColor = 0x7f01006e;
        public static final int dialogPositiveBg = 0x7f010071;
        public static final int dialogPositiveTextColor = 0x7f01006f;
        public static final int dialogTextBodyStyle = 0x7f01006b;
        public static final int dialogTitleStyle = 0x7f01006a;
        public static final int mgjDialogStyle = 0x7f010072;
    }
    public static final class color {
        public static final int color_cccccc = 0x7f0c0028;
        public static final int color_f1f1f1 = 0x7f0c002d;
        public static final int dialog_negative_text_color = 0x7f0c00a0;
        public static final int dialog_positive_text_color = 0x7f0c00a1;
        public static final int transparent = 0x7f0c007a;
    }
    public static final class drawable {
        public static final int dialog_bg = 0x7f02007e;
        public static final int dialog_btn_bg = 0x7f02007f;
        public static final int dialog_divider_vertical = 0x7f020082;
        public static final int dialog_edit_bg = 0x7f020083;
        public static final int dialog_edit_cursor = 0x7f020084;
    }
    public static final class id {
        public static final int content = 0x7f0d0108;
        public static final int dialog_edit = 0x7f0d03a5;
        public static final int negativeButton = 0x7f0d03d1;
        public static final int positiveButton = 0x7f0d03d2;
        public static final int subTitle = 0x7f0d03d0;
        public static final int title = 0x7f0d005f;
    }
    public static final class layout {
        public static final int view_dialog = 0x7f040125;
        public static final int view_dialog_edit = 0x7f040126;
    }
    public static final class style {
        public static final int MGJDialogButton = 0x7f0800ab;
        public static final int MGJDialogDefault = 0x7f0800ac;
        public static final int MGJDialogEditText = 0x7f0800ad;
        public static final int MGJDialogText = 0x7f0800ae;
        public static final int MGJDialogText_Body = 0x7f0800af;
        public static final int MGJDialogText_Title = 0x7f0800b0;
    }
    public static final class styleable {
        public static final int[] MGJDialog = { 0x01010054, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d };
        public static final int MGJDialog_android_windowBackground = 0;
        public static final int MGJDialog_dialogButtonStyle = 3;
        public static final int MGJDialog_dialogEditTextStyle = 4;
        public static final int MGJDialog_dialogTextBodyStyle = 2;
        public static final int MGJDialog_dialogTitleStyle = 1;
        public static final int[] MGJDialogButton = { 0x01010095, 0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071 };
        public static final int MGJDialogButton_android_textSize = 0;
        public static final int MGJDialogButton_dialogNegativeBg = 3;
        public static final int MGJDialogButton_dialogNegativeTextColor = 1;
        public static final int MGJDialogButton_dialogPositiveBg = 4;
        public static final int MGJDialogButton_dialogPositiveTextColor = 2;
        public static final int[] MGJDialogEditText = { 0x01010095, 0x01010098, 0x0101009a, 0x010100d4, 0x01010362 };
        public static final int MGJDialogEditText_android_background = 3;
        public static final int MGJDialogEditText_android_textColor = 1;
        public static final int MGJDialogEditText_android_textColorHint = 2;
        public static final int MGJDialogEditText_android_textCursorDrawable = 4;
        public static final int MGJDialogEditText_android_textSize = 0;
        public static final int[] MGJDialogStyle = { 0x7f010072 };
        public static final int MGJDialogStyle_mgjDialogStyle = 0;
        public static final int[] MGJDialogTextBody = { 0x01010095, 0x01010098, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9 };
        public static final int MGJDialogTextBody_android_paddingBottom = 5;
        public static final int MGJDialogTextBody_android_paddingLeft = 2;
        public static final int MGJDialogTextBody_android_paddingRight = 4;
        public static final int MGJDialogTextBody_android_paddingTop = 3;
        public static final int MGJDialogTextBody_android_textColor = 1;
        public static final int MGJDialogTextBody_android_textSize = 0;
        public static final int[] MGJDialogTitle = { 0x01010095, 0x01010098, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9 };
        public static final int MGJDialogTitle_android_paddingBottom = 5;
        public static final int MGJDialogTitle_android_paddingLeft = 2;
        public static final int MGJDialogTitle_android_paddingRight = 4;
        public static final int MGJDialogTitle_android_paddingTop = 3;
        public static final int MGJDialogTitle_android_textColor = 1;
        public static final int MGJDialogTitle_android_textSize = 0;
    }
}
