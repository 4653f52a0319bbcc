package com.litesuits.orm.db.assit;

/** Stand-in for LiteOrm's WhereBuilder: a table's class and a where clause with its arguments. */
public class WhereBuilder {
    public Class<?> table;
    public String where;
    public Object[] args;

    public WhereBuilder(Class<?> table) {
        this.table = table;
    }

    public WhereBuilder where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }
}
