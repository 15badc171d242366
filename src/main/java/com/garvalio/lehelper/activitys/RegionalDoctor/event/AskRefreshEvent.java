package com.garvalio.lehelper.activitys.RegionalDoctor.event;

import com.garvalio.lehelper.activitys.RegionalDoctor.model.ServiceTag;

/**
 * The consult-changed event (name = askId) under the name the evaluation screen posts it by. It is
 * a ServiceTag, so the screens subscribed to ServiceTag receive it.
 */
public class AskRefreshEvent extends ServiceTag {
}
