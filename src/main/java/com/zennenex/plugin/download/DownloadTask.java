/*
 * Downloads one byte range (chunk) of a file over HTTP and writes it into the shared local file at
 * that range's offset. run() builds a GET whose Range header starts at the chunk's start plus
 * bytes already fetched, then copies 8 KB buffers into a RandomAccessFile. Each outcome goes
 * through a notify method that first saves the chunk's state, offsets and timing with saveState
 * and then calls the listener. stop() and cancel() only set flags under the task's lock, and the
 * read loop checks them before each write.
 */
package com.zennenex.plugin.download;

import android.content.ContentValues;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class DownloadTask implements Runnable {

    public static final int UNSET_RANGE_START = -2;

    public static final int UNSET_RANGE_END = -1;

    private static final String TAG = "SourceTask";
    // 取得下载的缓冲区大小
    private static final int BUFFER_SIZE = 8192;

    /**
     * Bytes written across runs of this task object; run() does not reset it, so a rerun resumes
     * after them in both the Range header and the seek.
     */
    long bytesDownloaded;
    private DownloadListener2 listener;
    private ChunkInfo info;
    private long startTime;
    /**
     * stopped ends the read loop; cancelled is only ever set together with it and turns that stop
     * into a cancel instead of a pause or completion.
     */
    private boolean stopped;
    private boolean cancelled;
    public String path;

    public DownloadTask(String path, ChunkInfo info) {
        this.path = path;
        this.info = info;
    }

    /**
     * 按分段区间请求数据，并写入本地文件的对应位置。
     */
    @Override
    public final void run() {
        // Clears the flags so a task can be executed again after a stop, cancel or failure; a
        // stop() that arrives before this point has no effect.
        synchronized (this) {
            cancelled = false;
            stopped = false;
        }
        // Baseline for getSpeed() and for the time_consume total written by saveState.
        startTime = SystemClock.elapsedRealtime();
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        HttpGet httpGet = null;
        try {

            HttpParams httpParms = new BasicHttpParams();
            // A connect or read that stalls for 10 seconds throws, which ends in notifyFailed.
            HttpConnectionParams.setConnectionTimeout(httpParms, 10000);
            HttpConnectionParams.setSoTimeout(httpParms, 10000);
            HttpClient client = new DefaultHttpClient(httpParms);
            httpGet = new HttpGet(info.url);

            httpGet.setHeader("Connection", "keep-alive");

            // A rangeEnd of 0, as in the single-connection chunk, sends no Range header and
            // fetches the whole body. Example: rangeStart 1000, 200 bytes done, rangeEnd 1999
            // gives bytes=1200-1999.
            if (info.rangeEnd > 0) {
                StringBuilder stringBuilder = new StringBuilder(
                        "bytes=");
                stringBuilder.append(info.rangeStart + bytesDownloaded)
                        .append("-").append(info.rangeEnd);
                httpGet.setHeader("Range", stringBuilder.toString());
            }

            HttpResponse response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            int status = response.getStatusLine().getStatusCode();
            if (status != 200 && status != 206) {
                throw new IOException("HTTP " + status);
            }

            if (entity == null) {
                throw new IOException("entity is null");
            }

            inputStream = entity.getContent();

            if (inputStream == null) {
                throw new IOException("inputstream is null");
            }
            // This is the length of this response body, so for a ranged request it covers only the
            // part still requested.
            info.fileSize = entity.getContentLength();

            // An unknown length only disables progress reports below; the download still proceeds.
            if (info.fileSize <= 0) {// content_length为0或-1,表示文件大小未知
                reportLengthError();
                Log.w(TAG, "warn! onRetrieveContentLenError ");
            }
            notifyStarted();// 下载任务正式开始
            // Mode rw creates the file if absent; the chunk tasks open the same path and write
            // their own regions.
            randomAccessFile = new RandomAccessFile(path, "rw");
            // An unranged response without a known length leaves the file pointer at 0, so data
            // is written from the start of the file.
            if (info.fileSize > 0 || info.rangeEnd > 0) {
                randomAccessFile.seek(info.rangeStart + bytesDownloaded); //断点续传时定位到指定位置
            }
            byte buf[] = new byte[8192];
            int currentBufferLength = inputStream.read(buf);
            while (-1 != currentBufferLength) {
                boolean stop, cancel;
                // Reads both flags in one locked step so they come from the same stop() or
                // cancel() call.
                synchronized (this) {
                    stop = stopped;
                    cancel = cancelled;
                }
                if (!stop) {
                    randomAccessFile.write(buf, 0, currentBufferLength);
                    bytesDownloaded += currentBufferLength;
                    if (info.fileSize > 0) { //有文件大小则更新进度
                        // Example: fileSize 4000 and bytesDownloaded 1000 give 25; the listener's
                        // onProgress takes no argument and computes its own total.
                        long percent = bytesDownloaded * 100 / info.fileSize;
                        notifyProgress((int) percent);
                    }
                    currentBufferLength = inputStream.read(buf);
                } else {
                    if (cancel) {
                        notifyCancelled();
                    } else if (-1 == inputStream.read()) {
                        Log.e(TAG, "should downloaded:" + (info.rangeEnd - info.rangeStart + 1));
                        Log.e(TAG, "act downloaded:" + bytesDownloaded);
                        if (bytesDownloaded != (info.rangeEnd - info.rangeStart + 1)) {
                            Log.w(TAG, "file " + info.url + " had removed!");
                            bytesDownloaded = 0;
                            notifyFailed();
                        } else {
                            notifyComplete();
                        }
                    } else {
                        pause();
                    }
                    // Leaves currentBufferLength at a non-negative value, so the block after the
                    // loop reports nothing a second time.
                    break;
                }
            }
            boolean stop, cancel;
            synchronized (this) {
                stop = stopped;
                cancel = cancelled;
            }
            // Only a natural end of stream gets here; a cancel that arrived after the last buffer
            // still reports as cancelled.
            if (-1 == currentBufferLength) {
                if (cancel) {
                    notifyCancelled();
                } else {
                    Log.e(TAG, "should downloaded:" + (info.rangeEnd - info.rangeStart + 1));
                    Log.e(TAG, "act downloaded:" + bytesDownloaded);
                    // Reached when the stream ended. A ranged chunk accepts a count within 2 bytes
                    // of rangeEnd - rangeStart: for range 0..999 that is 997 to 1001 bytes. An
                    // unranged chunk takes the whole response.
                    if (info.rangeEnd > 0
                            && Math.abs(bytesDownloaded - (info.rangeEnd - info.rangeStart)) > 2) {
                        Log.w(TAG, "file " + info.url + " had removed!");
                        bytesDownloaded = 0;
                        notifyFailed();
                    } else {
                        notifyComplete();
                    }
                }
            }

        } catch (Exception e) {
            // The IOExceptions thrown above for bad status, missing entity or stream land here
            // too; bytesDownloaded keeps its value so a retry resumes.
            e.printStackTrace();
            notifyFailed();
        } finally {
            // Every path closes the file, aborts the request and closes the stream; close errors
            // are ignored so the later steps still run.
            try {
                if (null != randomAccessFile) {
                    randomAccessFile.close();
                }
            } catch (IOException ignored) {
            }
            if (httpGet != null) {
                httpGet.abort();
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void reportLengthError() {
        info.state = 3;
    }

    /**
     * Saved states in this class: 2 pause, 3 started, 4 complete, 5 failed, 6 cancelled.
     */
    private void notifyStarted() {
        saveState(3);
        if (listener != null) {
            listener.onTaskStart(this);
        }
    }

    private void notifyComplete() {
        Log.e(TAG, "onComplete:" + bytesDownloaded);
        saveState(4);
        if (listener != null) {
            listener.onTaskComplete(this);
        }
    }

    private void notifyProgress(int percent) {
        if (listener != null) {
            listener.onProgress();
        }
    }

    private void pause() {
        saveState(2);
        if (listener != null) {
            listener.onTaskPause(this);
        }
    }

    private void notifyCancelled() {
        saveState(6);
        if (listener != null) {
            listener.onTaskCancel(this);
        }
    }

    private void notifyFailed() {
        saveState(5);
        if (listener != null) {
            listener.onTaskException(this);
        }
    }

    /**
     * range_start stores rangeStart plus bytesDownloaded - 1, or plus 0 with nothing written:
     * rangeStart 1000 with 200 bytes gives 1199. downloaded and time_consume add this run's values
     * to the totals loaded in info, and info.state is what getState() returns to TaskSequence.
     */
    private void saveState(int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        long rangeStart = 0;
        if (bytesDownloaded > 0) {
            rangeStart = bytesDownloaded - 1;
        }
        values.put("range_start",
                info.rangeStart + rangeStart);
        values.put("downloaded", info.downloaded
                + bytesDownloaded);
        values.put("file_size", info.fileSize);
        values.put("time_consume", info.timeConsume
                + (SystemClock.elapsedRealtime() - startTime));
        info.state = state;
        DownloadDatabase.getInstance(null).updateTask(info.id, values);
    }

    /**
     * Only sets the flag; a running loop acts on it before its next write.
     */
    public final void stop() {
        synchronized (this) {
            stopped = true;
        }
    }

    public final void cancel() {
        synchronized (this) {
            stopped = true;
            cancelled = true;
        }
    }

    public final int getState() {
        return info.state;
    }

    private long getContentLength() {
        return info.fileSize;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    public final void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Average bytes per second since run() began: 500000 bytes in 2000 ms gives 250000. Returns 0
     * while no time has elapsed.
     */
    public final long getSpeed() {// B/s
        long time = SystemClock.elapsedRealtime() - startTime;
        return time <= 0 ? 0 : bytesDownloaded * 1000 / time;
    }

    public final ChunkInfo getInfo() {
        return info;
    }

    /**
     * Totals saved before this task object plus what it has written.
     */
    public final long getDownloadedBytes() {
        return bytesDownloaded + info.downloaded;
    }

    /**
     * Divides remaining range bytes by getSpeed(): range 0..9999 with 4999 done at 1000 B/s gives
     * 5. Long.MAX_VALUE when speed is 0, which findSlowestTask in TaskSequence skips.
     */
    public final long getRemainingTime() {// ms
        long fileRemainBytes = info.rangeEnd - info.rangeStart
                - bytesDownloaded;
        if (fileRemainBytes == 0)
            return 0;
        if (getSpeed() != 0)
            return fileRemainBytes / getSpeed();
        else {
            return Long.MAX_VALUE;
        }
    }
}
