/*
 * Connects SubscribeActivity's annotated view fields and click handlers to the views in its
 * layout, and later releases them. The constructor looks up each required view in source and
 * assigns it to the matching field. For the three clickable buttons it installs a listener that
 * forwards to the activity's handler. Those three views are also kept here so that unbind can
 * detach their listeners. unbind may run only once: it clears every field and listener, then lets
 * the base binding clear its own.
 */
package com.dorraria.mimundo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorraria.mimundo.R;

public class SubscribeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which uses the null to tell that the bindings were already cleared.
   */
  private SubscribeActivity target;

  /**
   * This field and the two below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view2131296947;

  private View view2131296945;

  private View view2131296949;

  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover all of the window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeActivity_ViewBinding(final SubscribeActivity target, View source) {
    // The base binding handles the fields declared by the base activity first.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an error that names the field if its id is not found in source.
    target.mTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.subscribe_terms_conditions, "field 'mTermsAndConditions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribe_btn_monthly, "field 'mBtnSubscribeMonthly' and method 'onClickOnSubscribeMonthly'");
    target.mBtnSubscribeMonthly = view;
    view2131296947 = view;
    // The debouncing listener keeps a quick double tap from calling the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubscribeMonthly();
      }
    });
    target.mSubscriptionsTable = Utils.findRequiredView(source, R.id.subscribe_table_subscriptions, "field 'mSubscriptionsTable'");
    view = Utils.findRequiredView(source, R.id.subscribe_btn_annualy, "field 'mBtnSubscribeAnnualy' and method 'onClickOnSubscribeAnnualy'");
    target.mBtnSubscribeAnnualy = view;
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubscribeAnnualy();
      }
    });
    target.mBtnSubscribeMonthlyInfo = Utils.findRequiredView(source, R.id.subscribe_btn_monthly_info, "field 'mBtnSubscribeMonthlyInfo'");
    // The restore button has only a click binding, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.subscribe_btn_restore, "method 'onClickOnSubscribeRestore'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnSubscribeRestore();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermsAndConditions = null;
    target.mBtnSubscribeMonthly = null;
    target.mSubscriptionsTable = null;
    target.mBtnSubscribeAnnualy = null;
    target.mBtnSubscribeMonthlyInfo = null;

    // Detaching the listeners stops the views from holding the activity through them.
    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
