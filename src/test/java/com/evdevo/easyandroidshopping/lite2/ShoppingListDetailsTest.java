/*
 * Tests for the list-items screen, run under Robolectric. Each test sets up MainActivity, clicks
 * its menu entry and builds MaintainShoppingListDetailsActivity from the intent that click
 * started. It then clicks buttons and dialog views and checks toasts, the total line, the adapter
 * count and rows read back through DBAdapter. ShadowLooper.idleMainLooper runs after a dialog
 * opens or a spinner changes, so work posted to the main thread has run before the next assertion.
 * Row ids such as 8 and 10 rely on the rows the app seeds when MainActivity is set up.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListDetailsTest {
    /**
     * DBAdapter instances opened on this application context read the rows the screens write,
     * which is how the tests check what was saved.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the program and opens the list items screen from its menu entry. */
    private MaintainShoppingListDetailsActivity openItems() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup may already have started activities, so these are cleared first; otherwise the
        // call below could return one of them instead of the one the menu click started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.fomenu11).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built with the started intent, so the screen gets whatever extras the menu entry put in
        // it.
        return Robolectric.buildActivity(MaintainShoppingListDetailsActivity.class, intent).setup().get();
    }

    /** Puts more products on the first list until it holds the given number of items. */
    static void fillFirstList(Context context, int items) {
        // Inserts one row per product id, counting up from 20, until the first list's count
        // reaches the target. Nothing is inserted if the list already holds that many. Example:
        // five seeded items and a target of 9 give inserts for products 20 to 23.
        DBAdapter db = new DBAdapter(context).open();
        for (long product = 20; db.getCountShoppingList(1L).getCount() < items; product++) {
            db.insertShoppingListDetail(1L, 1.0, 1, product, 0.0, 0.0, "NO", "NO");
        }
        db.close();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Finds the spinner row whose cursor column matches the value. It idles the looper after
     * setSelection so the selection listener has run before the test reads the fields it fills. A
     * missing value fails here rather than leaving the old selection in place.
     */
    private static void select(Spinner spinner, String column, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            Cursor row = (Cursor) spinner.getItemAtPosition(i);
            if (value.equals(row.getString(row.getColumnIndex(column)))) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + value);
    }

    /**
     * In these confirmation dialogs the action runs on BUTTON_NEGATIVE; the next test shows that
     * BUTTON_POSITIVE leaves the list untouched.
     */
    private static void answerYes() {
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void itemsAreChangedDeletedAndAdded() {
        MaintainShoppingListDetailsActivity items = openItems();
        ListView list = items.getListView();
        DBAdapter db = new DBAdapter(context).open();
        // The first number counts all items and the second the marked ones, as the next test shows
        // when marking all gives 5 / 5.
        assertEquals(items.getString(R.string.sz024) + " 5 / 2", ((TextView) items.findViewById(R.id.total)).getText().toString());

        // Change the apples (kept at 1.3, while the product's last price is 1.4): open them,
        // cancel, open them again and make them two.
        ShoppingListTest.clickRow(list, 8);
        ShadowLooper.idleMainLooper();
        // megsem closes the first dialog, so the apples are opened a second time from a fresh
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.megsem).performClick();
        ShoppingListTest.clickRow(list, 8);
        // The dialog is taken before idling; idling then lets its fields fill from the row.
        Dialog modify = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        assertEquals("apple", text(modify, R.id.prodname));
        assertEquals("1.3", text(modify, R.id.prodlastprice));
        // Raises the quantity from 1 to 2.
        modify.findViewById(R.id.btplus).performClick();
        modify.findViewById(R.id.ok).performClick();
        assertEquals(items.getString(R.string.er013), ShadowToast.getTextOfLatestToast());
        Cursor apples = db.getShoppingListDetail(8);
        apples.moveToFirst();
        // Column 2 holds the quantity. Column 6 holds quantity times the kept price: 2 × 1.3 =
        // 2.6, not 2 × 1.4.
        assertEquals(2.0, apples.getDouble(2), 0.001);
        assertEquals(2.6, apples.getDouble(6), 0.001);

        // Delete them.
        ShoppingListTest.clickRow(list, 8);
        // Deleting from the row dialog asks nothing first; the toast follows at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(items.getString(R.string.er003), ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());

        // Pick the third list and add two packages of milk at 2.0 each.
        select((Spinner) items.findViewById(R.id.spinnershop), "shopheaddesc", "Tesco / " + MainActivity.getLocalDate(-2));
        // The third list also holds four rows, so this count alone doesn't prove the switch; the
        // list id 3 on the added row below does.
        assertEquals(4, list.getAdapter().getCount());
        items.findViewById(R.id.btadd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // Picking the product fills its name and last price from the product row.
        select((Spinner) add.findViewById(R.id.productlist2), "proddesc", "milk");
        assertEquals("milk", text(add, R.id.prodname));
        assertEquals("1.5", text(add, R.id.prodlastprice));
        add.findViewById(R.id.btplus).performClick();
        ((EditText) add.findViewById(R.id.prodlastprice)).setText("2.0");
        // The total follows the edited price: 2 × 2.0 = 4.0.
        assertEquals("4.0", text(add, R.id.prodvarhatoar));
        ((CheckBox) add.findViewById(R.id.prodimp)).setChecked(true);
        add.findViewById(R.id.ok).performClick();

        assertEquals(items.getString(R.string.er013), ShadowToast.getTextOfLatestToast());
        assertEquals(5, list.getAdapter().getCount());
        Cursor milk = db.getProduct2(db.getProductIdbyName("milk"));
        milk.moveToFirst();
        // Saving also writes the edited price to the product's column 4, replacing 1.5.
        assertEquals(2.0, milk.getDouble(4), 0.001);
        // Id 10 is the next id after the seeded rows; changing the seed moves it.
        Cursor added = db.getShoppingListDetail(10);
        assertTrue(added.moveToFirst());
        // Column 1 holds the list id, so the row went to the list picked in the spinner.
        assertEquals(3L, added.getLong(1));
        assertEquals(2.0, added.getDouble(2), 0.001);
        assertEquals(4.0, added.getDouble(6), 0.001);
        // The checked prodimp box is stored as "YES" in column 8.
        assertEquals("YES", added.getString(8));
        db.close();

        // Shopping starts from here too, on the list picked.
        items.findViewById(R.id.btstart).performClick();
        Intent shop = shadowOf(items).getNextStartedActivity();
        assertEquals(ShoppingActivity.class.getName(), shop.getComponent().getClassName());
        // The picked list's id travels as a string extra named "id".
        assertEquals("3", shop.getStringExtra("id"));
    }

    @Test
    public void resetMarkAllAndDeleteAllAskFirst() {
        MaintainShoppingListDetailsActivity items = openItems();
        TextView total = items.findViewById(R.id.total);

        // bttele marks every item, so the count becomes 5 / 5 after confirming.
        items.findViewById(R.id.bttele).performClick();
        answerYes();
        assertEquals(items.getString(R.string.er032), ShadowToast.getTextOfLatestToast());
        assertEquals(items.getString(R.string.sz024) + " 5 / 5", total.getText().toString());

        // bturit clears every mark, giving 5 / 0.
        items.findViewById(R.id.bturit).performClick();
        answerYes();
        assertEquals(items.getString(R.string.sz024) + " 5 / 0", total.getText().toString());

        items.findViewById(R.id.bttorol).performClick();
        // Answering with the positive button deletes nothing; all five rows remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, items.getListView().getAdapter().getCount());
        items.findViewById(R.id.bttorol).performClick();
        answerYes();
        assertEquals(items.getString(R.string.er033), ShadowToast.getTextOfLatestToast());
        assertEquals(0, items.getListView().getAdapter().getCount());
    }

    @Test
    public void theLiteVersionTakesNoMoreThanTenItemsInAList() {
        MaintainShoppingListDetailsActivity items = openItems();
        // Nine items, so one more add reaches ten.
        fillFirstList(context, 9);
        items.findViewById(R.id.btadd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // At nine items the normal add dialog still opens.
        assertEquals(items.getString(R.string.cmenu18), text(add, R.id.dialogheader));
        // A quantity of a lone decimal point is taken as one.
        ((EditText) add.findViewById(R.id.proddarab)).setText(".");
        add.findViewById(R.id.ok).performClick();
        // fillFirstList took ids 10 to 13 after the seeded rows, so the row added here gets 14.
        Cursor added = new DBAdapter(context).open().getShoppingListDetail(14);
        assertTrue(added.moveToFirst());
        assertEquals(1.0, added.getDouble(2), 0.001);

        // With ten items, btadd shows a different dialog, holding btHarom labelled bt13a, instead
        // of the add dialog.
        items.findViewById(R.id.btadd).performClick();
        Dialog lite = ShadowDialog.getLatestDialog();
        assertNotNull(lite.findViewById(R.id.btHarom));
        assertEquals(items.getString(R.string.bt13a), text(lite, R.id.btHarom));
    }
}
