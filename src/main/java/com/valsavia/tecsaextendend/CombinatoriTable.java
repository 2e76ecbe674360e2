/*
 * Names the Combinatori table and its columns. COLUMNS lists them in projection order, and
 * BaseColumns supplies the _ID column on top of these.
 */
package com.valsavia.tecsaextendend;

import android.provider.BaseColumns;

public interface CombinatoriTable extends BaseColumns {

	public static final String TABLE_NAME = "Combinatori";
	public static final String IDCOMBMAIN= "Impianto";
	public static final String DESCRIZIONE= "Descrizione";
	public static final String NUMEROTEL= "Telefono";
	public static final String TIPO= "Tipo";
	
	
	public static final String[] COLUMNS = { 
		IDCOMBMAIN,				//0
		DESCRIZIONE, 
		NUMEROTEL,
		TIPO
		};

}
