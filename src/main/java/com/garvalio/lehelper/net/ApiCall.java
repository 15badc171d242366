/*
 * Callback contract receiving a success flag, the parsed entity and a message.
 */
package com.garvalio.lehelper.net;

import com.garvalio.lehelper.baseaction.BaseEntity;

public interface ApiCall<T extends BaseEntity> {
    void onResult(boolean success, T t, String message);
}
