package fr.mivaro.lapostemobile.util;

import android.content.Context;
import android.content.res.AssetManager;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

import timber.log.Timber;

/**
 * ModuleUtils handles copying files and folder from assets to Application Folder
 */
public class ModuleUtils {

	/**
	 * Checks if the module has already been set up
	 *
	 * @param context
	 * @param moduleName
	 * @return true if the module is setup
	 */
	private static boolean isModuleReady(Context context, String moduleName) {
		// Any existing directory with this name counts as set up, whatever it holds.
		String dir = context.getFilesDir() + File.separator + moduleName;
		File moduleDir = new File(dir);
		return moduleDir.exists();
	}

	/**
	 * Setup the module
	 *
	 * @param context
	 * @param moduleName
	 * @return true if the module is setup
	 */
	public static boolean setupModule(Context context, String moduleName) {
		boolean isReady = isModuleReady(context, moduleName);

		if (!isReady) {
			// Otherwise "<moduleName>.zip" in the files dir is extracted, e.g. "app_2" uses
			// "app_2.zip"; the extraction result becomes the return value.
			String modulePath = context.getFilesDir().getPath() + File.separator + moduleName + ".zip";
			isReady = GeneralUtils.extractFile(context, new File(modulePath));
		}

		return isReady;

	}

	public static void onModuleError(Context context, AlertDialogFragment.AlertDialogListener callback) {
		String errModuleTitle = context.getString(R.string.err_module_title);
		String errModuleMsg = context.getString(R.string.err_module_msg);

		GeneralUtils.showAlertDialog(context, errModuleTitle, errModuleMsg, callback);
	}

	/**
	 * Check, clear old files, and copy new files from assets to app file dir
	 *
	 * @param context
	 * @param appVersion
	 */
	public static void setupAppResources(Context context, String appVersion) {

		// Old app_ and common entries are removed before the new assets are copied in.
		if (!GeneralUtils.isFilesDirEmpty(context)) {
			clearModulesFromAppDir(context);
		}

		// The version is stored before copying, so it is recorded even if a copy fails.
		SecurePreferences.getInstance(context).saveString(context, "USER_VERSION", appVersion);

		copyAssets(context);
	}

	/**
	 * Copy assets into FileDir
	 *
	 * @param context
	 */
	private static void copyAssets(Context context) {
		AssetManager assetManager = context.getAssets();

		String[] files = null;
		try {
			files = assetManager.list("zips");
		} catch (IOException e) {
			GeneralUtils.writeConsoleLog(context, "Failed to get asset file list:" + e.getMessage());
		}
		GeneralUtils.writeConsoleLog(context, "Files: " + files.length);
		for (String filename : files) {
			GeneralUtils.writeConsoleLog(context, "File name: " + filename);
			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open("zips/" + filename);
				File outFile = new File(GeneralUtils.getFileDir(context), filename);
				// Folder name is the text before the first dot, e.g. "app_2.zip" gives "app_2"; an
				// already extracted module is not copied again.
				File outFileFolder = new File(GeneralUtils.getFileDir(context), filename.substring(0, filename.indexOf(".")));
				if (outFileFolder.exists()) {
					GeneralUtils.writeConsoleLog(context, "Asset file existed: " + filename);
					in.close();
					continue;
				}
				out = new FileOutputStream(outFile);
				copyFile(in, out);
				in.close();
				out.flush();
				out.close();
			} catch (IOException e) {
				GeneralUtils.writeConsoleLog(context, "Failed to copy asset file: " + e.getLocalizedMessage());
			}
		}
	}

	private static void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1 KB chunks until read returns -1 at end of stream.
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}


	private static void clearModulesFromAppDir(Context context) {
		File dir = context.getFilesDir();
		// Only entries whose names start with "app_" or "common" are removed; everything else in
		// the files dir is kept.
		String[] children = dir.list((file, name) -> name.startsWith("app_") || name.startsWith("common"));
		for (String aChildren : children) {
			File deletedFile = new File(context.getFilesDir() + File.separator + aChildren);
			if (deletedFile.exists()) {
				try {
					// forceDelete removes directories recursively; a failure is logged and the
					// loop moves on.
					FileUtils.forceDelete(new File(context.getFilesDir() + File.separator + aChildren));
				} catch (IOException e) {
					Timber.e(e, "can't delete file or directory '%s'", aChildren);
				}
			}
		}
	}

	/**
	 * AlertDialogListener which goes back to the home screen on positive button
	 *
	 * @param context
	 * @return new listener
	 */
	public static AlertDialogFragment.AlertDialogListener onModuleErrorCallback(final Context context) {
		return new AlertDialogFragment.AlertDialogListener() {

			@Override
			public void onPositiveButton() {
				GeneralUtils.backToHome(context);
			}

			@Override
			public void onNegativeButton() {

			}
		};
	}

}
