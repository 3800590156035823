package com.eltenex.app.common.utils;

import com.anupcowkur.reservoir.Reservoir;
import com.anupcowkur.reservoir.ReservoirGetCallback;

import java.lang.reflect.Type;

/**
 * The Reservoir data cache, keyed by strings such as "20000" (EntityConstants.index).
 */
public class ReservoirUtils {

    /**
     * Reads the value cached under key. The callback comes on the main thread: onFailure when the
     * key is missing or the read fails.
     */
    public <T> void get(String key, Type type, ReservoirGetCallback<T> callback) {
        Reservoir.getAsync(key, type, callback);
    }

    /**
     * Replaces the value cached under key.
     */
    public void refresh(String key, Object value) {
        try {
            Reservoir.put(key, value);
        } catch (Exception e) {
            LogUtils.e("", e.getMessage());
        }
    }
}
