/*
 * Connects SignUpActivity's annotated fields and click methods to views in the inflated layout.
 * The constructor finds each required view by id, casts it to the field's type, and wraps the
 * three click targets in debouncing listeners that call the activity's handlers. Those three views
 * are kept so that unbind can detach their listeners; unbind then nulls the fields and hands off
 * to the base binding, and a second call throws.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;
import com.utilities.component.CircleImageView;

public class SignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SignUpActivity target;

    private View view2131296905;
    private View view2131296912;
    private View view2131296902;

    public SignUpActivity_ViewBinding(SignUpActivity target) {
        // Uses the window's decor view as the source, so the content layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mFirstNameField = Utils.findRequiredViewAsType(source, R.id.signup_input_name, "field 'mFirstNameField'", EditText.class);
        target.mLastNameField = Utils.findRequiredViewAsType(source, R.id.signup_input_lastname, "field 'mLastNameField'", EditText.class);
        target.mEmailField = Utils.findRequiredViewAsType(source, R.id.signup_input_email, "field 'mEmailField'", EditText.class);
        // The country view is both a field and a click target, so it is looked up once, then cast
        // for the field and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.signup_input_country, "field 'mCountryField' and method 'onClickOnSelectCountry'");
        target.mCountryField = Utils.castView(view, R.id.signup_input_country, "field 'mCountryField'", EditText.class);
        view2131296905 = view;
        // The debouncing listener ignores clicks that come in quick succession, so a double tap
        // does not open two country pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOnSelectCountry();
            }
        });
        target.mPasswordField = Utils.findRequiredViewAsType(source, R.id.signup_input_password, "field 'mPasswordField'", EditText.class);
        target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.signup_input_confirm_password, "field 'mConfirmPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.signup_picture_image, "field 'mPicture' and method 'onClickOnProfilePicture'");
        target.mPicture = Utils.castView(view, R.id.signup_picture_image, "field 'mPicture'", CircleImageView.class);
        view2131296912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOnProfilePicture();
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // The register button has no field, only a click handler, so only its view reference is
        // kept here.
        view = Utils.findRequiredView(source, R.id.signup_btn_register, "method 'onClickOnRegister'");
        view2131296902 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOnRegister();
            }
        });
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running the cleanup twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFirstNameField = null;
        target.mLastNameField = null;
        target.mEmailField = null;
        target.mCountryField = null;
        target.mPasswordField = null;
        target.mConfirmPassword = null;
        target.mPicture = null;
        target.mToolbarTitle = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        view2131296905.setOnClickListener(null);
        view2131296905 = null;
        view2131296912.setOnClickListener(null);
        view2131296912 = null;
        view2131296902.setOnClickListener(null);
        view2131296902 = null;

        // Base cleanup runs last, after this class has cleared its own bindings.
        super.unbind();
    }
}
