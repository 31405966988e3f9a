/*
 * Maps NewPlan objects to rows of the NEW_PLAN table for greenDAO. Properties fixes each column's
 * ordinal. readEntity uses that ordinal as the cursor offset, and bindValues uses the ordinal plus
 * one as the bind index. createTable, Properties, both bindValues and both readEntity methods must
 * therefore list the columns in the same order. DaoMaster calls createTable and dropTable. The
 * base AbstractDao calls the binding, reading and key methods during inserts, updates and queries,
 * and updateKeyAfterInsert writes the new row id back into the entity.
 */
package cc.bradetix.mengxiaozhuapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "NEW_PLAN".
 */
public class NewPlanDao extends AbstractDao<NewPlan, Long> {

    public static final String TABLENAME = "NEW_PLAN";

    /**
     * Properties of entity NewPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key. "_id" is declared INTEGER PRIMARY KEY, so it is
         * SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "MID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Deadline = new Property(3, long.class, "deadline", false, "DEADLINE");
        public final static Property RepeatId = new Property(4, int.class, "repeatId", false, "REPEAT_ID");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Reminded = new Property(6, boolean.class, "reminded", false, "REMINDED");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        /**
         * Declared as String because the column holds the converter's output, not the enum itself.
         */
        public final static Property PlanType = new Property(8, String.class, "planType", false, "PLAN_TYPE");
    }

    /**
     * The converter holds no state, so a single instance serves every call.
     */
    private final GreenDaoTypeConverter planTypeConverter = new GreenDaoTypeConverter();

    public NewPlanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public NewPlanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Applied to both the table and the index statement; for example, true yields CREATE TABLE
        // IF NOT EXISTS "NEW_PLAN".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_PLAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MID\" TEXT," + // 1: mid
                "\"TITLE\" TEXT," + // 2: title
                "\"DEADLINE\" INTEGER NOT NULL ," + // 3: deadline
                "\"REPEAT_ID\" INTEGER NOT NULL ," + // 4: repeatId
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"REMINDED\" INTEGER NOT NULL ," + // 6: reminded
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"PLAN_TYPE\" TEXT);"); // 8: planType
        // 创建联合唯一约束
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_NEW_PLAN__id_DEADLINE " + "ON NEW_PLAN" + " (\"_id\" ASC,\"DEADLINE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewPlan entity) {
        // Clears earlier values so that a reused statement sends NULL for every field skipped
        // below, instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next row id.
            stmt.bindLong(1, id.longValue());
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getDeadline());
        stmt.bindLong(5, entity.getRepeatId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        // Stored as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(7, entity.getReminded() ? 1L: 0L);
        stmt.bindLong(8, entity.getType());
 
        GreenDaoType planType = entity.getPlanType();
        if (planType != null) {
            // Written as the constant name; for example, PICTURE becomes "PICTURE" at parameter 9.
            stmt.bindString(9, planTypeConverter.convertToDatabaseValue(planType));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NewPlan entity) {
        // Binds the same parameters as the DatabaseStatement overload, but on the platform
        // statement type. The two overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getDeadline());
        stmt.bindLong(5, entity.getRepeatId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.getReminded() ? 1L: 0L);
        stmt.bindLong(8, entity.getType());
 
        GreenDaoType planType = entity.getPlanType();
        if (planType != null) {
            stmt.bindString(9, planTypeConverter.convertToDatabaseValue(planType));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL id column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NewPlan readEntity(Cursor cursor, int offset) {
        // The column at offset + n fills the nth constructor argument. For example, with offset 0,
        // description comes from column 5 and reminded from column 6.
        NewPlan entity = new NewPlan(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // deadline
            cursor.getInt(offset + 4), // repeatId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.getShort(offset + 6) != 0, // reminded
            cursor.getInt(offset + 7), // type
            cursor.isNull(offset + 8) ? null : planTypeConverter.convertToEntityProperty(cursor.getString(offset + 8)) // planType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NewPlan entity, int offset) {
        // Overwrites every field of an existing object, setting a field to null when its column is
        // NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeadline(cursor.getLong(offset + 3));
        entity.setRepeatId(cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReminded(cursor.getShort(offset + 6) != 0);
        entity.setType(cursor.getInt(offset + 7));
        // A stored name that matches no GreenDaoType constant throws here.
        entity.setPlanType(cursor.isNull(offset + 8) ? null : planTypeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NewPlan entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NewPlan entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(NewPlan entity) {
        // Unlike getKey, this throws NullPointerException for a null entity. A non-null id counts
        // as already stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // NewPlan has setters, so the base class may modify instances, as updateKeyAfterInsert and
        // the three-argument readEntity do.
        return true;
    }
    
}
