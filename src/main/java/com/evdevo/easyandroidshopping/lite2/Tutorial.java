/*
 * Walks through four tutorial pages shown as local HTML assets in a WebView, using forward and
 * back buttons. pozi holds the current page; the button listeners change it and call refresh,
 * which vibrates briefly, updates the page counter, loads the _m asset when the device country is
 * "HU" (the _a asset otherwise) and adjusts the buttons. Pressing forward on the last page
 * finishes the activity.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class Tutorial extends Activity {
    WebView browser;
    Button bt_elore, bt_vissza;
    TextView tvTutorialOldal;
    Vibrator vibra;
    /**
     * pozi is the current page; the listeners keep it within 1 to OLDALDB.
     */
    int pozi = 1;
    Locale locale;
    String countryCode;

    AdView adView;


    /**
     * OLDALDB is the page count and also the last case label in refresh.
     */
    final int OLDALDB = 4;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.tutorial);

        browser = (WebView) findViewById(R.id.tutorial);
        bt_elore = (Button) findViewById(R.id.bt_elore);
        bt_vissza = (Button) findViewById(R.id.bt_vissza);
        tvTutorialOldal = (TextView) findViewById(R.id.tvTutorialOldal);
        vibra = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        browser.setBackgroundColor(Color.TRANSPARENT);

        locale = Locale.getDefault();
        // The asset is chosen by country code, not by language.
        countryCode = locale.getCountry().toUpperCase();

        refresh();
        bt_elore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // On the last page the activity finishes; refresh still runs once with pozi
                // unchanged.
                if (pozi < OLDALDB) pozi++;
                else finish();
                refresh();
            }
        });

        bt_vissza.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Back stops at page 1.
                if (pozi > 1) pozi--;
                refresh();
            }
        });
    }

    public void refresh() {
        vibra.vibrate(30);

        switch (pozi) {
            case 1:
                // The counter shows the total first, so page 2 reads "4 / 2".
                tvTutorialOldal.setText(OLDALDB + " / " + pozi);
                if (countryCode.equals("HU"))
                    browser.loadUrl("file:///android_asset/Tutorial_m1.html");
                else
                    browser.loadUrl("file:///android_asset/Tutorial_a1.html");

                bt_elore.setEnabled(true);
                // Page 1 hides back, and going back from page 2 hides it again.
                bt_vissza.setVisibility(View.GONE);
                break;
            case 2:
                tvTutorialOldal.setText(OLDALDB + " / " + pozi);

                if (countryCode.equals("HU"))
                    browser.loadUrl("file:///android_asset/Tutorial_m2.html");
                else
                    browser.loadUrl("file:///android_asset/Tutorial_a2.html");

                bt_elore.setEnabled(true);
                bt_vissza.setText(getString(R.string.bt21));
                bt_elore.setText(getString(R.string.bt22));
                bt_vissza.setVisibility(View.VISIBLE);
                bt_vissza.setEnabled(true);

                break;
            case 3:
                tvTutorialOldal.setText(OLDALDB + " / " + pozi);

                if (countryCode.equals("HU"))
                    browser.loadUrl("file:///android_asset/Tutorial_m3.html");
                else
                    browser.loadUrl("file:///android_asset/Tutorial_a3.html");

                bt_elore.setEnabled(true);
                bt_vissza.setText(getString(R.string.bt21));
                bt_elore.setText(getString(R.string.bt22));
                bt_vissza.setVisibility(View.VISIBLE);
                bt_vissza.setEnabled(true);

                break;
            // This page leaves back visible as page 3 set it, since forward only moves one page at
            // a time, and it changes the forward text to bt13.
            case OLDALDB://Last page
                tvTutorialOldal.setText(OLDALDB + " / " + pozi);

                if (countryCode.equals("HU"))
                    browser.loadUrl("file:///android_asset/Tutorial_m4.html");
                else
                    browser.loadUrl("file:///android_asset/Tutorial_a4.html");

                bt_vissza.setEnabled(true);
                bt_elore.setText(getString(R.string.bt13));
                break;
        }//switch
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}// end of class
