/*
 * Pairs a parking lot's unique code with its score, both set together in the constructor and
 * changeable later through the setters.
 */
package com.garrovio.MFPParking.model;

/**
 *  发生变化的停车场分数信息模型
 */
public class ParkScoreChangedModel {

	private String parkCode;	// 停车场唯一编码
	private int parkScore;	// 停车场分数
	
	/**
	 * There is no no-argument constructor, so every instance starts with both a code and a score
	 * supplied by the caller.
	 */
	public ParkScoreChangedModel(String parkCode, int parkScore){
		this.parkCode = parkCode;	
		this.parkScore = parkScore;
	}
	
	
	public String getParkCode() {
		return parkCode;
	}
	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}
	public int getParkScore() {
		return parkScore;
	}
	public void setParkScore(int parkScore) {
		this.parkScore = parkScore;
	}
	
	
	
}
