/*
 * Lets the user ask for a verification email to be sent again. The email field is prefilled from
 * the logged-in user, and the resend button validates the input before requestResendEmail calls
 * the API with the user's access token. On success the address is saved as the user's verification
 * email through UserManager, both dialogs close and the server's message is shown in a toast. On
 * failure an error is shown and the dialog stays open. The cancel and close buttons both just
 * dismiss.
 */
package com.dorraria.mimundo.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.managers.ErrorManager;
import com.dorraria.mimundo.managers.UserManager;
import com.dorraria.mimundo.model.ResponseRequestVerificationEmail;
import com.dorraria.mimundo.model.User;
import com.dorraria.mimundo.network.ApiClient;
import com.utilities.util.GenericUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VerificationEmailDialog extends BaseDialog {
	
	private EditText mEmailInputField;
	private Context mContext;

	public VerificationEmailDialog(Context context) {
		super(context, R.style.Theme_Transparent);
		mContext = context;
		init();
	}
	
	public VerificationEmailDialog(Context context, int theme) {
		super(context, R.style.Theme_Transparent);
		mContext = context;
		init();
	}

	protected VerificationEmailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)  {
		super(context, cancelable, cancelListener);
		mContext = context;
		init();
	}
	
	private void init() {
		setContentView(R.layout.dialog_verification_email);
		findViewById(R.id.verification_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.verification_btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.verification_btn_resend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String email = mEmailInputField.getText().toString();
				// An empty or malformed address gets an inline error on the field, and no request
				// is sent.
				if(email.isEmpty() || !GenericUtils.isValidEmail(email)){
					mEmailInputField.setError(mContext.getString(R.string.validation_email_field_required));
					return;
				}
				requestResendEmail(email);
			}
		});
		
		mEmailInputField = (EditText) this.findViewById(R.id.verification_input_email);
		
		UserManager userManager = UserManager.getInstance(mContext);
		if( userManager.isLogged() ) {
			// Prefers the pending verification address over the account email. If both are null
			// the field keeps its layout default, and nothing is filled in when no user is logged
			// in.
			String userEmail = (userManager.getUser().getVerificationEmail() != null)? userManager.getUser().getVerificationEmail() : userManager.getUser().getEmail();
			
			if (userEmail != null) {
				mEmailInputField.setText(userEmail);
			}
		}
	}
	
	private void requestResendEmail(String email){
		showProgressDialog(R.string.loading);
		// Read from the field at request time and made final so the callback can save exactly the
		// address that was sent.
		final String emailForVerification = mEmailInputField.getText().toString();

		ApiClient.getServiceClient(getContext()).requestVerificationEmail(
				UserManager.getInstance(mContext).getAccessToken(),
				getContext().getString(R.string.app_id), emailForVerification,
				new Callback<ResponseRequestVerificationEmail>() {

					@Override
					public void success(ResponseRequestVerificationEmail verificationResponse, Response response) {
						// Skipped entirely if the dialog was closed before the reply arrives, so
						// the stored user is then left unchanged.
						if( isShowing() ){ 
							User user = UserManager.getInstance(mContext).getUser();
							user.setVerificationEmail(emailForVerification);
							// The updated user is written back through setUser, so init reads the
							// new verification address the next time it prefills the field.
							UserManager.getInstance(mContext).setUser(user);
							dismissProgressDialog();
							dismiss();
							Toast.makeText(getContext(), verificationResponse.getMessage(), Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						if (isShowing()) {
							dismissProgressDialog();
							if (error.getKind() == RetrofitError.Kind.NETWORK) {
								ErrorManager.handleError(getContext(),
										ErrorManager.ErrorType.NETWORK);
							} else {
								ErrorManager
										.showError(
												getContext(),
												mContext.getString(R.string.error_verification_email));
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
