/*
 * Opens the greenDAO database at schema version 4, and a fresh database gets every table from
 * DaoMaster. An upgrade stores the new version in the app's shared data, then creates the tables
 * the target version adds. Each step first runs the one before it, so version 4 ensures the Plan,
 * NewPlan, SystemMessage and SystemMessagePush tables.
 */
package cc.bradetix.mengxiaozhuapp.util;

import android.content.Context;
import android.util.Log;

import cc.bradetix.mengxiaozhuapp.App;
import cc.bradetix.mengxiaozhuapp.model.DaoMaster;
import cc.bradetix.mengxiaozhuapp.model.NewPlanDao;
import cc.bradetix.mengxiaozhuapp.model.PlanDao;
import cc.bradetix.mengxiaozhuapp.model.SystemMessageDao;
import cc.bradetix.mengxiaozhuapp.model.SystemMessagePushDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DbHelper extends DatabaseOpenHelper {

	public DbHelper(Context context, String name) {
		super(context, name, 4);
	}

	@Override
	public void onCreate(Database db) {
		Log.i("greenDAO", "Creating tables for schema version 4");
        DaoMaster.createAllTables(db, true);
	}

	@Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		App.getInstance().setShareData("green_dao_current_version", newVersion);
		// The branch follows newVersion alone. createTable's true flag skips tables that already
		// exist, so repeating earlier steps does not fail.
		if (newVersion == 2) {
			upgradeToVersion2(db);
		}
		if (newVersion == 3) {
			upgradeToVersion3(db);
		}
		if (newVersion == 4) {
			upgradeToVersion4(db);
		}

	}

	private void upgradeToVersion2(Database db) {
		PlanDao.createTable(db, true);
	}
	
	private void upgradeToVersion3(Database db) {
		upgradeToVersion2(db);
		NewPlanDao.createTable(db, true);
	}
	
	private void upgradeToVersion4(Database db) {
		upgradeToVersion3(db);
		SystemMessageDao.createTable(db, true);
		SystemMessagePushDao.createTable(db, true);
	}
}
