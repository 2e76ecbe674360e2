/*
 * Shows one list at a time of the areas, inputs or outputs of the impianto whose number arrives in
 * the KCENTRALE extra, and renames the row the user taps. The three toggle buttons set
 * tipoElemento and call caricaLista, which fetches the matching cursor from DatabaseHelper and
 * rebuilds the adapter and idElementi in step. Tapping a row sets idElementoScelto, copies the row
 * text into the edit box and enables Salva. Salva writes the edited name through aggiornaDettaglio
 * with the same tipoElemento and then reloads the list. Apostrophes are stored as "-apostrofo-"
 * and turned back into "'" for the title and the rows.
 */
package com.valsavia.tecsaextendend;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.valsavia.tecsaextended.R;

import java.util.ArrayList;

/**
 * Lists the areas, inputs or outputs of one impianto and lets the user rename the selected one.
 * KCENTRALE is the impianto number as a string, "1" to "3".
 */
public class DetailImpianto extends ListActivity {
	/**
	 * Extra keys read in onCreate. The number is passed to every DatabaseHelper call, and the
	 * description is used only as the window title.
	 */
	public static final String KCENTRALE = "KCENTRALE";
	public static final String KDESCRCENTRALE = "KDESCRCENTRALE";
	
	private EditText etDescrizioneItem;
	private Button btnSalva;
	private ToggleButton tbAree;
	private ToggleButton tbIngressi;
	private ToggleButton tbUscite;
	
	private DatabaseHelper databaseHelper;
	
	public String centraleRicevuta = "";
	
	// Come tipoElemento di aggiornaDettaglio: 1 aree, 2 ingressi, 3 uscite
	public int tipoElemento = 1;
	// IdArea di ogni riga della lista, e quello dell'elemento scelto
	private ArrayList<Integer> idElementi = new ArrayList<Integer>();
	/**
	 * Set only by onListItemClick. Salva stays disabled until then, so a save never uses the
	 * initial 0.
	 */
	private int idElementoScelto;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_impianto);
		
		Intent intent = getIntent();
		centraleRicevuta = intent.getStringExtra(KCENTRALE);
		setTitle(intent.getStringExtra(KDESCRCENTRALE).replace("-apostrofo-", "'"));
		
		databaseHelper = new DatabaseHelper(this);
		
		etDescrizioneItem = (EditText) findViewById(R.id.editTextDescrItem);
		btnSalva = (Button) findViewById(R.id.btnSave1);
		// Salva is enabled only by a row pick, so aggiornaDettaglio always gets an id taken from
		// the list currently shown.
		btnSalva.setEnabled(false);
		
		tbAree = (ToggleButton) findViewById(R.id.toggleButtonAreeDet);
		tbIngressi = (ToggleButton) findViewById(R.id.toggleButtonIngrDet);
		tbUscite = (ToggleButton) findViewById(R.id.toggleButtonUscDet);
		// Lights the button that matches the initial tipoElemento of 1, so the first list shown is
		// the areas.
		tbAree.setChecked(true);
		
		// Un solo tasto acceso alla volta: quello premuto sceglie la lista
		View.OnClickListener sceltaLista = new View.OnClickListener() {
			
			public void onClick(View v) {
				// A ToggleButton flips its own state before its listener runs. Setting all three
				// here keeps exactly one lit, even when the lit one is clicked again.
				tbAree.setChecked(v == tbAree);
				tbIngressi.setChecked(v == tbIngressi);
				tbUscite.setChecked(v == tbUscite);
				if (v == tbAree)
					tipoElemento = 1;
				else if (v == tbIngressi)
					tipoElemento = 2;
				else
					tipoElemento = 3;
				// Drops the previous pick, because its IdArea belongs to the list being replaced.
				etDescrizioneItem.setText("");
				btnSalva.setEnabled(false);
				caricaLista();
			}
		};
		tbAree.setOnClickListener(sceltaLista);
		tbIngressi.setOnClickListener(sceltaLista);
		tbUscite.setOnClickListener(sceltaLista);
		
		btnSalva.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Encodes apostrophes before storing. idElementoScelto is kept after the save, so
				// Salva stays enabled for another edit of the same row.
				String comodo = etDescrizioneItem.getText().toString().replace("'", "-apostrofo-");
				databaseHelper.aggiornaDettaglio(centraleRicevuta, tipoElemento, idElementoScelto, comodo);
				caricaLista();
			}
		});
		
		caricaLista();
	}
	
	/**
	 * Any tipoElemento other than 1 or 2 reads the outputs. The cursor is closed in the finally
	 * block even if reading a row fails.
	 */
	private void caricaLista(){
		
		Cursor c;
		if (tipoElemento == 1)
			c = databaseHelper.getAree(centraleRicevuta);
		else if (tipoElemento == 2)
			c = databaseHelper.getIngressi(centraleRicevuta);
		else
			c = databaseHelper.getUscite(centraleRicevuta);
		
		ArrayList<String> array_list = new ArrayList<String>();
		// Cleared before refilling so that index i of idElementi is always the IdArea of list row
		// i, which onListItemClick relies on.
		idElementi.clear();
		try {
			// Colonne del cursore: 6 IdArea, 7 NomeArea
			while (c.moveToNext()) {
				idElementi.add(c.getInt(6));
				array_list.add(c.getString(7).replace("-apostrofo-", "'"));
			}
		} finally {
			c.close();
		}
		
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, array_list));
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The row text comes from the adapter already decoded, so saving it unchanged stores the
		// same encoded value again.
		idElementoScelto = idElementi.get(position);
		etDescrizioneItem.setText((String) l.getItemAtPosition(position));
		btnSalva.setEnabled(true);
	}

}
