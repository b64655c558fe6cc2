/*
 * An Application base that installs MultiDex in attachBaseContext and, in onCreate, stores itself
 * as the static instance before AppInitializer.init runs.
 */
package com.drabefen.common;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.drabefen.fastmeetingcloud.AppInitializer;

public class BaseApp extends Application {
	
	private static BaseApp instance;

	public static BaseApp getInstance(){
		return instance;
	}
	
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
        AppInitializer.init(this);
	}
}
