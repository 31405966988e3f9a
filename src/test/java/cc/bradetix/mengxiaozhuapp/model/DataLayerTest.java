/*
 * Works the storage layers directly, with no screens involved. It covers the greenDAO plan table
 * reached through App, and a greenDAO upgrade of a version 3 file reopened through DbHelper,
 * followed by the same row copies the splash migration makes. It also covers the xUtils DbManager
 * message table read as a page, and Gson-built lesson beans flattened by toMap. Each test inserts
 * its own rows and checks them through a query, a load by key or the map.
 */
package cc.bradetix.mengxiaozhuapp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.util.DbHelper;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.xutils.DbManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void planSavedThroughAppComesBackByMid() {
        NewPlanDao dao = ((App) RuntimeEnvironment.getApplication()).getNewPlanDao();
        // The id is null, so greenDAO assigns one on insert. Two plans with different mids make
        // the query below prove that it filters.
        dao.insert(new NewPlan(null, "7", "四级", 1000L, 2, "带耳机", true, 1, GreenDaoType.TEXT));
        dao.insert(new NewPlan(null, "8", "other", 2000L, 0, null, false, 0, GreenDaoType.LIST));

        // Mid "7" matches only the first insert. A size of 1 shows that the row with mid "8" was
        // left out.
        List<NewPlan> plans = dao.queryBuilder().where(NewPlanDao.Properties.Mid.eq("7")).list();
        assertEquals(1, plans.size());
        NewPlan plan = plans.get(0);
        // The id passed as null was filled in by the insert.
        assertTrue(plan.getId() != null);
        assertEquals("四级", plan.getTitle());
        assertEquals(2, plan.getRepeatId());
        assertTrue(plan.getReminded());
        assertEquals(GreenDaoType.TEXT, plan.getPlanType());
    }

    @Test
    public void oldTablesUpgradeAndMoveAsTheSplashMigrationDoes() {
        App app = (App) RuntimeEnvironment.getApplication();
        // A version 3 database: PLAN and NEW_PLAN only, one old plan in it
        SQLiteDatabase old = app.openOrCreateDatabase("old.db", 0, null);
        // With ifNotExists false, createTable issues a plain CREATE TABLE, so the new file must
        // not hold these tables yet.
        PlanDao.createTable(new StandardDatabase(old), false);
        NewPlanDao.createTable(new StandardDatabase(old), false);
        // Raw SQL writes the row in the old PLAN column layout without going through the new
        // schema. The REMINDED value 1 is read back as true further down.
        old.execSQL("INSERT INTO PLAN (_id, ACID, TITLE, DEADLINE, REPEAT_ID, TYPE, DESCRIPTION, REMINDED, PLAN_TYPE)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{5, "7", "期末", 3000L, 1, "考试", "d", 1, "TEXT"});
        old.setVersion(3);
        // Closed so that DbHelper opens the file anew, finds version 3 and runs its upgrade.
        old.close();

        DaoSession session = new DaoMaster(new DbHelper(app, "old.db").getWritableDb()).newSession();
        // The upgrade records schema version 4 in the app's shared data under
        // green_dao_current_version.
        assertEquals(4, app.getShareDataInt("green_dao_current_version"));
        // Each old Plan becomes a NewPlan with the same id and its acid, title, deadline, repeat,
        // description and reminded flag. The last two arguments are 0 and GreenDaoType.TEXT.
        for (Plan item : session.getPlanDao().loadAll()) {
            session.getNewPlanDao().insert(new NewPlan(Long.valueOf(item.getId()), item.getAcid(), item.getTitle(),
                    item.getDeadline(), item.getRepeatId(), item.getDescription(), item.getReminded(), 0, GreenDaoType.TEXT));
        }
        // Loads by key 5, the old _id, which shows the id survived the copy.
        NewPlan moved = session.getNewPlanDao().load(5L);
        assertEquals("期末", moved.getTitle());
        assertEquals(3000L, moved.getDeadline());
        assertTrue(moved.getReminded());

        // The upgrade leaves SYSTEM_MESSAGE in place for the message half of the migration
        SystemMessageDao messageDao = session.getSystemMessageDao();
        // The table exists after the upgrade and starts with no rows.
        assertTrue(messageDao.loadAll().isEmpty());
        // The id is null, so greenDAO assigns it. The copy below reuses it as the push row's id.
        messageDao.insert(new SystemMessage(null, "7", "成绩已出", "page://score", 4000L, 3, GreenDaoType.TEXT));
        for (SystemMessage item : messageDao.loadAll()) {
            // The push row has a title that the message lacks. The copy fills it with an empty
            // string, which the title assert checks.
            session.getSystemMessagePushDao().insert(new SystemMessagePush(item.getId(), item.getAcid(), "",
                    item.getContent(), item.getUrl(), item.getDate(), item.getBelongId(), item.getType()));
        }
        // unique() expects at most one row with acid 7: the single message copied.
        SystemMessagePush push = session.getSystemMessagePushDao().queryBuilder()
                .where(SystemMessagePushDao.Properties.Acid.eq("7")).unique();
        assertEquals("成绩已出", push.getContent());
        assertEquals("", push.getTitle());
        assertEquals(Long.valueOf(4000L), push.getDate());
        assertEquals(3, push.getBelongId());
    }

    @Test
    public void oldMessagesPageByAccountNewestFirst() throws Exception {
        // The xUtils DbManager that App holds, separate from the greenDAO session.
        DbManager db = ((App) RuntimeEnvironment.getApplication()).getDbManager();
        // Three messages: i = 0 and 1 go to account 7 at 1000 and 2000 ms, and i = 2 goes to
        // account 8 at 3000 ms.
        for (int i = 0; i < 3; i++) {
            Message message = new Message();
            message.setAcid(i < 2 ? "7" : "8");
            message.setContent("m" + i);
            message.setTime(new Date(1000L * (i + 1)));
            db.save(message);
        }
        // As MessageActivity2 reads a page: by account, with limit and offset
        List<Message> page = db.selector(Message.class).where("acid", "in", new String[]{"7"})
                .limit(20).offset(0).findAll();
        // The selector sets no order, so the page is sorted by Message's natural ordering. Account
        // 7 holds m0 at 1000 ms and m1 at 2000 ms, and the asserts expect m1 first and m0's 1000
        // ms second, which is newest first.
        Collections.sort(page);
        assertEquals(2, page.size());
        assertEquals("m1", page.get(0).getContent());
        assertEquals(new Date(1000L), page.get(1).getTime());
    }

    @Test
    public void toMapTakesSetFieldsOfTheClassAndItsSuperclass() {
        // Gson sets only the three fields in the JSON. There is no teacher in it.
        RecommendLessonList.DataBean.RecommendBean.LessonsBean lesson = new Gson().fromJson(
                "{\"name\":\"高数\",\"beginClass\":3,\"weight\":2}",
                RecommendLessonList.DataBean.RecommendBean.LessonsBean.class);
        // Numbers come back as strings, so weight 2 gives "2" and beginClass 3 gives "3". Teacher
        // was never set and gets no key.
        Map<String, String> map = lesson.toMap();
        assertEquals("2", map.get("weight"));
        assertEquals("高数", map.get("name"));
        assertEquals("3", map.get("beginClass"));
        assertFalse(map.containsKey("teacher"));
    }
}
