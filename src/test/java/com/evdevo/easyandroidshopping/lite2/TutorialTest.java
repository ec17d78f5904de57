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
        Locale.setDefault(Locale.US);
    }

    @Test
    public void fourPagesForwardAndBackAndTheLastForwardCloses() {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        WebView browser = tutorial.findViewById(R.id.tutorial);
        Button forward = tutorial.findViewById(R.id.bt_elore);
        Button back = tutorial.findViewById(R.id.bt_vissza);
        TextView page = tutorial.findViewById(R.id.tvTutorialOldal);

        assertEquals("file:///android_asset/Tutorial_a1.html", shadowOf(browser).getLastLoadedUrl());
        assertEquals(View.GONE, back.getVisibility());

        forward.performClick();
        forward.performClick();
        assertEquals("4 / 3", page.getText().toString());
        back.performClick();
        assertEquals("file:///android_asset/Tutorial_a2.html", shadowOf(browser).getLastLoadedUrl());

        forward.performClick();
        forward.performClick();
        assertEquals("file:///android_asset/Tutorial_a4.html", shadowOf(browser).getLastLoadedUrl());
        assertEquals(tutorial.getString(R.string.bt13), forward.getText().toString());
        assertFalse(tutorial.isFinishing());

        forward.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void hungarianPagesWhenTheCountryIsHu() throws Exception {
        Locale.setDefault(new Locale("hu", "HU"));
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        WebView browser = tutorial.findViewById(R.id.tutorial);
        assertEquals("file:///android_asset/Tutorial_m1.html", shadowOf(browser).getLastLoadedUrl());
        tutorial.getAssets().open("Tutorial_m4.html").close();
    }
}
