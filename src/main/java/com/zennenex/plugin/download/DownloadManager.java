package com.zennenex.plugin.download;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Starts downloads: each gets its row in DownloadDatabase and a TaskSequence that fetches its chunks
 * on {@link #executor}.
 */
public final class DownloadManager {

    static final Executor executor = Executors.newCachedThreadPool();

    private static DownloadManager instance;

    private final Context context;

    private DownloadManager(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** Learns the file's length when download.size isn't set, stores the download and starts its chunks. */
    public void start(final DownloadInfo download, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (download.size == 0) {
                    download.size = fetchLength(download.url);
                }
                download.fileSize = download.size;
                download.timestamp = System.currentTimeMillis();
                download.id = DownloadDatabase.getInstance(context).insertDownload(download);
                TaskSequence sequence = new TaskSequence(download);
                sequence.setListener(listener);
                sequence.start();
            }
        });
    }

    /** The Content-Length that the server gives for url, -1 when it gives none or can't be reached. */
    private static long fetchLength(String url) {
        HttpGet get = new HttpGet(url);
        try {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            HttpResponse response = new DefaultHttpClient(params).execute(get);
            return response.getStatusLine().getStatusCode() == 200 ? response.getEntity().getContentLength() : -1;
        } catch (Exception e) {
            return -1;
        } finally {
            get.abort();
        }
    }
}
