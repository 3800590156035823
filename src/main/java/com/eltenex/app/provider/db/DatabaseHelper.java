package com.eltenex.app.provider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The app's local database. Tables are created by the callers through createTable, so opening
 * and upgrading have nothing of their own to do.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;

    private final Context context;

    private DatabaseHelper(Context context, String dbName, int version) {
        super(context, dbName, null, version);
        this.context = context;
    }

    /**
     * The shared helper of the application, opened again once releaseAll has closed it.
     */
    public static synchronized DatabaseHelper gainInstance(Context context, String dbName, int version) {
        Context app = context.getApplicationContext();
        if (instance == null || !instance.isOpen() || instance.context != app) {
            instance = new DatabaseHelper(app, dbName, version);
        }
        return instance;
    }

    /**
     * Creates the table of clazz unless it is there already.
     */
    public <T> void createTable(Class<T> clazz) throws SQLException {
        TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
    }

    /**
     * Closes the database; isOpen is false from then on.
     */
    public void releaseAll() {
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
