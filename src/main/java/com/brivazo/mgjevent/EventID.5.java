package com.brivazo.mgjevent;

/**
 * Holds event ID codes as string constants. Each field is a compile-time constant, so Java copies
 * its value into every class that reads it. After changing a value, recompile those classes too,
 * or they keep the old code.
 */
public class EventID {

	/**
	 * Works only as a namespace: it holds nothing but static constants, reached as
	 * EventID.Lifestyle.NAME. Declaration order carries no meaning and values are not sorted.
	 * Search the whole class for a code before adding it; as written, no two constants here share
	 * a value.
	 */
	public static class Lifestyle {
		/**
		 * 图片编辑-补妆
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CLICK_MEIFU = "17057";
		/**
		 * 图片编辑-补妆成功数量
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_ADD_MEIFU_SUCCESS = "17058";
		/**
		 * 图片编辑-添加补妆成功数量
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_POST_STICKER_SUCCESS = "17059";
		/**
		 * 图片编辑-滤镜
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CLICK_FILTER = "17060";
		/**
		 * 图片编辑-YM不同滤镜的使用图集
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CLICK_EACH_FILTER = "17069";
		/**
		 * 图片编辑-旋转
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CLICK_ROTATE = "17071";
		/**
		 * 图片编辑-旋转完成
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_RATATE_COMPLETE = "17070";
		/**
		 * 图片编辑-YM不同画笔的使用图集
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CLICK_PAINT_EACH_BRUSH = "17073";
		/**
		 * 上传美绣社图片
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_CLICK_POST = "17061";
		/**
		 * 添加撒用商品提示
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_CONNECTED_GOODS = "17054";
		/**
		 * 图片撒用滤镜信息
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_POST_SUCCESS_FILTERS = "17085";
		/**
		 * 图片编辑-虚化
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CLICK_VIRTUAL = "17037";

		/**
		 * 视频编辑界面
		 */
		public static final String EVENT_LIFESTYLE_IMAGE_EDIT_UNDO = "17055";
		/**
		 * 视频编辑界面
		 */
		public static final String EVENT_LIFESTYLE_IMAGE_EDIT_REDO = "17056";
		/**
		 * 发表成功进入图片编辑次数
		 */
		public static final String EVENT_ENTER_EDIT_COMPLETE = "18110";
		/**
		 * 分享到美绣社
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_SHARE2 = "18107";
		/**
		 * 视频编辑界面
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_CLICK_HOME_CAMERA = "17091";
		/**
		 * 视频编辑界面
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_CLICK_TOPIC_CAMERA = "17092";
		/**
		 * 视频编辑界面
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_CLICK_ALBUM_CAMERA = "17093";

		/**
		 * 美绣社点发表
		 */
		public static final String EVENT_LIFESTYLE_CLICK_HOME_PUBLISH = "17094";
		/**
		 * 话题点发表
		 */
		public static final String EVENT_LIFESTYLE_CLICK_TOPIC_PUBLISH = "17095";
		/**
		 * 点击外部分享
		 */
		public static final String EVENT_LIFESTYLE_CLICK_CLICK_WEB_PUBLISH = "17096";
		/**
		 * logo开关
		 */
		public static final String EVENT_LIFESTYLE_ENABLE_WATER_MARK = "03062";
		/**
		 * 图片详情离开位置
		 */
		public static final String EVENT_LIFESTYLE_CLOSELOCATION = "17062";
		/**
		 * 图片详情打开位置
		 */
		public static final String EVENT_LIFESTYLE_OPENLOCATION = "17063";
		/**
		 * 分享图片
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_SHARE = "17064";
		/**
		 * 编辑图片
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP = "17028";
		/**
		 * 裁剪完成
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_COMPLETE = "17029";
		/**
		 * 图片剪切取消
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_CANCEL = "19089";
		/**
		 * 剪切尺寸切换
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_CHANGE = "17090";

		/**
		 * 图片编辑-贴图
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CLICK_STICKER = "17030";
		/**
		 * 图片编辑-添加贴图成功数量
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_ADD_STICKER_SUCCESS = "17031";
		/**
		 * 图片编辑-使用滤镜
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_FILTER_COMPLETE = "17033";
		/**
		 * 图片编辑-涂鸦
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CLICK_PAINTER = "17035";
		/**
		 * 图片编辑-涂鸦完成
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_PAINTER_COMPLETE = "17036";
		/**
		 * 图片编辑-虚化完成
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_VIRTUAL_COMPLETE = "17038";
		/**
		 * 美化界面
		 */
		public static final String EVENT_BEAUTY_CLICK = "17114";
		/**
		 * 美化界面返回
		 */
		public static final String EVENT_BEAUTY_BACK = "17115";
		/**
		 * 大眼点击
		 */
		public static final String EVENT_BEAUTY_EYE_CLICK = "17116";
		/**
		 * 大眼取消
		 */
		public static final String EVENT_BEAUTY_EYE_CANCEL = "17117";
		/**
		 * 大眼保存
		 */
		public static final String EVENT_BEAUTY_EYE_SAVE = "17118";
		/**
		 * 美化界面
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_11 = "17039";
		/**
		 * 美化界面
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_23 = "17040";
		/**
		 * 美化界面
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_34 = "17041";
		/**
		 * 美化界面裁剪完成
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_11_COMPLETE = "17042";
		/**
		 * 美化界面裁剪完成
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_23_COMPLATE = "17043";
		/**
		 * 美化界面裁剪完成
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_CROP_34_COMPLETE = "17044";
		/**
		 * 瘦脸点击
		 */
		public static final String EVENT_BEAUTY_THIN_FACE_CLICK = "17119";
		/**
		 * 瘦脸取消
		 */
		public static final String EVENT_BEAUTY_THIN_FACE_CANCEL = "17120";
		/**
		 * 瘦脸保存
		 */
		public static final String EVENT_BEAUTY_THIN_FACE_SAVE = "17121";
		/**
		 * 祛痘点击
		 */
		public static final String EVENT_BEAUTY_ACNE_CLICK = "17122";
		/**
		 * 祛痘取消
		 */
		public static final String EVENT_BEAUTY_ACNE_CANCEL = "17123";
		/**
		 * 祛痘保存
		 */
		public static final String EVENT_BEAUTY_ACNE_SAVE = "17124";
		/**
		 * 祛痘强度
		 */
		public static final String EVENT_BEAUTY_ACNE_STRENGTH = "17125";
		/**
		 * 妆容美艳
		 */
		public static final String EVENT_BEAUTY_MAKEUP_CLICK = "\u5986\u5bb9\u7f8e\u8273 \u70b9\u51fb";
		/**
		 * The makeup codes run 17140, 17141, 17142 and then 17144, so they do not follow one
		 * another without a gap.
		 */
		public static final String EVENT_BEAUTY_MAKEUP_SELECT = "17140";
		public static final String EVENT_BEAUTY_MAKEUP_CANCEL = "17141";
		public static final String EVENT_BEAUTY_MAKEUP_COMPLETE = "17142";
		public static final String EVENT_BEAUTY_MAKEUP_ID = "17144";
		/**
		 * 图片编辑界面描述统计
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_TAG_DESC_CNT = "17046";
		/**
		 * 图片编辑 添加描述标签
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_TAG_ADD_DESC_SUCCESS = "17047";
		/**
		 * 图片编辑 点击推广sku
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_TAG_CLICK_BRAND = "17048";
		/**
		 * 图片编辑 推广sku成功数量
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_TAG_ADD_BRAND_SUCCESS = "17049";
		/**
		 * 图片编辑 买手标签点击数量
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_TAG_CLICK_PEOPLE = "17050";

		/**
		 * 图片编辑 ＠标签添加成功数量
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_AT = "17052";

		/**
		 * 图片编辑 提示功能 提示成功数量
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_TOPIC = "17053";
		/**
		 * 图片编辑 添加买手标签成功
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_TAG_ADD_PEOPLE_SUCCESS = "17051";

		public static final String EVENT_LIFESTYLE_AVATAR = "17015";
		public static final String EVENT_LIFESTYLE_BANNER = "17024";

		public static final String EVENT_LIFESTYLE_CART = "17001";
		public static final String EVENT_LIFESTYLE_IM = "17002";
		public static final String EVENT_LIFESTYLE_CLICK_TOPIMAGE = "17003";
		public static final String EVENT_LIFESTYLE_SLIDE_TOPIMAGE = "17004";
		public static final String EVENT_LIFESTYLE_PROFILE = "17005";
		public static final String EVENT_LIFESTYLE_COMMENT = "17006";
		public static final String EVENT_LIFESTYLE_POSTCOMMENT = "17007";
		public static final String EVENT_LIFESTYLE_CHATPRIVATE = "17008";
		public static final String EVENT_LIFESTYLE_SHARE = "17009";
		public static final String EVENT_LIFESTYLE_FAV = "17010";
		public static final String EVENT_LIFESTYLE_EDIT = "17011";
		public static final String EVENT_LIFESTYLE_DELETE = "17012";

		public static final String EVENT_LIFESTYLE_FAV_AVATAR = "17019";

		public static final String EVENT_LIFESTYLE_COMMENT_AVATAR = "17020";
		public static final String EVENT_LIFESTYLE_COMMENT_NICK = "17021";
		public static final String EVENT_LIFESTYLE_COMMENT_REPLY = "17022";
		public static final String EVENT_LIFESTYLE_COMMENT_MORE = "17023";

		public static final String EVENT_LIFESTYLE_TRADE_ITEM = "17025";

		public static final String EVENT_LIFESTYLE_TRADE_ITEM_1 = "17026"; // EVENT_LIFESTYLE_TRADE_ITEM + itemid
		public static final String EVENT_LIFESTYLE_UPLOAD_IMAGE_CNT = "17027"; // 上传美绣社图片数量（成功）

		public static final String EVENT_LIFESTYLE_IMAGEEDIT_VIRTUAL_CANCEL = "19090";

		public static final String EVENT_LIFESTYLE_PUBLISH_PREVIEW = "19106";
		/**
		 * 图片编辑-补妆页面-退出
		 */
		public static final String EVENT_LIFESTYLE_PRODUCT_PAGE_SWITCH = "17341";
		/**
		 * 图片编辑-补妆页面-选择搜索结果
		 */
		public static final String EVENT_LIFESTYLE_PRODUCT_TAG_CHOOSE_SEARCH_RESULT = "17336";
		/**
		 * 图片编辑-补妆页面-添加最新的商品
		 */
		public static final String EVENT_LIFESTYLE_PRODUCT_TAG_CHOOSE_ADD_NEW_PRODUCT = "17335";
		/**
		 * 图片编辑-补妆页面-点击常用商品直接添加tag
		 */
		public static final String EVENT_LIFESTYLE_PRODUCT_TAG_TAP_RECOMMEND_PRODUCT = "17334";
		/**
		 * 图片编辑-补妆页面-点击键盘完成
		 */
		public static final String EVENT_LIFESTYLE_PRODUCT_TAG_TAP_KEYBOARD_DONE = "17337";
		/**
		 * 图片编辑-补妆页面-退出
		 */
		public static final String EVENT_LIFESTYLE_PRODUCT_TAG_TAP_CANCEL = "17331";
		/**
		 * 图片编辑-补妆页面-进入页面
		 */
		public static final String EVENT_LIFESTYLE_SHAIHUO_PAGE_PAGE_ENTER = "17311";
		/**
		 * 图片编辑-补妆页面-选择领域
		 */
		public static final String EVENT_LIFESTYLE_SHAIHUO_PAGE_SELECT_FIELD = "17312";
		/**
		 * 图片编辑-补妆页面
		 */
		public static final String EVENT_LIFESTYLE_SHAIHUO_PAGE_SUBMIT_SUCCESS = "17313";
		/**
		 * 图片编辑-补妆页面
		 */
		public static final String EVENT_LIFESTYLE_SHAIHUO_PAGE_EDIT_CONNECT = "17314";
		/**
		 * 图片编辑-补妆页面-选择领域
		 */
		public static final String EVENT_LIFESTYLE_TAG_CHOOSE_ADD_NEW_TAG = "17304";
		/**
		 * 图片编辑-补妆页面-选择搜索结果
		 */
		public static final String EVENT_LIFESTYLE_TAG_CHOOSE_SEARCH_RESULT = "17303";
		/**
		 * 图片编辑-补妆页面-点击历史标签直接添加tag
		 */
		public static final String EVENT_LIFESTYLE_TAG_TAP_HISTORY_TAG = "17302";
		/**
		 * 图片编辑-补妆页面-点击常用标签直接添加tag
		 */
		public static final String EVENT_LIFESTYLE_TAG_TAP_RECOMMEND_TAG = "17301";
		/**
		 * 图片编辑-添加品牌页面-点击常用标签
		 */
		public static final String EVENT_LIFESTYLE_BRAND_TAG_TAP_FREQUENT_TAG = "17321";
		/**
		 * 图片编辑-添加品牌页面-点击常用标签
		 */
		public static final String EVENT_LIFESTYLE_BRAND_TAG_TAP_RECOMMEND_TAG = "17322";
		/**
		 * 图片编辑-添加品牌页面-选择新标签
		 */
		public static final String EVENT_LIFESTYLE_BRAND_TAG_CHOOSE_ADD_NEW_TAG = "17323";
		/**
		 * 图片编辑-添加品牌页面-点击键盘
		 */
		public static final String EVENT_LIFESTYLE_BRAND_TAG_TAP_KEYBOARD_DONE = "17324";
		/**
		 * 图片编辑-补妆页面-点击取消
		 */
		public static final String EVENT_LIFESTYLE_PRODUCT_TAG_TAP_BACK = "17332";
		/**
		 * 图片编辑-补妆页面-点击跳转商品
		 */
		public static final String EVENT_LIFESTYLE_PRODUCT_TAG_TAP_JUMP = "17333";
		/**
		 * 图片编辑 图片添加描述
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_CONTENT = "17065";

		/**
		 * Save, edit-save and image-upload outcomes each get their own code, so success and
		 * failure are told apart by value alone. There is no numeric pattern to rely on:
		 * SAVE_SUCCESS is 91035, while SAVE_FAIL is 17080.
		 */
		public static final String EVENT_LIFESTYLE_SAVE = "91034";
		public static final String EVENT_LIFESTYLE_SAVE_SUCCESS = "91035";
		public static final String EVENT_LIFESTYLE_EDIT_SAVE = "17074";
		public static final String EVENT_LIFESTYLE_PUBLISH_IMAGE_UPLOAD_FAIL = "17075";
		public static final String EVENT_LIFESTYLE_EDIT_SAVE_SUCCESS = "17076";
		public static final String EVENT_LIFESTYLE_PUBLISH_IMAGE_UPLOAD_SUCCESS = "17077";
		public static final String EVENT_LIFESTYLE_PUBLISH_REUPLOAD_IMAGE = "17079";
		public static final String EVENT_LIFESTYLE_SAVE_FAIL = "17080";
		public static final String EVENT_LIFESTYLE_EDIT_SAVE_FAIL = "17081";

		public static final String EVENT_LIFESTYLE_IMAGEEDIT_POST_SUCCESS_STICKERS = "17082";
		public static final String EVENT_LIFESTYLE_PUBLISH_POST_SUCCESS_STICKERS = "17083";
		public static final String EVENT_LIFESTYLE_PUBLISH_POST_SUCCESS_CROP = "17084";

		/**
		 * 精选相关的
		 */
		public static final String EVENT_LIFESTYLE_RECOMMEND = "17907";
		/**
		 * The 179xx codes are spread over these lines out of numeric order, and 17901 comes last.
		 * Find a code by its value, not by its position.
		 */
		public static final String EVENT_LIFESTYLE_TAGIMAGE_EXPLORE = "17910";
		public static final String EVENT_LIFESTYLE_TAGIMAGE = "17911";
		public static final String EVENT_LIFESTYLE_COLLECTION = "17903";
		public static final String EVENT_LIFESTYLE_COMMENT_TAP = "17905";
		public static final String EVENT_LIFESTYLE_COMMENT_FAV_TAP = "17906";
		public static final String EVENT_LIFESTYLE_PHOTO_BUY = "17904";
		public static final String EVENT_LIFESTYLE_TEXT_TAG = "17902";
		public static final String EVENT_COMMENT_LIST_COM_TAP = "17908";
		public static final String EVENT_COMMENT_LIST_COM_FAV = "17909";
		/**
		 * Codes are Strings so their leading zeros survive. Parsed as an int, "00094" would become
		 * 94 and "03062" would become 3062, so compare codes with equals on the text, never by
		 * numeric value.
		 */
		public static final String EVENT_COMMENTLIST_COMMENT = "00094";
		public static final String EVENT_LIFESTYLE_GOODSTAG = "17913";
		public static final String EVENT_LIFESTYLE_GOODSTAG_EXPLORE = "17912";
		public static final String EVENT_LIFESTYLE_PHOTO_TAG = "17901";

		public static final String EVENT_LIFESTYLE_HOME = "17014";
		public static final String EVENT_LIFESTYLE_MORE = "17016";
		public static final String EVENT_LIFESTYLE_FOLLOW_OWNDER = "17017";
		public static final String EVENT_LIFESTYLE_REPORT = "17013";

		public static final String EVENT_LIFESTYLE_FAVLIST = "170018"; // 喜欢用户列表点击次数

		/**
		 * The sticker panel codes run from 17126 through 17136 in declaration order.
		 */
		public static final String EVENT_LIFESTYLE_STICKER_CATEGORY = "17126";
		public static final String EVENT_LIFESTYLE_STICKER_SUBCATEGORY = "17127";
		public static final String EVENT_LIFESTYLE_STICKER_ENTRANCE_CATEGORY = "17128";
		public static final String EVENT_LIFESTYLE_STICKER_ENTRANCE_STICKER = "17129";
		public static final String EVENT_LIFESTYLE_STICKER_BANNER = "17130";
		public static final String EVENT_LIFESTYLE_STICKER_BANNER_STICKER = "17131";
		public static final String EVENT_LIFESTYLE_STICKER_MEMBERLEVEL_CANEL = "17132";
		public static final String EVENT_LIFESTYLE_STICKER_MEMBERLEVEL_UPGRADE = "17133";
		public static final String EVENT_LIFESTYLE_STICKER_SIDEBUTTON_CLICK = "17134";
		public static final String EVENT_LIFESTYLE_STICKER_CLOSEBUTTON_CLICK = "17135";
		public static final String EVENT_LIFESTYLE_CLICK_HISTORY_STICKER = "17136";

		/**
		 * 直播间统计打点
		 */
		public static final String EVENT_LIVE_BARRAGE_COMMENT_SUCCESS = "80204";// 直播间发言次数
		public static final String EVENT_LIVE_FACESCORE_TO_LIST = "80206";// 直播间右下角点击列表用户次数
		public static final String EVENT_LIVE_CONTINUE_SEND_GIFT = "80207";// 直播间连击统计
		public static final String EVENT_LIVE_ASSISTANT_MAINITEM = "80225";// 直播间主推统计
		public static final String EVENT_LIVE_ASSISTANT_SHUTUP = "80226";// 直播间禁言统计
		public static final String EVENT_LIVE_ASSISTANT_CANCEL_ASSISTANT_SUCCESS = "80224";// 主播取消助理统计
		public static final String EVENT_LIVE_ASSISTANT_GOODS_BAG = "80227";// 背包点击统计
		public static final String EVENT_LIVE_ASSISTANT_SET_MAINITEM = "80228";// 选中主推统计
		public static final String EVENT_LIVE_ASSISTANT_GOODS_DISPALY = "80229";// 商品队列展示统计
		public static final String EVENT_LIVE_ASSETS_CHARGE = "80251";// 通过账户余额充值
		public static final String EVENT_LIVE_CHARGE_MONEY = "80252";// 通过直充充值

		/**
		 * 触发描述标签推荐 的次数
		 */
		public static final String EVENT_LIFESTYLE_TAG_RECOMMEND_TIME = "19115";
		/**
		 * 触发描述标签添加，并且从未到过添加页面使用的次数
		 */
		public static final String EVENT_LIFESTYLE_DESCRIPTION_TAG_ADD = "19300";
		/**
		 * 触发描述文字编辑，并且从未到过编辑页面使用的次数
		 */
		public static final String EVENT_LIFESTYLE_DESCRIPTION_TAG_EDIT = "19302";
		/**
		 * 描述标签到过添加描述界面，并输入文字，点击添加标签（这里统计的描述标签的添加次数）
		 */
		public static final String EVENT_LIFESTYLE_DESCRIPTION_TAG_ADD_SUCCEED = "19304";

		/**
		 * 触发商品标签添加，并且从未到过添加页面使用的次数
		 */
		public static final String EVENT_LIFESTYLE_GOODS_TAG_ADD = "19301";
		/**
		 * 触发商品文字编辑，并且从未到过编辑页面使用的次数
		 */
		public static final String EVENT_LIFESTYLE_GOODS_TAG_EDIT = "19303";
		/**
		 * 描述标签到过添加描述界面，并输入文字，点击添加标签（这里统计的描述标签的添加次数）
		 */
		public static final String EVENT_LIFESTYLE_GOODS_TAG_ADD_SUCCEED = "19305";

		/**
		 * 相机开关
		 */
		public static final String EVENT_INIT_CAMERA_FAILED = "18999";
		/**
		 * 相机开关
		 */
		public static final String EVENT_CAPTURE_CAMERA_FILTER = "18101";
		/**
		 * 视频录制开关
		 */
		public static final String EVENT_ENTER_VIDEO_RECORD = "19200";
		/**
		 * 编辑发布 保存到草稿箱
		 */
		public static final String EVENT_EDIT_DRAFT_SAVE_SUCCESS = "19108";
		/**
		 * This is the failure partner of EVENT_EDIT_DRAFT_SAVE_SUCCESS; the two codes differ by
		 * one, 19108 and 19109.
		 */
		public static final String EVENT_EDIT_DRAFT_SAVE_FAIL = "19109";
		/**
		 * 从草稿箱中选择 继续编辑 效果图
		 */
		public static final String EVENT_EDIT_DRAFT_USE = "19110";
		/**
		 * These camera codes share the 181xx range with EVENT_CAMER_POSTER_OPEN (18103) further
		 * down, while EVENT_LIFESTYLE_CAMERA_TAKE stays in the 170xx range.
		 */
		public static final String EVENT_CAMERA_FILTER_USED = "18102";
		public static final String EVENT_CAMERA_POSTER = "18100";
		public static final String EVENT_LIFESTYLE_CAMERA_TAKE = "17067";

		/**
		 * 点击编辑界面的返回统计(但是不包含直接点击标题栏的返回键)，上传点击次数
		 */
		public static final String EVENT_EDIT_CLOSE = "19103";
		/**
		 * 点击关闭按钮就会统计
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_CLOSE = "19107";
		/**
		 * 关闭相机 统计
		 */
		public static final String EVENT_CAMERA_CLOSE = "19102";
		/**
		 * 关闭相册 统计
		 */
		public static final String EVENT_ALBUM_CLOSE = "19101";
		public static final String EVENT_CAMER_POSTER_OPEN = "18103";

		/**
		 * 裁剪界面
		 */
		public static final String EVENT_BCS_ADJUST_CLICK = "17068";
		/**
		 * The brightness click (19069) and contrast click (19071) are used next to the BCS click,
		 * yet its code is 17068, in another range.
		 */
		public static final String EVENT_BRIGHTNESS_ADJUST_CLICK = "19069";
		public static final String EVENT_CONSTRAST_ADJUST_CLICK = "19071";

		/**
		 * 裁剪界面cancel
		 */
		public static final String EVENT_BCS_ADJUST_CANCEL = "19079";
		/**
		 * These are the cancel counterparts of the brightness and contrast clicks above: 19084 and
		 * 19087, next to the BCS cancel 19079.
		 */
		public static final String EVENT_BRIGHTNESS_ADJUST_CANCEL = "19084";
		public static final String EVENT_CONSTRAST_ADJUST_CANCEL = "19087";
		/**
		 * BCS返回
		 */
		public static final String EVENT_BCS_ADJUST_BACK = "19091" ;

		/**
		 * 裁剪界面complete
		 */
		public static final String EVENT_BRIGHTNESS_ADJUST_COMPLETE = "19073";
		public static final String EVENT_CONSTRAST_CONSTRAST_COMPLETE = "19075";
		public static final String EVENT_CONSTRAST_ADJUST_COMPLETE = "19077";

		/**
		 * EVENT_EDIT_ADD_PIC and EVENT_EDIT_DELETE_PIC take the consecutive codes 19104 and 19105.
		 */
		public static final String EVENT_ENTER_CAMERA_FROM_WEB = "18109";
		public static final String EVENT_EDIT_ADD_PIC = "19104";
		public static final String EVENT_EDIT_DELETE_PIC = "19105";
		/**
		 * 视频剧集
		 */
		public static final String ENTER_DETAIL_VIDEO = "19241";
		/**
		 * 发表失败递加
		 */
		public static final String EVENT_LIFESTYLE_PUBLISH_VIDEO_UPLOAD_FAIL = "19240";
		/**
		 * 选择背景音乐 空选选择效果图
		 */
		public static final String EVENT_CHOOSE_NONE_MUSIC = "19224";
		/**
		 * 选择背景音乐 选择 特券效果图
		 */
		public static final String EVENT_CHOOSE_HAVE_MUSIC = "19225";
		/**
		 * 发布成功右下角视频封面
		 */
		public static final String ENENT_VIDEO_COVER_CLICK = "19214";
	}
}
