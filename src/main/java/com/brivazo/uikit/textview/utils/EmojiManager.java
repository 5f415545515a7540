package com.brivazo.uikit.textview.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Emoji written in text as "[name]": the drawable of the app named like the emoji ("[smile]" ->
 * drawable "emoji_smile"), -1 when the app has none.
 */
public class EmojiManager {
    private static EmojiManager sInstance;

    private final Context mContext;

    private EmojiManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized EmojiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiManager(context);
        }
        return sInstance;
    }

    /** The regex alternative that matches one emoji. */
    public String buildEmojiPattern() {
        return "(\\[[A-Za-z0-9_]+\\])";
    }

    public int getEmojiResId(String emoji) {
        if (TextUtils.isEmpty(emoji) || emoji.length() < 3) {
            return -1;
        }
        String name = "emoji_" + emoji.substring(1, emoji.length() - 1).toLowerCase();
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id == 0 ? -1 : id;
    }
}
