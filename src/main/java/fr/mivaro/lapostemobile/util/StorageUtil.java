/*
 * Saves a Retrofit response body as a file in the public Downloads directory, then registers it
 * with the system DownloadManager as a completed PDF download so it appears in the downloads list
 * with a notification. Writing is tried only when external storage is mounted or mounted
 * read-only; otherwise a toast is shown. I/O errors are logged. The file is registered only when
 * the copy loop reached the end of the stream and the output was flushed.
 */
package fr.mivaro.lapostemobile.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class StorageUtil {
	private static final String TAG="StorageUtil";
	public static final String SUIVI_PREFIX = "/suivi_";
	public static final String PDF_EXT = ".pdf";


	private static boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	private static boolean isExistsInLocal(String filePath) {
		if (isExternalStorageReadable()){
			File file = new File(filePath);
			return file.exists();
		}else{
			Log.e(TAG,"file ");
			return false;
		}
	}

	/**
	 * The file name is appended to the Downloads path as given, so it must be a bare name. An
	 * existing file with that name is overwritten by FileOutputStream.
	 */
	public static void writeResponseBodyToDisk(Activity activity, Response<ResponseBody> body, final String fileName){

		if (isExternalStorageReadable()){
			try {
				final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

				final File writtingFile = new File(dir.getAbsolutePath() + File.separator + fileName);
				InputStream inputStream = null;
				OutputStream outputStream = null;
				boolean written = false;

				try {
					byte[] fileReader = new byte[4096];

					// OkHttp reports -1 from contentLength() when the size is unknown, so the
					// progress log can read "x of -1".
					long fileSize = body.body()==null?0:body.body().contentLength();
					long fileSizeDownloaded = 0;

					if(body.body()!=null) {
						inputStream = body.body().byteStream();
						outputStream = new FileOutputStream(writtingFile);

						// Copies in 4096-byte chunks until read returns -1. For a 10000-byte body
						// that is three reads of 4096, 4096 and 1808 bytes.
						while (true) {
							int read = inputStream.read(fileReader);

							if (read == -1) {
								break;
							}

							outputStream.write(fileReader, 0, read);

							fileSizeDownloaded += read;

							Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
						}

						outputStream.flush();
						written = true;
					}
				} catch (IOException e) {
					Log.d(TAG, "",e);
				} finally {
					if (inputStream != null) {
						inputStream.close();
					}

					if (outputStream != null) {
						outputStream.close();
					}
					// Registration runs in finally, after both streams are closed, so the
					// DownloadManager sees the final length of the file.
					if (written) {
						showFileUi(activity, writtingFile);
					}
				}
			} catch (IOException e) {
				Log.d(TAG, "",e);
			}
		}else{
			Toast.makeText(activity, "erreur d'ecriture", Toast.LENGTH_LONG).show();
		}

	}

	private static void showFileUi(Activity activity, File fileDownloaded){
		String description = fileDownloaded.getName();
		String mimeType = "application/pdf";
		DownloadManager mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The two true flags make the entry scannable by the media scanner and show a notification
		// for it.
		mDownloadManager.addCompletedDownload(description, "Lettre recommand\u00e9e", true, mimeType, fileDownloaded.getPath(), fileDownloaded.length(), true);

	}
}
