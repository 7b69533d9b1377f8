/*
 * Connects VerificationActivity's description TextView and its two buttons to the layout. Button
 * clicks go through DebouncingOnClickListener to the activity's two click methods, and unbind
 * undoes all of it. The button views are kept in their own fields only so unbind can detach their
 * listeners.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class VerificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VerificationActivity target;

  private View view7f0902f7;

  private View view7f0902f5;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // The single-argument form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView fail with the quoted description when the id is
    // missing (or, for the typed form, the type differs), rather than leaving a field null.
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.verification_description, "field 'mDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verification_btn_send_again, "method 'onClickOnSendEmailAgain'");
    view7f0902f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSendEmailAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_btn_i_received, "method 'onClickOnCheckEmaiLConfirmed'");
    view7f0902f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnCheckEmaiLConfirmed();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescription = null;

    // Removing the listeners drops their references to the activity.
    view7f0902f7.setOnClickListener(null);
    view7f0902f7 = null;
    view7f0902f5.setOnClickListener(null);
    view7f0902f5 = null;

    super.unbind();
  }
}
