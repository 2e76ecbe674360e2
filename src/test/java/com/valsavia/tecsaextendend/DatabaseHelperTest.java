/*
 * Checks DatabaseHelper under Robolectric, starting each test from the database the helper creates
 * on a new install. The tests cover the rows a new install holds, the upgrade from version 1, and
 * which rows each update, empty and refill method touches. Values are read back through the
 * helper's own getters, which pins down their cursor column positions. Raw counts on the tables
 * confirm that nothing else changed.
 */
package com.valsavia.tecsaextendend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	/**
	 * SQLiteOpenHelper creates or upgrades the database on the first call that opens it, not in
	 * this constructor.
	 */
	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/** One column of every row of the cursor, which it closes. */
	private static List<String> column(Cursor c, int i) {
		// getString is used for every column, so integer columns such as IdArea come back as "1",
		// "2" and so on, which is why numbers builds strings.
		List<String> values = new ArrayList<String>();
		try {
			while (c.moveToNext())
				values.add(c.getString(i));
		} finally {
			c.close();
		}
		return values;
	}

	/**
	 * Decimal strings from one bound to the other, both included; for example numbers(1, 3) gives
	 * "1", "2", "3".
	 */
	private static List<String> numbers(int from, int to) {
		List<String> values = new ArrayList<String>();
		for (int i = from; i <= to; i++)
			values.add(Integer.toString(i));
		return values;
	}

	/**
	 * The selection's ? placeholders are filled from args in order, and a null selection counts
	 * every row.
	 */
	private long count(String table, String selection, String... args) {
		return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table, selection, args);
	}

	@Test
	public void newInstallFillsAllTables() {
		assertEquals(numbers(1, 16), column(db.getPreferiti(), 2));

		// 3 impianto rows plus 3 × (8 areas + 40 outputs + 96 inputs) = 3 + 432 = 435.
		assertEquals(435, count("Impianti", null));
		assertEquals(Arrays.asList("IMP", "IMP", "IMP"), column(db.getImpianti(), 0));
		assertEquals(numbers(1, 3), column(db.getImpianti(), 1));
		for (String imp : numbers(1, 3)) {
			assertEquals(1, count("Impianti", "Impianto=? and Tipo=?", imp, "IMP"));
			assertEquals(numbers(1, 8), column(db.getAree(imp), 6));
			assertEquals(numbers(1, 40), column(db.getUscite(imp), 6));
			assertEquals(numbers(1, 96), column(db.getIngressi(imp), 6));
		}
		// Index 95 is the last of the 96 inputs of impianto 3.
		assertEquals("Ingresso 96", column(db.getIngressi("3"), 7).get(95));

		// Six rows in total: the two combinators from getCombinatori, plus two outputs each for
		// getUsciteCombinatore(4) and (5).
		assertEquals(6, count("Combinatori", null));
		assertEquals(Arrays.asList("1", "2"), column(db.getCombinatori(), 0));
		assertEquals(Arrays.asList("11", "12"), column(db.getUsciteCombinatore(4), 0));
		assertEquals(Arrays.asList("21", "22"), column(db.getUsciteCombinatore(5), 0));
	}

	@Test
	public void upgradeFromVersion1AddsCombinatoriOnly() {
		// Stores a favourite and an area name before the upgrade, so the test can show both
		// survive it.
		db.aggiornaPreferito(3, "1", "Apri", "CMD");
		db.aggiornaDettaglio("1", 1, 2, "Giardino");
		// With Combinatori dropped, only an upgrade that recreates it can make the later reads
		// succeed.
		db.dropCombinatori();
		SQLiteDatabase sql = db.getWritableDatabase();

		// An upgrade from version 2 to 3 does not recreate Combinatori; only starting from version
		// 1 does.
		db.onUpgrade(sql, 2, 3);
		assertEquals(0, count("sqlite_master", "name=?", "Combinatori"));

		// The stored version is forced back to 1 and the helper is closed, so the next open sees
		// an older version and runs onUpgrade from 1.
		sql.setVersion(1);
		db.close();
		DatabaseHelper upgraded = new DatabaseHelper(RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("MIKROS/DUOS (1)", "MIKROS/DUOS (2)"), column(upgraded.getCombinatori(), 1));
		assertEquals(6, count("Combinatori", null));
		// Index 2 is favourite 3, which was set to "Apri" before the upgrade.
		assertEquals("Apri", column(upgraded.getPreferiti(), 3).get(2));
		assertEquals(16, count("Preferiti", null));
		assertEquals("Giardino", column(upgraded.getAree("1"), 7).get(1));
		assertEquals(435, count("Impianti", null));
	}

	@Test
	public void favouritesAreUpdatedEmptiedAndRefilled() {
		db.aggiornaPreferito(5, "2", "Apri cancello", "#123");
		// Favourite 17 does not exist, so this call matches no row and adds none; the count stays
		// at 16 and the 15 untouched rows keep "---".
		db.aggiornaPreferito(17, "2", "Nessuno", "#0");
		assertEquals(16, count("Preferiti", null));
		assertEquals(1, count("Preferiti", "Preferito=? and Descrizione=? and Impianto=? and Comando=?", "5", "Apri cancello", "2", "#123"));
		assertEquals(15, count("Preferiti", "Descrizione=?", "---"));

		// With all 16 rows present, the reset sets Impianto to -1 everywhere. After the table is
		// emptied, the same call inserts favourites 1 to 16 with Descrizione "Non impostato".
		db.aggiornaPreferitiTUTTI();
		assertEquals("Non impostato 16", column(db.getPreferiti(), 3).get(15));
		assertEquals(16, count("Preferiti", "Impianto=?", "-1"));

		db.eliminaPreferitiTUTTI();
		assertEquals(0, count("Preferiti", null));
		db.aggiornaPreferitiTUTTI();
		assertEquals(numbers(1, 16), column(db.getPreferiti(), 2));
		assertEquals(16, count("Preferiti", "Descrizione=?", "Non impostato"));
	}

	@Test
	public void updateToVersion2BisCompletesOnlyEmptyOrTenFavourites() {
		SQLiteDatabase sql = db.getWritableDatabase();
		// Exactly 10 favourites left makes the update add 11 to 16. With 12 left it adds nothing,
		// and with none left it refills all 16.
		sql.delete("Preferiti", "Preferito > ?", new String[] { "10" });
		db.updateToVersion2_bis();
		assertEquals(numbers(1, 16), column(db.getPreferiti(), 2));

		sql.delete("Preferiti", "Preferito > ?", new String[] { "12" });
		db.updateToVersion2_bis();
		assertEquals(12, count("Preferiti", null));

		db.eliminaPreferitiTUTTI();
		db.updateToVersion2_bis();
		assertEquals(numbers(1, 16), column(db.getPreferiti(), 2));
		assertEquals(6, count("Combinatori", null));
	}

	@Test
	public void plantUpdatesTouchOnlyTheirRow() {
		// Only the row of impianto 2 changes; the other two keep their "Centrale N AYTOS"
		// descriptions.
		db.aggiornaMainImpianto(2, "Casa", "333", "1234", "N");
		assertEquals(Arrays.asList("Centrale 1 AYTOS", "Casa", "Centrale 3 AYTOS"), column(db.getImpianti(), 2));
		assertEquals(1, count("Impianti", "Descrizione=? or Telefono=?", "Casa", "333"));
		assertEquals(1, count("Impianti", "Impianto=? and Tipo=? and Telefono=? and CodSegreto=? and SmsRisposta=?",
				"2", "IMP", "333", "1234", "N"));

		// Types 1, 2 and 3 rename area, input and output 3 of impianto 2. Type 4 matches no list,
		// so "Nulla" is never written.
		db.aggiornaDettaglio("2", 1, 3, "Cucina");
		db.aggiornaDettaglio("2", 2, 3, "Porta");
		db.aggiornaDettaglio("2", 3, 3, "Sirena");
		db.aggiornaDettaglio("2", 4, 3, "Nulla");
		assertEquals("Cucina", column(db.getAree("2"), 7).get(2));
		assertEquals("Porta", column(db.getIngressi("2"), 7).get(2));
		assertEquals("Sirena", column(db.getUscite("2"), 7).get(2));
		assertEquals(3, count("Impianti", "NomeArea in (?, ?, ?)", "Cucina", "Porta", "Sirena"));
		assertEquals(0, count("Impianti", "NomeArea=?", "Nulla"));

		// popolaDBImpianti leaves only the three impianto rows, so the 432 detail rows are gone
		// and the count drops from 435 to 3.
		db.popolaDBImpianti();
		assertEquals(numbers(1, 3), column(db.getImpianti(), 1));
		assertEquals(3, count("Impianti", null));
	}

	@Test
	public void combinatorUpdatesTouchOnlyTheirRows() {
		// Changes the description and telephone of combinator 1 only; its outputs and combinator 2
		// keep their values.
		db.aggiornaMainCombinatore(1, "Garage", "347");
		assertEquals(Arrays.asList("Garage", "MIKROS/DUOS (2)"), column(db.getCombinatori(), 1));
		assertEquals("347", column(db.getMainCombinatori("1"), 2).get(0));
		assertEquals(Arrays.asList("Uscita 1", "Uscita 2"), column(db.getUsciteCombinatore(4), 1));

		// 12 is the second output of 4. An output update with 2 changes neither any output shown
		// nor combinator 2's description.
		db.aggiornaUsciteCombinatore(12, "Luce");
		db.aggiornaUsciteCombinatore(2, "Nulla");
		assertEquals(Arrays.asList("Uscita 1", "Luce"), column(db.getUsciteCombinatore(4), 1));
		assertEquals(Arrays.asList("Uscita 1", "Uscita 2"), column(db.getUsciteCombinatore(5), 1));
		assertEquals(Arrays.asList("Garage", "MIKROS/DUOS (2)"), column(db.getCombinatori(), 1));

		// After the drop, updateToVersion2_bis leaves Combinatori with no rows; only
		// popolaCombinatori_bis brings back the six.
		db.dropCombinatori();
		db.updateToVersion2_bis();
		assertEquals(0, count("Combinatori", null));
		db.popolaCombinatori_bis();
		assertEquals(6, count("Combinatori", null));
	}
}
