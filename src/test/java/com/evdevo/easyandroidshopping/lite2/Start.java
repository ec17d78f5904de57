/*
 * Sets up MainActivity once and prints three things: the visible text of its screen, walked
 * depth-first from the content view, then each toast shown during setup, then the short class name
 * of the activity it started, if any.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs MainActivity in Robolectric and prints its main screen, the
 * messages it showed and the screen it opened. Not a test: Surefire runs it only when named with
 * -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== Main screen ==");
        print(main.findViewById(android.R.id.content));
        for (Toast toast : shadowOf(main.getApplication()).getShownToasts()) {
            // The toast text is read from the shadow's "text" field by reflection; getField throws
            // if Robolectric keeps that text under another name.
            System.out.println("== Message: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("== Opened: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
    }

    private static void print(View view) {
        // A view that is not visible is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button extends TextView, so it is excluded by name; only labels and fields print. Views
        // that are neither a TextView nor a ViewGroup print nothing.
        if (view instanceof TextView && !(view instanceof Button)) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
