/*
 * Empty activity with no behaviour beyond BaseActivity's.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;

@SuppressLint("HandlerLeak")
public class BuyVipActivity1 extends BaseActivity {

}
