// Stand-in for Google Play services' com.google.android.gms.common.api.Api (not served by any
// Maven registry): the handle of one API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
    }

    public static final class ApiOptionsNone implements ApiOptions {
        private ApiOptionsNone() {
        }
    }

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
