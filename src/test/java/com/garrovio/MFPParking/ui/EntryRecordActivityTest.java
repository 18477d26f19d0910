package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.model.EntryRecordCarModel;
import com.garrovio.MFPParking.ui.park.ParkInfoActivity;
import com.ixralor.app.R;

/** The user's car inside a lot with the time and fee so far (87202013, 87202006), its details and its park. */
public class EntryRecordActivityTest extends JobTest {

	/**
	 * Throws ClassCastException if the view with this id is not a TextView.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void carInsideShowsTimeAndFeeSoFar() {
		login();
		EntryRecordActivity records = start(EntryRecordActivity.class);
		// The screen must send COME_IN_RECORD_BROADCAST as it starts, before its list has loaded.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> MainActivity.COME_IN_RECORD_BROADCAST.equals(i.getAction())));
		final ListView lv = (ListView) records.findViewById(R.id.lvEntryRecord);
		waitFor(() -> lv.getAdapter() != null);
		// Row 0 is built straight from the adapter, so no layout pass is needed.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("沪A12345", text(row, R.id.tvEntryRecordCarno));
		assertEquals("人民广场停车场", text(row, R.id.tvEntryRecordParkName));
		// seeded 95 minutes ago: 15 free minutes, then 15 yuan a started hour
		assertEquals("1小时35分钟", text(row, R.id.tvIntoTime));
		// 95 − 15 = 80 chargeable minutes, which start two hours, so 2 × 15 = 30.00.
		assertEquals("30.00", text(row, R.id.tvMoneyShould));

		row.findViewById(R.id.tvParkInfo).performClick();
		Intent park = started(records, ParkInfoActivity.class);
		assertEquals("310101000001", park.getStringExtra(ParkInfoActivity.TAG_PARK_CODE));

		EntryRecordCarModel car = (EntryRecordCarModel) lv.getAdapter().getItem(0);
		// The extras are built from the adapter's own item, so the details screen must show the
		// same values as the row.
		Intent details = new Intent(records, EntryRecordDetailsActivity.class).putExtra("park_name", car.getParkName())
				.putExtra("entry_time", car.getEntryTime()).putExtra("remain_time", car.getPark_time())
				.putExtra("amt", car.getParkamt());
		View d = start(EntryRecordDetailsActivity.class, details).getWindow().getDecorView();
		assertEquals("人民广场停车场", text(d, R.id.tvUn01));
		assertEquals("已停  1小时35分钟", text(d, R.id.tvEntryRecordRemainTime));
		assertEquals("30.00 元", text(d, R.id.tvEntryTimeAmt));
	}
}
