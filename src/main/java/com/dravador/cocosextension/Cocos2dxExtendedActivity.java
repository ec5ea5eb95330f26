/*
 * Keeps a static handle to the running activity so static callers reach it; onCreate builds the
 * engine view through the superclass, then sets that handle, the purchase handler and analytics.
 * The static getters depend on onCreate having run first.
 */
package com.dravador.cocosextension;

import android.os.Bundle;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Cocos2dxExtendedActivity extends Cocos2dxActivity {

	public static Cocos2dxExtendedActivity instance;
	// The game's native side calls buyItem on it.
	public static AmazonBilling amazonBilling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		amazonBilling = new AmazonBilling(new AmazonPurchasingObserver(this));
		Analitycs.init();
	}

	public static Cocos2dxExtendedActivity getInstance() {
		return instance;
	}

	public Cocos2dxGLSurfaceView gLView() {
		return mGLSurfaceView;
	}

	public static String getExternalAppDirName() {
		// Throws NullPointerException if onCreate has not yet run. The trailing separator lets
		// callers append a bare file name, as in "Referrer.dat".
		return instance.getExternalFilesDir(null).getAbsolutePath() + File.separator;
	}
}
