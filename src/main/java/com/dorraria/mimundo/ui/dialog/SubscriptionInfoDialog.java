/*
 * Displays subscription information from an HTML string resource in a transparent-themed dialog.
 * It has a close button that dismisses it, and the base class tracks its screen name at
 * construction.
 */
package com.dorraria.mimundo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.dorraria.mimundo.R;

public class SubscriptionInfoDialog extends BaseDialog {

	private Context mContext;

	public SubscriptionInfoDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		mContext = context;
		init();
	}
	public SubscriptionInfoDialog(Context context, int theme) {
		super(context, R.style.Theme_Transparent);
		mContext = context;
		init();
	}

	protected SubscriptionInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)  {
		super(context, cancelable, cancelListener);
		mContext = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_subscription_info);

		findViewById(R.id.subscribe_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		TextView subscribeTermsConditions = (TextView) findViewById(R.id.subscribe_terms_conditions);
		// Html.fromHtml turns the resource's markup into styled text, and the LinkMovementMethod
		// set next makes any links in that text respond to taps.
		subscribeTermsConditions.setText(Html.fromHtml(mContext.getString(R.string.subscription_info)));
		subscribeTermsConditions.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected String getScreenName() {
		return getContext().getString(R.string.analytics_screen_name_subscribe);
	}

}
