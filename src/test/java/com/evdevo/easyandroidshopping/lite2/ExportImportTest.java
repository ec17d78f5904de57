/*
 * Tests the export and import screen end to end. A MainActivity menu entry starts ExportImport.
 * Export copies the app database to MainActivity.dstName in the public Downloads folder through
 * MediaStore, and a later ExportImport instance restores that copy. The nested Downloads provider
 * is registered under MediaStore.AUTHORITY before each test, so writes land in a real file whose
 * length can be compared with the database. The shopping list count shows that the restore
 * replaced the live database: 3 seeded lists, 2 after a delete, 3 again after import.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the file that export must write and import must read. The provider resolves the same
     * Downloads directory and file name, so what it writes ends up at this path.
     */
    private final File backup = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), MainActivity.dstName);

    /**
     * The host's part: Robolectric registers no MediaStore, so this one keeps each new download
     * under its display name in the public Downloads folder.
     */
    public static class Downloads extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the display name to the collection URI, so openFile can get the file name
            // back as the last path segment. All other columns in values are ignored.
            return Uri.withAppendedPath(uri, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), uri.getLastPathSegment());
            // Creates the Downloads folder first, since it may not exist in a fresh environment.
            // parseMode turns the caller's mode string, such as "w", into open flags.
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // These return null or zero, so anything that queries, deletes or updates through this
            // provider sees nothing.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Runs before each test, so every fresh Robolectric environment has a provider for the
        // MediaStore authority before any export starts.
        Robolectric.setupContentProvider(Downloads.class, MediaStore.AUTHORITY);
    }

    private ExportImport open(Intent intent) {
        // setup() runs create, start and resume. The views therefore exist, and the permission
        // request the screen makes on opening has already been issued.
        return Robolectric.buildActivity(ExportImport.class, intent).setup().get();
    }

    @Test
    public void exportCopiesTheDatabaseAndImportBringsItBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the intents queued while MainActivity started, such as the first-start tutorial.
        // The next started activity is then the one from the menu click.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.fomenu14).performClick();
        ExportImport screen = open(shadowOf(main).getNextStartedActivity());
        File database = context.getDatabasePath(MainActivity.srcName);
        // Only the prefix is checked (database path followed by er025), because more text follows
        // it.
        assertTrue(((TextView) screen.findViewById(R.id.dbpath)).getText().toString()
                .startsWith(database.getPath() + screen.getString(R.string.er025)));
        // Before any export, the path field shows exactly the backup path followed by er029.
        assertEquals(backup.getPath() + screen.getString(R.string.er029),
                ((TextView) screen.findViewById(R.id.path)).getText().toString());

        screen.findViewById(R.id.btexport).performClick();
        // A successful export toasts er019, writes a file of the same length as the database and
        // finishes the screen.
        assertEquals(screen.getString(R.string.er019), ShadowToast.getTextOfLatestToast());
        assertTrue(backup.exists());
        assertEquals(database.length(), backup.length());
        assertTrue(screen.isFinishing());

        DBAdapter db = new DBAdapter(context).open();
        // Deleting list 1 changes the live database, so a later restore can be seen: 3 lists drop
        // to 2.
        db.deleteShoppingList(1);
        db.close();

        // The finishing screen started another ExportImport. Now that the backup exists, that
        // instance shows the backup path followed by er026.
        screen = open(shadowOf(screen).getNextStartedActivity());
        assertTrue(((TextView) screen.findViewById(R.id.path)).getText().toString()
                .startsWith(backup.getPath() + screen.getString(R.string.er026)));

        // The storage permission the screen asks for on opening restores nothing when granted,
        // nor when the request ends with empty answers.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        screen.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        // The same adapter is reopened after each close for every check.
        db.open();
        assertEquals("2", db.getCountShoppingList());
        db.close();
        screen.findViewById(R.id.btimport).performClick();
        // In this confirmation dialog, the negative button is the one that goes ahead with the
        // import, as the er016 toast and the restored count show.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work posted by the click, including the restore and its toast, before the
        // assertions read the results.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.er016), ShadowToast.getTextOfLatestToast());

        db.open();
        // Three lists again: the import brought back the copy exported before list 1 was deleted.
        assertEquals("3", db.getCountShoppingList());
        db.close();
    }

    @Test
    public void importWithoutABackupAnswersEr021() {
        // No backup has been written in this test, so importKerdes toasts er021 and finishes the
        // screen.
        ExportImport screen = open(new Intent(context, ExportImport.class));
        screen.importKerdes();
        assertEquals(screen.getString(R.string.er021), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
