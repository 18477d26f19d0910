/*
 * Each startICEThread call runs the listener's operation on a new thread. It passes the parameters
 * and the Handler given at construction, so the operation can post its results back itself.
 * setThreadListener must be called first; otherwise the new thread fails with a
 * NullPointerException.
 */
package com.ice.model;

import android.os.Handler;

import java.util.List;

/**
 * 后台线程模型:在新线程中执行监听的操作,结果由操作自己通过Handler发回
 */
public class ICEThreadModel {

	private Handler mHandler;
	private ThreadListener threadListener;

	public ICEThreadModel(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void setThreadListener(ThreadListener threadListener) {
		this.threadListener = threadListener;
	}

	/**
	 * 启动线程执行操作
	 */
	public void startICEThread(final List<ICEParameterModel> params) {
		new Thread() {
			@Override
			public void run() {
				threadListener.setRunOperation(params, mHandler);
			}
		}.start();
	}

	/**
	 * 线程操作监听
	 */
	public interface ThreadListener {
		void setRunOperation(List<ICEParameterModel> params, Handler mHandler);
	}
}
