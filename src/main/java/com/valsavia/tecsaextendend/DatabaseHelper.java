/*
 * Manages the SQLite file dbTecsa.db, schema version 2, with three tables: Preferiti, Impianti
 * (rows told apart by Tipo IMP, AREA, USC or INGR) and Combinatori (Tipo COMB or USC). onCreate
 * builds Preferiti and Impianti and seeds both through popolaDettagliImpianti, then creates and
 * seeds Combinatori through updateToVersion2; an upgrade from version 1 runs only that last step.
 * Activities read rows through the get* queries, which return open cursors for the caller to
 * close, and change names and settings through the aggiorna* updates. The *_bis, popola* and
 * elimina* methods reset or rebuild tables on a database that already exists.
 */
package com.valsavia.tecsaextendend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.MessageFormat;

/**
 * Each method opens the database through SQLiteOpenHelper itself, so the first call in a process
 * may run onCreate or onUpgrade before the method's own statement.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "dbTecsa.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade with
     * the older number; onUpgrade has a step only for 1.
     */
    private static final int SCHEMA_VERSION = 2;
	
    
	public DatabaseHelper(Context context){
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}
	
	
	public Cursor getImpianti() {
		// Returns the IMP rows ordered by Impianto; after seeding that is three rows, Impianto 1
		// to 3.
		SQLiteDatabase db = getReadableDatabase();
			
		return db.query(ImpiantiTable.TABLE_NAME,
				ImpiantiTable.COLUMNS, 
				ImpiantiTable.TIPO + "='IMP'" , 
				null, 
				null, 
				null, 
				ImpiantiTable.IDIMPIANTOMAIN);
	}
	
	/* ritorna la lista di aree dell'impianto (numImp) selezionato */
	public Cursor getAree(String numImp) {
		// Binds numImp as text against Impianto and returns its AREA rows sorted by IdArea; seeded
		// data gives 8 rows, names in NomeArea.
		SQLiteDatabase db = getReadableDatabase();
		return db.query(ImpiantiTable.TABLE_NAME,
				ImpiantiTable.COLUMNS, 
				ImpiantiTable.IDIMPIANTOMAIN + "=? and " + ImpiantiTable.TIPO + "='AREA'" , 
				new String[] { numImp }, 
				null, 
				null, 
				ImpiantiTable.IDAREA);
	}

	/*
		Ritorna la lista di uscite dell'impianto (numimp) selezionato
	*/
	public Cursor getUscite(String numImp) {
		// USC rows keep the output number in IdArea and its name in NomeArea, the same columns
		// areas use, as popolaDettagliImpianti writes them; seeded data gives 40 rows.
		SQLiteDatabase db = getReadableDatabase();
				
		return db.query(ImpiantiTable.TABLE_NAME,
				ImpiantiTable.COLUMNS, 
				ImpiantiTable.IDIMPIANTOMAIN + "=? and " + ImpiantiTable.TIPO + "='USC'" , 
				new String[] { numImp }, 
				null, 
				null, 
				ImpiantiTable.IDAREA);
	}
	public Cursor getIngressi(String numImp) {
		// Same pattern for INGR rows, 96 per Impianto after seeding, numbered through IdArea.
		SQLiteDatabase db = getReadableDatabase();
				
		return db.query(ImpiantiTable.TABLE_NAME,
				ImpiantiTable.COLUMNS, 
				ImpiantiTable.IDIMPIANTOMAIN + "=? and " + ImpiantiTable.TIPO + "='INGR'" , 
				new String[] { numImp }, 
				null, 
				null, 
				ImpiantiTable.IDAREA);
	}	
	/**
	 * Takes the database as a parameter because onCreate calls it, and inside onCreate the
	 * helper's own getWritableDatabase cannot be called again.
	 */
	public void popolaDettagliImpianti(SQLiteDatabase db){
		
		int i,x;
		ContentValues values;
		
		/*	Inserisco i 16 oggetti di tipo PREFERITO 
								table: Preferiti*/
    	db.execSQL("delete from Preferiti");
    	
		// Writes Preferito 1 to 16; the NOT NULL columns get '---' or empty strings instead of
		// null, since a null there would make the insert fail.
		for (i=1;i<=16;i++){

			values = new ContentValues();
	        values.put(PreferitiTable.PREFERITO, Integer.toString(i));
	        values.put(PreferitiTable.DESCRIZIONE, "---");
	        values.put(PreferitiTable.COMANDO, "");
	        values.put(PreferitiTable.IDIMPIANTO, "");
	        db.insert(PreferitiTable.TABLE_NAME, null, values);
		}
		
		
		
		// Emptying first keeps a rerun from duplicating rows; the loop then writes 145 rows per
		// Impianto (1 + 8 + 40 + 96), 435 in all.
		db.execSQL("delete from Impianti");
		// codice tecsa 3 centrali, ognuna con 8 aree, 40 uscite, 96 ingressi
		for(x=1; x<=3; x++){
			/*
			 *  	CELLE DI TIPO IMP (max 3) >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
			 * 								USA DESCRIZIONE PER L'INSERIMENTO DEL NOME
			 * 								TABLE: Impianti */
			values = new ContentValues();
			values.put(ImpiantiTable.TIPO, "IMP");
			// x is put as an int, but Impianto is a TEXT column, so SQLite stores '1' to '3',
			// which is what the string arguments bound by getAree and the other lookups compare
			// against.
			values.put(ImpiantiTable.IDIMPIANTOMAIN, x);
			values.put(ImpiantiTable.DESCRIZIONE, "Centrale " + Integer.toString(x) + " AYTOS");
			values.put(ImpiantiTable.NUMEROTEL, "");
			values.put(ImpiantiTable.CODSEGRETO, "");
			// 'Y' is written to every seeded row; aggiornaMainImpianto is the only shown method
			// that later changes it, on IMP rows.
			values.put(ImpiantiTable.SMSRISPOSTA, "Y");
			db.insert(ImpiantiTable.TABLE_NAME, null, values);
			
			/*
			 *       CELLE DI TIPO AREA (max 8)  >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
			 * 					USA IDAREA E NOMEAREA
			 * 					TABLE: Impianti */
			for(i=1; i<=8; i++){
		
				values = new ContentValues();
				values.put(ImpiantiTable.TIPO, "AREA");
				values.put(ImpiantiTable.IDIMPIANTOMAIN, x);
				values.put(ImpiantiTable.DESCRIZIONE, "Centrale " + Integer.toString(x));
				values.put(ImpiantiTable.NUMEROTEL, "");
				values.put(ImpiantiTable.CODSEGRETO, "");
				values.put(ImpiantiTable.SMSRISPOSTA, "Y");
				// IdArea is an INT column, so sorting by it in getAree orders 1 to 8 numerically
				// rather than as text.
				values.put(ImpiantiTable.IDAREA, i);
				values.put(ImpiantiTable.NOMEAREA, "Area " + Integer.toString(i));
				db.insert(ImpiantiTable.TABLE_NAME, null, values);
			}
			
			
			/*
			 *       CELLE DI TIPO USC (max 40) >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
			 * 					USA IDAREA E NOMEAREA
			 * 					TABLE: Impianti */
			for(i=1; i<=40; i++){
		
				values = new ContentValues();
				values.put(ImpiantiTable.TIPO, "USC");
				values.put(ImpiantiTable.IDIMPIANTOMAIN, x);
				values.put(ImpiantiTable.DESCRIZIONE, "Centrale " + Integer.toString(x));
				values.put(ImpiantiTable.NUMEROTEL, "");
				values.put(ImpiantiTable.CODSEGRETO, "");
				values.put(ImpiantiTable.SMSRISPOSTA, "Y");
				// Outputs reuse IdArea and NomeArea; IdUscita and NomeUscita stay null, and
				// getUscite and aggiornaDettaglio match and rename through IdArea and NomeArea.
				values.put(ImpiantiTable.IDAREA, i);
				values.put(ImpiantiTable.NOMEAREA, "Uscita " + Integer.toString(i));
				db.insert(ImpiantiTable.TABLE_NAME, null, values);
			}
			
			/*
			 *       CELLE DI TIPO INGR (max 96) >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
			 * 					USA IDAREA E NOMEAREA
			 * 					TABLE: Impianti */
			for(i=1; i<=96; i++){
		
				values = new ContentValues();
				values.put(ImpiantiTable.TIPO, "INGR");
				values.put(ImpiantiTable.IDIMPIANTOMAIN, x);
				values.put(ImpiantiTable.DESCRIZIONE, "Centrale " + Integer.toString(x));
				values.put(ImpiantiTable.NUMEROTEL, "");
				values.put(ImpiantiTable.CODSEGRETO, "");
				values.put(ImpiantiTable.SMSRISPOSTA, "Y");
				// Inputs likewise go into IdArea and NomeArea, leaving IdIngresso and NomeIngresso
				// null.
				values.put(ImpiantiTable.IDAREA, i);
				values.put(ImpiantiTable.NOMEAREA, "Ingresso " + Integer.toString(i));
				db.insert(ImpiantiTable.TABLE_NAME, null, values);
			}

			
		}
		
	}
	
	/***
	 * Ripopola la tabella combinatori
	 */
	public void popolaCombinatori_bis(){
		// Reseeds Combinatori on the helper's own database; the table must already exist, since
		// popolaCombinatori only deletes and inserts.
		SQLiteDatabase db = this.getWritableDatabase();
		popolaCombinatori(db);
	}
	/**
	 * For comb 1 and 2 writes one COMB row keyed by comb, then two USC rows whose key joins the
	 * digits of comb and output, so comb 2 output 1 becomes Impianto 21. getUsciteCombinatore's
	 * range filter and DetailCombinatore's save both rely on this key, which stays unambiguous
	 * only while both numbers are single digits.
	 */
	public void popolaCombinatori(SQLiteDatabase db){
		int comb, uscita;
		ContentValues values;
		// svuoto la tabella COMBINATORI e la popolo ex-novo
		db.execSQL("delete from Combinatori");
		
		for (comb = 1; comb<=2; comb++)
		{
		// cella main combinatore
		values = new ContentValues();
	    // The COMB row gets no Telefono, so it is null until aggiornaMainCombinatore sets it.
	    values.put("Impianto", comb);
		values.put("Descrizione", "MIKROS/DUOS (" + Integer.toString(comb) + ")");
		values.put("Tipo", "COMB");
		db.insert("Combinatori", null, values);
		
		// uscite, l'Impianto dell'uscita è formato dall'ID del combinatore + id uscita
		for (uscita = 1; uscita<=2; uscita++)
		{
			values = new ContentValues();
			
			values.put("Tipo", "USC");
			values.put("Impianto", Integer.valueOf("" + comb + uscita));
			values.put("Descrizione", "Uscita " + Integer.toString(uscita));
			values.put("Telefono", "");
			
			db.insert("Combinatori", null, values);
		}
		}			// COMBINATORI ------FINE----------------
		
	}
	
	public Cursor getMainImpianti(String idImpianto) {
		// Returns the single IMP row of one Impianto, matching the string argument against the
		// text-stored number.
		SQLiteDatabase db = getReadableDatabase();
		
		return db.query(ImpiantiTable.TABLE_NAME,
				ImpiantiTable.COLUMNS, 
				ImpiantiTable.IDIMPIANTOMAIN + "=? and " + ImpiantiTable.TIPO + "='IMP'" , 
				new String[] { idImpianto }, 
				null, 
				null, 
				ImpiantiTable.IDIMPIANTOMAIN);

		
	}
	/**
	 * The four new values are bound as arguments, while the int idImpianto is written straight
	 * into the SQL text; only the IMP row of that Impianto changes.
	 */
	public void aggiornaMainImpianto(int idImpianto, String nomeImp, String telImp, String codSegreto, String smsRisp) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("update Impianti set "	+ ImpiantiTable.DESCRIZIONE + " = ?, " +
											ImpiantiTable.NUMEROTEL + " = ?, " + ImpiantiTable.CODSEGRETO + " = ?, " +
											ImpiantiTable.SMSRISPOSTA + " = ?  where Tipo='IMP' and Impianto=" + idImpianto,
											new Object[] { nomeImp, telImp, codSegreto, smsRisp });
	
	}
	/**
	 * Leaves Impianti with just three IMP rows and no AREA, USC or INGR rows, unlike
	 * popolaDettagliImpianti, so getAree, getUscite and getIngressi then return empty cursors.
	 */
	public void popolaDBImpianti(){
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.execSQL("delete from Impianti");
		
		ContentValues valuesCentrale = new ContentValues();
		valuesCentrale.put(ImpiantiTable.TIPO, "IMP");
		valuesCentrale.put(ImpiantiTable.IDIMPIANTOMAIN, "1");
		valuesCentrale.put(ImpiantiTable.DESCRIZIONE, "Centrale 1");
		valuesCentrale.put(ImpiantiTable.NUMEROTEL, "");
		valuesCentrale.put(ImpiantiTable.CODSEGRETO, "");
		valuesCentrale.put(ImpiantiTable.SMSRISPOSTA, "Y");
		db.insert(ImpiantiTable.TABLE_NAME, null, valuesCentrale);
		
		valuesCentrale = new ContentValues();
		valuesCentrale.put(ImpiantiTable.TIPO, "IMP");
		valuesCentrale.put(ImpiantiTable.IDIMPIANTOMAIN, "2");
		valuesCentrale.put(ImpiantiTable.DESCRIZIONE, "Centrale 2");
		valuesCentrale.put(ImpiantiTable.NUMEROTEL, "");
		valuesCentrale.put(ImpiantiTable.CODSEGRETO, "");
		valuesCentrale.put(ImpiantiTable.SMSRISPOSTA, "Y");
		db.insert(ImpiantiTable.TABLE_NAME, null, valuesCentrale);
		
		valuesCentrale = new ContentValues();
		valuesCentrale.put(ImpiantiTable.TIPO, "IMP");
		valuesCentrale.put(ImpiantiTable.IDIMPIANTOMAIN, "3");
		valuesCentrale.put(ImpiantiTable.DESCRIZIONE, "Centrale 3");
		valuesCentrale.put(ImpiantiTable.NUMEROTEL, "");
		valuesCentrale.put(ImpiantiTable.CODSEGRETO, "");
		valuesCentrale.put(ImpiantiTable.SMSRISPOSTA, "Y");
		db.insert(ImpiantiTable.TABLE_NAME, null, valuesCentrale);
		
		}
	
	
	
	/**
	 * Runs once, when dbTecsa.db does not yet exist, on the database SQLiteOpenHelper is creating;
	 * everything here must use that db argument.
	 */
	@Override
	public void onCreate(SQLiteDatabase db){
		
		int vex;
		
		/* TABELLA DEI PREFERITI */
		String sqlPREFERITI = "CREATE TABLE {0} ("
				+ "{1} INTEGER PRIMARY KEY AUTOINCREMENT, "
	            + "{2} TEXT NOT NULL,"
	            + "{3} INT NOT NULL, "
	            + "{4} TEXT NOT NULL,"
				+ "{5} TEXT NOT NULL);";

		// MessageFormat fills the {n} slots with the names; the templates contain no apostrophe,
		// which MessageFormat would read as a quote.
		String createPreferiti = MessageFormat.format(sqlPREFERITI, PreferitiTable.TABLE_NAME,
																    PreferitiTable._ID,
																    PreferitiTable.IDIMPIANTO,
																    PreferitiTable.PREFERITO,
																    PreferitiTable.DESCRIZIONE,
																    PreferitiTable.COMANDO);
		db.execSQL(createPreferiti);
		/***************************
		 * 
		 * TABELLA IMPIANTI
		 * 
		 **************************/

			
			
			/**
			 *  

			 * *************** IDIMPIANTOMAIN + TIPO +  ID AREA/USCITA/INGRESSO
			 * Impianto = 1   TIPO IMP  --------- dati relativi all'impianto
			 * Impianto = 1   TIPO AREA  IDAREA = 1 --------- dati relativi all'area 1 imp 1
			 * .
			 * Impianto = 1   TIPO AREA  IDAREA = N (max 8) --------- dati relativi all'area 8 imp 1
			 * .

			 * Impianto = 1   TIPO USC IDAREA = 1 --------- dati relativi all'uscita 1
			 * .
			 * Impianto = 1   TIPO USC IDAREA = N (max 40) --------- dati relativi all'uscita 40
			 * .

			 * Impianto = 1   TIPO INGR IDAREA = 1 --------- dati relativi all'ingresso 1
			 * .
			 * Impianto = 1   TIPO INGR IDAREA = N (max 96) --------- dati relativi all'ingresso 96
			 * .
			 * .*	
			 * .*	
			 * Impianto = 3   TIPO IMP  --------- dati relativi all'impianto

			 * Impianto = 3   TIPO AREA  IDAREA = 1 --------- dati relativi all'area 1 imp 3
			 * .
			 * Impianto = 3   TIPO AREA  IDAREA = N (max 8) --------- dati relativi all'area 8 imp 3
			 * .

			 * Impianto = 3   TIPO USC IDAREA = 1 --------- dati relativi all'uscita 1
			 * .
			 * Impianto = 3   TIPO USC IDAREA = N (max 40) --------- dati relativi all'uscita 40
			 * .

			 * Impianto = 3   TIPO INGR IDAREA = 1 --------- dati relativi all'ingresso 1
			 * .
			 * Impianto = 3   TIPO INGR IDAREA = N (max 96) --------- dati relativi all'ingresso 96

			 * .
			 *******************************************/
			

		String sqlIMPIANTI = "CREATE TABLE IF NOT EXISTS {0} ("
				+ "{1} INTEGER PRIMARY KEY AUTOINCREMENT, "
	            + "{2} TEXT,"
	            + "{3} TEXT,"
	            + "{4} TEXT,"
				+ "{5} TEXT,"
	            + "{6} TEXT,"
	            + "{7} TEXT,"
				+ "{8} INT,"
	            + "{9} TEXT,"
	            + "{10} INT,"
				+ "{11} TEXT,"
	            + "{12} INT,"
	            + "{13} TEXT)"
				
				+ ";";

		// Argument order must match the {1} to {13} slots: IdArea, IdIngresso and IdUscita have to
		// land in the INT slots {8}, {10} and {12}.
		String createImpianti = MessageFormat.format(sqlIMPIANTI, ImpiantiTable.TABLE_NAME,
																    ImpiantiTable._ID,
																    ImpiantiTable.TIPO,
																    ImpiantiTable.IDIMPIANTOMAIN,
																    ImpiantiTable.DESCRIZIONE,
																    ImpiantiTable.NUMEROTEL,
																    ImpiantiTable.SMSRISPOSTA,
																    ImpiantiTable.CODSEGRETO,
																    ImpiantiTable.IDAREA,
																    ImpiantiTable.NOMEAREA,
																    ImpiantiTable.IDINGRESSO,
																    ImpiantiTable.NOMEINGRESSO,
																    ImpiantiTable.IDUSCITA,
																    ImpiantiTable.NOMEUSCITA
															    	);
		
		
		// The body runs once, with vex = 0: Impianti is created, Preferiti and Impianti are
		// seeded, then Combinatori is created and seeded; each table must exist before its seeding
		// step deletes from it.
		for (vex = 0; vex<=0; vex++){
			
			
			
			
			db.execSQL(createImpianti);
			popolaDettagliImpianti(db);
		    updateToVersion2(db);
		}
		
	}
	
	
	/**
	 * Crea la tabella combinatori e completa la tabella preferiti
	 */
	public void updateToVersion2_bis(){
		
		// Creates Combinatori if absent, without rows, then decides on Preferiti by its row count:
		// 10 rows get Preferito 11 to 16 appended, 0 rows get 16 new rows, and any other count is
		// left unchanged.
		SQLiteDatabase db = this.getWritableDatabase();
		int i;
		ContentValues values;
		
		String sqlCombinatori = "CREATE TABLE IF NOT EXISTS {0} ("
				+ "{1} INTEGER PRIMARY KEY AUTOINCREMENT, "
	            + "{2} TEXT,"
	            + "{3} TEXT,"
	            + "{4} TEXT,"
				+ "{5} TEXT);";

		String createCombinatori = MessageFormat.format(sqlCombinatori, "Combinatori",
																    "_id",
																    "Impianto",
																    "Descrizione",
																    "Telefono",
																    "Tipo");
			

		db.execSQL(createCombinatori);
		
		Cursor c = this.getPreferiti();
		//verifico se la tabella preferiti e' vuota
		if (c.getCount()!=0){
			if (c.getCount() == 10){ // tabella preferiti con 10 elementi: aggiungo i preferiti da 11 a 16
				for (i=11;i<=16;i++){

					values = new ContentValues();
					values.put(PreferitiTable.PREFERITO, Integer.toString(i));
					values.put(PreferitiTable.DESCRIZIONE, "---");
					values.put(PreferitiTable.COMANDO, "");
					values.put(PreferitiTable.IDIMPIANTO, "");
					db.insert(PreferitiTable.TABLE_NAME, null, values);
					}
				}
		
		}
		else {
			// la tabella preferiti e' vuota
			db.execSQL("delete from Preferiti");
			for (i=1;i<=16;i++){
				// These rows carry the fixed Impianto string shown and 'Non impostato', unlike the
				// empty string and '---' that popolaDettagliImpianti writes.
				inserisciPreferito(db, "idimpiantooo", Integer.toString(i), "Non impostato", "");
			}
		}
		c.close();
	
	}
	public void dropCombinatori(){
		// After the drop every Combinatori query and update throws until updateToVersion2_bis
		// recreates the table and popolaCombinatori_bis refills it.
		SQLiteDatabase db = this.getWritableDatabase();
		String sqDrop = "DROP TABLE IF EXISTS 'Combinatori'";
		db.execSQL(sqDrop);
	}
	/**
	 * Shared by onCreate and onUpgrade from version 1; IF NOT EXISTS keeps an existing table, but
	 * popolaCombinatori then deletes its rows, so edited descriptions and phone numbers are lost.
	 */
	private void updateToVersion2(SQLiteDatabase db) {
		
		String sqlCombinatori = "CREATE TABLE IF NOT EXISTS {0} ("
				+ "{1} INTEGER PRIMARY KEY AUTOINCREMENT, "
	            + "{2} TEXT,"
	            + "{3} TEXT,"
	            + "{4} TEXT,"
				+ "{5} TEXT);";

		String createCombinatori = MessageFormat.format(sqlCombinatori, "Combinatori",
																    "_id",
																    "Impianto",
																    "Descrizione",
																    "Telefono",
																    "Tipo");
			

		db.execSQL(createCombinatori);
		popolaCombinatori(db);
	}
	/**
	 * All four values must be non-null because the Preferiti columns are declared NOT NULL.
	 */
	private void inserisciPreferito(SQLiteDatabase dbW, String IDIMPIANTO, String PREF, String DESCR, String COMMAND){
		
		ContentValues values = new ContentValues();
		values.put(PreferitiTable.IDIMPIANTO, IDIMPIANTO);
		values.put(PreferitiTable.PREFERITO, PREF);
		values.put(PreferitiTable.DESCRIZIONE, DESCR);
		values.put(PreferitiTable.COMANDO, COMMAND);
		
		dbW.insert(PreferitiTable.TABLE_NAME, null, values);
		
	}
	
	/**
	 * In all three cases the name goes into NomeArea and the row is found by IdArea, Impianto and
	 * Tipo, mirroring how popolaDettagliImpianti stores them; a tipoElemento other than 1, 2 or 3
	 * changes nothing. Example: ("2", 3, 5, name) renames output 5 of Impianto 2.
	 */
	public void aggiornaDettaglio(String idImpianto, int tipoElemento, int idElemento, String nomeElemento) {
		SQLiteDatabase db = this.getWritableDatabase();
		/*
			tipoElemento:
					1 -> aggiorno nome area
					2 -> aggiorno ingresso
					3 -> aggiorno uscita
			 */
		
		if (tipoElemento == 1){
			db.execSQL("update Impianti set "
					+ ImpiantiTable.NOMEAREA + " = ? where " + ImpiantiTable.IDAREA + "=" + Integer.toString(idElemento) 
					+ " and " + ImpiantiTable.IDIMPIANTOMAIN + "=? and " + ImpiantiTable.TIPO + "='AREA'",
					new Object[] { nomeElemento, idImpianto });
				}
		if (tipoElemento == 2){
			db.execSQL("update Impianti set "
					+ ImpiantiTable.NOMEAREA + " = ? where " + ImpiantiTable.IDAREA + "=" + Integer.toString(idElemento) 
					+ " and " + ImpiantiTable.IDIMPIANTOMAIN + "=? and " + ImpiantiTable.TIPO + "='INGR'",
					new Object[] { nomeElemento, idImpianto });
				}
		if (tipoElemento == 3){
			db.execSQL("update Impianti set "
					+ ImpiantiTable.NOMEAREA + " = ? where " + ImpiantiTable.IDAREA + "=" + Integer.toString(idElemento) 
					+ " and " + ImpiantiTable.IDIMPIANTOMAIN + "=? and " + ImpiantiTable.TIPO + "='USC'",
					new Object[] { nomeElemento, idImpianto });
				}
		}
	
	/**
	 * Matches on the Preferito number, not _id, so slot N is found again after a reseed; if no row
	 * has that number, the update touches nothing and no row is added.
	 */
	public void aggiornaPreferito(int preferito, String idImpianto, String descComando, String comando) {
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.execSQL("update Preferiti set "
				+ PreferitiTable.DESCRIZIONE + " = ?, " + PreferitiTable.IDIMPIANTO + " = ?, "
				+ PreferitiTable.COMANDO + " = ? where " + PreferitiTable.PREFERITO + "=" + Integer.toString(preferito),
				new Object[] { descComando, idImpianto, comando });
			}
	
	public void eliminaPreferitiTUTTI() {
		// Leaves Preferiti empty, so a later aggiornaPreferitiTUTTI or updateToVersion2_bis sees a
		// count of 0 and inserts 16 new rows.
		SQLiteDatabase dbW = this.getWritableDatabase();
	
		dbW.execSQL("delete from Preferiti");
	

		}
	/**
	 * With rows present it updates slots 1 to 16 in place, setting Impianto to '-1' and a numbered
	 * description, e.g. slot 3 becomes 'Non impostato 3'; rows above 16 are kept and missing slot
	 * numbers are not recreated.
	 */
	public void aggiornaPreferitiTUTTI() {
		// riporta la tabella preferiti a 16 voci non impostate

		
		
		SQLiteDatabase dbW = this.getWritableDatabase();
		
		Cursor c = this.getPreferiti();
		//verifico se la tabella preferiti e' vuota
		if (c.getCount()==0){
			// la tabella preferiti e' vuota
			dbW.execSQL("delete from Preferiti");
			for (int i=1;i<=16;i++){
				inserisciPreferito(dbW, "idimpiantooo", Integer.toString(i), "Non impostato", "");
			}
		}
		else {
			for (int i=1;i<=16;i++){
			aggiornaPreferito(i,"-1", "Non impostato " + Integer.toString(i) , "");
		}
		}
		c.close();
		
	

		}	
	
	
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		
		// Only an upgrade from 1 does anything: it adds and seeds Combinatori while Preferiti and
		// Impianti keep their rows; any other oldVersion leaves the database as it is.
		switch(oldVersion){
		
		case 1:
			updateToVersion2(db);
			break;
			
				
			}
		
	}
	
	
public Cursor getPreferiti() {
		
		// Returns every Preferiti row, _id first, sorted by Preferito; that column has INT
		// affinity, so slot 10 sorts after 9. Callers use its count to choose between inserting
		// and updating.
		SQLiteDatabase db = getReadableDatabase();
		
		
		
		return db.query(PreferitiTable.TABLE_NAME,
												PreferitiTable.COLUMNS, 
												null, 
												null, 
												null, 
												null, 
												PreferitiTable.PREFERITO);
		
		
	}	
	/*
	 * COMBINATORI
	 * 
	 */
	public Cursor getMainCombinatori(String idCombinatore) {
		// Returns the COMB row whose Impianto equals the given text, e.g. '1'; the Tipo test
		// excludes USC rows whose keys start with the same digit.
		SQLiteDatabase db = getReadableDatabase();		
		return db.query("Combinatori",
				CombinatoriTable.COLUMNS, 
				"Impianto=? AND Tipo='COMB'" , 
				new String[] { idCombinatore }, 
				null, 
				null, 
				"Impianto");
	}
	/**
	 * The WHERE has no Tipo test, yet it reaches only the COMB row, because output keys are two
	 * digits (11, 12, 21, 22) and never equal 1 or 2.
	 */
	public void aggiornaMainCombinatore(int idComb, String nomeComb, String telComb) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("update Combinatori set Descrizione = ?, " +
											"Telefono = ?  where Impianto=" + idComb,
											new Object[] { nomeComb, telComb }
											);
	}
	public Cursor getCombinatori() {
		
		// Lists the COMB rows, two after seeding, ordered by Impianto.
		SQLiteDatabase db = getReadableDatabase();
		return db.query("Combinatori",
												CombinatoriTable.COLUMNS, 
												"Tipo='COMB'" , 
												null, 
												null, 
												null, 
												"Impianto");
		
		
	}
	/**
	 * Expects the comb number plus 3, as DetailCombinatore passes it, and subtracts 3 again:
	 * idComb 4 gives Impianto > 10 and < 19, selecting keys 11 and 12.
	 */
	public Cursor getUsciteCombinatore(int idComb) {
		SQLiteDatabase db = getReadableDatabase();
				
		return db.query("Combinatori",
				CombinatoriTable.COLUMNS, 
				"Impianto> " +   (idComb-3)*10 + " AND Impianto< " + ((idComb-3)*10+9) + " AND Tipo='USC'" , 
				null, 
				null, 
				null, 
				"Impianto");
	}
	
	/**
	 * idUscita is the joined key, e.g. 21 for comb 2 output 1; the Tipo test keeps it from
	 * matching a COMB row.
	 */
	public void aggiornaUsciteCombinatore(int idUscita, String descrUscita) {
		SQLiteDatabase db = getWritableDatabase();
		
		
		db.execSQL("update Combinatori set Descrizione = ? where "
				+ "Impianto = " + idUscita + " and Tipo='USC'",
				new Object[] { descrUscita });
	
	}
	
	
}
