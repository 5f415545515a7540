package com.brivazo.mgjevent;

/**
 * Holds nested classes that group event ID string constants for the photo picker, category,
 * subcategory, post center, payment, timeline and login features.
 */
public class EventID {

    /**
     * Every ID string in this file is distinct across all the nested classes, even though the
     * classes group them by feature. Check a new value against the whole file, not just its own
     * class. The value is the only thing a logged event carries back to its constant.
     */
    public static class Photopicker {
        /**
         * This is a compile-time constant, so javac copies the literal into each class that reads
         * it. After changing a value, recompile every caller, or those callers keep logging the
         * old ID.
         */
        public static final String EVENT_POSTGOODS_PHOTOPICKER_TAKEPHOTO = "07004";
        /**
         * The IDs are Strings, so the leading zero is part of the value. Converting to an int
         * would turn "07005" into 7005 and stop it matching.
         */
        public static final String EVENT_POSTGOODS_IMAGE_PICKER_CLOSE = "07005";
        public static final String EVEENT_CAMERA_NEXT = "17107";
        public static final String EVENT_ALBUM_NEXT = "17108";
        public static final String EVENT_ALBUM_LIST_SHOW = "17110";
        public static final String EVENT_CAMERA_CAPTURE = "17100";
        public static final String EVENT_ALBUM_LIST_SELECT = "17111";
        public static final String EVENT_ALBUM_SLIDE_DELETE = "17112";
        public static final String EVENT_CAMERA_MODE = "17101";
        public static final String EVENT_FULL_PREVIEW = "17109";
        public static final String EVENT_CAMER_RATIO = "17106";
        public static final String EVENT_BOOSTER_SWITCH = "17104";
        public static final String EVENT_FLASH_SWITCH = "17103";
        public static final String EVENT_CAMERA_SWITCH = "17105";
        public static final String EVENT_SELECT_PICTURE_COUNT = "17113";
        public static final String EVENT_POSTGOODS_ALBUM_CHANGE = "07006";
        public static final String EVENT_LIFESTYLE_IMAGE_PICKER_CLOSE = "17072";
        /**
         * This ID is in the 07xxx block that Postcenter also draws from, so a new Postcenter ID
         * must avoid the 07xxx values declared here, such as 07004, 07005, 07006 and 07054.
         */
        public static final String EVENT_GOODSPUHLISH_CAMERA_NEXT = "07054";
    }

    /**
     * The IDs here are not in numeric order. 07026 through 07029 and 07037 through 07041 are each
     * split up, so scan the whole class before picking the next free number.
     */
    public static class Postcenter {
        public static final String GOODS_PUBLISH_CANCEL = "07067";
        public static final String EVENT_POSTCENTER_CHOOSE_GOODS_CATEGORY = "07027";
        public static final String POSTCENTER_GOODS_SHARE = "07069";
        public static final String EVENT_GOODS_SHARE_SUCCESS = "07068";
        public static final String EVENT_PUBLISH_GOOD_STICKER_CATEGORY = "07057";
        public static final String EVENT_PUBLISH_GOOD_STICKER_SUBCATEGORY = "07058";
        /**
         * This pair uses the 91xxx block, which Category (91027 to 91031) and LOGIN (91017) also
         * draw from.
         */
        public static final String EVENT_POSTCENTER_SAVE_GOODS = "91019";//发布商品点击保存按钮
        public static final String EVENT_POSTCENTER_SAVE_SUCCESS = "91020";//保存成功
        public static final String EVENT_POSTCENTER_ADDMORESKU = "07026";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_CROP_COMPLETE = "07037";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_RATATE_COMPLETE = "07039";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_CROP_CHANGE = "07038";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_CLICK_EACH_FILTER = "07040";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_FILTER_COMPLETE = "07041";
        public static final String EVENT_POSTCENTER_GOODS = "09093";
        public static final String EVENT_POSTCENTER_PHOTOEDIT = "07015";
        public static final String EVENT_POSTCENTER_DELETEPHOTO = "07014";
        public static final String EVENT_POSTCENTER_CLOSELOCATION = "07016";
        public static final String EVENT_POSTCENTER_FAIL = "07017";
        public static final String EVENT_POSTCENTER_SHARE = "07018";
        public static final String EVENT_POSTCENTER_OPENLOCATION = "07021";
        public static final String EVENT_POSTCENTER_SUCCESS = "07022";
        public static final String EVENT_POSTCENTER_STICKERS_ADDED = "07028";
        public static final String EVENT_POSTCENTER_STICKERS_POST = "07029";
        public static final String GOODSPUBLISH_SAVE_FAIL = "07073";
        public static final String GOODSPUBLISH_SHARE_FAIL = "07074";
        public static final String GOODSPUBLISH_SHARE_CANCEL = "07075";
        public static final String GOODSPUBLISH_SHARE_UNINSTALL = "07076";
    }

    /**
     * This class mixes several unrelated blocks: 10xxx, 70001 to 70004, 70011 to 70013, plus 09876
     * and 98765.
     */
    public static class Subcategory {
        public static final String EVENT_SUBCATEGORY_BANNER = "10001";
        public static final String EVENT_SUBCATEGORY_RECOMMENDSHOP = "10002";
        public static final String EVENT_SUBCATEGORY_RECOMMENDGOOD = "10003";
        public static final String EVENT_SUBCATEGORY_GUESSLIKE = "10004";
        public static final String EVENT_BOOK_ACM_PC = "70001";
        public static final String EVENT_BOOK_ACM_APP = "70002";
        public static final String EVENT_BOOK_ACM_H5 = "70003";
        public static final String EVENT_BOOK_CPC_PC = "70004";
        public static final String EVENT_SEARCH_ACM_PC = "70011";
        public static final String EVENT_SEARCH_ACM_APP = "70012";
        public static final String EVENT_SEARCH_ACM_H5 = "70013";
        public static final String MAGAZINE_LOG = "09876";
        public static final String MGJ_MAGAZINE_LOG = "98765";
    }

    /**
     * The 40xxx IDs here run in three blocks: 40100 to 40114, 40200 to 40216 and 40300 to 40307.
     * Within each block, declaration order does not follow the numbers.
     */
    public static class Category {
        public static final String EVENT_CATEGORY_FASHION = "09010";//时装
        public static final String EVENT_CATEGORY_TABBAR = "09001";//底部菜单
        public static final String EVENT_CATEGORY_LEFTMENU = "09002";
        public static final String EVENT_CATEGORY_SEARCH = "09003";//搜索
        public static final String EVENT_CATEGORY_CART = "09004";//购物车
        public static final String EVENT_CATEGORY_BANNER = "09005";//Banner
        public static final String EVENT_CATEGORY_SORT = "09006";
        public static final String EVENT_CATEGORY_HOT = "09007";
        public static final String EVENT_WALL_GOOD = "09008";
        public static final String EVENT_CATEGORY_SEACTION = "09011";//专场
        public static final String EVENT_CATEGOAY_FAST_FASHION = "91028";
        public static final String EVENT_CATEGORY_HAITAO = "91029";
        public static final String EVENT_CATEGORY_BRAND = "91030";
        public static final String EVENT_CATEGORY_STAR = "91031";
        public static final String EVENT_DOUBLETWELVE_FLOAT = "40110";
        public static final String EVENT_DOUBLETWELVE_TICKET = "40111";
        public static final String EVENT_DOUBLETWELVE_BANNER = "40112";
        public static final String EVENT_DOUBLETWELVE_MAINTHEME = "40113";
        public static final String EVENT_DOUBLETWELVE_THEMES = "40114";
        public static final String EVENT_CATEGORY_LOAD_TIME = "91027";//Category页面加载时间
        /**
         * Because this is a String, it is matched as the literal text "0x06000003", not as a
         * number. Integer.parseInt would throw NumberFormatException on it, while Integer.decode
         * would read it as hex.
         */
        public static final String CATEGORY_WATERFALL_PULL_TO_REFRESH = "0x06000003";//Category页面瀑布流顶部上拉刷新

        public static final String EVENT_MARKETS_EXPOSURE_REVISION = "40100";//特卖场曝光版本
        public static final String EVENT_MARKETS_CLICKCOUNT = "40101";//特卖场点击量
        public static final String EVENT_MARKETS_EXPOSURE_BANNER = "40102";//特卖场banner曝光
        public static final String EVENT_MARKETS_EXPOSURE_ROB = "40103";//特卖场抢购点击
        public static final String EVENT_MARKETS_SHOP_COLLECT_CLICK = "40109";//特卖场店铺收藏
        public static final String EVENT_SELECTION_BANNER_CLICK = "55002";//精选页banner点击
        public static final String EVENT_SPECIAL_MARKETS_EXPOSURE = "40108";
        public static final String EVENT_SELECTION_CATEGORY = "55003";//精选页-分类点击
        public static final String EVENT_SELECTION_FILTER = "55004";//精选页-筛选点击
        public static final String EVENT_SELECTION_GOCART = "55005";//精选页-去购物车点击
        public static final String EVENT_MARKETS_EXPOSURE_COUPONS_POP = "40200"; //券 弹出展现
        public static final String EVENT_MARKETS_CLICK_OPEN = "40201";//开
        public static final String EVENT_MARKETS_CLICK_BUY_WIN = "40202";//中奖的去购买
        public static final String EVENT_MARKETS_CLICK_BUY_LOSE = "40203";//未中奖的去购买
        public static final String EVENT_MARKETS_BANNER_CLICK = "40211";//特卖场banner点击
        public static final String EVENT_MARKETS_BULLETIN_CLICK = "40212";//特卖场宣传卡
        public static final String EVENT_MARKETS_RUSH_CLICK = "40213";//特卖场去抢购点击
        public static final String EVENT_MARKETS_VENUE_CLICK = "40214";//特卖场场馆点击
        public static final String EVENT_MARKETS_COLLOCATION_PUBLISH_CLICK = "40215";//搭配广场点击我要发布
        public static final String EVENT_MARKETS_COLLOCATION_PUBLISH_DONE = "40216";//搭配广场发布完成

        //逛街
        public static final String EVENT_SELECTION_EXPLORE = "55006";// 55006
        /**
         * The shopping IDs are declared out of numeric order. 40300 and 40304 come last, and 40305
         * follows 40306.
         */
        public static final String EVENT_MARKETS_SHOPPING_PROMOTIONS_CLICK = "40301";//逛街大促点击
        public static final String EVENT_MARKETS_SHOPPING_FEATUREDMARKETS_CLICK = "40302";//逛街精选市集点击
        public static final String EVENT_MARKETS_SHOPPING_BANNERMARKETS_CLICK = "40303";//逛街顶部tab点击
        public static final String EVENT_MARKETS_SHOPPING_SEARCH_CLICK = "40306";//逛街去新的搜索页
        public static final String EVENT_MARKETS_SHOPPING_CATEGORY_CLICK = "40305";//逛街分类点击
        public static final String EVENT_MARKETS_SHOPPING_CART_CLICK = "40307";//去购物车点击（逛街页面）
        public static final String EVENT_MARKETS_SHOPPING_BANNER_CLICK = "40300";//逛街banner点击
        public static final String EVENT_MARKETS_SHOPPING_BANNER_EXPO = "40304";//逛街banner曝光

    }

    /**
     * Most timeline IDs are five-digit 00xxx strings, with 19262 the one outlier. The 002xx and
     * 003xx ranges are nearly full, so check the whole class before adding one.
     */
    public static class Timeline {
        public static final String EVENT_TIMELINE_BANNER = "00004";//随心逛banner曝光
        public static final String EVENT_TIMELINE_ACTIVITYWINDOW = "00090";//随心逛活动窗口曝光
        public static final String EVENT_HOTTOPIC_EXPLORE = "00091";//话题广场-探索点击
        public static final String EVENT_HOTTOPIC_TOPIC = "00092";//话题广场-话题点击
        public static final String EVENT_COLLECTION_CLICK = "00093";//Feed列表点击既是
        public static final String EVENT_TIMELINE_RIGHT = "00001";//右侧颜值榜 | 潮人排行TAB 曝光
        public static final String EVENT_TIMELINE_SLIDER_MINE = "00002";//切换到我的Tab 曝光
        public static final String EVENT_TIMELINE_SEARCH = "00005";//搜索tab曝光
        public static final String EVENT_TIMELINE_VISITTIME = "00069";//用户页访问时间 曝光
        public static final String EVENT_TIMELINE_TABBAR = "00015";//随心逛雨滴图标到新鲜好物界面 点击
        public static final String EVENT_TIMELINE_FEED_BANNER = "00027";//feedbanner
        /**
         * This value shares the 19xxx prefix with the LOGIN IDs, so new login IDs must not reuse
         * 19262.
         */
        public static final String EVENT_TIMELINE_MATCH_ITEM_CLICK = "19262";// feed点击商品

        public static final String EVENT_TIMELINE_DATAERROR = "00060";

        //横条点击次数feed_上下首页点击时间
        public static final String EVENT_TIMELINE_FEED_UP_DOWN = "00057";
        public static final String EVENT_TIMELINE_HOTUSERCHARTENTRANCE_EXPLORE = "00058";

        public static final String EVENT_TIMELINE_CAMERA_POP = "00031";
        public static final String EVENT_TIMELINE_FRIEND_SEARCH = "00032";
        public static final String EVENT_TIMELINE_BANNER_SLIDE = "00026";//banner滑动
        public static final String EVENT_TIMELINE_REFRESH_POST = "00028";

        public static final String EVENT_TIMELINE_TAB = "00044";
        public static final String EVENT_TIMELINE_AVATAR = "00008";
        public static final String EVENT_TIMELINE_ADDFOLLOW = "00009";
        public static final String EVENT_TIMELINE_FAVSOMEONE = "00010";
        public static final String EVENT_TIMELINE_DETAIL = "00011";
        public static final String EVENT_TIMELINE_LOCATION = "00012";
        public static final String EVENT_TIMELINE_FAV = "00013";
        public static final String EVENT_TIMELINE_CHATPRIVATE = "00014";
        public static final String EVENT_TIMELINE_REFRESH = "00016";
        public static final String EVENT_TIMELINE_LOADMORE = "00017";
        //换一批更多活动
        public static final String EVENT_TIMELINE_RECOMMEND_EXPOSURE = "00038";
        //右侧话题
        public static final String EVENT_TIMELINE_HOT_TOPIC = "00043";
        //右侧榜单
        public static final String EVENT_TIMELINE_CATRGORY = "00006";
        public static final String EVENT_TIMELINE_RECOMMEND = "00007";
        public static final String EVENT_TIMELINE_HEADER_MORE = "00042";
        //右侧热门话题
        public static final String EVENT_TIMELINE_TOPICS = "00054";
        public static final String EVENT_TIMELINE_COMMENT = "00053";
        //汪汪颜值榜
        public static final String EVENT_HOTPERSON_TABS = "00080";
        public static final String EVENT_HOTPERSON_AVATAR = "00071";
        public static final String EVENT_HOTPERSON_TAB = "00056";
        public static final String EVENT_TIMELINE_TOP = "00048";
        public static final String EVENT_TIMELINE_FEEDEXPLORE = "00047";
        public static final String EVENT_TIMELINE_HOTPERSON_ADDFOLLOW = "00055";
        //feed列表 既是点击量 Collection
        public static final String EVENT_TIMELINE_COLLECTION = "00202";
        public static final String EVENT_TIMELINE_TAGIMAGE_EXPLORE = "00203";

        public static final String EVENT_TIMELINE_GOODSTAG = "00206";
        public static final String EVENT_TIMELINE_TAGIMAGE = "00205";
        public static final String EVENT_TIMELINE_STAR_EXPLORE = "00212";
        public static final String EVENT_TIMELINE_STAR_FOLLOW = "00213";
        public static final String EVENT_TIMELINE_COMMUNITY_EXPLORE = "00209";
        public static final String EVENT_TIMELINE_COMMUNITY = "00210";
        // 关注tag点击
        public static final String EVENT_TIMELINE_FOCUSTAG = "00215";
        public static final String EVENT_TIMELINE_PROFILE_FAV = "00216";
        // tag feed详情页"精选"的埋点
        public static final String EVENT_TIMELINE_CONTENT_EXPLORE = "00218";
        // tab feed详情页"视频"的埋点
        public static final String EVENT_TIMELINE_VIDEO_EXPLORE = "00217";

        /**
         * 00225 to 00227 and 00229 are taken here. The channel-edit IDs below fill 00220 to 00224
         * and 00228, so every number from 00220 to 00229 is already in use.
         */
        public static final String EVENT_TIMELINE_LIVING_EXPLORE = "00225";
        public static final String EVENT_TIMELINE_POST_LIVE_EXPLORE = "00226";
        public static final String EVENT_TIMELINE_ENTER_LIVING_ROOM = "00227";
        public static final String EVENT_TIMELINE_SLIDE_IMAGE_EXPLORE = "00229";

        /** topic start **/
        /**后退**/
        public static final String EVENT_TOPIC_BACK = "00303";
        /**话题探索**/
        public static final String EVENT_TOPIC_TAG_EXPLORE = "00304";
        /**话题item**/
        public static final String EVENT_TOPIC_TAG = "00309";
        /**扩展项**/
        public static final String EVENT_TOPIC_EXTEND = "00301";
        /**社区tips**/
        public static final String EVENT_TOPIC_COMMUNITY = "00314";
        /**生活tips**/
        public static final String EVENT_TOPIC_LIFESTYLE = "00315";

        /** topic end **/


        public static final String EVENT_CHANNELEDIT_OPEN = "00228"; // 打开频道编辑页
        /**
         * The open event is 00228, while the other channel-edit events run 00220 to 00224. The gap
         * between them belongs to the live and slide IDs above.
         */
        public static final String EVENT_CHANNELEDIT_CLOSE = "00220"; // 关闭频道编辑页
        public static final String EVENT_CHANNELEDIT_EDIT = "00221"; // 进入频道编辑模式
        public static final String EVENT_CHANNELEDIT_DELETE = "00222"; // 点击删除
        public static final String EVENT_CHANNELEDIT_DRAG = "00223"; // 拖动位置
        public static final String EVENT_CHANNELEDIT_ADD = "00224"; // 添加频道

    }

    /**
     * Pay IDs come in two blocks: 80000 to 80011 and 80020 to 80031. 80012 to 80019 are not used
     * in this class, and the last two constants are hex-looking strings outside both blocks.
     */
    public static class PAY {
        public static final String EVENT_PAY = "80000"; //支付sdk几页曝光
        public static final String EVENT_PAY_PORT_BINDBANK_SUCCESS = "80001";//支付sdk绑卡支付成功
        public static final String EVENT_PAY_PORT_RECHARGE_SUCCESS = "80002";//支付sdk充值成功
        public static final String EVENT_PAY_PORT_WITHDRAW_SUCCESS = "80003";//支付sdk提现成功
        public static final String EVENT_PAY_PORT_PAYMENT_SUCCESS = "80004";//支付sdk使用快捷支付成功
        public static final String EVENT_PAY_BINDBANK_API_CALLED = "80005";//使用支付接口绑卡支付
        public static final String EVENT_PAY_RECHARGE_API_CALLED = "80006";//充值接口调用
        public static final String EVENT_PAY_WITHDRAW_API_CALLED = "80007";//提现接口被调用
        public static final String EVENT_PAY_PAYMENT_API_CALLED = "80008";//快捷支付成功被调用
        public static final String EVENT_PAY_NOTIFICATION_CANCEL = "80009";//手机状态栏上提示“支付成功,实物广播未被打开',用户选择点取消
        public static final String EVENT_PAY_NOTIFICATION_OPEN = "80010";//手机状态栏上提示“支付成功,实物广播未被打开',用户选择点查看
        public static final String EVENT_PAY_CASHDESK_SMS_TIME_COST = "80011";//WX收银台短信验证页耗时

        public static final String EVENT_PF_Wallet_Balance = "80020";// 进入我的钱包
        public static final String EVENT_PF_Wallet_BankCardManager = "80021";//点击银行卡管理
        public static final String EVENT_PF_Wallet_Finance = "80022"; //点击货币理财
        public static final String EVENT_PF_Wallet_Credit2C = "80023";//点击信用服务
        public static final String EVENT_PF_Wallet_TelephoneFeesRecharge = "80024";//点击手机充值
        public static final String EVENT_PF_Wallet_Guarantee = "80025";//点击担保理财
        public static final String EVENT_PF_Wallet_Coupon = "80026";//点击优惠券
        public static final String EVENT_PF_Wallet_MoDou = "80027";//点击赚钱方法
        public static final String EVENT_PF_Wallet_Certification = "80028";//点击身份认证
        public static final String EVENT_PF_Wallet_ShortcutPayPrivilege = "80029";//点击快捷支付特权
        public static final String EVENT_PF_Wallet_Setting = "80030";//点击设置
        public static final String EVENT_PF_Wallet_OpenURL = "80031";//通过钱包URL打开各个页面

        /**
         * Like the other "0x" values, this is compared as exact text, so "0x1F000007" with a
         * capital F would not match it.
         */
        public static final String EVENT_PAY_GO_ORDER = "0x1f000007";// 支付成功查看订单按钮

        public static final String EVENT_PAY_GO_HOME = "0x1f000006";// 支付成功返回按钮
    }

    /**
     * Login IDs sit in 19001 to 19031, apart from 91017. Timeline holds 19262, so keep new login
     * values inside the 190xx range or check Timeline first.
     */
    public static class LOGIN {
        public static final String EVENT_LOGIN = "19015";  //登录页面方式呈现事件
        public static final String EVENT_LOGIN_SUCCESS = "19016";
        public static final String EVENT_LOGIN_PROFILE_SKIP = "19010";
        public static final String EVENT_LOGIN_PROFILE_COMPLETE = "19011";
        public static final String EVENT_LOGIN_TO_REGISTER = "19017"; //登录页“注册” 到注册页 （没有登录成功的情况下）

        public static final String EVENT_WORLD_LOGIN = "19019"; //登录呈现事件
        public static final String EVENT_WORLD_LOGIN_SUCCESS = "19020"; //登录成功事件

        public static final String EVENT_LOGIN_DO_LOGIN = "91017";// 去登陆的入口

        public static final String EVENT_LOGIN_THIRD_GET_CAPTURE = "19001"; //第三方登录页面获取验证码
        public static final String EVENT_LOGIN_THIRD_CHECK_PHONE = "19002"; //第三方登录页面输入号码
        public static final String EVENT_LOGIN_THIRD_CHECK_COMPLETE = "19003"; //第三方登录页面输入验证码完毕
        public static final String EVENT_LOGIN_THIRD_BACK = "19004"; //第三方登录页面返回按钮
        public static final String EVENT_LOGIN_THIRD_SKIP = "19005"; //第三方登录页面跳过
        public static final String EVENT_LOGIN_REGISTER_GET_CAPTURE = "19006"; //注册页面获取验证码
        public static final String EVENT_LOGIN_REGISTER_NOWREGISTER = "19007"; //注册页面立即注册
        public static final String EVENT_LOGIN_REGISTER_CHECK_PHONE_BACK = "19008"; //注册页面验证手机页面点击返回
        public static final String EVENT_LOGIN_REGISTER_CHECK_PHONE_CANCEL = "19009"; //注册页面验证手机页面点击取消
        public static final String EVENT_LOGIN_REGISTER_COMPLETE = "19018"; //注册完成

        /**
         * The token IDs are declared out of numeric order (19025, 19027, 19026, 19030). The
         * comment above each one, not its position, ties it to its meaning.
         */
        public static final String EVENT_LOGIN_TOKEN_EXPIRED = "19025";
        //登录成功后// token刷新
        public static final String EVENT_LOGIN_TOKEN_REFRESH = "19027";
        //刷新token成功（真实刷新了token,过期或者强制刷新）
        public static final String EVENT_LOGIN_TOKEN_SUCCESS = "19026";//表示刷新token成功
        //Token刷新配置里面配的频率不允许你执行刷新token操作
        public static final String EVENT_LOGIN_TOKEN_FREQUENTLY = "19030";

        //第二次登录成功（获取第一次保存的第三方授权码oauth code,去请求到登录接口）
        public static final String EVENT_OAUTH_LOGIN_SUCCESS = "19028";
        //第二次注册第三方注册成功
        public static final String EVENT_OAUTH_REGISTER_SUCCESS = "19029";

        /**
         * 19031 is the highest login ID declared here. The forced-login group below reuses the
         * lower 19021 to 19024 range instead.
         */
        public static final String EVENT_LOGIN_FAILED = "19031";// 登录失败

        //强登图形验证
        public static final String EVENT_LOGIN_IMG_VERIFY_ERROR = "19023";//强登图形验证错误
        public static final String EVENT_FORCELOGIN_LOGIN_BTN = "19022";//强登页登录按钮点击
        public static final String EVENT_FORCELOGIN_CLOSE = "19021";//强登页关闭按钮点击
        public static final String EVENT_FORCELOGIN_REGISTER_BTN = "19024";//强登页注册按钮
    }
}
