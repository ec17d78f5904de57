/*
 * Tests what MainActivity does at start-up and from its menu. This covers first-run seeding of
 * stores, categories, units and lists (with a separate set for hu-HU), the backup-age toasts, menu
 * navigation, billing and ad visibility, the reklamKepernyo tap counter, consent and the rate
 * dialog. Static fields on MainActivity and the default locale outlive a single test, so setUp and
 * tearDown reset them. Each start() builds a fresh activity over the same database, which is how
 * behavior on a second start is checked.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The menu-tap test expects this counter to reach 11 after ten taps, starting from this
        // value.
        MainActivity.reklamKepernyo = 1;
    }

    @After
    public void tearDown() {
        // The purchase test sets this static flag, and clearing it means later tests see the
        // unpaid version with ads.
        MainActivity.APP_PRO_VERSION = false;
        // Seeding follows the default locale at start, so the locale changed by the Hungarian test
        // must be restored.
        Locale.setDefault(Locale.US);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartSeedsTheDatabaseOpensTheTutorialAndWarnsOfTheMissingBackup() {
        MainActivity main = start();

        DBAdapter db = new DBAdapter(context).open();
        assertEquals("13", db.getCountStores());
        assertEquals("24", db.getCountCategory());
        assertEquals("9", db.getCountUnits());
        assertEquals("3", db.getCountShoppingList());
        // The default list is found by its name: a leading space, "Default / " and today's date
        // from getLocalDate(0). It holds 5 items.
        assertEquals(5, db.getCountShoppingList(db.getShoppingListIdbyName(" Default / " + MainActivity.getLocalDate(0))).getCount());
        db.close();

        Intent next = shadowOf(main).getNextStartedActivity();
        // On first start the tutorial is the next activity, and er029b is toasted because no
        // backup file exists yet.
        assertEquals(Tutorial.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(context.getString(R.string.er029b)));

        // A second start neither seeds again nor opens the tutorial.
        MainActivity again = start();
        // The second start opens nothing and the store count stays 13, so seeding runs only once
        // per database.
        assertNull(shadowOf(again).getNextStartedActivity());
        db.open();
        assertEquals("13", db.getCountStores());
        db.close();
    }

    @Test
    public void seedsTheHungarianSetWhenTheCountryIsHu() {
        Locale.setDefault(new Locale("hu", "HU"));
        start();

        DBAdapter db = new DBAdapter(context).open();
        // The Hungarian set has its own stores (Spar present, Costco absent), 10 units instead of
        // 9 and its own categories. The first item on its default list costs 2635.0.
        assertNotNull(db.getStoreIdbyName("Spar"));
        assertNull(db.getStoreIdbyName("Costco"));
        assertEquals("10", db.getCountUnits());
        assertNotNull(db.getCategoryIdbyName("Italok"));
        Cursor items = db.getShoppingListDetailByShopID(db.getShoppingListIdbyName(" Default / " + MainActivity.getLocalDate(0)));
        assertTrue(items.moveToFirst());
        assertEquals(2635.0, items.getDouble(items.getColumnIndex("costs")), 0.001);
        db.close();
    }

    @Test
    public void warnsOnlyWhenTheBackupIsOlderThan30Days() throws Exception {
        // An empty backup file in Downloads is enough to suppress both warnings on a fresh start.
        // Age is judged from the file's last-modified time.
        File backup = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), MainActivity.dstName);
        backup.getParentFile().mkdirs();
        backup.createNewFile();

        start();
        assertFalse(ShadowToast.showedToast(context.getString(R.string.er028)));
        assertFalse(ShadowToast.showedToast(context.getString(R.string.er029b)));

        // 32 days in milliseconds is 32 × 24 × 60 × 60 × 1000 = 2,764,800,000. The L on 32 keeps
        // the product from overflowing int, whose limit is about 2.147 billion.
        backup.setLastModified(System.currentTimeMillis() - 32L * 24 * 60 * 60 * 1000);
        start();
        assertTrue(ShadowToast.showedToast(context.getString(R.string.er028)));
    }

    @Test
    public void listItemsEntryIsRefusedWithoutAShoppingList() {
        MainActivity main = start();
        // Drains the tutorial intent queued on first start, so the next check sees only the menu's
        // intent.
        shadowOf(main).getNextStartedActivity();

        main.findViewById(R.id.fomenu11).performClick();
        assertEquals(MaintainShoppingListDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        DBAdapter db = new DBAdapter(context).open();
        db.deleteShoppingList(1);
        db.deleteShoppingList(2);
        db.deleteShoppingList(3);
        db.close();
        // With all three lists deleted, textView11 starts nothing and toasts er014 instead.
        main.findViewById(R.id.textView11).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(context.getString(R.string.er014), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sixthMenuEntryOpensAbout() {
        MainActivity main = start();
        shadowOf(main).getNextStartedActivity();

        main.findViewById(R.id.fomenu15).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(About.class.getName(), intent.getComponent().getClassName());

        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        // About has no layout, so its only view, the TextView it set as content, is child 0 of the
        // content frame.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("Shopping List Lite"));
    }

    @Test
    public void buyReachesTheBillingFlowAndEndsUnpaidSoAdsStay() {
        MainActivity main = start();
        // Clears the toasts from start, so the null check below sees only toasts caused by the buy
        // click.
        ShadowToast.reset();

        main.findViewById(R.id.btBuy).performClick();

        assertNull(ShadowToast.getTextOfLatestToast());
        // The flow got as far as loading product details for ITEM_SKU, but no purchase completed.
        // The flag stays false and both the ad view and the buy button stay visible.
        assertEquals(MainActivity.ITEM_SKU, main.productDetailsListWork.get(0).getProductId());
        assertFalse(MainActivity.APP_PRO_VERSION);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btBuy).getVisibility());
    }

    @Test
    public void aConfirmedPurchaseTurnsThePaidVersionOn() {
        MainActivity main = start();

        // Gives the billing client a purchased ITEM_SKU, then queries purchases directly. That
        // result alone sets APP_PRO_VERSION and hides the ad view and the buy button.
        main.billingClient.addPurchase(new Purchase(MainActivity.ITEM_SKU, "token", Purchase.PurchaseState.PURCHASED));
        main.queryPurchasesAsync();

        assertTrue(MainActivity.APP_PRO_VERSION);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btBuy).getVisibility());
    }

    @Test
    public void menuTapsCountTowardsAnInterstitialAndConsentIsAskedThroughTheStandIns() {
        MainActivity main = start();
        // Each fomenu12 tap adds one to reklamKepernyo, so ten taps take it from 1 to 11.
        for (int i = 0; i < 10; i++) {
            main.findViewById(R.id.fomenu12).performClick();
        }
        assertEquals(11, MainActivity.reklamKepernyo);

        // After consentRevocationforUMP, the consent information reports that ads may be
        // requested.
        main.consentRevocationforUMP();
        assertTrue(UserMessagingPlatform.getConsentInformation(context).canRequestAds());
    }

    @Test
    public void rateDialogAppearsOnTheSixthStartAfter14Days() {
        start();
        // Backdates install_date in the RateThisApp preferences to exactly 14 days ago, after the
        // first start. Starts 2 to 5 show no dialog and the sixth start shows it.
        context.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - 14L * 24 * 60 * 60 * 1000).commit();
        for (int i = 2; i <= 5; i++) {
            start();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        start();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rate);
        assertTrue(rate.isShowing());
    }
}
