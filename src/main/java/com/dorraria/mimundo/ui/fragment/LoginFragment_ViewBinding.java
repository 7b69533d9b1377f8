/*
 * Connects the login fragment's layout to its fields and click handlers through ButterKnife's
 * helpers. The constructor looks up six views by id under the given root and assigns them into the
 * target fragment. It then puts debouncing click listeners on four buttons, and each listener
 * calls one of the fragment's handler methods. The four button views are kept in fields so that
 * unbind can remove their listeners. unbind clears everything once and throws if it is called
 * again.
 */
package com.dorraria.mimundo.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; null afterwards means the bindings are already
     * cleared.
     */
    private LoginFragment target;

    /**
     * These button views are kept only so unbind can detach the listeners set on them.
     */
    private View view2131296416;
    private View view2131296417;
    private View view2131296418;
    private View view2131296412;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // requested class, and the quoted text names the field in that error.
        target.mEmailField = Utils.findRequiredViewAsType(source, R.id.login_input_email, "field 'mEmailField'", EditText.class);
        target.mPassowordField = Utils.findRequiredViewAsType(source, R.id.login_input_password, "field 'mPassowordField'", EditText.class);
        target.mPanelContainer = Utils.findRequiredViewAsType(source, R.id.login_panel_container, "field 'mPanelContainer'", RelativeLayout.class);
        target.mArrow = Utils.findRequiredViewAsType(source, R.id.login_arrow, "field 'mArrow'", ImageView.class);
        // Only plain View access is needed for these two, so no type is checked.
        target.fbContainer = Utils.findRequiredView(source, R.id.login_facebook_container, "field 'fbContainer'");
        target.fbDivider = Utils.findRequiredView(source, R.id.login_facebook_divider, "field 'fbDivider'");
        view = Utils.findRequiredView(source, R.id.login_btn_login, "method 'onClickOnLogin'");
        view2131296416 = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // finished dispatching, so a double tap does not run onClickOnLogin twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickOnLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_register, "method 'onClickOnRegister'");
        view2131296417 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickOnRegister();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_login_with_facebook, "method 'onClickOnLoginWithFacebook'");
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickOnLoginWithFacebook();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn_forgot_password, "method 'onClickOnForgotPassword'");
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickOnForgotPassword();
            }
        });
    }

    public void unbind() {

        LoginFragment target = this.target;
        // A second unbind lands here, because the first call nulls the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before anything else, so any later call hits the check above.
            this.target = null;
            target.mEmailField = null;
            target.mPassowordField = null;
            target.mPanelContainer = null;
            target.mArrow = null;
            target.fbContainer = null;
            target.fbDivider = null;
            // Removing each listener drops the anonymous class's reference to the fragment, and
            // the view reference is then released.
            view2131296416.setOnClickListener(null);
            view2131296416 = null;
            view2131296417.setOnClickListener(null);
            view2131296417 = null;
            view2131296412.setOnClickListener(null);
            view2131296412 = null;
            view2131296418.setOnClickListener(null);
            view2131296418 = null;
        }
    }
}
