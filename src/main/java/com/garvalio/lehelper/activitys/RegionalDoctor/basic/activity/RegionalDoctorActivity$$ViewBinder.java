/*
 * Binds the doctor home screen's layout views to fields of a RegionalDoctorActivity and detaches
 * them again. bind looks up each view by id in the source, casts it to its field's type and stores
 * it on the target. Thirteen of the views also get a debounced click listener, and every listener
 * forwards to the single target.onClick, which tells the views apart by id. unbind clears all
 * seventeen fields so the activity stops holding views after teardown.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvalio.lehelper.R;

/**
 * The type bound T lets one binder serve RegionalDoctorActivity and any subclass, and it gives
 * direct access to the target's package-visible fields.
 */
public class RegionalDoctorActivity$$ViewBinder<T extends RegionalDoctorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder abstracts where views are looked up, and source is the root passed to it. Each
   * required lookup fails at bind time if the layout lacks the id, so a renamed or removed id
   * surfaces immediately instead of as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field assignment and a listener, so the
    // lookup is done once per id.
    View view;
    // The description string appears only in the error raised when the view is missing. It names
    // both the field and the onClick method that depend on the view.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot open the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound without a listener because it is display-only. Its lookup and cast are
    // done inline since no local is needed afterwards.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // The right-hand icon shares onClick with the back button. onClick chooses login or the popup
    // menu depending on whether a user is present.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClick'");
    target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four ImageView entry tiles, starting here, follow the same pattern: store the field,
    // then route clicks to onClick.
    view = finder.findRequiredView(source, R.id.sign_application, "field 'sign_application' and method 'onClick'");
    target.sign_application = finder.castView(view, R.id.sign_application, "field 'sign_application'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_residents, "field 'sign_residents' and method 'onClick'");
    target.sign_residents = finder.castView(view, R.id.sign_residents, "field 'sign_residents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.resident_consultation, "field 'resident_consultation' and method 'onClick'");
    target.resident_consultation = finder.castView(view, R.id.resident_consultation, "field 'resident_consultation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.service_rate, "field 'service_rate' and method 'onClick'");
    target.service_rate = finder.castView(view, R.id.service_rate, "field 'service_rate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The LinearLayout rows from here through team_member are clickable containers. Each is bound
    // and wired exactly like the tiles above.
    view = finder.findRequiredView(source, R.id.residents_notice, "field 'residents_notice' and method 'onClick'");
    target.residents_notice = finder.castView(view, R.id.residents_notice, "field 'residents_notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.drug_delivery, "field 'drug_delivery' and method 'onClick'");
    target.drug_delivery = finder.castView(view, R.id.drug_delivery, "field 'drug_delivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.followup_reminder, "field 'followup_reminder' and method 'onClick'");
    target.followup_reminder = finder.castView(view, R.id.followup_reminder, "field 'followup_reminder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_statistics, "field 'sign_statistics' and method 'onClick'");
    target.sign_statistics = finder.castView(view, R.id.sign_statistics, "field 'sign_statistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.number_of_consultations, "field 'number_of_consultations' and method 'onClick'");
    target.number_of_consultations = finder.castView(view, R.id.number_of_consultations, "field 'number_of_consultations'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommended_times, "field 'recommended_times' and method 'onClick'");
    target.recommended_times = finder.castView(view, R.id.recommended_times, "field 'recommended_times'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.team_member, "field 'team_member' and method 'onClick'");
    target.team_member = finder.castView(view, R.id.team_member, "field 'team_member'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three round progress views are display-only and get no listener. loadSignRatio later
    // writes their progress values, so they must be bound before that callback runs.
    target.zhogndian_bar = finder.castView(finder.findRequiredView(source, R.id.zhogndian_bar, "field 'zhogndian_bar'"), R.id.zhogndian_bar, "field 'zhogndian_bar'");
    target.quanbu_bar = finder.castView(finder.findRequiredView(source, R.id.quanbu_bar, "field 'quanbu_bar'"), R.id.quanbu_bar, "field 'quanbu_bar'");
    target.pinkun_bar = finder.castView(finder.findRequiredView(source, R.id.pinkun_bar, "field 'pinkun_bar'"), R.id.pinkun_bar, "field 'pinkun_bar'");
  }

  /**
   * Nulling every field releases the view references. Any code touching these fields after unbind
   * will see null.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.iv_right = null;
    target.sign_application = null;
    target.sign_residents = null;
    target.resident_consultation = null;
    target.service_rate = null;
    target.residents_notice = null;
    target.drug_delivery = null;
    target.followup_reminder = null;
    target.sign_statistics = null;
    target.number_of_consultations = null;
    target.recommended_times = null;
    target.team_member = null;
    target.zhogndian_bar = null;
    target.quanbu_bar = null;
    target.pinkun_bar = null;
  }
}
