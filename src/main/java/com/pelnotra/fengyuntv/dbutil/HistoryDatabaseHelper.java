package com.pelnotra.fengyuntv.dbutil;

import android.content.Context;

/**
 * The history database: the same table as the collect one, in a file of its own.
 */
public class HistoryDatabaseHelper extends CollectDatabaseHelper {

    public HistoryDatabaseHelper(Context context) {
        // Same entity and version as collect.db, so both files share one schema.
        super(context, "history.db");
    }
}
