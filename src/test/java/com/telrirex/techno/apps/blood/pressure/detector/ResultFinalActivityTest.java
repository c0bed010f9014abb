/*
 * Opens the result screen with systolic and diastolic extras and checks its rating text and the
 * two shown values. Back is expected to start a new scan screen and finish this one.
 */
package com.telrirex.techno.apps.blood.pressure.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultFinalActivityTest {
	private ResultFinalActivity open(Intent intent) {
		return Robolectric.buildActivity(ResultFinalActivity.class, intent).setup().get();
	}

	private ResultFinalActivity rate(int systolic, int diastolic) {
		return open(new Intent().putExtra("systolic", systolic).putExtra("diastolic", diastolic));
	}

	private static void assertShown(ResultFinalActivity result, String rating, String systolic, String diastolic) {
		assertEquals(rating, result.txt_bpvalue.getText().toString());
		assertEquals(systolic, result.txt_systolic.getText().toString());
		assertEquals(diastolic, result.txt_diastolic.getText().toString());
	}

	@Test
	public void ratesReadings() {
		assertShown(rate(130, 85), "Normal", "130", "85");
		// A reading of 120 over 85 rates Unclear with both values blank, while 130 over 85 rates
		// Normal.
		assertShown(rate(120, 85), "Unclear", "", "");
		assertShown(rate(180, 100), "High", "180", "100");
		// With no extras, both readings default to 0 and rate Low.
		assertShown(open(new Intent()), "Low", "0", "0");
	}

	@Test
	public void backClosesAdAndOpensNewScan() {
		ResultFinalActivity result = rate(130, 85);
		result.onBackPressed();
		Intent next = shadowOf(result).getNextStartedActivity();
		assertEquals(MyMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(result.isFinishing());
	}
}
