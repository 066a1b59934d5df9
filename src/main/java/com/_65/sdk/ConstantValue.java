/*
 * Collects string and int constants in one class: service URLs, key names, view and plugin type
 * codes, and in nested classes the SharedPreferences file name and keys plus the keys of a
 * configuration menu entry. Finality is mixed. The URLs and some keys are static but not final, so
 * any code can reassign them at runtime and every later reader sees the new value. The view codes,
 * login URL and verify code are instance fields that need a ConstantValue object and can differ
 * per object.
 */
package com._65.sdk;

public class ConstantValue {
    /**
     * Not final, so a caller can point requests at another host by assigning this before use; code
     * that already copied the old value keeps it.
     */
    public static String URL = "http://apisdk.vendor.example/sdk102/api.php";
    public static String getBalanceUrl = "http://api.pay.sdk.company.example/pay.php";
    public static String ERROR_LOG_URL = "http://sdkelog.company.example/sdk_error_log.php";
    /**
     * This and switchDialogURL hold the same address ending in a question mark, so a query string
     * can follow directly; reassigning one does not change the other.
     */
    public static String idCardURL = "http://api.company.example/api/sdk_real_verification.php?";//实名认证
    public static String switchDialogURL = "http://api.company.example/api/sdk_real_verification.php?";//弹窗开关
    public static String getMsgUrl="http://api.company.example/sdk/opinion_test.php?";  // 反馈信息
    /**
     * Final keys from here on are compile-time constants, so code compiled against them inlines
     * the values and must be rebuilt if they change.
     */
    public final static String GAMEID = "gid";
    public final static String CHANNELID = "cid";
    public final static String SERVICEID = "sid";
    public final static String UID = "uid";
    /**
     * GAMEKEY and APPKEY both hold app_key, so either name gives the same key.
     */
    public final static String GAMEKEY = "app_key";
    public final static String TYPE = "type";
    public final static String DEVICETOKEN = "devicetoken";
    public final static String MAC = "mac";
    public final static String PRIVATEKEY = "privatekey";
    public final static String DEVICENO = "deviceno";
    public final static String APPKEY = "app_key";
    public final static String JSONDATA = "jsondata";// 传递数据
    public final static String CONFIG_ACTION = "menuall";
    public final static String UPDATE_ACTION = "getver";
    public final static String ACTION = "action";
    public final static String CHANNEL_RESULT = "channel_result";
    public final static String CHANNEL_NAME = "SDKchannel";
    public static String WEBVIEWURL = "webviewUrl";
    public static String TITLENAME = "titleName";
    public static String SUBMENU = "submenu";
    public static String TOOLBARFLAG = "toolbarFlag";
    /**
     * View codes from here to FINISH are per-instance ints, reachable only through a ConstantValue
     * object.
     */
    public int SPLASHVIEW = 1;
    public int LOGINVIEW = 2;
    public int WEBVIEW_BBS = 3;
    public int MSGVIEW = 4;
    public int MOREVIEW = 5;
    public int FINDPWD = 6;
    public int FINISH = 17;
    public String URL_LOGIN = "";
    public String VERIFYCODE = "10690000000000000";
    /**
     * Plugin type codes run 1 to 6 with no gaps or repeats, so each value identifies one plugin
     * kind.
     */
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;//统计sdk
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;//下载管理sdk
    public String VIEWFLAG = "VIEWFLG";


    /**
     * SharedPreferences 的文件名和键
     */
    public static class SharedPreferences {
        /**
         * Names the preferences file; the remaining fields name keys within it, many paired with a
         * _FLAG companion key.
         */
        public static String _65_SHAREDPREFERENCESFILE = "_65_SharedPreferences";
        public static String PASSWORD = "password";
        public static String USERNAME = "username";
        public static String TOURISTPASSWORD = "touristpassword";
        public static String TOURISTUSERNAME = "touristusername";
        public static String USERINFOJSON = "USERINFOJSON";
        public static String CONFIG_VERSION_FILE = "config_version_file";
        public static String CONFIG_VERSION = "configVersion";
        public static String CONFIG_REMOTE_VERSION = "config_remote_version";
        public static String CONFIG_REMOTE_VERSION_FLAG = "config_remote_version_flag";
        public static String CONFIG_FIST_ENTER = "config_fist_enter";
        public static String CONFIG_FIST_ENTER_FLAG = "config_fist_enter_flag";
        public static String CONFIG_VERIFY_CODE = "config_verify_code";
        public static String CONFIG_VERIFY_CODE_FLAG = "config_verify_code_flag";
        public static String CONFIG_PHONENUM_VERIFY_CODE = "config_phonenum_verify_code";
        public static String CONFIG_PHONENUM_VERIFY_CODE_FLAG = "config_phonenum_verify_code_flag";
        public static String CONFIG_VERIFY_CODE_LIMIT_TIME = "verify_code_limit_time";
        public static String CONFIG_VERIFY_CODE_LIMIT_TIME_FLAG = "verify_code_limit_time_flag";
        public static String CONFIG_VERIFY_CODE_EXPIRETIME = "config_verify_code_expiretime";
        public static String CONFIG_VERIFY_CODE_EXPIRETIME_FLAG = "config_verify_code_expiretime_flag";
        public static String CONFIG_VERIFY_CODE_RESENDGAP = "config_verify_code_expiretime_resendgap";
        public static String CONFIG_VERIFY_CODE_RESENDGAP_FLAG = "config_verify_code_resendgap_flag";
        public static String CONFIG_USERNAME = "config_username";
        public static String CONFIG_USERNAME_FLAG = "config_username_flag";
        public static String CONFIG_PHONE_CODE = "config_phone_code";
        public static String CONFIG_PHONE_CODE_FLAG = "config_phone_code_flag";
        public static String ACTIVE = "active";
        public static String ACTIVE_FLAG = "active_flag";
        public static String AUTO_LOGIN = "auto_login";
        public static String AUTO_LOGIN_FLAG = "auto_login_flag";
        public static String FIRST_ENTER_GAME = "first_enter_game";
        public static String FIRST_ENTER_GAME_FLAG = "first_enter_game_flag";
        public static String FIRST_CREATE_FB = "first_create_fb";
        public static String FIRST_CREATE_FB_FLAG = "first_create_fb_flag";
        public static String CHANGE_ACCOUNT = "change_account";
        public static String CHANGE_ACCOUNT_FLAG = "change_account_flag";
        /**
         * Holds the same string as the outer DEVICENO, so both names resolve to one key.
         */
        public static String DEVICENO = "deviceno";
        public static String DEVICENO_FLAG = "deviceno_flag";
        public static String FIRSTENTER2 = "first_enter_2";
        public static String FIRSTENTERFLAG2 = "first_enter_game_2";
        public static String CONFIG_MSG_PROMPT_AMOUNT = "config_msg_prompt_amount";
        public static String CONFIG_MSG_PROMPT_AMOUNT_FLAG = "config_msg_prompt_amount_flag";
        public static String SAME_APP = "same_app";
        public static String SAME_APP_FLAG = "same_app_flag";
        public static String FIRST_INSTALL = "first_install";
        public static String FIRST_INSTALL_FLAG = "first_install_flag";
        public static String IS_DESTORY_APP = "is_destory_app";
        public static String DESTORY_APP = "destory_app";
        public static String ACTIVE_IDFV = "active_idfv";
        public static String ACTIVE_IDFV_FLAG = "first_install_flag";
        public static String LOGIN_PHP_HTTP = "login_php";
    }

    /**
     * Empty class that shares its name with the static URL field; in an expression
     * ConstantValue.URL resolves to the field, since Java prefers a variable over a type of the
     * same name.
     */
    public static class URL {

    }

    /**
     * 配置菜单的Key
     */
    public static class ConfigMsg {
        /**
         * Key names for one configuration menu entry; ACTION and TYPE repeat the outer class's
         * values, and URL here is a field of ConfigMsg, separate from the outer URL.
         */
        public static String ID = "id";
        public static String PID = "pid";
        public static String NAME = "name";
        public static String ACTION = "action";
        public static String SRC = "src";
        public static String TYPE = "type";
        public static String URL = "url";
        public static String POS = "pos";
        public static String TOOLBAR = "toolbar";
    }
}
