/*
 * Shows a help page bundled in the app's assets inside a WebView and adds the numbers menu to the
 * options bar.
 */
package com.valsavia.tecsaextendend;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;

import com.valsavia.tecsaextended.R;

public class GuidaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guida);
		
		WebView webView = (WebView) findViewById(R.id.webView1);
		// The android_asset path reads from the APK's assets folder, so the page loads without a
		// network.
		webView.loadUrl("file:///android_asset/GuidaTecsaExtended2.htm");

	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.numbers, menu);
		return true;
	}

}
