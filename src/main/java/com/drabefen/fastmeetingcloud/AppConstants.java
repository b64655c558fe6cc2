/*
 * Holds the app's shared constant values: preference names, intent and bundle keys, action
 * strings, timeouts, numeric type codes, log and crash path parts, and two static getters that
 * return fixed text. Apart from a few non-final static fields, the class keeps no state. Every
 * static final primitive or String here is a compile-time constant. Its value is copied into each
 * class that uses it, so a change takes effect there only after that class is recompiled.
 */
package com.drabefen.fastmeetingcloud;

public class AppConstants {

    /**
     * These two result codes differ by one. Because they are compile-time constants, callers
     * compare the copied numbers 100 and 101, not the fields themselves.
     */
    public static final int RESULT_CODE_100 = 100;
    public static final int RESULT_CODE_101 = 101;

    /**
     * 用户信息SP的名称
     */
    public static final String PREF_USER_INFO = "SP_USER_INFO";


    /**
     * 配置中心地址
     */
    public static final String PREF_CONFIG_CENTER_ADDRESS = "SP_CONFIG_CENTER_ADDRESS";

    /**
     * Like the two names above, this and the next two values are preference names written as
     * literal text. A different text opens a different preference store, so renaming a value
     * leaves data saved under the old text out of reach.
     */
    public static final String PREF_PAAS_INFO = "SP_PAAS_INFO";

    public static final String PREF_TOKEN = "SP_TOKEN";
    public static final String PREF_PERSONALIZED_SETTING = "SP_PERSONALIZED_SERVICE_SETTING";

    public static final int RETRY_COUNT = 5;
    /**
     * This and the next constant both equal 10000, because 1000 * 10 is evaluated at compile time.
     * They are still separate fields, so editing one does not change the other.
     */
    public static final int TIMEOUT_10000_B = 10000;
    public static final int TIMEOUT_10000 = 1000 * 10;
    public static final int TIMEOUT_60000 = 60000;
    public static final int TIMEOUT_120000 = 120000;

    public static final String KEY_IS_ROOM_P2P_CHAT = "isRoomP2PChat";
    public static final String KEY_IS_ROOM_PUB_CHAT = "isRoomPubChat";


    /**
     * The six link keys and KEY_REBOOT_LOGIN are plain string keys. A change to a value must be
     * matched wherever the same text is written or read, or the lookup finds nothing.
     */
    public static final String KEY_LINK_TYPE = "linkType";
    public static final String KEY_LINK_SERVER = "linkServer";
    public static final String KEY_LINK_ROOM_ID = "linkRoomId";
    public static final String KEY_LINK_ROOM_PWD = "linkRoomPwd";
    public static final String KEY_LINK_USER_PWD = "linkUserPwd";
    public static final String KEY_LINK_USER_NAME = "linkUserName";
    public static final String KEY_REBOOT_LOGIN = "is_reboot_login";

    public static final String PLATFORM_ANDROID = "android";

    public static final int MAGIC_ID_629137 = 629137;

    public static final String KEY_MEETING_RECORD = "meeting_record";
    public static final String KEY_RECORD_STATE = "record_state";
    public static final String KEY_CONTACTS_STATE = "contacts_state";
    public static final String KEY_USER_SELECT = "userSelect";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_NAME = "name";
    public static final String KEY_ACCOUNT_AND_PASSWORD_LOGIN = "INTENT_ACCOUNT_AND_PASSWORD_LOGING";
    public static final String KEY_CALL_SETTING = "callSetting";
    public static final String KEY_REMIND_TIP = "remind_tip";
    public static final String KEY_CALL_TYPE = "the_call_type";
    /**
     * This has the same text as KEY_ROOM_ID below ("roomId"), so both constants address the same
     * entry. KEY_ROOM_ID_SNAKE uses "room_id" instead and is a different key.
     */
    public static final String KEY_ROOM_ID_CAMEL = "roomId";
    public static final  String KEY_FROM_MEETING = "from_the_meeting";
    public static final String KEY_IS_CALL = "is_call";
    public static final String KEY_IS_CALL_BUSY = "is_call_busy";
    /**
     * This differs from KEY_USER_NAME ("user_name"), so the two constants name separate entries
     * even though their names are alike.
     */
    public static final String KEY_USER_NAME_CAMEL = "userName";
    public static final String ACTION_REGISTER_SUCCESS_LOGIN = "INTENT_ACTION_REGISTER_SUCCESS_LOGIN";
    /**
     * getPackageName() returns this same text as its own literal instead of reading this field, so
     * changing one does not change the other.
     */
    public static final String PACKAGE_MEETING_APP = "com.drabefen.shipinhuiyi";
    public static final String PACKAGE_MEETING_APP_ALT = "com.bravodex.shipinhuiyi";
    public static final String URL_MEETING_APK = "http://files.example/download/android/meeting.apk";
    public static final String URL_DOWNLOAD = "https://www.vendor.example/Download.html";
    public static final String URL_PRIVACY = "http://www.vendor.example/Privacy.html";
    public static final String URL_MEETING_APK_ALT = "http://files.example/download/android/meeting_alt.apk";
    public static final String KEY_ROOM_ID_SNAKE = "room_id";
    public static final String KEY_USER_NAME = "user_name";

    /**
     * Login types 1 to 3, grant types 1 to 5 and call types 1 to 5 are each consecutive ints
     * starting at 1. The groups overlap, so the value 2, for example, is a login, grant and call
     * type at once, and a value alone does not tell which group it came from.
     */
    public static final int LOGIN_TYPE_1 = 1;
    public static final int LOGIN_TYPE_2 = 2;
    public static final int LOGIN_TYPE_3 = 3;

    public static final int GRANT_TYPE_1 = 1;
    public static final int GRANT_TYPE_2 = 2;
    public static final int GRANT_TYPE_3 = 3;
    public static final int GRANT_TYPE_4 = 4;
    public static final int GRANT_TYPE_5 = 5;

    /**
     * Eleven values rising from 1 to 64, all within byte range. The field is not final, so it is
     * not inlined, and readers see whatever array it points to at run time.
     */
    public static byte[] SCALE_TABLE = {1, 2, 4, 6, 9, 12, 16, 25, 36, 49, 64};

    /**
     * These are intent extra keys. The three account keys below share one prefix and differ only
     * in their last word, so each must be used with its exact text.
     */
    public static final String KEY_LOGIN_TYPE = "INTENT_EXTRA_LOGIN_TYPE";

    public static final String KEY_LOGIN_USERNAME = "INTENT_EXTRA_ACCOUNT_LOGING_USERNAME";
    public static final String KEY_LOGIN_PASSWORD = "INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD";
    public static final String KEY_LOGIN_GRANT_TYPE = "INTENT_EXTRA_ACCOUNT_LOGING_GRANT_TYPE";
    public static final String ACTION_QQ_WX_LOGIN = "INTENT_QQ_WX_LOGIN";

    public static final String ACTION_CREATE_ROOM = "INTENT_CREATER_ROOM";
    public static final String ACTION_EDIT_ROOM = "INTENT_EDIT_ROOM";
    public static final String ACTION_TRYOUT_MEETING = "INTENT_ACTION_TRYOUT_MEETING";

    public static final String ACTION_JOIN_MEETING = "INTENT_ACTION_JOIN_MEETING";
    public static final String KEY_JOIN_TYPE = "joinType";
    public static final String KEY_SERVER_PRIVATE_SETTING = "server_private_setting";
    public static final String KEY_JOIN_PARAM = "join_param";

    public static final String KEY_MEETING_PASSWORD = "meetingPassword";

    public static final String KEY_ACCOUNT_ACTION = "accountAction";
    public static final String KEY_ROOM_ACTION = "roomAction";

    public static final String ACTION_LINK_MODE = "INTENT_ACTION_LINK_MODE";
    public static final String ACTION_ROOM_LIST = "INTENT_ACTION_ROOM_LIST";
    public static final String ACTION_ROOM_LIST_JOIN = "INTENT_ACTION_ROOM_LIST_JOIN_MEETING";
    public static final String ACTION_SEARCH_ROOM = "INTENT_ACTION_SEARCH_ROOM";
    public static final String KEY_ROOM_ID = "roomId";
    public static final String KEY_PWD_IN_ROOM_ID = "pwdInRoomId";
    public static final String KEY_PWD_IN_ACCOUNT = "pwdInAccout";
    /**
     * The exc_ keys are a separate family from roomId, password and username above. Their text
     * differs, so a value stored under one family is not found under the other.
     */
    public static final String KEY_EXC_ROOM_ID = "exc_roomid";
    public static final String KEY_EXC_PASSWORD = "exc_password";
    public static final String KEY_EXC_USERNAME = "exc_username";
    public static final String KEY_EXC_ACTION_ACCOUNT = "exc_action_accout";
    public static final String KEY_EXC_ACTION_ROOM_ID = "exc_action_roomid";
    public static final String ACTION_FIRST_START_LINK_LOGIN = "INTENT_ACTION_FIRST_START_LINK_LOGIN";
    public static final String KEY_NICKNAME = "nickname";

    public static final String KEY_USER_ID = "userId";
    public static final String KEY_BEAUTY_LEVEL = "BEAUTY_LEVEL";
    public static final String KEY_FILE_ITEM = "fileItem";
    public static final int CALL_TYPE_1 = 1;
    public static final int CALL_TYPE_2 = 2;
    public static final int CALL_TYPE_3 = 3;
    public static final int CALL_TYPE_4 = 4;
    public static final int CALL_TYPE_5 = 5;

    public static final String KEY_PRIVACY_PROTOCOL = "privacy_protocol";

    /**
     * CRASH_PATH and MANUAL_PATH are relative paths under an android folder, and their last
     * segments match CRASH_TYPE and MANUAL_TYPE. They use a forward slash rather than
     * File.separator.
     */
    public static final String MANUAL_TYPE = "manual";
    public static final String CRASH_PATH = "android/crash";
    public static final String CRASH_TYPE = "crash";
    public static final String REPORT_TYPE = "report";
    public static final String MANUAL_PATH = "android/manual";
    public static final String REPORT_FILE_NAME = "Report.xml";

    /**
     * This is kept as a String, not an int, like APP_ID_1089 below, so comparisons must use equals
     * rather than ==.
     */
    public static final String COMPANY_ID_20088 = "20088";
    public static final String KEY_CRASH_COMPANY_ID = "crashCompanyId";
    public static final String KEY_CRASH_USER_ID = "crashUserId";
    public static final String KEY_CRASH_ROOM_ID = "crashRoomId";
    public static final String KEY_LOCAL_USER_ID = "localUserId";
    public static final String KEY_APP_ACTION = "intent_app_action";
    public static final String KEY_APP_ROOM_ACTION = "intent_app_room_action";
    public static final String TAG_MEETINGCLOUD = "HST_MEETINGCLOUD";
    public static final int SELECT_ONE = 1;
    public static final int SELECT_TWO = 2;

    /**
     * As a compile-time constant true, code guarded by this flag is always compiled in, and the
     * compiler may drop the branches taken when it is false.
     */
    public static final boolean DEBUG_ENABLED = true;

    /**
     * SIZE_11_B and SIZE_11 both equal 11 and are separate names for the same value.
     */
    public static final int SIZE_26 = 26;
    public static final int SIZE_11_B = 11;

    public static final int SIZE_320 = 320;
    public static final int SIZE_240 = 240;
    public static final int SIZE_11 = 11;

    public static final String ACTION_BROADCAST_ENTER_MEETING = "BROADCAST_INTENT_ENTER_MEETING";
    public static final String ACTION_BROADCAST_USER_DATA_CHANGE= "BROADCAST_INTENT_USER_DATA_CHANGE";

    /**
     * This returns the same text as URL_MEETING_APK, written again as a literal, so the two must
     * be edited together.
     */
    public static String getDownloadUrl(){
        return "http://files.example/download/android/meeting.apk";
    }

    public static String getPackageName() {
        return "com.drabefen.shipinhuiyi";
    }

    public static final int STATE_NONE = 0;
    public static final String KEY_ANONY = "anony";

    /**
     * The VALUE_, LINK_, MODE_ and LEVEL_ constants are small consecutive ints. LINK_ and MODE_
     * start at 0, and the others start at 1.
     */
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int LINK_ZERO = 0;
    public static final int LINK_ONE = 1;
    public static final int LINK_TWO = 2;
    public static final int LINK_THREE = 3;
    public static final int LINK_FOUR = 4;

    /**
     * These three strings are not final, so they are read from the field at run time rather than
     * inlined into callers.
     */
    public static String PAYLOAD_A = "xdkBtco+a+jrq2oAJZs+rA==";
    public static String PAYLOAD_B = "C01zJlYjUMlWqUg+098X7g==";
    public static String PAYLOAD_C = "PapwCFSm6b2sy/aXFCKGUA==";
    public static final int CODE_1000 = 1000;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    /**
     * These have the same values as LEVEL_ONE and LEVEL_TWO, so a given value cannot show which of
     * the two names produced it.
     */
    public static final int LEVEL_ONE_ALT = 1;
    public static final int LEVEL_TWO_ALT = 2;

    public static final String APP_ID_1089 = "1089";
}
