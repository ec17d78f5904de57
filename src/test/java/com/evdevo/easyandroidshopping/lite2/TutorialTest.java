/*
 * Tests Tutorial's paging: the forward and back buttons, the page counter and the asset page the
 * WebView loads. One test switches the default locale to Hungarian, so tearDown sets it back after
 * every test, and other tests don't get Hungarian pages.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @After
    public void tearDown() {
        // This sets US rather than the locale in force before the test, so every later test runs
        // with US.
        Locale.setDefault(Locale.US);
    }

    /** The page the tutorial shows, which must be one of its assets. */
    private static String page(Tutorial tutorial) throws Exception {
        String url = shadowOf((WebView) tutorial.findViewById(R.id.tutorial)).getLastLoadedUrl();
        tutorial.getAssets().open(url.substring("file:///android_asset/".length())).close();
        return url;
    }

    @Test
    public void fourPagesForwardAndBackAndTheLastForwardCloses() throws Exception {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        Button forward = tutorial.findViewById(R.id.bt_elore);
        Button back = tutorial.findViewById(R.id.bt_vissza);
        TextView counter = tutorial.findViewById(R.id.tvTutorialOldal);

        assertEquals("file:///android_asset/Tutorial_a1.html", page(tutorial));
        // The back button is hidden on the first page.
        assertEquals(View.GONE, back.getVisibility());

        forward.performClick();
        forward.performClick();
        // The counter shows the total, then the current page: two steps forward from page 1 reach
        // page 3 of 4, giving "4 / 3".
        assertEquals("4 / 3", counter.getText().toString());
        back.performClick();
        assertEquals("file:///android_asset/Tutorial_a2.html", page(tutorial));

        forward.performClick();
        forward.performClick();
        assertEquals("file:///android_asset/Tutorial_a4.html", page(tutorial));
        // On the last page the forward button takes the bt13 label, and the next press finishes
        // the activity.
        assertEquals(tutorial.getString(R.string.bt13), forward.getText().toString());
        assertFalse(tutorial.isFinishing());

        forward.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void hungarianPagesWhenTheCountryIsHu() throws Exception {
        // With hu_HU as the default, the pages come from the m series instead of the a series.
        Locale.setDefault(new Locale("hu", "HU"));
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        assertEquals("file:///android_asset/Tutorial_m1.html", page(tutorial));
        // Three steps forward from page 1 reach page 4.
        for (int i = 0; i < 3; i++) {
            tutorial.findViewById(R.id.bt_elore).performClick();
        }
        assertEquals("file:///android_asset/Tutorial_m4.html", page(tutorial));
    }
}
