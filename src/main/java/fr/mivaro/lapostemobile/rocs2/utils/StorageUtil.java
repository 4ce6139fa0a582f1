/*
 * Decodes a Base64 PDF for a parcel into the public Downloads folder, then registers the file with
 * the system download manager and records a tracker event. Storage state is checked before writing
 * and again before testing whether the file already exists. When the file is absent, decoding and
 * writing run in an AsyncTask, and its onPostExecute either deletes the file and shows an error
 * toast or hands the file to showFileUi. When the file already exists, decoding is skipped and the
 * existing file goes straight to showFileUi.
 */
package fr.mivaro.lapostemobile.rocs2.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers only; no state is kept between calls.
 */
public class StorageUtil {
    public static final String PDF_EXT = ".pdf";
    public static final String BON_DE_RETRAIT_PREFIX = "/bon_de_retrait_";
    private static final String TAG = "StorageUtil";

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /* Checks if external storage is available to at least read */
    private static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();

        // Read-only media counts as readable, so this accepts one state more than
        // isExternalStorageWritable.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /* Checks if given file is present in local directory */
    private static boolean isExistsInLocal(String filePath) {
        File fileGuidePath;

        // When storage cannot be read, this reports the file as missing, so the caller decodes and
        // writes it again.
        if (isExternalStorageReadable()) {
            fileGuidePath = new File(filePath);

            return fileGuidePath.exists();
        } else {
            Log.e(TAG, "file ");

            return false;
        }
    }

    /* Decode data and store to local directory  */
    public static void saveBonDeRetrait(final FragmentActivity activity, String numParcel, final String datas) {
        // Anything other than MEDIA_MOUNTED skips all work and only shows the write-error toast
        // below.
        if (isExternalStorageWritable()) {

            try {
                File path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS);

                // The text is the same as BON_DE_RETRAIT_PREFIX, and its leading slash supplies
                // the separator. For numParcel "123" the name is "/bon_de_retrait_123.pdf",
                // appended to the Downloads path.
                String fileName = "/bon_de_retrait_" + numParcel + PDF_EXT;

                path = new File(path.getAbsolutePath() + fileName);

                // A final copy is needed because the anonymous AsyncTask captures it.
                final File originalFile = path;

                if (!isExistsInLocal(originalFile.getPath())) {

                    AsyncTask<Void, Void, Void> readTask = new AsyncTask<Void, Void, Void>() {
                        // Written in doInBackground and read in onPostExecute; only an IOException
                        // sets it.
                        private boolean failed = false;

                        @Override
                        protected Void doInBackground(
                                Void ... params
                        ) {

                            FileOutputStream fos = null;

                            try {
                                // Decoding and writing run off the UI thread. An IOException here
                                // is logged, and onPostExecute discards the incomplete file.
                                fos = new FileOutputStream(originalFile);

                                // The Base64 text is turned into bytes with the platform default
                                // charset, and Base64InputStream decodes it as it is read.
                                InputStream in = new ByteArrayInputStream(datas.getBytes());

                                in = new Base64InputStream(in, Base64.DEFAULT);

                                byte[] buffer = new byte[4064];
                                int len = 0;

                                // Each pass writes only the len bytes that were read, so a short
                                // last chunk adds no stale buffer bytes.
                                while ((len = in.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }

                                in.close();
                            } catch (IOException fnf) {
                                failed = true;
                                Log.d(TAG, "", fnf);
                            } finally {
                                // The output stream is closed even after a failed read, so the
                                // file handle is released before onPostExecute may delete the
                                // file.
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (IOException err) {
                                    Log.d(TAG, "", err);
                                }
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(
                                Void aVoid
                        ) {
                            // onPostExecute runs on the main thread, which lets it show a Toast
                            // and call the download manager.
                            if (failed) {
                                originalFile.delete();
                                Toast.makeText(activity, "erreur d'ecriture", Toast.LENGTH_LONG).show();
                                return;
                            }
                            showFileUi(activity, originalFile);
                        }
                    };

                    readTask.execute();
                } else {
                    showFileUi(activity, originalFile);
                }
            } catch (Exception ex) {
                Log.d(TAG, ex.getMessage());
            }
        } else {
            Toast.makeText(activity, "erreur d'ecriture", Toast.LENGTH_LONG).show();
        }
    }

    /* Registers the saved file with the download manager */
    private static void showFileUi(
            Activity activity, File file
    ) {

        // The tracker event is sent for every shown file, whether it was just written or already
        // present.
        RC2TrackerManager.getInstance(activity)
                .bonDeRetraitScreen();

        String fileName = file.getName();

        // Without a download manager the file stays on disk but is not registered.
        DownloadManager downloadManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);

        if (downloadManager != null) {

            try {
                // The arguments are title, description, media-scanner scannable, MIME type, path,
                // byte length and show notification. file.length() is read only after the write
                // has finished.
                downloadManager.addCompletedDownload(fileName, "Bon de retrait", true, "application/pdf",
                        file.getPath(), file.length(), true);
            } catch (Exception error) {
                Log.d(TAG, error.getMessage());
            }
        }
    }
}
