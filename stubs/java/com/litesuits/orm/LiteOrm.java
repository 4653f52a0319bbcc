/*
 * Entities are mapped to SQLite tables by reflection, and each call runs straight on one
 * SQLiteDatabase shared through a one-element array. Instances from cascade() and single()
 * therefore see the same connection, including the one deleteDatabase reopens. Every call first
 * issues CREATE TABLE IF NOT EXISTS again for the tables it touches.
 */
package com.litesuits.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.*;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.io.File;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.Callable;

/**
 * Stand-in for the LiteOrm library: a small object store over android.database.sqlite.
 * Naming (the SQL assets make the same tables): table = @Table value; columns = the non-static
 * non-@Mapping fields in order, joined by ", ": "name TYPE" (int/long INTEGER, String and
 * boolean 'true'/'false' TEXT) + " PRIMARY KEY AUTOINCREMENT" / " NOT NULL" / " UNIQUE" /
 * " DEFAULT 'v'". Many-to-many: table mapping_A_B (table names A < B), columns "A_id INTEGER, B_id INTEGER".
 */
public class LiteOrm {
    private final DataBaseConfig config;
    private final SQLiteDatabase[] db;
    private final boolean cascade;

    private LiteOrm(DataBaseConfig config, SQLiteDatabase[] db, boolean cascade) {
        this.config = config;
        this.db = db;
        this.cascade = cascade;
    }

    public static LiteOrm newCascadeInstance(DataBaseConfig config) {
        LiteOrm o = new LiteOrm(config, new SQLiteDatabase[1], true);
        o.open();
        return o;
    }

    private void open() {
        File f = config.context.getDatabasePath(config.dbName);
        f.getParentFile().mkdirs();
        db[0] = SQLiteDatabase.openOrCreateDatabase(f, null);
        // In this stub only the version number is stored, and no upgrade step runs when it
        // changes, unlike the library, which opens through an SQLiteOpenHelper and calls the
        // config's update listener.
        db[0].setVersion(config.dbVersion);
    }

    public LiteOrm cascade() {
        return new LiteOrm(config, db, true);
    }

    public LiteOrm single() {
        return new LiteOrm(config, db, false);
    }

    public void deleteDatabase() {
        db[0].close();
        SQLiteDatabase.deleteDatabase(config.context.getDatabasePath(config.dbName));
        open();
    }

    public <T> ArrayList<T> query(Class<T> c) {
        return query(new QueryBuilder<>(c));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> q) {
        return run(() -> {
            ensure(q.table, true);
            return load(q.table, "SELECT " + (q.distinct ? "DISTINCT " : "") + "* FROM " + table(q.table)
                    + (q.where == null ? "" : " WHERE " + q.where) + (q.limit == null ? "" : " LIMIT " + q.limit),
                    q.args, new HashMap<String, Object>());
        });
    }

    public <T> T queryById(long id, Class<T> c) {
        ArrayList<T> l = query(new QueryBuilder<>(c).where(pk(c).getName() + "=?", id));
        return l.isEmpty() ? null : l.get(0);
    }

    public <T> long insert(T t) {
        return run(() -> put(t, "INSERT OR IGNORE", true));
    }

    public <T> long save(T t) {
        return run(() -> put(t, "INSERT OR REPLACE", true));
    }

    /** Rewrites the row of an entity that has an id; gives the count of rows written. */
    public <T> long update(T t) {
        // In this stub the row is written with INSERT OR REPLACE rather than an UPDATE statement
        // as in the library, so a row deleted meanwhile is written again, and a UNIQUE clash
        // deletes the other row.
        return run(() -> id(t) != 0 && put(t, "INSERT OR REPLACE", true) > 0 ? 1 : 0);
    }

    public <T> int insert(Collection<T> l) {
        for (T t : l) insert(t);
        return l.size();
    }

    public <T> int save(Collection<T> l) {
        for (T t : l) save(t);
        return l.size();
    }

    public <T> int update(Collection<T> l) {
        for (T t : l) update(t);
        return l.size();
    }

    public <T> int delete(T t) {
        return run(() -> del(t.getClass(), pk(t.getClass()).getName() + "=?", id(t)));
    }

    public <T> int delete(Class<T> c) {
        return run(() -> del(c, null));
    }

    public <T> int delete(Collection<T> l) {
        for (T t : l) delete(t);
        return l.size();
    }

    public int delete(WhereBuilder w) {
        return run(() -> del(w.table, w.where, w.args));
    }

    /**
     * In this stub every failure reaches the caller as a RuntimeException, unlike the library,
     * which logs it and returns a failure value such as -1.
     */
    private static <R> R run(Callable<R> j) {
        try {
            return j.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String table(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        return t == null ? c.getSimpleName() : t.value();
    }

    static List<Field> fields(Class<?> c, boolean maps) {
        List<Field> l = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            f.setAccessible(true);
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && f.isAnnotationPresent(Mapping.class) == maps) l.add(f);
        }
        return l;
    }

    static Field pk(Class<?> c) {
        for (Field f : fields(c, false)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static long id(Object o) throws Exception {
        return ((Number) pk(o.getClass()).get(o)).longValue();
    }

    static Class<?> other(Field m) {
        return (Class<?>) ((ParameterizedType) m.getGenericType()).getActualTypeArguments()[0];
    }

    static String map(Class<?> a, Class<?> b) {
        String x = table(a), y = table(b);
        return "mapping_" + (x.compareTo(y) < 0 ? x + "_" + y : y + "_" + x);
    }

    static String col(Class<?> c) {
        return table(c) + "_id";
    }

    private long exec(String sql, boolean insert, Object... a) {
        SQLiteStatement s = db[0].compileStatement(sql);
        try {
            for (int i = 0; i < a.length; i++) {
                Object v = a[i];
                if (v == null) s.bindNull(i + 1);
                else if (v instanceof Number) s.bindLong(i + 1, ((Number) v).longValue());
                else s.bindString(i + 1, v.toString());
            }
            return insert ? s.executeInsert() : s.executeUpdateDelete();
        } finally {
            s.close();
        }
    }

    /** Creates missing tables: the class's, and with deep its related and mapping tables. */
    private void ensure(Class<?> c, boolean deep) {
        StringBuilder s = new StringBuilder();
        for (Field f : fields(c, false)) {
            Class<?> y = f.getType();
            s.append(s.length() > 0 ? ", " : "").append(f.getName())
                    .append(y.isPrimitive() && y != boolean.class ? " INTEGER" : " TEXT");
            if (f.isAnnotationPresent(PrimaryKey.class)) s.append(" PRIMARY KEY AUTOINCREMENT");
            if (f.isAnnotationPresent(NotNull.class)) s.append(" NOT NULL");
            if (f.isAnnotationPresent(Unique.class)) s.append(" UNIQUE");
            Default d = f.getAnnotation(Default.class);
            if (d != null) s.append(" DEFAULT '").append(d.value()).append("'");
        }
        exec("CREATE TABLE IF NOT EXISTS " + table(c) + " (" + s + ")", false);
        for (Field m : deep ? fields(c, true) : new ArrayList<Field>()) {
            Class<?> b = other(m);
            ensure(b, false);
            String x = col(c), y = col(b);
            exec("CREATE TABLE IF NOT EXISTS " + map(c, b) + " (" + (x.compareTo(y) < 0 ? x + " INTEGER, " + y : y + " INTEGER, " + x) + " INTEGER)", false);
        }
    }

    private long put(Object o, String how, boolean deep) throws Exception {
        Class<?> c = o.getClass();
        ensure(c, true);
        Field k = pk(c);
        long id = id(o);
        StringBuilder n = new StringBuilder(), q = new StringBuilder();
        List<Object> a = new ArrayList<>();
        for (Field f : fields(c, false)) {
            if (id == 0 && f.isAnnotationPresent(PrimaryKey.class)) continue;
            String s = n.length() > 0 ? ", " : "";
            n.append(s).append(f.getName());
            q.append(s).append("?");
            a.add(f.get(o));
        }
        long r = exec(how + " INTO " + table(c) + " (" + n + ") VALUES (" + q + ")", true, a.toArray());
        if (id == 0 && r > 0) k.set(o, k.getType() == long.class ? (Object) r : (Object) (int) r);
        id = id(o);
        if (deep && cascade && id != 0) for (Field m : fields(c, true)) {
            List<?> l = (List<?>) m.get(o);
            if (l == null) continue;
            Class<?> b = other(m);
            exec("DELETE FROM " + map(c, b) + " WHERE " + col(c) + "=?", false, id);
            for (Object x : l) {
                if (id(x) == 0) put(x, "INSERT OR REPLACE", false);
                exec("INSERT INTO " + map(c, b) + " (" + col(c) + ", " + col(b) + ") VALUES (?, ?)", true, id, id(x));
            }
        }
        return r;
    }

    private int del(Class<?> c, String where, Object... a) throws Exception {
        ensure(c, true);
        int r = (int) exec("DELETE FROM " + table(c) + (where == null ? "" : " WHERE " + where), false, a);
        if (cascade) for (Field m : fields(c, true))
            exec("DELETE FROM " + map(c, other(m)) + " WHERE " + col(c) + " NOT IN (SELECT " + pk(c).getName() + " FROM " + table(c) + ")", false);
        return r;
    }

    private static Object make(Class<?> c, Cursor cur) throws Exception {
        Constructor<?> k = c.getDeclaredConstructors()[0];
        Class<?>[] p = k.getParameterTypes();
        Object[] a = new Object[p.length];
        for (int i = 0; i < p.length; i++) a[i] = Array.get(Array.newInstance(p[i], 1), 0);
        k.setAccessible(true);
        Object o = k.newInstance(a);
        for (Field f : fields(c, false)) {
            int i = cur.getColumnIndex(f.getName());
            if (i < 0 || cur.isNull(i)) continue;
            Class<?> y = f.getType();
            f.set(o, y == int.class ? (Object) cur.getInt(i) : y == long.class ? (Object) cur.getLong(i)
                    : y == boolean.class ? (Object) "true".equals(cur.getString(i)) : cur.getString(i));
        }
        return o;
    }

    /** A cascade load fills the mapping lists; seen keeps one object per row. */
    @SuppressWarnings("unchecked")
    private <T> ArrayList<T> load(Class<T> c, String sql, Object[] args, Map<String, Object> seen) throws Exception {
        String[] a = new String[args == null ? 0 : args.length];
        for (int i = 0; i < a.length; i++) a[i] = String.valueOf(args[i]);
        ArrayList<T> l = new ArrayList<>();
        List<Object> fresh = new ArrayList<>();
        Cursor cur = db[0].rawQuery(sql, a);
        try {
            while (cur.moveToNext()) {
                Object o = make(c, cur);
                String k = table(c) + ":" + id(o);
                if (!seen.containsKey(k)) {
                    seen.put(k, o);
                    fresh.add(o);
                }
                l.add((T) seen.get(k));
            }
        } finally {
            cur.close();
        }
        if (cascade) for (Object o : fresh) for (Field m : fields(c, true)) {
            Class<?> b = other(m);
            m.set(o, load(b, "SELECT * FROM " + table(b) + " WHERE " + pk(b).getName() + " IN (SELECT " + col(b)
                    + " FROM " + map(c, b) + " WHERE " + col(c) + "=?)", new Object[]{id(o)}, seen));
        }
        return l;
    }
}
