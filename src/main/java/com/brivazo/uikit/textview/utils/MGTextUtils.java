/*
 * Turns a raw string into a SpannableString for display. It first decodes a few HTML entities. It
 * then builds one alternation regex from the enabled kinds (URL, @mention, emoji, #topic) and
 * copies the text into a new buffer, putting each match's MGSpanInfo value in place of the match
 * and recording where that value lands. Spans are then set on those ranges by info type: click
 * spans and colour for links, users and topics, and images for emoji. The shorter overloads fill
 * in defaults and call the full one. Two nested spans draw short links with a lazily loaded
 * typeface over a rounded background.
 */
package com.brivazo.uikit.textview.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.brivazo.uikit.textview.MGTextView;
import com.brivazo.uikit.textview.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MGTextUtils {

    public static final String SHORT_LINK_DEFAULT = "\ue606";

    /**
     * Calls the longer overloads with short links off (isShortLink false, empty shortLink), topics
     * on and no click listener.
     */
    public static SpannableString parseMGText(Context context, String text,
                                              int textsize, boolean isUrl, boolean isAt,
                                              boolean isEmoji, boolean isClick) {
        return parseMGText(context, text, textsize, isUrl, isAt, isEmoji, isClick,false,"");
    }

    public static SpannableString parseMGText(Context context, String text,
                                              int textsize, boolean isUrl, boolean isAt,
                                              boolean isEmoji, boolean isClick, boolean isShortLink,
                                              String shortLink){
        return parseMGText(context, text,textsize,isUrl,isAt,isEmoji,isClick,isShortLink,shortLink,null);
    }

    /**
     * Always turns topic matching on; the listener is handed only to TopicSpan.
     */
    public static SpannableString parseMGText(Context context, String text,
                                              int textsize, boolean isUrl, boolean isAt,
                                              boolean isEmoji, boolean isClick, boolean isShortLink,
                                              String shortLink, MGTextView.OnMGTextClickListener clickListener) {
        return parseMGText(context,text,textsize,isUrl,isAt,isEmoji,true,isClick,isShortLink,shortLink,clickListener);
    }

	/**
	 * Returns an empty SpannableString for a null context or empty text. Otherwise the result text
	 * can differ from the input in length, because entities are decoded and every match is
	 * replaced by its MGSpanInfo value.
	 */
	public static SpannableString parseMGText(Context context, String text,
                                              int textsize, boolean isUrl, boolean isAt,
                                              boolean isEmoji, boolean isTopic, boolean isClick,
		                                      boolean isShortLink, String shortLink,
                                              MGTextView.OnMGTextClickListener clickListener) {
        SpannableString result = null;
        if (context == null || TextUtils.isEmpty(text)) {
            result = new SpannableString("");
        } else {
            // The other entities are decoded before &amp;, so "&amp;lt;" becomes the literal
            // "&lt;" rather than "<".
            text = text.replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&amp;", "&")
                    .replace("&nbsp;", " ");
            StringBuffer content = new StringBuffer();
            ArrayList<MGTextView.MGSpanInfo> spaninfos = new ArrayList<MGTextView.MGSpanInfo>();

            // An empty pattern means no enabled kind has its marker in the text, so only the
            // entity-decoded text is returned, without spans.
            String pattern = buildPatternStr(context, text, isUrl, isAt, isEmoji, isTopic);
            if (TextUtils.isEmpty(pattern)) {
                result = new SpannableString(text);
            } else {
                Pattern pat = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                Matcher matcher = pat.matcher(text);
                // shift of positions caused by replacing matches with their values
                int offset = 0;
                // sum counts original-text characters consumed so far, so after the next line it
                // equals matcher.start(). sum + offset is therefore where the match's value begins
                // in content.
                int sum = 0;
                int lastindex = 0;
                // Example: a 5-char match at index 3 whose value is 3 chars long gets start 3 and
                // leaves offset at -2. A later match at original index 20 then gets start 18. Each
                // loop copies the plain text before the match and then the value.
                while (matcher.find()) {
                    content.append(text.substring(lastindex, matcher.start()));
                    sum += matcher.start() - lastindex;
                    MGTextView.MGSpanInfo info =
                            new MGTextView.MGSpanInfo(sum + offset, matcher.group(),
							        isShortLink, shortLink);

                    spaninfos.add(info);
                    int groupLength = matcher.group() != null ? matcher.group().length() : 0;
                    int valueLength = info != null && info.getValue() != null ? info.getValue().length() : 0;
                    offset += valueLength - groupLength;
                    if (info != null && info.getValue() != null) {
                        content.append(info.getValue());
                    }
                    if(matcher.group() != null) {
                        sum += matcher.group().length();
                    }
                    lastindex = matcher.end();
                }
                // Copies the text after the last match, or the whole text when nothing matched.
                content.append(text.substring(lastindex));
                SpannableStringBuilder builder = new SpannableStringBuilder(content.toString());
                // Span ranges come from each info's getStart and getEnd, which refer to the
                // rewritten content, not to the input text.
                for (MGTextView.MGSpanInfo info : spaninfos) {
                    switch (info.getType()) {
                        case 1: // link
                            if(isClick){
                                // The short-link typeface is added only when clicks are on and the
                                // font loaded. A null typeface just skips that span.
                                if(isShortLink && !TextUtils.isEmpty(shortLink)){
                                    Typeface tp = getShortLinkTypeFace(context);
                                    if(tp != null) {
                                        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(tp);
                                        if(typefaceSpan != null){
                                            builder.setSpan(typefaceSpan, info.getStart(), info.getEnd(),
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        }
                                    }
                                }
                                builder.setSpan(new MGTextView.LinkSpan(context, info.getLink()),
                                        info.getStart(), info.getEnd(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // With a non-empty shortLink, link ranges get a rounded background
                            // instead of the red colour. This happens whether or not clicks are
                            // on. The corners are 3dp and the background scale is 1.0.
                            if(isShortLink && !TextUtils.isEmpty(shortLink)){
                                // short links are drawn over a rounded background
                                builder.setSpan(new RelativeSizeSpan(1.0f), info.getStart(),
                                        info.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new RoundedReplacementSpan(context, context.getResources().getColor(R.color.short_link_bg),
                                        context.getResources().getColor(R.color.short_link_text), 3, 3, 1.0f),
                                        info.getStart(), info.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }else {
                                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.official_red)), info.getStart(),
                                        info.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            break;
                        case 0: // user
                            if(isClick){
                                builder.setSpan(new MGTextView.UserSpan(context, info.getValue()), info.getStart(), info.getEnd(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.official_red)), info.getStart(),
                                    info.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 3: // topic
                            if(isClick){
                                builder.setSpan(new MGTextView.TopicSpan(context, info.getValue(), clickListener), info.getStart(), info.getEnd(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.official_red)), info.getStart(),
                                    info.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case 2: // emoji
                            // A result of -1 means the name is not known, so the matched text
                            // stays as plain text.
                            int emojiResId = EmojiManager
                                    .getInstance(context.getApplicationContext()).getEmojiResId(
                                            info.getValue());
                            if (emojiResId != -1) {
                                // Emoji are drawn 20% larger than the text size, truncated. For
                                // example, textsize 40 gives 48px squares.
                                int size = (int) (textsize * 1.2f);
                                Drawable drawable = context.getResources().getDrawable(
                                        emojiResId);
                                if (drawable != null) {
                                    // ImageSpan needs bounds set on the drawable, or it has no
                                    // size to draw.
                                    drawable.setBounds(0, 0, size, size);
                                    builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                                            info.getStart(), info.getEnd(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                            break;
                    }
                }
                result = SpannableString.valueOf(builder);
            }
        }
        return result;
    }
	
	/**
	 * Adds each kind only when it is enabled and the text contains its marker. Each alternative
	 * ends with "|". At the same start position the earlier alternative wins, and find always
	 * takes the leftmost match.
	 */
	private static String buildPatternStr(Context context, String text, boolean isUrl,
            boolean isAt, boolean isEmoji, boolean isTopic) {
        StringBuilder patternsb = new StringBuilder();
        
        if (isUrl && text.contains("://")) {
            patternsb.append("([A-Za-z]+://[A-Za-z0-9./?=&#%:@_\\-]+( ?))|");
        }

        if (isAt && text.contains("@")) {
            // A mention is '@' followed by one or more characters other than space, '@', tab or
            // newline, plus one optional trailing space.
            patternsb.append("(@[^ @\t\n]+( ?))|");
        }

        if (isEmoji && text.contains("[") && text.contains("]")) {
            patternsb.append(EmojiManager.getInstance(context.getApplicationContext())
                    .buildEmojiPattern());
            patternsb.append("|");
        }
        
        if (isTopic && text.contains("#")) {
            // A topic is '#', then one or more characters that are neither a backslash nor '#',
            // then a closing '#'.
            patternsb.append("#([^\\\\#]+)#|");
        }
        
        String pattern = patternsb.toString();
        // Removes the trailing "|". An empty builder stays empty, which the caller treats as "no
        // pattern".
        return pattern.length() > 0 ? pattern.substring(0, pattern.length() - 1) : pattern;
    }
	
	/**
	 * Static, so it is shared by every call and loaded on first need. When loading fails,
	 * MGTypefaceUtils has cached null, so later calls return null again without trying to create
	 * the font.
	 */
	private static Typeface mShortLinkTypeFace;

	private static Typeface getShortLinkTypeFace(Context context){
		if(mShortLinkTypeFace == null){
			mShortLinkTypeFace =  MGTypefaceUtils.load(context.getAssets(), "fonts/Link.ttf");
		}
		return mShortLinkTypeFace;
	}

    /**
     * Applies a typeface, faking bold and italic styles the typeface lacks.
     */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        /**
         * @param typeface the typeface to apply
         */
        public CustomTypefaceSpan(final Typeface typeface) {
            this.typeface = typeface;
        }

        /**
         * Drawing and measuring apply the same typeface, so measured widths match what is drawn.
         */
        @Override
        public void updateDrawState(final TextPaint ds) {
            apply(ds);
        }

        @Override
        public void updateMeasureState(final TextPaint paint) {
            apply(paint);
        }

        /**
         * Fakes only the style bits the old paint has and the new typeface lacks. For example, an
         * old BOLD_ITALIC (3) with an ITALIC (2) typeface gives fakeStyle 1, so only fake bold is
         * set. A paint with no typeface counts as style 0 and fakes nothing.
         */
        private void apply(final Paint paint) {
            final Typeface oldTypeface = paint.getTypeface();
            final int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
            final int fakeStyle = oldStyle & ~typeface.getStyle();

            if ((fakeStyle & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }

            if ((fakeStyle & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }

            paint.setTypeface(typeface);
        }
    }

    /**
     * Draws the span's text over a rounded rectangle, keeping the width of the replaced text.
     */
     public static class RoundedReplacementSpan extends ReplacementSpan {
        /**
         * These rects are reused on every draw call, so drawing allocates no new rects.
         */
        private RectF mRectBg = new RectF();
        private Rect mTextBounds = new Rect();

        private final Context mContext;
        private final int mBgColor;
        private final int mTextColor;
        private final int mRx;
        private final int mRy;
        private final float mScale;


         /**
         * @param context context
         * @param rx rounded x corner, in dp
         * @param ry rounded y corner, in dp
		 * @param scale background height relative to the line height
         */
        public RoundedReplacementSpan(Context context, int bgColor, int textColor, int rx, int ry, float scale) {
            mContext = context;
            mBgColor = bgColor;
            mTextColor = textColor;

            final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            // Corner radii are converted from dp to px once and truncated. For example, 3dp at
            // density 2.0 gives 6px.
            mRx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rx, metrics);
            mRy = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ry, metrics);
            mScale = scale;
        }

         /**
          * Reports the width of the replaced text, measured with the TextView's paint.
          */
         @Override
         public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
             // fm is left untouched, so the span keeps the line's normal height. Its width equals
             // the width of the original text.
             return Math.round(paint.measureText(text, start, end));
         }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
             // measure the original text to be replaced
            RectF rect = getRectBg();
            // Starts from the full line box, top to bottom, as wide as the measured text.
            rect.set(x, top, x + paint.measureText(text, start, end), bottom);

            final float height = rect.height()*mScale;
            final float centerY = rect.centerY();
            // Scales the height about the line's centre. With scale 1.0 the box is unchanged.
            rect.top = centerY - height/2;
            rect.bottom = rect.top + height;

            // move the background so it is centred on the text bounds
            Rect textBounds = getRectTextBounds();
            paint.getTextBounds(text.toString(), start, end, textBounds);
            // getTextBounds measures relative to a baseline at 0, so the offset moves the bounds
            // to the drawn position.
            textBounds.offset((int)x, y);
            final float centerY2 = textBounds.centerY();
            // Moves the box so its centre matches the glyph centre. Example: a line from 0 to 40
            // has centre 20. Glyph bounds from 12 to 34 have centre 23, so the box moves down 3 to
            // span 3 to 43.
            rect.top += centerY2 - centerY;
            rect.bottom += centerY2 - centerY;

            // only draw the background when it has an area
            if (rect.width() > 0 && rect.height() > 0) {
                paint.setColor(mBgColor);
                canvas.drawRoundRect(rect, mRx, mRy, paint);
            }

            paint.setColor(mTextColor);
            canvas.drawText(text, start, end, x, y, paint);
        }

         private RectF getRectBg(){
             if(null == mRectBg){
                 mRectBg = new RectF();
             }
             return mRectBg;
         }

         private Rect getRectTextBounds(){
             if(null == mTextBounds){
                 mTextBounds = new Rect();
             }
             return mTextBounds;
         }
     }


}
