/*
 * Shows alert dialogs and toasts using the library's accept and cancel string resources. Each
 * dialog method builds an AlertDialog.Builder, directly or through createBaseDialog. It calls
 * create and show only when the context is not an Activity that is finishing, so no dialog is
 * attached to a closing Activity. All toast methods share one static Toast field: each call
 * cancels the previous toast before showing a new one, so a new message replaces the old one
 * instead of queuing.
 */
package com.utilities.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.widget.Toast;

import com.util_library.R;

public class DialogUtil {
	/**
	 * Holds the last toast shown by any toast method, so the next call can cancel it.
	 */
	private static Toast toast;

	/**
	 * The title and message are string resource ids resolved through the context. The accept
	 * button's listener does nothing, and AlertDialog closes itself after a button click.
	 */
	public static void showDialogAccept(Context context, int title, int message) {
		String titleText = context.getString(title);
		String strMsg = context.getString(message);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(titleText);
		alert.setMessage(strMsg);
		alert.setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Only an Activity can be finishing; for any other context, the dialog is always shown.
		boolean isFinishing = false;
		if(context instanceof Activity){
			if (((Activity) context).isFinishing()) {
				isFinishing = true;
			}
		}
		if (!isFinishing) {
			AlertDialog dialog = alert.create();
			dialog.show();
		}

	}

	/**
	 * The dialog itself has no title.
	 */
	public static void showDialogAccept(Context context, String buttonLabel, String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setMessage(message);
		alert.setPositiveButton(buttonLabel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		boolean isFinishing = false;
		if(context instanceof Activity){
			if (((Activity) context).isFinishing()) {
				isFinishing = true;
			}
		}
		if (!isFinishing) {
			AlertDialog dialog = alert.create();
			dialog.show();
		}
	}

	/**
	 * The button uses the accept string.
	 */
	public static void showDialogAccept(Context context, int message) {
		// Delegates to the untitled String overload, so this dialog has no title.
		showDialogAccept(context, context.getString(R.string.dialog_accept), context.getString(message));
	}


	/**
	 * The caller's listener runs when accept is tapped; AlertDialog still closes the dialog after
	 * the click.
	 */
	public static void showDialogAccept(Context context, int title, int message, DialogInterface.OnClickListener listener) {
		String titleText = context.getString(title);
		String strMsg = context.getString(message);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(titleText);
		alert.setMessage(strMsg);
		alert.setPositiveButton(R.string.dialog_accept, listener);
		boolean isFinishing = false;
		if(context instanceof Activity){
			if (((Activity) context).isFinishing()) {
				isFinishing = true;
			}
		}
		if (!isFinishing) {
			AlertDialog dialog = alert.create();
			dialog.show();
		}

	}

	/**
	 * When cancelable is false, the back key and outside taps cannot cancel the dialog.
	 */
	public static void showDialogAccept(Context context, int title, int message, boolean cancelable, DialogInterface.OnClickListener listener) {
		String titleText = context.getString(title);
		String strMsg = context.getString(message);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(titleText);
		alert.setMessage(strMsg);
		alert.setPositiveButton(R.string.dialog_accept, listener);
		alert.setCancelable(cancelable);

		boolean isFinishing = false;
		if(context instanceof Activity){
			if (((Activity) context).isFinishing()) {
				isFinishing = true;
			}
		}
		if (!isFinishing) {
			AlertDialog dialog = alert.create();
			dialog.show();
		}
	}

	/**
	 * Holds the shared setup for showDialog and showHTMLDialog. A null title leaves the title out.
	 * Each button is added only when both its label and its listener are non-null, so passing a
	 * null listener hides that button.
	 */
	private static AlertDialog.Builder createBaseDialog(Context context, String title, String positiveOption, String negativeOption, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelableOnTouchOutside) {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);


		if (title != null) {
			alertDialog.setTitle(title);
		}

		// The flag goes to setCancelable, so it governs the back key as well as outside taps.
		alertDialog.setCancelable(cancelableOnTouchOutside);

		if (positiveOption != null && positiveListener != null) {
			alertDialog.setPositiveButton(positiveOption, positiveListener);
		}
		if (negativeOption != null && negativeListener != null) {
			alertDialog.setNegativeButton(negativeOption, negativeListener);
		}

		//Devuelve el builder con la configuracion elgida
		return alertDialog;
	}

	public static void showError(Context context, String error, DialogInterface.OnClickListener positiveListener) {
		// Only the accept button can appear, because the negative label and listener are null. If
		// positiveListener is also null, the dialog has no buttons and can only be closed by
		// cancelling it, which the true flag allows.
		showDialog(context, "", error, context.getString(R.string.dialog_accept), null, positiveListener, null, true);

	}

	/**
	 * A null message leaves the body empty. The finishing check matches the one in the
	 * showDialogAccept variants.
	 */
	public static void showDialog(Context context, String title, String message, String positiveOption, String negativeOption, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelableOnTouchOutside) {

		AlertDialog.Builder alertDialog = createBaseDialog(context, title, positiveOption, negativeOption, positiveListener, negativeListener, cancelableOnTouchOutside);
		if (message != null) {
			alertDialog.setMessage(message);
		}

		boolean isFinishing = false;
		if(context instanceof Activity){
			if (((Activity) context).isFinishing()) {
				isFinishing = true;
			}
		}

		if (!isFinishing) {
			AlertDialog dialog = alertDialog.create();
			dialog.show();
		}
	}

	/**
	 * Works the same as showDialog but takes a Spanned message, so styled text, such as the result
	 * of Html.fromHtml, keeps its formatting.
	 */
	public static void showHTMLDialog(Context context, String title, Spanned message, String positiveOption, String negativeOption, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, boolean cancelableOnTouchOutside) {

		AlertDialog.Builder alertDialog = createBaseDialog(context, title, positiveOption, negativeOption, positiveListener, negativeListener, cancelableOnTouchOutside);
		if (message != null) {
			alertDialog.setMessage(message);
		}

		boolean isFinishing = false;
		if(context instanceof Activity){
			if (((Activity) context).isFinishing()) {
				isFinishing = true;
			}
		}
		if (!isFinishing) {
			AlertDialog dialog = alertDialog.create();
			dialog.show();
		}
	}

	public static void showDialogConfirm(Context context, String message, DialogInterface.OnClickListener listener) {
	}

	/**
	 * A null Boolean for the cancel flag is treated as false, so the dialog then closes only
	 * through its buttons. The cancel button only dismisses.
	 */
	public static void showDialogConfirm(Context context, String title, String message, String positiveOption, DialogInterface.OnClickListener listener, Boolean cancelableOnTouchOutside) {

		showDialog(context, title, message, positiveOption, context.getString(R.string.dialog_cancel), listener, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}, (cancelableOnTouchOutside == null) ? false : cancelableOnTouchOutside);
	}

	public static void showDialogConfirm(Context context, String title, String message, String positiveOption, DialogInterface.OnClickListener listener) {

		// The cancel flag is fixed at false, so the dialog can be closed only through its buttons.
		showDialog(context, title, message, positiveOption, context.getString(R.string.dialog_cancel), listener, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}, false);
	}

	public static void showDialogConfirm(Context context, String title, String message, DialogInterface.OnClickListener listener) {

		// Both labels come from resources. The caller's listener handles accept, and cancel just
		// dismisses.
		showDialog(context, title, message, context.getString(R.string.dialog_accept), context.getString(R.string.dialog_cancel), listener, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, false);
	}

	public static void showToastShort(Context context, int text) {
		// Cancelling the stored toast first means rapid calls replace the message instead of
		// showing toasts one after another.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();

	}

	public static void showToastLong(Context context, int text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();

	}

	public static void showToast(Context context, int text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		// duration is passed directly to Toast.makeText, which expects LENGTH_SHORT or
		// LENGTH_LONG.
		toast = Toast.makeText(context, text, duration);
		toast.show();

	}

	/**
	 * The String overloads work like the resource-id ones above and share the same toast field.
	 */
	public static void showToastShort(Context context, String text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();

	}

	public static void showToastLong(Context context, String text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		toast.show();

	}

	public static void showToast(Context context, String text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, text, duration);
		toast.show();

	}
}
