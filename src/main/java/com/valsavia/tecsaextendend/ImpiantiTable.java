/*
 * Names the Impianti table and its columns for DatabaseHelper and lists the projection its queries
 * use.
 */
package com.valsavia.tecsaextendend;

import android.provider.BaseColumns;

public interface ImpiantiTable extends BaseColumns {
		String TABLE_NAME = "Impianti";
		String IDIMPIANTOMAIN = "Impianto";
		String TIPO = "Tipo";
		String DESCRIZIONE = "Descrizione";
		String NUMEROTEL = "Telefono";
		String SMSRISPOSTA = "SmsRisposta";
		String CODSEGRETO = "CodSegreto";
		String IDAREA = "IdArea";
		String NOMEAREA = "NomeArea";
		String IDINGRESSO = "IdIngresso";
		String NOMEINGRESSO = "NomeIngresso";
		String IDUSCITA = "IdUscita";
		String NOMEUSCITA = "NomeUscita";
		


		/**
		 * Order fixes cursor indexes, Tipo at 0 and Impianto at 1; _id is left out, so cursors
		 * built from this projection have no _id column.
		 */
		String[] COLUMNS = new String[] { TIPO,IDIMPIANTOMAIN,DESCRIZIONE, NUMEROTEL,
									SMSRISPOSTA, CODSEGRETO, IDAREA, NOMEAREA,
									IDINGRESSO, NOMEINGRESSO, IDUSCITA, NOMEUSCITA} ;
	}
