/*
 * Main screen with two buttons: Anagrafica starts AnagrActivity and Guida starts GuidaActivity.
 * Each uses an explicit Intent with no extras and waits for no result.
 */
package com.valsavia.tecsaextendend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valsavia.tecsaextended.R;

/**
 * Pagina principale: da qui si aprono l'Anagrafica e la Guida.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		Button btnAnag = (Button) findViewById(R.id.buttonAnag);
		btnAnag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The application context is enough here because the Intent only names the
				// activity class to start.
				Intent i = new Intent(getApplicationContext(), AnagrActivity.class);
				startActivity(i);
			}
		});
		
		Button btnGuida = (Button) findViewById(R.id.buttonGuide);
		btnGuida.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), GuidaActivity.class);
				startActivity(i);
			}
		});
	}

}
