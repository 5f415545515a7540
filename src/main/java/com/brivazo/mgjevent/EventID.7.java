package com.brivazo.mgjevent;

/**
 * Holds event IDs as string constants, grouped by nested class, so callers write
 * EventID.Common.EVENT_FOLLOW_USER or EventID.CASHIER_DESK.EVENT_CASHIER_DESK_BACK. Every field is
 * a static final String with a literal value, so javac copies the value into each caller's class
 * file. After changing a value, every module that reads it must be rebuilt, or it keeps the old
 * ID.
 */
public class EventID{
    /**
     * General IDs. They are not sorted by value but gathered under the Chinese group comments.
     * Nothing in the language enforces unique values, so check a new ID against every value in
     * this file, including CASHIER_DESK, before adding it.
     */
    public static class Common{

        /**
         * The CACHE_ prefix, unlike EVENT_, carries no rule. Only the string value is the event
         * ID, and the field name serves only as the Java reference.
         */
        public static final String CACHE_FB_HIT = "94000";
        public static final String CACHE_PI_HIT = "94001";
        
        /**
         * 惊话云
         */
        public static final String EVENT_BOOK_CPC_H5= "70005";//惊话云h5状态
        public static final String EVENT_ACM_MCE = "70500";//动态库统计扩展字段

        /** 大图url */
        public static final String EVENT_LARGEIMAGE_URL = "94003";


        /**
         * 特定项目
         */
        public static final String IndexChannel_Exception = "0x999999";

        public static final String EVENT_ANTI_CRASH = "91051";
        /**
         * 签名错误
         */
        public static final String SIGNATURE_ERROR = "99999";
        public static final String XWALK_RUNTIME_INSTALL_FAILURE = "17212";
        /**
         * 动态更新的下载时间
         */
        public static final String XWALK_RUNTIME_DOWNLOAD_TIME = "17214";
        public static final String EVENT_DETAIL_SHARE_START = "17208";
        /**
         * 动态更新下载事件
         */
        public static final String DYNAMIC_UPDATE_DOWNLOAD_EVENT = "17211";
        /**
         * 动态更新加载Dex事件
         */
        public static final String DYNAMIC_UPDATE_LOAD_EVENT = "17210";
        /**
         * This is a string that starts with "0x", not a hex int literal. Only an exact text match
         * finds it, so "0x0" or "0X00000000" will not match.
         */
        public static final String EVENT_EXPLORE = "0x00000000";
        public static final String TRACK_USER_LOCATION = "0x10000000";
        public static final String EVENT_TIMELINE_PARSE = "91006";
        public static final String EVENT_WALL_PARSE = "91008";
        /**
         * The value is a String, so the leading zeros are part of the ID. Turned into an int it
         * would become 211, and "00211".equals("211") is false, so a numeric round trip changes
         * the ID.
         */
        public static final String EVENT_TIMELINE_STAR_PROFILE = "00211";
        public static final String EVENT_WALL_HEADER_SHOPBANNER = "09000";
        public static final String EVENT_WALL_HEADER_SHOPNAME = "09009";
        public static final String EVENT_PROFILE_SHOP_CLICK = "03047";

        /**
         * 关注用户
         */
        public static final String EVENT_FOLLOW_USER = "01000";
        public static final String EVENT_UNFOLLOW_USER = "01101";
        /**
         * 分享关注
         */
        public static final String EVENT_TIMELINE_SHARE = "00201";
        public static final String EVENT_TIMELINE_TEXT = "00208";
        public static final String EVENT_TIMELINE_TAG = "00207";
        public static final String EVENT_TIMELINE_GOODSTAG_EXPLORE = "00204";
        //话题
        public static final String EVENT_TOPIC_FOLLOW = "00302";
        public static final String EVENT_TOPIC_FOCUS_EXPLORE = "00305";
        public static final String EVENT_TOPIC_GOODS_EXPLORE = "00306";
        public static final String EVENT_TOPIC_COMMUNITY_EXPLORE = "00307";
        public static final String EVENT_TIMELINE_IMAGE_EXPLORE = "00214";
        //话题分享
        public static final String EVENT_TOPIC_LIFESTYLE_EXPLORE = "00308";
        public static final String EVENT_TOPIC_FOCUS = "00310";
        public static final String EVENT_TOPIC_FOCUSMORE = "00311";
        public static final String EVENT_TOPIC_GOODS = "00312";
        public static final String EVENT_TOPIC_GOODSMORE = "00313";
        public static final String EVENT_TOPIC_PROFILE = "00316";
        public static final String EVENT_TOPIC_PAGELAST = "00317";
        //我关注的达人榜
        public static final String EVENT_TIMELINE_HOTUSERCHARTENTRANCE_CLICK = "00059";
        public static final String EVENT_HOTPERSON_CHECKMORE = "00072";
        public static final String EVENT_HOTPERSON_LIFESTYLE = "00074";
        public static final String EVENT_HOTPERSON_PROFILE = "00075";

        //浮窗
        public static final String EVENT_FLOAT_CLICK = "00045";
        public static final String EVENT_FLOAT_WEB_CLICK_URL = "00046";
        public static final String EVENT_FLOAT_WEB_URL = "00049";
        public static final String EVENT_FLOAT_PUSH = "00050";
        public static final String EVENT_FLOAT_BOOT = "00051";
        public static final String EVENT_FLOAT_WEB_URL_ERROT = "00052";

        //直播间埋点
        public static final String EVENT_LIVE_CLEAR_SCREEN = "81054";//点击清屏按钮
        public static final String EVENT_LIVE_PRISE = "81051";//点击点赞
        public static final String EVENT_LIVE_FOLLOW = "81050";//关注
        public static final String EVENT_LIVE_HOMEPAGE = "81053";//个人页面
        public static final String EVENT_LIVE_SEND_COMMENT = "81052"; //评论数
        public static final String EVENT_LIVE_WATCH_TIME = "81055";//观看时长
        public static final String EVENT_LIVE_WIFI_START = "81034"; //wifi直接开始
        public static final String EVENT_LIVE_WWAN_START = "81035"; //网络提示弹框继续
        public static final String EVENT_LIVE_CONTINUE = "81036";   //掉线后继续
        public static final String EVENT_LIVE_RECIEVE_GIFT = "81037";       //领取礼包
        public static final String EVENT_LIVE_RECIEVE_BONUS = "81038";      //领取分红
        public static final String EVENT_LIVE_SHARE_WEIXIN_SUCCESS = "82200";   //微信分享成功
        public static final String EVENT_LIVE_SHARE_TIMELINE_SUCCESS = "82201"; //朋友圈分享成功
        public static final String EVENT_LIVE_ONLINE_TIME = "81033";//在线时长
        public static final String EVENT_LIVE_HIDE_COMMENT = "81032";//点击隐藏评论按钮
        public static final String EVENT_LIVE_FULL = "81031";
        public static final String EVENT_LIVE_PROFILE_CLICK = "03114";
        /**
         * Live-room IDs run across both the 81xxx and 82xxx ranges and are not in numeric order.
         * Search both ranges before picking a new one.
         */
        public static final String EVENT_GIVE_GIFT_POPUP_SHOW = "8100";
        public static final String EVENT_GIVE_GIFT_SUCCESS = "81001";
        public static final String EVENT_GIVE_RED_BAG_SUCCESS = "81002";
        public static final String EVENT_CLICK_RED_BAG_COUNT = "81005";
        public static final String EVENT_ENTER_LIVE_FAIL = "82100";
        public static final String EVENT_ENTER_LIVE_SUCCESS = "82101";
        public static final String EVENT_VIEWER_LEAVE_ROOM = "82102";
        public static final String EVENT_GIVE_GIFT_WITH_MESSAGE = "81003";
        public static final String EVENT_LIVE_SHARE_WEIBO_SUCCESS = "82202";
        public static final String EVENT_LIVE_HOST_BUSY = "81030";
        public static final String EVENT_OPEN_GIVE_RED_BAG = "81004";
        public static final String EVENT_EXIT_ROOM_ERROR = "82112";
        public static final String EVENT_HOST_DELAY = "82110";
        public static final String EVENT_HAS_IN_LIVE_ROOM = "82113";
        public static final String EVENT_VIEWER_HEART_FAIL = "82107";
        public static final String EVENT_HOST_HEART_BEAT_FAIL = "82106";
        public static final String EVENT_LIVE_REPORT = "81059";//直播间举报功能
        public static final String EVENT_LIVE_SWITCH_NET = "81058";//直播间网络切换
        public static final String EVENT_LIVE_COMMENT_LENGTH = "81060";//评论长度
        public static final String EVENT_LIVE_SCROLL_INCONSISTENCY_VALID = "82108";//直播间切换ListView与ViewPager不一致
        public static final String EVENT_LIVE_RECYCLER_VIEW_SCROOL_OR_LAYOUT_EXCEPTIO = "82109";//直播listview操作时异常 (包括scroot和layout)
        public static final String EVENT_LIVE_WIFI_WATCH = "81056";//直播间wifi网络进入访问人数
        public static final String EVENT_LIVE_WWAN_WATCH = "81057";//直播间非wifi网络进入访问人数

        //直播入口
        public static final String EVENT_ENTRANCE_VIDEO = "82000";
        public static final String EVENT_ENTRANCE_PHOTO = "82001";
        public static final String EVENT_ENTRANCE_LIVE = "82002";

        //创建直播
        public static final String EVENT_CREATE_LIVE_FAIL = "82103";
        public static final String EVENT_CREATE_LIVE_ROOM_SUCCESS = "81202";//创建直播请求成功

        //直播活动埋点
        //直播列表
        public static final String EVENT_MGLIVE_LIVELIST_ICO = "83000";
        //直播即将结束时关注
        public static final String EVENT_MGLIVE_FINISH_FOCUSE = "83001";
        //礼物icon点击
        public static final String EVENT_MGLIVE_GIFT_ICO = "83002";
        //我的礼物感谢按钮
        public static final String EVENT_MGLIVE_GIFT_THANKS = "83003";
        //退出直播间icon点击
        public static final String EVENT_MGLIVE_FACESCORE_ICO = "83004";
        //退出直播间去逛逛按钮
        public static final String EVENT_MGLIVE_CREATE_3GGOON = "83005";

        /**
         * Archive and unarchive take consecutive IDs 91004 and 91005, while EVENT_SYSTEM_GET takes
         * 91003 just before them. The 91xxx range is shared by unrelated groups all through this
         * class.
         */
        public static final String EVENT_ARCHIVE = "91004";
        public static final String EVENT_UNARCHIVE = "91005";
        public static final String EVENT_SYSTEM_GET = "91003";
        //性能相关
        public static final String EVENT_REGISTER_TIME = "91022";
        public static final String EVENT_LOGIN_TIME = "91018";
        public static final String EVENT_WATERFALL_TIME = "91010";//瀑布流侦听FPS和滚动卡顿计数
        public static final String EVENT_WATERFALL_FPS = "91066";
        public static final String EVENT_APP_LAUNCH_TIME = "91009";//app启动时长
        public static final String EVENT_ORDER_TIME = "91012";//下单时长
        public static final String EVENT_DETAIL_TIME = "91011";//详情页打开时长
        public static final String EVENT_ORDER_OPERATE_TIME = "91013";//操作时长(付款，关注)
        public static final String EVENT_ENTER_FOREGROUND = "91040";
        public static final String EVENT_COMMON_SHARE_ITEM_CLICK = "91041";//分享目标平台点击
        public static final String EVENT_SCROLLTOTOP_CLICK = "91042";//ActionBar点击
        public static final String EVENT_SCROLLTOTOP_STATUSBAR_CLICK = "91043";//状态栏点击
        public static final String EVENT_DETAIL_PARSE = "91007";
        /**
         * 弹出性能数据
         */
        public static final String EVENT_PERFORMANCE = "90105";
        public static final String EVENT_PERFORMANCE_MEMORY = "90100";
        public static final String EVENT_PERFORMANCE_FPS = "90101";
        public static final String EVENT_PERFORMANCE_CPU = "90102";
        public static final String EVENT_PERFORMANCE_LEAK = "90106";   //内存泄露
        public static final String EVENT_PERFORMANCE_IMAGESIZE ="90107";   //图片分辨率

        //push统计信息
        public static final String EVENT_PUSH_RECEIVE = "90001";//push到达
        public static final String EVENT_PUSH_OPEN = "90002";//打开push通知栏
        public static final String EVENT_PUSH_SDK_SEND = "90003";//sdk向服务器请求push数据
        public static final String EVENT_PUSH_MAIN_RECEIVED = "90004";//主页面打开有图片:sdk判断是否有图片和大图下载是否成功,
        public static final String EVENT_PUSH_DATA_EXCEPTION = "90005";//sdk加载图片,数据有异常
        public static final String EVENT_PUSH_DOWNLOAD_BIGIMAGE = "90006";//sdk下载大图慢的场合
        public static final String EVENT_PUSH_DOWNLOAD_BP_SUCCESS = "90007";//sdk下载大图成功
        public static final String EVENT_PUSH_DOWNLOAD_BP_FAIL = "90008";//sdk下载大图失败
        public static final String EVENT_PUSH_BIGPICSUCESS_SHOW = "90009"; //大图推送信息成功
        public static final String EVENT_PUSH_TXTSUCESS_SHOW = "90010";   //纯文本推送悬浮显示
        public static final String EVENT_PUSH_NEW_RECEIVE = "90011";   //新push接收
        public static final String EVENT_PUSH_IMUMP_ERROR = "90012";   //新push点击跳转：url异常
        public static final String EVENT_PUSH_FLOAT_CHUANG = "90013";   //newpush浮窗

        /**
         * This ID has ten digits. 8989898911 is larger than Integer.MAX_VALUE (2147483647), so
         * Integer.parseInt on it throws NumberFormatException. Keep IDs as strings and compare
         * them as text.
         */
        public static final String EVENT_QRCODE_READ_OOM = "8989898911";
        /**
         * This ID contains a letter, so it is not decimal and Integer.parseInt fails on it. The
         * same holds for the other "0f..." IDs and "4000f" below. Do not store IDs in numeric
         * fields.
         */
        public static final String EVENT_IMAGEFAILED = "0f001";//图片加载失败
        public static final String EVENT_MOBILEDATA_COST = "0f003";//非wifi网络下载图片
        public static final String EVENT_MOBILEDATA_FAILED = "91045";//联网更新当前/下一次 网络数据
        public static final String EVENT_IMAGELOAD = "0f000";//图片下载
        public static final String EVENT_LAUNCH_NEW = "0f004";//新安装

        public static final String EVENT_CACHE_INFO = "00040";//cache统计

        //小视频
        public static final String EVENT_VIDEO_PLAY = "19258";	//点击播放按钮
        public static final String EVENT_VIDEO_PLAY_FAILED = "19259";	//视频播放失败
        public static final String EVENT_VIDEO_PLAY_FINISHED = "19260";	//视频播放手动停止
        public static final String EVENT_VIDEO_PLAY_COMPLETE = "19261";     //视频播放完成
        /**
         * IDs are not a fixed width. This one has six characters, "110001" has six, "8100" has
         * four and the "1989..." IDs have eight. Code that reads these values must not assume five
         * characters.
         */
        public static final String EVENT_GO_CATE_WALL_EXPOSE = "001009";
        public static final String EVENT_URI_ERR = "4000f";

        /**
         * The two launch steps are 91001 and 91002, the lowest values in the 91xxx range used
         * here.
         */
        public static final String EVENT_LAUNCH_STEP1 = "91001";
        public static final String EVENT_LAUNCH_STEP2="91002";

        //主题更新事件
        public static final String EVENT_HAS_NEW_SLIENT_PACK = "04110";
        public static final String EVENT_SLIENT_PACK_DOWN_SUCCESS = "04111";
        public static final String EVENT_SLIENT_PACK_DOWN_FAILED = "04112";
        public static final String EVENT_POPUP_NOTIFICATION = "04113";
        public static final String EVENT_GUIDE_PAGE = "04114";
        public static final String EVENT_CLICK_INSTALL_BTN = "04115";

        //入口来源
        public static final String EVENT_TODAYEXTENSION_CLICK = "40001"; //今日iOS通知栏通知扩展

        //更新
        public static final String EVENT_UPDATE_CLICK = "22001";//在应用中点击版本信息更新
        public static final String EVENT_UPDATE_DOWNLOAD = "22002";//点击确认更新下载更新
        public static final String EVENT_UPDATE_DOWNLOAD_FORCE = "22003"; //更新强制点击下载更新
        public static final String EVENT_UPDATE_DOWNLOAD_FAILE = "22004";//下载每次失败的时候
        public static final String EVENT_UPDATE_CANCEL_DL = "22005";//取消下载更新的时候
        public static final String EVENT_UPDATE_TO_INSTALL = "22006";//点击安装新版本的时候
        public static final String EVENT_UPDATE_INSTALL_SUCCESS = "22007";//成功安装新版本
        public static final String EVENT_UPDATE_CANCEL_INSTALL = "22008";//安装新版本点击取消

        public static final String EVENT_NET_TIMEOUT="22100";//请求的网络超时
        public static final String EVENT_VOLLEY_TIMEOUT = "22101";

        //Picasso切换下载器收集
        public static final String EVENT_PICASSO_CHANGE_DOWNLOADER = "91200";
        //评分引导收集
        public static final String EVENT_RATE_APP_AGREE = "91201";   //首次弹窗立即评分
        public static final String EVENT_ANIMATE_POPUPWINDOW_DISMISS_FAILED = "91202";
        public static final String EVENT_RATE_APP_DISAGREE = "91203";
        public static final String EVENT_RATE_APP_SHOW = "91204";    //首次弹窗出现
        public static final String EVENT_INDEX_RATE_APP_DISAGREE = "91205";   //弹窗取消
        public static final String EVENT_INDEX_RATE_APP_AGREE = "91206";      //弹窗立即评分
        public static final String EVENT_INDEX_RATE_APP_SHOW = "91207";//显示弹窗

        //凤巢统计字段
        public static final String EVENT_CPS_ERR = "01880001"; //app夺取到了凤巢

        public static final String EVENT_MAINTHREAD_STUCK = "91111";
        public static final String EVENT_SYSTEM_PERFORMANCE = "91090";
        public static final String EVENT_SYSTEM_MEMORY = "91091";
        public static final String EVENT_CRONET_IMAGE_NO_CONN = "0f002";//cronet模式下拉图片失败
        public static final String EVENT_CRONET_INIT_FAILED = "91025";	//同步创建Cronet引擎

        /**
         * These eight-digit IDs still fit in an int, but they stay strings like the rest so that
         * every ID goes through the same String-typed path.
         */
        public static final String EVENT_INSTALL_APK = "19890420";
        public static final String EVENT_PHOTO_SCAN_TIME = "19890411"; // 从相册选择图片的耗时
        public static final String EVENT_PHOTO_HIT_CACHE = "19890412"; // 从相册选择图片缓存命中
        public static final String EVENT_PHOTO_BUILD_CACHE = "19890413";// 从相册选择图片缓存构建
        /**
         * This field and EVENT_WEBVIEW_PROXY below hold different values ("18790314" and
         * "18560710"). Choosing one name over the other sends a different ID.
         */
        public static final String EVENT_WEBVIRE_PROXY = "18790314";
        public static final String EVENT_WEBVIEW_PROXY = "18560710";
        public static final String EVENT_CHROMIUM_GPU_ERROR = "18560711";
        public static final String FINGERPRINT_ERROR = "18560712";

        public static final String EVENT_SHARPEN_ADJUST_CANCEL = "19085";
        public static final String EVENT_STICKER_POINT = "07072";

        //甲方直通车
        public static final String EVENT_PROFILE_GOODS_SELECT = "03029"; //我的商品列表选择推广标签
        public static final String EVENT_PROFILE_COMMON_USER_UNFOLLOW = "03067"; //取消关注某个商家
        public static final String EVENT_PROFILE_COMMON_USER_COMMUNITY_FAVE = "03074"; //商家推广笔记被收藏数量


        public static final String EVENT_CPARAM_EXPLORE = "91052";

        //在模块化没有完成前的统计侵入方式
        public static final String EVENT_MODULE_PROFILE = "91300";

        public static final String EVENT_COMMUNITY_ENTRY="110001";
        public static final String EVENT_COMMUNITY_CONTENT_DETAIL_REPLY_COMMENT = "52008";
        public static final String EVENT_COMMUNITY_CHINNELINFO_EXPOSURE = "53003";
        public static final String EVENT_COMMUNITY_CONTENTDETAIL_EXPOSURE = "53004";
        /**
         * SERVER_ERR_5XX and SERVER_ERR_4XX are 93001 and 93003, while JSON parse errors take
         * 93002 between them. Group by meaning, not by numeric order.
         */
        public static final String SERVER_ERR_5XX="93001";
        public static final String SERVER_ERR_4XX="93003";
        public static final String SERVER_ERR_JSON_PARSE_ERROR="93002";
        public static final String EVENT_NET_CONTENT_LEN = "92000";

        //统计模块
        public static final String EVENT_BIGDATA_EXPLORE="00095";//曝光可见的时候优先调用

        /**
         * Click counterpart of EVENT_BIGDATA_EXPLORE ("00095") above. Both keep their leading
         * zeros, like the other "000xx" IDs.
         */
        public static final String EVENT_BIGDATA_CLICK="00096";//点击

        //通用页面时长指标
        public static final String EVENT_PAGE_DISPLAY_TIME = "31001";//页面时长

        public static final String EVENT_INVALID_TOKEN = "91120";//用户token失效

        public static final String EVENT_SCREENSHOT = "91046";  //截图分享按钮点击
        public static final String EVENT_SCREENSHOT_SAFETY = "91047";   //安全提示显示
        public static final String EVENT_SCREENSHOT_ALERT = "91048";    //安全提示确认点击
        public static final String EVENT_SCREENSHOT_FEEDBACK = "91049"; //反馈按钮点击
        public static final String EVENT_SCREENSHOT_EXCEPTION = "91057";//截屏异常收集
        //清除筛选项点击
        public static final String EVENT_FREEMARKET_FILTER_PRICE_CLEAR = "50003"; //清除筛选项点击
        //价格区间确定
        public static final String EVENT_FREEMARKET_FILTER_PRICE_ENTER = "50002"; //价格区间确定
        //进入筛选页
        public static final String EVENT_FREEMARKET_FILTER_PRICE_CHOOSE = "50000"; //进入筛选页
        //筛选文字标识输入
        public static final String EVENT_FREEMARKET_FILTER_KEYWORD = "50005"; //筛选文字标识输入
        //筛选项被选择
        public static final String EVENT_FREEMARKET_FILTER = "50004"; //筛选项被选择
        public static final String EVENT_LOG_PTP = "50001";

        //冷启动启动来源
        public static final String EVENT_LAUNCHAPP_EXTERNAL = "91021";
        public static final String EVENT_LAUNCH_FROM_UNIERSALLINK = "91038";
        public static final String EVENT_LAUNCH_FROM_USEARACTIVITY = "91039";
        public static final String EVENT_LAUNCH_SHORTCUT = "91044";

        /**
         * This value differs from EVENT_LARGEIMAGE_URL ("94003") only by an extra zero. Compare
         * whole strings, never prefixes or numeric values, or the two can be confused.
         */
        public static final String EVENT_MGIMAGE_CRASHFIX = "940003";

        /**
         * This cashier timing ID lives in Common, not in CASHIER_DESK, so callers reach it through
         * EventID.Common.
         */
        public static final String EVENT_CASHIER_DESK_TIME = "91014";

        public static final String EVENT_TRADE_CASH_HAS_SHOW = "91080";//我的交易-我的现金显示次数和点击次数
        public static final String EVENT_FUND_CHANNEL_SHOW = "91077";//提现通道的显示次数
        public static final String EVENT_FUND_CHANNEL_BUTTON_CLICKED = "91078";//提现通道的立即开通的点击次数
        public static final String EVENT_TRADE_CASH_BLOCK_SHOW = "91081";//我的交易-我的现金不显示的次数
        public static final String EVENT_VIP_UPLOAD_LOG = "91076";
        public static final String EVENT_REDPACKETS_LIST_EMPTY_SHOW = "91074";//支付完成页红包入口的显示
        public static final String EVENT_REDPACKETS_LIST_EMPTY_BUTTON_CLICKED = "91075";//支付完成页红包入口的点击次数
        public static final String EVENT_PAY_SUCCESS_REDPACKETS_UNOPEN = "91071";
        public static final String EVENT_PAY_SUCCESS_REDPACKETS_WIN = "91072";
        public static final String EVENT_PAY_SUCCESS_REDPACKETS_SHOW = "91073";//拆红包入口的显示次数
        public static final String EVENT_DETAIL_WIN_REDPACKETS = "91070";
        //展示页收集
        public static final String EVENT_START_ANIMATION_JUMP_URL_CLICK = "91100";//广告停留页(展示页)点击图片额外的跳转
        public static final String EVENT_START_ANIMATION_SHOW = "91101";//广告停留页(展示页)显示总次数
        public static final String EVENT_START_ANIMATION_JUMP_CLICKED= "91102";//广告停留页(展示页)跳转的次数
        public static final String EVENT_START_ANIMATION_DISPLAY_DURATION = "91103";//广告停留页(展示页)停留时长
        public static final String EVENT_START_ANIMATION_VIDEO_ERROR = "91104"; //广告停留页(展示页)视频播放异常

        public static final String EVENT_SP_IMG_DOWN_FAIL = "91083";//静态图模式，图片下载失败
        public static final String EVENT_SP_VIDEO_DOWN_FAIL = "91082";//静态图模式，视频下载失败
        public static final String EVENT_SP_VIDEO_MOVE_FAIL = "91084";//静态图模式，视频移动失败

        public static final String EVENT_MWP_CHARTLIST = "91055";//榜单兼容性收集
        public static final String EVENT_MWP_JSON_ERROR = "91056";//榜单兼容性收集

        /**
         * "21011" sits close to the CASHIER_DESK range 21001–21005 but belongs to Common. New
         * 21xxx values need a check against both classes.
         */
        public static final String EVENT_VIEW_DELAY = "21011";//视图延迟加载

        /**
         * These two fields use lower camel case unlike the rest. Callers refer to them by these
         * exact names, so renaming breaks every reference.
         */
        public static final String solarClassFail = "6666";
        public static final String solarResFail = "7777";

    }

    /**
     * Cashier-desk IDs, kept in their own nested class. Moving a field between classes changes its
     * qualified name, and every caller must be updated and rebuilt.
     */
    public static class CASHIER_DESK{
        /** 返回主页 */
        public static final String EVENT_CASHIER_DESK_BACK = "21001";
        /** 继续支付 */
        public static final String EVENT_CASHIER_DESK_BACK_AND_CONTINUE = "21002";
        /** 放弃支付 */
        public static final String EVENT_CASHIER_DESK_BACK_AND_GIVEUP = "21003";
        /** 用户开通麦呗 */
        public static final String EVENT_CASHIER_DESK_MAIBEI_OPEN = "21004";
        /** 麦呗开通成功 */
        public static final String EVENT_CASHIER_DESK_MAIBEI_OPEN_SUCCESS = "21005";

    }

}
