/*
 * Keeps a catalog of short ID strings in two forms. One is a public static HashMap that the static
 * initializer fills once; its keys are the IDs and every value is the empty string. The other is a
 * set of static nested holder classes whose public static final String fields give many of the
 * same IDs names, grouped by feature. No code links a holder field to its map key, so an ID that
 * should be both named and registered is written twice, and the spelling must match exactly. The
 * map is filled when EventID itself is first initialized. The holder fields are compile-time
 * constants that javac copies into callers, so using one runs nothing here and does not fill the
 * map.
 */
package com.brivazo.mgjevent;

import java.util.HashMap;

/**
 * Serves only as a namespace. It has no instance fields and no methods. Each nested holder below
 * is a separate class that the JVM initializes on its own, apart from EventID's static block, so
 * touching a holder never fills sMap.
 */
public class EventID {
       /**
        * Used as a set of known ID strings. Every put gives the value "", so only the key carries
        * information: containsKey("12001") is true and containsKey("1201") is false. get returns
        * "" for a registered key and null for an unknown one, so a test that treats "" and null
        * alike cannot tell them apart. The field is public, static and not final, so other code
        * can add, remove or replace it. HashMap has no locking of its own, so concurrent writes
        * need outside synchronization.
        */
       public static HashMap<String,String> sMap=new HashMap<String, String>();
        static{
            // The static block runs once, while the JVM initializes EventID, and finishes before
            // any other class can see sMap. This first run, 21003, 21004, 21005, 21001 and 21002,
            // matches the five CASHIER_DESK constants out of numeric order. The order does not
            // matter, because HashMap keeps no insertion order for lookups or iteration.
            sMap.put("21003", "");
            sMap.put("21004", "");
            sMap.put("21005", "");
            sMap.put("21001", "");
            sMap.put("21002", "");
            // From here the keys match values declared in Common (01101 is
            // Common.EVENT_UNFOLLOW_USER), in no numeric order. The Common run goes on until the
            // Community keys begin with 51009, so a Common value is searched for in that whole
            // stretch, not near its neighbours in the holder.
            sMap.put("01101", "");
            sMap.put("91300", "");
            // 03074 is Common.EVENT_PROFILE_COMMON_USER_COMMUNITY_FAVE. It is registered with the
            // Common keys even though most 030xx keys belong to Profile and sit in the Profile run
            // further down.
            sMap.put("03074", "");
            // The key is the literal ten-character text 0x00000000, not a parsed number. Matching
            // is by String.equals, so 0x0, 00000000 or 0X00000000 would all miss. It is the value
            // of Common.EVENT_EXPLORE.
            sMap.put("0x00000000", "");
            // 91001 and 91002 are Common.EVENT_LAUNCH_STEP1 and EVENT_LAUNCH_STEP2. They sit apart
            // from each other in the block; adjacency has no effect on a hash lookup.
            sMap.put("91001", "");
            sMap.put("91002", "");
            // 19890420 has eight digits while most keys have five. Nothing enforces a length, so
            // code that validates IDs must not assume five characters. It is the value of
            // Common.EVENT_INSTALL_APK.
            sMap.put("19890420", "");
            sMap.put("91003", "");
            // 01880001 is text, so its leading zero is part of the key.
            // Integer.parseInt("01880001") followed by toString gives 1880001, which no longer
            // matches. Keep IDs as strings end to end. It is Common.EVENT_CPS_ERR.
            sMap.put("01880001", "");
            sMap.put("91004", "");
            // 94000 is Common.CACHE_FB_HIT; its companion 94001 (CACHE_PI_HIT) is put three
            // entries below. Both must stay registered for a membership check on either cache
            // value to succeed.
            sMap.put("94000", "");
            sMap.put("91005", "");
            sMap.put("18560710", "");
            sMap.put("94001", "");
            // 91055 and 91056 are Common.EVENT_MWP_CHARTLIST and EVENT_MWP_JSON_ERROR. They are
            // put two lines apart, around 91006.
            sMap.put("91055", "");
            sMap.put("91006", "");
            sMap.put("00052", "");
            sMap.put("91056", "");
            sMap.put("91007", "");
            sMap.put("91008", "");
            // 91009 to 91014 are Common's timing IDs: app launch, waterfall, detail, order, order
            // operation and cashier desk. Here they are put nearly in sequence, with 91040
            // (EVENT_ENTER_FOREGROUND) slotted in between.
            sMap.put("91009", "");
            sMap.put("91010", "");
            sMap.put("91011", "");
            sMap.put("91040", "");
            sMap.put("91012", "");
            sMap.put("91013", "");
            sMap.put("91014", "");
            // 90001 to 90005 are put here, interleaved with other keys. 90009 and 90010 come a
            // little later, 90011 to 90013 further on, and 90006 to 90008 later still. All of them
            // are Common's push IDs, so a change to that range touches several places in the
            // block.
            sMap.put("90001", "");
            // 0f000 contains a letter, so it is not a decimal number: Integer.parseInt("0f000")
            // throws NumberFormatException. Storing IDs as String is what lets keys like this sit
            // beside numeric ones. It is Common.EVENT_IMAGELOAD.
            sMap.put("0f000", "");
            sMap.put("90002", "");
            // 0f001 is Common.EVENT_IMAGEFAILED. The related 0f002, 0f003 and 0f004 are put
            // further down, each matched only by its exact lower-case spelling; 0F001 would miss.
            sMap.put("0f001", "");
            // 22001 to 22004 are Common's update IDs and are put here in order. 22005 to 22008 are
            // put elsewhere in the Common run, so a search for the whole 220xx range has to look
            // past this spot.
            sMap.put("22001", "");
            sMap.put("90003", "");
            sMap.put("22002", "");
            sMap.put("90004", "");
            sMap.put("22003", "");
            sMap.put("90005", "");
            sMap.put("22004", "");
            // 91042, 91043 and 91044 are put together. The first two are Common's scroll-to-top
            // IDs and the third is Common.EVENT_LAUNCH_SHORTCUT.
            sMap.put("91042", "");
            sMap.put("91043", "");
            sMap.put("91044", "");
            sMap.put("00072", "");
            // 19890411 is Common.EVENT_PHOTO_SCAN_TIME. Its neighbours 19890412 and 19890413
            // (cache hit and cache build) are put much later in the Common run.
            sMap.put("19890411", "");
            // 92000 is Common.EVENT_NET_CONTENT_LEN, the only key starting with 92, so no range
            // check on a prefix would group it with anything else.
            sMap.put("92000", "");
            sMap.put("91111", "");
            sMap.put("91021", "");
            sMap.put("91120", "");
            // 91204 to 91207 are Common.EVENT_RATE_APP_SHOW and the three EVENT_INDEX_RATE_APP_*
            // IDs. The other rating IDs, 91201 and 91203, are put further down, beside unrelated
            // live keys.
            sMap.put("91204", "");
            sMap.put("91205", "");
            sMap.put("00074", "");
            sMap.put("91206", "");
            sMap.put("91207", "");
            sMap.put("00075", "");
            // 03029 is Common.EVENT_PROFILE_GOODS_SELECT and is registered in the Common run.
            // 03067 and 03074 are Common too, while the other 030xx values live in Profile.
            sMap.put("03029", "");
            // 90009 and 90010 are Common.EVENT_PUSH_BIGPICSUCESS_SHOW and
            // EVENT_PUSH_TXTSUCESS_SHOW. They are put here, apart from the 90001 to 90005 group
            // above.
            sMap.put("90009", "");
            sMap.put("90010", "");
            // 31001 is Common.EVENT_PAGE_DISPLAY_TIME, the only key with that prefix.
            sMap.put("31001", "");
            sMap.put("91101", "");
            sMap.put("00045", "");
            // 91080 and 91081 are Common's trade-cash show and block IDs. 91082 to 91084, put next
            // to them, are the static-mode download failure IDs from the same holder.
            sMap.put("91080", "");
            sMap.put("91081", "");
            // 70005 is Common.EVENT_BOOK_CPC_H5. The 70001 to 70004 and 70011 to 70013 values
            // belong to Subcategory and are put in its own run, so the 700xx range spans two
            // holders.
            sMap.put("70005", "");
            sMap.put("91082", "");
            sMap.put("91083", "");
            sMap.put("8100", "");
            sMap.put("91084", "");
            // 81001 to 81005 are Common's gift and red-bag IDs. Between and after them come 81202
            // (EVENT_CREATE_LIVE_ROOM_SUCCESS), 82103 (EVENT_CREATE_LIVE_FAIL) and the 83000 to
            // 83005 group, all Common live IDs.
            sMap.put("81001", "");
            sMap.put("81002", "");
            sMap.put("81202", "");
            sMap.put("81003", "");
            sMap.put("82103", "");
            sMap.put("81004", "");
            // 83000 to 83005 are Common.EVENT_MGLIVE_* IDs. They are put in order but interleaved
            // with 91038 and 91039, which are Common's launch-source IDs.
            sMap.put("83000", "");
            sMap.put("91038", "");
            sMap.put("83001", "");
            sMap.put("91039", "");
            sMap.put("83002", "");
            sMap.put("83003", "");
            sMap.put("83004", "");
            sMap.put("83005", "");
            sMap.put("81005", "");
            // 81030 to 81038 and 81050 to 81060 are Common's live-room IDs. They are spread over
            // the next several dozen puts, mixed with 82xxx, 22xxx and 19xxx keys from the same
            // holder.
            sMap.put("81030", "");
            sMap.put("82102", "");
            sMap.put("81050", "");
            sMap.put("81031", "");
            // 22006, 22007 and 22008 finish Common's update range begun above. They are
            // interleaved here with the 19258 to 19260 video keys and the 81051 to 81052 live
            // keys.
            sMap.put("22006", "");
            // 19258, 19259 and 19260 are Common.EVENT_VIDEO_PLAY, EVENT_VIDEO_PLAY_FAILED and
            // EVENT_VIDEO_PLAY_FINISHED. The fourth member, 19261 (EVENT_VIDEO_PLAY_COMPLETE), is
            // put further down.
            sMap.put("19258", "");
            sMap.put("81051", "");
            sMap.put("22007", "");
            sMap.put("19259", "");
            sMap.put("81052", "");
            sMap.put("82106", "");
            sMap.put("22008", "");
            sMap.put("19260", "");
            sMap.put("81032", "");
            sMap.put("82107", "");
            // 22100 is Common.EVENT_NET_TIMEOUT. Common.EVENT_VOLLEY_TIMEOUT, 22101, is put much
            // later, so the two timeout keys are not adjacent.
            sMap.put("22100", "");
            sMap.put("81053", "");
            sMap.put("82108", "");
            // 91070 to 91078 are Common's red-packet, VIP-log and fund-channel IDs. They alternate
            // with the 8105x and 8210x live keys over the next few dozen puts.
            sMap.put("91070", "");
            sMap.put("81033", "");
            sMap.put("82109", "");
            sMap.put("91071", "");
            sMap.put("81054", "");
            sMap.put("82110", "");
            sMap.put("91072", "");
            sMap.put("81055", "");
            // 21011 is Common.EVENT_VIEW_DELAY. It shares the 210 prefix with CASHIER_DESK's 21001
            // to 21005 but belongs to a different holder and is put here, not with them.
            sMap.put("21011", "");
            sMap.put("91073", "");
            sMap.put("81056", "");
            // 09009 and 09000 are Common.EVENT_WALL_HEADER_SHOPNAME and
            // EVENT_WALL_HEADER_SHOPBANNER. The other 090xx values belong to Category and are put
            // in the Category run.
            sMap.put("09009", "");
            sMap.put("91074", "");
            sMap.put("81057", "");
            sMap.put("09000", "");
            sMap.put("91075", "");
            sMap.put("81058", "");
            // 04110, 04111 and 04112 are Common's silent-pack IDs, and 04113 to 04115 follow
            // further down. They share the 041 prefix with nothing in Shop, whose values stop at
            // 04041.
            sMap.put("04110", "");
            sMap.put("81034", "");
            sMap.put("04111", "");
            sMap.put("91201", "");
            sMap.put("81059", "");
            sMap.put("04112", "");
            // 70500 is Common.EVENT_ACM_MCE; exact matching keeps it separate from 70005, which is
            // put earlier.
            sMap.put("70500", "");
            sMap.put("81060", "");
            // 03114 is Common.EVENT_LIVE_PROFILE_CLICK and is registered among the live keys, away
            // from the Profile run that holds most 031xx values.
            sMap.put("03114", "");
            sMap.put("91203", "");
            // 07072 is Common.EVENT_STICKER_POINT. It is registered in the Common run, not with
            // Photoedit's or Publish's 070xx keys.
            sMap.put("07072", "");
            sMap.put("91076", "");
            sMap.put("81035", "");
            sMap.put("91066", "");
            // 17210 and 17211 are Common's dynamic-update load and download IDs. 17212 and 17214
            // are Common too, but 17213 belongs to WEB and is put in the WEB run.
            sMap.put("17210", "");
            sMap.put("81036", "");
            sMap.put("82200", "");
            sMap.put("17211", "");
            sMap.put("81037", "");
            // 91045 is Common.EVENT_MOBILEDATA_FAILED. It sits among Common's live keys here,
            // though its 910 prefix matches the timing IDs at the top of the run.
            sMap.put("91045", "");
            sMap.put("81038", "");
            sMap.put("82201", "");
            sMap.put("91077", "");
            sMap.put("82202", "");
            sMap.put("91078", "");
            sMap.put("04113", "");
            sMap.put("04114", "");
            sMap.put("04115", "");
            // 7777 and 6666 are Common.solarResFail and Common.solarClassFail. Each is a
            // four-character key, so 07777 or 77770 would miss.
            sMap.put("7777", "");
            sMap.put("6666", "");
            sMap.put("82112", "");
            sMap.put("00059", "");
            // 93001, 93002 and 93003 are Common's SERVER_ERR_* IDs: 5XX is 93001, JSON_PARSE_ERROR
            // is 93002 and 4XX is 93003. The third is put much further down.
            sMap.put("93001", "");
            sMap.put("93002", "");
            // 0x10000000 is Common.TRACK_USER_LOCATION. It differs from 0x00000000 in only one
            // character, and both are separate keys.
            sMap.put("0x10000000", "");
            // 4000f ends in a lower-case letter. 4000F would not match, and neither parseInt nor
            // any decimal check accepts it. It is Common.EVENT_URI_ERR.
            sMap.put("4000f", "");
            sMap.put("91025", "");
            sMap.put("91057", "");
            sMap.put("00046", "");
            sMap.put("00049", "");
            // 0f002 is Common.EVENT_CRONET_IMAGE_NO_CONN and 0f003 and 0f004 follow in this
            // stretch. With 0f000 and 0f001 above, Common has five IDs of this form.
            sMap.put("0f002", "");
            // 91018 and 91022 are Common.EVENT_LOGIN_TIME and EVENT_REGISTER_TIME. They are
            // registered in the Common run, not with the LOGIN holder's 190xx keys.
            sMap.put("91018", "");
            sMap.put("91022", "");
            // 90105, 90106 and 90107 are Common's performance, leak and image-size IDs. 90100 to
            // 90102 are put a few lines further on.
            sMap.put("90105", "");
            sMap.put("82113", "");
            sMap.put("0f003", "");
            sMap.put("90106", "");
            sMap.put("90107", "");
            sMap.put("90011", "");
            sMap.put("90012", "");
            sMap.put("90013", "");
            sMap.put("03047", "");
            sMap.put("0f004", "");
            sMap.put("90100", "");
            sMap.put("90101", "");
            sMap.put("90102", "");
            // 50000 to 50005 are Common's free-market filter IDs and EVENT_LOG_PTP, put here in
            // mixed order. 50001 comes later, with the 1989 keys.
            sMap.put("50000", "");
            sMap.put("91102", "");
            sMap.put("50002", "");
            sMap.put("91103", "");
            sMap.put("50003", "");
            sMap.put("50004", "");
            sMap.put("50005", "");
            sMap.put("91104", "");
            // 17208 is Common.EVENT_DETAIL_SHARE_START. Its name begins like the Detail holder's
            // constants, but the value is declared in Common and registered here.
            sMap.put("17208", "");
            // 82000, 82001 and 82002 are Common's live entrance IDs (video, photo and live). 82100
            // and 82101 follow as the enter-live fail and success pair.
            sMap.put("82000", "");
            sMap.put("82001", "");
            sMap.put("82002", "");
            sMap.put("82100", "");
            sMap.put("82101", "");
            sMap.put("940003", "");
            // 00302 and 00305 to 00317 are Common's topic IDs. The remaining 003xx values (00301,
            // 00303, 00304, 00309, 00314, 00315) belong to Timeline and are put in the Timeline
            // run.
            sMap.put("00302", "");
            sMap.put("91100", "");
            sMap.put("94003", "");
            sMap.put("00305", "");
            sMap.put("00306", "");
            sMap.put("00050", "");
            sMap.put("00307", "");
            sMap.put("00051", "");
            sMap.put("00308", "");
            sMap.put("00310", "");
            sMap.put("00311", "");
            sMap.put("00312", "");
            sMap.put("00313", "");
            sMap.put("00316", "");
            sMap.put("00317", "");
            // 00201 is Common.EVENT_TIMELINE_SHARE. The 002xx range is split: 00201, 00204, 00207,
            // 00208, 00211 and 00214 are Common and put here, while 00202, 00203, 00205, 00206 and
            // the other 002xx values are Timeline's and put in its run.
            sMap.put("00201", "");
            sMap.put("91051", "");
            sMap.put("00204", "");
            sMap.put("00207", "");
            sMap.put("91052", "");
            sMap.put("00208", "");
            sMap.put("00211", "");
            // 18560711 and 18560712 are Common.EVENT_CHROMIUM_GPU_ERROR and FINGERPRINT_ERROR,
            // with 18560710 put earlier. Eight-digit keys like these still fit in an int, unlike
            // 8989898911 below.
            sMap.put("18560711", "");
            sMap.put("00214", "");
            sMap.put("22101", "");
            // 00095 and 00096 are Common.EVENT_BIGDATA_EXPLORE and EVENT_BIGDATA_CLICK.
            sMap.put("00095", "");
            sMap.put("00096", "");
            sMap.put("90006", "");
            sMap.put("90007", "");
            sMap.put("90008", "");
            // 19261 is the fourth of Common's video-play IDs, put apart from 19258 to 19260.
            sMap.put("19261", "");
            // 91046 to 91049 are Common's screenshot IDs, alternating with 17212 and 17214. The
            // related 91057 (EVENT_SCREENSHOT_EXCEPTION) is put earlier.
            sMap.put("91046", "");
            sMap.put("17212", "");
            sMap.put("91047", "");
            sMap.put("17214", "");
            sMap.put("91048", "");
            sMap.put("91049", "");
            sMap.put("18560712", "");
            sMap.put("03067", "");
            sMap.put("91090", "");
            sMap.put("22005", "");
            sMap.put("91091", "");
            sMap.put("93003", "");
            // 01000 is Common.EVENT_FOLLOW_USER, a Common ID in the 010xx range, which otherwise
            // holds Detail values from 01001 upward. It is registered here, not in the Detail run.
            sMap.put("01000", "");
            sMap.put("91041", "");
            // 18790314 is Common.EVENT_WEBVIRE_PROXY, while 18560710 is
            // Common.EVENT_WEBVIEW_PROXY. The names differ by one letter and the values are
            // unrelated, so always pick the constant by its full name.
            sMap.put("18790314", "");
            sMap.put("50001", "");
            sMap.put("19890412", "");
            sMap.put("19890413", "");
            // 8989898911 exceeds Integer.MAX_VALUE (2147483647), so Integer.parseInt throws
            // NumberFormatException on it. Long.parseLong returns 8989898911. As a String key it
            // needs no numeric range. It is Common.EVENT_QRCODE_READ_OOM.
            sMap.put("8989898911", "");
            // 99999 is Common.SIGNATURE_ERROR.
            sMap.put("99999", "");
            // 40001 is Common.EVENT_TODAYEXTENSION_CLICK. The 40xxx keys in the hundreds (40100
            // upward) belong to Category and are put in its run.
            sMap.put("40001", "");
            sMap.put("91202", "");
            // 52008, 53003 and 53004 are Common's community reply and exposure IDs. They are
            // registered here, even though the Community holder's own 51xxx and 52xxx keys start
            // just below.
            sMap.put("52008", "");
            sMap.put("53003", "");
            sMap.put("53004", "");
            sMap.put("110001", "");
            sMap.put("19085", "");
            // 001009 keeps two leading zeros. Parsed as an int it becomes 1009, which would no
            // longer match. It is Common.EVENT_GO_CATE_WALL_EXPOSE.
            sMap.put("001009", "");
            // 0x999999 is Common.IndexChannel_Exception. Like the other 0x keys it is plain text
            // and needs its exact case and length to match.
            sMap.put("0x999999", "");
            sMap.put("91200", "");
            sMap.put("00040", "");
            // The Community run starts here and goes on until 51002, mixing the 51001 to 51046 and
            // 52001 to 52072 values in an order unrelated to the holder's own declaration order.
            sMap.put("51009", "");
            sMap.put("51010", "");
            sMap.put("51017", "");
            sMap.put("51018", "");
            sMap.put("51019", "");
            sMap.put("51011", "");
            sMap.put("51012", "");
            sMap.put("51013", "");
            sMap.put("51014", "");
            sMap.put("51015", "");
            sMap.put("52001", "");
            sMap.put("52004", "");
            sMap.put("52005", "");
            sMap.put("52006", "");
            sMap.put("52007", "");
            sMap.put("52021", "");
            sMap.put("52012", "");
            sMap.put("52022", "");
            sMap.put("52013", "");
            sMap.put("52023", "");
            sMap.put("52014", "");
            sMap.put("52024", "");
            sMap.put("52015", "");
            sMap.put("52025", "");
            sMap.put("52016", "");
            sMap.put("52026", "");
            sMap.put("52017", "");
            sMap.put("52027", "");
            sMap.put("52018", "");
            sMap.put("52028", "");
            // 51020 to 51045 alternate with 52029 to 52054 over the following puts. Reading them
            // as pairs is only a layout effect; each key is independent.
            sMap.put("51020", "");
            sMap.put("52029", "");
            sMap.put("51021", "");
            sMap.put("52030", "");
            sMap.put("51022", "");
            sMap.put("52031", "");
            sMap.put("51023", "");
            sMap.put("52032", "");
            sMap.put("51024", "");
            sMap.put("52033", "");
            sMap.put("51025", "");
            sMap.put("52034", "");
            sMap.put("51026", "");
            sMap.put("52035", "");
            sMap.put("51027", "");
            sMap.put("52036", "");
            sMap.put("51028", "");
            sMap.put("52037", "");
            sMap.put("51029", "");
            sMap.put("52038", "");
            sMap.put("51030", "");
            sMap.put("52039", "");
            sMap.put("51031", "");
            sMap.put("52040", "");
            sMap.put("51032", "");
            sMap.put("52041", "");
            sMap.put("51033", "");
            sMap.put("52042", "");
            sMap.put("51034", "");
            sMap.put("52043", "");
            sMap.put("51035", "");
            sMap.put("52044", "");
            sMap.put("51036", "");
            sMap.put("52045", "");
            sMap.put("51037", "");
            sMap.put("52046", "");
            sMap.put("51038", "");
            sMap.put("52047", "");
            sMap.put("51040", "");
            sMap.put("52048", "");
            sMap.put("51039", "");
            sMap.put("52049", "");
            // 52019 and 52020 are Community's content-detail favourite and dialog-ignore IDs. They
            // are put amid the 5205x keys, away from 52018 and 52021.
            sMap.put("52019", "");
            sMap.put("52050", "");
            sMap.put("52020", "");
            sMap.put("52051", "");
            sMap.put("51041", "");
            sMap.put("52052", "");
            sMap.put("51042", "");
            sMap.put("52053", "");
            sMap.put("51043", "");
            sMap.put("52054", "");
            sMap.put("51044", "");
            sMap.put("52055", "");
            // 52055 to 52072 finish the 52xxx Community range. Several of them (52060 to 52072)
            // are topic detail IDs declared near the end of the Community holder.
            sMap.put("52056", "");
            sMap.put("52057", "");
            sMap.put("52058", "");
            sMap.put("52060", "");
            sMap.put("51045", "");
            sMap.put("52061", "");
            sMap.put("52062", "");
            sMap.put("52063", "");
            sMap.put("52064", "");
            sMap.put("52065", "");
            sMap.put("52066", "");
            sMap.put("52067", "");
            sMap.put("52068", "");
            sMap.put("52069", "");
            sMap.put("52070", "");
            sMap.put("52071", "");
            sMap.put("52072", "");
            // 51001 and 51003 to 51008 come late in the Community run, after 51009 onward, and
            // 51002 is put last. Position has no effect on lookups.
            sMap.put("51001", "");
            sMap.put("51003", "");
            sMap.put("51004", "");
            sMap.put("51005", "");
            sMap.put("51006", "");
            sMap.put("51007", "");
            sMap.put("51008", "");
            // 03059 is Community.EVENT_MGJFORUM_GOTOCHANGE_USERNAME. It is registered with the
            // Community keys, apart from Profile's 030xx run.
            sMap.put("03059", "");
            sMap.put("51046", "");
            sMap.put("51016", "");
            sMap.put("52002", "");
            sMap.put("52003", "");
            sMap.put("52009", "");
            sMap.put("52010", "");
            sMap.put("52011", "");
            sMap.put("51002", "");
            // The Lifestyle run starts here, with brand-tag IDs 17321 to 17324. It continues
            // through the 171xx, 190xx to 193xx, 17xxx, 18xxx and 80xxx Lifestyle values until
            // 17096.
            sMap.put("17321", "");
            sMap.put("17322", "");
            sMap.put("19107", "");
            sMap.put("17323", "");
            sMap.put("17324", "");
            // 17331 to 17337 and 17341 are Lifestyle's product-tag IDs, put in order.
            sMap.put("17331", "");
            sMap.put("17332", "");
            sMap.put("17333", "");
            sMap.put("17334", "");
            sMap.put("17335", "");
            sMap.put("17336", "");
            sMap.put("17337", "");
            sMap.put("17341", "");
            // 19200 to 19242 are Lifestyle's video recording and editing IDs. They alternate here
            // with the 17114 to 17136 beauty and sticker IDs, and 19208 (VIDEO_EDIT_BACK) comes
            // first.
            sMap.put("19208", "");
            sMap.put("19200", "");
            sMap.put("19201", "");
            sMap.put("19202", "");
            sMap.put("19203", "");
            sMap.put("19204", "");
            // 17114 to 17125 are Lifestyle.EVENT_BEAUTY_* IDs. They share a name prefix with the
            // Beauty holder's EVENT_BEAUTY_* constants, whose values are 11001 to 11005. Callers
            // must qualify the holder to get the right one.
            sMap.put("17114", "");
            sMap.put("19205", "");
            sMap.put("17115", "");
            sMap.put("19206", "");
            sMap.put("17116", "");
            sMap.put("19207", "");
            sMap.put("19209", "");
            sMap.put("17117", "");
            sMap.put("19242", "");
            sMap.put("17118", "");
            sMap.put("17119", "");
            sMap.put("19211", "");
            sMap.put("19212", "");
            sMap.put("17120", "");
            sMap.put("19213", "");
            sMap.put("19214", "");
            sMap.put("19215", "");
            sMap.put("19216", "");
            sMap.put("17122", "");
            sMap.put("19217", "");
            sMap.put("19218", "");
            sMap.put("17124", "");
            sMap.put("19219", "");
            sMap.put("17125", "");
            sMap.put("19220", "");
            sMap.put("17123", "");
            sMap.put("19221", "");
            sMap.put("19222", "");
            sMap.put("19223", "");
            sMap.put("19224", "");
            sMap.put("19225", "");
            sMap.put("19226", "");
            sMap.put("19227", "");
            sMap.put("19228", "");
            sMap.put("19229", "");
            sMap.put("17126", "");
            sMap.put("19230", "");
            sMap.put("17127", "");
            sMap.put("19231", "");
            sMap.put("17128", "");
            sMap.put("19210", "");
            sMap.put("17129", "");
            sMap.put("17130", "");
            sMap.put("19233", "");
            // 03062 is Lifestyle.EVENT_LIFESTYLE_ENABLE_WATER_MARK, a Lifestyle value despite its
            // 030 prefix, and is registered in the Lifestyle run.
            sMap.put("03062", "");
            sMap.put("17131", "");
            sMap.put("17132", "");
            sMap.put("19240", "");
            sMap.put("17133", "");
            sMap.put("19238", "");
            // 17074 to 17077 and 17079 are Lifestyle's edit-save and image-upload IDs. 17078 is
            // neither declared in Lifestyle nor put here.
            sMap.put("17074", "");
            sMap.put("17134", "");
            sMap.put("19239", "");
            sMap.put("17076", "");
            sMap.put("17135", "");
            sMap.put("19241", "");
            sMap.put("17075", "");
            sMap.put("17077", "");
            sMap.put("17121", "");
            sMap.put("19253", "");
            sMap.put("18109", "");
            sMap.put("17079", "");
            // 17027 to 17065 are the earlier Lifestyle image-edit IDs and are put mostly in order.
            // The 1705x and 1706x values alternate with 80201 to 80212 below.
            sMap.put("17027", "");
            sMap.put("17028", "");
            sMap.put("17029", "");
            sMap.put("17030", "");
            sMap.put("17033", "");
            sMap.put("17035", "");
            sMap.put("17036", "");
            sMap.put("17037", "");
            sMap.put("17038", "");
            sMap.put("17046", "");
            sMap.put("17047", "");
            sMap.put("17048", "");
            sMap.put("17049", "");
            sMap.put("17050", "");
            sMap.put("17051", "");
            sMap.put("18110", "");
            sMap.put("17052", "");
            sMap.put("17053", "");
            sMap.put("17054", "");
            sMap.put("17055", "");
            sMap.put("17056", "");
            sMap.put("17031", "");
            sMap.put("17057", "");
            sMap.put("17058", "");
            sMap.put("17059", "");
            // 80201 to 80253 are Lifestyle's live-room IDs, while PAY uses 80000 to 80031. The
            // 80xxx range therefore spans two holders, and each group is registered in its own
            // run.
            sMap.put("80201", "");
            sMap.put("17060", "");
            sMap.put("80202", "");
            sMap.put("17061", "");
            sMap.put("80203", "");
            sMap.put("17062", "");
            sMap.put("80204", "");
            sMap.put("17063", "");
            sMap.put("80205", "");
            sMap.put("17064", "");
            sMap.put("80206", "");
            sMap.put("17065", "");
            sMap.put("80207", "");
            sMap.put("80208", "");
            sMap.put("80209", "");
            sMap.put("80210", "");
            sMap.put("80211", "");
            sMap.put("17067", "");
            sMap.put("80212", "");
            sMap.put("80215", "");
            sMap.put("80216", "");
            sMap.put("80217", "");
            sMap.put("80218", "");
            sMap.put("80219", "");
            sMap.put("80220", "");
            sMap.put("80221", "");
            sMap.put("80222", "");
            sMap.put("17136", "");
            sMap.put("19304", "");
            sMap.put("80223", "");
            sMap.put("19305", "");
            sMap.put("80224", "");
            sMap.put("80225", "");
            sMap.put("80226", "");
            sMap.put("17069", "");
            sMap.put("80227", "");
            sMap.put("80228", "");
            sMap.put("80229", "");
            sMap.put("80250", "");
            sMap.put("80251", "");
            sMap.put("80252", "");
            sMap.put("17068", "");
            // 19114 to 19132 are Lifestyle's draft, post and share IDs. 19069 to 19091 are the
            // image-adjust IDs. The two groups alternate over the following puts.
            sMap.put("19114", "");
            sMap.put("80253", "");
            sMap.put("19069", "");
            sMap.put("19115", "");
            sMap.put("80230", "");
            sMap.put("19070", "");
            sMap.put("19116", "");
            sMap.put("80231", "");
            sMap.put("19071", "");
            sMap.put("19117", "");
            sMap.put("80232", "");
            sMap.put("17070", "");
            sMap.put("19072", "");
            sMap.put("19118", "");
            sMap.put("19073", "");
            sMap.put("19119", "");
            sMap.put("19074", "");
            sMap.put("19120", "");
            sMap.put("19121", "");
            sMap.put("19080", "");
            sMap.put("19122", "");
            sMap.put("19123", "");
            sMap.put("19077", "");
            sMap.put("19124", "");
            sMap.put("19078", "");
            sMap.put("19125", "");
            sMap.put("19082", "");
            sMap.put("19126", "");
            sMap.put("19083", "");
            sMap.put("19127", "");
            sMap.put("19128", "");
            sMap.put("19129", "");
            sMap.put("19084", "");
            sMap.put("19130", "");
            sMap.put("19131", "");
            sMap.put("19086", "");
            sMap.put("19132", "");
            sMap.put("19087", "");
            sMap.put("19088", "");
            sMap.put("19089", "");
            sMap.put("19090", "");
            sMap.put("19091", "");
            // 17140 to 17144 are Lifestyle's makeup IDs and are put here in mixed order. 17143 is
            // put later, near 17082.
            sMap.put("17141", "");
            sMap.put("17142", "");
            sMap.put("91034", "");
            sMap.put("91035", "");
            // 00094 is Lifestyle.EVENT_COMMENTLIST_COMMENT. It is registered with Lifestyle's keys
            // even though nearly all other 000xx keys belong to Timeline, Side or Common.
            sMap.put("00094", "");
            sMap.put("17144", "");
            sMap.put("17140", "");
            sMap.put("17073", "");
            sMap.put("19108", "");
            sMap.put("19109", "");
            sMap.put("19110", "");
            sMap.put("19111", "");
            sMap.put("19112", "");
            sMap.put("19113", "");
            // 17001 to 17026 are Lifestyle's detail-page IDs. The 17901 to 17913 curated-feed IDs
            // are interleaved with them from here.
            sMap.put("17001", "");
            sMap.put("17002", "");
            sMap.put("17910", "");
            sMap.put("17003", "");
            sMap.put("17911", "");
            sMap.put("17004", "");
            sMap.put("17912", "");
            sMap.put("17005", "");
            sMap.put("17913", "");
            sMap.put("17006", "");
            sMap.put("17007", "");
            sMap.put("17008", "");
            sMap.put("17009", "");
            sMap.put("17010", "");
            sMap.put("17011", "");
            sMap.put("17012", "");
            sMap.put("17013", "");
            sMap.put("17014", "");
            sMap.put("17015", "");
            sMap.put("17016", "");
            sMap.put("17017", "");
            sMap.put("170018", "");
            sMap.put("17019", "");
            sMap.put("17020", "");
            sMap.put("17021", "");
            sMap.put("17022", "");
            sMap.put("19101", "");
            sMap.put("17023", "");
            sMap.put("19102", "");
            sMap.put("17024", "");
            sMap.put("19103", "");
            sMap.put("17025", "");
            sMap.put("19104", "");
            sMap.put("17901", "");
            sMap.put("17026", "");
            sMap.put("17080", "");
            sMap.put("17902", "");
            sMap.put("17081", "");
            sMap.put("19106", "");
            sMap.put("17903", "");
            sMap.put("17904", "");
            sMap.put("17905", "");
            sMap.put("17906", "");
            sMap.put("17907", "");
            sMap.put("17908", "");
            sMap.put("17909", "");
            // 19300 to 19305 are Lifestyle's description-tag and goods-tag IDs. They alternate
            // with 17083 to 17085 and the 18100 to 18108 camera and poster IDs.
            sMap.put("19300", "");
            sMap.put("19301", "");
            sMap.put("17083", "");
            sMap.put("18100", "");
            sMap.put("19105", "");
            sMap.put("19302", "");
            sMap.put("17084", "");
            sMap.put("18101", "");
            sMap.put("19303", "");
            sMap.put("18102", "");
            sMap.put("17085", "");
            sMap.put("18103", "");
            sMap.put("18104", "");
            sMap.put("17090", "");
            sMap.put("18105", "");
            sMap.put("17301", "");
            sMap.put("18106", "");
            sMap.put("17302", "");
            sMap.put("18107", "");
            sMap.put("17303", "");
            sMap.put("18108", "");
            sMap.put("17304", "");
            sMap.put("17094", "");
            // 18999 is Lifestyle.EVENT_INIT_CAMERA_FAILED. 18109 and 18110 are put earlier in the
            // Lifestyle run, so the 18xxx Lifestyle keys are not contiguous.
            sMap.put("18999", "");
            sMap.put("17311", "");
            sMap.put("17095", "");
            sMap.put("17312", "");
            sMap.put("17313", "");
            sMap.put("17314", "");
            // 17039 to 17044 are Lifestyle's crop-ratio IDs. They are followed by 80213 and 80214,
            // the watcher gift and money IDs from the same holder.
            sMap.put("17039", "");
            sMap.put("17040", "");
            sMap.put("17041", "");
            sMap.put("17042", "");
            sMap.put("17043", "");
            sMap.put("17044", "");
            sMap.put("80213", "");
            sMap.put("80214", "");
            sMap.put("17071", "");
            sMap.put("19075", "");
            sMap.put("19076", "");
            sMap.put("19079", "");
            // The only key here with non-ASCII characters and a space. javac reads the literal in
            // the source encoding it is given, for example -encoding UTF-8. Compiling with a
            // different encoding changes the stored characters, and the key stops matching any
            // string built the usual way.
            sMap.put("妆容美艳 点击", "");
            // 17143 is Lifestyle.event_beAUTY_MAKEUP_ID, a distinct field from
            // EVENT_BEAUTY_MAKEUP_ID (17144) because Java identifiers are case-sensitive.
            sMap.put("17143", "");
            sMap.put("17082", "");
            sMap.put("17091", "");
            sMap.put("17092", "");
            sMap.put("17093", "");
            sMap.put("17096", "");
            // 30001 and 30002 are the two HTTPDNS holder IDs.
            sMap.put("30001", "");
            sMap.put("30002", "");
            // The Profile run begins here and ends at 030061. It holds the 030xx and 031xx values
            // declared in Profile, plus 91032.
            sMap.put("03075", "");
            sMap.put("03076", "");
            sMap.put("03077", "");
            sMap.put("03060", "");
            sMap.put("03078", "");
            sMap.put("03079", "");
            sMap.put("03080", "");
            sMap.put("03081", "");
            sMap.put("03082", "");
            sMap.put("03083", "");
            sMap.put("03084", "");
            sMap.put("03085", "");
            sMap.put("03086", "");
            sMap.put("03087", "");
            sMap.put("03088", "");
            sMap.put("03089", "");
            sMap.put("03090", "");
            sMap.put("03091", "");
            sMap.put("03092", "");
            sMap.put("03093", "");
            sMap.put("03094", "");
            sMap.put("03095", "");
            sMap.put("03096", "");
            sMap.put("03097", "");
            sMap.put("03021", "");
            sMap.put("03098", "");
            sMap.put("03022", "");
            // 03000 is Profile.EVENT_PROFILE_TAB_CLICK. It is put between 03022 and 03023, so the
            // lowest Profile value sits mid-run.
            sMap.put("03000", "");
            sMap.put("03023", "");
            sMap.put("03054", "");
            sMap.put("03099", "");
            sMap.put("03024", "");
            sMap.put("03100", "");
            sMap.put("03026", "");
            sMap.put("03101", "");
            sMap.put("03027", "");
            sMap.put("03102", "");
            sMap.put("03103", "");
            sMap.put("03104", "");
            sMap.put("03028", "");
            sMap.put("03030", "");
            sMap.put("03032", "");
            sMap.put("03033", "");
            sMap.put("03063", "");
            sMap.put("03064", "");
            sMap.put("03065", "");
            sMap.put("03113", "");
            // 03001 to 03017 are Profile's basic tab, guide and shop IDs, put close to numeric
            // order.
            sMap.put("03001", "");
            sMap.put("03002", "");
            sMap.put("03003", "");
            sMap.put("03004", "");
            sMap.put("03005", "");
            sMap.put("03006", "");
            sMap.put("03007", "");
            sMap.put("03008", "");
            sMap.put("03014", "");
            sMap.put("03013", "");
            sMap.put("03015", "");
            sMap.put("03017", "");
            sMap.put("03009", "");
            sMap.put("03010", "");
            sMap.put("03011", "");
            sMap.put("03012", "");
            sMap.put("03016", "");
            // 03037 to 03053 are Profile's note, constellation, gallery and wallet IDs. 03047 is
            // missing from this stretch because it is Common.EVENT_PROFILE_SHOP_CLICK and is put
            // in the Common run.
            sMap.put("03037", "");
            sMap.put("03038", "");
            sMap.put("03039", "");
            sMap.put("03040", "");
            sMap.put("03041", "");
            sMap.put("03042", "");
            sMap.put("03043", "");
            sMap.put("03044", "");
            sMap.put("03045", "");
            sMap.put("03046", "");
            sMap.put("03048", "");
            sMap.put("03049", "");
            sMap.put("03050", "");
            // 91032 is Profile.EVENT_PROFILE_LOAD_TIME, so it is registered inside the 030xx run
            // rather than with the other 910xx keys.
            sMap.put("91032", "");
            sMap.put("03051", "");
            sMap.put("03052", "");
            sMap.put("03053", "");
            sMap.put("03112", "");
            sMap.put("03020", "");
            sMap.put("03061", "");
            sMap.put("03066", "");
            sMap.put("03068", "");
            sMap.put("03069", "");
            sMap.put("03070", "");
            sMap.put("03071", "");
            sMap.put("03072", "");
            sMap.put("03073", "");
            sMap.put("03025", "");
            sMap.put("03035", "");
            sMap.put("03036", "");
            sMap.put("030061", "");
            // The WEB run begins here. It mixes plain 200xx keys, h5_ prefixed keys, two h_
            // prefixed keys and 17213. Lookups must pass the exact constant text, because matching
            // ignores nothing.
            sMap.put("20013", "");
            sMap.put("20014", "");
            // h5_20030 contains letters and an underscore, so it is matched only as that whole
            // string. h5_20026 and 20026 are both put in this run as separate keys, one for
            // WEB.INSTANT_MEMORY_OF_WEBVIEW and one for WEB.WEBVIEW_INSTANT_MEMORY, and h5_20025
            // and 20025 likewise.
            sMap.put("h5_20030", "");
            sMap.put("20024", "");
            sMap.put("20011", "");
            sMap.put("h5_20036", "");
            sMap.put("20012", "");
            sMap.put("h5_20040", "");
            sMap.put("h5_20041", "");
            sMap.put("20015", "");
            sMap.put("20026", "");
            sMap.put("h5_20026", "");
            sMap.put("h5_20027", "");
            sMap.put("h5_20028", "");
            sMap.put("h5_20029", "");
            sMap.put("h5_20031", "");
            // h_20032 and h_20033 use the prefix h_, and WEB.DOWANLOADING_INFO and
            // WEB.DOWNLOADED_TIME carry the same spelling. Lookups through those constants hit,
            // while h5_20032 would not.
            sMap.put("h_20032", "");
            sMap.put("h_20033", "");
            sMap.put("h5_20034", "");
            sMap.put("h5_20035", "");
            sMap.put("h5_20042", "");
            sMap.put("h5_20021", "");
            sMap.put("h5_20023", "");
            sMap.put("h5_20022", "");
            // 17213 is WEB.XWALK_RUNTIME_DOWNLOADING_INFO. It is registered with the WEB keys even
            // though its neighbours 17212 and 17214 belong to Common.
            sMap.put("17213", "");
            // 20000 to 20008 are WEB's basic load, error and performance IDs. 20009 is neither
            // declared in WEB nor put here.
            sMap.put("20000", "");
            sMap.put("20001", "");
            sMap.put("h5_20025", "");
            sMap.put("20008", "");
            sMap.put("20010", "");
            sMap.put("20025", "");
            sMap.put("20020", "");
            sMap.put("20002", "");
            sMap.put("20003", "");
            sMap.put("20004", "");
            sMap.put("20005", "");
            sMap.put("20006", "");
            sMap.put("20007", "");
            // The Order run starts here with 91036, 91037, 91050, 91053 and 91054, then continues
            // with the 06xxx values and 91015 and 91016.
            sMap.put("91036", "");
            sMap.put("91037", "");
            sMap.put("91050", "");
            sMap.put("91053", "");
            sMap.put("91054", "");
            // 06101 and 06102 are Order's buyer-show IDs, put before 06001 to 06006. Order of puts
            // is irrelevant to lookups.
            sMap.put("06101", "");
            sMap.put("06102", "");
            sMap.put("06002", "");
            sMap.put("06003", "");
            sMap.put("06004", "");
            sMap.put("06005", "");
            sMap.put("06006", "");
            // 91015 and 91016 are Order.EVENT_ORDER_BILLING and EVENT_ORDER_BILLING_SUCCESS,
            // slotted between 06006 and 06001.
            sMap.put("91015", "");
            sMap.put("91016", "");
            sMap.put("06001", "");
            // The IM run starts here. It combines 05xxx decimal keys with 0x7000
            // hexadecimal-looking keys and ends at 0x700000b5.
            sMap.put("05200", "");
            sMap.put("05201", "");
            sMap.put("05202", "");
            sMap.put("05203", "");
            sMap.put("05004", "");
            sMap.put("05204", "");
            sMap.put("05205", "");
            sMap.put("05206", "");
            sMap.put("05207", "");
            // 0x700000b6 uses lower-case hex digits. String matching is case-sensitive, so
            // 0x700000B6 would not find it. It is IM.EVENT_IM_USER_EMPTY.
            sMap.put("0x700000b6", "");
            sMap.put("05208", "");
            sMap.put("05211", "");
            sMap.put("05212", "");
            sMap.put("05213", "");
            sMap.put("05214", "");
            sMap.put("05216", "");
            sMap.put("05218", "");
            sMap.put("05220", "");
            sMap.put("05222", "");
            // 05199 is IM.EVENT_IM_CLICK_SEND_GROUP. It sorts below 05200, the lowest IM tab ID,
            // yet is put mid-run.
            sMap.put("05199", "");
            sMap.put("05226", "");
            sMap.put("05231", "");
            sMap.put("05223", "");
            sMap.put("05224", "");
            sMap.put("0x700000a7", "");
            sMap.put("05227", "");
            sMap.put("05228", "");
            sMap.put("05229", "");
            sMap.put("05230", "");
            sMap.put("05001", "");
            sMap.put("05002", "");
            sMap.put("05221", "");
            sMap.put("05225", "");
            // 0x7000009a to 0x700000f0 are the IM hex-style keys. Integer.parseInt cannot read
            // them (it rejects the 0x prefix) and Integer.decode would turn them into ints that no
            // longer match the text, so they are only usable as strings.
            sMap.put("0x7000009e", "");
            sMap.put("0x700000a0", "");
            sMap.put("0x700000a4", "");
            sMap.put("0x700000a6", "");
            sMap.put("0x700000b2", "");
            // 0x700000f0 is IM.EVENT_IM_ERROR_CODE. It is the highest of the 0x7000 keys and is
            // put between 0x700000b2 and 0x700000b3.
            sMap.put("0x700000f0", "");
            sMap.put("0x700000b3", "");
            // 05099 and 05100 are IM.EVENT_IM_EXCEPTION and EVENT_IM_RECIEVEMSG. They are
            // interleaved with the hex keys rather than grouped with 05001 to 05004.
            sMap.put("05099", "");
            sMap.put("0x700000c2", "");
            sMap.put("0x700000c3", "");
            sMap.put("0x700000c4", "");
            sMap.put("0x700000c5", "");
            sMap.put("0x700000c6", "");
            sMap.put("0x700000c7", "");
            sMap.put("0x700000c8", "");
            sMap.put("0x700000c9", "");
            sMap.put("0x700000ca", "");
            sMap.put("0x700000cb", "");
            sMap.put("0x700000c1", "");
            sMap.put("05100", "");
            sMap.put("0x700000cc", "");
            sMap.put("0x700000cd", "");
            sMap.put("0x700000ce", "");
            sMap.put("0x700000cf", "");
            sMap.put("0x700000d1", "");
            sMap.put("0x7000009a", "");
            sMap.put("0x7000009f", "");
            sMap.put("05003", "");
            sMap.put("0x7000009b", "");
            sMap.put("0x7000009c", "");
            sMap.put("0x7000009d", "");
            sMap.put("0x700000a1", "");
            sMap.put("0x700000a2", "");
            sMap.put("0x700000a3", "");
            sMap.put("0x700000b1", "");
            sMap.put("0x700000b4", "");
            sMap.put("0x700000b5", "");
            // The Side run, 00018 to 00041, starts here with the setting layer and float IDs 00036
            // to 00041.
            sMap.put("00036", "");
            sMap.put("00037", "");
            sMap.put("00039", "");
            sMap.put("00041", "");
            sMap.put("00021", "");
            sMap.put("00023", "");
            // 00018 to 00035 are Side's menu IDs. 00026 to 00028 and 00031 and 00032 are not in
            // this stretch because they belong to Timeline and are put in the Timeline run.
            sMap.put("00018", "");
            sMap.put("00019", "");
            sMap.put("00020", "");
            sMap.put("00022", "");
            sMap.put("00024", "");
            sMap.put("00025", "");
            sMap.put("00029", "");
            sMap.put("00030", "");
            sMap.put("00035", "");
            sMap.put("00033", "");
            sMap.put("00034", "");
            // The LOGIN run starts here. It holds 19001 to 19031 and 91017, with the force-login
            // IDs 19021 to 19024 first.
            sMap.put("19022", "");
            sMap.put("19024", "");
            sMap.put("19025", "");
            sMap.put("19026", "");
            sMap.put("19027", "");
            sMap.put("19028", "");
            sMap.put("19029", "");
            sMap.put("19030", "");
            // 91017 is LOGIN.EVENT_LOGIN_DO_LOGIN, so it is registered inside the LOGIN run, not
            // with the 910xx Common keys.
            sMap.put("91017", "");
            sMap.put("19031", "");
            sMap.put("19021", "");
            sMap.put("19019", "");
            sMap.put("19020", "");
            // 19001 to 19011 are LOGIN's third-party and register-page IDs and are put in order.
            // 19015 to 19018 follow after 19023.
            sMap.put("19001", "");
            sMap.put("19002", "");
            sMap.put("19003", "");
            sMap.put("19004", "");
            sMap.put("19005", "");
            sMap.put("19006", "");
            sMap.put("19007", "");
            sMap.put("19008", "");
            sMap.put("19009", "");
            sMap.put("19010", "");
            sMap.put("19011", "");
            sMap.put("19023", "");
            sMap.put("19015", "");
            sMap.put("19016", "");
            sMap.put("19017", "");
            sMap.put("19018", "");
            // The Timeline run starts here and runs through 00043. It holds most of the 000xx,
            // 002xx and 003xx values not claimed by Common or Side, plus 19262.
            sMap.put("00069", "");
            sMap.put("00053", "");
            sMap.put("00054", "");
            sMap.put("00055", "");
            sMap.put("00038", "");
            sMap.put("00071", "");
            // 00004 to 00017 are Timeline's banner, feed and avatar IDs. 00006 and 00007 are put
            // later, near 00080.
            sMap.put("00004", "");
            sMap.put("00005", "");
            sMap.put("00007", "");
            sMap.put("00008", "");
            sMap.put("00009", "");
            sMap.put("00010", "");
            sMap.put("00011", "");
            sMap.put("00012", "");
            sMap.put("00013", "");
            sMap.put("00014", "");
            sMap.put("00015", "");
            sMap.put("00016", "");
            sMap.put("00017", "");
            sMap.put("00026", "");
            sMap.put("00027", "");
            sMap.put("00031", "");
            sMap.put("00032", "");
            sMap.put("00047", "");
            sMap.put("00090", "");
            sMap.put("00091", "");
            sMap.put("00092", "");
            // 00225 to 00229 are Timeline's living and channel-edit IDs. 00228
            // (EVENT_CHANNELEDIT_OPEN) and 00229 are separated by 00042 to 00060.
            sMap.put("00225", "");
            sMap.put("00226", "");
            sMap.put("00227", "");
            sMap.put("00058", "");
            sMap.put("00228", "");
            sMap.put("00042", "");
            sMap.put("00044", "");
            sMap.put("00056", "");
            sMap.put("00060", "");
            sMap.put("00229", "");
            sMap.put("00093", "");
            // 00301, 00303, 00304, 00309, 00314 and 00315 are the topic IDs declared in Timeline.
            // The other 003xx values are Common's and are put in the Common run.
            sMap.put("00301", "");
            sMap.put("00303", "");
            sMap.put("00304", "");
            sMap.put("00309", "");
            sMap.put("00048", "");
            sMap.put("00314", "");
            sMap.put("00315", "");
            // 00202 to 00218, except the Common ones, are Timeline's collection, tag, star and
            // community IDs, with 00220 to 00224 for channel editing.
            sMap.put("00202", "");
            sMap.put("00203", "");
            sMap.put("00205", "");
            sMap.put("00206", "");
            sMap.put("00209", "");
            sMap.put("00210", "");
            sMap.put("00212", "");
            sMap.put("00213", "");
            sMap.put("00215", "");
            sMap.put("00057", "");
            sMap.put("00216", "");
            sMap.put("00220", "");
            sMap.put("00221", "");
            sMap.put("00222", "");
            sMap.put("00223", "");
            sMap.put("00224", "");
            // 19262 is Timeline.EVENT_TIMELINE_MATCH_ITEM_CLICK. It is registered with Timeline's
            // keys, away from the 1925x and 1926x video keys in Common.
            sMap.put("19262", "");
            sMap.put("00217", "");
            sMap.put("00218", "");
            sMap.put("00001", "");
            sMap.put("00002", "");
            sMap.put("00006", "");
            sMap.put("00080", "");
            sMap.put("00028", "");
            sMap.put("00043", "");
            // 0x1f000006 and 0x1f000007 are PAY.EVENT_PAY_GO_HOME and EVENT_PAY_GO_ORDER. They
            // open the PAY run, which then lists 80000 to 80031.
            sMap.put("0x1f000006", "");
            sMap.put("0x1f000007", "");
            sMap.put("80011", "");
            // 80001 to 80011 are PAY's sdk, api and notification IDs. 80020 to 80031 are the
            // wallet IDs, and the two ranges alternate over the next puts.
            sMap.put("80001", "");
            sMap.put("80002", "");
            sMap.put("80004", "");
            sMap.put("80003", "");
            sMap.put("80020", "");
            sMap.put("80021", "");
            sMap.put("80022", "");
            sMap.put("80005", "");
            sMap.put("80023", "");
            sMap.put("80006", "");
            sMap.put("80024", "");
            sMap.put("80007", "");
            sMap.put("80025", "");
            sMap.put("80008", "");
            sMap.put("80026", "");
            sMap.put("80027", "");
            sMap.put("80028", "");
            sMap.put("80009", "");
            sMap.put("80029", "");
            sMap.put("80010", "");
            sMap.put("80030", "");
            sMap.put("80031", "");
            // 80000 is PAY.EVENT_PAY and is put last in the PAY run.
            sMap.put("80000", "");
            // The Postcenter run starts here. It covers 07014 to 07041, 07057, 07058, 07067 to
            // 07076, 91019, 91020 and 09093.
            sMap.put("07037", "");
            sMap.put("07038", "");
            sMap.put("07039", "");
            sMap.put("07040", "");
            sMap.put("07041", "");
            sMap.put("07028", "");
            sMap.put("07029", "");
            sMap.put("07073", "");
            sMap.put("07074", "");
            sMap.put("07075", "");
            sMap.put("07014", "");
            sMap.put("07076", "");
            sMap.put("07015", "");
            sMap.put("07016", "");
            sMap.put("07021", "");
            sMap.put("07026", "");
            sMap.put("07017", "");
            sMap.put("07018", "");
            // 91019 and 91020 are Postcenter.EVENT_POSTCENTER_SAVE_GOODS and
            // EVENT_POSTCENTER_SAVE_SUCCESS, registered among the 070xx keys because they belong
            // to Postcenter.
            sMap.put("91019", "");
            sMap.put("91020", "");
            sMap.put("07057", "");
            sMap.put("07058", "");
            // 09093 is Postcenter.EVENT_POSTCENTER_GOODS. It is registered here, not with
            // Category's 090xx keys.
            sMap.put("09093", "");
            sMap.put("07067", "");
            sMap.put("07068", "");
            sMap.put("07069", "");
            sMap.put("07022", "");
            sMap.put("07027", "");
            // The Subcategory run covers 70001 to 70013, 98765, 10001 to 10004 and 09876. Its keys
            // have no shared prefix, so membership in this holder cannot be inferred from the
            // digits.
            sMap.put("70001", "");
            sMap.put("70002", "");
            sMap.put("70003", "");
            sMap.put("70011", "");
            sMap.put("70012", "");
            sMap.put("70013", "");
            sMap.put("70004", "");
            sMap.put("98765", "");
            sMap.put("10001", "");
            sMap.put("10002", "");
            sMap.put("10003", "");
            sMap.put("10004", "");
            // 09876 keeps its leading zero; as an int it would be 9876 and would miss. It is
            // Subcategory.MAGAZINE_LOG.
            sMap.put("09876", "");
            // The Category run starts here with the shopping IDs 40300 to 40307. It goes on to
            // 40200 to 40216, 40100 to 40114, 09001 to 09011, 55002 to 55006 and 91027 to 91031,
            // ending with 0x06000003.
            sMap.put("40300", "");
            sMap.put("40301", "");
            sMap.put("40302", "");
            sMap.put("40303", "");
            sMap.put("40304", "");
            sMap.put("40305", "");
            sMap.put("40306", "");
            sMap.put("40307", "");
            sMap.put("40200", "");
            sMap.put("40201", "");
            sMap.put("40203", "");
            sMap.put("40202", "");
            sMap.put("40211", "");
            sMap.put("40212", "");
            sMap.put("40213", "");
            sMap.put("40214", "");
            sMap.put("40108", "");
            sMap.put("40100", "");
            sMap.put("40101", "");
            sMap.put("40102", "");
            sMap.put("40103", "");
            sMap.put("40215", "");
            sMap.put("40216", "");
            // 09001 to 09011 are Category's tab-bar, search, cart and section IDs, put between the
            // 40xxx keys. 09009 and 09000 are Common's and are not here.
            sMap.put("09001", "");
            sMap.put("09003", "");
            sMap.put("91031", "");
            sMap.put("09008", "");
            // 55002 to 55006 are Category's selection-page IDs. 55006 (EVENT_SELECTION_EXPLORE) is
            // put after 40109 to 40114.
            sMap.put("55002", "");
            sMap.put("55003", "");
            sMap.put("55004", "");
            sMap.put("55005", "");
            sMap.put("40109", "");
            sMap.put("40110", "");
            sMap.put("40111", "");
            sMap.put("40112", "");
            sMap.put("40113", "");
            sMap.put("40114", "");
            sMap.put("55006", "");
            sMap.put("09002", "");
            // 91027 to 91031 are Category's load-time and section IDs, alternating with 09002 to
            // 09007.
            sMap.put("91027", "");
            sMap.put("91028", "");
            sMap.put("09004", "");
            sMap.put("91029", "");
            sMap.put("09005", "");
            sMap.put("91030", "");
            sMap.put("09006", "");
            sMap.put("09007", "");
            sMap.put("09010", "");
            sMap.put("09011", "");
            // 0x06000003 is Category.CATEGORY_WATERFALL_PULL_TO_REFRESH. It is the only hex-style
            // key in Category and ends the Category run.
            sMap.put("0x06000003", "");
            // The Photopicker run covers 17100 to 17113 (except 17102), then 07004, 07005, 07006,
            // 07054 and 17072.
            sMap.put("17100", "");
            sMap.put("17104", "");
            sMap.put("17109", "");
            sMap.put("17101", "");
            sMap.put("17111", "");
            sMap.put("17112", "");
            sMap.put("17108", "");
            sMap.put("17110", "");
            sMap.put("17113", "");
            sMap.put("17106", "");
            sMap.put("17105", "");
            sMap.put("17107", "");
            sMap.put("17103", "");
            sMap.put("07004", "");
            sMap.put("07054", "");
            sMap.put("17072", "");
            sMap.put("07005", "");
            sMap.put("07006", "");
            // The ProfileMine run begins here with the 03105 to 03111 home IDs, then the 08001 to
            // 08021 profile IDs, 03055 to 03058 and 90041.
            sMap.put("03105", "");
            sMap.put("03107", "");
            sMap.put("03106", "");
            sMap.put("03111", "");
            sMap.put("03110", "");
            sMap.put("08019", "");
            sMap.put("03109", "");
            sMap.put("03108", "");
            sMap.put("08020", "");
            sMap.put("08001", "");
            sMap.put("08002", "");
            sMap.put("08003", "");
            sMap.put("08004", "");
            sMap.put("08007", "");
            sMap.put("08009", "");
            sMap.put("08011", "");
            sMap.put("03055", "");
            sMap.put("03056", "");
            sMap.put("08017", "");
            sMap.put("03057", "");
            sMap.put("03058", "");
            // 90041 is ProfileMine.PROFILE_SETTING_CLICK_SAFECENTER. It is registered in the
            // ProfileMine run even though 900xx keys are otherwise Common's push IDs.
            sMap.put("90041", "");
            sMap.put("08021", "");
            sMap.put("08005", "");
            sMap.put("08006", "");
            sMap.put("08008", "");
            sMap.put("08010", "");
            sMap.put("08012", "");
            sMap.put("08013", "");
            sMap.put("08014", "");
            sMap.put("08015", "");
            sMap.put("08016", "");
            sMap.put("08018", "");
            // 17102 is Photoedit.EVENT_ALBUM_MODE. It falls in Photopicker's 171xx range but is
            // declared in Photoedit, and it is put just before the Photoedit run.
            sMap.put("17102", "");
            // The Photoedit run covers 07007 to 07013, 07030 to 07036, 07051 to 07053, 07070 and
            // 07071, ending at 07010.
            sMap.put("07036", "");
            sMap.put("07070", "");
            sMap.put("07051", "");
            sMap.put("07052", "");
            sMap.put("07053", "");
            sMap.put("07007", "");
            sMap.put("07008", "");
            sMap.put("07009", "");
            sMap.put("07011", "");
            sMap.put("07012", "");
            sMap.put("07013", "");
            sMap.put("07033", "");
            sMap.put("07030", "");
            sMap.put("07031", "");
            sMap.put("07032", "");
            sMap.put("07034", "");
            sMap.put("07035", "");
            sMap.put("07071", "");
            sMap.put("07010", "");
            // The Publish run starts with 07062 and covers 07001 to 07003, 07042 to 07050, 07055,
            // 07056 and 07059 to 07061.
            sMap.put("07062", "");
            sMap.put("07042", "");
            sMap.put("07043", "");
            sMap.put("07044", "");
            sMap.put("07045", "");
            sMap.put("07046", "");
            sMap.put("07048", "");
            sMap.put("07047", "");
            sMap.put("07049", "");
            sMap.put("07050", "");
            sMap.put("07002", "");
            sMap.put("07055", "");
            sMap.put("07056", "");
            sMap.put("07059", "");
            sMap.put("07060", "");
            sMap.put("07061", "");
            sMap.put("07001", "");
            sMap.put("07003", "");
            // The Detail run starts with the shop IDs 01040 to 01047 and the fenqi IDs 01051 to
            // 01054. It goes on to cover 01001 to 01039, 01048, 01049, 18008 and 18208.
            sMap.put("01040", "");
            sMap.put("01041", "");
            sMap.put("01042", "");
            sMap.put("01047", "");
            sMap.put("01043", "");
            sMap.put("01044", "");
            sMap.put("01051", "");
            sMap.put("01045", "");
            sMap.put("01052", "");
            sMap.put("01001", "");
            sMap.put("01046", "");
            sMap.put("01053", "");
            sMap.put("01002", "");
            sMap.put("01054", "");
            sMap.put("01003", "");
            sMap.put("01004", "");
            sMap.put("01006", "");
            sMap.put("01011", "");
            sMap.put("01014", "");
            sMap.put("01015", "");
            sMap.put("01016", "");
            sMap.put("01017", "");
            sMap.put("01018", "");
            sMap.put("01019", "");
            sMap.put("01020", "");
            sMap.put("01021", "");
            sMap.put("01022", "");
            sMap.put("01023", "");
            sMap.put("01024", "");
            sMap.put("01025", "");
            sMap.put("01048", "");
            sMap.put("01026", "");
            sMap.put("01049", "");
            sMap.put("01028", "");
            sMap.put("01033", "");
            sMap.put("01034", "");
            sMap.put("01036", "");
            sMap.put("01038", "");
            sMap.put("01005", "");
            // 18008 and 18208 are Detail.EVENT_DETAIL_SHARE_BEGIN and EVENT_DETAIL_SHARE_SUCCESS.
            // They differ only in the third digit, so a one-digit slip swaps the begin ID for its
            // success partner.
            sMap.put("18008", "");
            sMap.put("18208", "");
            sMap.put("01007", "");
            sMap.put("01008", "");
            sMap.put("01009", "");
            sMap.put("01010", "");
            sMap.put("01012", "");
            sMap.put("01013", "");
            sMap.put("01027", "");
            sMap.put("01029", "");
            sMap.put("01030", "");
            sMap.put("01031", "");
            sMap.put("01032", "");
            sMap.put("01035", "");
            sMap.put("01037", "");
            sMap.put("01039", "");
            // The Searchbar run covers 14001 to 14053 and 91208 and 91209. The 140xx keys are put
            // in an order unrelated to their declarations.
            sMap.put("14008", "");
            sMap.put("14009", "");
            sMap.put("14050", "");
            sMap.put("14011", "");
            sMap.put("14012", "");
            sMap.put("14013", "");
            sMap.put("14014", "");
            sMap.put("14015", "");
            sMap.put("14016", "");
            sMap.put("14041", "");
            sMap.put("14042", "");
            sMap.put("14043", "");
            sMap.put("14023", "");
            sMap.put("14051", "");
            sMap.put("14022", "");
            sMap.put("14052", "");
            sMap.put("14021", "");
            sMap.put("14053", "");
            sMap.put("14024", "");
            sMap.put("14025", "");
            sMap.put("14026", "");
            sMap.put("14030", "");
            // 91208 and 91209 are Searchbar's price-filter IDs, registered inside the 140xx run
            // because they are declared in Searchbar.
            sMap.put("91208", "");
            sMap.put("91209", "");
            sMap.put("14044", "");
            sMap.put("14045", "");
            sMap.put("14027", "");
            sMap.put("14031", "");
            sMap.put("14001", "");
            sMap.put("14002", "");
            sMap.put("14003", "");
            sMap.put("14004", "");
            sMap.put("14007", "");
            // The Shop run starts here with 04030 to 04033 and 04041, then covers 04004 to 04040
            // and 04001 to 04019.
            sMap.put("04030", "");
            sMap.put("04031", "");
            sMap.put("04041", "");
            sMap.put("04032", "");
            sMap.put("04033", "");
            sMap.put("04004", "");
            sMap.put("04005", "");
            sMap.put("04006", "");
            sMap.put("04007", "");
            sMap.put("04008", "");
            sMap.put("04009", "");
            sMap.put("04010", "");
            sMap.put("04011", "");
            sMap.put("04012", "");
            sMap.put("04013", "");
            sMap.put("04015", "");
            sMap.put("04016", "");
            sMap.put("04017", "");
            sMap.put("04018", "");
            sMap.put("04020", "");
            sMap.put("04021", "");
            sMap.put("04022", "");
            sMap.put("04034", "");
            sMap.put("04035", "");
            sMap.put("04036", "");
            sMap.put("04037", "");
            sMap.put("04038", "");
            sMap.put("04023", "");
            sMap.put("04024", "");
            sMap.put("04025", "");
            sMap.put("04026", "");
            sMap.put("04027", "");
            sMap.put("04028", "");
            sMap.put("04029", "");
            sMap.put("04039", "");
            sMap.put("04040", "");
            sMap.put("04001", "");
            sMap.put("04002", "");
            sMap.put("04003", "");
            sMap.put("04003", "");
            sMap.put("04014", "");
            sMap.put("04019", "");
            // 02005 to 02007 are the Notice IDs and the only 020xx keys in the map.
            sMap.put("02006", "");
            sMap.put("02007", "");
            sMap.put("02005", "");
            // The COUPON run covers 18001 to 18007, 17205 to 17207 and 18205 to 18207. The start
            // and success share IDs are put first, before the wallet IDs.
            sMap.put("18206", "");
            sMap.put("18207", "");
            sMap.put("18205", "");
            sMap.put("17206", "");
            sMap.put("17205", "");
            sMap.put("17207", "");
            sMap.put("18001", "");
            sMap.put("18002", "");
            sMap.put("18005", "");
            sMap.put("18006", "");
            sMap.put("18003", "");
            sMap.put("18004", "");
            sMap.put("18007", "");
            // 07019 and 07020 are Setting's sync-open and sync-close pair.
            sMap.put("07019", "");
            sMap.put("07020", "");
            // 91023, 91024, 91033 and 16001 are the four Cart IDs. 16001 is the only key starting
            // with 16.
            sMap.put("91023", "");
            sMap.put("91024", "");
            sMap.put("91033", "");
            sMap.put("16001", "");
            // 11001 to 11005 are the Beauty holder's IDs, put in order.
            sMap.put("11001", "");
            sMap.put("11002", "");
            sMap.put("11003", "");
            sMap.put("11004", "");
            sMap.put("11005", "");
            // 13001 and 13002 are the Helpcenter IDs.
            sMap.put("13001", "");
            sMap.put("13002", "");
            // 15003, 15004, 15001 and 15002 are the Resale IDs. Registration order here differs
            // from declaration order and affects nothing.
            sMap.put("15003", "");
            sMap.put("15004", "");
            sMap.put("15001", "");
            sMap.put("15002", "");
            // 09014 and 09012 are Hot's IDs. 09013, between them numerically, belongs to Buy and
            // is put a few lines below.
            sMap.put("09014", "");
            sMap.put("09012", "");
            // 07023, 07024 and 07025 are the newTag IDs.
            sMap.put("07023", "");
            sMap.put("07024", "");
            sMap.put("07025", "");
            // 09100 to 09103 are FastFashion's four filter IDs.
            sMap.put("09100", "");
            sMap.put("09101", "");
            sMap.put("09102", "");
            sMap.put("09103", "");
            // 09013 is the single Buy ID.
            sMap.put("09013", "");
            // 12001 to 12005 are the Tuan IDs and the last puts. Once this line runs, class
            // initialization of EventID completes and sMap holds its full starting set.
            sMap.put("12001", "");
            sMap.put("12002", "");
            sMap.put("12003", "");
            sMap.put("12004", "");
            sMap.put("12005", "");
        }

    /**
     * Declares five IDs, 12001 to 12005, all registered at the end of sMap's static block. Like
     * every holder here, it contains only public static final String fields initialized from
     * literals. These are compile-time constants that javac copies into each caller's class file,
     * so a changed value reaches a caller only after that caller is recompiled.
     */
    public static class Tuan {

        /**
         * Reading EVENT_TUAN_SEARCH from another class does not initialize Tuan or EventID,
         * because a constant variable is inlined at compile time. sMap is filled only when EventID
         * itself is first used.
         */
        public static final String EVENT_TUAN_SEARCH = "12001"; // 搜索搜索框

        public static final String EVENT_TUAN_BANNER = "12002"; // banner点击

        public static final String EVENT_TUAN_SOURCE = "12003"; // 精选商品中更多商品点击

        public static final String EVENT_TUAN_CATREGORY = "12004"; // 分类

        public static final String EVENT_TUAN_GOOD = "12005"; // 每件商品点击
    }


    /**
     * Holds one ID, 09013, which lies between Hot's 09012 and 09014, so the 0901x range spans two
     * holders.
     */
    public static class Buy {

        public static final String EVENT_BUY_RECOMMEND = "09013"; // 推荐
        // topic_Id
    }


    /**
     * Holds 09100 to 09103. The trailing line comments under each field are part of the existing
     * notes and carry no data; each field's value is just its four-digit-plus-zero string.
     */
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


    /**
     * The class name starts with a lower-case letter and is used as it stands; references must
     * spell it newTag, because EventID.NewTag would not compile.
     */
    public static class newTag {

        /**
         * 07023 to 07025 run consecutively, and the three fields follow the same order.
         */
        public static final String EVENT_NEWTAG = "07023"; // new tag
        public static final String EVENT_NEWTAG_SELECT = "07024"; // new tag select
        public static final String EVENT_NEWTAG_SELECT_TEXT = "07025"; // new tag text select
    }


    /**
     * Holds 09012 and 09014. Buy's 09013 is the value between them, so a range test on 09012 to
     * 09014 would also match the Buy ID.
     */
    public static class Hot {

        public static final String EVENT_HOT_TOPICS = "09012"; // 自定义事件话题
        public static final String EVENT_LIKE_TOPIC = "09014";// 喜欢话题
    }


    /**
     * Holds 15001 to 15004. The success IDs, 15003 and 15004, are the click IDs, 15001 and 15002,
     * plus two.
     */
    public static class Resale {

        public static final String EVENT_RESALE_EXTEA_CLICK = "15001";//新版转卖开关点击事件ID
        public static final String EVENT_RESALE_ITEM_BUTTON_CLICK = "15002";//新版宝贝按钮开关点击事件ID
        public static final String EVENT_RESALE_EXTRA_SUCCESS = "15003";//新版转卖开关设置成功事件ID
        public static final String EVENT_RESALE_ITEM_SUCCESS = "15004";//宝贝设置成功事件ID
    }


    /**
     * Holds 13001 and 13002; EVENT_HELPCENTER_HOTLINE follows directly after the online-service
     * ID.
     */
    public static class Helpcenter {

        /**
         * The multi-line trailing comment belongs to this field only; the field's value is just
         * 13001.
         */
        public static final String EVENT_HELPCENTER_ONLINESERVICE = "13001"; // 宝贝详情
        // 小蘑菇
        // -
        // 在线客服
        public static final String EVENT_HELPCENTER_HOTLINE = "13002";
    }


    /**
     * Holds 11001 to 11005. Lifestyle declares a separate EVENT_BEAUTY_* family with 171xx values,
     * so names like EVENT_BEAUTY_BANNER here and EVENT_BEAUTY_CLICK there must be reached through
     * their holder, EventID.Beauty or EventID.Lifestyle.
     */
    public static class Beauty {

        public static final String EVENT_BEAUTY_SEARCH = "11001"; // 搜索搜索框
        public static final String EVENT_BEAUTY_BANNER = "11002"; // banner点击
        public static final String EVENT_BEAUTY_KEYWORDS = "11003"; // 搜索推荐词
        public static final String EVENT_BEAUTY_RESOURCE = "11004"; // 周末超值购更多商品点击
        public static final String EVENT_BEAUTY_SPECIALGOOD = "11005"; // 周末超值购单品点击
    }


    /**
     * Holds four IDs from unrelated ranges: 91023, 91024, 91033 and 16001. They share no prefix,
     * so nothing in the digits ties them to this holder.
     */
    public static class Cart {

        /**
         * 91023 and 91024 form a pair in which the success ID is the attempt ID plus one.
         */
        public static final String EVENT_CART_ADD_TO = "91023"; // 加入购物车
        public static final String EVENT_CART_ADD_TO_SUCCESS = "91024"; // 加入购物车成功
        public static final String EVENT_CART_LOAD_TIME = "91033"; // 加载购物车耗时的事件id
        public static final String EVENT_CART_BANNER = "16001"; // 盛典中的点击事件
    }


    /**
     * Holds the two sync IDs, 07019 and 07020, which are adjacent in value and registered together
     * in sMap.
     */
    public static class Setting {

        public static final String EVENT_SETTING_SYNCOPEN = "07019"; // 开启同步

        public static final String EVENT_SETTING_SYNCLOSE = "07020"; // 关闭同步
    }

    // 电子钱包
    public static class COUPON {

        /**
         * COUPON holds 18001 to 18007 plus three share-start and share-success pairs. The fields
         * are declared out of numeric order; 18002 comes first.
         */
        public static final String EVENT_COUPON = "18002"; // 电子钱包主页exposure
        public static final String EVENT_COUPON_CASH = "18001"; // 余额
        public static final String EVENT_COUPON_DRAW = "18003"; // 点击拆红包
        public static final String EVENT_COUPON_SHARE = "18005"; // 拆完点击分享
        public static final String EVENT_COUPON_PASS = "18006";//粉色流氓兔通行证
        public static final String EVENT_COUPON_GOTO_ACTIVITY = "18004";//拆完红包去活动
        public static final String EVENT_COUPON_SHARE_PAY_SUCCESS = "18007";//支付成功红包
        /**
         * 17206 and 18206 form a start and success pair differing only in the second digit, as do
         * 17207 and 18207 and 17205 and 18205. A one-digit slip swaps a start ID for its success
         * partner.
         */
        public static final String EVENT_COUPON_PASS_SHARE_START = "17206";//粉色流氓兔通行证分享发起
        public static final String EVENT_COUPON_PASS_SHARE_SUCCESS = "18206";//粉色流氓兔通行证分享成功
        public static final String EVENT_COUPON_SHARE_PAY_SUCCESS_SHARE_START = "17207";//支付成功页面分享发起
        public static final String EVENT_COUPON_SHARE_PAY_SUCCESS_SHARE_SUCCESS = "18207";//支付成功页面分享成功
        public static final String EVENT_COUPON_SHARE_START = "17205";//拆红包页面分享发起
        public static final String EVENT_COUPON_SHARE_SUCCESS = "18205";//拆红包页面分享成功
    }


    /**
     * Holds 02005 to 02007; the fields are declared head, history, content, which matches numeric
     * order only for the first.
     */
    public static class Notice {

        public static final String EVENT_NOTICE_HEAD = "02005"; // 通知head
        public static final String EVENT_NOTICE_HISTORY = "02006"; // 通知history
        public static final String EVENT_NOTICE_CONTENT = "02007"; // 通知content
    }


    /**
     * Holds 04001 to 04041. All values stay below 04110, where Common's silent-pack IDs begin, so
     * the 04xxx prefix is shared by Shop and Common.
     */
    public static class Shop {

        /**
         * 04001 and 04002 begin the Shop range.
         */
        public static final String EVENT_SHOP_PROFILE = "04001"; // 商店资料
        public static final String EVENT_SHOP_FOLLOW = "04002"; // 商店关注
        public static final String EVENT_SHOP_UNFOLLW = "04003"; // 商店取消关注
        public static final String EVENT_SHOP_COUPON = "04003"; // 优惠劵
        /**
         * 04004 to 04013 follow in numeric order across the next fields, with blank lines grouping
         * them by screen.
         */
        public static final String EVENT_SHOP_AVATAR = "04004"; // 查看大头像

        public static final String EVENT_SHOP_COLLECT = "04005"; // 收藏店铺
        public static final String EVENT_SHOP_UNCOLLECT = "04006"; // 取消收藏

        public static final String EVENT_SHOP_SHARE = "04007"; // 店铺分享

        public static final String EVENT_SHOP_SEARCH = "04008"; // 店铺搜索商品
        public static final String EVENT_SHOP_BRAND = "04009"; // 点击品牌

        public static final String EVENT_SHOP_INDEX = "04010"; // 小店首页
        public static final String EVENT_SHOP_ALL = "04011"; // 全部商品
        public static final String EVENT_SHOP_CATEGROY = "04012"; // 商品分类
        /**
         * 04013 is put in the Shop run with the other 0401x keys, though its purpose differs from
         * its neighbours'.
         */
        public static final String EVENT_SHOP_LOAD_TIME = "04013"; // 加载商品时长


        /**
         * 04014 is declared after 04013 and before 04015, so the fields follow numeric order
         * through 04024.
         */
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

        /**
         * 04025 to 04027 are followed by 04028 and 04029 under a separate heading; the heading
         * does not affect the values.
         */
        public static final String EVENT_SHOP_TOPBARIMAGE = "04025"; // 加购点击数
        public static final String EVENT_SHOP_CART = "04026"; // 别人店购物车icon
        public static final String EVENT_SHOP_IM = "04027"; // 别人店头部会话点击

        //微店
        public static final String EVENT_SHOP_PUBLISH_GOODS_AUTH = "04028"; // 无发布权限时点击发布商品
        public static final String EVENT_SHOP_OPEN_SHOP_AUTH = "04029"; // 无开微店权限时点击开微店

        //收藏好店tab3埋点
        public static final String EVENT_SHOP_SEARCHRESULT_SORT = "04030";
        /**
         * 04030 to 04033 have no inline comments; they are registered first in the Shop run.
         */
        public static final String EVENT_SHOP_SEARCHWALL_SORT = "04031";
        public static final String EVENT_SHOPCOLLECT_COLLECTED = "04032";
        public static final String EVENT_SHOPCOLLECT_BOUGHT = "04033";

        /**
         * 04034 to 04038 are the TAB3 IDs, declared in order.
         */
        public static final String EVENT_SHOP_FAV_TAB3 = "04034"; // TAB3 店铺的收藏TAB点击
        public static final String EVENT_SHOP_SELL_TAB3 = "04035"; // TAB3 店铺的卖家秀TAB点击
        public static final String EVENT_SHOP_RANKING3_GOODS_CLICK = "04036"; // TAB3 店铺的排行榜商品点击
        public static final String EVENT_SHOP_PACKAGE_SELL_GOODS = "04037"; // TAB3 打包卖商品点击
        public static final String EVENT_SHOP_PACKAGE_SELL_MORE = "04038"; //TAB3 打包卖查看更多
        /**
         * 04039 and 04040 pair success and failure for the same action, the failure ID being the
         * success ID plus one.
         */
        public static final String EVENT_SHOP_COLLECT_SUCESS = "04039";// 插旗成功
        public static final String EVENT_SHOP_COLLECT_FAILURE = "04040";// 插旗失败

        /**
         * 04041 is declared last, though 04034 to 04040 lie numerically between it and 04033.
         */
        public static final String EVENT_SHOP_TAB_PROMOTION = "04041"; // TAB3 促销TAB点击
    }


    /**
     * Holds the 140xx IDs, 14001 to 14053, and the GoodsWall pair 91208 and 91209 at the end.
     */
    public static class Searchbar {

        /**
         * 14001 to 14004 are consecutive; 14005 and 14006 are neither declared here nor
         * registered.
         */
        public static final String EVENT_SEARCHBAR_ALL = "14001"; // 搜索输入栏的点击量
        public static final String EVENT_SEARCHBAR_SELECT = "14002"; // 搜索下拉的点击量
        public static final String EVENT_SEARCHBAR_CANCEL = "14003"; // 点击清除按钮的点击量

        public static final String EVENT_SEARCH_TIPS = "14004"; // 小二设置tips点击量

        /**
         * 14008 and 14009 are declared before 14007 (EVENT_SEARCH_CATEFILTER). Declaration order
         * has no effect on the values.
         */
        public static final String EVENT_SEARCH_SHOP_ACTION = "14008"; // 点击搜索按钮次数

        public static final String EVENT_SEARCH_USER_ACTION = "14009"; // 点击搜索用户按钮次数
        public static final String EVENT_SEARCH_CATEFILTER = "14007"; // 点击商品分类次数


        /**
         * 14011 to 14016 are six consecutive suggestion IDs, one per field.
         */
        public static final String EVENT_SEARCH_RELATIVE_BRAND = "14011"; // 联想词品牌
        public static final String EVENT_SEARCH_RELATIVE_MARKET = "14012"; // 联想词市场
        public static final String EVENT_SEARCH_RELATIVE_SALE = "14013"; // 联想词搜索
        public static final String EVENT_SEARCH_RELATIVE_GOODS = "14014"; // 联想词goodid
        public static final String EVENT_SEARCH_RELATIVE_USER = "14015"; // 联想词用户
        public static final String EVENT_SEARCH_RELATIVE_HOTGOODS = "14016"; // 联想词热门商品


        /**
         * 14021 to 14027 and 14030 and 14031 are the result-page IDs; 14028 and 14029 are not
         * declared.
         */
        public static final String EVENT_SEARCHRESULT_SEARCHBAR = "14021"; // 搜索后显示搜索框内容

        public static final String EVENT_SEARCHRESULT_SORT = "14022"; // 综合排序,价格，热度 //
        // 1.综合排序 2.价格升序 3.价格降序 4.按热度

        public static final String EVENT_SEARCHRESULT_PRICE = "14023";// 价格过滤

        /**
         * 14024, 14025 and 14026 each stand for one result-page field; only the constant text is
         * passed, never a composite.
         */
        public static final String EVENT_SEARCHRESULT_RECOMMEND = "14024";// 单品推荐

        public static final String EVENT_SEARCHRESULT_FCID = "14025";// 搜索后的fcid

        public static final String EVENT_SEARCHRESULT_KEYWORDS = "14026";// 搜索词

        /**
         * 14027 pairs with 14026 in the sense that both describe the same search; each is still a
         * separate key.
         */
        public static final String EVENT_SEARCHRESULT_COUNT = "14027";// 搜索词包含商品数量

        public static final String EVENT_SEARCHRESULT_USERSEARCHBAR = "14031"; // 搜索用户后显示搜索框内容

        /**
         * 14030 is declared after 14031 and before 14041.
         */
        public static final String EVENT_SEARCH_ANIMATION = "14030";// 搜索动画事件

        /**
         * 14041 to 14043 are the history and hot-search IDs, declared in order.
         */
        public static final String EVENT_SEARCH_HISTORY = "14041";//搜索历史埋点
        public static final String EVENT_SEARCH_HOTGOODS = "14042";//热门搜索商品
        public static final String EVENT_SEARCH_HOTUSER = "14043";//热门搜索用户

        /**
         * 14044 and 14045 are the empty-result IDs, consecutive.
         */
        public static final String EVENT_SEARCHRESULT_RECOMMEND_CLICKED = "14044";//无搜索结果时热门搜索商品点击
        public static final String EVENT_SEARCHRESULT_REWRITE_CLICKED = "14045";//无搜索结果时 点击更换搜索词


        /**
         * 14050 to 14053 cover the category tab and the three result tabs.
         */
        public static final String EVENT_SEARCH_CATEGORY_TAB = "14050";//店内大类目tab click
        public static final String EVENT_SEARCH_TAB_GOODS = "14051";//搜索结果综合页商品tab click
        public static final String EVENT_SEARCH_TAB_SHOP = "14052";//搜索结果综合页店铺tab click
        public static final String EVENT_SEARCH_TAB_USER = "14053";//搜索结果综合页达人tab click

        /**
         * GoodsWall搜索
         */
        public static final String EVENT_SEARCH_PRICECLEAR = "91208";//清除筛选条件价格
        /**
         * 91208 and 91209 live in Searchbar despite their 912 prefix; sMap registers them in the
         * Searchbar run.
         */
        public static final String EVENT_SEARCH_PRICERANGE = "91209";//筛选条件输入确定价格
    }


    /**
     * Holds 01001 to 01054 and the share pair 18008 and 18208. Common.EVENT_FOLLOW_USER, 01000,
     * sits just below this range but is not declared here.
     */
    public static class Detail {

        /**
         * 01001 to 01004 are the first four detail IDs, declared in order.
         */
        public static final String EVENT_DETAIL_CART = "01001"; // 购物车

        public static final String EVENT_DETAIL_IM = "01002"; // 小蘑菇
        public static final String EVENT_DETAIL_CLICK_TOPIMAGE = "01003"; // 点击顶图
        public static final String EVENT_DETAIL_SLIDE_TOPIMAGE = "01004"; // 滑动顶图

        /**
         * 01005 to 01017 continue one per field, with blank lines between them.
         */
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
         * 18008 and 18208 break out of the 010xx range; the success ID differs from the begin ID
         * only in the third digit.
         */
        public static final String EVENT_DETAIL_SHARE_BEGIN = "18008"; // 宝贝详情 分享发起

        public static final String EVENT_DETAIL_SHARE_SUCCESS = "18208"; // 宝贝详情 分享成功

        /**
         * 01018 to 01026 resume the 010xx sequence after the share pair.
         */
        public static final String EVENT_DETAIL_FAV = "01018";// 宝贝详情 收藏点击数

        public static final String EVENT_DETAIL_EDIT = "01019";// 宝贝详情 宝贝模块编辑

        public static final String EVENT_DETAIL_DELETE = "01020";// 宝贝详情 宝贝模块删除

        public static final String EVENT_DETAIL_SKU_ADDCART = "01021";// SKU选择页加入购物车

        public static final String EVENT_DETAIL_SKU_BUY = "01022";// SKU选择页立即购买

        public static final String EVENT_DETAIL_REPORT = "01023";// 举报事件上报
        public static final String EVENT_DETAIL_BACK = "01024";// 宝贝详情 底部返回箭头

        public static final String EVENT_DETAIL_HOME = "01025";// 宝贝详情 底部蘑菇街按钮跳转

        /**
         * 01026 is the last ID before the 01027 "more" entry, whose trailing comment spills onto
         * the next line.
         */
        public static final String EVENT_DETAIL_TOPBAR_HEAD = "01026"; // 宝贝详情topbar的使用

        /**
         * The value is just 01027; the second comment line is text only.
         */
        public static final String EVENT_DETAIL_MORE = "01027"; // 宝贝详情更多按钮-- //取消举报 // 搜索
        // // 评论 // 图片

        public static final String EVENT_DETAIL_OWNER_FOLLOW = "01028"; // 宝贝详情 关注宝贝主人

        /**
         * 01029 to 01031 are the rate-page IDs.
         */
        public static final String EVENT_DETAIL_RATE_HEAD = "01029";// 宝贝评价 顶部

        public static final String EVENT_DETAIL_RATE_FOLLOW = "01030";// 宝贝评价 头像 关注

        public static final String EVENT_DETAIL_RATE_LIKE = "01031";// 宝贝评价 点赞

        /**
         * 01032 to 01039 are declared two or four at a time, still in numeric order.
         */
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
        /**
         * 01041 to 01047 follow 01040 in order; 01047 is the last shop-related ID.
         */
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
         * 01048 and 01049 are the live add-to-cart and buy IDs.
         */
        public static final String EVENT_LIVE_BUY = "01049" ;//立即购买

        //蘑菲分期
        public static final String DETAIL_MAIBEI_FENQI_INIT_UV = "01051";
        /**
         * 01052 to 01054 follow 01051. These four fields drop the EVENT_ prefix used elsewhere in
         * Detail, so a search for EVENT_ misses them.
         */
        public static final String DETAIL_MAIBEI_BTN_CLICK_UV = "01052";
        public static final String DETAIL_MAIBEI_BTN_CLICK_FAILURE_UV = "01053";
        public static final String DETAIL_MAIBEI_CREATE_ORDER_UV = "01054";
    }


    /**
     * Holds 07001 to 07003, 07042 to 07049 and 07055 to 07062, declared out of numeric order.
     * 07050 is declared at the end.
     */
    public static class Publish {

        /**
         * 07001 is the lowest Publish ID.
         */
        public static final String EVENT_PUBLIC = "07001"; // 长按+ 拍案叫绝

        public static final String EVENT_PUBLIC_PHOTO = "07003"; // icon选择照片，导购，分享，小票

        /**
         * 07002 is declared after 07003.
         */
        public static final String EVENT_PUBLIC_GOODS = "07002";// 宝贝进入喜欢次数

        /**
         * 07043 is the postage-template ID; 07042 follows just below.
         */
        public static final String EVENT_PUBLIC_POSTAGETEMPLATE = "07043";// 宝贝设置运费模板

        public static final String EVENT_PUBLISH_IMAGEEDIT_CROP = "07042";// 发布 长按+ 拍案叫绝ing 裁剪

        /**
         * 07060 and 07061 are the finish-look and continue IDs, adjacent in value.
         */
        public static final String EVENT_PUBLISHGOOD_FINISH_LOOK = "07060";// 发布宝贝完成看看

        public static final String EVENT_PUBLISHGOOD_CONTINUE = "07061";// 发布宝贝完成继续发布

        /**
         * 07056 sits between 07055 and 07059, both also Publish values.
         */
        public static final String EVENT_GOODSPUBLISH_FINISH = "07056";// 发布宝贝完成

        /**
         * 07045 and 07046 are adjacent brand IDs.
         */
        public static final String EVENT_PUBLIC_BRAND_GOOD_PUBLISH = "07045";// 品牌连续上新

        public static final String EVENT_PUBLIC_GOOD_BRAND_SELECTED = "07046";// 发布宝贝进行品牌搜索确定

        /**
         * 07048 and 07062 are both category IDs, declared one after the other but far apart in
         * value.
         */
        public static final String EVENT_PUBLIC_GOOD_CATEGORY_SEARCH = "07048";// 发布宝贝进行分类搜索

        public static final String EVENT_PUBLIC_GOOD_CATEGORY_CLICK = "07062";// 选择宝贝进行分类

        /**
         * 07059 is the brand-selection ID.
         */
        public static final String EVENT_PUBLIC_GOOD_BRANDSELECTED = "07059";// 选择宝贝进行品牌选择

        /**
         * 07044 is the SKU click ID.
         */
        public static final String EVENT_PUBLIC_GOOD_SKU_CLICK = "07044";// 发布宝贝SKU点击

        /**
         * 07047 has no inline comment and sits between 07046 and 07048.
         */
        public static final String EVENT_PUBLISH_GOOD_FAIL = "07047";

        /**
         * 07055 is the add-category ID.
         */
        public static final String EVENT_GOODPUBLISH_ADDCATEGORY = "07055";// 发布宝贝勾选添加按钮

        /**
         * 07049 and 07050 close the Publish holder.
         */
        public static final String EVENT_PUBLISH_GOOD_UPLOADIMAGE_FAIL = "07049";// 宝贝发布 上传图片失败
        /**
         * 07050 is also registered in the Publish run of sMap.
         */
        public static final String EVENT_POSTGOOD_STICKERS_IN = "07050";// 宝贝发布 贴纸装饰进入
    }


    /**
     * Holds 07007 to 07013, 07030 to 07036, 07051 to 07053, 07070 and 07071, plus 17102. The
     * image-edit IDs come first and the sticker IDs last.
     */
    public static class Photoedit {

        /**
         * 07009, 07008 and 07007 are declared in descending order.
         */
        public static final String EVENT_PHOTOEDIT_FILTER = "07009"; // 滤镜才识

        public static final String EVENT_PHOTOEDIT_STICKER = "07008"; // 贴纸才识

        public static final String EVENT_PHOTOEDIT_TAGS = "07007"; // 加标签才识

        /**
         * 07031, 07030 and 07032 are the virtual, beauty and paint IDs.
         */
        public static final String EVENT_PHOTOEDIT_VIRTUAL = "07031"; // 全景

        public static final String EVENT_PHOTOEDIT_MEIFU = "07030"; // 美妆

        public static final String EVENT_PHOTOEDIT_PAINT = "07032";// 画笔才识

        /**
         * 07033 is the tag-pick ID.
         */
        public static final String EVENT_PHOTOEDIT_TAG_PICK_SELECTED = "07033"; // 标签编辑单品选择

        /**
         * 07010 to 07013 and 07034 and 07035 are the per-item selection IDs.
         */
        public static final String EVENT_PHOTOEDIT_EACH_TAG = "07010"; // 标签编辑单品选择
        /**
         * 07011 to 07013 follow 07010 in order.
         */
        public static final String EVENT_PHOTOEDIT_EACH_STICKER = "07011"; // 贴纸编辑单品选择
        public static final String EVENT_PHOTOEDIT_EACH_FILTER = "07012"; // 美图编辑单品选择
        public static final String EVENT_PHOTOEDIT_FINAL_CHOICE = "07013"; // 最终编辑完成单品选择
        /**
         * 07035 and 07034 break the 0701x run.
         */
        public static final String EVENT_PHOTOEDIT_EACH_VIRTUAL_FILTER = "07035"; // 全景编辑单品选择
        public static final String EVENT_PHOTOEDIT_EACH_MEIFU_FILTER = "07034"; // 美肤编辑单品选择

        /**
         * 07036 is the crop ID.
         */
        public static final String EVENT_PHOTOEDIT_CROP = "07036"; // 裁剪统计

        /**
         * 07051 to 07053 are the sticker and crop-change IDs.
         */
        public static final String EVENT_POSTGOOD_STICKERS_CATEGORY = "07051";// 宝贝发布 贴纸以及分类使用的贴纸ID
        /**
         * 07052 follows 07051 as the sub-category sticker ID.
         */
        public static final String EVENT_POSTGOOD_STICKERS_SUBCATEGORY = "07052";// 宝贝发布 贴纸具体使用的贴纸id
        /**
         * 07053 is the crop-change ID.
         */
        public static final String EVENT_GOODSPUBLISH_IMAGEEDIT_CROP_CHANGE = "07053";// 宝贝发布 裁剪，正方形，竖屏，全景


        /**
         * 17102 is declared here while Photopicker declares every other value from 17100 to 17113,
         * so the 171xx camera range is split across two holders.
         */
        public static final String EVENT_ALBUM_MODE = "17102"; // 相册模式

        /**
         * The field name uses non-ASCII letters, which Java permits in identifiers. Callers must
         * spell it exactly, and the source must be compiled with the encoding it was saved in, or
         * the name becomes unresolvable. Its value, 07071, is ASCII.
         */
        public static final String 贴纸资源位点击 = "07071";
        /**
         * 07070 is the sticker-explore ID.
         */
        public static final String EVENT_STICKER_EXPLORE = "07070";
    }


    /**
     * Holds 08001 to 08021, 03055 to 03058, 03105 to 03111 and 90041. Its 031xx values come right
     * after Profile's 03104.
     */
    public static class ProfileMine {

        /**
         * 08001 to 08009 are declared in order.
         */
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
         * 03105 to 03111 are declared in order.
         */
        public static final String EVENT_MGJME_HOME_MODOU = "03105"; // 点击蘑豆
        public static final String EVENT_MGJME_HOME_ASSISTANT = "03106"; // 点击助手小蘑菇
        public static final String EVENT_MGJME_HOME_COLLECTED = "03107"; // 点击收藏夹
        public static final String EVENT_MGJME_HOME_OBLIGATIONS = "03108"; // 点击待付款
        public static final String EVENT_MGJME_HOME_RECEIPT = "03109"; // 点击收货评价
        public static final String EVENT_MGJME_HOME_EVALUATE = "03110"; // 点击我的评价
        public static final String EVENT_MGJME_HOME_CUSTOMERSERVICE = "03111"; // 意见和帮助


        /**
         * 08010 resumes the 080xx range after the 0310x block.
         */
        public static final String EVENT_PROFILE_MINE_CART = "08010"; // 点击购物车按钮
        /**
         * 03057 and 03058 are declared before 03055 and 03056.
         */
        public static final String EVENT_MGJME_GOTOCHANGE_USERNAME = "03057"; // 跳转到设置用户名
        public static final String EVENT_MGJME_LEAD_SETUNAME = "03058";// 点击引导设置用户名跳过

        /**
         * 03055 and 03056 are the done and cancel IDs.
         */
        public static final String EVENT_MGJME_SETUSERNAME_DONE = "03055"; // 点击设置完成按钮
        public static final String EVENT_MGJME_SETUSERNAME_CANCEL = "03056"; // 点击取消按钮

        /**
         * 08011 to 08021 follow, with 08016 declared before 08015.
         */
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

        /**
         * 90041 lies in the 900xx range otherwise used by Common's push IDs, but belongs to this
         * holder.
         */
        public static final String PROFILE_SETTING_CLICK_SAFECENTER = "90041"; // 设置驱动下的支付安全中心点击
    }

    /**
     * Holds 17100 to 17113 (17102 excepted), 07004 to 07006, 07054 and 17072, declared out of
     * order.
     */
    public static class Photopicker {

        /**
         * 07004 and 07005 are the take-photo and picker-close IDs.
         */
        public static final String EVENT_POSTGOODS_PHOTOPICKER_TAKEPHOTO = "07004";
        public static final String EVENT_POSTGOODS_IMAGE_PICKER_CLOSE = "07005";
        /**
         * The field name EVEENT_CAMERA_NEXT is used as it stands; a search for EVENT_CAMERA_NEXT
         * will not find it. Its value is 17107.
         */
        public static final String EVEENT_CAMERA_NEXT = "17107";
        /**
         * 17108 and 17110 are album IDs.
         */
        public static final String EVENT_ALBUM_NEXT = "17108";
        public static final String EVENT_ALBUM_LIST_SHOW = "17110";
        /**
         * 17100 is the lowest Photopicker ID.
         */
        public static final String EVENT_CAMERA_CAPTURE = "17100";
        /**
         * 17111 and 17112 are the album select and delete IDs.
         */
        public static final String EVENT_ALBUM_LIST_SELECT = "17111";
        public static final String EVENT_ALBUM_SLIDE_DELETE = "17112";
        /**
         * 17101 is the camera mode ID.
         */
        public static final String EVENT_CAMERA_MODE = "17101";
        /**
         * 17109 is the full-preview ID.
         */
        public static final String EVENT_FULL_PREVIEW = "17109";
        /**
         * 17106, 17104, 17103 and 17105 are declared in that order.
         */
        public static final String EVENT_CAMER_RATIO = "17106";
        public static final String EVENT_BOOSTER_SWITCH = "17104";
        public static final String EVENT_FLASH_SWITCH = "17103";
        public static final String EVENT_CAMERA_SWITCH = "17105";
        /**
         * 17113 is the highest 171xx Photopicker ID.
         */
        public static final String EVENT_SELECT_PICTURE_COUNT = "17113";
        /**
         * 07006 is the album-change ID.
         */
        public static final String EVENT_POSTGOODS_ALBUM_CHANGE = "07006";
        /**
         * 17072 is a Photopicker value registered in the Photopicker run of sMap.
         */
        public static final String EVENT_LIFESTYLE_IMAGE_PICKER_CLOSE = "17072";
        /**
         * 07054 sits among Photopicker's keys in sMap.
         */
        public static final String EVENT_GOODSPUHLISH_CAMERA_NEXT = "07054";
    }

    /**
     * Holds 07014 to 07041, 07057, 07058, 07067 to 07076, 91019, 91020 and 09093. Several fields
     * lack the EVENT_ prefix.
     */
    public static class Postcenter {

        /**
         * 07067 has no EVENT_ prefix.
         */
        public static final String GOODS_PUBLISH_CANCEL = "07067";
        public static final String EVENT_POSTCENTER_CHOOSE_GOODS_CATEGORY = "07027";
        /**
         * 07069 and 07068 are share and share-success.
         */
        public static final String POSTCENTER_GOODS_SHARE = "07069";
        public static final String EVENT_GOODS_SHARE_SUCCESS = "07068";
        /**
         * 07057 and 07058 are the sticker category and sub-category IDs.
         */
        public static final String EVENT_PUBLISH_GOOD_STICKER_CATEGORY = "07057";
        public static final String EVENT_PUBLISH_GOOD_STICKER_SUBCATEGORY = "07058";
        /**
         * 91019 and 91020 are the save and save-success pair.
         */
        public static final String EVENT_POSTCENTER_SAVE_GOODS = "91019";//发布商品点击保存按钮
        public static final String EVENT_POSTCENTER_SAVE_SUCCESS = "91020";//保存成功
        /**
         * 07026 is the add-SKU ID.
         */
        public static final String EVENT_POSTCENTER_ADDMORESKU = "07026";
        /**
         * 07037 to 07041 are declared out of order: 07037, 07039, 07038, 07040, 07041.
         */
        public static final String EVENT_POSTCENTER_IMAGEEDIT_CROP_COMPLETE = "07037";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_RATATE_COMPLETE = "07039";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_CROP_CHANGE = "07038";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_CLICK_EACH_FILTER = "07040";
        public static final String EVENT_POSTCENTER_IMAGEEDIT_FILTER_COMPLETE = "07041";
        /**
         * 09093 is the goods ID.
         */
        public static final String EVENT_POSTCENTER_GOODS = "09093";
        /**
         * 07015 and 07014 are the edit and delete-photo IDs.
         */
        public static final String EVENT_POSTCENTER_PHOTOEDIT = "07015";
        public static final String EVENT_POSTCENTER_DELETEPHOTO = "07014";
        /**
         * 07016 and 07021 are the close-location and open-location IDs.
         */
        public static final String EVENT_POSTCENTER_CLOSELOCATION = "07016";
        /**
         * 07017 and 07018 are fail and share.
         */
        public static final String EVENT_POSTCENTER_FAIL = "07017";
        public static final String EVENT_POSTCENTER_SHARE = "07018";
        public static final String EVENT_POSTCENTER_OPENLOCATION = "07021";
        /**
         * 07022 is success.
         */
        public static final String EVENT_POSTCENTER_SUCCESS = "07022";
        /**
         * 07028 and 07029 are sticker IDs.
         */
        public static final String EVENT_POSTCENTER_STICKERS_ADDED = "07028";
        public static final String EVENT_POSTCENTER_STICKERS_POST = "07029";
        /**
         * 07073 to 07076 are the GOODSPUBLISH save and share failure IDs.
         */
        public static final String GOODSPUBLISH_SAVE_FAIL = "07073";
        public static final String GOODSPUBLISH_SHARE_FAIL = "07074";
        public static final String GOODSPUBLISH_SHARE_CANCEL = "07075";
        public static final String GOODSPUBLISH_SHARE_UNINSTALL = "07076";
    }

    /**
     * Holds 10001 to 10004, 70001 to 70013, 09876 and 98765, so its values share no prefix.
     */
    public static class Subcategory {

        /**
         * 10001 to 10004 are the only 100xx IDs.
         */
        public static final String EVENT_SUBCATEGORY_BANNER = "10001";
        public static final String EVENT_SUBCATEGORY_RECOMMENDSHOP = "10002";
        public static final String EVENT_SUBCATEGORY_RECOMMENDGOOD = "10003";
        public static final String EVENT_SUBCATEGORY_GUESSLIKE = "10004";
        /**
         * 70001 to 70004 and 70011 to 70013 are the book and search IDs.
         */
        public static final String EVENT_BOOK_ACM_PC = "70001";
        public static final String EVENT_BOOK_ACM_APP = "70002";
        public static final String EVENT_BOOK_ACM_H5 = "70003";
        public static final String EVENT_BOOK_CPC_PC = "70004";
        /**
         * 70011 to 70013 mirror 70001 to 70003 for search.
         */
        public static final String EVENT_SEARCH_ACM_PC = "70011";
        public static final String EVENT_SEARCH_ACM_APP = "70012";
        public static final String EVENT_SEARCH_ACM_H5 = "70013";
        /**
         * 09876 keeps its leading zero.
         */
        public static final String MAGAZINE_LOG = "09876";
        /**
         * 98765 is the only 987xx ID.
         */
        public static final String MGJ_MAGAZINE_LOG = "98765";
    }

    /**
     * Holds 09001 to 09011, 40100 to 40307, 55002 to 55006, 91027 to 91031 and 0x06000003. It is
     * the only holder mixing decimal and 0x values in one block of fields.
     */
    public static class Category {

        /**
         * 09010 is declared before 09001.
         */
        public static final String EVENT_CATEGORY_FASHION = "09010";//时装
        public static final String EVENT_CATEGORY_TABBAR = "09001";//底部菜单
        /**
         * 09002 has no inline comment.
         */
        public static final String EVENT_CATEGORY_LEFTMENU = "09002";
        public static final String EVENT_CATEGORY_SEARCH = "09003";//搜索
        public static final String EVENT_CATEGORY_CART = "09004";//购物车
        public static final String EVENT_CATEGORY_BANNER = "09005";//Banner
        /**
         * 09006 and 09007 are sort and hot.
         */
        public static final String EVENT_CATEGORY_SORT = "09006";
        public static final String EVENT_CATEGORY_HOT = "09007";
        /**
         * 09008 is the wall goods ID.
         */
        public static final String EVENT_WALL_GOOD = "09008";
        /**
         * 09011 is the section ID.
         */
        public static final String EVENT_CATEGORY_SEACTION = "09011";//专场
        /**
         * 91028 to 91031 are declared in order after 91027, which appears below.
         */
        public static final String EVENT_CATEGOAY_FAST_FASHION = "91028";
        public static final String EVENT_CATEGORY_HAITAO = "91029";
        public static final String EVENT_CATEGORY_BRAND = "91030";
        public static final String EVENT_CATEGORY_STAR = "91031";
        /**
         * 40110 to 40114 are the double-twelve IDs.
         */
        public static final String EVENT_DOUBLETWELVE_FLOAT = "40110";
        public static final String EVENT_DOUBLETWELVE_TICKET = "40111";
        public static final String EVENT_DOUBLETWELVE_BANNER = "40112";
        public static final String EVENT_DOUBLETWELVE_MAINTHEME = "40113";
        public static final String EVENT_DOUBLETWELVE_THEMES = "40114";
        /**
         * 91027 is the load-time ID.
         */
        public static final String EVENT_CATEGORY_LOAD_TIME = "91027";//Category页面加载时间
        /**
         * The 0x form means Integer.parseInt rejects it; the value is only usable as text.
         */
        public static final String CATEGORY_WATERFALL_PULL_TO_REFRESH = "0x06000003";//Category页面瀑布流顶部上拉刷新

        /**
         * 40100 to 40103 are the market exposure IDs.
         */
        public static final String EVENT_MARKETS_EXPOSURE_REVISION = "40100";//特卖场曝光版本
        public static final String EVENT_MARKETS_CLICKCOUNT = "40101";//特卖场点击量
        public static final String EVENT_MARKETS_EXPOSURE_BANNER = "40102";//特卖场banner曝光
        public static final String EVENT_MARKETS_EXPOSURE_ROB = "40103";//特卖场抢购点击
        /**
         * 40109 is the shop-collect ID.
         */
        public static final String EVENT_MARKETS_SHOP_COLLECT_CLICK = "40109";//特卖场店铺收藏
        /**
         * 55002 is the selection banner ID.
         */
        public static final String EVENT_SELECTION_BANNER_CLICK = "55002";//精选页banner点击
        /**
         * 40108 is the special-market exposure ID.
         */
        public static final String EVENT_SPECIAL_MARKETS_EXPOSURE = "40108";
        /**
         * 55003 to 55005 are the selection-page IDs.
         */
        public static final String EVENT_SELECTION_CATEGORY = "55003";//精选页-分类点击
        public static final String EVENT_SELECTION_FILTER = "55004";//精选页-筛选点击
        public static final String EVENT_SELECTION_GOCART = "55005";//精选页-去购物车点击
        /**
         * 40200 to 40203 are the coupon-pop IDs.
         */
        public static final String EVENT_MARKETS_EXPOSURE_COUPONS_POP = "40200"; //券 弹出展现
        public static final String EVENT_MARKETS_CLICK_OPEN = "40201";//开
        public static final String EVENT_MARKETS_CLICK_BUY_WIN = "40202";//中奖的去购买
        public static final String EVENT_MARKETS_CLICK_BUY_LOSE = "40203";//未中奖的去购买
        /**
         * 40211 to 40216 are the banner, bulletin, rush, venue and collocation IDs.
         */
        public static final String EVENT_MARKETS_BANNER_CLICK = "40211";//特卖场banner点击
        public static final String EVENT_MARKETS_BULLETIN_CLICK = "40212";//特卖场宣传卡
        public static final String EVENT_MARKETS_RUSH_CLICK = "40213";//特卖场去抢购点击
        public static final String EVENT_MARKETS_VENUE_CLICK = "40214";//特卖场场馆点击
        public static final String EVENT_MARKETS_COLLOCATION_PUBLISH_CLICK = "40215";//搭配广场点击我要发布
        public static final String EVENT_MARKETS_COLLOCATION_PUBLISH_DONE = "40216";//搭配广场发布完成

        //逛街
        public static final String EVENT_SELECTION_EXPLORE = "55006";// 55006
        /**
         * 40301 to 40307 and 40300 are the shopping IDs, declared out of order.
         */
        public static final String EVENT_MARKETS_SHOPPING_PROMOTIONS_CLICK = "40301";//逛街大促点击
        public static final String EVENT_MARKETS_SHOPPING_FEATUREDMARKETS_CLICK = "40302";//逛街精选市集点击
        public static final String EVENT_MARKETS_SHOPPING_BANNERMARKETS_CLICK = "40303";//逛街顶部tab点击
        public static final String EVENT_MARKETS_SHOPPING_SEARCH_CLICK = "40306";//逛街去新的搜索页
        public static final String EVENT_MARKETS_SHOPPING_CATEGORY_CLICK = "40305";//逛街分类点击
        public static final String EVENT_MARKETS_SHOPPING_CART_CLICK = "40307";//去购物车点击（逛街页面）
        /**
         * 40300 is the banner-click ID and 40304 the banner-exposure ID.
         */
        public static final String EVENT_MARKETS_SHOPPING_BANNER_CLICK = "40300";//逛街banner点击
        public static final String EVENT_MARKETS_SHOPPING_BANNER_EXPO = "40304";//逛街banner曝光
    }

    /**
     * Holds most 000xx, 002xx and 003xx IDs not in Common or Side, plus 19262.
     */
    public static class Timeline {

        /**
         * 00004 is the banner exposure ID.
         */
        public static final String EVENT_TIMELINE_BANNER = "00004";//随心逛banner曝光
        /**
         * 00090 to 00093 are the activity and topic IDs.
         */
        public static final String EVENT_TIMELINE_ACTIVITYWINDOW = "00090";//随心逛活动窗口曝光
        public static final String EVENT_HOTTOPIC_EXPLORE = "00091";//话题广场-探索点击
        public static final String EVENT_HOTTOPIC_TOPIC = "00092";//话题广场-话题点击
        public static final String EVENT_COLLECTION_CLICK = "00093";//Feed列表点击既是
        /**
         * 00001 and 00002 are the lowest Timeline IDs.
         */
        public static final String EVENT_TIMELINE_RIGHT = "00001";//右侧颜值榜 | 潮人排行TAB 曝光
        public static final String EVENT_TIMELINE_SLIDER_MINE = "00002";//切换到我的Tab 曝光
        /**
         * 00005 is the search tab ID.
         */
        public static final String EVENT_TIMELINE_SEARCH = "00005";//搜索tab曝光
        /**
         * 00069 is the visit-time ID.
         */
        public static final String EVENT_TIMELINE_VISITTIME = "00069";//用户页访问时间 曝光
        /**
         * 00015 is the tab-bar ID.
         */
        public static final String EVENT_TIMELINE_TABBAR = "00015";//随心逛雨滴图标到新鲜好物界面 点击
        /**
         * 00027 is the feed-banner ID.
         */
        public static final String EVENT_TIMELINE_FEED_BANNER = "00027";//feedbanner
        /**
         * 19262 is the only 19xxx Timeline value.
         */
        public static final String EVENT_TIMELINE_MATCH_ITEM_CLICK = "19262";// feed点击商品

        /**
         * 00060 is the data-error ID.
         */
        public static final String EVENT_TIMELINE_DATAERROR = "00060";

        //横条点击次数feed_上下首页点击时间
        public static final String EVENT_TIMELINE_FEED_UP_DOWN = "00057";
        /**
         * 00058 is the hot-user chart ID.
         */
        public static final String EVENT_TIMELINE_HOTUSERCHARTENTRANCE_EXPLORE = "00058";

        /**
         * 00031 and 00032 are the camera-pop and friend-search IDs.
         */
        public static final String EVENT_TIMELINE_CAMERA_POP = "00031";
        public static final String EVENT_TIMELINE_FRIEND_SEARCH = "00032";
        /**
         * 00026 is the banner-slide ID.
         */
        public static final String EVENT_TIMELINE_BANNER_SLIDE = "00026";//banner滑动
        /**
         * 00028 is the refresh-post ID.
         */
        public static final String EVENT_TIMELINE_REFRESH_POST = "00028";

        /**
         * 00044 is the tab ID.
         */
        public static final String EVENT_TIMELINE_TAB = "00044";
        /**
         * 00008 to 00014 are declared in order.
         */
        public static final String EVENT_TIMELINE_AVATAR = "00008";
        public static final String EVENT_TIMELINE_ADDFOLLOW = "00009";
        public static final String EVENT_TIMELINE_FAVSOMEONE = "00010";
        public static final String EVENT_TIMELINE_DETAIL = "00011";
        public static final String EVENT_TIMELINE_LOCATION = "00012";
        public static final String EVENT_TIMELINE_FAV = "00013";
        public static final String EVENT_TIMELINE_CHATPRIVATE = "00014";
        /**
         * 00016 and 00017 are refresh and load-more.
         */
        public static final String EVENT_TIMELINE_REFRESH = "00016";
        public static final String EVENT_TIMELINE_LOADMORE = "00017";
        //换一批更多活动
        public static final String EVENT_TIMELINE_RECOMMEND_EXPOSURE = "00038";
        //右侧话题
        public static final String EVENT_TIMELINE_HOT_TOPIC = "00043";
        //右侧榜单
        public static final String EVENT_TIMELINE_CATRGORY = "00006";
        /**
         * 00007 and 00042 are the recommend and header-more IDs.
         */
        public static final String EVENT_TIMELINE_RECOMMEND = "00007";
        public static final String EVENT_TIMELINE_HEADER_MORE = "00042";
        //右侧热门话题
        public static final String EVENT_TIMELINE_TOPICS = "00054";
        /**
         * 00053 is the comment ID.
         */
        public static final String EVENT_TIMELINE_COMMENT = "00053";
        //汪汪颜值榜
        public static final String EVENT_HOTPERSON_TABS = "00080";
        /**
         * 00071 and 00056 are the hot-person avatar and tab IDs.
         */
        public static final String EVENT_HOTPERSON_AVATAR = "00071";
        public static final String EVENT_HOTPERSON_TAB = "00056";
        /**
         * 00048 and 00047 are top and feed-explore.
         */
        public static final String EVENT_TIMELINE_TOP = "00048";
        public static final String EVENT_TIMELINE_FEEDEXPLORE = "00047";
        /**
         * 00055 is the hot-person follow ID.
         */
        public static final String EVENT_TIMELINE_HOTPERSON_ADDFOLLOW = "00055";
        //feed列表 既是点击量 Collection
        public static final String EVENT_TIMELINE_COLLECTION = "00202";
        /**
         * 00203 is the tag-image explore ID.
         */
        public static final String EVENT_TIMELINE_TAGIMAGE_EXPLORE = "00203";

        /**
         * 00206 and 00205 are goods-tag and tag-image.
         */
        public static final String EVENT_TIMELINE_GOODSTAG = "00206";
        public static final String EVENT_TIMELINE_TAGIMAGE = "00205";
        /**
         * 00212 and 00213 are star explore and follow.
         */
        public static final String EVENT_TIMELINE_STAR_EXPLORE = "00212";
        public static final String EVENT_TIMELINE_STAR_FOLLOW = "00213";
        /**
         * 00209 and 00210 are community explore and community.
         */
        public static final String EVENT_TIMELINE_COMMUNITY_EXPLORE = "00209";
        public static final String EVENT_TIMELINE_COMMUNITY = "00210";
        // 关注tag点击
        public static final String EVENT_TIMELINE_FOCUSTAG = "00215";
        /**
         * 00216 is the profile-fav ID.
         */
        public static final String EVENT_TIMELINE_PROFILE_FAV = "00216";
        // tag feed详情页"精选"的埋点
        public static final String EVENT_TIMELINE_CONTENT_EXPLORE = "00218";
        // tab feed详情页"视频"的埋点
        public static final String EVENT_TIMELINE_VIDEO_EXPLORE = "00217";

        /**
         * 00225 to 00227 and 00229 are the living IDs.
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
         * 00220 to 00224 are the channel-edit IDs, declared in order after 00228.
         */
        public static final String EVENT_CHANNELEDIT_CLOSE = "00220"; // 关闭频道编辑页
        public static final String EVENT_CHANNELEDIT_EDIT = "00221"; // 进入频道编辑模式
        public static final String EVENT_CHANNELEDIT_DELETE = "00222"; // 点击删除
        public static final String EVENT_CHANNELEDIT_DRAG = "00223"; // 拖动位置
        public static final String EVENT_CHANNELEDIT_ADD = "00224"; // 添加频道
    }

    /**
     * Holds 80000 to 80031 and the two 0x1f IDs. The names EVENT_PF_Wallet_* mix cases and must be
     * spelled exactly.
     */
    public static class PAY {

        /**
         * 80000 is the lowest PAY ID.
         */
        public static final String EVENT_PAY = "80000"; //支付sdk几页曝光
        /**
         * 80001 to 80004 are the port success IDs.
         */
        public static final String EVENT_PAY_PORT_BINDBANK_SUCCESS = "80001";//支付sdk绑卡支付成功
        public static final String EVENT_PAY_PORT_RECHARGE_SUCCESS = "80002";//支付sdk充值成功
        public static final String EVENT_PAY_PORT_WITHDRAW_SUCCESS = "80003";//支付sdk提现成功
        public static final String EVENT_PAY_PORT_PAYMENT_SUCCESS = "80004";//支付sdk使用快捷支付成功
        /**
         * 80005 to 80008 are the API-called IDs.
         */
        public static final String EVENT_PAY_BINDBANK_API_CALLED = "80005";//使用支付接口绑卡支付
        public static final String EVENT_PAY_RECHARGE_API_CALLED = "80006";//充值接口调用
        public static final String EVENT_PAY_WITHDRAW_API_CALLED = "80007";//提现接口被调用
        public static final String EVENT_PAY_PAYMENT_API_CALLED = "80008";//快捷支付成功被调用
        /**
         * 80009 and 80010 are the notification cancel and open IDs.
         */
        public static final String EVENT_PAY_NOTIFICATION_CANCEL = "80009";//手机状态栏上提示“支付成功,实物广播未被打开',用户选择点取消
        public static final String EVENT_PAY_NOTIFICATION_OPEN = "80010";//手机状态栏上提示“支付成功,实物广播未被打开',用户选择点查看
        /**
         * 80011 is the SMS time-cost ID.
         */
        public static final String EVENT_PAY_CASHDESK_SMS_TIME_COST = "80011";//WX收银台短信验证页耗时

        /**
         * 80020 to 80031 are the wallet IDs, declared in order.
         */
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
         * 0x1f000007 is one character away from 0x1f000006, the go-home ID.
         */
        public static final String EVENT_PAY_GO_ORDER = "0x1f000007";// 支付成功查看订单按钮

        /**
         * 0x1f000006 is the go-home ID.
         */
        public static final String EVENT_PAY_GO_HOME = "0x1f000006";// 支付成功返回按钮
    }

    /**
     * Holds 19001 to 19031 and 91017.
     */
    public static class LOGIN {

        /**
         * 19015 to 19017 are the login IDs.
         */
        public static final String EVENT_LOGIN = "19015";  //登录页面方式呈现事件
        public static final String EVENT_LOGIN_SUCCESS = "19016";
        /**
         * 19010 and 19011 are profile skip and complete.
         */
        public static final String EVENT_LOGIN_PROFILE_SKIP = "19010";
        public static final String EVENT_LOGIN_PROFILE_COMPLETE = "19011";
        public static final String EVENT_LOGIN_TO_REGISTER = "19017"; //登录页“注册” 到注册页 （没有登录成功的情况下）

        /**
         * 19019 and 19020 are world-login and world-login-success.
         */
        public static final String EVENT_WORLD_LOGIN = "19019"; //登录呈现事件
        public static final String EVENT_WORLD_LOGIN_SUCCESS = "19020"; //登录成功事件

        /**
         * 91017 is the login entry ID.
         */
        public static final String EVENT_LOGIN_DO_LOGIN = "91017";// 去登陆的入口

        /**
         * 19001 to 19009 are declared in order.
         */
        public static final String EVENT_LOGIN_THIRD_GET_CAPTURE = "19001"; //第三方登录页面获取验证码
        public static final String EVENT_LOGIN_THIRD_CHECK_PHONE = "19002"; //第三方登录页面输入号码
        public static final String EVENT_LOGIN_THIRD_CHECK_COMPLETE = "19003"; //第三方登录页面输入验证码完毕
        public static final String EVENT_LOGIN_THIRD_BACK = "19004"; //第三方登录页面返回按钮
        public static final String EVENT_LOGIN_THIRD_SKIP = "19005"; //第三方登录页面跳过
        public static final String EVENT_LOGIN_REGISTER_GET_CAPTURE = "19006"; //注册页面获取验证码
        public static final String EVENT_LOGIN_REGISTER_NOWREGISTER = "19007"; //注册页面立即注册
        public static final String EVENT_LOGIN_REGISTER_CHECK_PHONE_BACK = "19008"; //注册页面验证手机页面点击返回
        public static final String EVENT_LOGIN_REGISTER_CHECK_PHONE_CANCEL = "19009"; //注册页面验证手机页面点击取消
        /**
         * 19018 is register-complete.
         */
        public static final String EVENT_LOGIN_REGISTER_COMPLETE = "19018"; //注册完成

        /**
         * 19025 to 19030 are the token IDs, with 19027 declared before 19026.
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
         * 19031 is the highest LOGIN ID.
         */
        public static final String EVENT_LOGIN_FAILED = "19031";// 登录失败

        //强登图形验证
        public static final String EVENT_LOGIN_IMG_VERIFY_ERROR = "19023";//强登图形验证错误
        /**
         * 19021, 19022 and 19024 are the force-login IDs, with 19023 above them.
         */
        public static final String EVENT_FORCELOGIN_LOGIN_BTN = "19022";//强登页登录按钮点击
        public static final String EVENT_FORCELOGIN_CLOSE = "19021";//强登页关闭按钮点击
        public static final String EVENT_FORCELOGIN_REGISTER_BTN = "19024";//强登页注册按钮
    }

    /**
     * Holds 200xx plain IDs, h5_ and h_ prefixed IDs, and 17213.
     */
    public static class WEB {

        /**
         * 20020 is plain while 2184's h5_20021 is prefixed, so two adjacent fields use different
         * formats; always pass the constant rather than building the string.
         */
        public static final String BEGIN_DOWNLOAD_LIBXWALKCORE = "20020";
        public static final String FAILD_LOAD_LIBXWALKCORE = "h5_20021";
        public static final String BEGIN_DOWNLOAD_LIBXWALKCORE_RESUME_WAY = "h5_20022";
        public static final String BEGIN_DOWNLOAD_LIBXWALKCORE_ALL_WAY = "h5_20023";
        /**
         * 20002, 20000, 20011, 20010, 20001, 20003, 20008 and 20007 are declared out of order.
         */
        public static final String EVENT_WEB_UNREGIST_ERROR = "20002";
        public static final String EVENT_WEB_TYPE = "20000";
        public static final String EVENT_WEB_LOAD_TIME = "20011";
        public static final String EVENT_WEB_CALENDAR_ERROR = "20010";
        public static final String EVENT_WEB_DOWN_TIME = "20001";
        public static final String EVENT_WEB_AJAX_ERROR = "20003";
        public static final String EVENT_WEB_LOAD_ERROR = "20008";
        public static final String EVENT_WEB_SSL_ERROR = "20007";
        /**
         * 20004 to 20006 are update and performance.
         */
        public static final String EVENT_WEB_UPDATE_ERROR = "20004";
        public static final String EVENT_WEB_UPDATE_SUCCESS = "20005";
        public static final String EVENT_WEB_PERFORMANCE = "20006";
        /**
         * 20012 to 20015 are the memory and crash IDs.
         */
        public static final String EVENT_REFLECT_TRIM_MEMORY_EXCEPTION = "20012";
        public static final String EVENT_WEB_XWALK_CRASH = "20013";
        public static final String EVENT_WEB_XWALK_CRASH_HANDLE = "20014";
        public static final String UNHANDLE_TRANSACTION_TOO_LARGE = "20015";
        /**
         * 20024 to 20026 are the memory IDs.
         */
        public static final String TOO_LOW_TO_MAKEXWALKWEBVIEW = "20024";
        public static final String WEBVIEW_INSTANCE_MEMORY = "20025";
        public static final String WEBVIEW_INSTANT_MEMORY = "20026";
        /**
         * h5_20026 to h5_20029 are the h5 memory IDs.
         */
        public static final String INSTANT_MEMORY_OF_WEBVIEW = "h5_20026";
        public static final String INSTANT_MEMORY_OF_WEBCONTAINER = "h5_20027";
        public static final String H5_PAGE_LOAD_MEMORY = "h5_20028";
        public static final String XWALK_PRE_LOAD_MEMORY = "h5_20029";
        /**
         * h5_20030 and h5_20031 are plugins and CPU.
         */
        public static final String WEB_EVENT_PLUGINS_USAGE = "h5_20030";
        public static final String WEB_EVENT_CPU = "h5_20031";
        /**
         * h_20032 and h_20033 use the h_ prefix.
         */
        public static final String DOWANLOADING_INFO = "h_20032";
        public static final String DOWNLOADED_TIME = "h_20033";
        /**
         * h5_20034 to h5_20036 are time, failure and performance.
         */
        public static final String WEBCONTAINER_TIME_AND_LOAD_PAGE_TIME = "h5_20034";
        public static final String DOWNLOAD_FAILED_RESON = "h5_20035";
        public static final String WEB_EVENT_PERFORMANCE = "h5_20036";
        /**
         * h5_20025 is the timing ID.
         */
        public static final String WEB_EVENT_PERFORMANCE_TIMING = "h5_20025";
        /**
         * 17213 is the runtime downloading ID.
         */
        public static final String XWALK_RUNTIME_DOWNLOADING_INFO = "17213";
        /**
         * h5_20040 to h5_20042 are the bundle and performance IDs.
         */
        public static final String HDP_BUNDLE_DOWNLOAD_SUCCESS = "h5_20040";
        public static final String HDP_BUNDLE_INSTALL_SUCCESS = "h5_20041";
        public static final String HDP_H5_PERFORMANCE = "h5_20042";
    }

    /**
     * Holds 03000 to 03113 and 91032.
     */
    public static class Profile {

        /**
         * 03000 to 03014 are declared in order.
         */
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
         * 91032 is the load-time ID.
         */
        public static final String EVENT_PROFILE_LOAD_TIME = "91032";

        /**
         * 03015 to 03017 are the guide IDs.
         */
        public static final String EVENT_PROFILE_GUIDE_SHOW = "03015";
        public static final String EVENT_PROFILE_GUIDE_POSTAVATAR = "03016";
        public static final String EVENT_PROFILE_GUIDE_FINISH = "03017";

        /**
         * 03020 is the certified ID.
         */
        public static final String EVENT_CERTIFIED_CLICK = "03020";

        /**
         * 03021 to 03033 are the timeline and shop IDs.
         */
        public static final String EVENT_PROFILE_TIMELINE = "03021";
        public static final String EVENT_PROFILE_GOODS = "03022";
        public static final String EVENT_PROFILE_FAVLIST = "03023";
        public static final String EVENT_PROFILE_SHOP_INDEX = "03024";
        public static final String EVENT_PROFILE_SHOP_COMMODITY = "03025";
        public static final String EVENT_PROFILE_SHOP_CATRGORY = "03026";
        public static final String EVENT_PROFILE_SHOP_DYNAMIC = "03027";
        public static final String EVENT_PROFILE_TIMELINE_SELECT = "03028";
        public static final String EVENT_PROFILE_FAVLIST_SELECTED = "03030";
        /**
         * 03046 is declared among 0303x IDs.
         */
        public static final String EVENT_PROFILE_MY_LIKE_CLICK = "03046";
        public static final String EVENT_PROFILE_SHOP_GOODS_SELECT = "03032";
        public static final String EVENT_PROFILE_CATEGORY_SELECT = "03033";

        /**
         * 03038 to 03040 are constellation, sign and mensens.
         */
        public static final String EVENT_PROFILE_CONSTELLATION_CLICK = "03038";
        public static final String EVENT_PROFILE_SIGN_CLICK = "03039";
        public static final String EVENT_PROFILE_MENSENS = "03040";

        /**
         * 03041 and 03053 are gallery IDs.
         */
        public static final String EVENT_PROFILE_GALLERY_CLICK = "03041";
        public static final String EVENT_PROFILE_GALLERY_PUBLISH_CLICK = "03053";

        /**
         * 03037 is the note ID.
         */
        public static final String EVENT_PROFILE_NOTE_CLICK = "03037";

        /**
         * 03063 to 03065 are the 321 IDs.
         */
        public static final String EVENT_PROFILE_MY321_CLICK = "03063";
        public static final String EVENT_PROFILE_321REDBAG_CLICK = "03064";
        public static final String EVENT_PROFILE_321MAIN_CLICK = "03065";


        /**
         * 03045, 03048, 03043, 03042, 03044 and 03049 to 03052 are declared out of order.
         */
        public static final String EVENT_PROFILE_VIP_CLICK = "03045";
        public static final String EVENT_PROFILE_WALLET_CLICK = "03048";
        public static final String EVENT_PROFILE_ORDER_CLICK = "03043";
        public static final String EVENT_PROFILE_SETTING_CLICK = "03042";
        public static final String EVENT_PROFILE_CART_CLICK = "03044";
        public static final String EVENT_PROFILE_COUPONS_CLICK = "03049";
        public static final String EVENT_PROFILE_FINANCING_CLICK = "03050";
        public static final String EVENT_PROFILE_PROFILE_CLICK = "03051";
        public static final String EVENT_PROFILE_PROFILE_SHOP_CLICK = "03052";
        /**
         * 03054 is the memorial-day ID and has no EVENT_ prefix.
         */
        public static final String PROFILE_HOMEPAGE_CLICK_MEMORIALDAY = "03054";
        /**
         * 03085 to 03103 are the star-profile IDs.
         */
        public static final String EVENT_PROFILE_STAR_VIEW = "03085";
        public static final String EVENT_PROFILE_STAR_FOLLOW = "03086";
        public static final String EVENT_PROFILE_STAR_UNFOLLOW = "03087";
        public static final String EVENT_PROFILE_STAR_CHAT = "03088";
        public static final String EVENT_PROFILE_STAR_FEEDLIST_TAB = "03089";
        public static final String EVENT_PROFILE_STAR_LIFESTYLE_DETAIL = "03090";
        public static final String EVENT_PROFILE_STAR_LIFESTYLE_FAVE = "03091";
        public static final String EVENT_PROFILE_STAR_LIFESTYLE_COMMENT = "03092";
        /**
         * This field is named VENT_PROFILE_STAR_FOOTMARK_TAB and must be referenced by that name;
         * a search for the EVENT_ prefix will not find it. Its value is 03093.
         */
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

        /**
         * 03035 and 03036 are the address IDs.
         */
        public static final String EVENT_ADDRESS_MODIFY_COMFIRM = "03035";
        public static final String EVENT_ADDRESS_AUTO_LOCATION = "03036";

        /**
         * 03112 and 03113 are phone-recharge and collocations.
         */
        public static final String EVENT_MGJME_PHONERECHARGE = "03112";
        public static final String EVENT_MGJME_COLLOCATIONS = "03113";

        public static final String EVENT_PROFILE_COMPONENT_SERVICE = "030061";
        /**
         * 03061 and 03060 are service-center and modou-market.
         */
        public static final String EVENT_PROFILE_COMPONENT_SERVICECENTER = "03061";
        public static final String EVENT_PROFILE_COMPONENT_MODOUMARKET = "03060";

        /**
         * 03104 and 03066 to 03082 are the common-user IDs, declared out of order.
         */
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

        /**
         * 03083 and 03084 are the fave IDs.
         */
        public static final String EVENT_PROFILE_FAVE_MORE_CLICK = "03083";
        public static final String EVENT_PROFILE_FAVE_DETAIL_CLICK = "03084";
    }

    /**
     * Holds 91015, 91016, 06001 to 06006, 06101, 06102, 91036, 91037, 91050, 91053 and 91054.
     */
    public static class Order {


        /**
         * 91015 and 91016 are billing and billing-success.
         */
        public static final String EVENT_ORDER_BILLING = "91015";
        public static final String EVENT_ORDER_BILLING_SUCCESS = "91016";

        /**
         * 06002 to 06006 are the order-buy IDs.
         */
        public static final String EVENT_ORDERBUY_ALL = "06002";
        public static final String EVENT_ORDERBUY_UNPAY = "06003";
        public static final String EVENT_ORDERBUY_UNRECEIVED = "06004";
        public static final String EVENT_ORDERBUY_UNEVALUATE = "06005";
        public static final String EVENT_ORDERBUY_AFTERSELL = "06006";
        /**
         * 06001 is after-sell.
         */
        public static final String EVENT_ORDER_AFTERSELL = "06001";
        /**
         * 06101 and 06102 are buyer-show.
         */
        public static final String EVENT_BUYER_SHOW_TOPICK_PIC = "06101";
        public static final String EVENT_BUYER_SHOW_TOEDIT_PIC = "06102";
        /**
         * 91037 and 91036 are detail-time and buyer-load-time.
         */
        public static final String EVENT_ORDER_DETAIL_TIME = "91037";
        public static final String EVENT_ORDER_BUYER_LOAD_TIME = "91036";

        /**
         * 91050 is the repay ID.
         */
        public static final String EVENT_REPAY_MAIBEI = "91050";
        /**
         * 91053 and 91054 are banner show and click.
         */
        public static final String EVENT_PAY_SUCCESS_BANNER_SHOW = "91053";
        public static final String EVENT_PAY_SUCCESS_BANNER_CLICKED = "91054";
    }

    /**
     * Holds 00018 to 00041, declared in order except for the gaps filled by Timeline values.
     */
    public static class Side {

        /**
         * 00018 to 00025 are the menu IDs.
         */
        public static final String EVENT_SIDE_ORDER = "00018";
        public static final String EVENT_SIDE_WALLET = "00019";
        public static final String EVENT_SIDE_VIP = "00020";
        public static final String EVENT_SIDE_SCAN = "00021";
        public static final String EVENT_SIDE_HELPCENTER = "00022";
        public static final String EVENT_SIDE_FEEDBACK = "00023";

        public static final String EVENT_SIDE_SETTING = "00024";
        public static final String EVENT_SIDE_XIAODIAN = "00025";

        /**
         * 00029 and 00030 are resale and banner.
         */
        public static final String EVENT_SIDE_RESALE = "00029";
        public static final String EVENT_SIDE_BANNER = "00030";

        /**
         * 00033 to 00035 are money, coupon and shop.
         */
        public static final String EVENT_SIDE_MONEY = "00033";
        public static final String EVENT_SIDE_COUPON = "00034";
        public static final String EVENT_SIDE_MY_XIAODIAN = "00035";

        /**
         * 00036, 00037, 00039 and 00041 are the layer and float IDs.
         */
        public static final String EVENT_SETTING_CLOSE_LAYER = "00036";
        public static final String EVENT_SETTING_OPEN_LAYER = "00037";
        public static final String EVENT_SETTING_OPEN_FLOAT = "00039";
        public static final String EVENT_SETTING_CLOSE_FLOAT = "00041";
    }

    /**
     * Holds 05xxx decimal IDs and 0x7000 hex-style IDs in one holder. The hex forms cannot be
     * parsed with Integer.parseInt, so they are only usable as strings.
     */
    public static class IM {

        /**
         * 05200 and 05201 are tab-click and text-report.
         */
        public static final String EVENT_IM_TAB_CLICK = "05200";
        public static final String EVENT_IM_TEXT_REPORT = "05201";
        /**
         * 0x700000b5 and 0x700000b6 are network-status and user-empty.
         */
        public static final String EVENT_IM_NETWORK_STATUS = "0x700000b5";
        public static final String EVENT_IM_USER_EMPTY = "0x700000b6";
        /**
         * 0x7000009a to 0x7000009f are release, emotion, plugin, audio, photo and fav.
         */
        public static final String EVENT_IM_MY_RELEASE = "0x7000009a";
        public static final String EVENT_IM_EMO = "0x7000009b";
        public static final String EVENT_IM_PLUGIN = "0x7000009c";
        public static final String EVENT_IM_RECORD_AUDIO = "0x7000009d";
        public static final String EVENT_IM_TAKE_PHOTO = "0x7000009e";
        public static final String EVENT_IM_MY_FAV = "0x7000009f";
        /**
         * 0x700000a0 to 0x700000a4, 0x700000a6 and 0x700000a7 are the pick, send, preview, detail,
         * JSON and official IDs.
         */
        public static final String EVENT_IM_PICK_PHOTO = "0x700000a0";
        public static final String EVENT_IM_SEND_AUDIO = "0x700000a1";
        public static final String EVENT_IM_SEND_IMAGE = "0x700000a2";
        public static final String EVENT_IM_IMAGES_PREVIEW = "0x700000a3";
        public static final String EVENT_IM_GOOD_DETAIL_CLICK = "0x700000a4";
        public static final String EVENT_IM_JSON_TYPE_CLICK = "0x700000a6";
        public static final String EVENT_IM_OFFICAL_CONTACT_CLICK = "0x700000a7";
        /**
         * 05099 and 05100 are exception and receive-message.
         */
        public static final String EVENT_IM_EXCEPTION = "05099";
        public static final String EVENT_IM_RECIEVEMSG = "05100";
        /**
         * 05202 to 05213 are the report and send IDs, declared out of order.
         */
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
        /**
         * 05001 to 05004 are the notice, search and live IDs.
         */
        public static final String EVENT_IM_NOTICE = "05001";
        public static final String EVENT_IM_NOTICE_COMMENTONLY = "05002";
        public static final String EVENT_IM_SEARCH_FRIEND = "05003";
        public static final String EVENT_IM_LIVE_ACCESS_CLICK = "05004";
        /**
         * 05214, 05218 and 05216 are mute, top and forbid.
         */
        public static final String EVENT_IM_MUTE_SUCCESS = "05214";
        public static final String EVENT_IM_TOP_SUCCESS = "05218";
        /**
         * 0x700000b1 to 0x700000b4 and 0x700000f0 are the send-failed, emotion, invite, agree and
         * error IDs.
         */
        public static final String EVENT_IM_SEND_FAILED = "0x700000b1";
        public static final String EVENT_IM_EMOTION_IMAGE_CLICK = "0x700000b2";
        public static final String EVENT_IM_INVITE_TO_GROUP = "0x700000b3";
        public static final String EVENT_IM_AGREE_TO_GROUP = "0x700000b4";
        public static final String EVENT_IM_ERROR_CODE = "0x700000f0";
        public static final String EVENT_IM_FORBID_SUCCESS = "05216";
        /**
         * 05220 to 05231 are the allot, error, link and socket IDs.
         */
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
        /**
         * 0x700000c1 to 0x700000d1 are the session and sidebar IDs.
         */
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
        /**
         * 05199 is click-send-group.
         */
        public static final String EVENT_IM_CLICK_SEND_GROUP = "05199";
        /**
         * 0x700000cc is delete-session.
         */
        public static final String EVENT_IM_DELETE_SESSION = "0x700000cc";
    }

    /**
     * Holds only 30001 and 30002.
     */
    public static class HTTPDNS {

        public static final String EVENT_HTTPDNS_DOMAIN_HIJACKED = "30001";
        public static final String EVENT_HTTPDNS_HTTPS_CANT_ARRIVED = "30002";
    }

    /**
     * Holds Lifestyle's 170xx to 179xx, 180xx and 181xx, 190xx to 193xx, 80201 to 80253, 03062,
     * 00094, 91034 and 91035. Many fields carry javadoc, and the later fields use line comments
     * instead.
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
		 * 17140 to 17142 and 17144 are the makeup select, cancel, complete and ID values.
		 */
		public static final String EVENT_BEAUTY_MAKEUP_SELECT = "17140";
		public static final String EVENT_BEAUTY_MAKEUP_CANCEL = "17141";
		public static final String EVENT_BEAUTY_MAKEUP_COMPLETE = "17142";
		/**
		 * EVENT_BEAUTY_MAKEUP_ID is 17144, while event_beAUTY_MAKEUP_ID, declared further down, is
		 * 17143. Java names are case-sensitive, so these are two distinct fields.
		 */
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

		/**
		 * 17015 and 17024 are avatar and banner.
		 */
		public static final String EVENT_LIFESTYLE_AVATAR = "17015";
		public static final String EVENT_LIFESTYLE_BANNER = "17024";

		/**
		 * 17001 to 17012 are declared in order.
		 */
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

		/**
		 * 17019 is fav-avatar.
		 */
		public static final String EVENT_LIFESTYLE_FAV_AVATAR = "17019";

		/**
		 * 17020 to 17023 are the comment IDs.
		 */
		public static final String EVENT_LIFESTYLE_COMMENT_AVATAR = "17020";
		public static final String EVENT_LIFESTYLE_COMMENT_NICK = "17021";
		public static final String EVENT_LIFESTYLE_COMMENT_REPLY = "17022";
		public static final String EVENT_LIFESTYLE_COMMENT_MORE = "17023";

		/**
		 * 17025 is trade-item.
		 */
		public static final String EVENT_LIFESTYLE_TRADE_ITEM = "17025";

		/**
		 * The constant itself is just 17026; it contains no item ID.
		 */
		public static final String EVENT_LIFESTYLE_TRADE_ITEM_1 = "17026"; // EVENT_LIFESTYLE_TRADE_ITEM + itemid
		/**
		 * 17027 is the upload count ID.
		 */
		public static final String EVENT_LIFESTYLE_UPLOAD_IMAGE_CNT = "17027"; // 上传美绣社图片数量（成功）

		/**
		 * 19090 is virtual-cancel.
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_VIRTUAL_CANCEL = "19090";

		/**
		 * 19106 is publish-preview.
		 */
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
		 * 91034 and 91035 are save and save-success.
		 */
		public static final String EVENT_LIFESTYLE_SAVE = "91034";
		public static final String EVENT_LIFESTYLE_SAVE_SUCCESS = "91035";
		/**
		 * 17074 to 17081 are the edit-save and upload IDs, declared out of order.
		 */
		public static final String EVENT_LIFESTYLE_EDIT_SAVE = "17074";
		public static final String EVENT_LIFESTYLE_PUBLISH_IMAGE_UPLOAD_FAIL = "17075";
		public static final String EVENT_LIFESTYLE_EDIT_SAVE_SUCCESS = "17076";
		public static final String EVENT_LIFESTYLE_PUBLISH_IMAGE_UPLOAD_SUCCESS = "17077";
		public static final String EVENT_LIFESTYLE_PUBLISH_REUPLOAD_IMAGE = "17079";
		public static final String EVENT_LIFESTYLE_SAVE_FAIL = "17080";
		public static final String EVENT_LIFESTYLE_EDIT_SAVE_FAIL = "17081";

		/**
		 * 17082 to 17084 are the post-success IDs.
		 */
		public static final String EVENT_LIFESTYLE_IMAGEEDIT_POST_SUCCESS_STICKERS = "17082";
		public static final String EVENT_LIFESTYLE_PUBLISH_POST_SUCCESS_STICKERS = "17083";
		public static final String EVENT_LIFESTYLE_PUBLISH_POST_SUCCESS_CROP = "17084";

		/**
		 * 精选相关的
		 */
		public static final String EVENT_LIFESTYLE_RECOMMEND = "17907";
		/**
		 * 17910 and 17911 are tag-image explore and tag-image.
		 */
		public static final String EVENT_LIFESTYLE_TAGIMAGE_EXPLORE = "17910";
		public static final String EVENT_LIFESTYLE_TAGIMAGE = "17911";
		/**
		 * 17903 to 17909 are the collection, comment and photo IDs, declared out of order.
		 */
		public static final String EVENT_LIFESTYLE_COLLECTION = "17903";
		public static final String EVENT_LIFESTYLE_COMMENT_TAP = "17905";
		public static final String EVENT_LIFESTYLE_COMMENT_FAV_TAP = "17906";
		public static final String EVENT_LIFESTYLE_PHOTO_BUY = "17904";
		public static final String EVENT_LIFESTYLE_TEXT_TAG = "17902";
		public static final String EVENT_COMMENT_LIST_COM_TAP = "17908";
		public static final String EVENT_COMMENT_LIST_COM_FAV = "17909";
		/**
		 * 00094 is comment-list comment.
		 */
		public static final String EVENT_COMMENTLIST_COMMENT = "00094";
		/**
		 * 17913 and 17912 are goods-tag and goods-tag explore.
		 */
		public static final String EVENT_LIFESTYLE_GOODSTAG = "17913";
		public static final String EVENT_LIFESTYLE_GOODSTAG_EXPLORE = "17912";
		/**
		 * 17901 is photo-tag.
		 */
		public static final String EVENT_LIFESTYLE_PHOTO_TAG = "17901";

		/**
		 * 17014, 17016, 17017 and 17013 are home, more, follow-owner and report.
		 */
		public static final String EVENT_LIFESTYLE_HOME = "17014";
		public static final String EVENT_LIFESTYLE_MORE = "17016";
		public static final String EVENT_LIFESTYLE_FOLLOW_OWNDER = "17017";
		public static final String EVENT_LIFESTYLE_REPORT = "17013";

		/**
		 * The value is the six-character string 170018.
		 */
		public static final String EVENT_LIFESTYLE_FAVLIST = "170018"; // 喜欢用户列表点击次数

		/**
		 * 17126 to 17136 are the sticker IDs.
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
		/**
		 * 80206, 80207 and 80224 to 80229 are the live IDs declared here.
		 */
		public static final String EVENT_LIVE_FACESCORE_TO_LIST = "80206";// 直播间右下角点击列表用户次数
		public static final String EVENT_LIVE_CONTINUE_SEND_GIFT = "80207";// 直播间连击统计
		public static final String EVENT_LIVE_ASSISTANT_MAINITEM = "80225";// 直播间主推统计
		public static final String EVENT_LIVE_ASSISTANT_SHUTUP = "80226";// 直播间禁言统计
		public static final String EVENT_LIVE_ASSISTANT_CANCEL_ASSISTANT_SUCCESS = "80224";// 主播取消助理统计
		public static final String EVENT_LIVE_ASSISTANT_GOODS_BAG = "80227";// 背包点击统计
		public static final String EVENT_LIVE_ASSISTANT_SET_MAINITEM = "80228";// 选中主推统计
		public static final String EVENT_LIVE_ASSISTANT_GOODS_DISPALY = "80229";// 商品队列展示统计
		/**
		 * 80251 and 80252 are the charge IDs.
		 */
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
		 * 19109 is the save-fail partner of 19108, which is declared just above it.
		 */
		public static final String EVENT_EDIT_DRAFT_SAVE_FAIL = "19109";
		/**
		 * 从草稿箱中选择 继续编辑 效果图
		 */
		public static final String EVENT_EDIT_DRAFT_USE = "19110";
		/**
		 * 18102, 18100 and 17067 are filter-used, poster and camera-take.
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
		/**
		 * 18103 is poster-open.
		 */
		public static final String EVENT_CAMER_POSTER_OPEN = "18103";

		/**
		 * 裁剪界面
		 */
		public static final String EVENT_BCS_ADJUST_CLICK = "17068";
		/**
		 * 19069 and 19071 are brightness and contrast click.
		 */
		public static final String EVENT_BRIGHTNESS_ADJUST_CLICK = "19069";
		public static final String EVENT_CONSTRAST_ADJUST_CLICK = "19071";

		/**
		 * 裁剪界面cancel
		 */
		public static final String EVENT_BCS_ADJUST_CANCEL = "19079";
		/**
		 * 19084 and 19087 are brightness and contrast cancel.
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
		/**
		 * EVENT_CONSTRAST_CONSTRAST_COMPLETE is 19075 and EVENT_CONSTRAST_ADJUST_COMPLETE is
		 * 19077. The names differ in one word, so pick by full name.
		 */
		public static final String EVENT_CONSTRAST_CONSTRAST_COMPLETE = "19075";
		public static final String EVENT_CONSTRAST_ADJUST_COMPLETE = "19077";

		/**
		 * 18109 is enter-camera-from-web.
		 */
		public static final String EVENT_ENTER_CAMERA_FROM_WEB = "18109";
		/**
		 * 19104 and 19105 are add and delete picture.
		 */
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

        /**
         * 美妆专辑统计事件
         */
        public static final String event_beAUTY_MAKEUP_ID = "17143";

        /**
         * 19088, 19072, 19078 and 19076 are the saturation IDs.
         */
        public static final String EVENT_SATURATION_ADJUST_CANCEL = "19088";

        public static final String EVENT_SATURATION_ADJUST_CLICK = "19072";

        public static final String EVENT_SATURATION_ADJUST_COMPLETE = "19078";

        public static final String EVENT_SATURATION_SATURATION_COMPLETE = "19076";

        /**
         * 18108 is share-save-photo.
         */
        public static final String EVENT_SHARE_SAVE_PHOTO = "18108";

        /**
         * This name, EVENT_SHARPEEN_ADJUST_CANCEL (19086), differs from
         * Common.EVENT_SHARPEN_ADJUST_CANCEL (19085) in spelling, holder and value. Qualify the
         * holder to get the intended one.
         */
        public static final String EVENT_SHARPEEN_ADJUST_CANCEL = "19086";

        /**
         * 19070 and 19074 are sharpen click and complete.
         */
        public static final String EVENT_SHARPEN_ADJUST_CLICK = "19070";

        public static final String EVENT_SHARPEN_ADJUST_COMPLETE = "19074";

        /**
         * 18105, 18104 and 18106 are the stick-poster IDs.
         */
        public static final String EVENT_STICK_POSTER_CLICK = "18105";

        public static final String EVENT_STICK_POSTER_OPEN = "18104";

        public static final String EVENT_STICK_POSTER_USED = "18106";

        /**
         * 19082, 19080 and 19083 are the street-snap IDs.
         */
        public static final String EVENT_STREETSNAP_CANCEL = "19082";

        public static final String EVENT_STREETSNAP_CLICK = "19080";

        public static final String EVENT_STREETSNAP_NEXT = "19083";

        /**
         * 19112 and 19111 are post-draft fail and success.
         */
        public static final String EVENT_POST_DRAFT_SAVE_FAIL = "19112";

        public static final String EVENT_POST_DRAFT_SAVE_SUCCESS = "19111";

        //表示点击草稿箱中使用页面的事件
        public static final String EVENT_POST_DRAFT_USE = "19113";

        /**
         * 19116 to 19132 are the LP_POST IDs, declared out of order.
         */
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
         * 19123 and 19126 are the weibo share and share-success pair.
         */
        public static final String EVENT_LP_POST_SHARE_WEIBO = "19123";

        /**
         * 19126 is weibo share-success.
         */
        public static final String EVENT_LP_POST_SHARE_WEIBO_SUCCESS = "19126";

        /**
         * 19121 and 19124 are friends share and share-success.
         */
        public static final String EVENT_LP_POST_SHARE_WEIXIN_FRIEDNS = "19121";

        /**
         * 19124 is friends share-success.
         */
        public static final String EVENT_LP_POST_SHARE_WEIXIN_FRIEDNS_SUCCESS = "19124";

        /**
         * 19122 and 19125 are timeline share and share-success.
         */
        public static final String EVENT_LP_POST_SHARE_WEIXIN_TIMELINE  = "19122";

        /**
         * 19125 is timeline share-success.
         */
        public static final String EVENT_LP_POST_SHARE_WEIXIN_TIMELINE_SUCCESS = "19125";
        /**
         * 19129 and 19127 are text-edit count and topic count.
         */
        public static final String EVENT_LP_POST_TEXT_EDIT_COUNT = "19129";
        /**
         * 19127 is topic count.
         */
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
         * 19213 pairs with 19212, declared just above, as the off and on sound IDs.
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
         * 80222 is host-beauty.
         */
        public static final String EVENT_LIVE_HOST_BEAUTY = "80222";

        /**
         * 80216 to 80219, 80221 and 80223 are host IDs.
         */
        public static final String EVENT_LIVE_HOST_CANCEL_ASSISTANT_SUCCESS = "80216";

        public static final String EVENT_LIVE_HOST_GOODS_DISPALY = "80215";

        public static final String EVENT_LIVE_HOST_MAINITEM = "80217";

        public static final String EVENT_LIVE_HOST_MIRROR = "80221";

        public static final String EVENT_LIVE_HOST_SET_ASSISTANT_SUCCESS = "80218";

        public static final String EVENT_LIVE_HOST_SET_MAINITEM = "80223";

        public static final String EVENT_LIVE_HOST_SHUTUP_SUCCESS = "80219";

        /**
         * 80205 is jump-charge.
         */
        public static final String EVENT_LIVE_JUMP_CHARGE = "80205";

        /**
         * 80253 and 80250 are profile see-also and timeline click.
         */
        public static final String EVENT_LIVE_PROFILE_SEE_ALSO = "80253";

        public static final String EVENT_LIVE_TIMELINE_CLICK = "80250";

        /**
         * 80230 to 80232 are the watcher goods and QQ and Qzone share IDs.
         */
        public static final String EVENT_LIVE_WATCHER_GOODS_BAG = "80230";

        public static final String EVENT_LIVE_WATCHER_SHARE_QQ_SUCCESS = "80231";

        public static final String EVENT_LIVE_WATCHER_SHARE_QZONE_SUCCESS = "80232";

        /**
         * 80202, 80203 and 80201 are the watcher share-success IDs.
         */
        public static final String EVENT_LIVE_WATCHER_SHARE_TIMELINE_SUCCESS = "80202";

        public static final String EVENT_LIVE_WATCHER_SHARE_WEIBO_SUCCESS = "80203";

        public static final String EVENT_LIVE_WATCHER_SHARE_WEIXIN_SUCCESS = "80201";

        /**
         * 80208 to 80214 are the watcher IDs.
         */
        public static final String EVENT_LIVE_WATCHR_ADD_CART = "80211";

        public static final String EVENT_LIVE_WATCHR_BUY = "80212";

        public static final String EVENT_LIVE_WATCHR_CART = "80209";

        public static final String EVENT_LIVE_WATCHR_GIFT_SUCCESS = "80213";

        public static final String EVENT_LIVE_WATCHR_MAINITEM = "80208";

        public static final String EVENT_LIVE_WATCHR_MONEY_SUCCESS = "80214";

        public static final String EVENT_LIVE_WATCHR_PREVIEW = "80210";
    }

    /**
     * Holds 51001 to 51046 and 52001 to 52072, plus 03059. The fields are declared roughly
     * alphabetically by name, not by value.
     */
    public static class Community {


        /**
         * 51002 is add.
         */
        public static final String EVENT_COMMUNITY_ADD = "51002";

        /**
         * 51010 is all-channel.
         */
        public static final String EVENT_COMMUNITY_ALL_CHANNEL = "51010";

        /**
         * 51003 is banner.
         */
        public static final String EVENT_COMMUNITY_BANNER = "51003";

        /**
         * 52001 is banner exposure.
         */
        public static final String EVENT_COMMUNITY_BANNER_EXPOSURE = "52001";

        /**
         * 51019 is category.
         */
        public static final String EVENT_COMMUNITY_CATEGORY = "51019";

        /**
         * 51035 is category detail item click.
         */
        public static final String EVENT_COMMUNITY_CATEGORY_DETAIL_ITEM_CLICK = "51035";

        /**
         * 51043 is category exposure.
         */
        public static final String EVENT_COMMUNITY_CATEGORY_EXPOSURE = "51043";

        //点击社区分类页面广场按钮次数
        public static final String EVENT_COMMUNITY_CATEGORY_JOIN_CLICK = "52043";

        //点击社区分类页面已加入按钮次数
        public static final String EVENT_COMMUNITY_CATEGORY_UNJOIN_CLICK = "52044";

        //频道内部的角标或者版主点击次数
        public static final String EVENT_COMMUNITY_CHANEL_OWNER = "52004";

        /**
         * 51018 is channel.
         */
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

        /**
         * 51005 is create-channel.
         */
        public static final String EVENT_COMMUNITY_CREATE_CHANNEL = "51005";

        //点击创建频道隐私设置创建按钮被点击
        public static final String EVENT_COMMUNITY_CREATE_CHANNEL_CREATE = "51024";

        //点击创建频道创建按钮被点击
        public static final String EVENT_COMMUNITY_CREATE_CHANNEL_CREATE_CLICK = "51026";

        //点击创建频道选择头像按钮次数
        public static final String EVENT_COMMUNITY_CREATE_CHANNEL_SELECT_ICON = "51025";

        /**
         * 51004 is discovery.
         */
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

        /**
         * 51006 is follow.
         */
        public static final String EVENT_COMMUNITY_FOLLOW = "51006";

        //首页关注列表项频道名称点击次数
        public static final String EVENT_COMMUNITY_FOLLOW_ITEM_CHANNEL_NAME_CLICK = "52012";

        /**
         * 52013 is follow item click.
         */
        public static final String EVENT_COMMUNITY_FOLLOW_ITEM_CLICK = "52013";

        /**
         * 51031 is goto channel detail.
         */
        public static final String EVENT_COMMUNITY_GOTO_CHANNEL_DETAIL = "51031";

        //数据指向频道详情页
        public static final String EVENT_COMMUNITY_HOMEFOCUS_EXPOSURE = "51040";

        /**
         * 51017 is homepage RT.
         */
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

        /**
         * 51016 is home classify.
         */
        public static final String EVENT_COMMUNITY_HOME_CLASSIFY = "51016";

        //首页社区页中"频道和草根"入口点击次数
        public static final String EVENT_COMMUNITY_HOME_ENTRY_DISCOVER_CLICK = "52031";

        //首页社区页中”我的频道“入口点击次数
        public static final String EVENT_COMMUNITY_HOME_ENTRY_JOINED_CLICK = "52032";

        /**
         * 点击列表项底部的其他功能按钮次数,包括（收藏、分享、忽略等按钮）
         */
        public static final String EVENT_COMMUNITY_HOME_EVERY_PLAY_CLICK = "52042";

        /**
         * 51011 is home focus.
         */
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

        /**
         * 52034, 52038, 52036 and 52039 are the home topic IDs.
         */
        public static final String EVENT_COMMUNITY_HOME_TOPIC_AVCTAR_CLICK = "52034";

        /**
         * 52038 is topic comment click.
         */
        public static final String EVENT_COMMUNITY_HOME_TOPIC_COMMENT_CLICK = "52038";

        /**
         * 52036 is topic content click.
         */
        public static final String EVENT_COMMUNITY_HOME_TOPIC_CONTENT_CLICK = "52036";

        /**
         * 52039 is topic like click.
         */
        public static final String EVENT_COMMUNITY_HOME_TOPIC_LIKE_CLICK = "52039";

        /**
         * 点击首页列表项中配图按钮次数
         */
        public static final String EVENT_COMMUNITY_HOME_TOPIC_PICTURE_CLICK = "52037";

        /**
         * 51015 is hot channels.
         */
        public static final String EVENT_COMMUNITY_HOTCHANNELS = "51015";

        //打开帖子详情页
        public static final String EVENT_COMMUNITY_HOTS = "51012";

        //帖子分享按钮
        public static final String EVENT_COMMUNITY_HOTS_SHARE = "51013";

        //频道CID首页操作-忽略
        public static final String EVENT_COMMUNITY_IGNORE = "52011";

        //图文发布页点击发布按钮次数
        public static final String EVENT_COMMUNITY_IMGANDTXT_PUBLISH = "51046";

        /**
         * 51001 is the index ID.
         */
        public static final String EVENT_COMMUNITY_INDEX = "51001";

        /**
         * 52050 is joined entry channel click.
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

        /**
         * 51036 is more-channels exposure.
         */
        public static final String EVENT_COMMUNITY_MORECHANNELS_EXPOSURE = "51036";

        /**
         * 51008 is my channel.
         */
        public static final String EVENT_COMMUNITY_MY_CHANNEL = "51008";

        /**
         * 51029, 51030, 51028 and 51027 are the my-channel IDs.
         */
        public static final String EVENT_COMMUNITY_MY_CHANNEL_MY_CREATE_CHANNEL = "51029";

        /**
         * 51030 is my follow channel.
         */
        public static final String EVENT_COMMUNITY_MY_CHANNEL_MY_FOLLOW_CHANNEL = "51030";

        /**
         * 51028 is my join.
         */
        public static final String EVENT_COMMUNITY_MY_CHANNEL_MY_JOIN = "51028";

        /**
         * 51027 is my publish.
         */
        public static final String EVENT_COMMUNITY_MY_CHANNEL_MY_PUBLISH = "51027";

        /**
         * 最新页面
         */
        public static final String EVENT_COMMUNITY_NEW = "51020";

        /**
         * 点击列表项其他功能按钮次数(包括收藏、分享、忽略的等按钮)
         */
        public static final String EVENT_COMMUNITY_OTHER_FEATURES_CLICK = "52041";

        /**
         * 51014 is post detail.
         */
        public static final String EVENT_COMMUNITY_POST_DETAIL = "51014";

        /**
         * 51007 is publish.
         */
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
         * 52022 is recommend enter click.
         */
        public static final String EVENT_COMMUNITY_RECOMMEND_ENTER_CLICK = "52022";

        /**
         * 51037 is recommend exposure.
         */
        public static final String EVENT_COMMUNITY_RECOMMEND_EXPOSURE = "51037";

        /**
         * 52023 is recommend join click.
         */
        public static final String EVENT_COMMUNITY_RECOMMEND_JOIN_CLICK = "52023";

        //频道CID住内推荐跳过按钮的点击操作
        public static final String EVENT_COMMUNITY_RECOMMEND_SKIP_CLICK = "52021";

        //频道CID住内推荐未加入按钮的点击操作
        public static final String EVENT_COMMUNITY_RECOMMEND_UNJOIN_CLICK = "52024";

        //回复评论点击次数
        public static final String EVENT_COMMUNITY_REPLY_COMMENT = "52009";

        //点击频道搜索的次数
        public static final String EVENT_COMMUNITY_SEARCH= "51009";

        /**
         * 51042 is search exposure.
         */
        public static final String EVENT_COMMUNITY_SEARCH_EXPOSURE = "51042";

        //恒量VALUE：clickSource=[点击来源如：首页关注、频道推荐等]
        public static final String EVENT_COMMUNITY_SHARE_SOURCE_CLICK = "51045";

        /**
         * 52062 and 52063 are topic comment like and sort.
         */
        public static final String EVENT_COMMUNITY_TOPIC_COMMENT_LIKE_CLICK = "52062";

        /**
         * 52063 is topic comment sort.
         */
        public static final String EVENT_COMMUNITY_TOPIC_COMMENT_SORT_CLICK = "52063";

        /**
         * 52065, 52068 and 52067 are the topic content IDs.
         */
        public static final String EVENT_COMMUNITY_TOPIC_CONTENT_AVCTAR_CLICK = "52065";

        /**
         * 52068 is topic content comment.
         */
        public static final String EVENT_COMMUNITY_TOPIC_CONTENT_COMMENT_CLICK = "52068";

        /**
         * 52067 is topic content like.
         */
        public static final String EVENT_COMMUNITY_TOPIC_CONTENT_LIKE_CLICK = "52067";

        /**
         * 点击话题详情页内容配图按钮次数
         */
        public static final String EVENT_COMMUNITY_TOPIC_CONTENT_PICTURE_CLICK = "52066";

        /**
         * 点击话题删除按钮次数
         */
        public static final String EVENT_COMMUNITY_TOPIC_DELETE_CLICK = "52072";

        /**
         * 52060, 52064 and 52061 are the topic enter, more-comment and publish-comment IDs.
         */
        public static final String EVENT_COMMUNITY_TOPIC_ENTER_CHANNEL_CLICK = "52060";

        /**
         * 52064 is more comment.
         */
        public static final String EVENT_COMMUNITY_TOPIC_MORE_COMMENT_CLICK = "52064";

        /**
         * 52061 is publish comment.
         */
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
         * 51023 is vote channel follow click.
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

        /**
         * 51021 is vote item click.
         */
        public static final String EVENT_COMMUNITY_VOTE_ITEM_CLICK = "51021";

        //事件名称：EVENT_MGJFORUM_GOTOCHANGE_USERNAME  跳转到米坚果修改用户名统计
        public static final String EVENT_MGJFORUM_GOTOCHANGE_USERNAME = "03059";
    }

    /**
     * Common is the largest holder and its values spread over many prefixes: 00xxx, 01xxx, 03xxx,
     * 04xxx, 07xxx, 09xxx, 17xxx to 19xxx, 22xxx, 50xxx, 52xxx, 53xxx, 70xxx, 8xxxx, 9xxxx,
     * hex-style and 0f forms. Most of its keys are registered at the start of sMap's static block.
     */
    public static class Common {


        /**
         * 94000 and 94001 are the two cache-hit IDs.
         */
        public static final String CACHE_FB_HIT = "94000";
        public static final String CACHE_PI_HIT = "94001";
        
        /**
         * 惊话云
         */
        public static final String EVENT_BOOK_CPC_H5= "70005";//惊话云h5状态
        /**
         * 70500 is the ACM extension ID.
         */
        public static final String EVENT_ACM_MCE = "70500";//动态库统计扩展字段

        /** 大图url */
        public static final String EVENT_LARGEIMAGE_URL = "94003";


        /**
         * 特定项目
         */
        public static final String IndexChannel_Exception = "0x999999";

        /**
         * 91051 is anti-crash.
         */
        public static final String EVENT_ANTI_CRASH = "91051";
        /**
         * 签名错误
         */
        public static final String SIGNATURE_ERROR = "99999";
        /**
         * 17212 is runtime install failure.
         */
        public static final String XWALK_RUNTIME_INSTALL_FAILURE = "17212";
        /**
         * 动态更新的下载时间
         */
        public static final String XWALK_RUNTIME_DOWNLOAD_TIME = "17214";
        /**
         * 17208 is detail share start.
         */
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
         * 0x00000000 and 0x10000000 are hex-style text.
         */
        public static final String EVENT_EXPLORE = "0x00000000";
        public static final String TRACK_USER_LOCATION = "0x10000000";
        /**
         * 91006 to 91008 are the parse IDs: 91006 and 91008 here, with 91007 declared further
         * down.
         */
        public static final String EVENT_TIMELINE_PARSE = "91006";
        public static final String EVENT_WALL_PARSE = "91008";
        /**
         * 00211 is star-profile.
         */
        public static final String EVENT_TIMELINE_STAR_PROFILE = "00211";
        /**
         * 09000 and 09009 are the wall header IDs.
         */
        public static final String EVENT_WALL_HEADER_SHOPBANNER = "09000";
        public static final String EVENT_WALL_HEADER_SHOPNAME = "09009";
        /**
         * 03047 is profile shop click.
         */
        public static final String EVENT_PROFILE_SHOP_CLICK = "03047";

        /**
         * 关注用户
         */
        public static final String EVENT_FOLLOW_USER = "01000";
        /**
         * 01101 is unfollow-user.
         */
        public static final String EVENT_UNFOLLOW_USER = "01101";
        /**
         * 分享关注
         */
        public static final String EVENT_TIMELINE_SHARE = "00201";
        /**
         * 00208, 00207 and 00204 are text, tag and goods-tag explore.
         */
        public static final String EVENT_TIMELINE_TEXT = "00208";
        public static final String EVENT_TIMELINE_TAG = "00207";
        public static final String EVENT_TIMELINE_GOODSTAG_EXPLORE = "00204";
        //话题
        public static final String EVENT_TOPIC_FOLLOW = "00302";
        /**
         * 00305 to 00307 and 00214 are the topic and image explore IDs.
         */
        public static final String EVENT_TOPIC_FOCUS_EXPLORE = "00305";
        public static final String EVENT_TOPIC_GOODS_EXPLORE = "00306";
        public static final String EVENT_TOPIC_COMMUNITY_EXPLORE = "00307";
        public static final String EVENT_TIMELINE_IMAGE_EXPLORE = "00214";
        //话题分享
        public static final String EVENT_TOPIC_LIFESTYLE_EXPLORE = "00308";
        /**
         * 00310 to 00317 are the topic IDs.
         */
        public static final String EVENT_TOPIC_FOCUS = "00310";
        public static final String EVENT_TOPIC_FOCUSMORE = "00311";
        public static final String EVENT_TOPIC_GOODS = "00312";
        public static final String EVENT_TOPIC_GOODSMORE = "00313";
        public static final String EVENT_TOPIC_PROFILE = "00316";
        public static final String EVENT_TOPIC_PAGELAST = "00317";
        //我关注的达人榜
        public static final String EVENT_TIMELINE_HOTUSERCHARTENTRANCE_CLICK = "00059";
        /**
         * 00072, 00074 and 00075 are the hot-person IDs.
         */
        public static final String EVENT_HOTPERSON_CHECKMORE = "00072";
        public static final String EVENT_HOTPERSON_LIFESTYLE = "00074";
        public static final String EVENT_HOTPERSON_PROFILE = "00075";

        //浮窗
        public static final String EVENT_FLOAT_CLICK = "00045";
        /**
         * 00046 and 00049 to 00052 are the float IDs.
         */
        public static final String EVENT_FLOAT_WEB_CLICK_URL = "00046";
        public static final String EVENT_FLOAT_WEB_URL = "00049";
        public static final String EVENT_FLOAT_PUSH = "00050";
        public static final String EVENT_FLOAT_BOOT = "00051";
        public static final String EVENT_FLOAT_WEB_URL_ERROT = "00052";

        //直播间埋点
        public static final String EVENT_LIVE_CLEAR_SCREEN = "81054";//点击清屏按钮
        /**
         * 81051, 81050, 81053 and 81052 are prise, follow, homepage and comment.
         */
        public static final String EVENT_LIVE_PRISE = "81051";//点击点赞
        public static final String EVENT_LIVE_FOLLOW = "81050";//关注
        public static final String EVENT_LIVE_HOMEPAGE = "81053";//个人页面
        public static final String EVENT_LIVE_SEND_COMMENT = "81052"; //评论数
        /**
         * 81055 is watch time.
         */
        public static final String EVENT_LIVE_WATCH_TIME = "81055";//观看时长
        /**
         * 81034 to 81038 are the start, continue and receive IDs.
         */
        public static final String EVENT_LIVE_WIFI_START = "81034"; //wifi直接开始
        public static final String EVENT_LIVE_WWAN_START = "81035"; //网络提示弹框继续
        public static final String EVENT_LIVE_CONTINUE = "81036";   //掉线后继续
        public static final String EVENT_LIVE_RECIEVE_GIFT = "81037";       //领取礼包
        public static final String EVENT_LIVE_RECIEVE_BONUS = "81038";      //领取分红
        /**
         * 82200 and 82201 are the share-success IDs.
         */
        public static final String EVENT_LIVE_SHARE_WEIXIN_SUCCESS = "82200";   //微信分享成功
        public static final String EVENT_LIVE_SHARE_TIMELINE_SUCCESS = "82201"; //朋友圈分享成功
        /**
         * 81033 and 81032 are online time and hide comment.
         */
        public static final String EVENT_LIVE_ONLINE_TIME = "81033";//在线时长
        public static final String EVENT_LIVE_HIDE_COMMENT = "81032";//点击隐藏评论按钮
        /**
         * 81031 has no inline comment.
         */
        public static final String EVENT_LIVE_FULL = "81031";
        /**
         * 03114 is live profile click.
         */
        public static final String EVENT_LIVE_PROFILE_CLICK = "03114";
        /**
         * The value is the four-character string 8100.
         */
        public static final String EVENT_GIVE_GIFT_POPUP_SHOW = "8100";
        /**
         * 81001 to 81005 are the gift and red-bag IDs.
         */
        public static final String EVENT_GIVE_GIFT_SUCCESS = "81001";
        public static final String EVENT_GIVE_RED_BAG_SUCCESS = "81002";
        public static final String EVENT_CLICK_RED_BAG_COUNT = "81005";
        /**
         * 82100 and 82101 are enter-live fail and success.
         */
        public static final String EVENT_ENTER_LIVE_FAIL = "82100";
        public static final String EVENT_ENTER_LIVE_SUCCESS = "82101";
        /**
         * 82102 is viewer leave.
         */
        public static final String EVENT_VIEWER_LEAVE_ROOM = "82102";
        /**
         * 81003 is gift with message.
         */
        public static final String EVENT_GIVE_GIFT_WITH_MESSAGE = "81003";
        /**
         * 82202 is weibo share success.
         */
        public static final String EVENT_LIVE_SHARE_WEIBO_SUCCESS = "82202";
        /**
         * 81030 is host busy.
         */
        public static final String EVENT_LIVE_HOST_BUSY = "81030";
        /**
         * 81004 is open red bag.
         */
        public static final String EVENT_OPEN_GIVE_RED_BAG = "81004";
        /**
         * 82112, 82110, 82113, 82107 and 82106 are the exit, delay, in-room and heartbeat IDs.
         */
        public static final String EVENT_EXIT_ROOM_ERROR = "82112";
        public static final String EVENT_HOST_DELAY = "82110";
        public static final String EVENT_HAS_IN_LIVE_ROOM = "82113";
        public static final String EVENT_VIEWER_HEART_FAIL = "82107";
        public static final String EVENT_HOST_HEART_BEAT_FAIL = "82106";
        /**
         * 81059, 81058 and 81060 are report, switch-net and comment length.
         */
        public static final String EVENT_LIVE_REPORT = "81059";//直播间举报功能
        public static final String EVENT_LIVE_SWITCH_NET = "81058";//直播间网络切换
        public static final String EVENT_LIVE_COMMENT_LENGTH = "81060";//评论长度
        /**
         * 82108 and 82109 are the scroll and layout IDs.
         */
        public static final String EVENT_LIVE_SCROLL_INCONSISTENCY_VALID = "82108";//直播间切换ListView与ViewPager不一致
        public static final String EVENT_LIVE_RECYCLER_VIEW_SCROOL_OR_LAYOUT_EXCEPTIO = "82109";//直播listview操作时异常 (包括scroot和layout)
        /**
         * 81056 and 81057 are the wifi and wwan watch IDs.
         */
        public static final String EVENT_LIVE_WIFI_WATCH = "81056";//直播间wifi网络进入访问人数
        public static final String EVENT_LIVE_WWAN_WATCH = "81057";//直播间非wifi网络进入访问人数

        //直播入口
        public static final String EVENT_ENTRANCE_VIDEO = "82000";
        /**
         * 82001 and 82002 are the photo and live entrance IDs.
         */
        public static final String EVENT_ENTRANCE_PHOTO = "82001";
        public static final String EVENT_ENTRANCE_LIVE = "82002";

        //创建直播
        public static final String EVENT_CREATE_LIVE_FAIL = "82103";
        /**
         * 81202 is create-live-room success.
         */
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
         * 91004, 91005 and 91003 are archive, unarchive and system-get.
         */
        public static final String EVENT_ARCHIVE = "91004";
        public static final String EVENT_UNARCHIVE = "91005";
        public static final String EVENT_SYSTEM_GET = "91003";
        //性能相关
        public static final String EVENT_REGISTER_TIME = "91022";
        /**
         * 91018 and 91010 are login time and waterfall time.
         */
        public static final String EVENT_LOGIN_TIME = "91018";
        public static final String EVENT_WATERFALL_TIME = "91010";//瀑布流侦听FPS和滚动卡顿计数
        /**
         * 91066 is the waterfall FPS ID.
         */
        public static final String EVENT_WATERFALL_FPS = "91066";
        /**
         * 91009, 91012, 91011 and 91013 are the launch, order, detail and operate times.
         */
        public static final String EVENT_APP_LAUNCH_TIME = "91009";//app启动时长
        public static final String EVENT_ORDER_TIME = "91012";//下单时长
        public static final String EVENT_DETAIL_TIME = "91011";//详情页打开时长
        public static final String EVENT_ORDER_OPERATE_TIME = "91013";//操作时长(付款，关注)
        /**
         * 91040 to 91043 are the foreground, share, scroll-to-top and status-bar IDs.
         */
        public static final String EVENT_ENTER_FOREGROUND = "91040";
        public static final String EVENT_COMMON_SHARE_ITEM_CLICK = "91041";//分享目标平台点击
        public static final String EVENT_SCROLLTOTOP_CLICK = "91042";//ActionBar点击
        public static final String EVENT_SCROLLTOTOP_STATUSBAR_CLICK = "91043";//状态栏点击
        /**
         * 91007 is detail parse.
         */
        public static final String EVENT_DETAIL_PARSE = "91007";
        /**
         * 弹出性能数据
         */
        public static final String EVENT_PERFORMANCE = "90105";
        /**
         * 90100 to 90102 are memory, FPS and CPU.
         */
        public static final String EVENT_PERFORMANCE_MEMORY = "90100";
        public static final String EVENT_PERFORMANCE_FPS = "90101";
        public static final String EVENT_PERFORMANCE_CPU = "90102";
        /**
         * 90106 and 90107 are leak and image size.
         */
        public static final String EVENT_PERFORMANCE_LEAK = "90106";   //内存泄露
        public static final String EVENT_PERFORMANCE_IMAGESIZE ="90107";   //图片分辨率

        //push统计信息
        public static final String EVENT_PUSH_RECEIVE = "90001";//push到达
        /**
         * 90002 to 90013 are the push IDs.
         */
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
         * 8989898911 is larger than Integer.MAX_VALUE (2147483647), so Integer.parseInt throws on
         * it; treat it only as text.
         */
        public static final String EVENT_QRCODE_READ_OOM = "8989898911";
        /**
         * 0f001, 0f003, 91045, 0f000 and 0f004 are the image and mobile-data IDs.
         */
        public static final String EVENT_IMAGEFAILED = "0f001";//图片加载失败
        public static final String EVENT_MOBILEDATA_COST = "0f003";//非wifi网络下载图片
        public static final String EVENT_MOBILEDATA_FAILED = "91045";//联网更新当前/下一次 网络数据
        public static final String EVENT_IMAGELOAD = "0f000";//图片下载
        public static final String EVENT_LAUNCH_NEW = "0f004";//新安装

        /**
         * 00040 is the cache info ID.
         */
        public static final String EVENT_CACHE_INFO = "00040";//cache统计

        //小视频
        public static final String EVENT_VIDEO_PLAY = "19258";	//点击播放按钮
        /**
         * 19259 to 19261 are the video play failed, finished and complete IDs.
         */
        public static final String EVENT_VIDEO_PLAY_FAILED = "19259";	//视频播放失败
        public static final String EVENT_VIDEO_PLAY_FINISHED = "19260";	//视频播放手动停止
        public static final String EVENT_VIDEO_PLAY_COMPLETE = "19261";     //视频播放完成
        /**
         * 001009 keeps its leading zeros.
         */
        public static final String EVENT_GO_CATE_WALL_EXPOSE = "001009";
        /**
         * 4000f ends in a letter.
         */
        public static final String EVENT_URI_ERR = "4000f";

        /**
         * 91001 and 91002 are the launch steps.
         */
        public static final String EVENT_LAUNCH_STEP1 = "91001";
        public static final String EVENT_LAUNCH_STEP2="91002";

        //主题更新事件
        public static final String EVENT_HAS_NEW_SLIENT_PACK = "04110";
        /**
         * 04111 to 04115 are the silent-pack, popup, guide and install IDs.
         */
        public static final String EVENT_SLIENT_PACK_DOWN_SUCCESS = "04111";
        public static final String EVENT_SLIENT_PACK_DOWN_FAILED = "04112";
        public static final String EVENT_POPUP_NOTIFICATION = "04113";
        public static final String EVENT_GUIDE_PAGE = "04114";
        public static final String EVENT_CLICK_INSTALL_BTN = "04115";

        //入口来源
        public static final String EVENT_TODAYEXTENSION_CLICK = "40001"; //今日iOS通知栏通知扩展

        //更新
        public static final String EVENT_UPDATE_CLICK = "22001";//在应用中点击版本信息更新
        /**
         * 22002 to 22008 are the update download and install IDs.
         */
        public static final String EVENT_UPDATE_DOWNLOAD = "22002";//点击确认更新下载更新
        public static final String EVENT_UPDATE_DOWNLOAD_FORCE = "22003"; //更新强制点击下载更新
        public static final String EVENT_UPDATE_DOWNLOAD_FAILE = "22004";//下载每次失败的时候
        public static final String EVENT_UPDATE_CANCEL_DL = "22005";//取消下载更新的时候
        public static final String EVENT_UPDATE_TO_INSTALL = "22006";//点击安装新版本的时候
        public static final String EVENT_UPDATE_INSTALL_SUCCESS = "22007";//成功安装新版本
        public static final String EVENT_UPDATE_CANCEL_INSTALL = "22008";//安装新版本点击取消

        /**
         * 22100 and 22101 are the network and volley timeouts.
         */
        public static final String EVENT_NET_TIMEOUT="22100";//请求的网络超时
        public static final String EVENT_VOLLEY_TIMEOUT = "22101";

        //Picasso切换下载器收集
        public static final String EVENT_PICASSO_CHANGE_DOWNLOADER = "91200";
        //评分引导收集
        public static final String EVENT_RATE_APP_AGREE = "91201";   //首次弹窗立即评分
        /**
         * 91202, 91203 and 91204 to 91207 are the popup and rating IDs.
         */
        public static final String EVENT_ANIMATE_POPUPWINDOW_DISMISS_FAILED = "91202";
        public static final String EVENT_RATE_APP_DISAGREE = "91203";
        public static final String EVENT_RATE_APP_SHOW = "91204";    //首次弹窗出现
        public static final String EVENT_INDEX_RATE_APP_DISAGREE = "91205";   //弹窗取消
        public static final String EVENT_INDEX_RATE_APP_AGREE = "91206";      //弹窗立即评分
        public static final String EVENT_INDEX_RATE_APP_SHOW = "91207";//显示弹窗

        //凤巢统计字段
        public static final String EVENT_CPS_ERR = "01880001"; //app夺取到了凤巢

        /**
         * 91111, 91090 and 91091 are main-thread stuck, system performance and system memory.
         */
        public static final String EVENT_MAINTHREAD_STUCK = "91111";
        public static final String EVENT_SYSTEM_PERFORMANCE = "91090";
        public static final String EVENT_SYSTEM_MEMORY = "91091";
        /**
         * 0f002 and 91025 are the cronet image and init IDs.
         */
        public static final String EVENT_CRONET_IMAGE_NO_CONN = "0f002";//cronet模式下拉图片失败
        public static final String EVENT_CRONET_INIT_FAILED = "91025";	//同步创建Cronet引擎

        /**
         * 19890420 to 19890413, 18790314 and 18560710 to 18560712 are the install, photo, proxy,
         * GPU and fingerprint IDs. Each has eight digits and fits in an int.
         */
        public static final String EVENT_INSTALL_APK = "19890420";
        public static final String EVENT_PHOTO_SCAN_TIME = "19890411"; // 从相册选择图片的耗时
        public static final String EVENT_PHOTO_HIT_CACHE = "19890412"; // 从相册选择图片缓存命中
        public static final String EVENT_PHOTO_BUILD_CACHE = "19890413";// 从相册选择图片缓存构建
        public static final String EVENT_WEBVIRE_PROXY = "18790314";
        public static final String EVENT_WEBVIEW_PROXY = "18560710";
        public static final String EVENT_CHROMIUM_GPU_ERROR = "18560711";
        public static final String FINGERPRINT_ERROR = "18560712";

        /**
         * 19085 is sharpen-adjust cancel.
         */
        public static final String EVENT_SHARPEN_ADJUST_CANCEL = "19085";
        /**
         * 07072 is sticker point.
         */
        public static final String EVENT_STICKER_POINT = "07072";

        //甲方直通车
        public static final String EVENT_PROFILE_GOODS_SELECT = "03029"; //我的商品列表选择推广标签
        /**
         * 03067 and 03074 are unfollow and community fave.
         */
        public static final String EVENT_PROFILE_COMMON_USER_UNFOLLOW = "03067"; //取消关注某个商家
        public static final String EVENT_PROFILE_COMMON_USER_COMMUNITY_FAVE = "03074"; //商家推广笔记被收藏数量


        /**
         * 91052 is cparam explore.
         */
        public static final String EVENT_CPARAM_EXPLORE = "91052";

        //在模块化没有完成前的统计侵入方式
        public static final String EVENT_MODULE_PROFILE = "91300";

        /**
         * 110001 is community entry.
         */
        public static final String EVENT_COMMUNITY_ENTRY="110001";
        /**
         * 52008, 53003 and 53004 are the community reply and exposure IDs.
         */
        public static final String EVENT_COMMUNITY_CONTENT_DETAIL_REPLY_COMMENT = "52008";
        public static final String EVENT_COMMUNITY_CHINNELINFO_EXPOSURE = "53003";
        public static final String EVENT_COMMUNITY_CONTENTDETAIL_EXPOSURE = "53004";
        /**
         * 93001, 93003 and 93002 are the server error IDs.
         */
        public static final String SERVER_ERR_5XX="93001";
        public static final String SERVER_ERR_4XX="93003";
        public static final String SERVER_ERR_JSON_PARSE_ERROR="93002";
        /**
         * 92000 is net content length.
         */
        public static final String EVENT_NET_CONTENT_LEN = "92000";

        //统计模块
        public static final String EVENT_BIGDATA_EXPLORE="00095";//曝光可见的时候优先调用

        /**
         * 00096 is bigdata click.
         */
        public static final String EVENT_BIGDATA_CLICK="00096";//点击

        //通用页面时长指标
        public static final String EVENT_PAGE_DISPLAY_TIME = "31001";//页面时长

        /**
         * 91120 is invalid token.
         */
        public static final String EVENT_INVALID_TOKEN = "91120";//用户token失效

        /**
         * 91046 to 91049 and 91057 are the screenshot IDs.
         */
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
        /**
         * 50001 is log PTP.
         */
        public static final String EVENT_LOG_PTP = "50001";

        //冷启动启动来源
        public static final String EVENT_LAUNCHAPP_EXTERNAL = "91021";
        /**
         * 91038, 91039 and 91044 are the launch source IDs.
         */
        public static final String EVENT_LAUNCH_FROM_UNIERSALLINK = "91038";
        public static final String EVENT_LAUNCH_FROM_USEARACTIVITY = "91039";
        public static final String EVENT_LAUNCH_SHORTCUT = "91044";

        /**
         * 940003 is the crash-fix ID.
         */
        public static final String EVENT_MGIMAGE_CRASHFIX = "940003";

        /**
         * 91014 is cashier desk time.
         */
        public static final String EVENT_CASHIER_DESK_TIME = "91014";

        /**
         * 91080, 91077, 91078, 91081, 91076 and 91074 to 91070 are the trade, fund, VIP and
         * red-packet IDs.
         */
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
        /**
         * 91101 to 91104 are the start-animation IDs.
         */
        public static final String EVENT_START_ANIMATION_SHOW = "91101";//广告停留页(展示页)显示总次数
        public static final String EVENT_START_ANIMATION_JUMP_CLICKED= "91102";//广告停留页(展示页)跳转的次数
        public static final String EVENT_START_ANIMATION_DISPLAY_DURATION = "91103";//广告停留页(展示页)停留时长
        public static final String EVENT_START_ANIMATION_VIDEO_ERROR = "91104"; //广告停留页(展示页)视频播放异常

        /**
         * 91083, 91082 and 91084 are the static-mode download failure IDs.
         */
        public static final String EVENT_SP_IMG_DOWN_FAIL = "91083";//静态图模式，图片下载失败
        public static final String EVENT_SP_VIDEO_DOWN_FAIL = "91082";//静态图模式，视频下载失败
        public static final String EVENT_SP_VIDEO_MOVE_FAIL = "91084";//静态图模式，视频移动失败

        /**
         * 91055 and 91056 are the chart list and JSON error IDs.
         */
        public static final String EVENT_MWP_CHARTLIST = "91055";//榜单兼容性收集
        public static final String EVENT_MWP_JSON_ERROR = "91056";//榜单兼容性收集

        /**
         * 21011 is view delay.
         */
        public static final String EVENT_VIEW_DELAY = "21011";//视图延迟加载

        /**
         * 6666 and 7777 are the solar class and resource failure IDs.
         */
        public static final String solarClassFail = "6666";
        public static final String solarResFail = "7777";
    }

    /**
     * Holds 21001 to 21005, the first keys put into sMap. The fields use javadoc notes and are
     * declared in numeric order.
     */
    public static class CASHIER_DESK {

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
