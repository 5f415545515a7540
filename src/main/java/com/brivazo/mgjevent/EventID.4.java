package com.brivazo.mgjevent;

/**
 * Each nested class groups the event identifiers for one feature area and serves only as a
 * namespace. Every value is a String, so leading zeros and prefixes such as "h5_", "h_" or "0x"
 * are part of the identifier, and matching must use equals on the full text. These are public
 * static final compile-time constants, so Java copies their values into every class that
 * references them. Changing a value only takes effect in callers that are recompiled.
 */
public class EventID {

    /**
     * This class mixes bare numbers such as "20020" with prefixed forms such as "h5_20021". The
     * whole text is the identifier, so "20025" and "h5_20025" are two different events. A number
     * that is already used bare can still appear again under a prefix.
     */
    public static class WEB {
        public static final String BEGIN_DOWNLOAD_LIBXWALKCORE = "20020";
        public static final String FAILD_LOAD_LIBXWALKCORE = "h5_20021";
        public static final String BEGIN_DOWNLOAD_LIBXWALKCORE_RESUME_WAY = "h5_20022";
        public static final String BEGIN_DOWNLOAD_LIBXWALKCORE_ALL_WAY = "h5_20023";
        public static final String EVENT_WEB_UNREGIST_ERROR = "20002";
        public static final String EVENT_WEB_TYPE = "20000";
        public static final String EVENT_WEB_LOAD_TIME = "20011";
        public static final String EVENT_WEB_CALENDAR_ERROR = "20010";
        public static final String EVENT_WEB_DOWN_TIME = "20001";
        public static final String EVENT_WEB_AJAX_ERROR = "20003";
        public static final String EVENT_WEB_LOAD_ERROR = "20008";
        public static final String EVENT_WEB_SSL_ERROR = "20007";
        public static final String EVENT_WEB_UPDATE_ERROR = "20004";
        public static final String EVENT_WEB_UPDATE_SUCCESS = "20005";
        public static final String EVENT_WEB_PERFORMANCE = "20006";
        public static final String EVENT_REFLECT_TRIM_MEMORY_EXCEPTION = "20012";
        public static final String EVENT_WEB_XWALK_CRASH = "20013";
        public static final String EVENT_WEB_XWALK_CRASH_HANDLE = "20014";
        public static final String UNHANDLE_TRANSACTION_TOO_LARGE = "20015";
        public static final String TOO_LOW_TO_MAKEXWALKWEBVIEW = "20024";
        public static final String WEBVIEW_INSTANCE_MEMORY = "20025";
        /**
         * "20026" here and "h5_20026" on the next line share the same digits but are distinct
         * strings. Any lookup that strips the prefix would merge the two events.
         */
        public static final String WEBVIEW_INSTANT_MEMORY = "20026";
        public static final String INSTANT_MEMORY_OF_WEBVIEW = "h5_20026";
        public static final String INSTANT_MEMORY_OF_WEBCONTAINER = "h5_20027";
        public static final String H5_PAGE_LOAD_MEMORY = "h5_20028";
        public static final String XWALK_PRE_LOAD_MEMORY = "h5_20029";
        public static final String WEB_EVENT_PLUGINS_USAGE = "h5_20030";
        public static final String WEB_EVENT_CPU = "h5_20031";
        /**
         * This value and the next one use the prefix "h_", not "h5_". "h_20032" and "h5_20032"
         * would be different identifiers, so the prefix cannot be normalised.
         */
        public static final String DOWANLOADING_INFO = "h_20032";
        public static final String DOWNLOADED_TIME = "h_20033";
        public static final String WEBCONTAINER_TIME_AND_LOAD_PAGE_TIME = "h5_20034";
        public static final String DOWNLOAD_FAILED_RESON = "h5_20035";
        public static final String WEB_EVENT_PERFORMANCE = "h5_20036";
        /**
         * This differs from WEBVIEW_INSTANCE_MEMORY ("20025") only by its "h5_" prefix. Both
         * constants identify separate events.
         */
        public static final String WEB_EVENT_PERFORMANCE_TIMING = "h5_20025";
        public static final String XWALK_RUNTIME_DOWNLOADING_INFO = "17213";
        public static final String HDP_BUNDLE_DOWNLOAD_SUCCESS = "h5_20040";
        public static final String HDP_BUNDLE_INSTALL_SUCCESS = "h5_20041";
        public static final String HDP_H5_PERFORMANCE = "h5_20042";
    }

    /**
     * Most values are five-character strings starting with "03", but they are not declared in
     * numeric order. Check the whole class before taking a number that looks free. For example,
     * "03030" and "03046" are declared next to each other, while "03031" is not used here.
     */
    public static class Profile {
        public static final String EVENT_PROFILE_TAB_CLICK = "03000";
        public static final String EVENT_PROFILE_SHARE = "03001";
        public static final String EVENT_PROFILE_FOLLOWLIST = "03002";
        public static final String EVENT_PROFILE_FANS = "03003";
        public static final String EVENT_PROFILE_FOLLOW = "03004";
        public static final String EVENT_PROFILE_CHATPRIVATE = "03005";
        public static final String EVENT_PROFILE_PUBLIC = "03006";
        public static final String EVENT_PROFILE_FAV = "03007";
        public static final String EVENT_PROFILE_DETAIL = "03008";
        public static final String EVENT_PROFILE_SHOP_FEED = "03009";
        public static final String EVENT_PROFILE_SHOP_CATEGORY = "03010";
        public static final String EVENT_PROFILE_SHOP_MONTHNEW = "03011";
        public static final String EVENT_PROFILE_SHOP_ALLGOODS = "03012";
        public static final String EVENT_PROFILE_SHOP_WALL = "03013";
        public static final String EVENT_PROFILE_INFO = "03014";
        /**
         * This value is in the 91xxx series, which Order also uses ("91015", "91016", "91036",
         * "91037", "91050", "91053", "91054"). A new 91xxx value has to be checked against both
         * classes to keep it unique.
         */
        public static final String EVENT_PROFILE_LOAD_TIME = "91032";

        public static final String EVENT_PROFILE_GUIDE_SHOW = "03015";
        public static final String EVENT_PROFILE_GUIDE_POSTAVATAR = "03016";
        public static final String EVENT_PROFILE_GUIDE_FINISH = "03017";

        public static final String EVENT_CERTIFIED_CLICK = "03020";

        public static final String EVENT_PROFILE_TIMELINE = "03021";
        public static final String EVENT_PROFILE_GOODS = "03022";
        public static final String EVENT_PROFILE_FAVLIST = "03023";
        public static final String EVENT_PROFILE_SHOP_INDEX = "03024";
        public static final String EVENT_PROFILE_SHOP_COMMODITY = "03025";
        public static final String EVENT_PROFILE_SHOP_CATRGORY = "03026";
        public static final String EVENT_PROFILE_SHOP_DYNAMIC = "03027";
        public static final String EVENT_PROFILE_TIMELINE_SELECT = "03028";
        public static final String EVENT_PROFILE_FAVLIST_SELECTED = "03030";
        public static final String EVENT_PROFILE_MY_LIKE_CLICK = "03046";
        public static final String EVENT_PROFILE_SHOP_GOODS_SELECT = "03032";
        public static final String EVENT_PROFILE_CATEGORY_SELECT = "03033";

        public static final String EVENT_PROFILE_CONSTELLATION_CLICK = "03038";
        public static final String EVENT_PROFILE_SIGN_CLICK = "03039";
        public static final String EVENT_PROFILE_MENSENS = "03040";

        public static final String EVENT_PROFILE_GALLERY_CLICK = "03041";
        public static final String EVENT_PROFILE_GALLERY_PUBLISH_CLICK = "03053";

        public static final String EVENT_PROFILE_NOTE_CLICK = "03037";

        public static final String EVENT_PROFILE_MY321_CLICK = "03063";
        public static final String EVENT_PROFILE_321REDBAG_CLICK = "03064";
        public static final String EVENT_PROFILE_321MAIN_CLICK = "03065";


        public static final String EVENT_PROFILE_VIP_CLICK = "03045";
        public static final String EVENT_PROFILE_WALLET_CLICK = "03048";
        public static final String EVENT_PROFILE_ORDER_CLICK = "03043";
        public static final String EVENT_PROFILE_SETTING_CLICK = "03042";
        public static final String EVENT_PROFILE_CART_CLICK = "03044";
        public static final String EVENT_PROFILE_COUPONS_CLICK = "03049";
        public static final String EVENT_PROFILE_FINANCING_CLICK = "03050";
        public static final String EVENT_PROFILE_PROFILE_CLICK = "03051";
        public static final String EVENT_PROFILE_PROFILE_SHOP_CLICK = "03052";
        public static final String PROFILE_HOMEPAGE_CLICK_MEMORIALDAY = "03054";
        public static final String EVENT_PROFILE_STAR_VIEW = "03085";
        public static final String EVENT_PROFILE_STAR_FOLLOW = "03086";
        public static final String EVENT_PROFILE_STAR_UNFOLLOW = "03087";
        public static final String EVENT_PROFILE_STAR_CHAT = "03088";
        public static final String EVENT_PROFILE_STAR_FEEDLIST_TAB = "03089";
        public static final String EVENT_PROFILE_STAR_LIFESTYLE_DETAIL = "03090";
        public static final String EVENT_PROFILE_STAR_LIFESTYLE_FAVE = "03091";
        public static final String EVENT_PROFILE_STAR_LIFESTYLE_COMMENT = "03092";
        public static final String VENT_PROFILE_STAR_FOOTMARK_TAB = "03093";
        public static final String EVENT_PROFILE_STAR_XDSHOP_CLICK = "03094";
        public static final String EVENT_PROFILE_STAR_XDSHOP_GOODS_CLICK = "03095";
        public static final String EVENT_PROFILE_STAR_INFO_MORE_CLICK = "03096";
        public static final String EVENT_PROFILE_STAR_PRODUCT_DETAIL_CLICK = "03097";
        public static final String EVENT_PROFILE_STAR_CHANNEL_MORE_CLICK = "03098";
        public static final String EVENT_PROFILE_STAR_CHANNEL_DETAIL_CLICK = "03099";
        public static final String EVENT_PROFILE_STAR_FOCUSMARK_MORE_CLICK = "03100";
        public static final String EVENT_PROFILE_STAR_FOCUSMAKR_DETAIL_CLICK = "03101";
        public static final String EVENT_PROFILE_STAR_ACTIVITY_MORE_CLICK = "03102";
        public static final String EVENT_PROFILE_STAR_ACTIVITY_DETAIL_CLICK = "03103";

        public static final String EVENT_ADDRESS_MODIFY_COMFIRM = "03035";
        public static final String EVENT_ADDRESS_AUTO_LOCATION = "03036";

        public static final String EVENT_MGJME_PHONERECHARGE = "03112";
        public static final String EVENT_MGJME_COLLOCATIONS = "03113";

        /**
         * This value is six characters ("030061"), while the next one is five ("03061"). Both are
         * distinct identifiers. Trimming a zero from either would make it a different event.
         */
        public static final String EVENT_PROFILE_COMPONENT_SERVICE = "030061";
        public static final String EVENT_PROFILE_COMPONENT_SERVICECENTER = "03061";
        public static final String EVENT_PROFILE_COMPONENT_MODOUMARKET = "03060";

        public static final String EVENT_PROFILE_COMMON_USER_VIEW = "03104";
        public static final String EVENT_PROFILE_COMMON_USER_CHAT = "03068";
        public static final String EVENT_PROFILE_COMMON_USER_LIFESTYLE_COMMENT = "03072";
        public static final String EVENT_PROFILE_COMMON_USER_LIFESTYLE_FAVE = "03071";
        public static final String EVENT_PROFILE_COMMON_USER_LIFESTYLE_DETAIL = "03070";
        public static final String EVENT_PROFILE_COMMON_USER_FEEDLIST_TAB = "03069";
        public static final String EVENT_PROFILE_COMMON_USER_COMMUNITY_COMMENT = "03075";
        public static final String EVENT_PROFILE_COMMON_USER_COMMUNITY_DETAIL = "03073";
        public static final String EVENT_PROFILE_COMMON_USER_FOOTMARK_TAB = "03076";
        public static final String EVENT_PROFILE_COMMON_USER_XDSHOP_CLICK = "03077";
        public static final String EVENT_PROFILE_COMMON_USER_XDSHOP_GOODS_CLICK = "03078";
        public static final String EVENT_PROFILE_COMMON_USER_CHANNEL_MORE_CLICK = "03079";
        public static final String EVENT_PROFILE_COMMON_USER_CHANNEL_DETAIL_CLICK = "03080";
        public static final String EVENT_PROFILE_COMMON_USER_FOCUSMARK_MORE_CLICK = "03081";
        public static final String EVENT_PROFILE_COMMON_USER_FOCUSMAKR_DETAIL_CLICK = "03082";
        public static final String EVENT_PROFILE_COMMON_USER_FOLLOW = "03066";

        public static final String EVENT_PROFILE_FAVE_MORE_CLICK = "03083";
        public static final String EVENT_PROFILE_FAVE_DETAIL_CLICK = "03084";
    }

    /**
     * Values come from two series: "06xxx" strings for order list and after-sale screens, and
     * "91xxx" strings shared with Profile. The 91xxx numbers must stay unique across both classes.
     */
    public static class Order  {

        public static final String EVENT_ORDER_BILLING = "91015";
        public static final String EVENT_ORDER_BILLING_SUCCESS = "91016";

        public static final String EVENT_ORDERBUY_ALL = "06002";
        public static final String EVENT_ORDERBUY_UNPAY = "06003";
        public static final String EVENT_ORDERBUY_UNRECEIVED = "06004";
        public static final String EVENT_ORDERBUY_UNEVALUATE = "06005";
        public static final String EVENT_ORDERBUY_AFTERSELL = "06006";
        public static final String EVENT_ORDER_AFTERSELL = "06001";
        public static final String EVENT_BUYER_SHOW_TOPICK_PIC = "06101";
        public static final String EVENT_BUYER_SHOW_TOEDIT_PIC = "06102";
        public static final String EVENT_ORDER_DETAIL_TIME = "91037";
        public static final String EVENT_ORDER_BUYER_LOAD_TIME = "91036";

        public static final String EVENT_REPAY_MAIBEI = "91050";
        public static final String EVENT_PAY_SUCCESS_BANNER_SHOW = "91053";
        public static final String EVENT_PAY_SUCCESS_BANNER_CLICKED = "91054";

    }

    /**
     * The leading zeros in these values ("00018" to "00041") survive only because the values are
     * Strings. Stored as numbers, "00018" would become 18 and no longer match the identifier.
     */
    public static class Side  {
        public static final String EVENT_SIDE_ORDER = "00018";
        public static final String EVENT_SIDE_WALLET = "00019";
        public static final String EVENT_SIDE_VIP = "00020";
        public static final String EVENT_SIDE_SCAN = "00021";
        public static final String EVENT_SIDE_HELPCENTER = "00022";
        public static final String EVENT_SIDE_FEEDBACK = "00023";

        public static final String EVENT_SIDE_SETTING = "00024";
        public static final String EVENT_SIDE_XIAODIAN = "00025";

        public static final String EVENT_SIDE_RESALE = "00029";
        public static final String EVENT_SIDE_BANNER = "00030";

        public static final String EVENT_SIDE_MONEY = "00033";
        public static final String EVENT_SIDE_COUPON = "00034";
        public static final String EVENT_SIDE_MY_XIAODIAN = "00035";

        public static final String EVENT_SETTING_CLOSE_LAYER = "00036";
        public static final String EVENT_SETTING_OPEN_LAYER = "00037";
        public static final String EVENT_SETTING_OPEN_FLOAT = "00039";
        public static final String EVENT_SETTING_CLOSE_FLOAT = "00041";
    }

    /**
     * This class mixes decimal-style strings ("05xxx") with strings that begin with "0x". Those
     * "0x" values are kept as literal text and nothing here converts them to numbers. Matching is
     * exact and case-sensitive, so "0x700000B5" would not equal "0x700000b5".
     */
    public static class IM {
        public static final String EVENT_IM_TAB_CLICK = "05200";
        public static final String EVENT_IM_TEXT_REPORT = "05201";
        public static final String EVENT_IM_NETWORK_STATUS = "0x700000b5";
        public static final String EVENT_IM_USER_EMPTY = "0x700000b6";
        public static final String EVENT_IM_MY_RELEASE = "0x7000009a";
        public static final String EVENT_IM_EMO = "0x7000009b";
        public static final String EVENT_IM_PLUGIN = "0x7000009c";
        public static final String EVENT_IM_RECORD_AUDIO = "0x7000009d";
        public static final String EVENT_IM_TAKE_PHOTO = "0x7000009e";
        public static final String EVENT_IM_MY_FAV = "0x7000009f";
        public static final String EVENT_IM_PICK_PHOTO = "0x700000a0";
        public static final String EVENT_IM_SEND_AUDIO = "0x700000a1";
        public static final String EVENT_IM_SEND_IMAGE = "0x700000a2";
        public static final String EVENT_IM_IMAGES_PREVIEW = "0x700000a3";
        public static final String EVENT_IM_GOOD_DETAIL_CLICK = "0x700000a4";
        public static final String EVENT_IM_JSON_TYPE_CLICK = "0x700000a6";
        public static final String EVENT_IM_OFFICAL_CONTACT_CLICK = "0x700000a7";
        /**
         * The "05xxx" values are not assigned in order of declaration. For example, "05205" is
         * declared before "05203" and "05204". Search the whole class, including the "0x" entries,
         * before adding a value.
         */
        public static final String EVENT_IM_EXCEPTION = "05099";
        public static final String EVENT_IM_RECIEVEMSG = "05100";
        public static final String EVENT_IM_AUDIO_REPORT = "05202";
        public static final String EVENT_IM_START_SEND_AUDIO = "05205";
        public static final String EVENT_IM_IMAGE_REPORT = "05203";
        public static final String EVENT_IM_SEND_AUDIO_SUCCESS = "05204";
        public static final String EVENT_IM_START_SEND_IMAGE = "05207";
        public static final String EVENT_IM_SEND_IMAGE_SUCCESS = "05206";
        public static final String EVENT_IM_SEND_GOODS = "05211";
        public static final String EVENT_IM_SEND_GOODS_SUCCESS = "05208";
        public static final String EVENT_IM_SEND_JOINGROUP = "05213";
        public static final String EVENT_IM_SEND_JOINGROUP_SUCCESS = "05212";
        public static final String EVENT_IM_NOTICE = "05001";
        public static final String EVENT_IM_NOTICE_COMMENTONLY = "05002";
        public static final String EVENT_IM_SEARCH_FRIEND = "05003";
        public static final String EVENT_IM_LIVE_ACCESS_CLICK = "05004";
        public static final String EVENT_IM_MUTE_SUCCESS = "05214";
        public static final String EVENT_IM_TOP_SUCCESS = "05218";
        /**
         * These "0x" identifiers skip values. For example, "0x700000a5" does not appear between
         * "0x700000a4" and "0x700000a6", and "0x700000d0" does not appear between "0x700000cf" and
         * "0x700000d1". Leave existing values unchanged and confirm that a new one is not already
         * declared elsewhere in this class.
         */
        public static final String EVENT_IM_SEND_FAILED = "0x700000b1";
        public static final String EVENT_IM_EMOTION_IMAGE_CLICK = "0x700000b2";
        public static final String EVENT_IM_INVITE_TO_GROUP = "0x700000b3";
        public static final String EVENT_IM_AGREE_TO_GROUP = "0x700000b4";
        public static final String EVENT_IM_ERROR_CODE = "0x700000f0";
        public static final String EVENT_IM_FORBID_SUCCESS = "05216";
        public static final String EVENT_IM_ALLOT_SERVICE = "05220";
        public static final String EVENT_IM_ALLOT_SERVICE_FAIL = "05221";
        public static final String EVENT_IM_ALLOT_SERVICE_SUCCESS = "05222";
        public static final String EVENT_IM_LIBNETWORK_ERROR = "05223";
        public static final String EVENT_IM_INIT_MSGPAGE_ERROR = "05224";
        public static final String EVENT_IM_UPLOAD_IMAGE_FAIL = "05225";
        public static final String EVENT_IM_CREATE_SESSION_FAIL = "05226";
        public static final String EVENT_IM_SEND_LINK_CLICK = "05227";
        public static final String EVENT_IM_ADD_TO_CART = "05228";
        public static final String EVENT_IM_GOODS_BUT = "05229";
        public static final String EVENT_IM_ADD_USER_MARK = "05230";
        public static final String EVENT_IM_SOCKET_ERRNO = "05231";
        public static final String EVENT_IM_SESSION_DELETE_GROUP = "0x700000ce";
        public static final String EVENT_IM_SESSION_EXIT_GROUP = "0x700000cd";
        public static final String EVENT_IM_CHAT_ENTER_SHOP = "0x700000c2";
        public static final String EVENT_IM_NAV_RIGHT = "0x700000c1";
        public static final String EVENT_IM_USER_REPORT = "0x700000c4";
        public static final String EVENT_IM_CHAT_SIDEBAR = "0x700000c3";
        public static final String EVENT_IM_SIDEBAR_ENTER_HOMEPAGE = "0x700000c5";
        public static final String EVENT_IM_SIDEBAR_TOP_CLICK = "0x700000c6";
        public static final String EVENT_IM_SIDEBAR_UNTOP_CLICK = "0x700000c7";
        public static final String EVENT_IM_SIDEBAR_MUTE = "0x700000c8";
        public static final String EVENT_IM_SIDEBAR_MUTE_CANCEL = "0x700000c9";
        public static final String EVENT_IM_SIDEBAR_FORBID = "0x700000ca";
        public static final String EVENT_IM_SIDEBAR_FORBID_CANCEL = "0x700000cb";
        public static final String EVENT_IM_SESSION_MUTE = "0x700000cf";
        public static final String EVENT_IM_SESSION_MUTE_CANCEL = "0x700000d1";
        public static final String EVENT_IM_CLICK_SEND_GROUP = "05199";
        public static final String EVENT_IM_DELETE_SESSION = "0x700000cc";
    }

    /**
     * These two values use the "30xxx" series, which no other class here uses. New HTTPDNS
     * identifiers can follow on from "30002".
     */
    public static class HTTPDNS {
        public static final String EVENT_HTTPDNS_DOMAIN_HIJACKED = "30001";
        public static final String EVENT_HTTPDNS_HTTPS_CANT_ARRIVED = "30002";
    }
}
