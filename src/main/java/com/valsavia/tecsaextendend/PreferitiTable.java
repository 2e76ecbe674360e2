/*
 * Names the Preferiti table and its columns; COLUMNS puts _id first, so Preferito sits at cursor
 * index 2.
 */
package com.valsavia.tecsaextendend;

import android.provider.BaseColumns;

public interface PreferitiTable extends BaseColumns {

	String TABLE_NAME ="Preferiti";
	String IDIMPIANTO="Impianto";
	String PREFERITO="Preferito";
	String DESCRIZIONE="Descrizione";
	String COMANDO = "Comando";
	
	
	String[] COLUMNS = new String[] {_ID,IDIMPIANTO,PREFERITO,DESCRIZIONE,COMANDO} ;
}
