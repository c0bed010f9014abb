package com.telrirex.techno.apps.blood.pressure.detector;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays the scan screen's raw sounds, one at a time. */
public class Audio {
	static MediaPlayer player;

	public static void playAudio(Context context, int rawResId) {
		// A finished player from the sound before is freed first.
		if (player != null) {
			player.release();
		}
		// create returns null where the sound can't be opened.
		player = MediaPlayer.create(context, rawResId);
		if (player != null) {
			player.start();
		}
	}

	public static boolean IsAudioPlaying() {
		return player != null && player.isPlaying();
	}

	public static void stopAudio() {
		player.stop();
		player.release();
		player = null;
	}
}
