package com.brivazo.mgjevent;

/**
 * Holds the IDs sent when user events are reported. Every value is a compile-time String constant,
 * so javac copies it into each class that reads it. After changing a value, recompile every
 * caller, or the old classes keep sending the old ID. The IDs are Strings rather than numbers so
 * that leading zeros survive; "01001" parsed as an int would become 1001 and lose its fixed
 * five-digit width.
 */
public class EventID {

    /**
     * Each nested class only groups constants by feature, and callers qualify them, as in
     * EventID.Tuan.EVENT_TUAN_SEARCH. The first two digits usually follow the group: 12 here, 01
     * for Detail, 04 for Shop and 14 for Searchbar. Several groups also hold IDs with other
     * prefixes, so search the whole file before choosing a new value.
     */
    public static class Tuan {
        public static final String EVENT_TUAN_SEARCH = "12001"; // 搜索搜索框

        public static final String EVENT_TUAN_BANNER = "12002"; // banner点击

        public static final String EVENT_TUAN_SOURCE = "12003"; // 精选商品中更多商品点击

        public static final String EVENT_TUAN_CATREGORY = "12004"; // 分类

        public static final String EVENT_TUAN_GOOD = "12005"; // 每件商品点击
    }

    public static class Buy {
        public static final String EVENT_BUY_RECOMMEND = "09013"; // 推荐
        // topic_Id

    }

    public static class FastFashion {
        public static final String EVENT_FASTFASHION_FILTER_NEW = "09100"; // 筛选
        // 新品
        // -
        // real_price_desc------------recomend_desc

        public static final String EVENT_FASTFASHION_FILTER_HOT = "09101"; // 筛选
        // 热销
        // -
        // sale_desc-----------real_price_desc

        public static final String EVENT_FASTFASHION_FILTER_PRICE = "09102"; // 筛选
        // 价格
        // real_price_desc-------real_price

        public static final String EVENT_FASTFASHION_FILTER_STYLE = "09103"; // 筛选
        // 风格
    }

    public static class newTag {
        public static final String EVENT_NEWTAG = "07023"; // new tag
        public static final String EVENT_NEWTAG_SELECT = "07024"; // new tag select
        public static final String EVENT_NEWTAG_SELECT_TEXT = "07025"; // new tag text select
    }

    public static class Hot {
        public static final String EVENT_HOT_TOPICS = "09012"; // 自定义事件话题
        public static final String EVENT_LIKE_TOPIC = "09014";// 喜欢话题
    }

    public static class Resale {
        public static final String EVENT_RESALE_EXTEA_CLICK = "15001";//新版转卖开关点击事件ID
        public static final String EVENT_RESALE_ITEM_BUTTON_CLICK = "15002";//新版宝贝按钮开关点击事件ID
        public static final String EVENT_RESALE_EXTRA_SUCCESS = "15003";//新版转卖开关设置成功事件ID
        public static final String EVENT_RESALE_ITEM_SUCCESS = "15004";//宝贝设置成功事件ID
    }

    public static class Helpcenter {
        public static final String EVENT_HELPCENTER_ONLINESERVICE = "13001"; // 宝贝详情
        // 小蘑菇
        // -
        // 在线客服
        public static final String EVENT_HELPCENTER_HOTLINE = "13002";
    }

    public static class Beauty {
        public static final String EVENT_BEAUTY_SEARCH = "11001"; // 搜索搜索框
        public static final String EVENT_BEAUTY_BANNER = "11002"; // banner点击
        public static final String EVENT_BEAUTY_KEYWORDS = "11003"; // 搜索推荐词
        public static final String EVENT_BEAUTY_RESOURCE = "11004"; // 周末超值购更多商品点击
        public static final String EVENT_BEAUTY_SPECIALGOOD = "11005"; // 周末超值购单品点击
    }

    public static class Cart {
        /**
         * Cart mixes prefixes. 91023, 91024 and 91033 share one range, while EVENT_CART_BANNER
         * uses 16001, so the prefix alone does not identify this group.
         */
        public static final String EVENT_CART_ADD_TO = "91023"; // 加入购物车
        public static final String EVENT_CART_ADD_TO_SUCCESS = "91024"; // 加入购物车成功
        public static final String EVENT_CART_LOAD_TIME = "91033"; // 加载购物车耗时的事件id
        public static final String EVENT_CART_BANNER = "16001"; // 盛典中的点击事件
    }

    public static class Setting {
        public static final String EVENT_SETTING_SYNCOPEN = "07019"; // 开启同步

        public static final String EVENT_SETTING_SYNCLOSE = "07020"; // 关闭同步
    }

    // 电子钱包
    public static class COUPON {
        public static final String EVENT_COUPON = "18002"; // 电子钱包主页exposure
        public static final String EVENT_COUPON_CASH = "18001"; // 余额
        public static final String EVENT_COUPON_DRAW = "18003"; // 点击拆红包
        public static final String EVENT_COUPON_SHARE = "18005"; // 拆完点击分享
        public static final String EVENT_COUPON_PASS = "18006";//粉色流氓兔通行证
        public static final String EVENT_COUPON_GOTO_ACTIVITY = "18004";//拆完红包去活动
        public static final String EVENT_COUPON_SHARE_PAY_SUCCESS = "18007";//支付成功红包
        /**
         * Share IDs in this class come in start/success pairs that end in the same three digits:
         * 17205 with 18205, 17206 with 18206, and 17207 with 18207. Start IDs use the 172xx range
         * and success IDs use the 182xx range.
         */
        public static final String EVENT_COUPON_PASS_SHARE_START = "17206";//粉色流氓兔通行证分享发起
        public static final String EVENT_COUPON_PASS_SHARE_SUCCESS = "18206";//粉色流氓兔通行证分享成功
        public static final String EVENT_COUPON_SHARE_PAY_SUCCESS_SHARE_START = "17207";//支付成功页面分享发起
        public static final String EVENT_COUPON_SHARE_PAY_SUCCESS_SHARE_SUCCESS = "18207";//支付成功页面分享成功
        public static final String EVENT_COUPON_SHARE_START = "17205";//拆红包页面分享发起
        public static final String EVENT_COUPON_SHARE_SUCCESS = "18205";//拆红包页面分享成功
    }

    public static class Notice {
        public static final String EVENT_NOTICE_HEAD = "02005"; // 通知head
        public static final String EVENT_NOTICE_HISTORY = "02006"; // 通知history
        public static final String EVENT_NOTICE_CONTENT = "02007"; // 通知content
    }

    public static class Shop {
        public static final String EVENT_SHOP_PROFILE = "04001"; // 商店资料
        public static final String EVENT_SHOP_FOLLOW = "04002"; // 商店关注
        public static final String EVENT_SHOP_UNFOLLW = "04003"; // 商店取消关注
        public static final String EVENT_SHOP_COUPON = "04003"; // 优惠劵
        public static final String EVENT_SHOP_AVATAR = "04004"; // 查看大头像

        public static final String EVENT_SHOP_COLLECT = "04005"; // 收藏店铺
        public static final String EVENT_SHOP_UNCOLLECT = "04006"; // 取消收藏

        public static final String EVENT_SHOP_SHARE = "04007"; // 店铺分享

        public static final String EVENT_SHOP_SEARCH = "04008"; // 店铺搜索商品
        public static final String EVENT_SHOP_BRAND = "04009"; // 点击品牌

        public static final String EVENT_SHOP_INDEX = "04010"; // 小店首页
        public static final String EVENT_SHOP_ALL = "04011"; // 全部商品
        public static final String EVENT_SHOP_CATEGROY = "04012"; // 商品分类
        public static final String EVENT_SHOP_LOAD_TIME = "04013"; // 加载商品时长


        public static final String EVENT_SHOP_SEARCH_ITEM = "04014"; // 关键字搜索
        public static final String EVENT_SHOP_SEARCH_TOP = "04015"; // 顶部搜索按钮

        public static final String EVENT_SHOP_COLLECTED_INDEX = "04016"; // 别人店的收藏TAB点击
        public static final String EVENT_SHOP_COLLECTED_ITEM = "04017"; // 别人店收藏TAB商品点击

        public static final String EVENT_SHOP_AVATAR_SELF = "04018"; // 自己店头像
        public static final String EVENT_SHOP_OPENSHOP = "04019"; // 自己店开店点击
        public static final String EVENT_SHOP_MODIFY_NAME = "04020"; // 自己店修改名字
        public static final String EVENT_SHOP_MODIFY_AVATAR = "04021"; // 自己店修改头像
        public static final String EVENT_SHOP_MODIFY_BACKGROUND = "04022"; // 背景

        public static final String EVENT_SHOP_BOUGHT_INDEX = "04023"; // 别人店的已买TAB点击
        public static final String EVENT_SHOP_BOUGHT_ITEM = "04024"; // 别人店已买TAB商品点击

        public static final String EVENT_SHOP_TOPBARIMAGE = "04025"; // 加购点击数
        public static final String EVENT_SHOP_CART = "04026"; // 别人店购物车icon
        public static final String EVENT_SHOP_IM = "04027"; // 别人店头部会话点击

        //微店
        public static final String EVENT_SHOP_PUBLISH_GOODS_AUTH = "04028"; // 无发布权限时点击发布商品
        public static final String EVENT_SHOP_OPEN_SHOP_AUTH = "04029"; // 无开微店权限时点击开微店

        //收藏好店tab3埋点
        public static final String EVENT_SHOP_SEARCHRESULT_SORT = "04030";
        public static final String EVENT_SHOP_SEARCHWALL_SORT = "04031";
        public static final String EVENT_SHOPCOLLECT_COLLECTED = "04032";
        public static final String EVENT_SHOPCOLLECT_BOUGHT = "04033";

        public static final String EVENT_SHOP_FAV_TAB3 = "04034"; // TAB3 店铺的收藏TAB点击
        public static final String EVENT_SHOP_SELL_TAB3 = "04035"; // TAB3 店铺的卖家秀TAB点击
        public static final String EVENT_SHOP_RANKING3_GOODS_CLICK = "04036"; // TAB3 店铺的排行榜商品点击
        public static final String EVENT_SHOP_PACKAGE_SELL_GOODS = "04037"; // TAB3 打包卖商品点击
        public static final String EVENT_SHOP_PACKAGE_SELL_MORE = "04038"; //TAB3 打包卖查看更多
        public static final String EVENT_SHOP_COLLECT_SUCESS = "04039";// 插旗成功
        public static final String EVENT_SHOP_COLLECT_FAILURE = "04040";// 插旗失败

        public static final String EVENT_SHOP_TAB_PROMOTION = "04041"; // TAB3 促销TAB点击

    }

    public static class Searchbar {
        public static final String EVENT_SEARCHBAR_ALL = "14001"; // 搜索输入栏的点击量
        public static final String EVENT_SEARCHBAR_SELECT = "14002"; // 搜索下拉的点击量
        public static final String EVENT_SEARCHBAR_CANCEL = "14003"; // 点击清除按钮的点击量

        public static final String EVENT_SEARCH_TIPS = "14004"; // 小二设置tips点击量

        public static final String EVENT_SEARCH_SHOP_ACTION = "14008"; // 点击搜索按钮次数

        public static final String EVENT_SEARCH_USER_ACTION = "14009"; // 点击搜索用户按钮次数
        public static final String EVENT_SEARCH_CATEFILTER = "14007"; // 点击商品分类次数


        public static final String EVENT_SEARCH_RELATIVE_BRAND = "14011"; // 联想词品牌
        public static final String EVENT_SEARCH_RELATIVE_MARKET = "14012"; // 联想词市场
        public static final String EVENT_SEARCH_RELATIVE_SALE = "14013"; // 联想词搜索
        public static final String EVENT_SEARCH_RELATIVE_GOODS = "14014"; // 联想词goodid
        public static final String EVENT_SEARCH_RELATIVE_USER = "14015"; // 联想词用户
        public static final String EVENT_SEARCH_RELATIVE_HOTGOODS = "14016"; // 联想词热门商品


        public static final String EVENT_SEARCHRESULT_SEARCHBAR = "14021"; // 搜索后显示搜索框内容

        public static final String EVENT_SEARCHRESULT_SORT = "14022"; // 综合排序,价格，热度 //
        // 1.综合排序 2.价格升序 3.价格降序 4.按热度

        public static final String EVENT_SEARCHRESULT_PRICE = "14023";// 价格过滤

        public static final String EVENT_SEARCHRESULT_RECOMMEND = "14024";// 单品推荐

        public static final String EVENT_SEARCHRESULT_FCID = "14025";// 搜索后的fcid

        public static final String EVENT_SEARCHRESULT_KEYWORDS = "14026";// 搜索词

        public static final String EVENT_SEARCHRESULT_COUNT = "14027";// 搜索词包含商品数量

        public static final String EVENT_SEARCHRESULT_USERSEARCHBAR = "14031"; // 搜索用户后显示搜索框内容

        public static final String EVENT_SEARCH_ANIMATION = "14030";// 搜索动画事件

        public static final String EVENT_SEARCH_HISTORY = "14041";//搜索历史埋点
        public static final String EVENT_SEARCH_HOTGOODS = "14042";//热门搜索商品
        public static final String EVENT_SEARCH_HOTUSER = "14043";//热门搜索用户

        public static final String EVENT_SEARCHRESULT_RECOMMEND_CLICKED = "14044";//无搜索结果时热门搜索商品点击
        public static final String EVENT_SEARCHRESULT_REWRITE_CLICKED = "14045";//无搜索结果时 点击更换搜索词


        public static final String EVENT_SEARCH_CATEGORY_TAB = "14050";//店内大类目tab click
        public static final String EVENT_SEARCH_TAB_GOODS = "14051";//搜索结果综合页商品tab click
        public static final String EVENT_SEARCH_TAB_SHOP = "14052";//搜索结果综合页店铺tab click
        public static final String EVENT_SEARCH_TAB_USER = "14053";//搜索结果综合页达人tab click

        /**
         * GoodsWall搜索
         */
        public static final String EVENT_SEARCH_PRICECLEAR = "91208";//清除筛选条件价格
        /**
         * These two price-filter IDs, 91208 and 91209, use the 91 range like the Cart add-to-cart
         * IDs, not the 14 range of the rest of Searchbar.
         */
        public static final String EVENT_SEARCH_PRICERANGE = "91209";//筛选条件输入确定价格


    }


    public static class Detail {
        public static final String EVENT_DETAIL_CART = "01001"; // 购物车

        public static final String EVENT_DETAIL_IM = "01002"; // 小蘑菇
        public static final String EVENT_DETAIL_CLICK_TOPIMAGE = "01003"; // 点击顶图
        public static final String EVENT_DETAIL_SLIDE_TOPIMAGE = "01004"; // 滑动顶图

        public static final String EVENT_DETAIL_SHOP = "01005"; // 宝贝详情商店

        public static final String EVENT_DETAIL_PROFILE = "01006"; // 宝贝详情 商品简介

        public static final String EVENT_DETAIL_COUPON = "01007"; // 宝贝详情优惠券

        public static final String EVENT_DETAIL_SHOPSCOUPON = "01008"; // 优惠

        public static final String EVENT_DETAIL_GOODINFO = "01009"; // 宝贝详情 图文混排

        public static final String EVENT_DETAIL_IMAGES = "01010"; // 宝贝详情 顶图

        public static final String EVENT_DETAIL_EVALUATE = "01011"; // 宝贝详情 宝贝评论

        public static final String EVENT_DETAIL_COMMENT = "01012"; // 宝贝评论note列表

        public static final String EVENT_DETAIL_POSTCOMMENT = "01013"; // 宝贝评论评论点击次数

        public static final String EVENT_DETAIL_CHATPRIVATE = "01014"; // 宝贝详情 私聊点击次数

        public static final String EVENT_DETAIL_ADDCART = "01015"; // 宝贝详情 加入购物车按钮点击

        public static final String EVENT_DETAIL_BUY = "01016"; // 宝贝详情 跳转购买按钮

        public static final String EVENT_DETAIL_SHARE = "01017"; // 宝贝详情 分享按钮点击

        /**
         * The begin and success IDs here sit 200 apart (18008 and 18208). The success ID follows
         * the 182xx numbering of the COUPON share pairs, and neither uses the 01xxx range of the
         * rest of this class.
         */
        public static final String EVENT_DETAIL_SHARE_BEGIN = "18008"; // 宝贝详情 分享发起

        public static final String EVENT_DETAIL_SHARE_SUCCESS = "18208"; // 宝贝详情 分享成功

        public static final String EVENT_DETAIL_FAV = "01018";// 宝贝详情 收藏点击数

        public static final String EVENT_DETAIL_EDIT = "01019";// 宝贝详情 宝贝模块编辑

        public static final String EVENT_DETAIL_DELETE = "01020";// 宝贝详情 宝贝模块删除

        public static final String EVENT_DETAIL_SKU_ADDCART = "01021";// SKU选择页加入购物车

        public static final String EVENT_DETAIL_SKU_BUY = "01022";// SKU选择页立即购买

        public static final String EVENT_DETAIL_REPORT = "01023";// 举报事件上报
        public static final String EVENT_DETAIL_BACK = "01024";// 宝贝详情 底部返回箭头

        public static final String EVENT_DETAIL_HOME = "01025";// 宝贝详情 底部蘑菇街按钮跳转

        public static final String EVENT_DETAIL_TOPBAR_HEAD = "01026"; // 宝贝详情topbar的使用

        public static final String EVENT_DETAIL_MORE = "01027"; // 宝贝详情更多按钮-- //取消举报 // 搜索
        // // 评论 // 图片

        public static final String EVENT_DETAIL_OWNER_FOLLOW = "01028"; // 宝贝详情 关注宝贝主人

        public static final String EVENT_DETAIL_RATE_HEAD = "01029";// 宝贝评价 顶部

        public static final String EVENT_DETAIL_RATE_FOLLOW = "01030";// 宝贝评价 头像 关注

        public static final String EVENT_DETAIL_RATE_LIKE = "01031";// 宝贝评价 点赞

        public static final String EVENT_DETAIL_LIKE_LIST = "01032"; // 喜欢头像点击数
        public static final String EVENT_DETAIL_LIKE_HEAD = "01033"; // 喜欢顶部按钮点击次数

        public static final String EVENT_DETAIL_COMMENT_HEAD = "01034"; // 评价页面顶部点击次数
        public static final String EVENT_DETAIL_COMMENT_NAME = "01035"; // 上报点赞用户头像和name
        public static final String EVENT_DETAIL_COMMENT_POST = "01036"; //点击发布按钮总次数
        public static final String EVENT_DETAIL_COMMENT_MORE = "01037"; //查看更多热评赞总数

        public static final String EVENT_DETAIL_HOT = "01038"; //点击热评赞总数
        public static final String EVENT_DETAIL_BANNER = "01039"; //主题画册banner

        //微店
        public static final String EVENT_DETAIL_SHOP_COLLECT = "01040"; // 收藏点击数
        public static final String EVENT_DETAIL_SHOP_ALL_GOODS = "01041"; // 全部商品点击数
        public static final String EVENT_DETAIL_SHOP_GO_SHOP = "01042";// 进店点击数
        public static final String EVENT_DETAIL_HOT_TAB_GOODS_CLICK = "01043";//热评TAB商品点击次数
        public static final String EVENT_DETAIL_SHOP_PIC_TAB_GOODS_CLICK = "01044";//店铺图文二期点击商品的次数
        public static final String EVENT_DETAIL_CONNECT_GOODS_SELLER = "01045";//联系商品卖家点击次数
        public static final String EVENT_DETAIL_BOTTOM_BAR_GO_SHOP = "01046";//底部bar进店点击次数 【区别于点击头像进店】
        public static final String EVENT_DETAIL_QUALITY_TAG = "01047";//品质标签累计点击次数

        //直播
        public static final String EVENT_LIVE_ADDCART = "01048" ;//加入购物车
        /**
         * Although named EVENT_LIVE_*, this ID and EVENT_LIVE_ADDCART belong to Detail and are
         * reached as EventID.Detail.EVENT_LIVE_BUY. They continue Detail's 01 sequence at 01048
         * and 01049.
         */
        public static final String EVENT_LIVE_BUY = "01049" ;//立即购买

        //蘑菲分期
        public static final String DETAIL_MAIBEI_FENQI_INIT_UV = "01051";
        /**
         * Like 01051 above, these IDs drop the EVENT_ prefix used elsewhere in Detail. When
         * looking for an existing Detail ID, search by value as well as by name.
         */
        public static final String DETAIL_MAIBEI_BTN_CLICK_UV = "01052";
        public static final String DETAIL_MAIBEI_BTN_CLICK_FAILURE_UV = "01053";
        public static final String DETAIL_MAIBEI_CREATE_ORDER_UV = "01054";
    }

    public static class Publish {
        /**
         * Declaration order carries no meaning here: 07001, 07003 and 07002 appear out of
         * sequence, and only the String value is reported. Reordering or inserting lines does not
         * change any ID.
         */
        public static final String EVENT_PUBLIC = "07001"; // 长按+ 拍案叫绝

        public static final String EVENT_PUBLIC_PHOTO = "07003"; // icon选择照片，导购，分享，小票

        public static final String EVENT_PUBLIC_GOODS = "07002";// 宝贝进入喜欢次数

        public static final String EVENT_PUBLIC_POSTAGETEMPLATE = "07043";// 宝贝设置运费模板

        public static final String EVENT_PUBLISH_IMAGEEDIT_CROP = "07042";// 发布 长按+ 拍案叫绝ing 裁剪

        public static final String EVENT_PUBLISHGOOD_FINISH_LOOK = "07060";// 发布宝贝完成看看

        public static final String EVENT_PUBLISHGOOD_CONTINUE = "07061";// 发布宝贝完成继续发布

        public static final String EVENT_GOODSPUBLISH_FINISH = "07056";// 发布宝贝完成

        public static final String EVENT_PUBLIC_BRAND_GOOD_PUBLISH = "07045";// 品牌连续上新

        public static final String EVENT_PUBLIC_GOOD_BRAND_SELECTED = "07046";// 发布宝贝进行品牌搜索确定

        public static final String EVENT_PUBLIC_GOOD_CATEGORY_SEARCH = "07048";// 发布宝贝进行分类搜索

        public static final String EVENT_PUBLIC_GOOD_CATEGORY_CLICK = "07062";// 选择宝贝进行分类

        public static final String EVENT_PUBLIC_GOOD_BRANDSELECTED = "07059";// 选择宝贝进行品牌选择

        public static final String EVENT_PUBLIC_GOOD_SKU_CLICK = "07044";// 发布宝贝SKU点击

        public static final String EVENT_PUBLISH_GOOD_FAIL = "07047";

        public static final String EVENT_GOODPUBLISH_ADDCATEGORY = "07055";// 发布宝贝勾选添加按钮

        public static final String EVENT_PUBLISH_GOOD_UPLOADIMAGE_FAIL = "07049";// 宝贝发布 上传图片失败
        public static final String EVENT_POSTGOOD_STICKERS_IN = "07050";// 宝贝发布 贴纸装饰进入

    }

    public static class Photoedit {
        public static final String EVENT_PHOTOEDIT_FILTER = "07009"; // 滤镜才识

        public static final String EVENT_PHOTOEDIT_STICKER = "07008"; // 贴纸才识

        public static final String EVENT_PHOTOEDIT_TAGS = "07007"; // 加标签才识

        public static final String EVENT_PHOTOEDIT_VIRTUAL = "07031"; // 全景

        public static final String EVENT_PHOTOEDIT_MEIFU = "07030"; // 美妆

        public static final String EVENT_PHOTOEDIT_PAINT = "07032";// 画笔才识

        public static final String EVENT_PHOTOEDIT_TAG_PICK_SELECTED = "07033"; // 标签编辑单品选择

        public static final String EVENT_PHOTOEDIT_EACH_TAG = "07010"; // 标签编辑单品选择
        public static final String EVENT_PHOTOEDIT_EACH_STICKER = "07011"; // 贴纸编辑单品选择
        public static final String EVENT_PHOTOEDIT_EACH_FILTER = "07012"; // 美图编辑单品选择
        public static final String EVENT_PHOTOEDIT_FINAL_CHOICE = "07013"; // 最终编辑完成单品选择
        public static final String EVENT_PHOTOEDIT_EACH_VIRTUAL_FILTER = "07035"; // 全景编辑单品选择
        public static final String EVENT_PHOTOEDIT_EACH_MEIFU_FILTER = "07034"; // 美肤编辑单品选择

        public static final String EVENT_PHOTOEDIT_CROP = "07036"; // 裁剪统计

        public static final String EVENT_POSTGOOD_STICKERS_CATEGORY = "07051";// 宝贝发布 贴纸以及分类使用的贴纸ID
        public static final String EVENT_POSTGOOD_STICKERS_SUBCATEGORY = "07052";// 宝贝发布 贴纸具体使用的贴纸id
        public static final String EVENT_GOODSPUBLISH_IMAGEEDIT_CROP_CHANGE = "07053";// 宝贝发布 裁剪，正方形，竖屏，全景


        /**
         * EVENT_ALBUM_MODE uses 17102, outside the 07 range of the other Photoedit IDs.
         */
        public static final String EVENT_ALBUM_MODE = "17102"; // 相册模式

        /**
         * This name is a non-ASCII Java identifier. It is legal, but the file has to be compiled
         * with an encoding that reads these characters, such as UTF-8. Callers must reference it
         * with exactly the same characters.
         */
        public static final String 贴纸资源位点击 = "07071";
        public static final String EVENT_STICKER_EXPLORE = "07070";

    }

    public static class ProfileMine {
        public static final String EVENT_PROFILE_MINE_FOLLOW = "08001"; // 进入关注列表
        public static final String EVENT_PROFILE_MINE_FANS = "08002"; // 进入粉丝列表
        public static final String EVENT_PROFILE_MINE_IN = "08003"; // 点击关注按钮（私人房间列表中）
        public static final String EVENT_PROFILE_MINE_OUT = "08004"; // 点击退出按钮
        public static final String EVENT_PROFILE_MINE_PUBLIC = "08005"; // 点击发布按钮
        public static final String EVENT_PROFILE_MINE_FAV = "08006"; // 点击+revo按钮
        public static final String EVENT_PROFILE_MINE_AVATAR = "08007"; // 点击重拍头像按钮
        public static final String EVENT_PROFILE_MINE_INFO = "08008"; // 点击我的签名
        public static final String EVENT_PROFILE_MINE_BACKGROUND = "08009"; // 点击重拍背景按钮

        /**
         * These IDs run consecutively from 03105 to 03111 inside a group otherwise numbered 08xxx.
         * The 03055 to 03058 block below and 90041 at the end also sit outside that range.
         */
        public static final String EVENT_MGJME_HOME_MODOU = "03105"; // 点击蘑豆
        public static final String EVENT_MGJME_HOME_ASSISTANT = "03106"; // 点击助手小蘑菇
        public static final String EVENT_MGJME_HOME_COLLECTED = "03107"; // 点击收藏夹
        public static final String EVENT_MGJME_HOME_OBLIGATIONS = "03108"; // 点击待付款
        public static final String EVENT_MGJME_HOME_RECEIPT = "03109"; // 点击收货评价
        public static final String EVENT_MGJME_HOME_EVALUATE = "03110"; // 点击我的评价
        public static final String EVENT_MGJME_HOME_CUSTOMERSERVICE = "03111"; // 意见和帮助


        public static final String EVENT_PROFILE_MINE_CART = "08010"; // 点击购物车按钮
        public static final String EVENT_MGJME_GOTOCHANGE_USERNAME = "03057"; // 跳转到设置用户名
        public static final String EVENT_MGJME_LEAD_SETUNAME = "03058";// 点击引导设置用户名跳过

        public static final String EVENT_MGJME_SETUSERNAME_DONE = "03055"; // 点击设置完成按钮
        public static final String EVENT_MGJME_SETUSERNAME_CANCEL = "03056"; // 点击取消按钮

        public static final String EVENT_PROFILE_MINE_LEFTCLICK = "08011"; // 点击头像按钮
        public static final String EVENT_PROFILE_MINE_LEFTSILDER = "08012"; // 向右滑动标签栏
        public static final String EVENT_PROFILE_FILTER_ITEM = "08013"; // 点击筛选单品
        public static final String EVENT_PROFILE_FILTER_LIFESTYLE = "08014"; // 点击筛选好生活
        public static final String EVENT_PROFILE_GOTOTAG = "08016"; // 跳转到tag
        public static final String EVENT_PROFILE_TAG_SELECTTAG = "08015"; // tag下的筛选标签
        public static final String EVENT_PROFILE_NOTE_CREATE_NEW = "08017"; // 点击创建新note
        public static final String EVENT_PROFILE_NOTE_SHARE = "08018"; // note的分享按钮
        public static final String EVENT_PROFILE_TALLY_CLICK = "08019"; // 记一笔
        public static final String EVENT_PROFILE_FOOD_CLICK = "08020"; // 吃货指数
        public static final String EVENT_MGJME_SPORT = "08021"; // 运动词排点击

        public static final String PROFILE_SETTING_CLICK_SAFECENTER = "90041"; // 设置驱动下的支付安全中心点击
    }
}
