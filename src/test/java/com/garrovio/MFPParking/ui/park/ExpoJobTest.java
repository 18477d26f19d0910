package com.garrovio.MFPParking.ui.park;

import org.junit.Before;

import com.amap.api.location.AMapLocationClient;
import com.garrovio.MFPParking.JobTest;

/** Base of the Expo edition's tests: the phone is at the Wuhan Expo garden's centre. */
public abstract class ExpoJobTest extends JobTest {

	@Before
	public void atTheExpo() {
		// Runs before each subclass test; a test that needs another place sets it again after
		// this.
		AMapLocationClient.setTestLocation(30.6252, 114.2212, "武汉市", "武汉园博园", "园博园");
	}
}
