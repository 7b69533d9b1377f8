/*
 * Chains two requests: showTerms fetches the terms page, and accepting its dialog makes showPage
 * fetch the policy page, whose accept reports success. One listener is carried through both steps
 * and gets at most one outcome, and none if the activity is finishing when a response arrives.
 */
package com.dorraria.mimundo.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.text.HtmlCompat;

import com.dorraria.mimundo.R;
import com.dorraria.mimundo.network.ApiClient;
import com.utilities.util.DialogUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the terms page and then the privacy policy page served by the web client, each in a
 * dialog with accept and cancel. Accepting both reports onSuccess; a cancel or a page that cannot
 * be loaded reports onFailure. Nothing is reported if the activity is finishing.
 */
public class TermsConditionsManager {

    private final Activity mActivity;

    public TermsConditionsManager(Activity activity) {
        mActivity = activity;
    }

    public void showTerms(ResultListener listener) {
        showPage(true, listener);
    }

    private void showPage(final boolean isTerms, final ResultListener listener) {
        // The same callback shape serves both pages; isTerms decides whether accepting leads to
        // the next page or to success.
        Callback<String> callback = new Callback<String>() {
            @Override
            public void success(String page, Response response) {
                // A response arriving after the activity started finishing is dropped, so no
                // dialog opens on a closing window and the listener hears nothing.
                if (mActivity.isFinishing()) {
                    return;
                }
                // A null body counts as a failure, since there is no page to accept.
                if (page == null) {
                    listener.onFailure();
                    return;
                }
                DialogUtil.showHTMLDialog(mActivity, null, HtmlCompat.fromHtml(page, HtmlCompat.FROM_HTML_MODE_LEGACY),
                        mActivity.getString(R.string.dialog_accept), mActivity.getString(R.string.dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isTerms) {
                                    // Accepting the terms starts a new request for the policy;
                                    // success comes only after both dialogs were accepted.
                                    showPage(false, listener);
                                } else {
                                    listener.onSuccess();
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onFailure();
                            }
                        }, false);
            }

            @Override
            public void failure(RetrofitError error) {
                if (mActivity.isFinishing()) {
                    return;
                }
                listener.onFailure();
            }
        };
        // Both pages are requested with the app id from resources.
        String appId = mActivity.getString(R.string.app_id);
        if (isTerms) {
            ApiClient.getWebClient().terms(appId, callback);
        } else {
            ApiClient.getWebClient().policy(appId, callback);
        }
    }
}
