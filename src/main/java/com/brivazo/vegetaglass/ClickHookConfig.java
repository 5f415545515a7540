/*
 * Holds a process-wide switch for click tracking that starts switched on.
 */
package com.brivazo.vegetaglass;

public class ClickHookConfig {
    private static boolean enableClicked = true;

    /**
     * ClickAgent开关
     * 
     * @return true-ClickAgent开启
     */
    public static boolean isEnableClicked() {
        // Turning the switch off only takes effect when FloatPageManager can be loaded; without
        // that class the result stays true.
        if (!enableClicked) {
            try {
                Class.forName("com.brivazo.floatpagedata.FloatPageManager");
                return false;
            } catch (ClassNotFoundException classNotFoundException) {
            }
        }

        return true;
    }

    /**
     * 动态设置ClickAgent开关
     * 
     * @param enable true-ClickAgent开启
     */
    public static void setEnableClicked(boolean enable) {
        enableClicked = enable;
    }
}
