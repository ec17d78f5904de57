/*
 * Checks DBAdapter's name handling for categories and stores. Column 1 holds the name as typed and
 * column 2 holds an accent-folded key, and the lists come back ordered by that key. Inserting a
 * name that already exists keeps a single row.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    /**
     * Joins columns 1 and 2 of each row as "a|b", separated by spaces. It closes the cursor, so
     * each cursor can be passed in only once. An empty cursor gives an empty string.
     */
    private static String names(Cursor cursor) {
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(cursor.getString(1)).append('|').append(cursor.getString(2)).append(' ');
        }
        cursor.close();
        return names.toString().trim();
    }

    @Test
    public void accentedLettersAreFoldedForSortingAndARepeatedNameReplacesTheOldRow() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertCategory("Zöldség");
        db.insertCategory("Őszibarack");
        long sweets = db.insertCategory("Édesség");
        // The rows were inserted as Zöldség, Őszibarack, Édesség but come back as E, O, Z. Sorting
        // on the raw name would put Zöldség first, because É and Ő come after Z by code point.
        assertEquals("Édesség|Edesseg Őszibarack|Oszibarack Zöldség|Zoldseg", names(db.getAllCategory()));

        db.updateCategory(sweets, "Ásványvíz");
        assertEquals("Ásványvíz|Asvanyviz Őszibarack|Oszibarack Zöldség|Zoldseg", names(db.getAllCategory()));

        db.insertStore("Űrbolt");
        db.insertStore("Aldi");
        // Inserting Űrbolt a second time leaves one row, so the count is 2 and not 3.
        db.insertStore("Űrbolt");
        assertEquals("2", db.getCountStores());
        assertEquals("Aldi|Aldi Űrbolt|Urbolt", names(db.getAllStore()));
        db.close();
    }
}
