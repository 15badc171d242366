// Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndex (not served by
// any Maven registry). No index service exists here: start/end keep the actions that are open on
// a connected client, in memory, and report whether the call was accepted.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class AppIndex {
    public static final Api<Api.ApiOptionsNone> API = new Api<Api.ApiOptionsNone>("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static final class AppIndexApi {
        private final List<Action> openActions = new ArrayList<Action>();

        public synchronized boolean start(GoogleApiClient client, Action action) {
            if (!client.isConnected() || !client.hasApi(API)) {
                return false;
            }
            openActions.add(action);
            return true;
        }

        public synchronized boolean end(GoogleApiClient client, Action action) {
            if (!client.isConnected()) {
                return false;
            }
            for (int i = 0; i < openActions.size(); i++) {
                Action open = openActions.get(i);
                if (open.getType().equals(action.getType()) && open.getObject() != null && action.getObject() != null
                        && String.valueOf(open.getObject().getName()).equals(String.valueOf(action.getObject().getName()))) {
                    openActions.remove(i);
                    return true;
                }
            }
            return false;
        }

        public synchronized List<Action> getOpenActions() {
            return new ArrayList<Action>(openActions);
        }
    }
}
