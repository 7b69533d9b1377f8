package com.dorraria.mimundo.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.AnalyticsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Base for app dialogs. Every constructor reports getScreenName() to analytics once, when the
 * dialog is constructed.
 */
public abstract class BaseDialog extends Dialog {

	/**
	 * Avatar options: default_user is shown while loading, for an empty URI and on failure.
	 * RGB_565 uses 2 bytes per pixel, so a 200x200 avatar takes 80,000 bytes instead of 160,000.
	 * Images are cached in memory only, never on disk.
	 */
	public DisplayImageOptions mUserDisplayImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_user)
			.showImageForEmptyUri(R.drawable.default_user)
			.showImageOnFail(R.drawable.default_user)
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.resetViewBeforeLoading(true)
			.build();
	
	protected ProgressDialog progressDialog;
	
	public BaseDialog(Context context) {
		super(context);
		trackScreenName(context);
	}

	public BaseDialog(Context context, int theme){
		super(context, theme);
		trackScreenName(context);
	}
	
	protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		trackScreenName(context);
	}

	/**
	 * Shows a progress dialog with given text.
	 * @param textId
	 */
	public void showProgressDialog(int textId) {
		// Closes any previous one first, so only one progress dialog is held and shown at a time.
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(getContext(), getContext().getString(R.string.app_name), getContext().getString(textId), true);
	}

	/**
	 * Shows a progress dialog with given text. You can pass <code>null</code> as title so the system uses the app's name as title.
	 * @param title It could be a String or <code>null</code>
	 * @param text
	 */
	public void showProgressDialog(String title, String text) {
		dismissProgressDialog();
		String dialogTitle = title != null ? title : getContext().getString(R.string.app_name);
		progressDialog = ProgressDialog.show(getContext(), dialogTitle, text, true);
	}

	/**
	 * Dismisses the progress dialog
	 */
	public void dismissProgressDialog() {
		// Dismiss errors are ignored, so callers can call this unconditionally, even when nothing
		// is showing.
		try {
			if ((progressDialog != null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			// Nothing for now
		}
	}
	
	/**
	 * Handles the analytics tracker to track a screen
	 */
	private void trackScreenName(Context context){
		// Runs from the base constructor, before subclass fields are assigned. Implementations may
		// only rely on getContext(). A null or empty name skips tracking.
		String screenName = getScreenName();
		if( screenName != null && !screenName.isEmpty() ){
			AnalyticsManager.getInstance(context).trackScreen(screenName);
		}
	}
	
	/**
	 * Returns the screen name that would be tracked
	 */
	protected abstract String getScreenName();

}
