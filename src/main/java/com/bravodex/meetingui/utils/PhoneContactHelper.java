package com.bravodex.meetingui.utils;

import android.content.Context;

import com.drabefen.fastmeetingcloud.BackgroundExecutor;
import com.drabefen.fastmeetingcloud.ContactsLoader;
import com.drabefen.fastmeetingcloud.ThreadUtils;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.List;

/**
 * 读取手机通讯录：在后台线程查询，结果在主线程交给回调（需已获得 READ_CONTACTS 权限）
 */
public class PhoneContactHelper {

    public interface HelperLocalCallback {
        void onLocalContactsLoaded(List<CallUserInfo> contacts);
    }

    private HelperLocalCallback localCallback;

    /**
     * 设为 null 后，正在进行的读取结果不再交付
     */
    public void setLocalCallback(HelperLocalCallback localCallback) {
        this.localCallback = localCallback;
    }

    public void loadLocalContacts(Context context) {
        Context appContext = context.getApplicationContext();
        BackgroundExecutor.getInstance().execute(() -> {
            List<CallUserInfo> contacts = ContactsLoader.readContacts(appContext);
            ThreadUtils.runOnUiThread(() -> {
                if (localCallback != null) {
                    localCallback.onLocalContactsLoaded(contacts);
                }
            });
        });
    }
}
