/*
 * Shows a fingerprint-scan sequence while the user holds the thumb image and, if the scan
 * completes, sends random blood pressure numbers to ResultFinalActivity. A press starts the
 * animations and a timer whose ticks run on the main thread through the Handler. The third tick
 * ends the scan if the finger is still down, and an early lift aborts it. Both paths call
 * hasEnded, and the flags finger_lift, timer_done and animation_end carry state between the touch
 * handler and the ticks.
 */
package com.telrirex.techno.apps.blood.pressure.detector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MyMainActivity extends Activity implements Animation.AnimationListener {
	ImageView img_thumb;
	ImageView img_line,img_secondline;
	ImageView img_thumbBlink;

	Button btn_result;
	Animation animSequential,animSequential1;
	Animation animBlink;
	boolean touched = false,animation_end=false;
	int counter=0;
	TimerTask mTimerTask = null;
	int nCounter;
	SoundPool soundPool;
	Vibrator viberate;
	MediaPlayer player;
	RelativeLayout relative;
	/**
	 * finger_lift marks a lift before the third tick, and timer_done marks a third tick with the
	 * finger still down; each side reads the other's flag so the one that comes first does the
	 * ending work and the other skips it.
	 */
	boolean finger_lift=false,timer_done=false;
	/**
	 * One Timer thread serves the whole activity, and each press schedules a fresh task on it. It
	 * ends with the activity, together with any tick already posted.
	 */
	Timer t = new Timer();
	Handler handler = new Handler();
	public static String package_name;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private InterstitialAd interstitialAd;
	
	boolean share_ads=false;
	int finger_ads_counter=0;			
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity_main);
		
		// Defining the package name
		
		package_name = getApplicationContext().getPackageName();
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		
		
		
		requestNewInterstitial();
		
		AdView adView = findViewById(R.id.adView);
		AdRequest banner_adRequest = new AdRequest.Builder().build();
		adView.loadAd(banner_adRequest);
		
		
		img_thumb = findViewById(R.id.image_view1);
		img_line = findViewById(R.id.image_line);
		img_thumbBlink = findViewById(R.id.img_thumbblink);

		img_thumbBlink.setVisibility(View.GONE);
		
		btn_result = findViewById(R.id.btn_result);
		animSequential = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sequential);
		animSequential1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.sequential1);
		
		btn_result.setText("Waiting for your fingerprint to scan");
		
		
		animSequential.setAnimationListener(this);
		animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
	
		animBlink.setAnimationListener(this);
		
		// Returning true claims the whole gesture, which is what lets the ACTION_UP of the same
		// press reach this listener.
		img_thumb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, final MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					CheckMediaPlayer();
					finger_ads_counter++;
					
					img_line.startAnimation(animSequential);
					img_line.setImageResource(R.drawable.line);
					img_thumbBlink.setVisibility(View.VISIBLE);
					img_thumbBlink.startAnimation(animBlink);
					btn_result.setText("Scaning...");
					img_line.setVisibility(View.VISIBLE);
					// Timer task
					doTimerTask();
					
					Audio.playAudio(MyMainActivity.this, R.raw.scan);
			
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					img_thumbBlink.clearAnimation();
					img_thumbBlink.setVisibility(View.GONE);
					img_line.setVisibility(View.GONE);
					// While the third tick has not fired, the lift asks hasEnded itself; if the
					// line animation has already finished, this launches ResultFinalActivity and
					// finishes the activity.
					if(!timer_done)
					{
						finger_lift=true;
						hasEnded();
						CheckMediaPlayer();

						Audio.playAudio(MyMainActivity.this, R.raw.end_sound);
					}
					
					if (animation_end) {
						// finger_lift stays set, so the third tick still to come does nothing.
						timer_done = false;
						Log.d("TAG", "animation ended");
						
					} else {

						
						// A lift before the line animation finished aborts the press: flags are
						// cleared for the next press, the pending task is cancelled so no third
						// tick runs, and the failure text and sound follow.
						finger_lift=false;
						timer_done = false;
						stopTask();
						CheckMediaPlayer();
						btn_result.setText("Sorry fingerprint not detected");
						btn_result.setTextColor(Color.WHITE);

						Audio.playAudio(MyMainActivity.this, R.raw.abborted_sound);
					
						animSequential.cancel();
					}

				}
				return true;
			}
		});

		// Listen to visual ads events
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				
				requestNewInterstitial();
				finish();
				
			}
		});

		
		
		
		
	}

	@Override
	protected void onDestroy() {
		t.cancel();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation != null) {
			animSequential.reset();
			animBlink.reset();
		}
		img_line.setImageResource(R.drawable.trnprnt_line);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/** Result Activity calling method **/
	public boolean hasEnded() {
		// The outcome depends only on the sequential line animation, not on the timer, so a lift
		// after it ends also yields a result.
		animation_end = animSequential.hasEnded();

		if (animation_end) {
			btn_result.setText("scanning complete");
			counter += 1;

			// Generating random numbers
			int Systolic = new Random().nextInt(70) + 100;
			// With the line above, systolic ranges from 100 to 169 (nextInt(70)+100) and diastolic
			// from 75 to 109, so a draw of 130 and 85 is shown as Normal.
			int Diastolic = new Random().nextInt(35) + 75;

			Log.d("TAG", "Systolic:" + Systolic + " Diastolic:" + Diastolic);

			// Calling result method
			showResult(Systolic, Diastolic);

			 
		}
		return animation_end;
	}

	/** Random number result method **/
	public void showResult(int Systolic, int Diastolic) {
		Log.d("TAG", "me called");

		Intent result = new Intent(this, ResultFinalActivity.class);
		result.putExtra("systolic", Systolic);
		result.putExtra("diastolic", Diastolic);
		startActivity(result);
		finish();
	}

	/** Timer Task Method **/
	public void doTimerTask() {

		nCounter = 0;
		mTimerTask = new TimerTask() {

			public void run() {

				// TimerTask.run executes on the Timer thread, so each tick is posted to the
				// Handler and runs on the main thread, where the views and flags are used.
				handler.post(new Runnable() {

					public void run() {

						nCounter++;
						Log.d("TAG", "count:" + nCounter);
						
						// With a 500 ms delay and a 1300 ms period, the third tick lands about 500
						// + 2 × 1300 = 3100 ms after the press.
						if(nCounter == 3)
						{
							nCounter = 0;
							mTimerTask.cancel();
							// The finger is still down, so the scan completed on time; timer_done
							// tells the later lift to skip its own ending.
							if(!finger_lift)
							{
							timer_done = true;
							
							
							CheckMediaPlayer();

							Audio.playAudio(MyMainActivity.this, R.raw.end_sound);
							hasEnded();
							}
							else
							{
								// A lift came first and already did the ending work, so this tick
								// only clears both flags for the next press.
								finger_lift=false;
								timer_done= false;
							}
							
						}

					}

				});

			}

			
		};
		t.schedule(mTimerTask, 500, 1300);
	}

	/** Timer Task stop method **/
	public void stopTask() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}

	}

	public void CheckMediaPlayer(){
		if(Audio.IsAudioPlaying()){
			Audio.stopAudio();
		}
	}
	
	/** Back button method **/
    @Override
    public void onBackPressed() {
    	// With an interstitial loaded, back shows it instead of leaving, and its close handler
    	// finishes the activity; otherwise back behaves as usual, and audio is stopped in either
    	// case.
    	if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
          } else {
            super.onBackPressed();
          }
        
        CheckMediaPlayer();
    }
}
