/*
 * Wraps an in-memory cookie store and mirrors every add and remove into a private preferences
 * file, one JSON entry per domain, path and name; the constructor loads those entries back into
 * memory. Expiry is saved as an absolute time and turned back into a remaining max-age on loading,
 * so lifetimes keep counting while the app is not running. Lookups read only the in-memory store.
 */
package com.eltenex.app.common.http;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * A cookie store that keeps its cookies in the app's preferences as well, so the login session
 * survives a restart. Session cookies are kept too; expired ones are dropped on loading.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "cookies";

    /**
     * Holds the live cookies; the preferences feed it only at construction.
     */
    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences preferences;

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A value that is not a JSON string, or an entry with a missing key, throws and is skipped
        // by the catch below.
        for (Object value : preferences.getAll().values()) {
            try {
                JSONObject json = new JSONObject((String) value);
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.getBoolean("secure"));
                cookie.setVersion(json.getInt("version"));
                long expiry = json.getLong("expiry");
                // -1 marks a cookie without a max-age. An expiry 60,500 ms ahead gives left 60, so
                // the max-age is 60 s; one under a second ahead gives 0 and is dropped.
                if (expiry >= 0) {
                    long left = (expiry - System.currentTimeMillis()) / 1000;
                    if (left <= 0) {
                        continue;
                    }
                    cookie.setMaxAge(left);
                }
                store.add(new URI(json.getString("uri")), cookie);
            } catch (Exception e) {
                // an unreadable entry is skipped
            }
        }
    }

    /**
     * A null domain or path becomes the text "null"; the same name on another path gets its own
     * entry.
     */
    private static String key(HttpCookie cookie) {
        return cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        // A max-age of 0 deletes the cookie, so its saved entry is removed and nothing is written.
        if (cookie.getMaxAge() == 0) {
            preferences.edit().remove(key(cookie)).apply();
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("uri", uri.toString());
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.putOpt("domain", cookie.getDomain());
            json.putOpt("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            json.put("version", cookie.getVersion());
            // A max-age of 3600 saved at time t becomes t + 3,600,000 ms; any negative max-age is
            // saved as -1.
            json.put("expiry", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            preferences.edit().putString(key(cookie), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // The saved entry is removed whether or not the in-memory store held the cookie.
        preferences.edit().remove(key(cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // Clears the whole preferences file, which holds nothing but cookies.
        preferences.edit().clear().apply();
        return store.removeAll();
    }
}
