package com.utilities.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Media files live in the app's internal files folder, so the same name always gives the same
 * path.
 */
public class FileUtils {
	public static File getInternalFolder(Context context) {
		return context.getFilesDir();
	}

	public static File getInternalMediaFilePath(Context context, String fileName) {
		return new File(getInternalFolder(context), fileName);
	}

	/**
	 * Same path as getInternalMediaFilePath, with its folder created so a download can write there.
	 */
	public static File getOutputMediaFile(Context context, String fileName) {
		File file = getInternalMediaFilePath(context, fileName);
		file.getParentFile().mkdirs();
		return file;
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean delete(File file) {
		return file != null && file.delete();
	}

	/**
	 * Viewer intent for an image. The file is shared through the app's FileProvider
	 * ("<package>.fileprovider") with read permission, since file:// URIs cannot leave the app.
	 */
	public static Intent openImageFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
