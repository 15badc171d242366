package com.garvalio.lehelper.activitys.RegionalResident.basic;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the fragments hosted by the resident/doctor health screens (written from its callers in
 * healthjournal, healthKnowledge, FamilyDoctor and RegionalDoctor): keeps the host activity in
 * hostActivity from onAttach on, for the code that runs before or outside getActivity().
 */
public class BaseFragment2 extends Fragment {

    protected Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }
}
