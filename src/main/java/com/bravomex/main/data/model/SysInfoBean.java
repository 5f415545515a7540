/*
 * Plain holder of system-info values, all kept as strings, so even flag-like fields such as IU are
 * compared as text.
 */
package com.bravomex.main.data.model;

public class SysInfoBean {

    public String inChina;

    /**
     * 是否有升级，"true" 为有
     */
    public String IU;

    /**
     * 升级描述
     */
    public String updateMessage;

    /**
     * 升级地址
     */
    public String updateUrl;

    public String superQA;

    /**
     * 下载地址
     */
    public String downloadUrl;

    public String xfSwitch;
}
