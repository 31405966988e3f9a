/*
 * Maps Plan objects to rows of the PLAN table, following the same column-ordinal scheme as
 * NewPlanDao. Ordinal n is the cursor offset and n plus one is the bind index, so all methods must
 * keep the column order. It differs from NewPlanDao in three ways. The key is a primitive long
 * that is always bound. TYPE is a text column placed before DESCRIPTION. planType goes through
 * PlanTypeConverter. hasKey is unavailable, so callers pick insert or update themselves.
 */
package cc.bradetix.mengxiaozhuapp.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PLAN".
 */
public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "PLAN";

    /**
     * Properties of entity Plan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primitive long, so the key is bound on every insert and the Plan's own id becomes the
         * row id. For example, a Plan with id 7 is stored at row id 7, and a plain insert of
         * another Plan with id 7 fails on the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Acid = new Property(1, String.class, "acid", false, "ACID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Deadline = new Property(3, long.class, "deadline", false, "DEADLINE");
        public final static Property RepeatId = new Property(4, int.class, "repeatId", false, "REPEAT_ID");
        /**
         * Here TYPE holds text, unlike the integer TYPE column of NEW_PLAN.
         */
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Reminded = new Property(7, boolean.class, "reminded", false, "REMINDED");
        public final static Property PlanType = new Property(8, String.class, "planType", false, "PLAN_TYPE");
    }

    /**
     * Converts PlanType rather than GreenDaoType; in both cases the stored text is the constant
     * name.
     */
    private final PlanTypeConverter planTypeConverter = new PlanTypeConverter();

    public PlanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public PlanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Used for both the table and its unique index, so the two agree on tolerating existing
        // objects.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ACID\" TEXT," + // 1: acid
                "\"TITLE\" TEXT," + // 2: title
                "\"DEADLINE\" INTEGER NOT NULL ," + // 3: deadline
                "\"REPEAT_ID\" INTEGER NOT NULL ," + // 4: repeatId
                "\"TYPE\" TEXT," + // 5: type
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"REMINDED\" INTEGER NOT NULL ," + // 7: reminded
                "\"PLAN_TYPE\" TEXT);"); // 8: planType
        // 创建联合唯一约束
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PLAN__id_DEADLINE " + "ON PLAN" + " (\"_id\" ASC,\"DEADLINE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // Clears earlier values so that fields skipped below are sent as NULL rather than the
        // previous entity's values.
        stmt.clearBindings();
        // Bound without a null check, matching the NOT NULL key column.
        stmt.bindLong(1, entity.getId());
 
        String acid = entity.getAcid();
        if (acid != null) {
            stmt.bindString(2, acid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getDeadline());
        stmt.bindLong(5, entity.getRepeatId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        // Stored as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(8, entity.getReminded() ? 1L: 0L);
 
        PlanType planType = entity.getPlanType();
        if (planType != null) {
            // Written as the constant name at parameter 9; a null planType leaves the column NULL.
            stmt.bindString(9, planTypeConverter.convertToDatabaseValue(planType));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        // Must bind exactly as the DatabaseStatement overload above does, on the platform
        // statement type.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String acid = entity.getAcid();
        if (acid != null) {
            stmt.bindString(2, acid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getDeadline());
        stmt.bindLong(5, entity.getRepeatId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        stmt.bindLong(8, entity.getReminded() ? 1L: 0L);
 
        PlanType planType = entity.getPlanType();
        if (planType != null) {
            stmt.bindString(9, planTypeConverter.convertToDatabaseValue(planType));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without a null check, because _id is NOT NULL in this table.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. offset + 5 is the text type and offset + 6 the
        // description, each one position later than the same field in NEW_PLAN.
        Plan entity = new Plan(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // acid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // deadline
            cursor.getInt(offset + 4), // repeatId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.getShort(offset + 7) != 0, // reminded
            cursor.isNull(offset + 8) ? null : planTypeConverter.convertToEntityProperty(cursor.getString(offset + 8)) // planType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setAcid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeadline(cursor.getLong(offset + 3));
        entity.setRepeatId(cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReminded(cursor.getShort(offset + 7) != 0);
        // A stored name that matches no PlanType constant throws IllegalArgumentException here.
        entity.setPlanType(cursor.isNull(offset + 8) ? null : planTypeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // Stores the id SQLite reports. Because the key is always bound, this is the id that was
        // inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Plan entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Plan entity) {
        // Always throws, so code working with Plan must call insert or update explicitly rather
        // than rely on a key check.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Plan is modified in place by updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
