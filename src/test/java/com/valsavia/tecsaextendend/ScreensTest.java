/*
 * Drives the app's screens under Robolectric: each test starts an activity, clicks or types into
 * views by id, then checks the Intent started, the texts shown and the rows DatabaseHelper holds.
 * Apostrophes are checked both ways. Typed or stored as "-apostrofo-", they are shown as "'", and
 * a typed "'" is saved and passed on in extras as "-apostrofo-".
 */
package com.valsavia.tecsaextendend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valsavia.tecsaextended.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Opens the same database as the activities, so rows written here before start are what the
	 * screens show, and reads after a click see what the screens saved.
	 */
	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	private static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		// setup runs the activity through create, start and resume, so its listeners and lists
		// exist before the test touches them.
		return Robolectric.buildActivity(activityClass, intent).setup().get();
	}

	/**
	 * Returns the Intent the click started, or null if none. The shadow hands each started Intent
	 * out once, so two clicks in a row each get their own.
	 */
	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Reads one value of the cursor and closes it. */
	private static String at(Cursor c, int row, int column) {
		try {
			// Row and column are zero-based, and the cursor must be moved before getString can
			// read a value.
			c.moveToPosition(row);
			return c.getString(column);
		} finally {
			c.close();
		}
	}

	private static boolean hasSettingsMenu(Activity activity) {
		// The PopupMenu serves only to supply an empty Menu. A true result plus an action_settings
		// item means the activity inflated its options menu.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		return activity.onCreateOptionsMenu(menu) && menu.findItem(R.id.action_settings) != null;
	}

	private static void pick(ListView list, int position) {
		// Calls the list's item click as a tap would, so onListItemClick runs with this position.
		shadowOf(list).performItemClick(position);
	}

	@Test
	public void mainButtonsOpenAnagraficaAndGuida() {
		MainActivity main = start(MainActivity.class, null);
		assertEquals(AnagrActivity.class.getName(), click(main, R.id.buttonAnag).getComponent().getClassName());
		assertEquals(GuidaActivity.class.getName(), click(main, R.id.buttonGuide).getComponent().getClassName());
	}

	@Test
	public void anagraficaShowsStoredValuesAndGoesBackToMain() {
		// Names are stored with the encoded apostrophe, and the screen must show "L'ufficio".
		db.aggiornaMainImpianto(2, "L-apostrofo-ufficio", "3331234567", "1234", "N");
		db.aggiornaMainCombinatore(1, "Casa d-apostrofo-estate", "3207654321");
		AnagrActivity anagr = start(AnagrActivity.class, null);

		assertEquals("Centrale 1 AYTOS", text(anagr, R.id.anagCentrale1));
		// Slot 1 keeps its new-install values with the SMS toggle on, while slot 2, stored with
		// "N", shows it off.
		assertTrue(((ToggleButton) anagr.findViewById(R.id.anagSmsToggle1)).isChecked());
		assertEquals("L'ufficio", text(anagr, R.id.anagCentrale2));
		assertEquals("3331234567", text(anagr, R.id.anagTel2));
		assertEquals("1234", text(anagr, R.id.anagPin2));
		assertFalse(((ToggleButton) anagr.findViewById(R.id.anagSmsToggle2)).isChecked());
		assertEquals("Casa d'estate", text(anagr, R.id.anagCombinatore1));
		assertEquals("3207654321", text(anagr, R.id.anagTelComb1));
		assertEquals("MIKROS/DUOS (2)", text(anagr, R.id.anagCombinatore2));

		assertEquals(MainActivity.class.getName(), click(anagr, R.id.btn_main_page).getComponent().getClassName());
		assertTrue(hasSettingsMenu(anagr));
	}

	@Test
	public void plantButtonSavesSlotAndOpensDetailImpianto() {
		AnagrActivity anagr = start(AnagrActivity.class, null);
		type(anagr, R.id.anagCentrale3, "Bar dell'angolo");
		type(anagr, R.id.anagTel3, "0123456");
		type(anagr, R.id.anagPin3, "9999");
		// One click turns the toggle off, which is saved as "N".
		anagr.findViewById(R.id.anagSmsToggle3).performClick();

		// The click both saves slot 3 and starts DetailImpianto. The extras carry the slot number
		// and the encoded name.
		Intent detail = click(anagr, R.id.anagNomi3);
		assertEquals(DetailImpianto.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("KCENTRALE"));
		assertEquals("Bar dell-apostrofo-angolo", detail.getStringExtra("KDESCRCENTRALE"));
		assertEquals("Bar dell-apostrofo-angolo", at(db.getMainImpianti("3"), 0, 2));
		assertEquals("0123456", at(db.getMainImpianti("3"), 0, 3));
		assertEquals("N", at(db.getMainImpianti("3"), 0, 4));
		assertEquals("9999", at(db.getMainImpianti("3"), 0, 5));
		// Slot 2 still holds its default, showing that the save wrote only slot 3.
		assertEquals("Centrale 2 AYTOS", at(db.getMainImpianti("2"), 0, 2));
	}

	@Test
	public void combinatorButtonSavesSlotAndOpensDetailCombinatore() {
		AnagrActivity anagr = start(AnagrActivity.class, null);
		type(anagr, R.id.anagCombinatore2, "Garage l'alto");
		type(anagr, R.id.anagTelComb2, "3471112223");

		// As with impianti, the click saves slot 2 and opens its detail with the number and the
		// encoded name.
		Intent detail = click(anagr, R.id.anagNomiComb2);
		assertEquals(DetailCombinatore.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("KCOMBINATORE"));
		assertEquals("Garage l-apostrofo-alto", detail.getStringExtra("KDESCRCOMBINATORE"));
		assertEquals("Garage l-apostrofo-alto", at(db.getMainCombinatori("2"), 0, 1));
		assertEquals("3471112223", at(db.getMainCombinatori("2"), 0, 2));
		assertEquals("MIKROS/DUOS (1)", at(db.getMainCombinatori("1"), 0, 1));
	}

	@Test
	public void detailCombinatoreRenamesPickedOutput() {
		// Extras are built directly here instead of coming from the Anagrafica click.
		Intent intent = new Intent().putExtra("KCOMBINATORE", "2").putExtra("KDESCRCOMBINATORE", "Garage");
		DetailCombinatore detail = start(DetailCombinatore.class, intent);
		ListView list = (ListView) detail.findViewById(R.id.combDet_list);
		assertEquals("Uscite Garage", detail.getTitle().toString());
		assertEquals(2, list.getCount());
		assertFalse(detail.findViewById(R.id.combDet_btnSave).isEnabled());

		// With KCOMBINATORE "2", the save lands in row 1 of getUsciteCombinatore(5) and leaves
		// that of 4 unchanged.
		pick(list, 1);
		assertEquals("Uscita 2", text(detail, R.id.combDet_etDescrItem));
		assertTrue(detail.findViewById(R.id.combDet_btnSave).isEnabled());
		type(detail, R.id.combDet_etDescrItem, "Luce dell'ingresso");
		detail.findViewById(R.id.combDet_btnSave).performClick();

		assertEquals("Luce dell-apostrofo-ingresso", at(db.getUsciteCombinatore(5), 1, 1));
		assertEquals("Uscita 2", at(db.getUsciteCombinatore(4), 1, 1));
		assertEquals("Luce dell'ingresso", list.getItemAtPosition(1));
		assertEquals("Uscita 1", list.getItemAtPosition(0));
		assertEquals(MainActivity.class.getName(), click(detail, R.id.btn_detail_main).getComponent().getClassName());
	}

	@Test
	public void detailImpiantoFromAnagraficaListsAndRenamesElements() {
		// The Intent comes from the Anagrafica click, so DetailImpianto gets its extras exactly as
		// AnagrActivity builds them.
		db.aggiornaMainImpianto(2, "L-apostrofo-ufficio", "", "", "Y");
		Intent intent = click(start(AnagrActivity.class, null), R.id.anagNomi2);
		DetailImpianto detail = start(DetailImpianto.class, intent);
		ListView list = detail.getListView();
		assertEquals("L'ufficio", detail.getTitle().toString());
		// The screen opens on the areas, so it shows 8 rows.
		assertEquals(8, list.getCount());
		assertEquals("Area 8", list.getItemAtPosition(7));
		assertFalse(detail.findViewById(R.id.btnSave1).isEnabled());

		// Outputs give 40 rows and inputs 96, and after each switch only the last button clicked
		// stays lit.
		detail.findViewById(R.id.toggleButtonUscDet).performClick();
		assertEquals(40, list.getCount());
		assertEquals("Uscita 40", list.getItemAtPosition(39));
		detail.findViewById(R.id.toggleButtonIngrDet).performClick();
		assertEquals(96, list.getCount());
		assertTrue(((ToggleButton) detail.findViewById(R.id.toggleButtonIngrDet)).isChecked());
		assertFalse(((ToggleButton) detail.findViewById(R.id.toggleButtonUscDet)).isChecked());
		assertFalse(((ToggleButton) detail.findViewById(R.id.toggleButtonAreeDet)).isChecked());

		// Position 4 is input 5. The save stores it encoded, the list shows it decoded, and
		// impianto 1's input and impianto 2's other lists keep "5".
		pick(list, 4);
		assertEquals("Ingresso 5", text(detail, R.id.editTextDescrItem));
		assertTrue(detail.findViewById(R.id.btnSave1).isEnabled());
		type(detail, R.id.editTextDescrItem, "Porta d'ingresso");
		detail.findViewById(R.id.btnSave1).performClick();

		assertEquals("Porta d'ingresso", list.getItemAtPosition(4));
		assertEquals("Porta d-apostrofo-ingresso", at(db.getIngressi("2"), 4, 7));
		assertEquals("Ingresso 5", at(db.getIngressi("1"), 4, 7));
		assertEquals("Area 5", at(db.getAree("2"), 4, 7));
		assertEquals("Uscita 5", at(db.getUscite("2"), 4, 7));
	}

	@Test
	public void guidaLoadsHelpPageFromAssets() throws Exception {
		GuidaActivity guida = start(GuidaActivity.class, null);
		// The WebView shadow records the last URL loaded. Reading one byte of the asset shows the
		// file exists and is not empty.
		assertEquals("file:///android_asset/GuidaTecsaExtended2.htm",
				shadowOf((android.webkit.WebView) guida.findViewById(R.id.webView1)).getLastLoadedUrl());
		InputStream page = guida.getAssets().open("GuidaTecsaExtended2.htm");
		assertTrue(page.read() > 0);
		page.close();
		assertTrue(hasSettingsMenu(guida));
	}
}
