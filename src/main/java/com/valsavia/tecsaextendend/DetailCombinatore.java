/*
 * Lets the user rename the two outputs of one Combinatori entry. The entry number and description
 * arrive as intent extras, caricaListaUscite loads the USC rows into a two-line list, tapping a
 * line copies its text into the edit box and enables Save, and Save writes the text back and
 * reloads the list. Apostrophes are stored as the marker -apostrofo- and turned back when shown. A
 * separate button starts MainActivity.
 */
package com.valsavia.tecsaextendend;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valsavia.tecsaextended.R;

import java.util.ArrayList;

public class DetailCombinatore extends Activity {
	/**
	 * The caller must pass the comb number as a decimal string such as '1', because it is both
	 * parsed and concatenated below.
	 */
	public static final String KCOMBINATORE = "KCOMBINATORE";
	public static final String KDESCRCOMBINATORE = "KDESCRCOMBINATORE";
	
	private EditText etDescrizioneItem;
	private Button btnSalva;
	
	private DatabaseHelper databaseHelper;
	
	public String combRicevuto = "";
	public String descrCombRicevuto = "";
	
	/**
	 * 1-based output number of the tapped line (position + 1), used to build the key on save;
	 * selectedItem keeps the 0-based position for clearing the old highlight.
	 */
	private int selectedElementPosition;
	public int selectedItem =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_combinatore);
		
	
		Intent intent = getIntent();	
		combRicevuto = intent.getStringExtra(KCOMBINATORE);
		descrCombRicevuto = intent.getStringExtra(KDESCRCOMBINATORE);
		
	    
	    setTitle("Uscite " + descrCombRicevuto);
		
	    
	    databaseHelper = new DatabaseHelper(this);
		
		etDescrizioneItem = (EditText) findViewById(R.id.combDet_etDescrItem);
		btnSalva = (Button) findViewById(R.id.combDet_btnSave);
		// Save stays off until a line is tapped, so selectedElementPosition is set before the
		// first save.
		btnSalva.setEnabled(false);
		
	    btnSalva.setOnClickListener(new View.OnClickListener() {
	
			
			public void onClick(View v) {
				String comodo = etDescrizioneItem.getText().toString().replace("'", "-apostrofo-");
		 
				
				// Builds the key as text: comb '2' and output 1 give '21', the Impianto value
				// popolaCombinatori gave that output.
				databaseHelper.aggiornaUsciteCombinatore(Integer.parseInt(combRicevuto+selectedElementPosition), comodo);
				caricaListaUscite();
			}
		})
		;
  		
	    
		caricaListaUscite();
		
		
		// Implemento il pulsante MAIN
		Button btnPrefMain = (Button) findViewById(R.id.btn_detail_main);		
		  btnPrefMain.setOnClickListener(new View.OnClickListener() {
					
		  			public void onClick(View v) {
		  				 
		  				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		  				startActivity(intent);		
		  	}
		  });	 
		  
	}
	
	
	
	private void caricaListaUscite(){
		
		
		
		Cursor c;
		
		
		// Adds 3 because getUsciteCombinatore subtracts 3 again; comb '1' becomes 4 and selects
		// keys 11 and 12.
		c = databaseHelper.getUsciteCombinatore(Integer.parseInt(combRicevuto)+3);		
		// Two slots, one per output; a slot with no matching row stays an empty string, so the
		// list still shows two lines.
		String [] strItems= {"", ""};
		
		int x = 0;
		try {

			while (c.moveToNext()) {

				String comodo = c.getString(1);
				comodo = comodo.replace("-apostrofo-", "'");
				
				strItems[x]= comodo;
											
				x++;

			}

		} finally {
			try { c.close(); }
			catch (Exception e) { Log.e("ERROR", "ERROR IN CODE: " + e.toString()); }
		}
		
		int y;
		
		try {

			ListView lv = (ListView) findViewById(R.id.combDet_list);

			ArrayList<String> array_list = new ArrayList<String>();
			for (y=0;y<=1;y++) {
				array_list.add(strItems[y]);

			}

			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, array_list);  

			lv.setAdapter(arrayAdapter);

			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					lv.getChildAt(selectedItem).setBackgroundColor(Color.TRANSPARENT);
					
					view.setBackgroundColor(Color.rgb(51, 102, 204));
								
					
					
					// ArrayAdapter returns the position as the row id, so id serves as the list
					// index here.
					selectedItem=(int)id;
					view.setSelected(true);
					
					String you_clicked = (String)lv.getItemAtPosition((int) id);
					selectedElementPosition=(int)id+1;
					etDescrizioneItem.setText(you_clicked);
					btnSalva.setEnabled(true);
					etDescrizioneItem.setEnabled(true);
						
				}
			});    

		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE: " + e.toString());
		}
		
	}

}
