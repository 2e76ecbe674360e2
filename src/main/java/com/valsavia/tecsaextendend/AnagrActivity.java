/*
 * Shows and edits three alarm systems and two diallers on one screen. onCreate reads each slot
 * from DatabaseHelper into its fields. It then wires one button per slot that saves that slot's
 * fields and opens its detail screen, with the slot number and escaped name as extras. Apostrophes
 * are stored as "-apostrofo-" and turned back on loading, so saving and loading must use the same
 * marker.
 */
package com.valsavia.tecsaextendend;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.valsavia.tecsaextended.R;

public class AnagrActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anagr);		
		// One helper instance is captured by every click listener below, so all saves go through
		// the same object created here.
		final DatabaseHelper databaseHelper = new DatabaseHelper(this);
		final EditText etNomeImpianto1 = (EditText)findViewById(R.id.anagCentrale1);
		final EditText etNumeroCell1 = (EditText)findViewById(R.id.anagTel1);
		final EditText etPin1 = (EditText)findViewById(R.id.anagPin1);
		final ToggleButton tbSMSRisp1 = (ToggleButton)findViewById(R.id.anagSmsToggle1);
		final EditText etNomeImpianto2 = (EditText)findViewById(R.id.anagCentrale2);
		final EditText etNumeroCell2 = (EditText)findViewById(R.id.anagTel2);
		final EditText etPin2 = (EditText)findViewById(R.id.anagPin2);
		final ToggleButton tbSMSRisp2 = (ToggleButton)findViewById(R.id.anagSmsToggle2);
		final EditText etNomeImpianto3 = (EditText)findViewById(R.id.anagCentrale3);
		final EditText etNumeroCell3 = (EditText)findViewById(R.id.anagTel3);
		final EditText etPin3 = (EditText)findViewById(R.id.anagPin3);
		final ToggleButton tbSMSRisp3 = (ToggleButton)findViewById(R.id.anagSmsToggle3);	
		
		final EditText etNomeCombinatore1 = (EditText)findViewById(R.id.anagCombinatore1);
		final EditText etNumeroCombinatore1 = (EditText)findViewById(R.id.anagTelComb1);
		final EditText etNomeCombinatore2 = (EditText)findViewById(R.id.anagCombinatore2);
		final EditText etNumeroCombinatore2 = (EditText)findViewById(R.id.anagTelComb2);
		
		// Only the first SMS toggle gets extra bottom padding (5 px); the other two keep the
		// layout's padding.
		tbSMSRisp1.setPadding(0, 0, 0, 5);	
		
 		//Recupero i dati del primo impianto dal DB
		Cursor c;
		// The slot key is passed as a string ("1", "2", "3"), while the save calls below pass the
		// same slot as an int.
		c = databaseHelper.getMainImpianti("1");
		c.getCount();
		try {
			String comodo;

			// Each row overwrites the fields, so if several rows come back the last one wins. If
			// none come back, the fields keep their layout defaults.
			while (c.moveToNext()) 
			{
				//Leggo: Descrizione ; Telefono ; Pin ; Risposta SMS (N-Y)
				comodo = c.getString(2);
				// Reverses the save-time escaping, e.g. stored "Casa d-apostrofo-Anna" shows as
				// "Casa d'Anna".
				etNomeImpianto1.setText(comodo.replace("-apostrofo-", "'")); 
				
				etNumeroCell1.setText(c.getString(3));
				
				// The PIN is read from column 5 and the SMS flag from column 4, so the order of
				// reads differs from the order of the columns.
				etPin1.setText(c.getString(5));
				
      			comodo = c.getString(4);
      			// Only the exact string "Y" checks the toggle; "N", "y" or any other value
      			// unchecks it.
      			if (comodo.equals("Y"))
      				tbSMSRisp1.setChecked(true);
      			else
      				tbSMSRisp1.setChecked(false);
				
			}
		} finally {
			// Closing in finally releases the cursor even if a read or setText throws. The
			// variable is then reused for the next query.
			c.close();
		}
		
		
 		//Recupero i dati del secondo impianto dal DB
		c = databaseHelper.getMainImpianti("2");
		c.getCount();
		try {
			String comodo;

			while (c.moveToNext()) 
			{
				//Leggo: Descrizione ; Telefono ; Pin ; Risposta SMS (N-Y)
				comodo = c.getString(2);
				etNomeImpianto2.setText(comodo.replace("-apostrofo-", "'")); 
				
				etNumeroCell2.setText(c.getString(3));
				
				etPin2.setText(c.getString(5));
				
      			comodo = c.getString(4);
      			if (comodo.equals("Y"))
      				tbSMSRisp2.setChecked(true);
      			else
      				tbSMSRisp2.setChecked(false);
				
			}
		} finally {
			c.close();
		}
 		
 		
		//Recupero i dati del terzo impianto dal DB
		c = databaseHelper.getMainImpianti("3");
		c.getCount();
		try {
			String comodo;

			while (c.moveToNext()) 
			{
				//Leggo: Descrizione ; Telefono ; Pin ; Risposta SMS (N-Y)
				comodo = c.getString(2);
				etNomeImpianto3.setText(comodo.replace("-apostrofo-", "'")); 
				
				etNumeroCell3.setText(c.getString(3));
				
				etPin3.setText(c.getString(5));
				
      			comodo = c.getString(4);
      			if (comodo.equals("Y"))
      				tbSMSRisp3.setChecked(true);
      			else
      				tbSMSRisp3.setChecked(false);
				
			}
		} finally {
			c.close();
		}
		
		//Recupero i dati del primo combinatore dal DB
		c = databaseHelper.getMainCombinatori("1");
		// Dialler rows use column 1 for the name and column 2 for the phone number, unlike the
		// system rows above.
		c.getCount();
		try {
			String comodo;

			while (c.moveToNext()) 
			{
				comodo = c.getString(1);
				// Same unescaping as for the systems, so a name saved with an apostrophe shows it
				// again here.
				etNomeCombinatore1.setText(comodo.replace("-apostrofo-", "'")); 
				
				etNumeroCombinatore1.setText(c.getString(2));
			}
		} finally {
			c.close();
		}
		
		//Recupero i dati del secondo combinatore dal DB
		c = databaseHelper.getMainCombinatori("2");
		c.getCount();
		try {
			String comodo;

			while (c.moveToNext()) 
			{
				comodo = c.getString(1);
				etNomeCombinatore2.setText(comodo.replace("-apostrofo-", "'")); 
				
				etNumeroCombinatore2.setText(c.getString(2));
			}
		} finally {
			c.close();
		}
		
		
		Button btnPrefMain = (Button) findViewById(R.id.btn_main_page);
		// Only navigates back to MainActivity. Edits typed on this screen are not saved by this
		// button.
		btnPrefMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), MainActivity.class);
				startActivity(i);
				
			}
		});

		
		
		//OnClick Listener dell'impianto1
		Button btnImp1 = (Button) findViewById(R.id.anagNomi1);
		btnImp1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Maps the toggle to the stored "Y"/"N" flag that the loading code above reads
				// back.
				String comodoSMSRisp="N";
				//Verifica la risposta SMS
				if (tbSMSRisp1.isChecked())
					comodoSMSRisp="Y";
				
				
				//Effettua le insert/update che servono
				databaseHelper.aggiornaMainImpianto(1, etNomeImpianto1.getText().toString().replace("'", "-apostrofo-"), etNumeroCell1.getText().toString(), etPin1.getText().toString(), comodoSMSRisp);
					
				//A questo punto si può passare alla DetailImpianto
				Intent Intent_Info = new Intent(getApplicationContext(), DetailImpianto.class);
		        
		        // The slot number goes to the detail screen as the string extra "KCENTRALE",
		        // matching the string keys used when loading.
		        String parComodo =  "1";
				// The extra carries the escaped name, so "d'Anna" arrives as "d-apostrofo-Anna"
				// and the receiver sees the storage form.
				String parComodo3 = etNomeImpianto1.getText().toString().replace("'", "-apostrofo-");
				// The save call runs before startActivity, so the row for this slot is written
				// before the detail screen opens.
				Intent_Info.putExtra("KDESCRCENTRALE", parComodo3 );
				Intent_Info.putExtra("KCENTRALE", parComodo );
				
		        
		        startActivity(Intent_Info); 
				
				
				
			}
		});
		
		//OnClick Listener dell'impianto2
		Button btnImp2 = (Button) findViewById(R.id.anagNomi2);
		btnImp2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// Same save-then-open sequence as the first system, with slot 2 and the second set
				// of fields.
				String comodoSMSRisp="N";
				//Verifica la risposta SMS
				if (tbSMSRisp2.isChecked())
					comodoSMSRisp="Y";
				
				
				//Effettua le insert/update che servono
				databaseHelper.aggiornaMainImpianto(2, etNomeImpianto2.getText().toString().replace("'", "-apostrofo-"), etNumeroCell2.getText().toString(), etPin2.getText().toString(), comodoSMSRisp);
					
				//A questo punto si può passare alla DetailImpianto
				Intent Intent_Info = new Intent(getApplicationContext(), DetailImpianto.class);
		        
		        String parComodo =  "2";
				String parComodo3 = etNomeImpianto2.getText().toString().replace("'", "-apostrofo-");
				Intent_Info.putExtra("KDESCRCENTRALE", parComodo3 );
				Intent_Info.putExtra("KCENTRALE", parComodo );
				
		        
		        startActivity(Intent_Info); 
			}
		});
		
		
		//OnClick Listener dell'impianto3
		Button btnImp3 = (Button) findViewById(R.id.anagNomi3);
		btnImp3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
									
				// Same save-then-open sequence as the first system, with slot 3 and the third set
				// of fields.
				String comodoSMSRisp="N";
				//Verifica la risposta SMS
				if (tbSMSRisp3.isChecked())
					comodoSMSRisp="Y";
				
				
				//Effettua le insert/update che servono
				databaseHelper.aggiornaMainImpianto(3, etNomeImpianto3.getText().toString().replace("'", "-apostrofo-"), etNumeroCell3.getText().toString(), etPin3.getText().toString(), comodoSMSRisp);
					
				//A questo punto si può passare alla DetailImpianto
				Intent Intent_Info = new Intent(getApplicationContext(), DetailImpianto.class);
		        
		        String parComodo =  "3";
				String parComodo3 = etNomeImpianto3.getText().toString().replace("'", "-apostrofo-");
				Intent_Info.putExtra("KDESCRCENTRALE", parComodo3 );
				Intent_Info.putExtra("KCENTRALE", parComodo );
				
		        
		        startActivity(Intent_Info); 
			}
		});
		
		
		//OnClick Listener del combinatore1
		Button btnComb1 = (Button) findViewById(R.id.anagNomiComb1);
		// Diallers have no PIN or SMS flag, so only the name (escaped) and the phone number are
		// saved for slot 1.
		btnComb1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				
				//Effettua le insert/update che servono
				databaseHelper.aggiornaMainCombinatore(1, etNomeCombinatore1.getText().toString().replace("'", "-apostrofo-"), etNumeroCombinatore1.getText().toString());			
				
				//A questo punto si può passare alla DetailCombinatore
				Intent Intent_Info = new Intent(getApplicationContext(), DetailCombinatore.class);
		        
		        String parComodo =  "1";
				String parComodo3 = etNomeCombinatore1.getText().toString().replace("'", "-apostrofo-");
				// The dialler screen gets "KCOMBINATORE" for the slot and "KDESCRCOMBINATORE" for
				// the escaped name, which differ from the system keys.
				Intent_Info.putExtra("KCOMBINATORE", parComodo );
				Intent_Info.putExtra("KDESCRCOMBINATORE", parComodo3);				
		        
		        startActivity(Intent_Info); 
			}
		});
		
		
		//OnClick Listener del combinatore2
		Button btnComb2 = (Button) findViewById(R.id.anagNomiComb2);
		// Same as the first dialler button, but for slot 2 and the second pair of fields.
		btnComb2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				
				
				//Effettua le insert/update che servono
				databaseHelper.aggiornaMainCombinatore(2, etNomeCombinatore2.getText().toString().replace("'", "-apostrofo-"), etNumeroCombinatore2.getText().toString());			
				
				//A questo punto si può passare alla DetailCombinatore
				Intent Intent_Info = new Intent(getApplicationContext(), DetailCombinatore.class);
		       
		        String parComodo =  "2";
				String parComodo3 = etNomeCombinatore2.getText().toString().replace("'", "-apostrofo-");
				Intent_Info.putExtra("KCOMBINATORE", parComodo );
				Intent_Info.putExtra("KDESCRCOMBINATORE", parComodo3);				
		       
		       startActivity(Intent_Info); 
			}
		});

	}
	

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.anagr, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
