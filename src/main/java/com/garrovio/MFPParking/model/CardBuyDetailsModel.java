/*
 * Plain holder for a card purchase record whose twelve fields are all strings, so amounts, month
 * values and dates are kept as text and never parsed here. It can be built empty and filled
 * through setters, or filled at once by the eleven-argument constructor.
 */
package com.garrovio.MFPParking.model;

public class CardBuyDetailsModel {
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public CardBuyDetailsModel() {
	}

	/**
	 * Assigns each argument to the field of the same name; cf_date is not among the arguments and
	 * stays null until setCf_date is called.
	 */
	public CardBuyDetailsModel(String car_id, String amount_type,
			String fees_roleid, String role_name, String month_value,
			String up_time, String amount_num, String start_date,
			String end_date, String card_type, String card_num) {
		super();
		this.car_id = car_id;
		this.amount_type = amount_type;
		this.fees_roleid = fees_roleid;
		this.role_name = role_name;
		this.month_value = month_value;
		this.up_time = up_time;
		this.amount_num = amount_num;
		this.start_date = start_date;
		this.end_date = end_date;
		this.card_type = card_type;
		this.card_num = card_num;
	}

	private String car_id;
	private String amount_type;
	private String fees_roleid;
	private String role_name;
	private String month_value;
	private String up_time;
	private String amount_num;
	private String start_date;
	private String end_date;
	/**
	 * The only field set outside the constructor, through setCf_date, and read only through
	 * getCf_date.
	 */
	private String cf_date;
	private String card_type;
	private String card_num;

	@Override
	public String toString() {
		// Lists eleven of the twelve fields; cf_date does not appear, so its value must be read
		// through getCf_date.
		return "CardBuyDetailsModel [car_id=" + car_id + ", amount_type="
				+ amount_type + ", fees_roleid=" + fees_roleid + ", role_name="
				+ role_name + ", month_value=" + month_value + ", up_time="
				+ up_time + ", amount_num=" + amount_num + ", start_date="
				+ start_date + ", end_date=" + end_date + ", card_type="
				+ card_type + ", card_num=" + card_num + "]";
	}

	public String getCar_id() {
		return car_id;
	}

	/**
	 * Like every setter here, stores the string as given with no trimming, format check or null
	 * check.
	 */
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getAmount_type() {
		return amount_type;
	}

	public void setAmount_type(String amount_type) {
		this.amount_type = amount_type;
	}

	public String getFees_roleid() {
		return fees_roleid;
	}

	public void setFees_roleid(String fees_roleid) {
		this.fees_roleid = fees_roleid;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getMonth_value() {
		return month_value;
	}

	public void setMonth_value(String month_value) {
		this.month_value = month_value;
	}

	public String getUp_time() {
		return up_time;
	}

	public void setUp_time(String up_time) {
		this.up_time = up_time;
	}

	public String getAmount_num() {
		return amount_num;
	}

	public void setAmount_num(String amount_num) {
		this.amount_num = amount_num;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard_num() {
		return card_num;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public String getCf_date() {
		return cf_date;
	}

	public void setCf_date(String cf_date) {
		this.cf_date = cf_date;
	}

}
