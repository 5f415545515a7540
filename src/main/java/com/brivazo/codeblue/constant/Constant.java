/*
 * String keys and integer codes shared across the hot-patch and upload code. HotPatch writes
 * diagnostic strings to its app_safe_mode preferences under READ_WRONG_INFO and
 * INSTALL_HOTFIX_ERROR. The remaining values are keys, file names or small numeric codes.
 */
package com.brivazo.codeblue.constant;

public class Constant {

    public static final String APPID = "appid";

    public static final String PATCH_URL = "hot_patch_url";
    public static final String UPLOAD_FILE_URL = "upload_file_url";
    public static final String UPLOAD_LOG_URL = "upload_log_url";
    public static final String UPLOADFILE_MD5 = "upload_file_md5";
    // uploading file one more time
    public static final String UPLOADONEMORETIME = "uploadfile_onmoretime";

    public static final String READ_WRONG_INFO = "read_wrong_info";
    public static final String ENTER_SAFEMODE = "enter_safemode";
    public static final String GUARDER_CRASH = "guarder_crash";

    /**
     * Three distinct codes, 1 to 3, one for each upload kind.
     */
    public static final int UPLOADFILE = 1;
    public static final int UPLOADREPAIRLOG = 2;
    public static final int UPLOADCRASHLOG = 3;

    public static final int CRASH_COUNT_LIMIT = 3;
    public static final int REPAIR_COUNT_LIMIT = 100;
    public static final String MSG_FROM_CONFIGCENTER = "msg_from_configcenter";
    // 热更新文件名
    public static final String HOT_PATCH_FILE_NAME = "hotpatch.apk";
    public static final String DELETE_FILES_SUCCESS = "delete_files_success";
    public static final String REMOVE_FILES_SUCCESS = "remove_files_success";
    // hotfix安装失败
    public static final String INSTALL_HOTFIX_ERROR = "hotfix_install_error";

    public static final String REPAIR_PROGRESS_NAME = ":repair";
}
