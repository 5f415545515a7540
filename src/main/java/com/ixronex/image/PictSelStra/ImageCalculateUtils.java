package com.ixronex.image.PictSelStra;

/**
 * Builds the size suffix that the picture CDN reads: "_WxH.code.format" after the original url.
 */
public class ImageCalculateUtils {

    /**
     * How the CDN fits the picture into the asked size; the code is the letter in the suffix.
     */
    public enum ImageCodeType {
        // Width only, the height follows the picture (suffixes with height 999).
        Adapt("s"),
        // A square of the asked width.
        Crop("c");

        private final String codeType;

        ImageCodeType(String codeType) {
            this.codeType = codeType;
        }

        public String getCodeType() {
            return codeType;
        }
    }

    /**
     * E.g. ".../key_640_960.x.jpg" at 320x480 with Adapt gives ".../key_640_960.x.jpg_320x480.s.jpg"; webp asks for
     * webp in place of the url's own format.
     */
    public static String generateThumbSuffix(String url, ImageCodeType code, String width, String height, boolean webp) {
        String format = webp ? "webp" : url.substring(url.lastIndexOf('.') + 1);
        return url + "_" + width + "x" + height + "." + code.getCodeType() + "." + format;
    }
}
