package com.litesuits.orm.db.assit;

/** Stand-in for LiteOrm's QueryBuilder: where clause, limit and distinct of a select. */
public class QueryBuilder<T> {
    public Class<T> table;
    public String where;
    public Object[] args;
    public String limit;
    public boolean distinct;

    public QueryBuilder(Class<T> table) {
        this.table = table;
    }

    public QueryBuilder<T> where(String where, Object... args) {
        this.where = where;
        this.args = args;
        return this;
    }

    public QueryBuilder<T> limit(int start, int length) {
        limit = start + "," + length;
        return this;
    }

    public QueryBuilder<T> distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }
}
