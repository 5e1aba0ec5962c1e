package com.ralrerix.foodadditives;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The additives database. It is built from the SQL file in assets, which holds the schema and the
 * data, one statement ending in ";" at the end of a line after another.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATA_FILE = "additives.sql";
    private static final String[] TABLES = {"AdditiveType", "AdditiveOrigin", "AdditiveDanger", "Additive", "Type", "Origin", "Danger", "IndexGroup"};

    private Context context;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream stream = context.getAssets().open(DATA_FILE);
             Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter(";\\s*\n")) {
            while (scanner.hasNext()) {
                db.execSQL(scanner.next());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
