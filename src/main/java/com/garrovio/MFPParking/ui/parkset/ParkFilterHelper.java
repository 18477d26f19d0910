/*
 * Decides whether one park passes the filter options chosen in the park list. Each int selects an
 * option for one criterion, with 0 meaning no restriction. isParkVisible checks the criteria in a
 * fixed order and skips the rest once one of them rejects the park.
 */
package com.garrovio.MFPParking.ui.parkset;

import com.garrovio.MFPParking.model.ParkModel;

public class ParkFilterHelper {

	/**
	 * When true, every park is rejected before any other criterion is checked.
	 */
	private boolean blLuxian;
	private int car_cur;
	private int itype;
	private int ifee;
	private int payments;
	private int appointment;
	private int content;

	public ParkFilterHelper(boolean blLuxian, int car_cur, int itype, int ifee,
			int payments, int appointment, int content) {
		super();
		this.blLuxian = blLuxian;
		this.car_cur = car_cur;
		this.itype = itype;
		this.ifee = ifee;
		this.payments = payments;
		this.appointment = appointment;
		this.content = content;
	}

	public boolean isParkVisible(ParkModel park) {
		boolean isParkVisible = !blLuxian;
		// car_cur 当前筛选项
		if (isParkVisible) {
			// A value with no matching case leaves the result unchanged, so an unknown option acts
			// as no restriction; option 3 hides every park.
			switch (car_cur) {
			case 0:
				isParkVisible = true;
				break;
			case 1:
				// Writing the test as "1".equals means a null flag counts as not "1", so it fails
				// case 1.
				isParkVisible = "1".equals(park.getParkAppointflag());
				break;
			case 2:
				isParkVisible = "1".equals(park.getIs_stagger());
				break;
			case 3:
				isParkVisible = false;
				break;
			}
		}
		// itype 地点类型
		if (isParkVisible) {
			switch (itype) {
			case 0:
				isParkVisible = true;
				break;
			case 1:
				isParkVisible = "2".equals(park.getParkType());
				break;
			case 2:
				isParkVisible = "1".equals(park.getParkType());
				break;
			}
		}
		// ifee 是否收费
		if (isParkVisible) {
			switch (ifee) {
			case 0:
				isParkVisible = true;
				break;
			case 1:
				// Option 1 hides only parks with type "1" and subtype "4", and option 2 shows only
				// those. For example, a park of type "1" and subtype "4" with ifee 1 gives false,
				// and no later criterion is checked.
				isParkVisible = !("1".equals(park.getParkType()) && "4".equals(park.getParkSubtype()));
				break;
			case 2:
				isParkVisible = "1".equals(park.getParkType()) && "4".equals(park.getParkSubtype());
				break;
			}
		}
		// payments 缴费方式
		if (isParkVisible) {
			switch (payments) {
			case 0:
				isParkVisible = true;
				break;
			case 1:
				// In this criterion and the two after it, option 1 requires the field to be "1"
				// and option 2 requires it not to be, so a null field passes option 2.
				isParkVisible = "1".equals(park.getParkStatus());
				break;
			case 2:
				isParkVisible = !"1".equals(park.getParkStatus());
				break;
			}
		}
		// appointment 预约方式
		if (isParkVisible) {
			switch (appointment) {
			case 0:
				isParkVisible = true;
				break;
			case 1:
				isParkVisible = "1".equals(park.getParkAppointflag());
				break;
			case 2:
				isParkVisible = !"1".equals(park.getParkAppointflag());
				break;
			}
		}
		// content 内容
		if (isParkVisible) {
			switch (content) {
			case 0:
				isParkVisible = true;
				break;
			case 1:
				isParkVisible = "1".equals(park.getIs_stagger());
				break;
			case 2:
				isParkVisible = !"1".equals(park.getIs_stagger());
				break;
			}
		}
		return isParkVisible;
	}

}
