/*
 * Builds an Alipay order request from the name, description, amount, caller-supplied param and
 * code plus the device IMEI, then starts an ICEThreadModel whose listener posts that list through
 * HttpTool.callToPost to a fixed server address.
 */
package com.garrovio.MFPParking.function;

import android.os.Handler;

import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.tool.HttpTool;

import java.util.ArrayList;
import java.util.List;

public class TransactionFunction {
	/**
	 * 支付宝支付
	 */
	public void getAlipayOrder(String name, String describe, float money,
			String param, String code, final Handler mHandler) {
		List<ICEParameterModel> p = new ArrayList<ICEParameterModel>();
		ICEParameterModel ip = new ICEParameterModel("order_name", name);
		ICEParameterModel ip1 = new ICEParameterModel("order_describe", describe);
		// money becomes text by float concatenation, so 12.5f is sent as "12.5" and 100f as
		// "100.0".
		ICEParameterModel ip2 = new ICEParameterModel("total_fee", money + "");
		ICEParameterModel ip3 = new ICEParameterModel("lbm_param", param);
		ICEParameterModel ip4 = new ICEParameterModel("lbm_code", code);
		// The IMEI is read here while the list is built, before the thread model starts.
		ICEParameterModel ip5 = new ICEParameterModel("imei", ICESystem.getImei());
		p.add(ip);
		p.add(ip1);
		p.add(ip2);
		p.add(ip3);
		p.add(ip4);
		p.add(ip5);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> p,
					Handler mHandler) {
				HttpTool
						.callToPost(
								"http://203.0.113.6:9098/ParkTransportServer/Park/AlipayService/AlipayApp",
								p);
			}
		});

		tm.startICEThread(p);
	}

	/**
	 * 微信支付
	 */
	public void paymentWxpay(String name, String describe, float money,
			String param, String code) {

	}
}
