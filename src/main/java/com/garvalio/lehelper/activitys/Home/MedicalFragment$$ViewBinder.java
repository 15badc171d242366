/*
 * Binds MedicalFragment's layout views to its fields and routes their clicks, in the form
 * ButterKnife expects of a generated binder. bind looks up each id in the source through the
 * Finder, casts it to the field's declared type and stores it on the target. For the clickable ids
 * it also installs a debouncing listener that forwards to the fragment's single onClick switch.
 * unbind clears the same fields. The fragment reaches these two methods through ButterKnife.bind
 * in onCreateView and ButterKnife.unbind in onDestroyView, so views are only reachable from the
 * fields between those two calls.
 */
package com.garvalio.lehelper.activitys.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garvalio.lehelper.R;

/**
 * The type bound lets a subclass of MedicalFragment reuse this binder, because every access goes
 * through fields and the onClick method declared on MedicalFragment.
 */
public class MedicalFragment$$ViewBinder<T extends MedicalFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an exception whose message carries the quoted description when
     * an id is absent from the source, so every id here must exist in the fragment's layout.
     * Binding stops at the first missing view, which leaves every later field unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The banner is stored without a listener; its pages and their content are set up later by
        // the fragment's setupBanner once advertisements arrive.
        target.banner_home = finder.castView(finder.findRequiredView(source, R.id.convenientBanner, "field 'banner_home'"), R.id.convenientBanner, "field 'banner_home'");
        // One local view is reused for each clickable id: it is looked up once, cast into the
        // field, then given the listener, so the field and the listener always refer to the same
        // view object.
        View view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onClick'");
        target.iv_right = finder.castView(view, R.id.iv_right, "field 'iv_right'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap starts one screen rather than two. doClick hands the
        // clicked view to the fragment, whose switch on getId picks the action; a view with no
        // matching case there does nothing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The title and the radio group get no listeners; the fragment sets the title text and
        // attaches its own checked-change listener to the group after binding.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.remoteDiagnosisRadioGroup = finder.castView(finder.findRequiredView(source, R.id.remoteDiagnosis_radioGroup, "field 'remoteDiagnosisRadioGroup'"), R.id.remoteDiagnosis_radioGroup, "field 'remoteDiagnosisRadioGroup'");
        // These three containers are shown or hidden by the fragment's radio group listener, one
        // visible at a time.
        target.ll_inquiryPerson_radio = finder.castView(finder.findRequiredView(source, R.id.ll_inquiryPerson_radio, "field 'll_inquiryPerson_radio'"), R.id.ll_inquiryPerson_radio, "field 'll_inquiryPerson_radio'");
        target.ll_doctor_radio = finder.castView(finder.findRequiredView(source, R.id.ll_doctor_radio, "field 'll_doctor_radio'"), R.id.ll_doctor_radio, "field 'll_doctor_radio'");
        target.ll_artificer_radio = finder.castView(finder.findRequiredView(source, R.id.ll_artificer_radio, "field 'll_artificer_radio'"), R.id.ll_artificer_radio, "field 'll_artificer_radio'");
        // From here each clickable tile follows the same lookup, cast and listen steps; renaming
        // an id here without changing the fragment's matching switch case leaves the tap
        // unhandled.
        view = finder.findRequiredView(source, R.id.appointment, "field 'appointment' and method 'onClick'");
        target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.commonpatient, "field 'commonpatient' and method 'onClick'");
        target.commonpatient = finder.castView(view, R.id.commonpatient, "field 'commonpatient'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_patient, "field 'llPatient' and method 'onClick'");
        target.llPatient = finder.castView(view, R.id.ll_patient, "field 'llPatient'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_doctor, "field 'llDoctor' and method 'onClick'");
        target.llDoctor = finder.castView(view, R.id.ll_doctor, "field 'llDoctor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_artificer_jc, "field 'llArtificerJc' and method 'onClick'");
        target.llArtificerJc = finder.castView(view, R.id.ll_artificer_jc, "field 'llArtificerJc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_artificer_zf, "field 'llArtificerZf' and method 'onClick'");
        target.llArtificerZf = finder.castView(view, R.id.ll_artificer_zf, "field 'llArtificerZf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.medicalExpenses, "field 'MedicalExpense' and method 'onClick'");
        target.MedicalExpense = finder.castView(view, R.id.medicalExpenses, "field 'MedicalExpense'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.mdcexaminationreport, "field 'mdcexaminationreport' and method 'onClick'");
        target.mdcexaminationreport = finder.castView(view, R.id.mdcexaminationreport, "field 'mdcexaminationreport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.healthrecord, "field 'healthrecord' and method 'onClick'");
        target.healthrecord = finder.castView(view, R.id.healthrecord, "field 'healthrecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.healthattainmenttest, "field 'healthattainmenttest' and method 'onClick'");
        target.healthattainmenttest = finder.castView(view, R.id.healthattainmenttest, "field 'healthattainmenttest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.selftest, "field 'selftest' and method 'onClick'");
        target.selftest = finder.castView(view, R.id.selftest, "field 'selftest'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.healthknowledge, "field 'healthknowledge' and method 'onClick'");
        target.healthknowledge = finder.castView(view, R.id.healthknowledge, "field 'healthknowledge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.healthjournal, "field 'healthjournal' and method 'onClick'");
        target.healthjournal = finder.castView(view, R.id.healthjournal, "field 'healthjournal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.healthtools, "field 'healthtools' and method 'onClick'");
        target.healthtools = finder.castView(view, R.id.healthtools, "field 'healthtools'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The city selector is a container rather than an image, so its field type differs from
        // the tiles above; castView checks against that declared type.
        view = finder.findRequiredView(source, R.id.city_select, "field 'city_select' and method 'onClick'");
        target.city_select = finder.castView(view, R.id.city_select, "field 'city_select'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These six views get no listener; the fragment shows, hides or fills them from the
        // selected city's status flags.
        target.chooseText = finder.castView(finder.findRequiredView(source, R.id.chooseText, "field 'chooseText'"), R.id.chooseText, "field 'chooseText'");
        target.arrow = finder.castView(finder.findRequiredView(source, R.id.arrow, "field 'arrow'"), R.id.arrow, "field 'arrow'");
        target.zhyl = finder.castView(finder.findRequiredView(source, R.id.ZHYL, "field 'zhyl'"), R.id.ZHYL, "field 'zhyl'");
        target.jy = finder.castView(finder.findRequiredView(source, R.id.JY, "field 'jy'"), R.id.JY, "field 'jy'");
        target.yczd = finder.castView(finder.findRequiredView(source, R.id.YCZD, "field 'yczd'"), R.id.YCZD, "field 'yczd'");
        target.ylbk = finder.castView(finder.findRequiredView(source, R.id.YLBK, "field 'ylbk'"), R.id.YLBK, "field 'ylbk'");
        // family_doctor only gets a listener and has no field, so unbind has nothing to clear for
        // it and the listener stays on the view until the hierarchy is discarded.
        view = finder.findRequiredView(source, R.id.family_doctor, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * unbind nulls every field set in bind but removes no listeners. The fragment's network
     * callbacks test banner_home and chooseText for null after this runs, which is how a late
     * reply detects that the view is gone.
     */
    @Override
    public void unbind(T target) {
        target.banner_home = null;
        target.iv_right = null;
        target.tvTitle = null;
        target.remoteDiagnosisRadioGroup = null;
        target.ll_inquiryPerson_radio = null;
        target.ll_doctor_radio = null;
        target.ll_artificer_radio = null;
        target.appointment = null;
        target.commonpatient = null;
        target.llPatient = null;
        target.llDoctor = null;
        target.llArtificerJc = null;
        target.llArtificerZf = null;
        target.MedicalExpense = null;
        target.mdcexaminationreport = null;
        target.healthrecord = null;
        target.healthattainmenttest = null;
        target.selftest = null;
        target.healthknowledge = null;
        target.healthjournal = null;
        target.healthtools = null;
        target.city_select = null;
        target.chooseText = null;
        target.arrow = null;
        target.zhyl = null;
        target.jy = null;
        target.yczd = null;
        target.ylbk = null;
    }
}
