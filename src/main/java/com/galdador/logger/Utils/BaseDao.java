/*
 * Maps subclass instances to SQLite rows and back through reflection. Each subclass lists its
 * columns as EColumnEnum entries, and each entry pairs a Java field name with a database column
 * name. getContentValues reads field values out for writing. parseFromDbCursor and parseFromJSON
 * go the other way: they build a fresh instance with the no-argument constructor and set its
 * fields according to their types. exeDDL creates or widens the table once per database path and
 * class, and insert, update and delete pass values to the adapter from ImplemetationHolder,
 * matching rows on the column named by getPKey. The field and column caches are static maps shared
 * by every subclass, and only exeDDL takes a lock.
 */
package com.galdador.logger.Utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Base DAO for sqlite
 * 
 */
public abstract class BaseDao extends BaseObject {

    private static final long serialVersionUID = 1L;

    /**
     * The interface of column Enum
     * 
     */
    public interface EColumnEnum {
        /**
         * Java field name, matched against the class's fields without regard to case.
         */
        public String GetFieldName();

        /**
         * Column name used in ContentValues, cursor matching and ALTER statements.
         */
        public String getDBColName();
    }

    // /////////////////////////////abstract region//////////////////////
    public abstract String getPKey();

    /**
     * Inserted unquoted into every DDL statement and passed as the table to each adapter call.
     */
    public abstract String getTableName();

    // ////////////////cache region//////////////
    static HashMap<Class<?>, HashMap<String, Field>> cachedAllFields = new HashMap<Class<?>, HashMap<String, Field>>();
    /**
     * Keys are the database path joined directly to the class name, with no separator. Nothing
     * here removes entries, so a class's DDL runs at most once per path while the process lives.
     */
    static List<String> isDDLExcuted = new ArrayList<String>();

    public HashMap<String, Field> getAllFields() {
        return getAllFields(this.getClass());
    }

    /**
     * Insert form: fields whose value is null are left out entirely.
     */
    public ContentValues getContentValues() {
        return getContentValues(true);
    }

    /**
     * Built once per class, mapping each lowercased field name to its Field so lookups ignore
     * case. Two fields that differ only in case share a key, and the one met later wins.
     */
    public static HashMap<String, Field> getAllFields(Class<?> clzz) {
        if (cachedAllFields.get(clzz) == null) {
            HashMap<String, Field> cachedFields = new HashMap<String, Field>();
            for (Field _field : Utils.getAllFields(clzz)) {
                cachedFields.put(_field.getName().toLowerCase(), _field);
            }
            cachedAllFields.put(clzz, cachedFields);
        }
        return cachedAllFields.get(clzz);
    }

    /**
     * Per class, maps each lowercased column name to its enum entry; filled lazily by
     * getCachedDBCols.
     */
    static HashMap<Class<?>, HashMap<String, EColumnEnum>> cachedDBCols = new HashMap<Class<?>, HashMap<String, EColumnEnum>>();
    /**
     * The default null makes getContentValues throw inside its try and return an empty
     * ContentValues, and makes exeDDL return false.
     */
    public EColumnEnum[] getColumnEnums() {
        return null;
    }

    /**
     * With isInsert true, null fields are skipped. With false (update), a null String field is
     * written as "" and any other null as SQL NULL, so existing values are overwritten.
     */
    public ContentValues getContentValues(boolean isInsert) {
        ContentValues cv = new ContentValues();
        try {
            for (EColumnEnum _col : this.getColumnEnums()) {
                if (isInsert && this.getValueByKey(_col.GetFieldName()) == null) {
                    continue;
                }
                Object _val = this.getValueByKey(_col.GetFieldName());
                if (_val == null) {
                    // If a column's field name matches no field, this lookup throws. The catch
                    // below then ends the loop, so columns after it are missing from the result.
                    if (this.getAllFields().get(_col.GetFieldName().toLowerCase()).getType().equals(String.class)) {
                        cv.put(_col.getDBColName(), "");
                    } else {
                        cv.putNull(_col.getDBColName());
                    }
                } else {
                    // Matching is on the exact runtime class, so a value of any type not listed
                    // here adds nothing for its column.
                    if (_val.getClass().equals(String.class)) {
                        cv.put(_col.getDBColName(), (String) _val);
                    } else if (_val.getClass().equals(Double.class)) {
                        cv.put(_col.getDBColName(), (Double) _val);
                    } else if (_val.getClass().equals(Float.class)) {
                        cv.put(_col.getDBColName(), (Float) _val);
                    } else if (_val.getClass().equals(Integer.class)) {
                        cv.put(_col.getDBColName(), (Integer) _val);
                    } else if (_val.getClass().equals(Long.class)) {
                        cv.put(_col.getDBColName(), (Long) _val);
                    } else if (_val.getClass().equals(Short.class)) {
                        cv.put(_col.getDBColName(), (Short) _val);
                    } else if (_val.getClass().equals(Boolean.class)) {
                        cv.put(_col.getDBColName(), (Boolean) _val);
                    } else if (_val.getClass().equals(Byte.class)) {
                        cv.put(_col.getDBColName(), (Byte) _val);
                    } else if (_val.getClass().equals(byte[].class)) {
                        cv.put(_col.getDBColName(), (byte[]) _val);
                    } else if (_val.getClass().equals(Date.class)) {
                        // Dates become text in this pattern, with US digits and the default time
                        // zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        cv.put(_col.getDBColName(), sdf.format((Date) _val));
                    }
                }
            }

        } catch (Exception ec) {
            ec.printStackTrace();
        }
        return cv;
    }

    /**
     * Asks a new instance for its column enums. If construction fails or the enums are null, an
     * empty map is cached for good, and every cursor column for that class is then skipped.
     */
    public static <T extends BaseDao> HashMap<String, EColumnEnum> getCachedDBCols(Class<T> clzz) {
        if (!cachedDBCols.containsKey(clzz)) {
            HashMap<String, EColumnEnum> cached = new HashMap<String, EColumnEnum>();
            try {
                for (EColumnEnum _col : clzz.newInstance().getColumnEnums()) {
                    cached.put(_col.getDBColName().toLowerCase(), _col);
                }
            } catch (Exception e) {}
            cachedDBCols.put(clzz, cached);
        }
        return cachedDBCols.get(clzz);
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseDao> T parseFromDbCursor(Cursor c, Class<T> clzz) {
        T tInstance = null;
        try {
            tInstance = clzz.newInstance();
            for (int i = 0; i < c.getColumnCount(); i++) {
                EColumnEnum col = getCachedDBCols(clzz).get(c.getColumnName(i).toLowerCase());
                if (col == null) {
                    continue;
                }

                Field f = getAllFields(clzz).get(col.GetFieldName().toLowerCase());

                if (f != null) {

                    if ("CouldSaveImage".equals(f.getName())) {

                        f.getName();

                    }

                    f.getName();
                    f.setAccessible(true);
                    f.set(tInstance,
                            f.getType().isAssignableFrom(int.class) || f.getType().isAssignableFrom(Integer.class) ?
                                    c.getInt(i) :
                                    f.getType().isAssignableFrom(long.class) || f.getType().isAssignableFrom(Long.class) ?
                                            c.getLong(i) : c.getString(i));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return tInstance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseObject> T parseFromJSON(JSONObject json, Class<T> clzz) {
        T tInstance = null;
        HashMap<String, String> jsonNames = new HashMap<String, String>();
        Iterator<String> iter = json.keys();
        try {
            tInstance = clzz.newInstance();
            while (iter.hasNext()) {
                String key = iter.next();
                jsonNames.put(key.toLowerCase(), key);
                if (getAllFields(clzz).containsKey(key.toLowerCase())) {
                    Field f = getAllFields(clzz).get(key.toLowerCase());
                    if ("CouldSaveImage".equals(f.getName())) {

                        f.getName();

                    }
                    f.getName();
                    f.setAccessible(true);
                    Object _val = null;
                    if (f.getType().isAssignableFrom(int.class) || f.getType().isAssignableFrom(Integer.class)) {
                        _val = ROJson.getIntData(json, jsonNames.get(f.getName().toLowerCase()));
                    } else if (f.getType().isAssignableFrom(String.class)) {
                        _val = ROJson.getStringData(json, jsonNames.get(f.getName().toLowerCase()));
                    } else if (f.getType().isAssignableFrom(List.class)) {
                        _val = ROJson.getStringListData(json, jsonNames.get(f.getName().toLowerCase()));
                    } else {
                        continue;
                    }
                    f.set(tInstance, _val);
                }
            }

        } catch (Exception e) {}
        return tInstance;
    }

    /**
     * Returns null for an unknown key, a null value or a reflection failure alike, so callers
     * can't tell them apart.
     */
    public Object getValueByKey(String key) {
        try {
            if (this.getAllFields().containsKey(key.toLowerCase())) {
                Field f = this.getAllFields().get(key.toLowerCase());
                f.setAccessible(true);
                return f.get(this);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Value of the field named by getPKey, found without regard to case.
     */
    public Object getPValue() {
        return this.getValueByKey(getPKey());
    }

    /**
     * Override to supply extra DDL statements run after the table is created.
     */
    public List<StringBuffer> getCustmizeDDLScript() {
        return null;
    }

    /**
     * Creates the table if it doesn't exist, then adds the columns which are declared but missing in the table.
     * Runs only once per database path and class.
     * 
     * @param imh
     *            holder of the database adapter
     * @return true if the DDL ran successfully, false if it had already run, there are no columns, or it failed.
     */
    public <T extends BaseDao> Boolean exeDDL(ImplemetationHolder imh) {
        // synchronized key from static class.
        synchronized (BaseDao.class) {
            // Checked before the key is recorded, so a class without enums can try again later.
            if (this.getColumnEnums() == null) {
                return false;
            }
            // The key is recorded before the try. A run that fails is therefore not retried: later
            // calls return false.
            if (isDDLExcuted.contains(imh.getBaseDbAdapter().getDb().getPath() + this.getClass().getName())) {
                return false;
            } else {
                isDDLExcuted.add(imh.getBaseDbAdapter().getDb().getPath() + this.getClass().getName());
            }
            try {
                StringBuffer _exeDDL = new StringBuffer();
                _exeDDL.append("CREATE TABLE IF NOT EXISTS " + this.getTableName() + " (");
                // ID is always the integer primary key, so any field named id, in any case, is
                // skipped below to avoid a duplicate column.
                _exeDDL.append("  ID INTEGER PRIMARY KEY");
                // Only fields matched by an enum become columns. They are named after the Java
                // field, not getDBColName, and all are TEXT; their order follows HashMap
                // iteration. For example, field userName with column user_name creates userName
                // here, and the ALTER step later adds user_name.
                for (Field _field : getAllFields().values()) {
                    if (_field.getName().toLowerCase().equals("id")) {
                        continue;
                    }
                    for (EColumnEnum _col : this.getColumnEnums()) {
                        if (_field.getName().toLowerCase().equals(_col.GetFieldName().toLowerCase())) {
                            _exeDDL.append(",  " + _field.getName() + " TEXT");
                        }
                    }
                }
                _exeDDL.append(");");
                imh.getBaseDbAdapter().execSQL(_exeDDL.toString());

                // Creates a unique index named UI_<table> on the primary-key column.
                if (!TextUtils.isEmpty(this.getPKey())) {
                    _exeDDL = new StringBuffer();
                    _exeDDL.append("CREATE UNIQUE INDEX IF NOT EXISTS UI_" + this.getTableName() + " ON " + this.getTableName() + " (" + this.getPKey() + ");");
                    imh.getBaseDbAdapter().execSQL(_exeDDL.toString());
                }

                // The LIMIT 1 query only fetches the column names, which are available even on an
                // empty table.
                Cursor cursor = imh.getBaseDbAdapter().getDb().rawQuery("select * from " + this.getTableName() + " limit 1 ", new String[] {});
                String[] dbCols = cursor.getColumnNames();

                List<String> colsList = new ArrayList<String>();
                for (String dbColName : dbCols) {
                    colsList.add(dbColName.toLowerCase());
                }
                cursor.close();
                // Closed through the adaptor, which leaves the shared connection open for the other
                // threads and for the ALTER statements below.
                imh.getBaseDbAdapter().close();

                // Adds each enum column that has a backing field but is absent from the table, as
                // TEXT. A failing ALTER is ignored so the remaining columns are still tried.
                for (EColumnEnum _col : this.getColumnEnums()) {
                    if (!this.getAllFields().containsKey(_col.GetFieldName().toLowerCase())) {
                        continue;
                    }
                    if (!colsList.contains(_col.getDBColName().toLowerCase())) {
                        try {
                            imh.getBaseDbAdapter().execSQL("ALTER TABLE " + this.getTableName() + " ADD COLUMN " + _col.getDBColName() + " TEXT");
                        } catch (Exception ec) {
                            _col.GetFieldName();
                            _col.GetFieldName();
                        }
                    }
                }

                // Custom statements run last, after all columns exist.
                if (this.getCustmizeDDLScript() != null) {
                    for (StringBuffer _s : this.getCustmizeDDLScript()) {
                        imh.getBaseDbAdapter().execSQL(_s.toString());
                    }
                }

                return true;
            } catch (Exception ec) {
                ec.printStackTrace();
                return false;
            }
        }

    }

    /**
     * The key is read with getField, which finds only public fields whose name matches exactly,
     * and is cast to String. A null or unreadable key returns 0 without touching the database. The
     * update form writes nulls too.
     */
    public long update(ImplemetationHolder imh) {
        String pKey = null;
        try {
            pKey = (String) getClass().getField(getPKey()).get(this);
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (pKey == null) {
            return 0;
        }
        return imh.getBaseDbAdapter().updatedb(this.getTableName(), this.getContentValues(false), this.getPKey() + "=?", new String[] { pKey });

    }

    /**
     * Default accepts every constraint.
     */
    public boolean searchText(String constraint) {
        return true;
    }

    /**
     * Finds the key the same way as update and returns 0 without a database call when it is null.
     */
    public long delete(ImplemetationHolder imh) {
        String pKey = null;
        try {
            pKey = (String) getClass().getField(getPKey()).get(this);
        } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (pKey == null) {
            return 0;
        }
        return imh.getBaseDbAdapter().delete(this.getTableName(), this.getPKey() + "=?", new String[] { pKey });
    }

    /**
     * Uses the insert form, so null fields take the column defaults.
     */
    public long insert(ImplemetationHolder imh) {
        return imh.getBaseDbAdapter().insert(this.getTableName(), null, this.getContentValues());
    }

    @Override
    public String toString() {
        // Returns the subclass's fully qualified name, not any field values.
        return this.getClass().getName();
    }
}
