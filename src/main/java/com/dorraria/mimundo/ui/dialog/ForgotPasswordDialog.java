/*
 * Asks for an email address and sends a password recovery request for it. The send button checks
 * the input first, and only a non-empty, valid address reaches requestForgotPassword. That method
 * shows a progress dialog and calls the API asynchronously. On success both dialogs close and a
 * confirmation toast appears; on failure the progress dialog closes and the error is reported
 * either as a network error or on the input field.
 */
package com.dorraria.mimundo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.model.RequestRecoverPassword;
import com.dorraria.mimundo.network.ApiClient;
import com.utilities.util.GenericUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordDialog extends BaseDialog {
	
	private EditText mEmailInputField;
	private Context mContext;

	public ForgotPasswordDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		mContext = context;
		init();
	}
	public ForgotPasswordDialog(Context context, int theme) {
		super(context, R.style.Theme_Transparent);
		mContext = context;
		init();
	}

	protected ForgotPasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)  {
		super(context, cancelable, cancelListener);
		mContext = context;
		init();
	}
	
	private void init() {
		setContentView(R.layout.dialog_forgot_password);
		
		findViewById(R.id.forgot_password_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		findViewById(R.id.forgot_password_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = mEmailInputField.getText().toString();
				// An empty or invalid address sets an inline error on the field and returns, so no
				// request is sent.
				if(email.isEmpty() || !GenericUtils.isValidEmail(email)){
					mEmailInputField.setError(mContext.getString(R.string.validation_email_field_required));
					return;
				}
				requestForgotPassword(email);
			}
		});
		
		mEmailInputField = (EditText) this.findViewById(R.id.forgot_password_email_input);
	}
	
	private void requestForgotPassword(String email){
		showProgressDialog(R.string.loading);
		
		ApiClient.getServiceClient(getContext()).recoverPassword(getContext().getString(R.string.app_id), new RequestRecoverPassword(mEmailInputField.getText().toString()), new Callback<Object>() {
			
			@Override
			public void success(Object result, Response response) {
				// The callbacks act only while this dialog is still showing, so a reply that
				// arrives after the user closed it changes nothing on screen.
				if( isShowing() ){
					dismissProgressDialog();
					dismiss();
					Toast.makeText(getContext(), R.string.login_forgot_password_ok, Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void failure(RetrofitError error) {
				if( isShowing() ){
					dismissProgressDialog();
					// Network failures go to the shared network error handler; any other kind of
					// failure is shown as the email-required error on the input field.
					if (error.getKind() == RetrofitError.Kind.NETWORK) {
						ErrorManager.handleError(getContext(), ErrorManager.ErrorType.NETWORK);
					} else {
						mEmailInputField.setError(mContext.getString(R.string.validation_email_field_required));
					}
				}
			}
			
		});
	}
	
	@Override
	protected String getScreenName() {
		return getContext().getString(R.string.analytics_screen_name_forgot_password);
	}

}
