/*
 * Application class whose only setup is MultiDexApplication's; onCreate adds nothing.
 */
package com.ralvirix.interactivo_v2;

import android.support.multidex.MultiDexApplication;

public class TimeLine extends MultiDexApplication {

	@Override
	public void onCreate() {
        super.onCreate();
	}
}
