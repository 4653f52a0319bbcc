/*
 * A singleton that forwards generic CRUD calls and simple queries to one LiteOrm instance taken
 * from App.Companion. The instance is built while the class initializes, so any static access,
 * getLiteOrm included, first runs the constructor and fills the shared liteOrm field. Later
 * changes on the App side are not picked up.
 */
package com.brabevel.oopleet.db;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.brabevel.oopleet.App;

import java.util.List;

public class DatabaseManager {

    private static LiteOrm liteOrm;
    private static DatabaseManager ourInstance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return ourInstance;
    }

    public static LiteOrm getLiteOrm() {
        return liteOrm;
    }

    private DatabaseManager() {
        liteOrm = App.Companion.getLiteOrm();
    }

    public <T> void delete(Class<T> className) {
        liteOrm.delete(className);
    }

    public <T> void delete(T t) {
        liteOrm.delete(t);
    }

    public void deleteDatabase() {
        liteOrm.deleteDatabase();
    }

    public <T> void deleteList(List<T> list) {
        liteOrm.delete(list);
    }

    public <T> T getByID(Class<T> tClass, int id) {
        return liteOrm.queryById(id, tClass);
    }

    public <T> List<T> getQueryAll(Class<T> tClass) {
        return liteOrm.query(tClass);
    }

    /**
     * The field name is concatenated into the SQL and only the value goes through the ?
     * placeholder, so field must be a real column name. value holds the argument bound to that
     * single placeholder.
     */
    public <T> List<T> getQueryByWhere(Class<T> tClass, String field, Object[] value) {
        return liteOrm.query(new QueryBuilder<>(tClass)
                .where(field + "=?", value));
    }

    /**
     * start is the row offset and length is the row count: start 20 with length 10 returns matches
     * 21 to 30.
     */
    public <T> List<T> getQueryByWhereLength(Class<T> tClass, String field, Object[] value, int start, int length) {
        return liteOrm.query(new QueryBuilder<>(tClass)
                .where(field + "=?", value)
                .limit(start, length));
    }

    public <T> long insert(T t) {
        return liteOrm.insert(t);
    }

    public <T> void insertAll(List<T> list) {
        liteOrm.insert(list);
    }

    public <T> long save(T t) {
        return liteOrm.save(t);
    }

    public <T> void saveAll(List<T> list) {
        liteOrm.save(list);
    }

    public <T> long update(T t) {
        return liteOrm.update(t);
    }

    public <T> void updateAll(List<T> list) {
        liteOrm.update(list);
    }
}
