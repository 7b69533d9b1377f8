/*
 * Shows a transparent-themed dialog with a title and a message, where both the close button and
 * the accept button just dismiss it. Each constructor inflates the layout and binds the views
 * through init, and the title and message constructor fills the texts right after. Because
 * getScreenName returns null, the base class skips analytics tracking for this dialog.
 */
package com.dorraria.mimundo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dorraria.mimundo.R;

public class CustomConfirmDialog extends BaseDialog{
	
	private TextView mTitle,mMessage;
	
	public CustomConfirmDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		init();
	}
	public CustomConfirmDialog(Context context, int theme) {
		super(context, R.style.Theme_Transparent);
		init();
	}

	protected CustomConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)  {
		super(context, cancelable, cancelListener);
		init();
	}
	
	public CustomConfirmDialog(Context context, String title, String message) {
		super(context, R.style.Theme_Transparent);
		init();
		setData(title, message);
	}
	
	/**
	 * Must run before setData, since it looks up the two text views that setData writes to.
	 */
	private void init() {
		setContentView(R.layout.dialog_generic);
		
		findViewById(R.id.dialog_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		findViewById(R.id.dialog_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mTitle = (TextView) findViewById(R.id.dialog_title);
		mMessage = (TextView) findViewById(R.id.dialog_message);
	}
	
	public void setData(String title, String message) {
		mTitle.setText(title);
		mMessage.setText(message);
	}
	
	@Override
	protected String getScreenName() {
		return null;
	}

}
