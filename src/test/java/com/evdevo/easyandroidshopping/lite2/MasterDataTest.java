/*
 * Tests the master data screen reached from MainActivity's fomenu13 entry. It checks both tab
 * labels, then on the stores and units tabs adds, renames and deletes an entry while watching the
 * header count. The helpers build each tab's child activity with the tab screen as parent, answer
 * the latest dialog by typing into its EditText and pressing a button, and click list rows by
 * their text. In these dialogs BUTTON_NEGATIVE saves and BUTTON_NEUTRAL deletes, as the counts
 * show.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MasterDataTest {

    /** The host's part: starts the activity of a tab as a child of the tab activity. */
    private static <T extends ListActivity> T openTab(MaintainMasterDataActivity tabs, String tag, Class<T> type) {
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        // Takes the content intent from the tab's spec, checks that it targets the expected class,
        // and then builds that activity from the same intent.
        Intent content = shadowOf(host.getSpecByTag(tag)).getContentAsIntent();
        assertEquals(type.getName(), content.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> child = Robolectric.buildActivity(type, content);
        // The parent is set before setup, so it is already in place while the child's onCreate and
        // later presses run.
        shadowOf(child.get()).setParent(tabs);
        return child.setup().get();
    }

    private static void answer(String text, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's whole view is an EditText, and this cast depends on that.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(button).performClick();
        // Lets the save or delete and the list refresh finish before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private static void clickRow(ListActivity activity, String label) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view comes from the adapter, not from the visible children, so rows off
            // screen are found too. Every row must be a plain TextView.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (label.equals(row.getText().toString())) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // Fails the test when no row carries the label, for example after a rename that did not
        // take effect.
        throw new AssertionError("no " + label);
    }

    @Test
    public void storesAndUnitsTabsAddRenameAndDelete() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.fomenu13).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MaintainMasterDataActivity tabs = Robolectric.buildActivity(MaintainMasterDataActivity.class, intent).setup().get();
        TabHost host = tabs.getTabHost();
        assertEquals(tabs.getString(R.string.tab1), shadowOf(shadowOf(host).getSpecByTag("stores")).getIndicatorLabel());
        assertEquals(tabs.getString(R.string.tab3), shadowOf(shadowOf(host).getSpecByTag("units")).getIndicatorLabel());

        MaintainStoresActivity stores = openTab(tabs, "stores", MaintainStoresActivity.class);
        TextView header = stores.findViewById(R.id.header);
        assertEquals(stores.getString(R.string.tab1) + " (13)", header.getText().toString());
        stores.findViewById(R.id.btadd).performClick();
        // An empty name is not saved, so the header count stays at 13.
        answer("", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(stores.getString(R.string.tab1) + " (13)", header.getText().toString());
        stores.findViewById(R.id.btadd).performClick();
        answer("Aldi", DialogInterface.BUTTON_NEGATIVE);
        // Adding Aldi takes the count from 13 to 14.
        assertEquals(stores.getString(R.string.tab1) + " (14)", header.getText().toString());
        clickRow(stores, "Aldi");
        answer("Aldi Nord", DialogInterface.BUTTON_NEGATIVE);
        clickRow(stores, "Aldi Nord");
        // Deleting the renamed row brings the count back to 13, which shows the rename replaced
        // the row instead of adding one.
        answer("Aldi Nord", DialogInterface.BUTTON_NEUTRAL);
        assertEquals(stores.getString(R.string.tab1) + " (13)", header.getText().toString());

        MaintainUnitsActivity units = openTab(tabs, "units", MaintainUnitsActivity.class);
        header = units.findViewById(R.id.header);
        units.findViewById(R.id.btadd).performClick();
        answer("dozen", DialogInterface.BUTTON_NEGATIVE);
        // The 9 seeded units plus dozen make 10. Deleting the renamed dozens brings it back to 9.
        assertEquals(units.getString(R.string.tab3) + " (10)", header.getText().toString());
        clickRow(units, "dozen");
        answer("dozens", DialogInterface.BUTTON_NEGATIVE);
        clickRow(units, "dozens");
        answer("dozens", DialogInterface.BUTTON_NEUTRAL);
        assertEquals(units.getString(R.string.tab3) + " (9)", header.getText().toString());

        // Back on a tab closes the whole screen.
        units.onBackPressed();
        assertTrue(tabs.isFinishing());
    }
}
