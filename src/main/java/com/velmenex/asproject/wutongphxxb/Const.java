/*
 * Holds shared constants: storage folder paths built once when the class loads, string keys for
 * saved settings and event flags, and integer codes grouped under short headings. Several integers
 * repeat across groups, so a code only has meaning together with the field it is compared against.
 */
package com.velmenex.asproject.wutongphxxb;

import android.os.Environment;

import java.io.File;

public class Const {
    public static final int PEI_HUO_ZHAN = 4;
    public static final int SHOW_COMPANY = 13;
    public static final int SHOW_ALLOT = 15;

    /**
     * Resolved from external storage when Const is first loaded, not on each use; it ends with a
     * separator so a file name can be appended directly.
     */
    public static final String PICTURE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separatorChar + "Pictures" + File.separatorChar;
    /** The app's folder on external storage, ending with a separator. */
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separatorChar + "velmenex" + File.separatorChar;
    /** Verification photos taken with the camera; ends with a separator, callers append the file name. */
    public static final String PHOTO_PATH = SDCARD_PATH + "photo" + File.separatorChar;
    /** Downloaded insurance PDFs; callers append a separator and the file name. */
    public static final String POLICY_PATH = SDCARD_PATH + "policy";
    public static final String KEYBRAOD = "KEYBOARD_KEY_PLACEHOLDER";

    /**
     * IS_DISPLAY_GUIDE holds the same string, so both keys read and write the same saved entry.
     */
    public static final String IS_MAP_GUIDE = "mapGuideFirstLaunch";//地图标记
    public static final String BDLOCATION_USER_CHOSE_LOCATION = "locationChose";//用户手动选择位置
    public static final String BDLOCATION_LOCATION = "bdlocation";
    public static final String SAVE_LOCAL_LOCATION = "locationLocal";

    public static final String CURRENT_ID_PUSH = "currentIdPush";

    public static final String FLAG_VERSION = ".0";

    //*-----------保存数据相关的Key----------*//

    public static final String PERMISSION_REQUEST = "permissionRequest";
    public static final String ENCRYPT_KEY = "ENCRYPT_KEY_PLACEHOLDER";
    public static final String USERID = "userId";
    public static final String REGIST_PUSH = "regist_push";
    public static final String REGIST_PUSH_STATE = "regist_push_state";
    public static final String SP_NAME_DB = "velmeNexDbVersion";
    public static final String DATABASE_VERSION = "1.6.1";
    public static final String ZIP_NAME_DB = "db_peihuo.zip";

    /**
     * Like PUSH_MAIN_SWITCH, this field is not final, so any code can reassign it and later
     * readers see the new value.
     */
    public static String IDENTIFICATION = "identification";

    /**
     * Each EVENT_FLAG value is the text of its own field name.
     */
    public static final String EVENT_FLAG_FLUSH_LOCATION = "EVENT_FLAG_FLUSH_LOCATION";//刷新定位

    public static final String EVENT_FLAG_FLUSH_GOODS_ORDER = "EVENT_FLAG_FLUSH_GOODS_ORDER";
    public static final String EVENT_FLAG_FLUSH_GOODS_ORDER_SUCCESS = "EVENT_FLAG_FLUSH_GOODS_ORDER_SUCCESS";
    public static final String EVENT_FLAG_FLUSH_GOODS_ORDER_FAIL = "EVENT_FLAG_FLUSH_GOODS_ORDER_FAIL";
    public static final String EVENT_FLAG_FLUSH_GOODS_COLLECT = "EVENT_FLAG_FLUSH_GOODS_COLLECT";

    /**
     * 公共的Key
     */
    public static final String IMEI = "imei";

    //app引导界面标记
    public static final String APP_RUN = "app_run_first";
    public static final String APP_RUN_FALG = "app_run_first_flag";
    /**
     * 错误数据相关的Key
     */
    public static final String ERROR_TIME = "erroTime";
    public static final String ERROR_FILE_NAME = "erroData";
    public static final String ERROR_TITLE = "erroTitle";
    public static final String ERROR_MESSAGE = "erroMsg";

    // 用户信息
    public static final int CHE_ZHU = 1;
    public static final int FA_HUO = 2;
    public static final int PICKING = 3;

    // 公司性质
    public static final int LOGISTICS_WEBSITE = 4;
    /**
     * Company kinds run from 3 to 8, and LOGISTICS_WEBSITE shares the value 4 with PEI_HUO_ZHAN.
     */
    public static final int GUO_NEI_WU_LIU = 3;
    public static final int GUO_JI_WU_LIU = 5;
    public static final int KUAI_DI_GONG_SI = 6;
    public static final int BAN_JIA_GONG_SI = 7;
    public static final int WU_LIU_SHEA_BEI = 8;

    /**
     * YISHOUCHEYUAN shares 8 with WU_LIU_SHEA_BEI, and YISHOUHUOYUAN shares 7 with
     * BAN_JIA_GONG_SI, so compare them only within their own group.
     */
    public static final int YISHOUCHEYUAN = 8;
    public static final int YISHOUHUOYUAN = 7;
    public static final int PUSH = 9;

    public static final int CAR = 11;
    public static final int GOODS = 21;

    //  推送
    public static String PUSH_MAIN_SWITCH = "push_main_switch";

    /**
     * The picture and camera request codes must differ from each other so their results can be
     * told apart.
     */
    public static final int REQUEST_PICTURE = 6;
    public static final int REQUEST_CAMERA = 7;

    public static final int CARLINE = 1;
    public static final int GOODSLINE = 2;

    public static final String IS_PUSHNOTIFICATION = "IsPushNotisfication";

    public static final String PUSH_SERVICE = "pushService";
    public static final String PUBLISH_GOOD = "publishGood";
    public static final String PUBLISH_GOOD_GUIDE = "firstLoad";
    public static final String USER_GUIDE_FLAG = "userGuide";
    // 引用第三方的KEY
    public static final String HuaWeiToken = "huawei_token";

    public static final int SPECIAL_LOGISTICS_LINE = 5;
    public static final int SPECIAL_PICKING_LINE = 6;

    //微信
    public static final String WCHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    //小程序
    public static final String MINI_PROGRAM_ID = "MINI_PROGRAM_ID_PLACEHOLDER";

    //是否显示引导页
    public static final String IS_DISPLAY_GUIDE = "mapGuideFirstLaunch";

    public static final int NET_ERROR = 1234;
    public static final int NO_DATA = 1235;

}
