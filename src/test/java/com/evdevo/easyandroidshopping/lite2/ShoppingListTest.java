/*
 * Tests for the shopping-lists screen. seededLists sets up MainActivity first, which fills the
 * database; a screen built without it has no stores, as the short-name test relies on. The
 * screen's ActivityController is kept in a field so a test can pause and resume the same activity.
 * clickRow finds a row by its adapter id and clicks it as a user would, and
 * ShoppingListDetailsTest uses it too.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so the mail test can pause and resume this same activity.
     */
    private ActivityController<MaintainShoppingListActivity> screen;

    private MaintainShoppingListActivity seededLists() {
        // MainActivity is set up only for the data it leaves in the database; it is discarded
        // afterwards.
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).clearNextStartedActivities();
        screen = Robolectric.buildActivity(MaintainShoppingListActivity.class).setup();
        MaintainShoppingListActivity lists = screen.get();
        // Makes the ListView create its row views; otherwise getChildAt(0) returns null.
        shadowOf(lists.getListView()).populateItems();
        return lists;
    }

    /** Taps the row of the given id, as a user would. */
    static void clickRow(ListView list, long id) {
        // Matches by the adapter's item id, then clicks getChildAt(i) as the row's view. The two
        // line up only while the list is laid out from its first row.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) {
                list.performItemClick(list.getChildAt(i), i, id);
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void listsShowCountsAndAreAddedChangedAndDeleted() {
        MaintainShoppingListActivity lists = seededLists();
        ListView list = lists.getListView();
        TextView header = lists.findViewById(R.id.header);
        // Three seeded lists, so the header shows (3).
        assertEquals(lists.getString(R.string.sz011) + " (3)", header.getText().toString());
        // Rows are ordered by name: " Default / today" first, with 5 items of which 2 bought.
        assertEquals(lists.getString(R.string.sz024) + " 5 / 2",
                ((TextView) list.getChildAt(0).findViewById(R.id.total)).getText().toString());

        // Add: the first store and today's date make the name.
        lists.findViewById(R.id.btadd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // The date is read from the dialog rather than computed, so the expected name matches
        // whatever format the dialog uses.
        String date = text(add, R.id.date);
        // The store name keeps its leading space, which makes it sort first.
        assertEquals(" Default / " + date, text(add, R.id.shoplistname));
        add.findViewById(R.id.ok).performClick();
        assertEquals(lists.getString(R.string.sz011) + " (4)", header.getText().toString());

        DBAdapter db = new DBAdapter(context).open();
        Long id = db.getShoppingListIdbyName(" Default / " + date);
        assertNotNull(id);

        // Change its store and date.
        clickRow(list, id);
        Dialog modify = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // Confirming with nothing changed gives er007 and leaves the dialog open, so it can still
        // be edited below.
        modify.findViewById(R.id.ok).performClick();
        assertEquals(lists.getString(R.string.er007), ShadowToast.getTextOfLatestToast());
        ((Spinner) modify.findViewById(R.id.storename)).setSelection(3);
        ShadowLooper.idleMainLooper();
        modify.findViewById(R.id.myDatePickerButton).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based: 0 is January, shown as 01.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The name is rebuilt from the store and the picked date as store / yyyy.MM.dd.
        assertEquals("Costco / 2026.01.05", text(modify, R.id.shoplistname));
        modify.findViewById(R.id.ok).performClick();
        assertEquals(lists.getString(R.string.er002), ShadowToast.getTextOfLatestToast());
        assertEquals("Costco / 2026.01.05", db.getShoppingList(id));

        // Delete it.
        clickRow(list, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        // Deleting asks nothing first. For an id that no longer exists, getShoppingList gives
        // "-1".
        assertEquals("-1", db.getShoppingList(id));
        assertEquals(lists.getString(R.string.sz011) + " (3)", header.getText().toString());
        db.close();
    }

    @Test
    public void aNameShorterThanTwoCharactersIsRefused() {
        // With no store at all the name stays empty.
        MaintainShoppingListActivity lists = Robolectric.buildActivity(MaintainShoppingListActivity.class).setup().get();
        // With no rows the empty view is shown, and clicking it opens the add dialog.
        lists.findViewById(android.R.id.empty).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // An empty name fails the two-character minimum. The er009 toast shows and the dialog
        // stays open.
        add.findViewById(R.id.ok).performClick();
        assertEquals(lists.getString(R.string.er009), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
    }

    @Test
    public void mailButtonShowsTotalsAndSendsTheListAsHtml() {
        MaintainShoppingListActivity lists = seededLists();
        ListView list = lists.getListView();

        list.getChildAt(0).findViewById(R.id.btemail).performClick();
        Dialog mail = ShadowDialog.getLatestDialog();
        assertEquals(" Default / " + MainActivity.getLocalDate(0), text(mail, R.id.header));
        assertEquals(lists.getString(R.string.sz024) + " 5 / 2", text(mail, R.id.total));
        assertEquals(lists.getString(R.string.sz025) + " 30.9", text(mail, R.id.costs));
        assertEquals(lists.getString(R.string.sz027) + " 10.4", text(mail, R.id.remaincosts));

        // Cancelling shows er023 and starts nothing.
        mail.findViewById(R.id.btcancel).performClick();
        assertEquals(lists.getString(R.string.er023), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lists).getNextStartedActivity());

        // Back from another screen, the rows still show their lists.
        screen.pause().resume();
        shadowOf(list).populateItems();
        assertEquals(lists.getString(R.string.sz024) + " 5 / 2",
                ((TextView) list.getChildAt(0).findViewById(R.id.total)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btemail).performClick();
        mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.targetemail)).setText("me@example.com");
        ((EditText) mail.findViewById(R.id.message)).setText("For Saturday");
        // The dialog's own btemail sends; it shares its id with the row button that opened it.
        mail.findViewById(R.id.btemail).performClick();

        // The send intent comes wrapped in a chooser, so the SEND intent is read from its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(lists).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals("me@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("For Saturday"));
        // Each item is a tab-separated line that starts with its number, with a non-breaking space
        // before the name and before the field after it.
        assertTrue(body, body.contains("2.\t4\t piece\t\u00a0bulb\t\u00a0" + lists.getString(R.string.sz026) + "10"));
        assertTrue(body, body.contains("5.\t1\tkg\t\u00a0apple"));
        // Sending also finishes the screen.
        assertTrue(lists.isFinishing());
    }

    @Test
    public void pickedDatesArePaddedToYearMonthDay() {
        MaintainShoppingListActivity lists = seededLists();
        lists.findViewById(R.id.btadd).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // Months are zero-based; the month and day are padded to two digits, so {2026, 2, 15}
        // shows as 2026.03.15.
        int[][] picked = {{2026, 0, 5}, {2026, 2, 15}, {2026, 9, 5}, {2026, 11, 25}};
        String[] shown = {"2026.01.05", "2026.03.15", "2026.10.05", "2026.12.25"};
        for (int i = 0; i < picked.length; i++) {
            add.findViewById(R.id.myDatePickerButton).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(picked[i][0], picked[i][1], picked[i][2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(shown[i], text(add, R.id.date));
        }
    }
}
