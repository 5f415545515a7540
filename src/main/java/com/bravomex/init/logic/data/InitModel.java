/*
 * Holds the startup configuration parsed from the init response: the tab bar setup, the splash
 * image data, the offline-logo flag and the two integral URLs.
 */
package com.bravomex.init.logic.data;

import com.bravomex.main.tab.data.TabConfigInfo;

import java.util.List;

public class InitModel {

    public ToolBar toolBarImg;

    public AndroidSplashImgUrl androidSplashImgUrl;
    /**
     * 是否使用离线LOGO
     */
    public int channelLogoOffline;

    //积分我的域名
    public String integralMine;

    //积分规则域名
    public String integralRule;

    public static class ToolBar {
        public String showIndex;
        /**
         * Passed on as part of the whole model to TabInitManager.reloadTabs.
         */
        public List<TabConfigInfo> list;
    }

    public static class AndroidSplashImgUrl{//开屏返回数据
        public String splash4android;
        public String jumpUrl;
        public String splashId;
    }
}
