/*
 * Turns numeric error codes into localized messages from the app's string resources. The
 * three-argument form adds the server name only for code 4098 and otherwise defers to the
 * two-argument switch, where every code without its own case gets a fallback message.
 */
package com.drabefen.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.R;

public class ErrorUtil {

    public static String getErrorSting(Context cxt, int errorCode, String server) {
        // The server-specific message is used only when the code is 4098 and the server text is
        // non-empty; a null or empty server gives the plain 4098 message from the switch.
        if (errorCode == 4098 && !TextUtils.isEmpty(server)) {
            return cxt.getString(R.string.sc_app_server_addr_full_with_server, server);
        }
        return getErrorSting(cxt, errorCode);
    }

    public static String getErrorSting(Context cxt, int errorCode) {
        // Each case returns directly, so nothing falls through, and cxt must be able to resolve
        // the app's resources.
        switch (errorCode) {
            // Codes are matched exactly, not by range; 666 and 16389 stand outside the 4097 to
            // 8477 span of the other cases.
            case 666:
                return cxt.getString(R.string.error_code_666);
            case 8483:
                // 8483 and 8477 both map to conf_wb_err_space_overflow, so the two codes show the
                // same text.
                return cxt.getString(R.string.conf_wb_err_space_overflow);
            case 16389:
                return cxt.getString(R.string.error_code_16389);
            case 6145:
                return cxt.getString(R.string.error_code_6145);
            case 6146:
                return cxt.getString(R.string.error_code_6146);
            case 4097:
                return cxt.getString(R.string.error_code_4097);
            case 4098:
                // Also reached from the three-argument form when it has no server text to insert.
                return cxt.getString(R.string.sc_app_server_addr_full);
            case 4099:
                return cxt.getString(R.string.error_code_4099);
            case 4100:
                return cxt.getString(R.string.error_code_4100);
            case 4101:
                return cxt.getString(R.string.error_code_4101);
            case 4102:
                return cxt.getString(R.string.error_code_4102);
            case 4103:
                return cxt.getString(R.string.error_code_4103);
            case 4104:
                return cxt.getString(R.string.error_code_4104);
            case 4105:
                return cxt.getString(R.string.error_code_4105);
            case 4106:
                return cxt.getString(R.string.error_code_4106);
            case 8193:
                return cxt.getString(R.string.error_code_8193);
            case 8194:
                return cxt.getString(R.string.sc_wb_prepagenum_max);
            case 8195:
                return cxt.getString(R.string.sc_wb_not_prepage);
            case 8196:
                return cxt.getString(R.string.sc_wb_not_element);
            case 8197:
                return cxt.getString(R.string.sc_wb_client_quit);
            case 8198:
                return cxt.getString(R.string.sc_wb_bemonitor);
            case 8199:
                return cxt.getString(R.string.error_operate_failed);
            case 8200:
                return cxt.getString(R.string.sc_wb_elementcnt_max);
            // 文档上传
            case 8449:
                // Codes 8449 to 8471 each have their own case; 8472 has none and falls to the
                // default, as does any code not listed.
                return cxt.getString(R.string.sc_wb_openoft_error);
            case 8450:
                return cxt.getString(R.string.sc_wb_pdf2flash_error);
            case 8451:
                return cxt.getString(R.string.sc_wb_err_in_conv);
            case 8452:
                return cxt.getString(R.string.sc_wb_err_conv_format);
            case 8453:
                return cxt.getString(R.string.sa_wb_err_space_overflow);
            case 8454:
                return cxt.getString(R.string.sa_wb_err_file_size_overflow);
            case 8455:
                return cxt.getString(R.string.sa_wb_err_upload_times_overflow);
            case 8456:
                return cxt.getString(R.string.sc_wb_err_conv_file_not_exist);
            case 8457:
                return cxt.getString(R.string.sc_wb_err_conv_error);
            case 8458:
                return cxt.getString(R.string.sc_wb_err_limit_page);
            case 8459:
                return cxt.getString(R.string.sc_wb_err_unknow_type);
            case 8460:
                return cxt.getString(R.string.sc_wb_err_limit_pixel);
            case 8461:
                return cxt.getString(R.string.sc_wb_url_error);
            case 8462:
                return cxt.getString(R.string.sc_wb_err_upload);
            case 8463:
                return cxt.getString(R.string.sc_wb_err_in_make);
            case 8464:
                return cxt.getString(R.string.sc_wb_err_not_all_success);
            case 8465:
                return cxt.getString(R.string.sc_wb_err_limit_page_cnt);
            case 8466:
                return cxt.getString(R.string.sc_wb_err_req_cnt_limit);
            case 8467:
                return cxt.getString(R.string.sc_wb_err_upload_failed);
            case 8468:
                return cxt.getString(R.string.conf_wb_cnf_max_stream_count);
            case 8469:
                return cxt.getString(R.string.sc_wb_time_out);
            case 8470:
                return cxt.getString(R.string.sc_wb_err_file_damage);
            case 8471:
                return cxt.getString(R.string.error_operate_is_doing_other);
            case 8473:
                return cxt.getString(R.string.sc_wb_err_preupload);
            case 8474:
                return cxt.getString(R.string.sc_wb_err_upload_error);

            case 8475:
                return  cxt.getString(R.string.sc_frame_has_same_resolution);

            case 8476:
                return  cxt.getString(R.string.sc_frame_has_same_color_format);
            case 8477:
                return cxt.getString(R.string.conf_wb_err_space_overflow);

            default:
                // The default reuses the 4097 resource, so an unknown code such as 1 shows the
                // same text as 4097, and the string alone cannot tell them apart.
                return cxt.getString(R.string.error_code_4097);
        }
    }
}
