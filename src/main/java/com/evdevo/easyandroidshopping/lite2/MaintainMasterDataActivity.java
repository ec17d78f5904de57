/*
 * Sets up a tab screen with two tabs tagged "stores" and "units", each launching its own list
 * activity inside the tab host. Lookups by tag, such as the tests' getSpecByTag, depend on these
 * exact tag strings.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * Two tabs: stores and units. Each tab hosts its own activity, which hands back presses to this
 * parent.
 */
public class MaintainMasterDataActivity extends TabActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabHost tabHost = getTabHost();
        // Tabs appear in the order of the addTab calls, so stores is the first tab and the one
        // shown on opening.
        tabHost.addTab(tabHost.newTabSpec("stores")
                .setIndicator(getString(R.string.tab1))
                .setContent(new Intent(this, MaintainStoresActivity.class)));
        tabHost.addTab(tabHost.newTabSpec("units")
                .setIndicator(getString(R.string.tab3))
                .setContent(new Intent(this, MaintainUnitsActivity.class)));
    }
}
