package com.brivazo.mgjevent;

/**
 * Event codes as String constants, grouped by nested class. Each one is a compile-time constant,
 * so javac copies the literal into every class that reads it. A changed value reaches a caller
 * only after that caller is recompiled too. Renaming a constant changes only source; its value
 * string stays the same. No two constants here share a value, across both nested classes. Keep it
 * so, or two events can no longer be told apart wherever only the code string is kept. Codes are
 * Strings, not numbers, so a leading zero survives: the forum username code at the end of
 * Community is "03059", and a trip through int and back would give "3059".
 */
public class EventID {

    /**
     * Values here are in the 51xxx and 52xxx blocks, plus the one 03xxx entry at the end.
     * Constants are kept roughly in name order, so a new value must be checked against every
     * existing one, not just its neighbours.
     */
    public static class Community {

        /**
         * Declaration order follows names, not values: 51002 sits here while 51001 is further
         * down. Nothing depends on position.
         */
        public static final String EVENT_COMMUNITY_ADD = "51002";

        public static final String EVENT_COMMUNITY_ALL_CHANNEL = "51010";

        public static final String EVENT_COMMUNITY_BANNER = "51003";

        /**
         * Banner and banner exposure are separate codes, 51003 and 52001, in different blocks.
         */
        public static final String EVENT_COMMUNITY_BANNER_EXPOSURE = "52001";

        public static final String EVENT_COMMUNITY_CATEGORY = "51019";

        public static final String EVENT_COMMUNITY_CATEGORY_DETAIL_ITEM_CLICK = "51035";

        public static final String EVENT_COMMUNITY_CATEGORY_EXPOSURE = "51043";

        //点击社区分类页面广场按钮次数
        public static final String EVENT_COMMUNITY_CATEGORY_JOIN_CLICK = "52043";

        //点击社区分类页面已加入按钮次数
        public static final String EVENT_COMMUNITY_CATEGORY_UNJOIN_CLICK = "52044";

        //频道内部的角标或者版主点击次数
        public static final String EVENT_COMMUNITY_CHANEL_OWNER = "52004";

        public static final String EVENT_COMMUNITY_CHANNEL = "51018";

        //频道帖子列表页
        public static final String EVENT_COMMUNITY_CHANNELPOSTS_EXPOSURE = "51038";

        //频道详情页的关注操作点击次数
        public static final String EVENT_COMMUNITY_CHANNEL_DETAIL_FOLLOW = "52006";

        //频道详情页的取消关注操作点击次数
        public static final String EVENT_COMMUNITY_CHANNEL_DETAIL_UNFOLLOW = "52007";

        //点击分享邀请好友点击操作次数
        public static final String EVENT_COMMUNITY_CHANNEL_INVITE_FRIEND = "52005";

        //点击频道详情页点击加入按钮次数
        public static final String EVENT_COMMUNITY_CHANNEL_JOIN_CLICK = "52051";

        //手机端频道详情页，喜欢操作点击次数
        public static final String EVENT_COMMUNITY_CHANNEL_LIKE = "52010";

        //点击频道详情页点击喜欢标签按钮次数
        public static final String EVENT_COMMUNITY_CHANNEL_TAB_CLICK = "52054";

        //点击频道详情页点击标签按钮次数
        public static final String EVENT_COMMUNITY_CHANNEL_TAG_CLICK = "52053";

        //点击频道详情页点击未加入按钮次数
        public static final String EVENT_COMMUNITY_CHANNEL_UNJOIN_CLICK = "52052";

        //首页详情页底部推荐列表曝光
        public static final String EVENT_COMMUNITY_CLASSIFY_EXPOSURE = "51044";

        //评论列表
        public static final String EVENT_COMMUNITY_COMMENTS_EXPOSURE = "51039";

        //点击顶案详情页返回按钮次数
        public static final String EVENT_COMMUNITY_CONTENT_DETAIL_BACK_CLICK = "51033";

        //频道CID内容详情页(帖子)商品收藏删除确认次数
        public static final String EVENT_COMMUNITY_CONTENT_DETAIL_DIALOG_IGNORE = "52020";

        //频道CID内容详情页(帖子)商品收藏次数
        public static final String EVENT_COMMUNITY_CONTENT_DETAIL_FAV = "52019";

        //评论帖子点击评论次数
        public static final String EVENT_COMMUNITY_CONTENT_DETAIL_REPLY = "51041";

        //点击顶案详情页显示弹窗按钮次数
        public static final String EVENT_COMMUNITY_CONTENT_DETAIL_SHOW_DIALOG_CLICK = "51032";

        public static final String EVENT_COMMUNITY_CREATE_CHANNEL = "51005";

        //点击创建频道隐私设置创建按钮被点击
        public static final String EVENT_COMMUNITY_CREATE_CHANNEL_CREATE = "51024";

        //点击创建频道创建按钮被点击
        public static final String EVENT_COMMUNITY_CREATE_CHANNEL_CREATE_CLICK = "51026";

        //点击创建频道选择头像按钮次数
        public static final String EVENT_COMMUNITY_CREATE_CHANNEL_SELECT_ICON = "51025";

        public static final String EVENT_COMMUNITY_DISCOVERY = "51004";

        //首页推荐
        public static final String EVENT_COMMUNITY_DISCOVERY_CHANNLE_CLICK = "51034";

        //我的关注频道推荐页
        //点击我的关注页面广场按钮次数
        public static final String EVENT_COMMUNITY_DISCOVER_ENTRY_CHANNEL_CLICK = "52047";

        //点击我的关注页面加入按钮次数
        public static final String EVENT_COMMUNITY_DISCOVER_JOIN_CLICK = "52045";

        //点击我的关注页面未加入按钮次数
        public static final String EVENT_COMMUNITY_DISCOVER_UNJOIN_CLICK = "52046";

        public static final String EVENT_COMMUNITY_FOLLOW = "51006";

        //首页关注列表项频道名称点击次数
        public static final String EVENT_COMMUNITY_FOLLOW_ITEM_CHANNEL_NAME_CLICK = "52012";

        public static final String EVENT_COMMUNITY_FOLLOW_ITEM_CLICK = "52013";

        public static final String EVENT_COMMUNITY_GOTO_CHANNEL_DETAIL = "51031";

        //数据指向频道详情页
        public static final String EVENT_COMMUNITY_HOMEFOCUS_EXPOSURE = "51040";

        public static final String EVENT_COMMUNITY_HOMEPAGE_RT = "51017";

        //点击首页头部头像按钮次数
        public static final String EVENT_COMMUNITY_HOME_AVTAR_CLICK = "52025";

        //点击首页广告条选项次数量
        public static final String EVENT_COMMUNITY_HOME_BANNER_CLICK = "52040";

        //点击首页头部类型按钮次数
        public static final String EVENT_COMMUNITY_HOME_CATEGORY_CLICK = "52026";

        /**
         * 点击首页频道名进入频道详情页次数
         */
        public static final String EVENT_COMMUNITY_HOME_CHANNEL_NAME_CLICK = "52035";

        public static final String EVENT_COMMUNITY_HOME_CLASSIFY = "51016";

        //首页社区页中"频道和草根"入口点击次数
        public static final String EVENT_COMMUNITY_HOME_ENTRY_DISCOVER_CLICK = "52031";

        //首页社区页中”我的频道“入口点击次数
        public static final String EVENT_COMMUNITY_HOME_ENTRY_JOINED_CLICK = "52032";

        /**
         * 点击列表项底部的其他功能按钮次数,包括（收藏、分享、忽略等按钮）
         */
        public static final String EVENT_COMMUNITY_HOME_EVERY_PLAY_CLICK = "52042";

        public static final String EVENT_COMMUNITY_HOME_FOCUS = "51011";

        /**
         * 首页关注列表项右侧的进入频道按钮次数
         */
        public static final String EVENT_COMMUNITY_HOME_JOINED_ENTER_CHANNEL_CLICK = "52027";

        /**
         * 首页关注列表项右侧的更多频道按钮次数
         */
        public static final String EVENT_COMMUNITY_HOME_JOINED_MORE_CHANNEL_CLICK = "52028";

        /**
         * 点击首页头部麦坚果按钮次数
         */
        public static final String EVENT_COMMUNITY_HOME_MGSIGNAL_CLICK = "52033";

        /**
         * ⾸页推荐频道列表项右侧的进入频道按钮次数
         */
        public static final String EVENT_COMMUNITY_HOME_RECOMMEND_ENTER_CHANNEL_CLICK = "52029";

        /**
         * ⾸页推荐频道列表项右侧的更多频道按钮次数
         */
        public static final String EVENT_COMMUNITY_HOME_RECOMMEND_MORE_CHANNEL_CLICK = "52030";

        public static final String EVENT_COMMUNITY_HOME_TOPIC_AVCTAR_CLICK = "52034";

        public static final String EVENT_COMMUNITY_HOME_TOPIC_COMMENT_CLICK = "52038";

        public static final String EVENT_COMMUNITY_HOME_TOPIC_CONTENT_CLICK = "52036";

        public static final String EVENT_COMMUNITY_HOME_TOPIC_LIKE_CLICK = "52039";

        /**
         * 点击首页列表项中配图按钮次数
         */
        public static final String EVENT_COMMUNITY_HOME_TOPIC_PICTURE_CLICK = "52037";

        public static final String EVENT_COMMUNITY_HOTCHANNELS = "51015";

        //打开帖子详情页
        public static final String EVENT_COMMUNITY_HOTS = "51012";

        //帖子分享按钮
        public static final String EVENT_COMMUNITY_HOTS_SHARE = "51013";

        //频道CID首页操作-忽略
        public static final String EVENT_COMMUNITY_IGNORE = "52011";

        //图文发布页点击发布按钮次数
        public static final String EVENT_COMMUNITY_IMGANDTXT_PUBLISH = "51046";

        public static final String EVENT_COMMUNITY_INDEX = "51001";

        /**
         * Each page has its own join and unjoin pair: category 52043/52044, discover 52045/52046,
         * joined 52048/52049, channel detail 52051/52052, recommend 52023/52024. Reusing one
         * page's pair on another makes the pages indistinguishable by code.
         */
        public static final String EVENT_COMMUNITY_JOINED_ENTRY_CHANNEL_CLICK = "52050";

        /**
         * 点击已加入频道页加入按钮次数
         */
        public static final String EVENT_COMMUNITY_JOINED_JOIN_CLICK = "52048";

        /**
         * 点击已加入频道页未加入按钮次数
         */
        public static final String EVENT_COMMUNITY_JOINED_UNJOIN_CLICK = "52049";

        //我的频道首页曝光
        public static final String EVENT_COMMUNITY_MINE_CONCERN_EXPOSURE= "52002";

        //我创建的频道曝光
        public static final String EVENT_COMMUNITY_MINE_CREATE_EXPOSURE = "52003";

        public static final String EVENT_COMMUNITY_MORECHANNELS_EXPOSURE = "51036";

        public static final String EVENT_COMMUNITY_MY_CHANNEL = "51008";

        public static final String EVENT_COMMUNITY_MY_CHANNEL_MY_CREATE_CHANNEL = "51029";

        public static final String EVENT_COMMUNITY_MY_CHANNEL_MY_FOLLOW_CHANNEL = "51030";

        public static final String EVENT_COMMUNITY_MY_CHANNEL_MY_JOIN = "51028";

        public static final String EVENT_COMMUNITY_MY_CHANNEL_MY_PUBLISH = "51027";

        /**
         * 最新页面
         */
        public static final String EVENT_COMMUNITY_NEW = "51020";

        /**
         * 点击列表项其他功能按钮次数(包括收藏、分享、忽略的等按钮)
         */
        public static final String EVENT_COMMUNITY_OTHER_FEATURES_CLICK = "52041";

        public static final String EVENT_COMMUNITY_POST_DETAIL = "51014";

        public static final String EVENT_COMMUNITY_PUBLISH = "51007";

        //点击发布图文内容按钮次数
        public static final String EVENT_COMMUNITY_PUBLISH_TEXTIMAGES_CLICK = "52057";

        //点击图文内容页存草稿次数
        public static final String EVENT_COMMUNITY_PUBLISH_TEXTIMAGES_SEND_CLICK = "52058";

        //点击发布只有文字内容按钮次数
        public static final String EVENT_COMMUNITY_PUBLISH_TEXT_CLICK = "52055";

        //点击纯文字内容页存草稿次数
        public static final String EVENT_COMMUNITY_PUBLISH_TEXT_SEND_CLICK = "52056";

        /**
         * The in-channel recommend actions take four consecutive codes: skip 52021, enter 52022,
         * join 52023, unjoin 52024.
         */
        public static final String EVENT_COMMUNITY_RECOMMEND_ENTER_CLICK = "52022";

        public static final String EVENT_COMMUNITY_RECOMMEND_EXPOSURE = "51037";

        public static final String EVENT_COMMUNITY_RECOMMEND_JOIN_CLICK = "52023";

        //频道CID住内推荐跳过按钮的点击操作
        public static final String EVENT_COMMUNITY_RECOMMEND_SKIP_CLICK = "52021";

        //频道CID住内推荐未加入按钮的点击操作
        public static final String EVENT_COMMUNITY_RECOMMEND_UNJOIN_CLICK = "52024";

        //回复评论点击次数
        public static final String EVENT_COMMUNITY_REPLY_COMMENT = "52009";

        //点击频道搜索的次数
        public static final String EVENT_COMMUNITY_SEARCH= "51009";

        public static final String EVENT_COMMUNITY_SEARCH_EXPOSURE = "51042";

        //恒量VALUE：clickSource=[点击来源如：首页关注、频道推荐等]
        public static final String EVENT_COMMUNITY_SHARE_SOURCE_CLICK = "51045";

        public static final String EVENT_COMMUNITY_TOPIC_COMMENT_LIKE_CLICK = "52062";

        public static final String EVENT_COMMUNITY_TOPIC_COMMENT_SORT_CLICK = "52063";

        public static final String EVENT_COMMUNITY_TOPIC_CONTENT_AVCTAR_CLICK = "52065";

        public static final String EVENT_COMMUNITY_TOPIC_CONTENT_COMMENT_CLICK = "52068";

        public static final String EVENT_COMMUNITY_TOPIC_CONTENT_LIKE_CLICK = "52067";

        /**
         * 点击话题详情页内容配图按钮次数
         */
        public static final String EVENT_COMMUNITY_TOPIC_CONTENT_PICTURE_CLICK = "52066";

        /**
         * 点击话题删除按钮次数
         */
        public static final String EVENT_COMMUNITY_TOPIC_DELETE_CLICK = "52072";

        public static final String EVENT_COMMUNITY_TOPIC_ENTER_CHANNEL_CLICK = "52060";

        public static final String EVENT_COMMUNITY_TOPIC_MORE_COMMENT_CLICK = "52064";

        public static final String EVENT_COMMUNITY_TOPIC_PUBLISH_COMMENT_CLICK = "52061";

        //点击话题举报按钮次数
        public static final String EVENT_COMMUNITY_TOPIC_REPORT_CLICK = "52069";

        //点击话题分享按钮次数
        public static final String EVENT_COMMUNITY_TOPIC_SHARE_CLICK = "52070";

        //点击话题屏蔽按钮次数
        public static final String EVENT_COMMUNITY_TOPIC_SHIELD_CLICK = "52071";

        /**
         * 帖子点击频道标签操作
         */
        public static final String EVENT_COMMUNITY_VOTE_CHANNEL_ADD = "52016";

        /**
         * 点击进入频道详情次数
         *
         */
        public static final String EVENT_COMMUNITY_VOTE_CHANNEL_CLICK = "52014";

        /**
         * 点击删除删除标签次数
         */
        public static final String EVENT_COMMUNITY_VOTE_CHANNEL_DELETE = "52017";

        /**
         * Unlike the other VOTE_CHANNEL_ codes, which are 5201x, this one is in the 51xxx block.
         */
        public static final String EVENT_COMMUNITY_VOTE_CHANNEL_FOLLOW_CLICK = "51023";

        /**
         * 增加关注点击次数
         */
        public static final String EVENT_COMMUNITY_VOTE_CHANNEL_PUBLISH = "52015";

        //点击分享
        public static final String EVENT_COMMUNITY_VOTE_CHANNEL_SEND = "52018";

        //频道点赞操作
        public static final String EVENT_COMMUNITY_VOTE_COUNT_CLICK = "51022";

        public static final String EVENT_COMMUNITY_VOTE_ITEM_CLICK = "51021";

        //事件名称：EVENT_MGJFORUM_GOTOCHANGE_USERNAME  跳转到米坚果修改用户名统计
        public static final String EVENT_MGJFORUM_GOTOCHANGE_USERNAME = "03059";

    }

    /**
     * Values here are in the 17xxx, 18xxx, 19xxx and 80xxx blocks; the 802xx codes are the
     * EVENT_LIVE_ constants at the end. Some names here, such as VIDEO_SAVE_DRAFT_SUCCESS,
     * VIDEO_EDIT_BACK and TOPIC_VIDEO_FULLPLAY, have no EVENT_ prefix, so a search by prefix
     * misses them.
     */
    public static class Lifestyle {
        /**
         * 美妆专辑统计事件
         */
        public static final String event_beAUTY_MAKEUP_ID = "17143";

        public static final String EVENT_SATURATION_ADJUST_CANCEL = "19088";

        public static final String EVENT_SATURATION_ADJUST_CLICK = "19072";

        public static final String EVENT_SATURATION_ADJUST_COMPLETE = "19078";

        public static final String EVENT_SATURATION_SATURATION_COMPLETE = "19076";

        public static final String EVENT_SHARE_SAVE_PHOTO = "18108";

        public static final String EVENT_SHARPEEN_ADJUST_CANCEL = "19086";

        public static final String EVENT_SHARPEN_ADJUST_CLICK = "19070";

        public static final String EVENT_SHARPEN_ADJUST_COMPLETE = "19074";

        public static final String EVENT_STICK_POSTER_CLICK = "18105";

        public static final String EVENT_STICK_POSTER_OPEN = "18104";

        public static final String EVENT_STICK_POSTER_USED = "18106";

        public static final String EVENT_STREETSNAP_CANCEL = "19082";

        public static final String EVENT_STREETSNAP_CLICK = "19080";

        public static final String EVENT_STREETSNAP_NEXT = "19083";

        /**
         * Here the success code, 19111, is one below the fail code, 19112. Pick by name, not by an
         * assumed order of values.
         */
        public static final String EVENT_POST_DRAFT_SAVE_FAIL = "19112";

        public static final String EVENT_POST_DRAFT_SAVE_SUCCESS = "19111";

        //表示点击草稿箱中使用页面的事件
        public static final String EVENT_POST_DRAFT_USE = "19113";

        public static final String EVENT_LP_POST_ADD_PHOTO = "19116";

        public static final String EVENT_LP_POST_ADD_TAG = "19118";

        public static final String EVENT_LP_POST_AT_COUNT = "19128";

        public static final String EVENT_LP_POST_CHANNEL_CLICK = "19130";

        public static final String EVENT_LP_POST_DELETE_PHOTO = "19117";

        public static final String EVENT_LP_POST_DELETE_RECOMMEND_TAG = "19120";

        public static final String EVENT_LP_POST_DELETE_TAG = "19119";

        public static final String EVENT_LP_POST_PREVIEW_DELETE = "19132";

        public static final String EVENT_LP_POST_PREVIEW_SAVE = "19131";
        /**
         * Share attempts and share successes use separate codes, each success three above its
         * attempt: weibo 19123 and 19126, weixin friends 19121 and 19124, weixin timeline 19122
         * and 19125.
         */
        public static final String EVENT_LP_POST_SHARE_WEIBO = "19123";

        public static final String EVENT_LP_POST_SHARE_WEIBO_SUCCESS = "19126";

        public static final String EVENT_LP_POST_SHARE_WEIXIN_FRIEDNS = "19121";

        public static final String EVENT_LP_POST_SHARE_WEIXIN_FRIEDNS_SUCCESS = "19124";

        public static final String EVENT_LP_POST_SHARE_WEIXIN_TIMELINE  = "19122";

        public static final String EVENT_LP_POST_SHARE_WEIXIN_TIMELINE_SUCCESS = "19125";
        public static final String EVENT_LP_POST_TEXT_EDIT_COUNT = "19129";
        public static final String EVENT_LP_POST_TOPIC_COUNT = "19127";

        //事件名称：EVENT_MUSIC_CONFIRM_CHOOSE 点击确定选择音乐
        public static final String EVENT_MUSIC_CONFIRM_CHOOSE = "19229";

        //点击下载音乐按钮
        public static final String EVENT_MUSIC_DOWNLOAD_CLICK = "19226";

        // 事件名称：EVENT_MUSIC_DOWNLOAD_FAIL  音乐下载失败统计
        public static final String EVENT_MUSIC_DOWNLOAD_FAIL = "19228";

        // 事件名称：EVENT_MUSIC_DOWNLOAD_SUCCESS  音乐下载成功统计
        public static final String EVENT_MUSIC_DOWNLOAD_SUCCESS = "19227";

        //点击选择音乐页面返回
        public static final String EVENT_MUSIC_SELECT_BACK = "19223";

        //更换为除默认封面以外的其他封面
        public static final String EVENT_VIDEO_COVER_NON_DEFAULT = "19215";
        // 事件名称：EVENT_VIDEO_RECORDING_CHANGE_FILTER 拍摄页滤镜改变
        public static final String EVENT_VIDEO_RECORDING_CHANGE_FILTER = "19207";
        /**
         * 拍摄界面－退出键点击统计事件名称
         */
        public static final String EVENT_VIDEO_BACK = "19201";

        //事件名称：EVENT_VIDEO_AUTO_RECORD  自动录制
        public static final String EVENT_VIDEO_AUTO_RECORD = "19202";

        //长按统计 EVENT_VIDEO_LONG_PRESS
        public static final String EVENT_VIDEO_LONG_PRESS = "19203";

        //删除统计 EVENT_VIDEO_DELETE_VIDEO
        public static final String EVENT_VIDEO_DELETE_VIDEO = "19204";

        //下一步点击 EVENT_VIDEO_NEXT
        public static final String EVENT_VIDEO_NEXT = "19205";

        /**
         * 事件名称：EVENT_VIDEO_CHANGE_FILTER  切换滤镜统计
         */
        public static final String EVENT_VIDEO_CHANGE_FILTER = "19206";

        //选择有滤镜 EVENT_VIDEO_CHOOSE_HAVE_FILTER
        public static final String EVENT_VIDEO_CHOOSE_HAVE_FILTER = "19210";

        // 选择无滤镜 EVENT_VIDEO_CHOOSE_NONE_FILTER
        public static final String EVENT_VIDEO_CHOOSE_NONE_FILTER = "19209";

        //保存有滤镜 EVENT_VIDEO_SAVE_HAVE_FILTER
        public static final String EVENT_VIDEO_SAVE_HAVE_FILTER = "19211";

        //声音开 EVENT_VIDEO_SOUND_ON  |  EVENT_VIDEO_SOUND_OFF
        public static final String EVENT_VIDEO_SOUND_ON = "19212";

        /**
         * Sound on and off each have their own code, 19212 and 19213, rather than one code with a
         * state value. A toggle sends the code for the new state.
         */
        public static final String EVENT_VIDEO_SOUND_OFF = "19213";

        //事件名称：EVENT_VIDEO_MV_CLICK   播放器编辑部分－主播放器播放统计
        public static final String EVENT_VIDEO_MV_CLICK = "19216";

        //事件名称：EVENT_VIDEO_CHOOSE_NONE_MV  选择无mv的统计
        public static final String EVENT_VIDEO_CHOOSE_NONE_MV = "19217";

        //事件名称：EVENT_VIDEO_CHOOSE_MV  选择mv的统计
        public static final String EVENT_VIDEO_CHOOSE_MV = "19218";

        //事件名称：EVENT_VIDEO_MV_DOWNLOAD_CLICK  下载和更新按钮点击统计
        public static final String EVENT_VIDEO_MV_DOWNLOAD_CLICK = "19219";
        // 事件名称：EVENT_VIDEO_MV_DOWNLOAD_SUCCESS   mv下载成功统计
        public static final String EVENT_VIDEO_MV_DOWNLOAD_SUCCESS = "19220";
        // 事件名称：EVENT_VIDEO_MV_DOWNLOAD_FAIL
        public static final String EVENT_VIDEO_MV_DOWNLOAD_FAIL = "19221";

        //事件名称：EVENT_VIDEO_TABBAR_MUSIC   底部音乐按钮点击统计
        public static final String EVENT_VIDEO_TABBAR_MUSIC = "19222";

        // 事件名称：EVENT_VIDEO_AUTO_GO_NEXT
        public static final String EVENT_VIDEO_AUTO_GO_NEXT = "19242";

        //事件名称：VIDEO_SAVE_DRAFT_SUCCESS  保存成功
        public static final String VIDEO_SAVE_DRAFT_SUCCESS = "19238";
        //事件名称：VIDEO_SAVE_DRAFT_FAIL  保存失败
        public static final String VIDEO_SAVE_DRAFT_FAIL = "19239";

        //事件名称：EVENT_VIDEO_DRAFT_USE  使用草稿统计
        public static final String EVENT_VIDEO_DRAFT_USE = "19114";

        // 事件名称：EVENT_VIDEO_EDIT_NEXT 下一步按钮点击统计
        public static final String EVENT_VIDEO_EDIT_NEXT = "19230";

        //事件名称：EVENT_PUBLISH_VIDEO_PREVIEW  发布页播放预览
        public static final String EVENT_PUBLISH_VIDEO_PREVIEW = "19233";

        //EVENT_VIDEO_PLAYER_BUTTON  整个播放器播放时长
        public static final String EVENT_VIDEO_PLAYER_BUTTON = "19231";

        //事件名称：VIDEO_EDIT_BACK 返回按钮点击统计
        public static final String VIDEO_EDIT_BACK = "19208";

        //事件名称：TOPIC_VIDEO_FULLPLAY  全屏播放点击次数统计
        public static final String TOPIC_VIDEO_FULLPLAY = "19253";
        //事件名称：EVENT_LIVE_HOST_GOODS_BAG  点击直播福袋按钮
        public static final String EVENT_LIVE_HOST_GOODS_BAG = "80220";

        /**
         * The EVENT_LIVE_HOST_ codes fill 80215 to 80223 with no gap, so a new host code has to
         * come from outside that run.
         */
        public static final String EVENT_LIVE_HOST_BEAUTY = "80222";

        public static final String EVENT_LIVE_HOST_CANCEL_ASSISTANT_SUCCESS = "80216";

        public static final String EVENT_LIVE_HOST_GOODS_DISPALY = "80215";

        public static final String EVENT_LIVE_HOST_MAINITEM = "80217";

        public static final String EVENT_LIVE_HOST_MIRROR = "80221";

        public static final String EVENT_LIVE_HOST_SET_ASSISTANT_SUCCESS = "80218";

        public static final String EVENT_LIVE_HOST_SET_MAINITEM = "80223";

        public static final String EVENT_LIVE_HOST_SHUTUP_SUCCESS = "80219";

        public static final String EVENT_LIVE_JUMP_CHARGE = "80205";

        public static final String EVENT_LIVE_PROFILE_SEE_ALSO = "80253";

        public static final String EVENT_LIVE_TIMELINE_CLICK = "80250";

        public static final String EVENT_LIVE_WATCHER_GOODS_BAG = "80230";

        /**
         * Watcher share successes use 80201 to 80203 for weixin, timeline and weibo, and 80231 to
         * 80232 for QQ and QZone. Each channel has its own code.
         */
        public static final String EVENT_LIVE_WATCHER_SHARE_QQ_SUCCESS = "80231";

        public static final String EVENT_LIVE_WATCHER_SHARE_QZONE_SUCCESS = "80232";

        public static final String EVENT_LIVE_WATCHER_SHARE_TIMELINE_SUCCESS = "80202";

        public static final String EVENT_LIVE_WATCHER_SHARE_WEIBO_SUCCESS = "80203";

        public static final String EVENT_LIVE_WATCHER_SHARE_WEIXIN_SUCCESS = "80201";

        public static final String EVENT_LIVE_WATCHR_ADD_CART = "80211";

        public static final String EVENT_LIVE_WATCHR_BUY = "80212";

        public static final String EVENT_LIVE_WATCHR_CART = "80209";

        public static final String EVENT_LIVE_WATCHR_GIFT_SUCCESS = "80213";

        public static final String EVENT_LIVE_WATCHR_MAINITEM = "80208";

        public static final String EVENT_LIVE_WATCHR_MONEY_SUCCESS = "80214";

        public static final String EVENT_LIVE_WATCHR_PREVIEW = "80210";

    }
}
