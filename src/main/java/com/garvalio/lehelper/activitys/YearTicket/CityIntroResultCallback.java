package com.garvalio.lehelper.activitys.YearTicket;

import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.network.JsonResultCallback;

/**
 * Forwards a JSON result to CityIntroListActivity.onIntroResult. It keeps a strong reference to the
 * activity while the callback is reachable.
 */
final class CityIntroResultCallback implements JsonResultCallback {

    private final CityIntroListActivity activity;

    private CityIntroResultCallback(CityIntroListActivity cityIntroActivity) {
        this.activity = cityIntroActivity;
    }

    public static JsonResultCallback create(CityIntroListActivity cityIntroActivity) {
        return new CityIntroResultCallback(cityIntroActivity);
    }

    @Override
    public void onResult(boolean success, BaseResponse baseResponse, String message) {
        // Any throwable from the handler, checked or not, leaves onResult unchanged.
        try {
            this.activity.onIntroResult(success, baseResponse, message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the handler without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass undeclared. The return type only lets
        // callers write "throw".
        throw (T) thrown;
    }
}
