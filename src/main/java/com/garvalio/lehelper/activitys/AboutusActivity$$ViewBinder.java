/*
 * Connects the views of an AboutusActivity layout to its fields and releases them again. bind
 * looks up each id in the source with findRequiredView, which fails with the quoted description if
 * the id is missing from the layout. castView then converts the view to the field's declared type.
 * unbind sets every field that bind assigned back to null. bind has to run after the layout is set
 * and before the activity touches these fields.
 */
package com.garvalio.lehelper.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;

public class AboutusActivity$$ViewBinder<T extends com.garvalio.lehelper.activitys.AboutusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for each lookup; each found view is cast straight into its
    // matching target field.
    View view;
    // The third argument only describes the field for the error that is raised when the id is
    // absent; it has no effect on a successful lookup.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'back'");
    target.back = finder.castView(view, R.id.tv_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.version_code, "field 'version_code'");
    target.version_code = finder.castView(view, R.id.version_code, "field 'version_code'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.company_intro, "field 'cominfor'");
    target.cominfor = finder.castView(view, R.id.company_intro, "field 'cominfor'");
    view = finder.findRequiredView(source, R.id.company_intro_ll, "field 'company_intro_ll'");
    target.company_intro_ll = finder.castView(view, R.id.company_intro_ll, "field 'company_intro_ll'");
    view = finder.findRequiredView(source, R.id.company_wechat_ll, "field 'company_wechat_ll'");
    target.company_wechat_ll = finder.castView(view, R.id.company_wechat_ll, "field 'company_wechat_ll'");
    view = finder.findRequiredView(source, R.id.company_wechat, "field 'comwec'");
    target.comwec = finder.castView(view, R.id.company_wechat, "field 'comwec'");
    view = finder.findRequiredView(source, R.id.company_phone, "field 'compho'");
    target.compho = finder.castView(view, R.id.company_phone, "field 'compho'");
    view = finder.findRequiredView(source, R.id.company_phone_ll, "field 'company_phone_ll'");
    target.company_phone_ll = finder.castView(view, R.id.company_phone_ll, "field 'company_phone_ll'");
    view = finder.findRequiredView(source, R.id.company_mail, "field 'commail'");
    target.commail = finder.castView(view, R.id.company_mail, "field 'commail'");
    view = finder.findRequiredView(source, R.id.company_mail_ll, "field 'company_mail_ll'");
    target.company_mail_ll = finder.castView(view, R.id.company_mail_ll, "field 'company_mail_ll'");
    view = finder.findRequiredView(source, R.id.company_net, "field 'comnet'");
    target.comnet = finder.castView(view, R.id.company_net, "field 'comnet'");
    view = finder.findRequiredView(source, R.id.company_net_ll, "field 'company_net_ll'");
    target.company_net_ll = finder.castView(view, R.id.company_net_ll, "field 'company_net_ll'");
    // The bt_code view becomes codeTv, which the activity fills with the version name and later
    // with the up-to-date notice.
    view = finder.findRequiredView(source, R.id.bt_code, "field 'codeTv'");
    target.codeTv = finder.castView(view, R.id.bt_code, "field 'codeTv'");
  }

  /**
   * After this runs, all fourteen fields are null, so the activity must not read them again.
   */
  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view hierarchy.
    target.back = null;
    target.version_code = null;
    target.title = null;
    target.cominfor = null;
    target.company_intro_ll = null;
    target.company_wechat_ll = null;
    target.comwec = null;
    target.compho = null;
    target.company_phone_ll = null;
    target.commail = null;
    target.company_mail_ll = null;
    target.comnet = null;
    target.company_net_ll = null;
    target.codeTv = null;
  }
}
