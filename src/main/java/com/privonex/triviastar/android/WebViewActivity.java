/*
 * Displays a banner advertisement full-screen in a WebView, loading the banner's extra1 as a URL
 * or else its extra2 as inline HTML, with JavaScript enabled. The cancel button starts hidden and
 * is revealed by the WebViewClient once loading finishes, and tapping it finishes the activity.
 * onResume reports a screen view to the application's analytics tracker.
 */
package com.privonex.triviastar.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.privonex.triviastar.Utilities.Consts;
import com.privonex.triviastar.Utilities.UnCaughtException;
import com.privonex.triviastar.Utilities.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewActivity extends Activity {
	WebView webView;
	private TSApplication app;
	int time;
	Timer timer;
	TextView txtTimer, txtTitle;
	ImageView cancel;
	/**
	 * Static, so the flag is shared by every instance; when false, onCreate loads nothing and
	 * never makes the cancel button visible.
	 */
	static Boolean isBanner = true;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installed before super.onCreate so failures during layout inflation and setup also reach
		// UnCaughtException; it becomes the process-wide default for threads without their own
		// handler.
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		app = (TSApplication)getApplication();
		app.currentActivity = this;
		
		webView = (WebView) findViewById(R.id.webView);

		cancel = (ImageView)findViewById(R.id.btnCancel);
		// INVISIBLE rather than GONE keeps the button's layout space reserved while it is hidden.
		cancel.setVisibility(View.INVISIBLE);
		
		txtTimer = (TextView)findViewById(R.id.txtTimer);
		txtTitle = (TextView)findViewById(R.id.txtWebViewTitle);
		
		//Enable javascript
		webView.getSettings().setJavaScriptEnabled(true);

		if(isBanner){
			//Use WebViewClient to handle loading webpages (or you will be redirected to default browser)
			webView.setWebViewClient(new WebViewClient(){
				
				@Override
				public void onPageFinished(WebView view, String url){
					// The close button appears only after the page finishes loading, and back is
					// disabled, so until then the user cannot leave. If both banner extras are
					// empty, nothing is loaded and the button shows at once.
					cancel.setVisibility(View.VISIBLE);
				}
			});
			txtTitle.setText(R.string.title_advertisement);
			// extra1 takes priority, so a banner with both fields set loads the URL and ignores
			// the HTML in extra2.
			if(!Utils.IsNullOrEmptyString(app.banner.extra1))
				webView.loadUrl(app.banner.extra1);
			else if(!Utils.IsNullOrEmptyString(app.banner.extra2))
				webView.loadDataWithBaseURL("", app.banner.extra2, "text/html", "UTF-8", "");
			else
				cancel.setVisibility(View.VISIBLE);
		}
		
		cancel.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// Back navigation is disabled; the screen is closed with the cancel button
	@Override
	public void onBackPressed() {
		return;
	}
	
	@Override
	protected void onResume() {
		Tracker t = app.getTracker();
		// The screen name stays set on the shared tracker, so when isBanner is false the hit
		// carries whatever name was last set elsewhere.
		if(isBanner)
			t.setScreenName(Consts.ANALYTIC_ADV_SCREEN);
		t.send(new HitBuilders.AppViewBuilder().build());
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void setTimer(){
		txtTimer.setText(String.valueOf(Consts.TIMER_AUTOCLOSE));
		time = Consts.TIMER_AUTOCLOSE;
		timer = new Timer();
		timer.scheduleAtFixedRate(new RemindTask(), 1000, 1000);
	}

	class RemindTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					time = time-1;
					txtTimer.setText(String.valueOf(Consts.TIMER_AUTOCLOSE));
					if(time==0){
						txtTimer.setText(String.valueOf(time));
						timer.cancel();
						if(WebViewActivity.this != null)
							finish();
					}else{
						txtTimer.setText(String.valueOf(time));
					}
				}
			});
		}
	}
}
