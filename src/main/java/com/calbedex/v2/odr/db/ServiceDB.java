/*
 * Stores pending report requests in the SQLite table report_data_table so they survive the process
 * ending, and returns them in batches of at most ten. Every read and write takes the same
 * ReentrantLock, so synchronous calls on the caller's thread and asynchronous ones on the
 * db_operate_thread HandlerThread never use the database at the same time. The url, header and
 * body are encrypted with CryptUtils before insert and decrypted when queried, while method and
 * report_count are stored as plain values. initialize must run first, because it creates both the
 * helper and the handler that every asyn method posts to; stop ends that thread.
 */
package com.calbedex.v2.odr.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.calbedex.v2.odr.bean.ReportTask;
import com.calbedex.v2.odr.utils.CryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ServiceDB {

    private static final String TAG = "SkynetReport_ServiceDB";

    /**
     * Each method opens a fresh writable or readable handle from this helper and closes it before
     * releasing the lock.
     */
    ReportDBHelper dbHelper;

    /**
     * Shared by every database method. Because it is reentrant, a query callback running on the
     * same thread while the lock is held can call SynDeleteReportRecord without blocking itself.
     */
    private Lock lock = new ReentrantLock();

    public void initialize(Context mContext) {
        // 加锁
        lock.lock();
        // 得到数据库实例
        dbHelper = new ReportDBHelper(mContext);

        // 初始化异步操作数据库的线程
        HandlerThread dbOperate = new HandlerThread("db_operate_thread");
        // The thread must be started before getLooper is called, because getLooper waits until the
        // thread's looper exists.
        dbOperate.start();
        // All asyn methods post to this handler, so their work runs one task at a time in the
        // order it was posted.
        dbOperateHandler = new Handler(dbOperate.getLooper());
        // 释放锁
        lock.unlock();
    }

    /**
     * 向数据库插入上传记录
     *
     * @param reportObj
     */
    public void asynInsert(final ReportTask reportObj) {
        // Runs later on db_operate_thread, so the row may not exist yet when asynInsert returns.
        Runnable insertDbRun = new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();
                    // 这里需要进行加锁，防止数据库操作冲突
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    if (db != null && db.isOpen()) {
                        try {
                            ContentValues con = new ContentValues();
                            String requestParams = reportObj.getRequestParams();
                            // An empty body or header leaves that column out, so the row stores
                            // NULL there, and the query later passes that null to decrypt.
                            if (!TextUtils.isEmpty(requestParams)) {
                                con.put("http_request_params", new CryptUtils(getCryptText()).encrypt(requestParams));
                            }

                            String requestHead = reportObj.getRequestHead();
                            if (!TextUtils.isEmpty(requestHead)) {
                                con.put("http_request_head", new CryptUtils(getCryptText()).encrypt(requestHead));
                            }

                            con.put("method", reportObj.getMethod());

                            String url = reportObj.getUrl();
                            // The url is encrypted with no emptiness check, unlike the header and
                            // body.
                            con.put("url", new CryptUtils(getCryptText()).encrypt(url));
                            // The count is incremented on the caller's own object before the
                            // write. A task with reportCount 0 is stored as 1, and the caller also
                            // sees 1.
                            reportObj.reportCount += 1;

                            con.put("report_count", reportObj.reportCount);

                            // The returned row id is not copied back here, so reportObj.recordId
                            // keeps its earlier value after an async insert.
                            db.insert("report_data_table", null, con);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The unlock sits in finally, so the lock is released even when the insert or
                    // close throws.
                    lock.unlock();
                }
            }
        };

        dbOperateHandler.post(insertDbRun);
    }

    /**
     * 同步插入数据,会阻塞当前线程,请不要在主线程执行该函数
     */
    public void insertSyn(final ReportTask reportObj) {
        // Runs on the calling thread and blocks while another thread holds the lock. reportCount
        // is stored unchanged, without the increment that asynInsert applies.
        try {
            lock.lock();

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null && db.isOpen()) {
                ContentValues con = new ContentValues();
                String requestParams = reportObj.getRequestParams();
                if (!TextUtils.isEmpty(requestParams)) {
                    con.put("http_request_params", new CryptUtils(getCryptText()).encrypt(requestParams));
                }

                String requestHead = reportObj.getRequestHead();
                if (!TextUtils.isEmpty(requestHead)) {
                    con.put("http_request_head", new CryptUtils(getCryptText()).encrypt(requestHead));
                }

                con.put("method", reportObj.getMethod());

                String url = reportObj.getUrl();
                con.put("url", new CryptUtils(getCryptText()).encrypt(url));

                con.put("report_count", reportObj.reportCount);

                long id = db.insert("report_data_table", null, con);
                // insert returns a long row id, or -1 on failure, and it is converted to int
                // through its string form. A failed insert therefore sets recordId to -1, and an
                // id above Integer.MAX_VALUE throws NumberFormatException, which the catch below
                // handles.
                reportObj.setRecordId(Integer.valueOf(String.valueOf(id)));
                db.close();
            }
        } catch (Throwable e) {
            Log.e(TAG, "Method:insertSyn Error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 查询上传记录的回调
     */
    public interface QueryResult {
        /**
         * 查询记录结束
         *
         * @param isLastBatch 读到的记录少于10条时为true
         * @param num         已查询到的数据量
         */
        void onQueryFinish(boolean isLastBatch, int num);

        /**
         * 单条记录
         *
         * @param record
         */
        void onQueryResult(ReportTask record);
    }

    /**
     * 同步从数据库获取最多十条上传记录
     */
    public void synQueryReportRecord(QueryResult cb) {
        // Runs on the calling thread. It reads rows in the table's natural order, since the query
        // has no selection or ORDER BY, and passes up to ten of them to cb one at a time.
        try {
            lock.lock();

            SQLiteDatabase dbInstance = dbHelper.getReadableDatabase();

            int re = 0;
            boolean isLastBatch = true;

            if (dbInstance != null && dbInstance.isOpen()) {
                Cursor c = dbInstance.query("report_data_table", null, null, null, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        re = c.getCount();
                        // With 25 rows, re becomes 10 and isLastBatch becomes false. With 7 rows,
                        // re is 7 and isLastBatch stays true. With exactly 10 rows, isLastBatch is
                        // still false, so the caller needs one more query to see that nothing is
                        // left. An empty table skips the loop and reports (true, 0).
                        if (re > 10) {
                            re = 10;
                        }

                        if (re >= 10) {
                            isLastBatch = false;
                        }

                        int i = 0;
                        for (; i < re; i++) {
                            String requestHead = c.getString(c.getColumnIndex("http_request_head"));
                            String requestParams = c.getString(c.getColumnIndex("http_request_params"));
                            String method = c.getString(c.getColumnIndex("method"));
                            String url = c.getString(c.getColumnIndex("url"));
                            int recordId = c.getInt(c.getColumnIndex("_id"));

                            ReportTask reportObj = new ReportTask();

                            reportObj.setMethod(method);
                            // Every column is decrypted with the same key text used to write it; a
                            // new CryptUtils is created for each value.
                            reportObj.setUrl(new CryptUtils(getCryptText()).decrypt(url));
                            reportObj.setRequestParams(new CryptUtils(getCryptText()).decrypt(requestParams));
                            reportObj.setRequestHead(new CryptUtils(getCryptText()).decrypt(requestHead));
                            reportObj.setReportCount(c.getInt(c.getColumnIndex("report_count")));
                            reportObj.setRecordId(recordId);
                            // The cursor moves on before cb runs. The callback runs while the lock
                            // is still held, so a slow callback delays every other database call.
                            c.moveToNext();

                            if (cb != null) {
                                cb.onQueryResult(reportObj);
                            }
                        }
                    }

                    c.close();
                }
                dbInstance.close();
            }

            // onQueryFinish is called even when no database handle could be opened, and it then
            // reports (true, 0).
            if (cb != null) {
                cb.onQueryFinish(isLastBatch, re);
            }
        } catch (Exception e) {
            Log.e(TAG, "Method:insertSyn Error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 服务主动断开时插入数据
     *
     * @param reportObj
     */
    public void asynInsertDbOnDisconnect(final ReportTask reportObj) {
        // Same steps as asynInsert, except that reportCount is written as it is without being
        // incremented, and recordId is not set.
        Runnable insertDbRun = new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();

                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    if (db != null && db.isOpen()) {
                        try {
                            ContentValues con = new ContentValues();
                            String requestParams = reportObj.getRequestParams();
                            if (!TextUtils.isEmpty(requestParams)) {
                                con.put("http_request_params", new CryptUtils(getCryptText()).encrypt(requestParams));
                            }

                            String requestHead = reportObj.getRequestHead();
                            if (!TextUtils.isEmpty(requestHead)) {
                                con.put("http_request_head", new CryptUtils(getCryptText()).encrypt(requestHead));
                            }

                            con.put("method", reportObj.getMethod());

                            String url = reportObj.getUrl();
                            con.put("url", new CryptUtils(getCryptText()).encrypt(url));
                            con.put("report_count", reportObj.reportCount);

                            db.insert("report_data_table", null, con);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        db.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }
        };

        dbOperateHandler.post(insertDbRun);
    }

    /**
     * 单条数据回调
     */
    public interface UpdateResult {
        /**
         * Called on db_operate_thread after the update, with the same task object whose count was
         * just increased.
         */
        void onUpdated(ReportTask record);
    }

    /**
     * Called after the delete statement with the task that was passed in. It is called even when
     * no database handle could be opened.
     */
    public interface DeleteResult {
        void onDeleteFinished(ReportTask record);
    }

    /**
     * 异步查询最多10条需要上传的记录
     */
    public void asynQueryReportRecord(QueryResult cb) {
        // Same batch rules as synQueryReportRecord, but the work is queued on db_operate_thread,
        // so both cb methods run on that thread and not on the caller's.
        Runnable queryDbRun = new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();

                    SQLiteDatabase dbInstance = dbHelper.getReadableDatabase();

                    int re = 0;
                    boolean isLastBatch = true;

                    if (dbInstance != null && dbInstance.isOpen()) {
                        Cursor c = dbInstance.query("report_data_table", null, null, null, null, null, null);
                        if (c != null) {
                            if (c.moveToFirst()) {
                                re = c.getCount();
                                if (re > 10) {
                                    re = 10;
                                }

                                if (re >= 10) {
                                    isLastBatch = false;
                                }

                                int i = 0;
                                for (; i < re; i++) {
                                    String requestHead = c.getString(c.getColumnIndex("http_request_head"));
                                    String requestParams = c.getString(c.getColumnIndex("http_request_params"));
                                    String method = c.getString(c.getColumnIndex("method"));
                                    String url = c.getString(c.getColumnIndex("url"));
                                    int recordId = c.getInt(c.getColumnIndex("_id"));

                                    ReportTask reportObj = new ReportTask();

                                    reportObj.setMethod(method);
                                    reportObj.setUrl(new CryptUtils(getCryptText()).decrypt(url));
                                    reportObj.setRequestParams(new CryptUtils(getCryptText()).decrypt(requestParams));
                                    reportObj.setRequestHead(new CryptUtils(getCryptText()).decrypt(requestHead));
                                    reportObj.setReportCount(c.getInt(c.getColumnIndex("report_count")));
                                    reportObj.setRecordId(recordId);
                                    c.moveToNext();

                                    if (cb != null) {
                                        cb.onQueryResult(reportObj);
                                    }
                                }
                            }

                            c.close();
                        }
                        dbInstance.close();
                    }

                    if (cb != null) {
                        cb.onQueryFinish(isLastBatch, re);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }
        };

        dbOperateHandler.post(queryDbRun);
    }

    /**
     * 进行数据库升级的时候,需要将旧的数据导出,并删除旧表,并创建新的表
     */
    public void onDbUpgrade() {
        // Copies every row into memory, drops and recreates the table through the helper, then
        // inserts the rows again. Values are copied as stored ciphertext without decrypting, and
        // _id is not copied, so each row gets whatever id the new table assigns.
        Runnable onUpgradeRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    lock.lock();

                    SQLiteDatabase dbInstance = dbHelper.getReadableDatabase();
                    // 数据库版本升级，读取旧数据表中的数据
                    List<ReportTask> reList = new ArrayList<ReportTask>();

                    if (dbInstance != null && dbInstance.isOpen()) {
                        Cursor c = dbInstance.query("report_data_table", null, null, null, null, null, null);
                        if (c != null) {
                            if (c.moveToFirst()) {
                                // Unlike the batch queries, this has no limit of ten; the whole
                                // table is held in reList.
                                int re = c.getCount();

                                int i = 0;
                                for (; i < re; i++) {
                                    String requestHead = c.getString(c.getColumnIndex("http_request_head"));
                                    String requestParams = c.getString(c.getColumnIndex("http_request_params"));
                                    String method = c.getString(c.getColumnIndex("method"));
                                    String url = c.getString(c.getColumnIndex("url"));

                                    ReportTask reportObj = new ReportTask();

                                    reportObj.setReportCount(c.getInt(c.getColumnIndex("report_count")));
                                    reportObj.setMethod(method);
                                    reportObj.setUrl(url);
                                    reportObj.setRequestParams(requestParams);
                                    reportObj.setRequestHead(requestHead);
                                    reList.add(reportObj);
                                    c.moveToNext();
                                }
                            }

                            c.close();
                        }
                        // 执行更新操作
                        dbHelper.dropTable(dbInstance);
                        dbHelper.onCreate(dbInstance);

                        // 迁移老的数据进新的表
                        if (reList != null && !reList.isEmpty()) {
                            int listSize = reList.size();
                            if (dbInstance != null && dbInstance.isOpen()) {
                                for (int j = 0; j < listSize; j++) {
                                    try {
                                        ReportTask obj = reList.get(j);
                                        ContentValues con = new ContentValues();

                                        // report_count is carried over, so the number of attempts
                                        // made before the upgrade is kept.
                                        con.put("report_count", obj.getReportCount());

                                        String requestParams = obj.getRequestParams();
                                        if (!TextUtils.isEmpty(requestParams)) {
                                            con.put("http_request_params", requestParams);
                                        }

                                        String requestHead = obj.getRequestHead();
                                        if (!TextUtils.isEmpty(requestHead)) {
                                            con.put("http_request_head", requestHead);
                                        }

                                        con.put("method", obj.getMethod());

                                        con.put("url", obj.getUrl());

                                        dbInstance.insert("report_data_table", null, con);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                dbInstance.close();
                            }
                        }

                        dbInstance.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }
        };

        // 从数据库读取当前已经存在的数据
        dbOperateHandler.post(onUpgradeRunnable);
    }

    /**
     * Deletes the row with the given _id on the calling thread and returns 0 in every case,
     * whether or not a row matched.
     */
    public int deleteReportRecord(int id) {
        try {
            lock.lock();

            SQLiteDatabase db = dbHelper.getReadableDatabase();

            if (db != null && db.isOpen()) {
                // The int is placed inside quotes in the SQL text; for example, id 42 builds
                // delete from report_data_table where _id='42'.
                db.execSQL("delete from report_data_table where _id='" + id + "'");
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }

        return 0;
    }

    /**
     * 异步更新记录的上报次数
     */
    public void asynUpdateReportRecord(final ReportTask reportObj, UpdateResult cb) {
        // Adds one to reportCount on the caller's object and writes only report_count for the row
        // whose _id equals recordId. Example: a task read with count 2 is written as 3. cb then
        // receives the same object on db_operate_thread.
        Runnable queryDbRun = new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();

                    // SQLiteOpenHelper normally returns the same writable database from
                    // getReadableDatabase, which is what allows the update to run on this handle.
                    SQLiteDatabase dbInstance = dbHelper.getReadableDatabase();

                    if (dbInstance != null && dbInstance.isOpen()) {
                        ContentValues values = new ContentValues();
                        // 修改任务执行的次数
                        reportObj.reportCount += 1;
                        values.put("report_count", reportObj.reportCount);
                        // recordId is converted to its string form to match the _id=? placeholder.
                        // A task whose recordId was never set still has 0, so no row is changed.
                        dbInstance.update("report_data_table", values, "_id=?",
                                new String[]{reportObj.recordId + ""});

                        dbInstance.close();
                    }

                    if (cb != null) {
                        cb.onUpdated(reportObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }
        };

        dbOperateHandler.post(queryDbRun);
    }

    /**
     * 同步删除一条指定的记录
     *
     * @param record
     */
    public void SynDeleteReportRecord(ReportTask record, DeleteResult cb) {
        // Runs on the calling thread under the lock, logs the SQL it ran, and then calls cb even
        // if no database handle was available.
        try {
            lock.lock();

            SQLiteDatabase dbInstance = dbHelper.getReadableDatabase();

            if (dbInstance != null && dbInstance.isOpen()) {
                String sql = "delete from report_data_table where _id='" + record.getRecordId() + "'";
                dbInstance.execSQL(sql);

                Log.d(TAG, "SynDeleteReportRecord:" + sql);

                dbInstance.close();
            }

            if (cb != null) {
                cb.onDeleteFinished(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 异步删除一条指定的记录
     *
     * @param reportObj
     */
    public void asynDeleteReportRecord(final ReportTask reportObj, DeleteResult cb) {
        // Queued form of SynDeleteReportRecord; the delete and cb both run on db_operate_thread
        // after any work posted earlier.
        Runnable queryDbRun = new Runnable() {
            @Override
            public void run() {
                try {
                    lock.lock();

                    SQLiteDatabase dbInstance = dbHelper.getReadableDatabase();

                    if (dbInstance != null && dbInstance.isOpen()) {
                        String sql = "delete from report_data_table where _id='" + reportObj.getRecordId() + "'";
                        dbInstance.execSQL(sql);

                        Log.d(TAG, "asynDeleteReportRecord:" + sql);

                        dbInstance.close();
                    }

                    if (cb != null) {
                        cb.onDeleteFinished(reportObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    lock.unlock();
                }
            }
        };

        dbOperateHandler.post(queryDbRun);
    }

    /**
     * Set in initialize; every asyn method posts through it, so they all need initialize to have
     * run first.
     */
    private Handler dbOperateHandler;

    /**
     * Builds the key text for CryptUtils on each call. Rows written and read by this class must
     * use the same value, or the stored url, header and body cannot be decrypted.
     */
    private String getCryptText() {
        StringBuffer bf = new StringBuffer();
        bf.append("CRYPT").append("_").append("KEY").append("_").append("PLACEHOLDER");
        return bf.toString();
    }

    @SuppressLint("NewApi")
    public void stop() {
        if (dbOperateHandler != null) {
            // quitSafely exists from API 18 onward and lets messages that are already due, such as
            // a queued insert, run before the looper stops. On older versions quit discards any
            // pending messages.
            if (Build.VERSION.SDK_INT >= 18) {
                dbOperateHandler.getLooper().quitSafely();
            } else {
                dbOperateHandler.getLooper().quit();
            }
        }
    }

    public void notifyDdUpdate() {

    }
}
