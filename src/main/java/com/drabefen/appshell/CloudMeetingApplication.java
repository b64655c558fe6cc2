package com.drabefen.appshell;

import android.os.Build;
import android.webkit.WebView;

import com.drabefen.fastmeetingcloud.MyApplication;
import com.drabefen.fastmeetingcloud.ProcessInitializer;
import com.drabefen.fastmeetingcloud.model.LayoutSupportManager;
import com.drabefen.fastmeetingcloud.LaunchConfig;
import com.drabefen.fastmeetingcloud.SdkInitializer;

public class CloudMeetingApplication extends MyApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate so the base initialisation sees the debug flag.
        LaunchConfig.getInstance().setDebug(BuildConfig.DEBUG);
        super.onCreate();
        SdkInitializer.getInstance().init();
        new LayoutSupportManager(this);

        // From Android P one WebView data directory cannot be shared by several processes, so each
        // process gets a suffix. The process name stays the same between launches, and so does the directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            /*
             * 从Android P开始，可以对每个WebViews进程设置不同的目录后缀。
             */
            String processSuffix = getProcessName();
            WebView.setDataDirectorySuffix(processSuffix);
        }
        ProcessInitializer.INSTANCE.init(this);
    }
}
