/*
 * Holds one set of the four DAOs sharing a database and an identity scope. For each DAO class, the
 * constructor copies the DaoConfig from the master's map, gives the copy the requested scope type,
 * builds the DAO on that copy and registers the DAO under its entity class. Generic session calls
 * made with an entity therefore reach the matching DAO, and clear() empties all four scopes
 * together.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are private copies, so clearing the caches set up on them affects only this session,
     * not other sessions from the same DaoMaster.
     */
    private final DaoConfig newPlanDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig systemMessagePushDaoConfig;

    /**
     * Each DAO is created once per session, and the getters return these same instances for the
     * session's lifetime.
     */
    private final NewPlanDao newPlanDao;
    private final PlanDao planDao;
    private final SystemMessageDao systemMessageDao;
    private final SystemMessagePushDao systemMessagePushDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
                      Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Throws NullPointerException if daoConfigMap has no entry for the DAO class. The value is
        // taken from clone(), and initIdentityScope(type) is applied to that result.
        newPlanDaoConfig = daoConfigMap.get(NewPlanDao.class).clone();
        newPlanDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        systemMessagePushDaoConfig = daoConfigMap.get(SystemMessagePushDao.class).clone();
        systemMessagePushDaoConfig.initIdentityScope(type);

        // DAOs are built only after all four configs have had initIdentityScope(type) applied.
        newPlanDao = new NewPlanDao(newPlanDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        systemMessagePushDao = new SystemMessagePushDao(systemMessagePushDaoConfig, this);

        // Maps each entity class to its DAO so the base class can route calls like insert or load
        // by the entity's class.
        registerDao(NewPlan.class, newPlanDao);
        registerDao(Plan.class, planDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(SystemMessagePush.class, systemMessagePushDao);
    }
    
    /**
     * Calls clearIdentityScope() on all four configs. The DAO fields remain the same objects.
     */
    public void clear() {
        // After this, later loads go to the database instead of returning objects cached earlier
        // in this session.
        newPlanDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        systemMessageDaoConfig.clearIdentityScope();
        systemMessagePushDaoConfig.clearIdentityScope();
    }

    public NewPlanDao getNewPlanDao() {
        return newPlanDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public SystemMessagePushDao getSystemMessagePushDao() {
        return systemMessagePushDao;
    }

}
