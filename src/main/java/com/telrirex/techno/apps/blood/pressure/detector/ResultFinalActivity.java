/*
 * Shows the systolic and diastolic values passed in by MyMainActivity and labels them Normal,
 * Unclear, Low or High. Back, or closing the interstitial it may show, starts a new MyMainActivity
 * and finishes this screen.
 */
package com.telrirex.techno.apps.blood.pressure.detector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ResultFinalActivity extends Activity {
	TextView txt_bpvalue;
	TextView txt_systolic;
	TextView txt_diastolic;
	public static String package_name;
	
	int systolic;
	int diastolic;
	AdRequest adRequest;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private InterstitialAd interstitialAd;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID);
		requestNewInterstitial();
		
		txt_bpvalue = findViewById(R.id.textViewbloodpressurevalue);
		txt_systolic = findViewById(R.id.textViewsysvalue);
		txt_diastolic = findViewById(R.id.textViewdiavalue);
    	
    	
    	package_name = getApplicationContext().getPackageName();
		Bundle extra = getIntent().getExtras();
	
		 
		 // Without extras, or without a key, a value stays 0, and 0/0 falls into the Low branch.
		 if (extra != null) {
			 
			 systolic = extra.getInt("systolic");
			 diastolic = extra.getInt("diastolic");
		 }
	
		 // Normal needs both values strictly inside their bounds, so 130/85 is Normal while 120/85
		 // misses at the lower edge.
		 if(systolic > 120 && systolic <140 && diastolic > 80 && diastolic <90 )
	    	{
			
	    		  txt_bpvalue.setText("Normal");
				  txt_systolic.setText("" + systolic);
				  txt_diastolic.setText("" + diastolic);
	    	}
	    	
	    	else if(systolic <= 140 && diastolic <=90 )
	    	{
	    		// Within 140/90 but not Normal, 120/85 or 140/90 count as Unclear and leave the
	    		// number views unchanged, while 110/85 is Low. Anything above either bound, such
	    		// as 150/85 or 130/95, is High.
	    		if(systolic >=120 && diastolic >= 80)
	    		{
	    			  txt_bpvalue.setText("Unclear");
				}
	    		else
	    		{
	    		
	    			  txt_bpvalue.setText("Low");
	    			  txt_systolic.setText("" + systolic);
	   				  txt_diastolic.setText("" + diastolic);
	    		}
	    	}
	    	else
	    	{
	    		
	    		  txt_bpvalue.setText("High");
	    		  txt_systolic.setText("" + systolic);
   				  txt_diastolic.setText("" + diastolic);

	    	}
		 
		 
		 interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					
					Intent myIntent = new Intent(ResultFinalActivity.this,	MyMainActivity.class);
					startActivity(myIntent);
					finish();
					
					
				}
			});

	
    }
	
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	      
    @Override
    public void onBackPressed() {
    			
				// If no interstitial has loaded yet, back goes straight to MyMainActivity;
				// otherwise the ad's close handler does the same.
				if (interstitialAd != null && interstitialAd.isLoaded()) {
		            interstitialAd.show();
		          } else {
		            
		Intent myIntent = new Intent(ResultFinalActivity.this,	MyMainActivity.class);
		startActivity(myIntent);
		ResultFinalActivity.this.finish();
		
		          }
		
    }
}
