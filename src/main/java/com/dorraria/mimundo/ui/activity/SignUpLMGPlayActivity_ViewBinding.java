/*
 * Binds SignUpLMGPlayActivity's annotated view fields and click handlers to views found in the
 * layout, and clears them again on unbind. The one-argument constructor searches from the window's
 * decor view. A view that is missing or of the wrong type fails the lookup with an error naming
 * the field. Clicks go through DebouncingOnClickListener, which drops repeat clicks arriving too
 * quickly.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.utilities.component.CircleImageView;

public class SignUpLMGPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SignUpLMGPlayActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View countryView;
    private View pictureView;
    private View registerView;

    @UiThread
    public SignUpLMGPlayActivity_ViewBinding(SignUpLMGPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpLMGPlayActivity_ViewBinding(final SignUpLMGPlayActivity target, View source) {
        // The base class binds its own fields first, and this class then binds the sign-up ones.
        super(target, source);

        this.target = target;

        View view;

        target.mFirstNameField = Utils.findRequiredViewAsType(source, R.id.signup_input_name, "field 'mFirstNameField'", EditText.class);
        target.mLastNameField = Utils.findRequiredViewAsType(source, R.id.signup_input_lastname, "field 'mLastNameField'", EditText.class);
        target.mEmailField = Utils.findRequiredViewAsType(source, R.id.signup_input_email, "field 'mEmailField'", EditText.class);
        target.mCompany = Utils.findRequiredViewAsType(source, R.id.signup_input_company, "field 'mCompany'", EditText.class);
        target.mJob = Utils.findRequiredViewAsType(source, R.id.signup_input_job, "field 'mJob'", EditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.signup_input_phone, "field 'mPhone'", EditText.class);
        target.mPasswordField = Utils.findRequiredViewAsType(source, R.id.signup_input_password, "field 'mPasswordField'", EditText.class);
        target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.signup_input_confirm_password, "field 'mConfirmPassword'", EditText.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);

        // The country view is both a bound field and a click target, so it is found once and then
        // cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.signup_input_country, "field 'mCountryField' and method 'onClickOnSelectCountry'");
        target.mCountryField = Utils.castView(view, R.id.signup_input_country, "field 'mCountryField'", EditText.class);
        this.countryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOnSelectCountry();
            }
        });

        view = Utils.findRequiredView(source, R.id.signup_picture_image, "field 'mPicture' and method 'onClickOnProfilePicture'");
        target.mPicture = Utils.castView(view, R.id.signup_picture_image, "field 'mPicture'", CircleImageView.class);
        this.pictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOnProfilePicture();
            }
        });

        // The register button has no field. Only its view is kept, for clearing its listener.
        view = Utils.findRequiredView(source, R.id.signup_btn_register, "method 'onClickOnRegister'");
        this.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOnRegister();
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding works only once: target is set to null below, so a second call throws.
        SignUpLMGPlayActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After this, the activity's view fields are null, so any later callback that reads them
        // would fail.
        target.mFirstNameField = null;
        target.mLastNameField = null;
        target.mEmailField = null;
        target.mCompany = null;
        target.mJob = null;
        target.mCountryField = null;
        target.mPhone = null;
        target.mPasswordField = null;
        target.mConfirmPassword = null;
        target.mPicture = null;
        target.mToolbarTitle = null;

        // Removing the listeners stops clicks from reaching an activity that has been unbound.
        countryView.setOnClickListener(null);
        this.countryView = null;

        pictureView.setOnClickListener(null);
        this.pictureView = null;

        registerView.setOnClickListener(null);
        this.registerView = null;

        // The base class bindings are cleared last, matching the order in which they were bound.
        super.unbind();
    }
}
