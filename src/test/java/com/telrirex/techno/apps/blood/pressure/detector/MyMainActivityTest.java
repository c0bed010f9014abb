/*
 * Drives the scan screen under Robolectric: each test launches it through the package's launcher
 * intent, touches its thumb image and advances the main looper. Helpers read which sound Audio's
 * static player holds, the button caption and the screens started. The tests idle the looper clock
 * for 3200 ms to cover the scan, then poll for 4 s of wall time, expecting exactly one result
 * screen after a full hold or a late lift, and none after an early lift or after leaving.
 */
package com.telrirex.techno.apps.blood.pressure.detector;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Intent launch;
	private ActivityController<MyMainActivity> controller;
	private MyMainActivity activity;

	@Before
	public void openFromLauncher() {
		// Each raw sound is registered with the shadow player as lasting 600 ms with no
		// preparation delay, so the players that Audio creates for these sources have media info
		// to use.
		for (int sound : new int[] {R.raw.scan, R.raw.end_sound, R.raw.abborted_sound}) {
			ShadowMediaPlayer.addMediaInfo(sound(sound), new ShadowMediaPlayer.MediaInfo(600, 0));
		}
		// The launcher intent comes from the manifest, so the first test also checks that the
		// app's entry point is this screen.
		launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		controller = Robolectric.buildActivity(MyMainActivity.class, launch).setup();
		activity = controller.get();
	}

	private DataSource sound(int raw) {
		// This key must equal the source a player records for a raw resource id, or the
		// registration above and the equality check in assertPlaying would not match.
		return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw);
	}

	private void assertPlaying(int raw) {
		assertTrue(Audio.IsAudioPlaying());
		// Audio.player is the one static player, so its recorded source shows which of the three
		// sounds was started last.
		assertEquals(sound(raw), ((ShadowMediaPlayer) Shadow.extract(Audio.player)).getDataSource());
	}

	private void touch(int action) {
		long now = SystemClock.uptimeMillis();
		// The point 10,10 is taken as inside the thumb image, and the down and event times are
		// both now.
		activity.img_thumb.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0));
	}

	private String buttonText() {
		return activity.btn_result.getText().toString();
	}

	/** Lets the timer's ticks come in real time and gathers the screens started meanwhile. */
	private List<Intent> startedWithin(long millis) throws InterruptedException {
		List<Intent> started = new ArrayList<>();
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			// Sleeping lets real time pass, and idle then runs whatever main-looper work is due.
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
			// Every intent queued since the last round is drained, so a second start would raise
			// the count.
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
				started.add(next);
			}
		}
		return started;
	}

	@Test
	public void launcherOpensScanScreen() {
		assertEquals(MyMainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals("Waiting for your fingerprint to scan", buttonText());
	}

	@Test
	public void fullHoldOpensResultWithReadings() throws Exception {
		touch(MotionEvent.ACTION_DOWN);
		assertPlaying(R.raw.scan);
		assertEquals("Scaning...", buttonText());
		// Moving the looper clock 3.2 s ahead covers the scan before the real-time wait.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
		List<Intent> started = startedWithin(4000);
		assertEquals(1, started.size());
		Intent result = started.get(0);
		assertEquals(ResultFinalActivity.class.getName(), result.getComponent().getClassName());
		int systolic = result.getIntExtra("systolic", 0), diastolic = result.getIntExtra("diastolic", 0);
		// The readings must fall within 100–169 systolic and 75–109 diastolic; a missing extra
		// would read 0 and fail.
		assertTrue(systolic >= 100 && systolic <= 169 && diastolic >= 75 && diastolic <= 109);
		assertEquals("scanning complete", buttonText());
		assertPlaying(R.raw.end_sound);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void earlyLiftAbortsScan() throws Exception {
		touch(MotionEvent.ACTION_DOWN);
		touch(MotionEvent.ACTION_UP);
		assertEquals("Sorry fingerprint not detected", buttonText());
		assertPlaying(R.raw.abborted_sound);
		assertTrue(startedWithin(4000).isEmpty());
	}

	@Test
	public void liftAfterLineEndsOpensOneResult() throws Exception {
		touch(MotionEvent.ACTION_DOWN);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
		// A lift at this point does not abort the scan and does not add a second result screen.
		touch(MotionEvent.ACTION_UP);
		assertEquals(1, startedWithin(4000).size());
	}

	@Test
	public void backShowsAdThenLeaves() throws Exception {
		touch(MotionEvent.ACTION_DOWN);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// After the activity is destroyed, no pending tick may still start a result screen.
		controller.pause().stop().destroy();
		assertTrue(startedWithin(4000).isEmpty());
	}
}
