/*
 * Maps SystemMessage objects to rows of the SYSTEM_MESSAGE SQLite table for greenDAO's
 * AbstractDao, which runs the generic insert, load, query and delete logic and calls back into the
 * hooks here. Writing goes from the entity through bindValues into a prepared statement. Reading
 * goes from a cursor through readEntity, with each column found at the cursor offset plus the
 * ordinal declared in Properties. The ordinals, the column order in createTable, the 1-based bind
 * indices and the constructor argument order must all line up, so a new column means editing every
 * one of them together. Only the type field is passed through typeConverter, and it is stored as
 * text.
 */
package cc.bradetix.mengxiaozhuapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Keys are Long row ids, and a null id means the row has not been inserted yet.
 */
public class SystemMessageDao extends AbstractDao<SystemMessage, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE";

    /**
     * Properties of entity SystemMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument true marks the primary key. Ordinals 0 to 6 equal the column
         * positions that readEntity reads relative to its offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Acid = new Property(1, String.class, "acid", false, "ACID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Date = new Property(4, Long.class, "date", false, "DATE");
        /**
         * This field is a primitive int, so it can never hold null. That matches the NOT NULL
         * column, which is read without an isNull check.
         */
        public final static Property BelongId = new Property(5, int.class, "belongId", false, "BELONG_ID");
        /**
         * This is declared as String because the column holds the converter's text form, while the
         * entity field is a GreenDaoType.
         */
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
    }

    /**
     * Translates GreenDaoType to and from its stored string. Each DAO instance builds its own in
     * both constructors.
     */
    private final GreenDaoTypeConverter typeConverter;


    public SystemMessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
        typeConverter = new GreenDaoTypeConverter();
    }

    public SystemMessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        typeConverter = new GreenDaoTypeConverter();
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists, the same prefix goes on both the table and the index statement, so
        // calling this against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with the new rowid when an insert leaves
        // it unbound. The unique index that follows rejects a second row with the same CONTENT and
        // DATE pair, but SQLite treats NULLs as distinct there, so rows missing either value never
        // collide.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACID\" TEXT," + // 1: acid
                "\"CONTENT\" TEXT," + // 2: content
                "\"URL\" TEXT," + // 3: url
                "\"DATE\" INTEGER," + // 4: date
                "\"BELONG_ID\" INTEGER NOT NULL ," + // 5: belongId
                "\"TYPE\" TEXT);"); // 6: type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SYSTEM_MESSAGE_CONTENT_DATE ON SYSTEM_MESSAGE" +
                " (\"CONTENT\" ASC,\"DATE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessage entity) {
        // Clearing first makes each parameter skipped below bind as SQL NULL instead of keeping a
        // value from an earlier use of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, and therefore NULL, which lets SQLite assign a rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String acid = entity.getAcid();
        if (acid != null) {
            stmt.bindString(2, acid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date);
        }
        // belongId is always bound, matching the NOT NULL column.
        stmt.bindLong(6, entity.getBelongId());

        GreenDaoType type = entity.getType();
        if (type != null) {
            // Bind indices are 1-based, one above the property ordinal. For example, type has
            // ordinal 6 and binds at 7.
            stmt.bindString(7, typeConverter.convertToDatabaseValue(type));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String acid = entity.getAcid();
        if (acid != null) {
            stmt.bindString(2, acid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date);
        }
        stmt.bindLong(6, entity.getBelongId());

        GreenDaoType type = entity.getType();
        if (type != null) {
            stmt.bindString(7, typeConverter.convertToDatabaseValue(type));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so offset plus 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SystemMessage readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; with offset 0, column 4 becomes date.
        // Nullable columns are checked with isNull first so that a NULL becomes null rather than
        // 0.
        SystemMessage entity = new SystemMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // acid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // date
                cursor.getInt(offset + 5), // belongId
                cursor.isNull(offset + 6) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 6)) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMessage entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAcid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBelongId(cursor.getInt(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemMessage entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so later updates and deletes find the
        // row by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemMessage entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entity instances can be changed after creation, which the setter-based
        // readEntity and updateKeyAfterInsert rely on.
        return true;
    }
}
