/*
 * Builds the about screen in code, with no layout file: one padded TextView whose text is the
 * about string resource turned from HTML into styled text.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows the about text, which is HTML held in a string resource.
 */
public class About extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(24, 24, 24, 24);
        text.setText(Html.fromHtml(getString(R.string.about)));
        setContentView(text);
    }
}
