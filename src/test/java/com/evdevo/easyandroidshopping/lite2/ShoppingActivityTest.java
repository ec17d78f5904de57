/*
 * Tests ShoppingActivity, opened from a list's cart button, on the first seeded list. It covers
 * tapping rows to mark items bought or not, the totals and remaining cost, the finished dialog
 * after the last item, the filter and order toggle, and reading aloud from the sound button or a
 * shake. The helpers go through MaintainShoppingListActivity to get the real intent and add an
 * accelerometer before the screen starts. They report the speech engine as ready by calling its
 * init listener. One test turns the static MainActivity.beszed off, and tearDown restores it.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so a test can later pause and resume the same activity.
     */
    private ActivityController<ShoppingActivity> shopping;

    @After
    public void tearDown() {
        MainActivity.beszed = true;
    }

    /** Opens the first list's shopping screen from its cart button, as the list screen does. */
    private ShoppingActivity shopFirstList() {
        // Starting MainActivity seeds the database. Its queued tutorial intent is then cleared.
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).clearNextStartedActivities();
        return shopFirstListAgain();
    }

    private ShoppingActivity shopFirstListAgain() {
        ShoppingActivity shop = openFirstList();
        // The host's part: the speech engine reports that it is ready.
        shadowOf(shop.talker).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shop;
    }

    private ShoppingActivity openFirstList() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity starts, so the screen has an accelerometer to
        // listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

        MaintainShoppingListActivity lists = Robolectric.buildActivity(MaintainShoppingListActivity.class).setup().get();
        // Makes the list rows real child views, so row 0's btadd can be clicked. The intent that
        // click starts carries the list to ShoppingActivity.
        shadowOf(lists.getListView()).populateItems();
        lists.getListView().getChildAt(0).findViewById(R.id.btadd).performClick();
        Intent intent = shadowOf(lists).getNextStartedActivity();

        shopping = Robolectric.buildActivity(ShoppingActivity.class, intent).setup();
        return shopping.get();
    }

    private static String text(ShoppingActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    /** Four strong pushes along one axis of the accelerometer, as a shake sends them. */
    private void shake(float[] push) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Four identical samples, the number ShakeDetector needs before it fires.
        for (int i = 0; i < 4; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(push).build());
        }
    }

    private static String firstRow(ListView list) {
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(0).findViewById(R.id.proddesc)).getText().toString();
    }

    @Test
    public void tapsMarkItemsBoughtAndTheLastOneFinishesTheList() {
        ShoppingActivity shop = shopFirstList();
        ListView list = shop.getListView();
        assertEquals(shop.getString(R.string.sz014) + "  Default / " + MainActivity.getLocalDate(0), text(shop, R.id.header));
        // "5 / 2" means five items with two already bought. The list costs 30.9 in total, with
        // 10.4 still to spend.
        assertEquals(shop.getString(R.string.sz024) + " 5 / 2", text(shop, R.id.total));
        assertEquals(shop.getString(R.string.sz025) + " 30.9", text(shop, R.id.costs));
        assertEquals(shop.getString(R.string.sz027) + " 10.4", text(shop, R.id.remaincosts));
        // Items still to buy come first.
        assertEquals("apple", firstRow(list));

        // A bought item tapped again is no longer bought.
        ShoppingListTest.clickRow(list, 1);
        assertEquals(shop.getString(R.string.er012), ShadowToast.getTextOfLatestToast());
        assertEquals(shop.getString(R.string.sz024) + " 5 / 1", text(shop, R.id.total));

        ShoppingListTest.clickRow(list, 1);
        ShoppingListTest.clickRow(list, 3);
        ShoppingListTest.clickRow(list, 4);
        // After these taps, one unbought item costing 1.0 is left, and no dialog has shown yet.
        assertEquals(shop.getString(R.string.sz027) + " 1.0", text(shop, R.id.remaincosts));
        assertNull(ShadowDialog.getLatestDialog());

        // Buying the last item completes the list: the dialog shows befejez and the total reads 5
        // / 5.
        ShoppingListTest.clickRow(list, 8);
        Dialog finished = ShadowDialog.getLatestDialog();
        assertEquals(shop.getString(R.string.befejez), ((TextView) finished.findViewById(R.id.tvSzoveg)).getText().toString());
        assertEquals(shop.getString(R.string.sz024) + " 5 / 5", text(shop, R.id.total));
    }

    @Test
    public void aTapBeforeTheSpeechEngineIsReadyMarksTheItem() {
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).clearNextStartedActivities();
        ShoppingActivity shop = openFirstList();
        // Without onInit being called, the tap still marks the item, so the bought count goes from
        // 2 to 3.
        ShoppingListTest.clickRow(shop.getListView(), 8);
        assertEquals(shop.getString(R.string.sz024) + " 5 / 3", text(shop, R.id.total));
    }

    @Test
    public void filterOrderAndReadingAloud() throws InterruptedException {
        ShoppingActivity shop = shopFirstList();
        ListView list = shop.getListView();
        EditText filter = shop.findViewById(R.id.filter);

        filter.setText("zzz");
        assertEquals(shop.getString(R.string.er010) + " ", filter.getError().toString());
        filter.setText("bulb");
        // "bulb" narrows the list to one row, and btclearfilter brings back all five.
        assertEquals(1, list.getAdapter().getCount());
        shop.findViewById(R.id.btclearfilter).performClick();
        assertEquals(5, list.getAdapter().getCount());

        // The toggle orders by category: " Uncategorized" first.
        shop.findViewById(R.id.btorder).performClick();
        assertEquals("battery", firstRow(list));

        shop.findViewById(R.id.sound).performClick();
        List<String> spoken = shadowOf(shop.talker).getSpokenTextList();
        // Reading starts with the number of items to buy, here 3, then speaks each item as
        // quantity, unit and name, for example "1 kg apple".
        assertEquals("3 Item to buy ", spoken.get(0));
        assertTrue(spoken.contains("1 kg apple"));

        // A shake reads the list aloud too, and still does after the screen was paused and resumed
        // (two seconds later on the detector's real clock, along another axis, as the first push
        // now counts as gravity).
        int once = spoken.size();
        shake(new float[] {20f, 0f, 0f});
        assertEquals(2 * once, shadowOf(shop.talker).getSpokenTextList().size());
        shopping.pause().resume();
        Thread.sleep(2100);
        shake(new float[] {0f, 20f, 0f});
        assertEquals(3 * once, shadowOf(shop.talker).getSpokenTextList().size());

        // With beszed false, the sound button only toasts szSpeechOff.
        MainActivity.beszed = false;
        shop.findViewById(R.id.sound).performClick();
        assertEquals(shop.getString(R.string.szSpeechOff), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingAListSaysWhenEverythingIsBoughtOrNothingIsOnIt() {
        shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).clearNextStartedActivities();
        DBAdapter db = new DBAdapter(context).open();
        // Marks every item on list 1 as bought. The reopened screen then shows marazosszes and
        // speaks that all products are bought.
        db.ShoppingListDetailBuyedTele(1L);
        db.close();
        ShoppingActivity shop = shopFirstListAgain();
        assertEquals(shop.getString(R.string.marazosszes),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvSzoveg)).getText().toString());
        assertEquals("You have already bought all of the products!", shadowOf(shop.talker).getLastSpokenText());

        db.open();
        // Emptying list 1 makes the reopened screen say the list is empty and show totals of 0 /
        // 0.
        db.ShoppingListDetailDelete(1L);
        db.close();
        shop = shopFirstListAgain();
        assertEquals("This list is empty!", shadowOf(shop.talker).getLastSpokenText());
        assertEquals(shop.getString(R.string.sz024) + " 0 / 0", text(shop, R.id.total));
    }
}
