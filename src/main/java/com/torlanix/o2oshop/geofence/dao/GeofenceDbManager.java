/*
 * Keeps a local SQLite table of geofence models, opened as "dao-db" through the generated
 * DaoMaster and DaoSession, and offers three operations on it: reload everything, stamp trigger
 * times, and replace the whole list. Every public operation first calls ensureDatabaseOpen, which
 * rebuilds the helper, session and DAO through initDatabase when the database is null or closed,
 * so closeDatabase may run between operations. updateTriggerTime collects lbs ids from the
 * triggered models and stamps every stored row that shares one of them. readdLbsList carries the
 * stored trigger times over to an incoming list, then wipes the table and inserts that list. In
 * debug mode both write paths reload and log all rows afterwards.
 */
package com.torlanix.o2oshop.geofence.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.data.model.o2o.DaoMaster;
import com.torlanix.data.model.o2o.DaoSession;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.o2o.O2OLBSGeoModelDao;
import com.torlanix.helper.UiUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GeofenceDbManager
{
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private SQLiteDatabase db;
    private Context context;
    public O2OLBSGeoModelDao lbsGeoModelDao;

    public GeofenceDbManager(Context ctx)
    {
        context = ctx;
        initDatabase();
    }

    private void initDatabase()
    {
        // The helper uses the application context rather than the context passed in. Each call
        // replaces db, daoMaster, daoSession and the public lbsGeoModelDao with fresh instances.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "dao-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        lbsGeoModelDao = daoSession.getO2OLBSGeoModelDao();
    }

    public final List<O2OLBSGeoModel> loadAllGeoModels()
    {
        ensureDatabaseOpen();
        List<O2OLBSGeoModel> lbsGeoModelList = lbsGeoModelDao.queryBuilder().a().b();
        // Debug mode only adds logging: each row's location id, trigger time and name. The list
        // itself is returned unchanged either way.
        if (ApplicationProvider.getInstance().getAppConfig().debugMode)
        {
            for (O2OLBSGeoModel geo : lbsGeoModelList)
            {
                UiUtils.logWithCaller(geo.getLocationId() + " " + geo.getTriggerTime() + " " + geo.getGeoName());
            }
        }
        return lbsGeoModelList;
    }

    public final void updateTriggerTime(List<O2OLBSGeoModel> triggeredGeoList)
    {
        UiUtils.logWithCaller("updateTriggerTime");
        ensureDatabaseOpen();

        // One timestamp in milliseconds is taken before the loop, so every row updated in this
        // call gets exactly the same trigger time.
        long dateInLong = (new Date()).getTime();

        // An empty list returns at once, without reading the database or logging.
        if (triggeredGeoList.size() > 0)
        {
            List<O2OLBSGeoModel> idList;
            for (Integer lbsId : collectLbsIds(triggeredGeoList))
            {
                // Rows are fetched again by lbs id, so every stored row with that id is stamped,
                // not only the instances passed in. Each id's rows are written in their own
                // transaction.
                idList = lbsGeoModelDao.queryBuilder().a(O2OLBSGeoModelDao.Properties.LbsId.a(lbsId)).a().b();
                for (O2OLBSGeoModel geo : idList)
                {
                    geo.setTriggerTime(dateInLong);
                }
                lbsGeoModelDao.updateInTx(idList);
            }
            if (ApplicationProvider.getInstance().getAppConfig().debugMode)
            {
                loadAllGeoModels();
            }
        }
    }

    private List<Integer> collectLbsIds(List<O2OLBSGeoModel> triggeredGeoList)
    {
        ensureDatabaseOpen();
        List<Integer> lbsIds = new ArrayList<>();
        for (O2OLBSGeoModel geo : triggeredGeoList)
        {
            // The first model's id always goes in. For each later model, whether its id is added
            // rests on hasOtherLbsId.
            if (lbsIds.size() == 0)
            {
                lbsIds.add(geo.getLbsId());
            }
            else
            {
                if (hasOtherLbsId(lbsIds, geo.getLbsId()))
                {
                    lbsIds.add(geo.getLbsId());
                }
            }
        }
        return lbsIds;
    }

    private boolean hasOtherLbsId(List<Integer> lbsIds, Integer lbsId)
    {
        ensureDatabaseOpen();
        for (Integer id : lbsIds)
        {
            if (lbsId != id)
            {
                return true;
            }
        }
        return false;
    }

    public final void readdLbsList(List<O2OLBSGeoModel> lbsList)
    {
        UiUtils.logWithCaller("readdLBSList");
        ensureDatabaseOpen();
        // An empty list leaves the table as it is; it is not cleared.
        if (lbsList.size() > 0)
        {
            for (O2OLBSGeoModel addTr : lbsList)
            {
                // Copies the trigger time of the first stored row with the same lbs id, or 0 when
                // none exists, so a new list keeps the history of ids already known. These lookups
                // must run before deleteAll, which removes the rows they read.
                List<O2OLBSGeoModel> inDb = lbsGeoModelDao.queryBuilder().a(O2OLBSGeoModelDao.Properties.LbsId.a(addTr.getLbsId())).a().b();
                if (inDb.size() > 0)
                {
                    addTr.setTriggerTime(inDb.get(0).getTriggerTime());
                }
                else
                {
                    addTr.setTriggerTime(0L);
                }
            }
            // After this delete and insert, the table holds exactly the incoming list.
            lbsGeoModelDao.deleteAll();
            lbsGeoModelDao.insertOrReplaceInTx(lbsList);
            if (ApplicationProvider.getInstance().getAppConfig().debugMode)
            {
                loadAllGeoModels();
            }
        }
    }
    
    public void ensureDatabaseOpen()
    {
        if (db == null || !db.isOpen())
        {
            initDatabase();
        }
    }

    /**
     * Only the SQLiteDatabase is closed; the next public call reopens it through
     * ensureDatabaseOpen.
     */
    public final void closeDatabase()
    {
        if (db != null && db.isOpen())
        {
            db.close();
        }
    }
}
