package com.brivazo.base.utils.social;

import java.util.ArrayList;
import java.util.List;

/** Shop card. */
public class ShareShopData extends ShareBaseData {
    public String shopId;
    public String name;
    public String content;
    public String logo;
    public String shopSign;
    public TagLogo tagLogo;
    public int saleCnt;
    public int collectedCnt;
    public ArrayList<String> qrcodeImage;
    public List<QrcodeService> qrcodeService;
    public String linkUrl;

    /** Image shown beside the shop name, w and h in pixels of a 750 wide design. */
    public static class TagLogo {
        private String img;
        private int w;
        private int h;

        public String getImg() {
            return img;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }
    }

    /** One service promise of the shop: icon and text. */
    public static class QrcodeService {
        private String img;
        private String content;

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }
    }
}
