/*
 * Shows one shopping list's items from DBAdapter in a ListView, flips an item's bought state when
 * it is tapped, and reads the items still to buy aloud through TextToSpeech when the sound button
 * is pressed or the phone is shaken. onCreate opens the database and sets up the ad, the shake
 * listener, the speech engine and the cursor adapter. ShoppingListRefresh does the main work: the
 * TTS init callback, the filter watcher, the order toggle and every list click call it to swap the
 * adapter cursor, recompute the header totals and rebuild ttsTeljesLista. sayShoppinglist splits
 * that text on "/" and queues each piece with a pause after it. The fields elso and nElozoBuyed
 * keep state between refreshes, so the completion messages fire on the first load or on the change
 * to everything bought.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

public class ShoppingActivity extends ListActivity  {
    static final String LOG_TAG = "ListActivity";
    /**
     * Opened in onCreate and closed in onDestroy, so every query in this class runs between those
     * two calls.
     */
    DBAdapter db = new DBAdapter(this);
    /**
     * curShopDetail backs the visible list and may be filtered. curShopDetailTeljes is a new
     * unfiltered query on each refresh, used for the totals and the spoken text, and closed at the
     * end of that refresh.
     */
    Cursor curShopDetail, curShopDetailTeljes;
    SimpleCursorAdapter mAdapter, mAdapterTeljes;
    EditText filter;
    ToggleButton btOrder;
    String[] columns;
    StringTokenizer st;
    int[] to;
    String shoppingListId;
    DecimalFormat myFormatterDarab, myFormatterCosts;
    TextView totalPrice, lastPrice, shoplistHeader;
    TextView sTotal, sCosts, sRemainCosts;
    /**
     * The four aggregates are stored as strings from the last refresh. Each refresh resets them to
     * "0" first, so the later parsing still has a value when the query returns no rows.
     */
    String shoplistname, total = null, buyed = null, costs = null, remainCosts = null, selectedItem = "";
    Long menuPosition, product_id;
    String buyedRow=null;
    Cursor curShopDetailRow;
    Vibrator vibra;
    DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    ImageButton sound;
    TextToSpeech talker;
    /**
     * hang is "NONE", "MAGYAR" or "ENGLISH", as set by the TTS init callback, and it picks the
     * language of every spoken phrase. ttsTeljesLista holds phrases separated by "/".
     */
    String ttsTeljesLista = "", hang="NONE";
    /**
     * nElozoBuyed holds the bought count from the previous refresh. elso stays true only until the
     * first refresh finishes.
     */
    int nElozoBuyed=0;
    boolean elso=true;
    ImageView ImageBuyed;
    ///// SENSORS ////////
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private ShakeDetector mShakeDetector;
    /** The view to show the ad. */
    private AdView adView;
    private AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping);

        adView = (AdView) findViewById(R.id.adView);
        // The pro version hides the ad view and never builds or loads a request.
        if(MainActivity.APP_PRO_VERSION) {
            adView.setVisibility(View.GONE);
        }
        else {
            adView.setVisibility(View.VISIBLE); // consume screen space
            // Both branches build the same AdRequest. The test branch also registers test device
            // ids through the global MobileAds configuration before the request is built.
            if(MainActivity.APP_TESZT_REKLAM) {
                // virtuális teszt eszköz ID  beállítása saját beállítások nélkül
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("TEST_DEVICE_ID_PLACEHOLDER"))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                adRequest = new AdRequest.Builder().build();
            }
            else {
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                adRequest = new AdRequest.Builder().build();
            }
            adView.loadAd(adRequest);
        }

        Bundle extras = getIntent().getExtras();
        // The intent must carry the extras "id" and "shoplistname". The id is parsed with
        // Long.parseLong in every query, so a non-numeric id throws there.
        shoppingListId = extras.getString("id");
        shoplistname = extras.getString("shoplistname");
        filter = (EditText) findViewById(R.id.filter);
        btOrder = (ToggleButton) findViewById(R.id.btorder);
        lastPrice = (TextView) findViewById(R.id.lastprice);
        totalPrice = (TextView) findViewById(R.id.totalprice);
        shoplistHeader = (TextView) findViewById(R.id.header);
        ImageButton btClear = (ImageButton) findViewById(R.id.btclearfilter);
        sound = (ImageButton) findViewById(R.id.sound);

        shoplistHeader.setText(getString(R.string.sz014) + " " + shoplistname);
        // With '.' forced as the separator, myFormatterDarab prints, for example, 2.5 as "2.5" in
        // every locale. myFormatterCosts uses the default locale symbols with grouping, so
        // 12345.67 prints as "12,345.7" in an English locale.
        dfs.setDecimalSeparator('.');
        myFormatterDarab = new DecimalFormat("#0.0", dfs);
        myFormatterCosts = new DecimalFormat("###,##0.0");
        sTotal = (TextView) findViewById(R.id.total);
        sCosts = (TextView) findViewById(R.id.costs);
        sRemainCosts = (TextView) findViewById(R.id.remaincosts);

        // The database must be open before the queries below and before the refresh in the TTS
        // callback.
        db.open();

        // ShakeDetector initialization
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetector(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake() {
                sayShoppinglist();
            }
        });

        // Registration is repeated in onResume and removed in onPause, so shakes are only handled
        // while the screen is in the foreground.
        mSensorManager.registerListener(mShakeDetector, mAccelerometer,
                SensorManager.SENSOR_DELAY_UI);

        ///////////////       TTS
        try {
            // Init is asynchronous. onInit sets hang before it calls ShoppingListRefresh, so the
            // first-load messages built there use the chosen language.
            talker = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                public void onInit(int status) {
                    int result;
                    hang = "NONE"; // default - ha nem találja a nyelvet, akkor is NONE !

                    if (status == TextToSpeech.SUCCESS) {
                        talker.setSpeechRate((float) 0.9);
                        // A Hungarian device language asks for a Hungarian voice, and any other
                        // language asks for English. setLanguage returns a negative code when the
                        // language is missing or unsupported, and that leaves hang at "NONE".
                        if (Locale.getDefault().getLanguage().toUpperCase().equals("HU")) {
                            result = talker.setLanguage(new Locale("HU"));
                            if (result >= 0)
                                hang = "MAGYAR";
                        } else {
                            result = talker.setLanguage(Locale.ENGLISH);
                            if (result >= 0)
                                hang = "ENGLISH";
                        }

                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            hang = "NONE";
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.sz41), Toast.LENGTH_LONG).show();//toast
                    }
                    // The refresh also runs when init fails. The list and totals still load, with
                    // hang left at "NONE", which selects the English texts.
                    ShoppingListRefresh();
                }
            });
        } catch (Exception e) {
        }///////////////////       TTS


        // adapter for list
        try {
            // Logo selected show all otherwise show uncomplete only
            if (btOrder.isChecked()) {
                curShopDetail = db.getShoppingListDetailByShopID(Long.parseLong(shoppingListId));
            } else {
                curShopDetail = db.getShoppingListDetail2ByShopID(Long.parseLong(shoppingListId));
            }

            // The two arrays are matched by position: proddesc goes to R.id.proddesc,
            // shopdet_buyed to R.id.ImageBuyed, and so on. Each refresh passes the same pair to
            // changeCursorAndColumns.
            columns = new String[]{"proddesc", "catdesc", "shopdet_darab", "unitdesc", "shopdet_buyed", "shopdet_onecost", "shopdet_totcost", "prodnotes"};
            to = new int[]{R.id.proddesc, R.id.prodcatdesc, R.id.proddarab, R.id.proddefunitdesc, R.id.ImageBuyed, R.id.lastprice, R.id.totalprice, R.id.prodnotes};

            // create the adapter using the cursor pointing to the desired data
            // as well as the layout information
            mAdapter = new SimpleCursorAdapter(this, R.layout.maintainshoppinglistdetail_row_2, curShopDetail, columns, to);
            ListView lv = getListView();
            setListAdapter(mAdapter);
            registerForContextMenu(lv);
        } catch (Exception e) {
        }
        // For each bound view, findViewById finds R.id.ImageBuyed only when that view is the image
        // itself. The binder then shows a checkmark for "YES" and the yellow icon for any other
        // value, and returns true so the adapter does not bind the text itself. Every other view
        // returns false and gets the default text binding.
        mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                View v = view.findViewById(R.id.ImageBuyed);
                if (v instanceof ImageView) {
                    int id = cursor.getColumnIndex("shopdet_buyed");
                    String value = cursor.getString(id);
                    if (value.equals("YES"))
                        ((ImageView) v).setImageResource(R.drawable.checkmark);
                    else
                        ((ImageView) v).setImageResource(R.drawable.deleteyellow);

                    return true;
                }
                return false;
            }
        });

        // Every edit ends in a full refresh, so the list is filtered live as the user types.
        filter.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { //
                ShoppingListRefresh();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  //
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {  //
            }
        });

        // Setting the text to empty fires afterTextChanged, which refreshes the unfiltered list;
        // the click also stops any speech in progress.
        btClear.setOnClickListener(new View.OnClickListener() {
            //listener for button to clear filter

            public void onClick(View v) {  //
                // Perform action on click
                filter.setText("");
                talker.stop();
            }
        });

        sound.setOnClickListener(new View.OnClickListener() {
            //listener for button to read the list aloud
            public void onClick(View v) {  //
                // Perform action on click
                sayShoppinglist();
            }
        });

        // Clearing the filter refreshes only if the text actually changes. The explicit refresh
        // makes sure the query for the new toggle state runs even when the filter was already
        // empty.
        btOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {  //
                filter.setText("");
                ShoppingListRefresh();
            }
        });
    }


    /**
     * Rebuilds the visible cursor, the header totals and ttsTeljesLista. It may speak a completion
     * message and show the finished dialog.
     */
    private void ShoppingListRefresh() {
        String tetelBuyed = "";
        selectedItem = "";
        total = "0";
        buyed = "0";
        costs = "0";
        remainCosts = "0";

        // A filter of at least one character runs the filtered query. If nothing matches, the new
        // cursor is closed, the adapter keeps its previous cursor, and the field shows an error
        // and shakes.
        if (filter.getText().length() >= 1) {
            curShopDetail = db.getShoppingListDetailFilteredByShopID(Long.parseLong(shoppingListId), filter.getText().toString());
            if (curShopDetail.getCount() != 0) {
                curShopDetail.requery();
                mAdapter.changeCursorAndColumns(curShopDetail, columns, to);
            } else {
                curShopDetail.close();
                filter.setError(getString(R.string.er010) + " " + "");
                Animation shake = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.shake);
                filter.startAnimation(shake);
            }
        } else {
            filter.setError(null);
            if (btOrder.isChecked()) {
                curShopDetail = db.getShoppingListDetailByShopID(Long.parseLong(shoppingListId));
            } else {
                curShopDetail = db.getShoppingListDetail2ByShopID(Long.parseLong(shoppingListId));
            }
            mAdapter.changeCursorAndColumns(curShopDetail, columns, to);
        }

        // The totals always come from the full list, whatever the filter or toggle. The aggregate
        // columns sumdarab, sumbuyed, costs and remaincosts are read from the first row.
        curShopDetailTeljes = db.getShoppingListDetailByShopID(Long.parseLong(shoppingListId));
        curShopDetailTeljes.moveToFirst();
        if (curShopDetailTeljes != null) {// There are shopping list items
            // there is data
            if (curShopDetailTeljes.moveToFirst()) { // data is not blank
                total = curShopDetailTeljes.getString(curShopDetailTeljes.getColumnIndex("sumdarab"));
                buyed = curShopDetailTeljes.getString(curShopDetailTeljes.getColumnIndex("sumbuyed"));
                costs = curShopDetailTeljes.getString(curShopDetailTeljes.getColumnIndex("costs"));
                remainCosts = curShopDetailTeljes.getString(curShopDetailTeljes.getColumnIndex("remaincosts"));
                // A null remaincosts becomes "0.0" so that Double.parseDouble below has a number
                // to parse.
                if (remainCosts == null) remainCosts = "0.0"; // being null

                // The first refresh seeds nElozoBuyed with the current count. A list that is
                // already complete on load therefore skips the check below and is handled by the
                // first-load block further down.
                if (elso) nElozoBuyed = Integer.parseInt(buyed);
            }
            sTotal.setText(getString(R.string.sz024) + " " + total + " / " + buyed);
            sCosts.setText(getString(R.string.sz025) + " " + myFormatterCosts.format(Double.parseDouble(costs)));
            sRemainCosts.setText(getString(R.string.sz027) + " " + myFormatterCosts.format(Double.parseDouble(remainCosts)));
            // Utolsó elem értesítés //
            if (nElozoBuyed == (Integer.parseInt(total) - 1) && total.equals(buyed)) {      //
                if (hang.equals("MAGYAR"))
                    ttsTeljesLista = "Gratulálok, a lista utolsó termékét is megvásároltad!";
                else ttsTeljesLista = "Congratulations, you have just finished this shopping!";
                sayShoppinglist();
                AlertVasarlasBefejezve(getString(R.string.befejez)); // dialog popup: shopping finished
            }
        } else {// There are NO shopping list items at all or there are NO items found on this letter only
            sTotal.setText(getString(R.string.sz024)); // Összes termék mennyisége:
            sCosts.setText(getString(R.string.sz025)); //"Becsült összeg"
            sRemainCosts.setText(getString(R.string.sz027)); // Hátralévő becsült összeg
        }

        // The text is rebuilt from scratch: first the count of items left to buy, then one
        // "quantity unit name/" phrase for each item not bought. In English, total 5 and buyed 3
        // give "2 Item to buy /" followed by the item phrases.
        ttsTeljesLista ="";
        String ds = hang.equals("MAGYAR")?" Az alábbi ":"";
        String hs = hang.equals("MAGYAR")?" tételt szükséges megvenni /":" Item to buy /";
        try {
            ttsTeljesLista =  ttsTeljesLista +(hang.equals("MAGYAR")?ds:"") + (Integer.parseInt(total) - Integer.parseInt(buyed)) + hs;
        } catch (Exception e) {
            // If the counts do not parse, the count phrase is left out and only the item phrases
            // are built.
            Log.d(LOG_TAG, "****** LOG: total - buyed nem stimmel: " + total + " " + buyed);
        }
        curShopDetailTeljes.moveToFirst();
        if (curShopDetailTeljes != null) { // There are shopping list items
            /*
            * Compile a list of items that still need to be purchased
            * */
            do {
                try {
                    tetelBuyed = curShopDetailTeljes.getString(curShopDetailTeljes.getColumnIndex("shopdet_buyed"));
                } catch (Exception e) {
                }

                // Only rows whose shopdet_buyed is exactly "NO" are added to the spoken text.
                if (tetelBuyed.equals("NO")) {
                    ttsTeljesLista = ttsTeljesLista + curShopDetailTeljes.getString(curShopDetailTeljes.getColumnIndex("shopdet_darab")) + " ";
                    // The cursor exposes these columns under the qualified names
                    // "product.unitdesc" and "product.proddesc".
                    ttsTeljesLista = ttsTeljesLista + curShopDetailTeljes.getString(curShopDetailTeljes.getColumnIndex("product.unitdesc")) + " ";
                    ttsTeljesLista = ttsTeljesLista + curShopDetailTeljes.getString(curShopDetailTeljes.getColumnIndex("product.proddesc")) + "/";
                }
            } while (curShopDetailTeljes.moveToNext());
        }// There are shopping list items
        curShopDetailTeljes.close();



        // Minden megvan, kész a feladat üzenet
        try {
            // These checks run on the first refresh only. A nonempty list that is fully bought
            // replaces the text with an "already bought all" message, speaks it and shows the
            // dialog. A total of 0 speaks the empty-list message instead. Parse errors are
            // ignored.
            if (elso && Integer.parseInt(buyed) == Integer.parseInt(total) && Integer.parseInt(total) != 0) {
                if (hang.equals("MAGYAR")) ttsTeljesLista = "Már az összes terméket megvásároltad!";
                else ttsTeljesLista = "You have already bought all of the products!";
                sayShoppinglist();
                AlertVasarlasBefejezve(getString(R.string.marazosszes));

            }
            if (elso && Integer.parseInt(total) == 0) {
                if (hang.equals("MAGYAR")) ttsTeljesLista = "Ez a lista jelenleg üres!";
                else ttsTeljesLista = "This list is empty!";
                sayShoppinglist();
            }
        } catch (Exception e) {
        }

        // Saves the current count for the next refresh's check for the last purchase, and turns
        // off the first-load messages for the rest of this activity's life.
        nElozoBuyed = Integer.parseInt(buyed);
        elso = false;
    }

    /**
     * requestWindowFeature must come before setContentView for the title bar to be removed. The
     * single button only dismisses the dialog.
     */
    protected void AlertVasarlasBefejezve(String szoveg) {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_befejez);

        Button bt1 = (Button) dialog.findViewById(R.id.btEgy);
        TextView tvszoveg = (TextView) dialog.findViewById(R.id.tvSzoveg);
        TextView fejlec = (TextView) dialog.findViewById(R.id.tvHeader);
        fejlec.setText(getString(R.string.info));
        tvszoveg.setText(szoveg);

        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Works as a toggle: while speaking, it stops. Otherwise, if MainActivity.beszed is set, it
     * queues each "/"-separated piece, and if not, it shows a toast. For example, "2 Item to buy
     * /2 kg apple/" becomes two phrases, because StringTokenizer skips empty pieces.
     */
    public void sayShoppinglist() {
        if (!talker.isSpeaking()) {
            if (MainActivity.beszed) {
                st = new StringTokenizer(ttsTeljesLista, "/");
                while (st.hasMoreElements()) {
                    say(st.nextElement().toString());
                }
            } else
                Toast.makeText(getApplicationContext(), getString(R.string.szSpeechOff), Toast.LENGTH_SHORT).show();
        } else talker.stop();

    }


    /**
     * QUEUE_ADD appends the phrase after anything already queued, and the 750 ms of silence after
     * it separates the phrases.
     */
    public void say(String TEXT) {
        talker.speak(TEXT, TextToSpeech.QUEUE_ADD, null);
        talker.playSilence(750, TextToSpeech.QUEUE_ADD, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mSensorManager.registerListener(mShakeDetector, mAccelerometer,
                SensorManager.SENSOR_DELAY_UI);
        if (adView != null) {
            adView.resume();
        }
    }

    protected void onPause() {
        mSensorManager.unregisterListener(mShakeDetector);
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * A null cursor throws IllegalStateException here instead of being passed on to the
     * superclass.
     */
    @Override
    public void startManagingCursor(Cursor c) {
        if (c == null) {
            throw new IllegalStateException(
                    "cannot manage cursor: cursor == null");
        } else {
            super.startManagingCursor(c);
        }
    }

    /**
     * id is the adapter's row id. Column 7 of the detail row is read as the bought state, and the
     * row cursor is closed right away.
     */
    public void onListItemClick(ListView parent, View view, int position, long id) {

        curShopDetailRow = db.getShoppingListDetail(id);
        curShopDetailRow.moveToFirst();
        buyedRow = curShopDetailRow.getString(7);
        curShopDetailRow.close();

        // Vibrate for 300 milliseconds
        vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibra.vibrate(300);

        // The toast appears whenever the current state is anything other than "NO".
        if(!buyedRow.equals("NO"))
            Toast.makeText(getApplicationContext(), getString(R.string.er012), Toast.LENGTH_SHORT).show();

        // "YES" becomes "NO" and every other value becomes "YES". The refresh then redraws the
        // list and may trigger the completion message.
        db.updateShoppingListDetailBuyed(id,buyedRow.equals("YES") ?"NO":"YES");
        ShoppingListRefresh();// Adatok frissítése
    }

    @Override
    public void onDestroy() {
        // Speech is stopped and shut down, the ad is destroyed and the database is closed before
        // the superclass teardown.
        if (talker != null) {
            talker.stop();
            talker.shutdown();
        }// tts end

        //saját hirdetés
        if (adView != null) {
            adView.destroy();
        }
        db.close();

        super.onDestroy();
    }

    public void hangInit (){

    }

    public void onInit(int i) {
    }
}// end of class
