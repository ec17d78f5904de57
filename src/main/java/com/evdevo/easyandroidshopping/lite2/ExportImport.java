/*
 * Backs up the app's database file to the public Downloads folder and restores it from there.
 * onCreate works out both file paths, shows their modification dates, starts a storage permission
 * request and wires the two buttons. Export goes through copyFile3, which writes through
 * MediaStore on Android Q and newer and writes the file directly on older versions. Import first
 * checks that the backup can be read, then asks for confirmation in importKerdes, and
 * readFileFromDownloads then copies the backup over the database. The static context and the file
 * fields are set in onCreate, so every other method depends on onCreate having run first. After a
 * successful export or import the activity restarts itself so the labels show the new dates.
 */
package com.evdevo.easyandroidshopping.lite2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Date;

public class ExportImport extends Activity  {
    static final String LOG_TAG = "ExportImport";
    /**
     * Used for permission requests that the import button starts, and for the document picker on
     * API 30 and newer; a grant under this code continues straight into importKerdes.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Used for the request made when the screen opens; a grant under this code only records the
     * permission and starts no import.
     */
    private static final int REQUEST_CODE_START = 102;

    /**
     * Shown by showRequestExplanation before storage permission is asked for again; it says export
     * and import cannot run without external storage access and asks the user to allow it on the
     * next screen.
     */
    static String strSzovegKulsoTarolo = "Külső tároló eléréséhez jelenleg nincs jogosultsága a programnak, " +
            "Export/Import műveletek végrehajtása ezért nem lehetséges!"
            + "\n"
            + "Amennyiben szeretné használni a funkciót engedélyezze a jogosultság használatát a következő képernyőn.";

    /**
     * Static so that isStoragePermissionGranted can reach it; it holds the latest instance
     * created, and askForPermissionAboveApi29 and showRequestExplanation cast it to Activity.
     */
    static Context context;
    AdView adView;
    private AdRequest adRequest;
    /**
     * All three are null until onCreate sets them, and export, importKerdes and
     * readFileFromDownloads read them without checks.
     */
    File downloadsDir;
    File dbFile;
    File mentesFileUj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exportimport);
        context = this;

        TextView path = findViewById(R.id.path);
        TextView dbpath = findViewById(R.id.dbpath);
        Button btexport = findViewById(R.id.btexport);
        Button btimport = findViewById(R.id.btimport);

        // Banner megmutatása
        adView = findViewById(R.id.adView);
        // Ha PRO verzió, a reklám láthatósága legyen GONE
        if(MainActivity.APP_PRO_VERSION) {
            // In the PRO build the banner is hidden and no ad is loaded, but adView is still
            // non-null, so the lifecycle methods still pause, resume and destroy it.
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            // adview Build and Load
            // Teszt eszköz azonosítója
            if (MainActivity.APP_TESZT_REKLAM) {
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("TEST_DEVICE_ID_PLACEHOLDER"))
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                adRequest = new AdRequest.Builder().build();
            } else {
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                adRequest = new AdRequest.Builder().build();
            }
            adView.loadAd(adRequest);
        }

        // Engedélykérés a külső tároló írásához, a mentésfile a Downloads könyvtárba kerül
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_START);
        }

        // The database path comes from the app context and the backup always sits directly in
        // public Downloads under MainActivity.dstName.
        dbFile = context.getDatabasePath(MainActivity.srcName);
        downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        mentesFileUj = new File(downloadsDir, MainActivity.dstName);

        Date systemDate = new Date();
        // File.lastModified returns 0 for a missing file, so these dates fall back to the epoch;
        // the backup date is only displayed when the backup exists.
        Date dbDate = new Date(dbFile.lastModified());
        Date fileMoodDate = new Date(mentesFileUj.lastModified());
        long diff = systemDate.getTime() - fileMoodDate.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Integer division truncates to whole days: a backup written 45 days and 3 hours ago gives
        // a diff of 45*86400000 + 3*3600000 ms, and dividing by 86400000 gives 45. One written 30
        // days and 23 hours ago gives only 30.
        long elapsedDays = diff / daysInMilli;
        String strElapsedDays = Long.toString(elapsedDays);
        String strDbDate = DateFormat.format("yyyy-MM-dd HH:mm", dbDate).toString();
        String strFileMoodDate = DateFormat.format("yyyy-MM-dd HH:mm", fileMoodDate).toString();

        dbpath.setText(dbFile.getPath() + getString(R.string.er025) + " \n" + strDbDate);
        if (mentesFileUj.exists()) {
            path.setText(mentesFileUj.getPath() + getString(R.string.er026) + strFileMoodDate + " (" + strElapsedDays + getString(R.string.er027));
            // The warning needs strictly more than 30 whole days, so the 30-day-23-hour case above
            // shows no toast while 45 does.
            if(elapsedDays > 30) {
                Toast.makeText(getApplicationContext(),getString(R.string.er028), Toast.LENGTH_LONG).show();
            }
        } else {
            path.setText(mentesFileUj.getPath() + getString(R.string.er029));
        }

        btexport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export checks no permission here; on Q and newer MediaStore needs none, and on
                // older versions it relies on the write permission requested at start.
                export();
            }
        });

        btimport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When access is missing, a grant through REQUEST_CODE later leads
                // onRequestPermissionsResult to call importKerdes, so the question still appears
                // without a second click.
                if (checkFileAccessPermission()) {
                    importKerdes();
                } else {
                    askForPermission();
                }
            }
        });

        // A Downloads könyvtár hozzáadása a médiatárolóhoz
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index the Downloads directory. This runs on every creation,
        // including the restarts after export and import.
        Uri uri = Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        intent.setData(uri);
        sendBroadcast(intent);

    }

    /**
     * Returns false only when an exception escapes; a copy that reports failure shows the er020
     * toast and still returns true.
     */
    protected Boolean export() {
        try {
            // Ha létezik a régi mentésfile, töröljük
            if (mentesFileUj.exists())
                mentesFileUj.delete();
            Boolean sikeres = copyFile3(context, dbFile, MainActivity.dstName);
            if (sikeres) {
                Toast.makeText(getApplicationContext(),getString(R.string.er019),Toast.LENGTH_SHORT).show();
                // Relaunching with the activity's own intent reruns onCreate, which refreshes both
                // labels; finish drops the current instance so only one copy stays on the back
                // stack.
                startActivity(getIntent());
                finish();
            } else {
                Toast.makeText(getApplicationContext(),getString(R.string.er020),Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            Log.d(LOG_TAG,"*** LOG: 02 "+mentesFileUj.getName() + " " + mentesFileUj.toString());
            return false;
        }
        return true;
    }

    /**
     * Copies in 4096-byte chunks. The finally block closes both streams and returns false if
     * either close fails. Because of that return, Java discards any IOException thrown earlier
     * during opening, reading or writing. Otherwise such an exception reaches the caller, and a
     * clean run returns true.
     */
    Boolean copyFile2(File sourceFile, File destFile) throws IOException {
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(sourceFile);
            os = new FileOutputStream(destFile);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch(IOException ie) {
                    Log.d(LOG_TAG,"*** LOG: copyFile2 exception 01 " + ie.getLocalizedMessage());
                    return false;
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch(IOException oe) {
                    Log.d(LOG_TAG,"*** LOG: copyFile2 exception 02 " + oe.getLocalizedMessage());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Picks the write path by SDK level and passes on its result unchanged.
     */
    Boolean copyFile3(Context context, File inputFile, String newFileName) {
        Boolean sikeres = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // MediaStore (and general files) scoped storage changes require that we use
            // the MediaStore API to create files in the Downloads directory. The metadata
            // database will automatically update when we do this.
            sikeres = saveFileApi29(context, inputFile, newFileName);
        } else {
            sikeres = saveFilePreApi29(inputFile, newFileName);
        }
        return sikeres;
    }

    /**
     * Inserts a row into MediaStore.Downloads, then writes the database bytes through the returned
     * content Uri. A null Uri returns false, and an IOException is printed and also gives false.
     */
    Boolean saveFileApi29(Context context, File inputFile, String newFileName) {
        try {
            final ContentValues details = new ContentValues();
            details.put(MediaStore.MediaColumns.DISPLAY_NAME, newFileName);
            details.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");
            // A RELATIVE_PATH of Downloads places the entry in the top-level Downloads folder, the
            // same place mentesFileUj and readFileFromDownloads look for it.
            details.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            final Uri contentUri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, details);
            if (contentUri == null) {
                return false;
            }
            try (final OutputStream outputStream = context.getContentResolver().openOutputStream(contentUri)) {
                // The nested try-with-resources closes the input file first and the MediaStore
                // stream last, even when copy throws.
                try (final InputStream inputStream = new FileInputStream(inputFile)) {
                    copy(inputStream, outputStream);
                    return true;
                }
            }
        } catch(IOException e) {
            e.printStackTrace(); // TODO: refine method - give error feedback to user with Toast
        }
        return false;
    }

    /**
     * Writes straight into the Downloads folder, which on these versions needs the write
     * permission. FileOutputStream truncates any file already there.
     */
    Boolean saveFilePreApi29(File inputFile, String newFileName) {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File mentesFile = new File(downloadsDir, newFileName);
        try (final InputStream inputStream = new FileInputStream(inputFile)) {
            try (final OutputStream outputStream = new FileOutputStream(mentesFile)) {
                return copy(inputStream, outputStream);
            }
        } catch(IOException e) {
            e.printStackTrace(); // TODO: refine method - give error feedback to user with Toast
        }
        return false;
    }

    /**
     * Loops until read returns 0 or -1. With the 1024-byte buffer, a 2500-byte file is written as
     * 1024, 1024 and 452 bytes before read returns -1. The result is always true, and failures
     * arrive as IOException.
     */
    Boolean copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int b;
        while ((b = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, b);
        }
        return true;
    }

    /**
     * The dialog is built before the existence check. If the backup is missing, only the er021
     * toast shows and the activity closes.
     */
    void importKerdes() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.dialog09);
        Date fileMoodDate = new Date(mentesFileUj.lastModified());
        DateFormat df = new DateFormat();
        // Uses the static DateFormat.format through an instance, giving the same local-time text
        // as in onCreate.
        String strFileMoodDate = df.format("yyyy-MM-dd HH:mm", fileMoodDate).toString();
        builder.setMessage(getString(R.string.dialog10)  + getString(R.string.dialog11) + " " + strFileMoodDate);
        builder.setCancelable(true);
        // The button labelled yes is registered as the negative button and starts the restore; the
        // positive button, labelled no, only shows the er018 toast. The labels, not the button
        // roles, decide what the user chooses.
        builder.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        readFileFromDownloads();
                    }
                });
        builder.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), getString(R.string.er018),Toast.LENGTH_SHORT).show();
                    }
                });
        AlertDialog dialog = builder.create();

        // Megnézzük, hogy a mentés létezik-e
        if (!mentesFileUj.exists()) {
            Toast.makeText(getApplicationContext(), getString(R.string.er021), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Megerősítés kérése a visszatöltéshez
            dialog.show();
        }
    }

    /**
     * Opens the given content Uri, reads it as text line by line and only logs each line. A
     * failure to open or read is printed and otherwise ignored.
     */
    private void openFile(Uri pickerInitialUri) {
        ContentResolver resolver = getContentResolver();
        try {
            try (InputStream inputStream = resolver.openInputStream(pickerInitialUri)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String contentLine = "";
                while ((contentLine = reader.readLine()) != null) {
                    Log.d(LOG_TAG, "**** LOG: FileContent" + contentLine);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles both codes: a grant continues the import only under REQUEST_CODE, and a denial may
     * lead to another request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE || requestCode == REQUEST_CODE_START) {
            // Only the first entry is checked, because every request in this activity asks for
            // exactly one permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted: an import that asked for it goes on with its question
                if (requestCode == REQUEST_CODE) importKerdes();
            } else {
                // permission denied, ask again if a rationale should be shown
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && permissions.length > 0 && shouldShowRequestPermissionRationale(permissions[0])) {
                    askForPermission();
                }
            }
        } else {
            Log.d(LOG_TAG, "*** LOG: importKerdes onRequestPermissionsResult REQUEST_CODE nem egyezett ");
        }

    }

    /**
     * The restore has three steps: copy the backup beside the database, delete the database, then
     * rename the copy into its place.
     */
    private void readFileFromDownloads() {
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File mentesFile = new File(downloadsDir,MainActivity.dstName);
        if (mentesFile.exists()) {
            // The backup is read into a file beside the database first, so a failed read leaves
            // the database as it was.
            File ujDbFile = new File(dbFile.getPath() + ".import");
            Boolean beolvasva = false;
            try {
                // copyFile2 may throw. The catch then deletes the partial side file and leaves
                // beolvasva false.
                beolvasva = copyFile2(mentesFile, ujDbFile);
                if (beolvasva && dbFile.exists()) {
                    // Az adatbázis file törlése, csak a mentés sikeres beolvasása után
                    // A pontos adatbázistörlő metódus használata
                    context.deleteDatabase(MainActivity.srcName);
                }
            } catch( Exception e ) {
                ujDbFile.delete();
                Log.d(LOG_TAG, "*** LOG: ImportKerdes exception 01 " + e.getLocalizedMessage());
            }

            try {
                // The short-circuit skips the rename when the read failed. For example, a throwing
                // copy leaves beolvasva false, renameTo is never called and the er017 toast
                // appears.
                Boolean sikeres = beolvasva && ujDbFile.renameTo(dbFile);
                if (sikeres) {
                    Toast.makeText(getApplicationContext(), getString(R.string.er016), Toast.LENGTH_LONG).show();
                    // Az activity újraindítása
                    startActivity(getIntent());
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.er017), Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e) {
                Toast.makeText(getApplicationContext(),"Copy exception: " + e.getMessage(),Toast.LENGTH_SHORT).show();
                Log.d(LOG_TAG,"*** LOG: ImportKerdes DB visszatöltés copy exception" + e.getLocalizedMessage());
            }
        } else {
            Log.d(LOG_TAG, "*** LOG: ImportKerdes nincs mentés a Downloads könyvtárban, nincs mitt visszatölteni");
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed before super.onDestroy, paused before super.onPause and resumed
        // after super.onResume, so it only runs while the activity is in the foreground.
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

    /**
     * Relies on the static context set in onCreate. Below Android M it always reports true,
     * because permissions are granted at install time there.
     */
    private static boolean isStoragePermissionGranted() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Below Android R the result depends only on the read permission. On R and newer it tries to
     * open the backup through a file Uri, so a missing backup also counts as no access and sends
     * the user into askForPermission.
     */
    public boolean checkFileAccessPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int permissionWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionRead != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        } else {
            // API 30+
            // Workaround
            Uri downloadsDir = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),MainActivity.dstName));
            try{
                InputStream inputStream = context.getContentResolver().openInputStream(downloadsDir);
                // The stream is opened only as a probe and is closed at once.
                inputStream.close();
            } catch(IOException e){
                Log.d(LOG_TAG, "**** LOG: checkFileAccessPermission fájl megnyitása sikertelen");
                return false;
            }
        }
        return true;
    }

    private void askForPermission() {
        // Below R this is a runtime permission request with REQUEST_CODE; on R and newer the
        // system document picker is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            askForPermissionUnderApi30(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE, strSzovegKulsoTarolo);
        } else {
            askForPermissionAboveApi29();
        }

    }


    /**
     * Does nothing below M or when the permission is already granted. Otherwise it shows the
     * explanation dialog when a rationale is due, or asks directly. Either way the answer reaches
     * onRequestPermissionsResult with the given code.
     */
    public void askForPermissionUnderApi30(String permission, Integer requestCode, String requestExplanation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    permission)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permission)) {

                    showRequestExplanation(requestExplanation, permission, requestCode);

                } else {

                    // No explanation needed, we can request the permission.

                    ActivityCompat.requestPermissions(this,
                            new String[]{permission},
                            requestCode);

                    // requestCode is an
                    // app-defined int constant. The callback method gets the
                    // result of the request.
                }
            }
        }
    }

    private void askForPermissionAboveApi29() {
        // The picker opens in Downloads, shows only documents of type text/comma-separated-values
        // and reports back under REQUEST_CODE.
        Uri pickerInitialUri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri);
        intent.setType("text/comma-separated-values");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        ActivityCompat.startActivityForResult((Activity) context,intent,REQUEST_CODE,null);
    }


    /**
     * Shows a custom message dialog whose button, relabelled Folytatás, makes the actual
     * permission request with the given code and closes the dialog.
     */
    private void showRequestExplanation(String requestExplanation, String permission, Integer requestCode) {
        TextView tvSzoveg;
        Button btBezar;
        final Dialog dialogUzenet = new Dialog(this);
        dialogUzenet.getWindow().setBackgroundDrawableResource(R.drawable.metallictexture480);
        // requestWindowFeature has to run before setContentView, or the platform throws when
        // adding the content.
        dialogUzenet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUzenet.setContentView(R.layout.dialog_uzenet);
        dialogUzenet.show();

        // The views exist only after setContentView has inflated dialog_uzenet, so they are looked
        // up after the dialog is shown.
        btBezar = (Button) dialogUzenet.findViewById(R.id.btBezar);
        btBezar.setText("Folytatás");
        tvSzoveg = (TextView) dialogUzenet.findViewById(R.id.tvSzoveg);
        tvSzoveg.setText(requestExplanation);
        btBezar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{permission},
                        requestCode);
                dialogUzenet.dismiss();
            }
        });
        // Keeps the soft keyboard hidden in the activity window while the explanation is on
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

}
