package com.dravador.cocosextension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The README's start: launches the game's activity under Robolectric, its log on standard output.
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		// Sends Robolectric's log, including the analytics stub's lines, to standard output.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(Cocos2dxExtendedActivity.class).setup();
	}
}
