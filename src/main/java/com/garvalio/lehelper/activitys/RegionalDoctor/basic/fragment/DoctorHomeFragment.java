/*
 * Inflates the doctor home layout without attaching it to the container, binds this fragment's
 * ButterKnife annotations to the new view and returns that view; the fragment has no other state
 * or behaviour.
 */
package com.garvalio.lehelper.activitys.RegionalDoctor.basic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garvalio.lehelper.R;
import com.garvalio.lehelper.baseaction.BaseFragment2;

public class DoctorHomeFragment extends BaseFragment2 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
