/*
 * Opens a SQLite file whose tables Cupboard builds from the entity classes registered with it.
 * onCreate makes those tables in a new file and onUpgrade brings an existing file's tables up to
 * date. The protected constructor lets a subclass keep this schema under another file name.
 */
package com.pelnotra.fengyuntv.dbutil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnotra.fengyuntv.core.ResOnLineStream;

import nl.qbusict.cupboard.CupboardFactory;

/**
 * The collect database: Cupboard's table of ResOnLineStream.
 */
public class CollectDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on files made at a lower version.
     */
    private static final int DATABASE_VERSION = 1;

    static {
        // Runs once when the class loads, before any helper exists, so createTables and
        // upgradeTables already know ResOnLineStream.
        CupboardFactory.cupboard().register(ResOnLineStream.class);
    }

    public CollectDatabaseHelper(Context context) {
        this(context, "collect.db");
    }

    protected CollectDatabaseHelper(Context context, String name) {
        super(context, name, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        CupboardFactory.cupboard().withDatabase(db).createTables();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CupboardFactory.cupboard().withDatabase(db).upgradeTables();
    }
}
