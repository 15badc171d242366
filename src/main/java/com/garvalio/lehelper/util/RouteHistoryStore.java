package com.garvalio.lehelper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each search screen's history list in shared preferences, one list per screen (keyed by the
 * screen's class), so the route search and the traffic search keep theirs apart across launches.
 */
public class RouteHistoryStore {
    private static final String PREFS = "route_history";
    private static final RouteHistoryStore INSTANCE = new RouteHistoryStore();

    public static RouteHistoryStore getInstance() {
        return INSTANCE;
    }

    public <T extends Serializable> void saveHistory(Context context, List<T> history) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new ArrayList<T>(history));
            out.close();
            prefs(context).edit().putString(context.getClass().getName(),
                    Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list saved last by this screen, or an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> List<T> loadHistory(Context context) {
        String saved = prefs(context).getString(context.getClass().getName(), null);
        if (saved != null) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP)));
                List<T> history = (List<T>) in.readObject();
                in.close();
                return history;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<T>();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
