package cc.bradetix.mengxiaozhuapp.model;

import java.util.Map;

import org.b.a.c.d;
import org.b.a.c_2;
import org.b.a.d.a_2;

/**
 * Holds one DAO per entity, each built from its own config, and registers them under their entity
 * classes.
 */
public class DaoSession extends c_2 {

    private final a_2 newPlanDaoConfig;
    private final a_2 planDaoConfig;
    private final a_2 systemMessageDaoConfig;
    private final a_2 systemMessagePushDaoConfig;

    private final NewPlanDao newPlanDao;
    private final PlanDao planDao;
    private final SystemMessageDao systemMessageDao;
    private final SystemMessagePushDao systemMessagePushDao;

    public DaoSession(org.b.a.b.a_2 db, d type,
                      Map<Class<? extends org.b.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Throws NullPointerException if daoConfigMap has no entry for the DAO class. The value is
        // taken from a(), and a(type) is applied to that result.
        newPlanDaoConfig = daoConfigMap.get(NewPlanDao.class).a();
        newPlanDaoConfig.a(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).a();
        planDaoConfig.a(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).a();
        systemMessageDaoConfig.a(type);

        systemMessagePushDaoConfig = daoConfigMap.get(SystemMessagePushDao.class).a();
        systemMessagePushDaoConfig.a(type);

        // DAOs are built only after all four configs have had a(type) applied.
        newPlanDao = new NewPlanDao(newPlanDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        systemMessagePushDao = new SystemMessagePushDao(systemMessagePushDaoConfig, this);

        registerDao(NewPlan.class, newPlanDao);
        registerDao(Plan.class, planDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(SystemMessagePush.class, systemMessagePushDao);
    }
    
    /**
     * Calls c() on all four configs. The DAO fields remain the same objects.
     */
    public void clear() {
        newPlanDaoConfig.c();
        planDaoConfig.c();
        systemMessageDaoConfig.c();
        systemMessagePushDaoConfig.c();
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
