/*
 * Lets ICEApplication.exit close any listed activity through close().
 */
package com.ice.app;

/**
 * 界面管理接口(由ICEApplication统一管理)
 */
public interface ICEActivityManage {

	int getIndex();

	void setIndex(int index);

	boolean isRun();

	void restore();

	void close();
}
