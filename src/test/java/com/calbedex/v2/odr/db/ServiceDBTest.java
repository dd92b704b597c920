package com.calbedex.v2.odr.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calbedex.v2.odr.bean.ReportTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceDBTest {

    @Test
    public void queuedReportsAreStoredEncryptedAndReadBackPlain() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceDB serviceDB = new ServiceDB();
        serviceDB.initialize(app);
        ReportTask task = new ReportTask();
        task.setMethod("POST");
        task.setUrl("http://dlog.tracker.example/v2/report");
        task.setRequestParams("AppId=11780&EventName=PlayerLogin");
        serviceDB.insertSyn(task);

        SQLiteDatabase raw = SQLiteDatabase.openDatabase(app.getDatabasePath("odr_report.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor row = raw.rawQuery("SELECT url, http_request_params, http_request_head, method FROM report_data_table", null);
        row.moveToFirst();
        assertFalse(row.getString(0).contains("tracker"));
        assertFalse(row.getString(1).contains("AppId"));
        assertNull(row.getString(2));
        assertEquals("POST", row.getString(3));
        row.close();
        raw.close();

        final List<ReportTask> read = new ArrayList<ReportTask>();
        serviceDB.synQueryReportRecord(new ServiceDB.QueryResult() {
            @Override
            public void onQueryFinish(boolean isLastBatch, int num) {
            }

            @Override
            public void onQueryResult(ReportTask record) {
                read.add(record);
            }
        });
        assertEquals(1, read.size());
        assertEquals(task.getRecordId(), read.get(0).getRecordId());
        assertEquals("http://dlog.tracker.example/v2/report", read.get(0).getUrl());
        assertEquals("AppId=11780&EventName=PlayerLogin", read.get(0).getRequestParams());
        serviceDB.stop();
    }
}
