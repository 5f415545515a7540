/*
 * Builds HTML font-color markup from strings, or parses such markup straight into a Spanned with
 * Html.fromHtml.
 */
package com.ixronex.utils;

import android.text.Html;
import android.text.Spanned;

public class HtmlTools {

	public static String wrapFontColor(String s, String color){
		return "<font color=\"" + color + "\">" + s + "</font>";
	}
	
	public static String wrapFontColorValue(String s, int color){
		// The int is written in decimal, so 255 gives color="255".
		return wrapFontColor(s, String.valueOf(color));
	}
	
	public static Spanned buildColoredSpanned(String color, String content, String frontText, String endText){
		// frontText and endText are parsed as HTML too, not as plain text.
		return Html.fromHtml(frontText + "<font color=\"" + color + "\">" + content + "</font>" + endText);
	}
}
