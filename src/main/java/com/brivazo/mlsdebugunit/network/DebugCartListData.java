/*
 * Holds the parsed response of the cart list POST made by DebugNetworkAct. The result has a cart
 * count and a list of per-shop entries, and each entry carries shop fields, an optional promotion
 * and its SKUs as DebugSkuData. Getters turn an absent list or null string into an empty value and
 * store it, so callers can iterate or print without null checks.
 */
package com.brivazo.mlsdebugunit.network;

import com.bellano.model.MGBaseData;

import java.util.ArrayList;
import java.util.List;

public class DebugCartListData extends MGBaseData {

    public DebugCartListResult result = null;

    /**
     * Result body; cCartCount stays 0 when the response has no count.
     */
    public static class DebugCartListResult {
        public int cCartCount = 0;
        private List<DebugCartItemData> list = null;

        /**
         * Creates and keeps an empty list on the first call when none was parsed, so items added
         * to the returned list stay in the result.
         */
        public List<DebugCartItemData> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

    }

    public static class DebugCartItemData {
        /** 店铺id */
        public String shopId = "";
        /** 店铺名称 */
        public String shopName = "";
        /** 店铺优惠 */
        public String shopCoupon = "";
        /** 店铺url */
        public String shopUrl = "";

        private DebugPromotion promotion;
        private List<DebugSkuData> skus;

        public DebugPromotion getPromotion() {
            return promotion;
        }

        public void setPromotion(DebugPromotion promotion) {
            this.promotion = promotion;
        }

        public String getShopId() {
            if (shopId == null) {
                shopId = "";
            }
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            if (shopName == null) {
                shopName = "";
            }
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * Reads and writes the shopCoupon field; the discount accessor name and the field name
         * refer to the same value.
         */
        public String getShopDiscount() {
            if (shopCoupon == null) {
                shopCoupon = "";
            }
            return shopCoupon;
        }

        public void setShopDiscount(String shopDiscount) {
            this.shopCoupon = shopDiscount;
        }


        /**
         * An absent SKU list becomes a stored empty list, so later additions through the returned
         * list are kept.
         */
        public List<DebugSkuData> getSkus(){
            if(skus == null){
                skus = new ArrayList<>();
            }
            return skus;
        }

        public void setSkus(List<DebugSkuData> skus){
            this.skus = skus;
        }

        public class DebugPromotion{
            public String name = "";
            public String detail = "";
            public String link = "";
        }
    }

}
