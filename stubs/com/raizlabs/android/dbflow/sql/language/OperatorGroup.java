// Stand-in for DBFlow (not on Maven Central): conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup extends Operator<Void> {

    private final List<Operator<?>> conditions = new ArrayList<>();

    private OperatorGroup() {
        super(null, null, null);
    }

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(Operator<?> operator) {
        conditions.add(operator);
        return this;
    }

    @Override
    void appendTo(StringBuilder sql, List<String> args) {
        sql.append(conditions.isEmpty() ? "(1" : "(");
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i > 0 ? " AND " : "");
            conditions.get(i).appendTo(sql, args);
        }
        sql.append(')');
    }
}
