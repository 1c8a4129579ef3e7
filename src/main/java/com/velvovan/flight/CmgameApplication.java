/*
 * Initializes the MiCommplatform SDK with the app id and key when the application process starts,
 * which happens before any activity such as AppActivity calls miLogin or miAppExit.
 */
package com.velvovan.flight;

import android.app.Application;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		
		MiAppInfo appInfo = new MiAppInfo();
		
		appInfo.setAppId("YOUR_MI_APP_ID");
		appInfo.setAppKey("YOUR_MI_APP_KEY");
		MiCommplatform.Init(this, appInfo);
	}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
