/*
 * Runs as a started, unbound Android service that forwards each start intent to a single
 * IReportHandler created in onCreate. An intent with no extras counts as a restart and triggers
 * OnRestart. An intent whose action extra is action_report passes its JSON data string and isexit
 * flag on to submitReportTask. onDestroy calls stop on the handler.
 */
package com.calbedex.v2.odr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.calbedex.v2.odr.impl.IReportHandler;

public class ODRService extends Service {

    private static final String TAG = "ODR_DataReportService";

    private IReportHandler mReportHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "DataReportService onCreate");
        initService();
    }

    private void initService(){
        Log.d(TAG, "initService");
        mReportHandler = new IReportHandler();
        mReportHandler.initialize(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass result is returned unchanged. On current platforms that result is
        // START_STICKY, so the system may later restart the service with a null intent.
        int back = super.onStartCommand(intent, flags, startId);

        // A null intent, as delivered when a sticky service is restarted, is skipped entirely.
        if (intent != null) {
            if (intent.getExtras() == null) {
                Log.d(TAG, "重启");
                // After OnRestart the code continues to the action check; with no extras the
                // action is null, so nothing is submitted.
                mReportHandler.OnRestart();
            }

            String action = intent.getStringExtra("action");

            boolean isExit = intent.getBooleanExtra("isexit",false);

            if(action != null && action.equals("action_report")){
                String data = intent.getStringExtra("data");
                mReportHandler.submitReportTask(this, data, isExit);
            }
        }

        return back;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i(TAG,"DataReportService onDestroy");

        if (mReportHandler != null) {
            mReportHandler.stop(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }
}
