/*
 * Plain message record of five strings, each with a getter and setter. date and type are free text
 * with no format or allowed-value check, and a new instance holds null in every field.
 */
package com.garrovio.MFPParking.model;

/**
 * 消息
 */
public class MessageModel {
	private String id;
	private String title;
	private String content;
	private String date;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
