/*
 * Serializable model of one SKU as it appears in cart, order and comment data. It carries stock
 * and price fields, lock rules for quantity, comment text with sticker images, and nested refund,
 * complaint and display status objects. Public fields can be read directly. The getters replace a
 * null string with an empty one and store it, and they create empty nested objects or lists on
 * first access, so later reads through them never see null.
 */
package com.brivazo.mlsdebugunit.network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DebugSkuData implements Serializable{
    /**
     * Fixed version id for Java serialization of this class; changing it makes previously
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 可修改数量 */
    public static final int LOCK_TYPE_NUM_CHANGEABLE = 0;
    /** 不可修改数量，数量=已选数量 */
    public static final int LOCK_TYPE_NUM_UNCHANGEABLE = 1;

    public String stockId = "";
    public String currency = "";
    public String style = "";
    public String size = "";
    public String img = "";
    public int type = 0;
    public int price;
    /** 优惠后价格 */
    public int nowprice;
    /** 库存量 */
    public int stock;
    /** 商城logo */
    public String logo = "";
    /** 品牌名称 */
    public String title = "";
    public String proId = "";
    /** 子订单id */
    public String subOrderId = "";
    /** 物品状态 */
    public int status;

    /**
     * Nested objects kept private and reached through getters that create an empty instance when
     * none was set.
     */
    private Refund refund;          // 退货信息
    private Complaint complaint;    // 投诉信息
    private StatusForShow statusForShow;  // 状态信息

    public String itemInfoId = "";  // 在购物车内的唯一ID
    public String styleKey = "";    // 颜色关键字
    public String sizeKey = "";     // 尺寸关键字
    public String skuDesc = "";     // SKU描述
    public int number;              // SKU购物数量
    public boolean lock = false;     // 是否锁定
    public String lockInfo = "";    // 锁定显示
    /**
     * lockType 商品数量锁定类型 (下单的时候)：
     *   0：可修改数量
     *   1：不可修改数量，数量=已选数量
     */
    public int lockType;
    public String clientUrl = "";   // 当前商品Url
    public String comment = "";     // 评论内容
    public String appendComment = ""; // 追加评论内容
    /**
     * The sticker list may be null until getTags fills it.
     */
    public List<ImgData> tags;  //评论贴纸

    public String refundDesc = "";  //退货状态
    public String orderId = "";
    public String shopName = "";
    public String shopId = "";
    private String shopUrl = "";

    /** 商品是否有事件 */
    public boolean isItemInEvent;
    /** 商品是否有事件icon */
    public String eventItemIco;
    /** 预留图 */
    public String preEventImg;
    /** 文字 */
    public String preEventTxt;

    /**
     * Event getters return the raw fields, so the icon, image and text may be null, unlike the
     * string getters below.
     */
    public boolean isItemInEvent() {
        return isItemInEvent;
    }

    public String getEventItemIco() {
        return eventItemIco;
    }

    public String getPreEventImg() {
        return preEventImg;
    }

    public String getPreEventTxt() {
        return preEventTxt;
    }


    /**
     * Null becomes an empty string that is also written back; for example, a null stockId returns
     * "" and the field then holds "".
     */
    public String getStockId() {
        return null == stockId ? (stockId = "") : stockId;
    }

    public void setStockId(String vtock_id) {
        this.stockId = vtock_id;
    }

    public String getCurrency() {
        return null == currency ? (currency = "") : currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getStyle() {
        return null == style ? (style = "") : style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSize() {
        return null == size ? (size = "") : size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getImg() {
        return null == img ? (img = "") : img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return null == title ? (title = "") : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProId() {
        return null == proId ? (proId = "") : proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getSubOrderId() {
        return null == subOrderId ? (subOrderId = "") : subOrderId;
    }

    /**
     * Sets subOrderId, not orderId, despite the parameter name.
     */
    public void setSubOrderId(String orderId) {
        this.subOrderId = orderId;
    }

    /**
     * Getter only; refundDesc can still be assigned through its public field.
     */
    public String getRefundDesc() {
        return null == refundDesc ? (refundDesc = "") : refundDesc;
    }

    /**
     * Creates and stores an empty Complaint on the first call, so later calls and any changes
     * share that instance.
     */
    public Complaint getComplaint() {
        if (complaint == null) {
            complaint = new Complaint();
        }
        return complaint;
    }

    public Refund getRefund() {
        if (refund == null) {
            refund = new Refund();
        }
        return refund;
    }


    public String getItemInfoId() {
        return null == itemInfoId ? (itemInfoId = "") : itemInfoId;
    }

    public void setItemInfoId(String itemInfoId) {
        this.itemInfoId = itemInfoId;
    }

    public String getStyleKey() {
        return null == styleKey ? (styleKey = "") : styleKey;
    }

    public void setStyleKey(String styleKey) {
        this.styleKey = styleKey;
    }

    public String getSizeKey() {
        return null == sizeKey ? (sizeKey = "") : sizeKey;
    }

    public void setSizeKey(String sizeKey) {
        this.sizeKey = sizeKey;
    }

    public String getSkuDesc() {
        return null == skuDesc ? (skuDesc = "") : skuDesc;
    }

    public String getLockInfo() {
        return null == lockInfo ? (lockInfo = "") : lockInfo;
    }

    public void setLockInfo(String lockInfo) {
        this.lockInfo = lockInfo;
    }

    public String getClientUrl() {
        return null == clientUrl ? (clientUrl = "") : clientUrl;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public String getComment() {
        return null == comment ? (comment = "") : comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAppendComment() {
        return null == appendComment ? (appendComment = "") : appendComment;
    }

    public void setAppendComment(String appendComment) {
        this.appendComment = appendComment;
    }

    /**
     * These four have getters only. orderId, shopName and shopId can still be assigned through
     * their public fields, while shopUrl is private.
     */
    public String getOrderId() {
        return orderId == null ? (orderId = "") : orderId;
    }

    public String getShopName() {
        return shopName == null ? (shopName = "") : shopName;
    }

    public String getShopId() {
        return shopId == null ? (shopId = "") : shopId;
    }

    public String getShopUrl() {
        return shopUrl == null ? (shopUrl = "") : shopUrl;
    }

    public StatusForShow getStatusForShow() {
        if (statusForShow == null) {
            statusForShow = new StatusForShow();
        }
        return statusForShow;
    }

    /**
     * Creates and keeps an empty list when tags is null, so added stickers stay on this SKU; after
     * setTags(null), the next call replaces the null again.
     */
    public List<ImgData> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public void setTags(List<ImgData> tags) {
        this.tags = tags;
    }

    /**
     * Sticker image with width and height; the image URL is private and read through a null-safe
     * getter.
     */
    public static class ImgData implements Serializable{
        public int w;
        public int h;

        private String img;

        public String getImg() {
            if (img == null) {
                img = "";
            }
            return img;
        }
    }

    /**
     * Refund info with a status code; the desc and url getters never return null.
     */
    public static class Refund implements Serializable{
        public int status;
        public String desc = "";
        public String url = "";

        public String getDesc() {
            if (desc == null) {
                desc = "";
            }
            return desc;
        }

        public String getUrl() {
            if (url == null) {
                url = "";
            }
            return url;
        }
    }

    /**
     * Complaint info with the same shape and null handling as Refund.
     */
    public static class Complaint implements Serializable{
        public int status;
        public String desc = "";
        public String url = "";

        public String getDesc() {
            if (desc == null) {
                desc = "";
            }
            return desc;
        }

        public String getUrl() {
            if (url == null) {
                url = "";
            }
            return url;
        }
    }

    /**
     * Display strings for refund and complaint states plus an integer credit evaluation status,
     * with null-safe string getters.
     */
    public static class StatusForShow implements Serializable{
        public String refundOrderStatus = "";       // 退货状态
        public String complaintOrderStatus = "";    // 投诉状态
        public int creditOrderStatus;   // 信用评价状态

        public String getRefundOrderStatus() {
            if (refundOrderStatus == null) {
                refundOrderStatus = "";
            }
            return refundOrderStatus;
        }

        public String getComplaintOrderStatus() {
            if (complaintOrderStatus == null) {
                complaintOrderStatus = "";
            }
            return complaintOrderStatus;
        }
    }
}
