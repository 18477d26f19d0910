/*
 * Column names for the Message table, which DatabaseHelper.onCreate builds with an autoincrement
 * id and with every other field, including the read flag and date, stored as text.
 */
package com.garrovio.MFPParking.db;

/**
 * 消息表
 * 
 * 
 */
public class TableMessage {

	public static final String TABLE_NAME = "Message";

	/** ID */
	public static final String ID = "id";

	/** 标题 */
	public static final String TITLE = "message_title";

	/** 消息内容 */
	public static final String CONTENT = "message_content";

	/** 消息类型  */
	public static final String TYPE = "message_type";
	
	/** 消息接收手机号*/
	public static final String PHONE = "message_phone";

	/** 是否已读  */
	public static final String READ = "message_read";
	
	/** 消息接收时间 */
	public static final String DATE = "message_date";


}
