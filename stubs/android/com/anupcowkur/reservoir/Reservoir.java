// Stand-in for the Reservoir library (com.anupcowkur.reservoir), which no registry serves here:
// a small key-value cache of Gson JSON files in the app's cache directory, with only the members
// the app calls. When the files pass the size given to init, the oldest are deleted.
package com.anupcowkur.reservoir;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;

public class Reservoir {

    private static File cacheDir;
    private static long maxSize;
    private static Gson gson;

    public static synchronized void init(Context context, long maxSizeBytes, Gson json) throws IOException {
        File dir = new File(context.getCacheDir(), "reservoir");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        cacheDir = dir;
        maxSize = maxSizeBytes;
        gson = json;
    }

    private static File file(String key) throws IOException {
        if (cacheDir == null) {
            throw new IOException("Reservoir is not initialised");
        }
        return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
    }

    /**
     * Stores object under key as JSON, replacing what was there.
     */
    public static synchronized void put(String key, Object object) throws IOException {
        File file = file(key);
        Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            gson.toJson(object, writer);
        } finally {
            writer.close();
        }
        trim(file);
    }

    private static void trim(File keep) {
        File[] files = cacheDir.listFiles();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > maxSize; i++) {
            if (!files[i].equals(keep)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }

    private static synchronized <T> T get(String key, Type type) throws IOException {
        File file = file(key);
        if (!file.exists()) {
            throw new IOException("no object cached under " + key);
        }
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            return gson.fromJson(reader, type);
        } finally {
            reader.close();
        }
    }

    /**
     * Reads the object under key and hands it to the callback, which comes later on the main
     * thread: onFailure when the key is missing or the file cannot be read.
     */
    public static <T> void getAsync(String key, Type type, final ReservoirGetCallback<T> callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            final T object = get(key, type);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(object);
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e);
                }
            });
        }
    }
}
