/*
 * Tests MaintainProductsActivity: the product list and its header count, the name and category
 * filters, the order toggle, and the per-product context menu with its put-on-list, add, change
 * and delete dialogs. openProducts seeds the database through a MainActivity start and adds one
 * list item so that bread has a price on the third list. The row helper builds rows from the
 * adapter. contextMenu taps a row, picks an entry in the AlertDialog that opens, and returns the
 * dialog that entry shows. Entries are picked by index: 0 puts on a list, 1 adds, 2 changes, 3
 * deletes.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private MaintainProductsActivity openProducts() {
        // The MainActivity start seeds this fresh database with stores, categories, units,
        // products and lists.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Bread on the third list at the bulb's unit cost on the first.
        DBAdapter db = new DBAdapter(context).open();
        db.insertShoppingListDetail(3L, 1.0, 1, 3L, 2.5, 2.5, "NO", "NO");
        db.close();
        return Robolectric.buildActivity(MaintainProductsActivity.class).setup().get();
    }

    /** What the row at the given position shows in the given view. */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row of the named product and picks an entry of the context menu that opens. */
    private static Dialog contextMenu(ListView list, String product, int entry) {
        for (int i = 0; i < list.getCount(); i++) {
            if (product.equals(row(list, i, R.id.proddesc))) {
                // Selecting and populating first turns the row into a real child of the list, so
                // getChildAt(i - firstVisible) finds the view to click.
                list.setSelection(i);
                shadowOf(list).populateItems();
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                // The row tap opens an AlertDialog whose list holds the menu entries. It is
                // populated too, so an entry can be clicked as a child view.
                ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
                shadowOf(menu).populateItems();
                menu.performItemClick(menu.getChildAt(entry), entry, menu.getItemIdAtPosition(entry));
                // The dialog is captured before idling. On a full list in the lite version, idling
                // opens a second dialog on top, and that one must not be returned.
                Dialog dialog = ShadowDialog.getLatestDialog();
                ShadowLooper.idleMainLooper();
                return dialog;
            }
        }
        // No row under the current filter has that product name.
        throw new AssertionError("no " + product);
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void productsAreListedFilteredAndOrdered() {
        MaintainProductsActivity products = openProducts();
        ListView list = products.getListView();
        DBAdapter db = new DBAdapter(context).open();
        assertEquals(products.getString(R.string.sz010) + " (" + db.getCountProducts() + ")",
                ((TextView) products.findViewById(R.id.header)).getText().toString());
        db.close();
        // In the default order, " Uncategorized", with its leading space, is on row 0.
        assertEquals(" Uncategorized", row(list, 0, R.id.prodcatid));

        EditText name = products.findViewById(R.id.filtername);
        // The filter applies as the text changes. "bulb" leaves one row, with unit " piece",
        // cheapest place the default list and price 2.5.
        name.setText("bulb");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(" piece", row(list, 0, R.id.proddefunitid));
        assertEquals(" Default / " + MainActivity.getLocalDate(0), row(list, 0, R.id.prodcheapesplace));
        assertEquals("2.5", row(list, 0, R.id.prodlegolcsobb));
        name.setText("bread");
        // Bread's cheapest place is the third list, Tesco dated two days back, because of the item
        // openProducts inserted. The leading space is trimmed off.
        assertEquals("Tesco / " + MainActivity.getLocalDate(-2), row(list, 0, R.id.prodcheapesplace).trim());
        name.setText("zzz");
        // When nothing matches, the name field's error is er010 followed by a space.
        assertEquals(products.getString(R.string.er010) + " ", name.getError().toString());

        ((EditText) products.findViewById(R.id.filtercat)).setText("Fruit");
        // Typing a category filter empties the name filter, and every remaining row is in Fruits.
        assertEquals("", name.getText().toString());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals("Fruits", row(list, i, R.id.prodcatid));
        }

        products.findViewById(R.id.btorder).performClick();
        assertEquals("air freshener", row(list, 0, R.id.proddesc));
    }

    @Test
    public void contextMenuAddsChangesDeletesAndPutsOnAList() {
        MaintainProductsActivity products = openProducts();
        ListView list = products.getListView();
        DBAdapter db = new DBAdapter(context).open();
        // The count before adding, so the add can be checked as count + 1.
        int count = Integer.parseInt(db.getCountProducts());

        // Add: a one-letter name is refused.
        Dialog add = contextMenu(list, "bulb", 1);
        type(add, R.id.prodname, "x");
        add.findViewById(R.id.ok).performClick();
        assertEquals(products.getString(R.string.er008), ShadowToast.getTextOfLatestToast());
        type(add, R.id.prodname, "oat milk");
        // A price of 1.26 is stored as 1.3, rounded to one decimal place.
        type(add, R.id.prodlastprice, "1.26");
        add.findViewById(R.id.ok).performClick();
        assertEquals(String.valueOf(count + 1), db.getCountProducts());
        // After the add, the name filter holds the new product, so the next contextMenu call finds
        // its row.
        assertEquals("oat milk", ((EditText) products.findViewById(R.id.filtername)).getText().toString());
        Cursor oat = db.getProduct2(db.getProductIdbyName("oat milk"));
        oat.moveToFirst();
        assertEquals(1.3, oat.getDouble(4), 0.001);

        // Change its price.
        Dialog change = contextMenu(list, "oat milk", 2);
        // Saving an unchanged price is refused with er007. One btplus press raises 1.3 to 2.3,
        // which saves with er002.
        change.findViewById(R.id.ok).performClick();
        assertEquals(products.getString(R.string.er007), ShadowToast.getTextOfLatestToast());
        change.findViewById(R.id.btplus).performClick();
        change.findViewById(R.id.ok).performClick();
        assertEquals(products.getString(R.string.er002), ShadowToast.getTextOfLatestToast());
        oat = db.getProduct2(db.getProductIdbyName("oat milk"));
        oat.moveToFirst();
        assertEquals(2.3, oat.getDouble(4), 0.001);

        // Put it on the first list, twice over.
        Dialog quick = contextMenu(list, "oat milk", 0);
        // A lone "." as the quantity shows just the unit price, 2.3.
        type(quick, R.id.proddarab, ".");
        assertEquals("2.3", ((TextView) quick.findViewById(R.id.prodvarhatoar)).getText().toString());
        type(quick, R.id.proddarab, "1.0");
        // Quantity 1.0 plus one btplus press gives 2.0, so the shown cost is 2 × 2.3 = 4.6.
        quick.findViewById(R.id.btplus).performClick();
        assertEquals("4.6", ((TextView) quick.findViewById(R.id.prodvarhatoar)).getText().toString());
        quick.findViewById(R.id.ok).performClick();
        assertEquals(products.getString(R.string.er001), ShadowToast.getTextOfLatestToast());
        // Saving adds one row to list 1, so its five seeded items become six.
        assertEquals(6, db.getCountShoppingList(1L).getCount());

        // Delete it.
        Dialog delete = contextMenu(list, "oat milk", 3);
        // The delete dialog hides ok and offers delete. Deleting the product also removes its list
        // item, so list 1 is back to five.
        assertEquals(View.GONE, delete.findViewById(R.id.ok).getVisibility());
        delete.findViewById(R.id.delete).performClick();
        assertEquals(products.getString(R.string.er003), ShadowToast.getTextOfLatestToast());
        assertNull(db.getProductIdbyName("oat milk"));
        assertEquals(5, db.getCountShoppingList(1L).getCount());
        db.close();
    }

    @Test
    public void theLiteVersionPutsNothingOnAListOfTenItems() {
        MaintainProductsActivity products = openProducts();
        // Brings the first list to ten items before the menu opens.
        ShoppingListDetailsTest.fillFirstList(context, 10);

        Dialog quick = contextMenu(products.getListView(), "bulb", 0);
        // With the first list full, the lite dialog (the one with btHarom) shows on top of the
        // quick dialog, and ok starts disabled.
        Dialog lite = ShadowDialog.getLatestDialog();
        assertNotNull(lite.findViewById(R.id.btHarom));
        assertFalse(quick.findViewById(R.id.ok).isEnabled());

        Spinner lists = quick.findViewById(R.id.spinnershop);
        // Choosing the list at spinner position 1 enables ok again once the selection callback has
        // run on the looper.
        lists.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertTrue(quick.findViewById(R.id.ok).isEnabled());
    }
}
