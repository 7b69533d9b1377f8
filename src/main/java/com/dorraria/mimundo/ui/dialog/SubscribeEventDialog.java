/*
 * Offers a subscription for an event. The close button just dismisses the dialog, while the
 * subscribe button opens SubscribeActivity with monthly subscription turned off and then dismisses
 * it. The base class tracks the screen name when the dialog is constructed.
 */
package com.dorraria.mimundo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.ui.activity.SubscribeActivity;

public class SubscribeEventDialog extends BaseDialog {
	
	private Context mContext;

	public SubscribeEventDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		mContext = context;
		init();
	}
	public SubscribeEventDialog(Context context, int theme) {
		super(context, R.style.Theme_Transparent);
		mContext = context;
		init();
	}

	protected SubscribeEventDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)  {
		super(context, cancelable, cancelListener);
		mContext = context;
		init();
	}
	
	private void init() {
		setContentView(R.layout.dialog_subscribe_event);
		findViewById(R.id.subscribe_event_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.subscribe_event_btn_subscribe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is started from the context passed at construction, which is held
				// in mContext, and the "isMonthlySubscriptionEnabled" extra is always false here.
				Intent intent = new Intent(mContext, SubscribeActivity.class);
				intent.putExtra("isMonthlySubscriptionEnabled", false);
				mContext.startActivity(intent);
				dismiss();
			}
		});
	}

	@Override
	protected String getScreenName() {
		return getContext().getString(R.string.analytics_screen_name_subscribe_event_popup);
	}

}
