// Stand-in for DBFlow (not on Maven Central): the query result callback type.
package com.raizlabs.android.dbflow.structure.database.transaction;

import java.util.List;

public class QueryTransaction {

    public interface QueryResultListCallback<T> {
        void onListQueryResult(QueryTransaction transaction, List<T> tResult);
    }
}
