/*
 * Maps SystemMessagePush objects to rows of the SYSTEM_MESSAGE_PUSH SQLite table for greenDAO's
 * AbstractDao, which drives generic persistence and calls the hooks here. The layout matches the
 * plain system message table, except for an extra TITLE column at ordinal 2 that shifts every
 * later column one place. Data flows from the entity through bindValues into a statement when
 * writing, and from a cursor through readEntity when reading, with positions taken as offset plus
 * ordinal. Properties, createTable, the bind indices and the constructor argument order must stay
 * aligned, so any column change touches all of them. The type value alone goes through
 * typeConverter and is stored as text.
 */
package cc.bradetix.mengxiaozhuapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Keys are Long row ids, and a null id marks an entity that has not been inserted.
 */
public class SystemMessagePushDao extends AbstractDao<SystemMessagePush, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE_PUSH";

    /**
     * Properties of entity SystemMessagePush.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the column positions used by readEntity and readKey, relative to the
         * cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Acid = new Property(1, String.class, "acid", false, "ACID");
        /**
         * The title at ordinal 2 moves content, url, date, belongId and type one position later
         * than in the plain message table.
         */
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Date = new Property(5, Long.class, "date", false, "DATE");
        /**
         * This field is a primitive int, so it cannot be null. That fits the NOT NULL column,
         * which is read with getInt and no isNull check.
         */
        public final static Property BelongId = new Property(6, int.class, "belongId", false, "BELONG_ID");
        /**
         * This is declared as String because the column stores the converter's text form of the
         * entity's GreenDaoType.
         */
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
    }

    /**
     * Converts GreenDaoType to and from its stored string, and is created in each constructor.
     */
    private final GreenDaoTypeConverter typeConverter;


    public SystemMessagePushDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
        typeConverter = new GreenDaoTypeConverter();
    }

    public SystemMessagePushDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        typeConverter = new GreenDaoTypeConverter();
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and its index, so with ifNotExists an existing
        // schema is left as is rather than causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is INTEGER PRIMARY KEY, SQLite assigns the rowid when the insert leaves it
        // unbound. The unique index that follows forbids two rows with equal CONTENT and DATE,
        // though rows where either is NULL are never treated as duplicates by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE_PUSH\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACID\" TEXT," + // 1: acid
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"URL\" TEXT," + // 4: url
                "\"DATE\" INTEGER," + // 5: date
                "\"BELONG_ID\" INTEGER NOT NULL ," + // 6: belongId
                "\"TYPE\" TEXT);"); // 7: type
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SYSTEM_MESSAGE_PUSH_CONTENT_DATE ON SYSTEM_MESSAGE_PUSH" +
                " (\"CONTENT\" ASC,\"DATE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE_PUSH\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessagePush entity) {
        // Clearing first ensures each parameter skipped below binds as SQL NULL rather than
        // keeping a value from an earlier use of the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id becomes NULL, which lets SQLite choose the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String acid = entity.getAcid();
        if (acid != null) {
            stmt.bindString(2, acid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            // Bind indices are the ordinal plus one. For example, content has ordinal 3 and binds
            // at 4.
            stmt.bindString(4, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }
        // belongId is bound unconditionally, satisfying the NOT NULL column.
        stmt.bindLong(7, entity.getBelongId());

        GreenDaoType type = entity.getType();
        if (type != null) {
            // type has ordinal 7, so it binds at 8, the last parameter.
            stmt.bindString(8, typeConverter.convertToDatabaseValue(type));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemMessagePush entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String acid = entity.getAcid();
        if (acid != null) {
            stmt.bindString(2, acid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }
        stmt.bindLong(7, entity.getBelongId());

        GreenDaoType type = entity.getType();
        if (type != null) {
            stmt.bindString(8, typeConverter.convertToDatabaseValue(type));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key always sits at the first of this entity's columns, offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SystemMessagePush readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; with offset 0, index 5 is date and index 6 is belongId.
        // isNull guards turn NULL columns into null values rather than 0.
        SystemMessagePush entity = new SystemMessagePush(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // acid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // date
                cursor.getInt(offset + 6), // belongId
                cursor.isNull(offset + 7) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 7)) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SystemMessagePush entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAcid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBelongId(cursor.getInt(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SystemMessagePush entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity, so later updates and deletes can
        // target the row by id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SystemMessagePush entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SystemMessagePush entity) {
        // A null id means the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that entity instances are mutable, which the setter-based readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
}
