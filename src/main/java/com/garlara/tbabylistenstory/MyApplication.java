/*
 * Keeps a static handle to the application and, on Android 28 and later, gives each secondary
 * process its own WebView data directory. It starts the ad SDK at launch only when the "install"
 * preference flag "isFirst" is false. initAtsdk repeats the same setup through the stored instance
 * so it can be called later.
 */
package com.garlara.tbabylistenstory;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;

public class MyApplication extends MultiDexApplication {
    private static MyApplication app;
    private String TAG="MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // initAtsdk passes this instance to the SDK, so it must run only after this assignment.
        app = this;
        if (Build.VERSION.SDK_INT >= 28) {
            // getProcessName exists only from API 28, hence the version guard.
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                // From Android 28, processes may not share one WebView data directory, so each
                // non-main process gets a suffix named after it.
                WebView.setDataDirectorySuffix(processName);
            }
        }

        sContext = this;
        // A missing flag reads as true, so a first run skips SDK setup.
        if (!getSharedPreferences("install", Context.MODE_PRIVATE).getBoolean("isFirst", true)) {

            ATSDK.setNetworkLogDebug(false);
            //检查是否引入了广告api对应的库文件
            ATSDK.integrationChecking(getApplicationContext());
            TTATInitManager.getInstance().setIsOpenDirectDownload(false);
            //SDK初始化
            ATSDK.init(getApplicationContext(), "YOUR_APP_ID", "YOUR_APP_KEY");



        }else { Log.i(TAG,"第一次安装");}

    }

    public static MyApplication getApp() {
        return app;
    }


    private static Context sContext;

    public static void initAtsdk() {
        ATSDK.setNetworkLogDebug(false);
        //检查是否引入了广告api对应的库文件
        ATSDK.integrationChecking(app);
        TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        //SDK初始化
        ATSDK.init(app, "YOUR_APP_ID", "YOUR_APP_KEY");
    }


}
