/*
 * Runs a menu screen that seeds the local database with locale-dependent starter data, tracks how
 * often it has been launched, warns about the age of a backup file, routes menu taps to other
 * screens and switches between an ad-supported mode and a paid mode. onCreate wires up the billing
 * client, the ads SDK and the rating prompt. It then loads preferences, checks the backup, seeds
 * data and finally calls updateGUILightOrPro, which either hides the ads or configures and loads a
 * banner and an interstitial. Billing replies arrive asynchronously through queryPurchasesAsync
 * and purchasesUpdatedListener. Both feed processPurchaseList, which sets the static
 * APP_PRO_VERSION flag and reapplies the UI on the main thread. Menu taps pass through
 * showNewInterstitial, which counts screens in a static counter and shows a loaded interstitial
 * once that count passes its limit.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.kobakei.ratethisapp.RateThisApp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the click listener for all twelve menu views: the six fomenu buttons and the six text
 * views with matching suffixes share one onClick. Each button and text view pair therefore opens
 * the same target.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    // test device for ads
    public static final String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";

    static final String LOG_TAG = "MainActivity";
    /**
     * The single in-app product id. It is queried for details so buy() can start a purchase, and
     * it is compared with the product id of each owned purchase to switch on paid mode.
     */
    static final String ITEM_SKU = "shopping_full";
    /**
     * Set by the product-details callback in queryPurchasesAsync and read by buy(). It stays null
     * until that asynchronous reply has arrived.
     */
    List<ProductDetails> productDetailsListWork;
    BillingClient billingClient;
    private static final String PREFS_NAME = "TooCoolDevEasyAndroidShopping";
    /**
     * Static so the static savePrefs can reach it. Only loadPrefs assigns it, so savePrefs must
     * not run before loadPrefs has set it.
     */
    private static SharedPreferences prefs;
    /**
     * Loaded from preferences in loadPrefs, then incremented once per onCreate and saved straight
     * away. A stored value of 0 is what makes onCreate open the tutorial.
     */
    static int inditas_db; // number of app starts

    /**
     * Only loaded, with a default of true, and saved back here. No code in this class assigns it.
     */
    static boolean beszed = true;

    /**
     * Static, so once processPurchaseList sets it to true it stays true for the rest of the
     * process and for every instance of this activity. Nothing in this class sets it back to
     * false.
     */
    static boolean APP_PRO_VERSION = false;
    /**
     * Chooses the test-device configuration and the interstitial unit in updateGUILightOrPro.
     * Nothing in this class changes it, so the non-test branch is the one taken.
     */
    static boolean APP_TESZT_REKLAM = false;

    /**
     * Holds the Application object, set at the start of onCreate. It is used for preferences,
     * consent information and the toast shown when no shopping list exists.
     */
    static Context context;


    TextView textView10;
    TextView textView11;
    TextView textView12;
    TextView textView13;
    TextView textView14;
    TextView textView15;

    Button fomenu10;
    Button fomenu11;
    Button fomenu12;
    Button fomenu13;
    Button fomenu14;
    Button fomenu15;

    /**
     * Built during field initialization with this activity as its argument. feltoltes and the
     * second menu case open it before use and close it afterwards.
     */
    DBAdapter db = new DBAdapter(this);
    String packageNamePro = "com.evdevo.easyandroidshopping";
    Intent myIntent;

    static String srcName = "easyandroidshopping.sqlite";
    /**
     * Name of the backup file that mentesellenorzes looks for in the public Downloads folder.
     */
    static String dstName = "easyandroidshopping_backup.csv";

    // Google mobile ad variables
    public static final String AD_ID_INTER = "YOUR_INTERSTITIAL_AD_UNIT_ID"; // this is real
    public static final String AD_ID_INTER_TEST = "ca-app-pub-3940256099942544/1033173712"; // this is test
    /**
     * Interstitial unit id actually used. updateGUILightOrPro picks the real or the test constant,
     * and it must be set before loadNewInterstitial runs.
     */
    private String AD_ID_INTER_Seg;
    private AdView adView;

    /**
     * One request object shared by the banner and by every interstitial load. It is rebuilt each
     * time updateGUILightOrPro runs in free mode.
     */
    private static AdRequest adRequest;

    // Google mobile ad variables end

    // Google InApp Billing
    static final int MAXTETELDB = 9;

    List<String> knownInappSKUs = new ArrayList<>();

    // END: Google InApp Billing

    //----------------------------------------------------------------------------
    //  Google InterstitialXX
    //----------------------------------------------------------------------------

    public static final int MAXKEPERNYOREKLAMNELKUL = 10; // screens shown before an interstitial may appear
    /**
     * The most recently loaded interstitial. The load callback sets it and a load failure clears
     * it, and showNewInterstitial shows an ad only while it is non-null.
     */
    private static InterstitialAd interstitial;
    /**
     * Pacing counter for interstitials. It starts at 1 and goes back to 1 after each ad is shown.
     * Being static, it keeps its count across instances of this activity in the same process.
     */
    public static int reklamKepernyo = 1;



    //----------------------------------------------------------------------------
    // Methods
    //----------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set first because loadPrefs and the no-list toast in onClick read MainActivity.context.
        MainActivity.context = getApplication();
        knownInappSKUs.add(ITEM_SKU);

        // The purchasesUpdatedListener field is already assigned at this point, because field
        // initializers run when the object is constructed, before onCreate. Pending purchases can
        // be reported, but processPurchaseList acts only on the PURCHASED state, so a pending one
        // changes nothing until it completes.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // The connection is set up asynchronously. Owned purchases and product details are queried
        // only after setup reports OK, so buy() has nothing to work with before that reply.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchasesAsync();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {}
        });

        // Must be looked up before the listener is attached below and before updateGUILightOrPro
        // shows or hides it.
        btBuy = (ImageButton) findViewById(R.id.btBuy);

        adView = (AdView) findViewById(R.id.adView);

        // Initialization finishes asynchronously and its callback is empty. The banner and
        // interstitial loads later in onCreate do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // init and onStart run before showRateDialogIfNeeded, which uses the configured thresholds
        // to decide whether the rating dialog appears on this start.
        final RateThisApp.Config config = new RateThisApp.Config(14, 6);
        RateThisApp.init(config);
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);

        fomenu10 = (Button) findViewById(R.id.fomenu10);
        fomenu11 = (Button) findViewById(R.id.fomenu11);
        fomenu12 = (Button) findViewById(R.id.fomenu12);
        fomenu13 = (Button) findViewById(R.id.fomenu13);
        fomenu14 = (Button) findViewById(R.id.fomenu14);
        fomenu15 = (Button) findViewById(R.id.fomenu15);

        // Buttons and text views are registered with the same listener, so a tap on either one of
        // a pair reaches the same case in onClick.
        fomenu10.setOnClickListener(this);
        fomenu11.setOnClickListener(this);
        fomenu12.setOnClickListener(this);
        fomenu13.setOnClickListener(this);
        fomenu14.setOnClickListener(this);
        fomenu15.setOnClickListener(this);

        textView10 = (TextView) findViewById(R.id.textView10);
        textView11 = (TextView) findViewById(R.id.textView11);
        textView12 = (TextView) findViewById(R.id.textView12);
        textView13 = (TextView) findViewById(R.id.textView13);
        textView14 = (TextView) findViewById(R.id.textView14);
        textView15 = (TextView) findViewById(R.id.textView15);

        textView10.setOnClickListener(this);
        textView11.setOnClickListener(this);
        textView12.setOnClickListener(this);
        textView13.setOnClickListener(this);
        textView14.setOnClickListener(this);
        textView15.setOnClickListener(this);

        // Must come before the savePrefs calls below, because they write through the static prefs
        // that this call assigns.
        loadPrefs(MainActivity.context);

        // Only shows a toast when the backup is missing or stale. Startup carries on either way.
        mentesellenorzes();

        // Runs on every start but inserts rows only into tables whose count is zero.
        feltoltes();
        // Example: on a fresh install inditas_db loads as 0, so it becomes 1, is saved, and the
        // tutorial opens. On the next start it loads as 1, becomes 2 and no tutorial opens. Both
        // branches increment and save, so the counter grows by one per onCreate.
        if (MainActivity.inditas_db == 0) {
            MainActivity.inditas_db = MainActivity.inditas_db + 1;
            MainActivity.savePrefs();

            // Go to Tutorial, but only one time!
            Intent myIntent = new Intent(this, Tutorial.class);
            startActivity(myIntent);
        } else {
            MainActivity.inditas_db = MainActivity.inditas_db + 1;
            MainActivity.savePrefs();
        }

        // This button is the only place a purchase starts. buy() depends on the product details
        // that arrive after billing setup succeeds.
        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                buy();

            }
        });

        // Runs last so the views it changes have already been looked up. A later purchase reply
        // calls it again through runOnUiThread.
        updateGUILightOrPro();
    }

    /**
     * In paid mode it hides the banner and the buy button and loads nothing. In free mode it first
     * sets the request configuration, the shared adRequest and the interstitial unit, then loads
     * the banner and the interstitial. That order matters because loadNewInterstitial reads both
     * adRequest and AD_ID_INTER_Seg.
     */
    private void updateGUILightOrPro() {
        if (APP_PRO_VERSION) {
            adView.setVisibility(View.GONE);
            btBuy.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);

            // Test mode registers the test device id and uses the test unit. The other branch
            // replaces the configuration with one that lists no test devices and uses the real
            // unit.
            if (APP_TESZT_REKLAM) {
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(TEST_DEVICE_ID))
                                .build();

                MobileAds.setRequestConfiguration(configuration);
                adRequest = new AdRequest.Builder().build();
                AD_ID_INTER_Seg = AD_ID_INTER_TEST;
            } else {
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder().build();

                MobileAds.setRequestConfiguration(configuration);
                adRequest = new AdRequest.Builder().build();
                AD_ID_INTER_Seg = AD_ID_INTER;
            }


            // The banner uses the same request object that loadNewInterstitial passes for
            // interstitials.
            adView.loadAd(adRequest);

            // Prepare the Interstitial Ad
            loadNewInterstitial();
        }
    }

    //----------------------------------------------------------------------------------
    // In App Billing
    // ----------------------------------------------------------------------------------

    public void queryPurchasesAsync() {
        // Issues two independent asynchronous queries. One fetches in-app purchases the user
        // already owns and passes them to processPurchaseList. The other fetches the details of
        // ITEM_SKU and keeps them for buy(). Their replies may arrive in either order.
        billingClient.isReady();
        // Query the purchase async
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        // A failed query is only logged. The app then stays in free mode unless a
                        // purchase update arrives through purchasesUpdatedListener.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.e(LOG_TAG, "*** LOG: BILLING queryPurchasesAsync Error=" + billingResult.getDebugMessage() + " response= " + billingResult.getResponseCode());
                        } else
                            processPurchaseList(list);
                    }
                });

        // Only one product is requested, so a successful reply holds at most that one entry, which
        // buy() reads at index 0.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(ITEM_SKU).setProductType(BillingClient.ProductType.INAPP).build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        ProductDetailsResponseListener productDetailsResponseListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult,
                                                 List<ProductDetails> productDetailsList) {
                // The list is kept without checking the response code. buy() reads its first
                // element and turns a null or empty list into its catch-block toast.
                productDetailsListWork = productDetailsList;
            }
        };
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);
    }

    /**
     * A null list does nothing. Each purchase in the PURCHASED state is acknowledged if it has not
     * been yet, and it unlocks paid mode when its first product id equals ITEM_SKU. Purchases in
     * any other state, such as pending, are skipped.
     */
    private void processPurchaseList(List<Purchase> purchases) {
        if (null != purchases) {
            for (final Purchase purchase : purchases) {
                final int purchaseState = purchase.getPurchaseState();
                // Only the first product id of each purchase is compared. A purchase carrying
                // several products is matched on that one id alone.
                final String sku = (String) purchase.getProducts().get(0); // getting SKU from purchase

                if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // The acknowledgement is sent asynchronously and its result code is read but
                    // not acted on. The unlock below runs without waiting for it.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(
                                acknowledgePurchaseParams,
                                billingResult -> {
                                    int responseCode = billingResult.getResponseCode();
                                }
                        );
                    }
                    // Purchases that were already acknowledged unlock too, so a returning buyer
                    // gets paid mode on every start once queryPurchasesAsync reports the purchase.
                    if (ITEM_SKU.equals(sku)) {
                        MainActivity.APP_PRO_VERSION = true;
                        // View changes must run on the main thread, so updateGUILightOrPro is
                        // posted there instead of being called directly from the billing callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateGUILightOrPro();
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Receives the outcome of launchBillingFlow and other purchase updates. Only an OK result with
     * a non-null list is processed, so cancellations and errors change nothing and show nothing to
     * the user.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener =
            new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && purchases != null) {
                        processPurchaseList(purchases);
                    }
                }
            };

    // Change some global variables/prefs values, then call this to save them.
    static void savePrefs() {
        // Writes both values with apply, which updates the in-memory preferences at once and
        // writes to disk asynchronously. It needs prefs already set by loadPrefs.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("inditas_db", inditas_db);
        editor.putBoolean("beszed", beszed);
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner follows the activity lifecycle: it resumes after super.onResume, pauses
        // before super.onPause and is destroyed before super.onDestroy.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Ends this activity directly on back.
        finish();
    }

    // Get Global variables/prefs values
    void loadPrefs(Context context) {
        // Mode 0 is private mode. Missing keys fall back to 0 for inditas_db and to true for
        // beszed.
        prefs = context.getSharedPreferences(PREFS_NAME, 0);
        inditas_db = prefs.getInt("inditas_db", 0);
        beszed = prefs.getBoolean("beszed", true);
    }

    // Warns if the backup file is missing or older than 30 days
    void mentesellenorzes() {
        // Computes whole days since the backup file was last modified. A missing file shows
        // er029b, and an existing file older than 30 whole days shows er028.
        final Context context = getApplicationContext();

        File downloadFolder = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File dstFile = new File(downloadFolder, MainActivity.dstName);
        Date jelenlegiDatum = new Date();
        // For a file that does not exist, lastModified returns 0, which would give a very large
        // day count. That count is only consulted in the branch where the file exists.
        Date mentesiDatum = new Date(dstFile.lastModified());
        // Example: a file modified 31.5 days ago gives 2,721,600,000 ms divided by 86,400,000,
        // which is 31 after integer division. That exceeds 30, so er028 is shown. At 30.9 days the
        // result truncates to 30 and nothing is shown.
        long kilonbsegNapok = (jelenlegiDatum.getTime() - mentesiDatum.getTime()) / (24 * 60 * 60 * 1000);

        if (dstFile.exists()) {
            if (kilonbsegNapok > 30) {
                final CharSequence text = getString(R.string.er028);
                final int duration = Toast.LENGTH_LONG;
                final Toast toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        } else {
            final CharSequence text = getString(R.string.er029b);
            final int duration = Toast.LENGTH_LONG;
            final Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }

    // feltoltes
    // Insert some initial data to database
    // Data based on the 'countryCode'
    void feltoltes() {
        // Stores, categories, units and products are each checked and seeded separately. If every
        // row of one table is deleted, only that table is refilled on the next start. Counts come
        // back as strings and are compared with "0". The data set is chosen only by whether the
        // default locale's country code is HU.
        String countryCode = Locale.getDefault().getCountry();

        db.open();
        if (db.getCountStores().equals("0")) {
            // Shown only when the store table is empty, and it appends the detected country code
            // so the chosen data set can be seen.
            final CharSequence text = getString(R.string.sz020) + countryCode;
            final int duration = Toast.LENGTH_LONG;
            final Toast toast = Toast.makeText(MainActivity.this, text, duration);
            toast.show();

            // Any country code other than HU takes the else branch. The same test chooses the
            // categories, units, products and sample rows below.
            if (countryCode.toUpperCase().equals("HU")) {
                db.insertStore("Tesco");
                // The leading space puts this entry ahead of every letter-initial name in a plain
                // text sort. The same applies to the leading-space category, unit and list names
                // below.
                db.insertStore(" Default");
                db.insertStore("Wal-Mart");
                db.insertStore("Lidl");
                db.insertStore("Cora");
                db.insertStore("CBA");
                db.insertStore("Penny Market");
                db.insertStore("Auchan");
                db.insertStore("Coop");
                db.insertStore("Spar");
                db.insertStore("DM");
                db.insertStore("Rossmann");
                db.insertStore("Aldi");
            } else {
                db.insertStore("Tesco");
                db.insertStore(" Default");
                db.insertStore("Wal-Mart");
                db.insertStore("Lidl");
                db.insertStore("Cora");
                db.insertStore("Costco");
                db.insertStore("Delhaize");
                db.insertStore("Penny Market");
                db.insertStore("Safeway Inc.");
                db.insertStore("Auchan");
                db.insertStore("Wegman's");
                db.insertStore("Harris Teeter");
                db.insertStore("Grand Frais");
            } //else
        } //db.getCountStores

        // Each branch inserts 24 categories in a fixed order. The second insertProduct argument
        // below runs from 1 to 24, the same count.
        if (db.getCountCategory().equals("0")) {
            if (countryCode.toUpperCase().equals("HU")) {
                db.insertCategory(" Kateg\u00f3ria n\u00e9lk\u00fcl");
                db.insertCategory("Italok");
                db.insertCategory("P\u00e9k\u00e1ru");
                db.insertCategory("Tejterm\u00e9kek, toj\u00e1s");
                db.insertCategory("Csirkeh\u00fasok");
                db.insertCategory("Baba term\u00e9kek");
                db.insertCategory("Eg\u00e9szs\u00e9g, sz\u00e9ps\u00e9g");
                db.insertCategory("Cukork\u00e1k, \u00e9dess\u00e9gek");
                db.insertCategory("Konzervek");
                db.insertCategory("Gabonapelyhek");
                db.insertCategory("H\u00e1ztart\u00e1si szerek");
                db.insertCategory("Tiszt\u00e1lkod\u00e1s");
                db.insertCategory("Fagyasztott \u00e9telek");
                db.insertCategory("Gy\u00fcm\u00f6lcs\u00f6k");
                db.insertCategory("Sert\u00e9s, marhah\u00fasok");
                db.insertCategory("Magvak");
                db.insertCategory("T\u00e9szta, r\u00edzsf\u00e9l\u00e9k");
                db.insertCategory("H\u00e1zi\u00e1llatoknak");
                db.insertCategory("Sz\u00f3szok");
                db.insertCategory("Tengeri h\u00fasok");
                db.insertCategory("F\u0171szerek \u00e9s olajok");
                db.insertCategory("Chipsek");
                db.insertCategory("Felv\u00e1gottak");
                db.insertCategory("Z\u00f6lds\u00e9gek");
            } else {
                db.insertCategory(" Uncategorized");
                db.insertCategory("Beverages");
                db.insertCategory("Breads & Bakery");
                db.insertCategory("Dairy & eggs");
                db.insertCategory("Chicken");
                db.insertCategory("Baby items & foods");
                db.insertCategory("Beauty / Health ");
                db.insertCategory("Candy, Sweets & Gum");
                db.insertCategory("Canned products");
                db.insertCategory("Ceral & Breakfast");
                db.insertCategory("Houshold supplies");
                db.insertCategory("Cosmetics");
                db.insertCategory("Froozen foods");
                db.insertCategory("Fruits");
                db.insertCategory("Pork & Beef");
                db.insertCategory("Nuts & Seeds");
                db.insertCategory("Pasta & Rice");
                db.insertCategory("Pet products");
                db.insertCategory("Sauces");
                db.insertCategory("Seafood");
                db.insertCategory("Spices & Oils");
                db.insertCategory("Snacks");
                db.insertCategory("Cold Meats");
                db.insertCategory("Vegetables");
            }
        } //db.getCountCategory

        // The HU branch inserts ten units and the default branch nine. The fourth insertProduct
        // argument below stays between 1 and 7 in both branches.
        if (db.getCountUnits().equals("0")) {
            if (countryCode.toUpperCase().equals("HU")) {
                db.insertUnit("kg");
                db.insertUnit("liter");
                db.insertUnit("dkg");
                db.insertUnit("doboz");
                db.insertUnit(" darab");
                db.insertUnit("\u00fcveg");
                db.insertUnit("csomag");
                db.insertUnit("deciliter");
                db.insertUnit("karton");
                db.insertUnit("rekesz");
            } else {
                db.insertUnit("kg");
                db.insertUnit("liter");
                db.insertUnit("dkg");
                db.insertUnit("box");
                db.insertUnit(" piece");
                db.insertUnit("bottle");
                db.insertUnit("package");
                db.insertUnit("deciliter");
                db.insertUnit("unit");
            }
        } //db.getCountUnits

        //
        // Safe insert - only at the very beginning, when we don't have any products at all.
        //
        if (db.getCountProducts().equals("0")) {
            // The three sample shopping lists and their detail rows are created inside this branch
            // too, so they exist only after a start on which the product table was empty.
            if (countryCode.toUpperCase().equals("HU")) {
                // Arguments follow DBAdapter.insertProduct's order: a name, an integer from 1 to
                // 24, a decimal amount that is 0.00 for most items, an integer from 1 to 7, and a
                // note that may be empty.
                db.insertProduct("tej", 4, 450.00, 2, "tej megjegyz\u00e9s");
                db.insertProduct("tejf\u00f6l 20%", 4, 499.00, 5, "");
                db.insertProduct("keny\u00e9r\t", 3, 690.00, 1, "f\u00e9lbarna");
                db.insertProduct("zsemle", 3, 69.00, 5, "");
                db.insertProduct("\u00e1sv\u00e1nyv\u00edz 1.5L", 2, 299.00, 2, "\u00e1sv\u00e1nyv\u00edz 1.5 megjegyz\u00e9s");
                db.insertProduct("\u00e1sv\u00e1nyv\u00edz 2.0L", 2, 350.00, 2, "");
                db.insertProduct("coca cola light", 2, 499.00, 2, "");
                db.insertProduct("cherry cola", 2, 480.00, 2, "");
                db.insertProduct("csokol\u00e1d\u00e9", 8, 799.00, 4, "");
                db.insertProduct("villanyk\u00f6rte", 1, 600.00, 5, "");
                db.insertProduct("ceruzaelem", 1, 550.90, 5, "");
                db.insertProduct("l\u00e9gfriss\u00edt\u0151", 11, 0.00, 5, "");
                db.insertProduct("aluf\u00f3lia", 11, 0.00, 7, "");
                db.insertProduct("alma", 14, 699.00, 1, "");
                db.insertProduct("sp\u00e1rga", 24, 0.00, 7, "");
                db.insertProduct("szalonna", 15, 0.00, 3, "");
                db.insertProduct("bagel", 3, 0.00, 5, "");
                db.insertProduct("s\u00fct\u0151por", 3, 0.00, 5, "");
                db.insertProduct("ban\u00e1n", 14, 0.00, 1, "");
                db.insertProduct("ragtapasz", 11, 0.00, 5, "");
                db.insertProduct("bazsalikom", 21, 0.00, 7, "");
                db.insertProduct("s\u00f6r", 2, 0.00, 4, "");
                db.insertProduct("bors", 21, 0.00, 7, "");
                db.insertProduct("zsemlemorzsa", 3, 0.00, 7, "");
                db.insertProduct("brokkoli", 24, 0.00, 7, "");
                db.insertProduct("s\u00e1rgar\u00e9pa", 24, 0.00, 7, "");
                db.insertProduct("vaj", 4, 0.00, 4, "");
                db.insertProduct("karfiol", 24, 0.00, 7, "");
                db.insertProduct("zeller", 24, 0.00, 7, "");
                db.insertProduct("pezsg\u0151", 2, 0.00, 6, "");
                db.insertProduct("r\u00e1g\u00f3gumi", 8, 0.00, 5, "");
                db.insertProduct("fah\u00e9j", 21, 0.00, 7, "");
                db.insertProduct("k\u00e1v\u00e9", 2, 0.00, 7, "");
                db.insertProduct("kukorica", 9, 0.00, 4, "");
                db.insertProduct("croasan", 3, 0.00, 5, "");
                db.insertProduct("uborka", 24, 0.00, 5, "");
                db.insertProduct("mos\u00f3szer", 11, 0.00, 1, "");
                db.insertProduct("pelenka", 6, 0.00, 7, "");
                db.insertProduct("mosogat\u00f3szer", 11, 0.00, 4, "");
                db.insertProduct("kutya kaja", 18, 0.00, 4, "");
                db.insertProduct("macska kaja", 18, 0.00, 4, "");
                db.insertProduct("toj\u00e1s", 4, 0.00, 5, "");
                db.insertProduct("sajt", 4, 0.00, 3, "");
                db.insertProduct("liszt", 3, 0.00, 7, "");
                db.insertProduct("szemetes zs\u00e1k", 11, 0.00, 7, "");
                db.insertProduct("fokhagyma", 24, 0.00, 5, "");
                db.insertProduct("gin", 2, 0.00, 6, "");
                db.insertProduct("ragaszt\u00f3", 11, 0.00, 5, "");
                db.insertProduct("hajzsel\u00e9", 12, 0.00, 4, "");
                db.insertProduct("m\u00e9z", 8, 0.00, 6, "");
                db.insertProduct("j\u00e9gkr\u00e9m", 13, 0.00, 5, "");
                db.insertProduct("ketchup", 19, 0.00, 5, "");
                db.insertProduct("citrom", 24, 0.00, 7, "");
                db.insertProduct("sal\u00e1ta", 24, 0.00, 7, "");
                db.insertProduct("test\u00e1pol\u00f3", 12, 0.00, 5, "");
                db.insertProduct("majon\u00e9z", 19, 0.00, 5, "");
                db.insertProduct("sz\u00e1jv\u00edz", 12, 0.00, 6, "");
                db.insertProduct("mozzarella", 4, 0.00, 3, "");
                db.insertProduct("gomba", 24, 0.00, 1, "");
                db.insertProduct("must\u00e1r", 19, 0.00, 7, "");
                db.insertProduct("szalv\u00e9ta", 11, 0.00, 7, "");
                db.insertProduct("mogyor\u00f3", 16, 0.00, 7, "");
                db.insertProduct("zabpehely", 10, 0.00, 7, "");
                db.insertProduct("oliva olaj", 21, 0.00, 6, "");
                db.insertProduct("olaj", 21, 0.00, 6, "");
                db.insertProduct("olivabogy\u00f3", 9, 0.00, 6, "");
                db.insertProduct("hagyma", 24, 0.00, 1, "");
                db.insertProduct("narancs", 14, 0.00, 1, "");
                db.insertProduct("oregano", 21, 0.00, 7, "");
                db.insertProduct("pap\u00edrt\u00f6rl\u0151", 11, 0.00, 7, "");
                db.insertProduct("paprika", 24, 0.00, 1, "");
                db.insertProduct("parmez\u00e1n", 4, 0.00, 7, "");
                db.insertProduct("t\u00e9szta", 17, 0.00, 7, "");
                db.insertProduct("\u0151szibarack", 14, 0.00, 7, "");
                db.insertProduct("mogyor\u00f3vaj", 21, 0.00, 6, "");
                db.insertProduct("k\u00f6rte", 14, 0.00, 7, "");
                db.insertProduct("pizza", 13, 0.00, 5, "");
                db.insertProduct("szilva", 14, 0.00, 1, "");
                db.insertProduct("popcorn", 10, 0.00, 7, "");
                db.insertProduct("krumpli", 24, 0.00, 1, "");
                db.insertProduct("mirelit krumpli", 13, 0.00, 1, "");
                db.insertProduct("borotvapenge", 12, 0.00, 5, "");
                db.insertProduct("pirospaprika", 21, 0.00, 7, "");
                db.insertProduct("v\u00f6r\u00f6sbor", 2, 0.00, 6, "");
                db.insertProduct("r\u00edzs", 17, 0.00, 7, "");
                db.insertProduct("sal\u00e1ta\u00f6ntet", 19, 0.00, 6, "");
                db.insertProduct("s\u00f3", 21, 0.00, 7, "");
                db.insertProduct("kolb\u00e1sz", 23, 0.00, 7, "");
                db.insertProduct("hajsampon", 12, 0.00, 5, "");
                db.insertProduct("cukor", 8, 0.00, 1, "");
                db.insertProduct("borotva hab", 12, 0.00, 5, "");
                db.insertProduct("borotva gel", 12, 0.00, 5, "");
                db.insertProduct("tejsz\u00edn", 4, 0.00, 4, "");
                db.insertProduct("sz\u00f3ja sz\u00f3sz", 21, 0.00, 4, "");
                db.insertProduct("spen\u00f3t", 24, 0.00, 4, "");
                db.insertProduct("t\u00f6k", 24, 0.00, 4, "");
                db.insertProduct("tea", 2, 0.00, 4, "");
                db.insertProduct("ice tea", 2, 0.00, 4, "");
                db.insertProduct("tofu", 9, 0.00, 4, "");
                db.insertProduct("wc pap\u00edr", 11, 0.00, 7, "");
                db.insertProduct("paradizsom", 24, 0.00, 1, "");
                db.insertProduct("tonic", 2, 0.00, 6, "");
                db.insertProduct("fogkr\u00e9m", 12, 0.00, 5, "");
                db.insertProduct("tortillas", 17, 0.00, 7, "");
                db.insertProduct("tonhal", 20, 0.00, 7, "");
                db.insertProduct("pulyka", 5, 0.00, 5, "");
                db.insertProduct("z\u00f6lds\u00e9g", 24, 0.00, 7, "");
                db.insertProduct("vodka", 2, 0.00, 6, "");
                db.insertProduct("baccardi", 2, 0.00, 6, "");
                db.insertProduct("tejsz\u00ednhab", 4, 0.00, 4, "");
                db.insertProduct("wiskey", 2, 0.00, 6, "");
                db.insertProduct("feh\u00e9rbor", 2, 0.00, 6, "");
                db.insertProduct("joghurt", 4, 0.00, 4, "");
                db.insertProduct("cukkini", 24, 0.00, 3, "");
                db.insertProduct("ablakmos\u00f3", 11, 0.00, 5, "");
                db.insertProduct("pap\u00edrzsepkend\u0151", 11, 0.00, 7, "");
                db.insertProduct("chili", 21, 0.00, 7, "");
                db.insertProduct("t\u00far\u00f3 rudi", 4, 0.00, 5, "");
                db.insertProduct("lekv\u00e1r", 8, 0.00, 6, "");
                db.insertProduct("virsli", 23, 0.00, 7, "");
                db.insertProduct("coca cola", 2, 0.00, 2, "");
                db.insertProduct("fanta narancs", 2, 0.00, 2, "");
                db.insertProduct("fanta sprite", 2, 0.00, 2, "");
            } else {
                db.insertProduct("milk", 4, 1.50, 2, "Light milk please :) notes");
                db.insertProduct("sour cream 20%", 4, 1.10, 5, "");
                db.insertProduct("bread", 3, 1.10, 1, "brown");
                db.insertProduct("rolls", 3, 0.20, 5, "");
                db.insertProduct("sprinkled water 1.5L", 2, 2.10, 2, "mild, in the third row, lower shelf");
                db.insertProduct("sprinkled water 2L", 2, 2.40, 2, "");
                db.insertProduct("coca cola light", 2, 3.10, 2, "");
                db.insertProduct("cherry cola", 2, 3.20, 2, "must have :)");
                db.insertProduct("chocolate", 8, 3.50, 4, "");
                db.insertProduct("bulb", 1, 2.50, 5, "");
                db.insertProduct("battery", 1, 3.50, 5, "");
                db.insertProduct("air freshener", 11, 0.00, 5, "");
                db.insertProduct("aluminium foil", 11, 0.00, 7, "");
                db.insertProduct("apple", 14, 1.40, 1, "");
                db.insertProduct("asparagus", 24, 0.00, 7, "");
                db.insertProduct("bacon", 15, 0.00, 3, "");
                db.insertProduct("bagel", 3, 0.00, 5, "");
                db.insertProduct("baking powder", 3, 0.00, 5, "");
                db.insertProduct("banana", 14, 0.00, 1, "");
                db.insertProduct("band-aid", 11, 0.00, 5, "");
                db.insertProduct("basil", 21, 0.00, 7, "");
                db.insertProduct("beer", 2, 0.00, 4, "");
                db.insertProduct("pepper", 21, 0.00, 7, "");
                db.insertProduct("bread crumbs", 3, 0.00, 7, "");
                db.insertProduct("broccoli", 24, 0.00, 7, "");
                db.insertProduct("carrot", 24, 0.00, 7, "");
                db.insertProduct("butter", 4, 0.00, 4, "");
                db.insertProduct("cauliflower", 24, 0.00, 7, "");
                db.insertProduct("celery", 24, 0.00, 7, "");
                db.insertProduct("champagne", 2, 0.00, 6, "");
                db.insertProduct("chewing gum", 8, 0.00, 5, "");
                db.insertProduct("cinnamon", 21, 0.00, 7, "");
                db.insertProduct("coffe", 2, 0.00, 7, "");
                db.insertProduct("corn", 9, 0.00, 4, "");
                db.insertProduct("croissan", 3, 0.00, 5, "");
                db.insertProduct("cucumbers", 24, 0.00, 5, "");
                db.insertProduct("detergent", 11, 0.00, 1, "");
                db.insertProduct("diapers", 6, 0.00, 7, "");
                db.insertProduct("dishwasher soap", 11, 0.00, 4, "");
                db.insertProduct("dog food", 18, 0.00, 4, "");
                db.insertProduct("cat food", 18, 0.00, 4, "");
                db.insertProduct("eggs", 4, 0.00, 5, "");
                db.insertProduct("chees", 4, 0.00, 3, "");
                db.insertProduct("flour", 3, 0.00, 7, "");
                db.insertProduct("garbage bags", 11, 0.00, 7, "");
                db.insertProduct("garlic", 24, 0.00, 5, "");
                db.insertProduct("gin", 2, 0.00, 6, "");
                db.insertProduct("glue", 11, 0.00, 5, "");
                db.insertProduct("hair gel", 12, 0.00, 4, "");
                db.insertProduct("honey", 8, 0.00, 6, "");
                db.insertProduct("ice cream", 13, 0.00, 5, "");
                db.insertProduct("ketchup", 19, 0.00, 5, "");
                db.insertProduct("lemon", 24, 0.00, 7, "");
                db.insertProduct("lettuce", 24, 0.00, 7, "");
                db.insertProduct("lotion", 12, 0.00, 5, "");
                db.insertProduct("mayonnaise", 19, 0.00, 5, "");
                db.insertProduct("mouthwash", 12, 0.00, 6, "");
                db.insertProduct("mozzarella", 4, 0.00, 3, "");
                db.insertProduct("mushroom", 24, 0.00, 1, "");
                db.insertProduct("mustard", 19, 0.00, 7, "");
                db.insertProduct("napkin", 11, 0.00, 7, "");
                db.insertProduct("nuts", 16, 0.00, 7, "");
                db.insertProduct("oatmeal", 10, 0.00, 7, "");
                db.insertProduct("olive oli", 21, 0.00, 6, "");
                db.insertProduct("oli", 21, 0.00, 6, "");
                db.insertProduct("olives", 9, 0.00, 6, "");
                db.insertProduct("onions", 24, 0.00, 1, "");
                db.insertProduct("orange", 14, 0.00, 1, "");
                db.insertProduct("oregano", 21, 0.00, 7, "");
                db.insertProduct("paper towels", 11, 0.00, 7, "");
                db.insertProduct("paprika", 24, 0.00, 1, "");
                db.insertProduct("parmesan", 4, 0.00, 7, "");
                db.insertProduct("pasta", 17, 0.00, 7, "");
                db.insertProduct("peach", 14, 0.00, 7, "");
                db.insertProduct("peanut butter", 21, 0.00, 6, "");
                db.insertProduct("pears", 14, 0.00, 7, "");
                db.insertProduct("pizza", 13, 0.00, 5, "");
                db.insertProduct("plum", 14, 0.00, 1, "");
                db.insertProduct("popcorn", 10, 0.00, 7, "");
                db.insertProduct("potato", 24, 0.00, 1, "");
                db.insertProduct("potato chips", 13, 0.00, 1, "");
                db.insertProduct("razor", 12, 0.00, 5, "");
                db.insertProduct("red pepper", 21, 0.00, 7, "");
                db.insertProduct("red wine", 2, 0.00, 6, "");
                db.insertProduct("rice", 17, 0.00, 7, "");
                db.insertProduct("salad dressing", 19, 0.00, 6, "");
                db.insertProduct("salt", 21, 0.00, 7, "");
                db.insertProduct("sausage", 23, 0.00, 7, "");
                db.insertProduct("shampoo", 12, 0.00, 5, "");
                db.insertProduct("sugar", 8, 0.00, 1, "");
                db.insertProduct("shaving cream", 12, 0.00, 5, "");
                db.insertProduct("shaving gel", 12, 0.00, 5, "");
                db.insertProduct("sour cream", 4, 0.00, 4, "");
                db.insertProduct("soy sauce", 21, 0.00, 4, "");
                db.insertProduct("spinach", 24, 0.00, 4, "");
                db.insertProduct("squash", 24, 0.00, 4, "");
                db.insertProduct("tea", 2, 0.00, 4, "");
                db.insertProduct("ice tea", 2, 0.00, 4, "");
                db.insertProduct("tofu", 9, 0.00, 4, "");
                db.insertProduct("toilet paper", 11, 0.00, 7, "");
                db.insertProduct("tomatoe", 24, 0.00, 1, "");
                db.insertProduct("tonic", 2, 0.00, 6, "");
                db.insertProduct("toothpaste", 12, 0.00, 5, "");
                db.insertProduct("tortillas", 17, 0.00, 7, "");
                db.insertProduct("tuna", 20, 0.00, 7, "");
                db.insertProduct("turkey", 5, 0.00, 5, "");
                db.insertProduct("vegetable", 24, 0.00, 7, "");
                db.insertProduct("vodka", 2, 0.00, 6, "");
                db.insertProduct("baccardi", 2, 0.00, 6, "");
                db.insertProduct("whipped cream", 4, 0.00, 4, "");
                db.insertProduct("wiskey", 2, 0.00, 6, "");
                db.insertProduct("white wine", 2, 0.00, 6, "");
                db.insertProduct("yogurt", 4, 0.00, 4, "");
                db.insertProduct("zucchini", 24, 0.00, 3, "");
                db.insertProduct("window cleaner", 11, 0.00, 5, "");
                db.insertProduct("tissue", 11, 0.00, 7, "");
                db.insertProduct("chili", 21, 0.00, 7, "");
                db.insertProduct("t\u00far\u00f3 rudi", 4, 0.00, 5, "");
                db.insertProduct("jam", 8, 0.00, 6, "");
                db.insertProduct("frankfurter", 23, 0.00, 7, "");
                db.insertProduct("coca cola", 2, 0.00, 2, "");
                db.insertProduct("fanta orange", 2, 0.00, 2, "");
                db.insertProduct("fanta sprite", 2, 0.00, 2, "");
            } //else
            // getLocalDate(0), (-1) and (-2) date the three sample lists today, yesterday and two
            // days ago. The same date string is also appended to each list's name.
            db.insertShoppingList(" Default / " + getLocalDate(0).toString(), "2", getLocalDate(0).toString());
            db.insertShoppingList("Lidl / " + getLocalDate(-1).toString(), "4", getLocalDate(-1).toString());
            db.insertShoppingList("Tesco / " + getLocalDate(-2).toString(), "1", getLocalDate(-2).toString());
            if (countryCode.toUpperCase().equals("HU")) {

                // Detail rows refer to lists and products by hard-coded ids such as 1L, 3L, 10L
                // and 14L, so they depend on how DBAdapter numbers the rows inserted just above.
                // Only lists 1 and 3 receive rows, and list 2 stays empty.
                db.insertShoppingListDetail(1L, 4.0, 5, 10L, 200.0, 800.0, "YES", "NO");
                db.insertShoppingListDetail(1L, 3.0, 5, 11L, 250.9, 750.0, "YES", "YES");
                db.insertShoppingListDetail(1L, 2.0, 2, 7L, 270.0, 540.0, "NO", "NO");
                db.insertShoppingListDetail(1L, 1.0, 4, 8L, 280.0, 280.0, "NO", "YES");
                db.insertShoppingListDetail(3L, 1.0, 2, 1L, 150.0, 150.0, "YES", "NO");
                db.insertShoppingListDetail(3L, 1.0, 4, 2L, 99.0, 99.0, "NO", "NO");
                db.insertShoppingListDetail(3L, 2.0, 2, 5L, 149.9, 299.8, "NO", "YES");
                db.insertShoppingListDetail(1L, 1.0, 1, 14L, 265.0, 265.0, "NO", "YES");
                db.insertShoppingListDetail(3L, 1.0, 1, 14L, 299.0, 299.0, "NO", "NO");
            } else {
                db.insertShoppingListDetail(1L, 4.0, 5, 10L, 2.5, 10.0, "YES", "NO");
                db.insertShoppingListDetail(1L, 3.0, 5, 11L, 3.5, 10.5, "YES", "YES");
                db.insertShoppingListDetail(1L, 2.0, 2, 7L, 3.1, 6.2, "NO", "NO");
                db.insertShoppingListDetail(1L, 1.0, 4, 8L, 3.2, 3.2, "NO", "YES");
                db.insertShoppingListDetail(3L, 1.0, 2, 1L, 1.5, 1.5, "YES", "NO");
                db.insertShoppingListDetail(3L, 1.0, 4, 2L, 1.1, 1.1, "NO", "NO");
                db.insertShoppingListDetail(3L, 2.0, 2, 5L, 2.1, 4.2, "NO", "YES");
                db.insertShoppingListDetail(1L, 1.0, 1, 14L, 1.3, 1.0, "NO", "YES");
                db.insertShoppingListDetail(3L, 1.0, 1, 14L, 1.4, 1.0, "NO", "YES");

            }
        } //db.getCountProducts

        // Closed after all four checks, including on starts where nothing needed inserting.
        db.close();

    } // feltoltes

    //
    // It returns the current date shifted by 'plus' days
    public static String getLocalDate(int plus) {
        // Builds a yyyy-MM-dd string for today shifted by plus days. Date normalizes an
        // out-of-range day, so on the first day of a month plus = -1 gives the last day of the
        // previous month, and a year boundary rolls over the same way.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = new Date();
        date.setDate(date.getDate() + plus);
        return dateFormat.format(date);
    }

    void doVibra(int iMilisec) {
        // Gets the system vibrator service and vibrates for iMilisec milliseconds.
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(iMilisec);
    }


    @Override
    public void onClick(View v) {
        // Every case calls showNewInterstitial(1) first, so each tap counts toward the
        // interstitial limit, including taps that end in the no-list toast.
        switch (v.getId()) {
            case R.id.fomenu10:
            case R.id.textView10:
                showNewInterstitial(1);
                myIntent = new Intent(this, MaintainShoppingListActivity.class);
                startActivity(myIntent);
                break;

            case R.id.fomenu11:
            case R.id.textView11:
                // The list details screen opens only when at least one shopping list exists. With
                // zero lists, er014 is shown instead. The database is closed on both paths before
                // leaving.
                db.open();
                showNewInterstitial(1);
                Integer ossz_detail = Integer.parseInt(db.getCountShoppingList());
                if ((ossz_detail > 0))
                {
                    db.close();
                    myIntent = new Intent(this, MaintainShoppingListDetailsActivity.class);
                    startActivity(myIntent);
                } else
                {
                    db.close();
                    final CharSequence text = getString(R.string.er014);
                    final int duration = Toast.LENGTH_LONG;
                    final Toast toast = Toast.makeText(MainActivity.context, text, duration);
                    toast.show();
                }
                break;

            case R.id.fomenu12:
            case R.id.textView12:
                showNewInterstitial(1);
                myIntent = new Intent(this, MaintainProductsActivity.class);
                startActivity(myIntent);
                break;

            case R.id.fomenu13:
            case R.id.textView13:
                showNewInterstitial(1);
                myIntent = new Intent(this, MaintainMasterDataActivity.class);
                startActivity(myIntent);
                break;

            case R.id.fomenu14:
            case R.id.textView14:
                showNewInterstitial(1);
                myIntent = new Intent(this, ExportImport.class);
                startActivity(myIntent);
                break;

            case R.id.fomenu15:
            case R.id.textView15:
                showNewInterstitial(1);
                aboutHtml();
                break;

            default:
                break;
        } // switch
    }

    // ------------------------------------------------------------------------------------
    // Programm Logic Functions
    // ------------------------------------------------------------------------------------

    ImageButton btBuy;

    /**
     * Starts the purchase dialog for the product fetched in queryPurchasesAsync. If those details
     * have not arrived, productDetailsListWork.get(0) throws, and the catch logs the message and
     * shows szGoogleBuyException plus the localized message as a short toast. When the client is
     * not ready, the flow is only logged. The purchase outcome arrives through
     * purchasesUpdatedListener, not through the result returned here.
     */
    void buy() {
        try {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    new ArrayList<BillingFlowParams.ProductDetailsParams>();
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsListWork.get(0))
                            .build()
            );
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();
            if (!billingClient.isReady()) {
                Log.e(LOG_TAG, "*** LOG: BILLING launchBillingFlow: BillingClient is not ready");
            } else {
                BillingResult billingResult = billingClient.launchBillingFlow(MainActivity.this, billingFlowParams);
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "*** LOG: BILLING buy() Exception: " + e.getMessage());
            final CharSequence text = getString(R.string.szGoogleBuyException) + e.getLocalizedMessage();
            final int duration = Toast.LENGTH_SHORT;
            final Toast toast = Toast.makeText(getApplicationContext(), text, duration);
            toast.show();
        }

    }

    /**
     * Opens the About screen; the last menu case calls it.
     */
    void aboutHtml() {
        Intent myIntent = new Intent(this, About.class);
        this.startActivity(myIntent);
    }

    //----------------------------------------------------------------------------
    //  Google InterstitialXX
    //----------------------------------------------------------------------------

    //
    // Show an Interstitial Ad.
    //
    private void showNewInterstitial(int reklamKepernyoBovites) {
        // Show the ad after enough screens, if it's ready.
        if (!APP_PRO_VERSION) {
            // Paid mode skips both counting and showing. The counter is increased before the
            // check, so an ad becomes due only once the counter passes MAXKEPERNYOREKLAMNELKUL.
            reklamKepernyo += reklamKepernyoBovites;
            // Example: starting at 1 with increments of 1, the tenth tap raises the counter to 11,
            // which exceeds 10, so a loaded ad is shown and the counter returns to 1. If no ad is
            // loaded yet, the counter keeps rising, and the first tap after a successful load
            // shows the ad at once.
            if (reklamKepernyo > MAXKEPERNYOREKLAMNELKUL) {
                if (interstitial != null) {
                    reklamKepernyo = 1;
                    interstitial.show(MainActivity.this);
                    // A new load is requested right after showing, using the unit and request that
                    // updateGUILightOrPro chose.
                    loadNewInterstitial();
                }
            }
        }
    }

    //
    // Load an Interstitial Ad
    //
    private void loadNewInterstitial() {
        // Loads asynchronously with AD_ID_INTER_Seg and adRequest, which updateGUILightOrPro sets
        // before its own call here. showNewInterstitial sees an ad only after onAdLoaded has
        // stored it.
        InterstitialAd.load(this, AD_ID_INTER_Seg, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        MainActivity.interstitial = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(LOG_TAG, "*** LOG: showNewInterstitial Interstitial: loadAdError=" + loadAdError.getMessage());
                        // Clearing on failure stops showNewInterstitial from showing anything
                        // until a later load succeeds.
                        interstitial = null;
                    }
                });
    }

    /**
     * Consume a purchase
     */
    private void consumePurchase(Purchase purchase) {
        // Consumes a purchase by its token, which for a one-time in-app product lets it be bought
        // again. The callback only reads the response code.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            int purchaseResponseCode = billingResult.getResponseCode();
        };
        // Consume the purchase async
        billingClient.consumeAsync(consumeParams, listener);
    }

    //-----------------------------------------------------------------------------------
    // Google mobile ads consent
    //
    public void consentRevocationforUMP() {
        // Requests the current consent status with default parameters, then loads and shows the
        // consent form if the SDK reports one is required. A failure of either the status update
        // or the form is only logged with its error code and message.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .build();
        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(MainActivity.context);

        consentInformation.requestConsentInfoUpdate(
                MainActivity.this,
                params,
                () -> {
                    // Runs only after the consent information update succeeds. The form appears
                    // only when consent is still required, and the callback runs whether or not a
                    // form was shown.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            MainActivity.this,
                            loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.d(LOG_TAG, "****** LOG: UMP " + String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }
                                consentInformation.canRequestAds();
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.d(LOG_TAG, "****** LOG: UMP OnConsentInfoUpdateFailureListener");
                    Log.d(LOG_TAG, "****** LOG: UMP " + String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });


        consentInformation.canRequestAds();
    }
}
