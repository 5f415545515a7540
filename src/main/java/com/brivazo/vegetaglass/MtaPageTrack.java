/*
 * Deprecated static shortcuts that pass page begin and end calls, with the page name, to the
 * MtaManager instance for the given context.
 */
package com.brivazo.vegetaglass;

import android.content.Context;

import com.brivazo.manager.MtaManager;

public class MtaPageTrack {

    /**
     * 开始pagetrack的记录, 需要在OnResume()处调用,如果直接传字符串,强烈建议
     * 使用常量类,避免手写错误字符串 建议命名的规则是 Activityname_desc(descbody)
     */
    @Deprecated
    public static void trackBeginPage(Context context, String pageName) {
        MtaManager.getInstance(context).trackBeginPage(context, pageName);
    }

    /**
     * 结束pagetrack的记录,需要和trackBeginPage配对使用,否则记录到的数据不正确,需要
     * 在OnPause()处调用
     */
    @Deprecated
    public static void trackEndPage(Context context, String pageName) {
        MtaManager.getInstance(context).trackEndPage(context, pageName);
    }
}
