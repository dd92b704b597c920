/*
 * Coordinates all chunk downloads of one DownloadInfo: it reloads saved chunks from
 * DownloadDatabase or splits the file into new ones, runs them on DownloadManager.executor and
 * receives every DownloadTask callback. Per-chunk events update the download-level status and
 * reach the DownloadListener only once all chunks share that state. Failed and cancelled chunks
 * are restarted with the fastest known URL. When the last chunk completes the temporary file is
 * renamed; otherwise a chunk with much time left may be cancelled and so restarted. pendingTasks
 * holds every chunk and runningTasks those submitted and not yet finished; callbacks arrive on
 * worker threads.
 */
package com.zennenex.plugin.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Container class for downloading task,contain all the task belong the same ResID Downloading method.
 */
public final class TaskSequence implements DownloadListener2 {

    private static final String TAG = "TaskSequence";

    /**
     * Download record whose id, url, path and size drive chunking, status updates and progress.
     */
    private DownloadInfo request;
    /**
     * 属于此下载的全部分段任务.
     */
    private ArrayList<DownloadTask> pendingTasks = new ArrayList<DownloadTask>();
    /**
     * 此队列中的任务已被启动，正在下载中.
     */
    private ArrayList<DownloadTask> runningTasks = new ArrayList<DownloadTask>();
    /**
     * 下载回调监听.
     */
    private DownloadListener listener;

    /**
     * Makes onDownloadStart and status 3 happen once per start cycle; cleared when every chunk
     * pauses or fails.
     */
    private boolean started;

    public TaskSequence(DownloadInfo request) {
        this.request = request;
    }

    public final void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Saved chunks for this download id take precedence, so a resumed download reuses their
     * ranges, URLs and counters. Each call appends to pendingTasks; a second call adds a second
     * set of tasks.
     */
    private void createTasks(DownloadInfo baseinfo) {
        // 先在数据库中寻找存储在本地的下载任务
        DownloadDatabase db = DownloadDatabase.getInstance(null);
        List<ChunkInfo> taskInfos = db.queryTasks(baseinfo.id);
        if (taskInfos != null && taskInfos.size() > 0) {
            for (ChunkInfo chunkInfo : taskInfos) {
                DownloadTask task = new DownloadTask(baseinfo.path,
                        chunkInfo);
                task.setListener(this);
                pendingTasks.add(task);
            }
            return;
        }
        // baseinfo.size 为-1 表示单链接单线程下载
        if (baseinfo.size == -1) {
            ChunkInfo info = createTaskInfo(baseinfo.url,
                    baseinfo.id, 0, 0);
            info.id = insertTaskInfo(info);
            DownloadTask task = new DownloadTask(baseinfo.path,
                    info);
            task.setListener(this);
            pendingTasks.add(task);
        } else {
            // One chunk per entry of DownloadConfig.urls, each using baseinfo.url.
            String[] urls = repeatUrl(baseinfo.url, DownloadConfig.urls);
            if (urls != null) {
                int count = urls.length;
                for (int i = 0; i < count; i++) {
                    String url = urls[i];
                    // Example: size 1000 over 3 URLs gives 0..332, 333..665 and 666..1000; the
                    // last chunk ends at size and takes the remainder.
                    long size = baseinfo.size / count;
                    long end = i != count - 1 ? (i + 1)
                            * size - 1 : baseinfo.size;
                    long start = i * size;
                    ChunkInfo info = createTaskInfo(url,
                            baseinfo.id, start, end);
                    info.id = insertTaskInfo(info);
                    DownloadTask task = new DownloadTask(
                            baseinfo.path,
                            info);
                    task.setListener(this);
                    pendingTasks.add(task);
                }
            }
        }
    }

    public final void start() {
        createTasks(request);
        startPendingTasks();
    }

    /**
     * Skips chunks in state 3 (started) and 4 (complete); paused, failed and cancelled chunks are
     * resubmitted.
     */
    public final void startPendingTasks() {
        for (DownloadTask task : pendingTasks) {
            if (task.getState() == 3
                    || task.getState() == 4) {
                continue;
            }
            startTask(task);
        }
    }

    /**
     * Only chunks whose last saved state is started get the stop flag.
     */
    public final void stopRunningTasks() {
        for (DownloadTask task : runningTasks) {
            if (task.getState() == 3) {
                stopTask(task);
            }
        }
    }

    private void startTask(DownloadTask task) {
        // Prevents submitting a task twice; every finishing callback removes the task from
        // runningTasks before restarting it.
        if (runningTasks.contains(task)) {
            return;
        }
        Log.d(TAG, "startSourceTask-->url:"
                + task.getInfo().url + ",range_start:"
                + task.getInfo().rangeStart + ",downloaded:"
                + task.bytesDownloaded + ",range_end:"
                + task.getInfo().rangeEnd);
        runningTasks.add(task);
        DownloadManager.executor.execute(task);

    }

    private static void stopTask(DownloadTask task) {
        task.stop();
    }

    private static void cancelTask(DownloadTask task) {
        task.cancel();
    }

    @Override
    public final void onTaskStart(DownloadTask task) {
        Log.i(TAG, "onDownloadTaskStart:"
                + task.getInfo().downloadId + "_"
                + task.getInfo().id);
        if (!started) {
            if (listener != null) {
                listener.onDownloadStart(request);
            }
            ContentValues values = new ContentValues();
            values.put("status", 3);
            DownloadDatabase.getInstance(null).updateDownload(request.id, values);
            started = true;
        }
    }

    @Override
    public final void onTaskPause(DownloadTask task) {
        Log.i(TAG, "onDownloadTaskPause:"
                + task.getInfo().downloadId + "_"
                + task.getInfo().id);

        // Download status changes only once every chunk is paused; earlier pauses just leave
        // runningTasks.
        if (hasTasksInState(2)) {
            ContentValues values = new ContentValues();
            values.put("status", 2);
            DownloadDatabase.getInstance(null).updateDownload(request.id, values);
            if (listener != null) {
                listener.onDownloadPause(request);
            }
            started = false;
        }
        runningTasks.remove(task);
    }

    @Override
    public final void onTaskComplete(DownloadTask task) {
        Log.i(TAG, "onDownloadTaskComplete:"
                + task.getInfo().downloadId + "_"
                + task.getInfo().id);
        runningTasks.remove(task);
        // false when some chunk is not complete or the rename failed; then the running chunk with
        // the most time left is cancelled if over two minutes, and onTaskCancel restarts it with
        // the fastest URL.
        if (!renameTempFile()) {
            DownloadTask slowest = findSlowestTask();
            if (slowest != null) {
                cancelTask(slowest);
            }
        }
    }

    @Override
    public final void onTaskException(DownloadTask task) {
        Log.i(TAG, "onDownloadTaskException:"
                + task.getInfo().downloadId + "_"
                + task.getInfo().id);

        // The download is marked failed only when every chunk has failed, but each failing chunk
        // may still retry below.
        if (hasTasksInState(5)) {
            ContentValues values = new ContentValues();
            values.put("status", 5);
            DownloadDatabase.getInstance(null).updateDownload(request.id, values);
            if (listener != null) {
                listener.onDownloadFailed(request);
            }
            started = false;
        }
        runningTasks.remove(task);
        DownloadManager manager = DownloadManager.getInstance(null);
        Context context = manager.getContext();
        NetworkInfo networkInfo;
        // Network and storage checks are only logged; they do not stop the retry.
        boolean available = PermissionUtil.hasPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)
                && (networkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo()) != null
                && networkInfo.isConnected();
        if (!available) {
            Log.i(TAG, "network not reachable!");
        }
        boolean storageAvailable = PermissionUtil.hasPermission(context,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (!storageAvailable) {
            Log.i(TAG, "sdcard can't write!");
        }
        // 重试次数耗尽则不再重试，否则取网速最快的地址重试
        if (task.getInfo().retryTimes >= 5) {
            return;
        }
        // 记录最快地址
        String url = findFastestUrl();
        ChunkInfo taskInfo = task.getInfo();
        ContentValues values = new ContentValues();
        if (url != null) {
            taskInfo.url = url;
            values.put("url", url);
        }
        // Increments the in-memory counter and saves it with the new URL before resubmitting.
        values.put("retry_times",
                ++taskInfo.retryTimes);
        DownloadDatabase.getInstance(null).updateTask(
                task.getInfo().id, values);
        startTask(task);
    }

    @Override
    public final void onTaskCancel(DownloadTask task) {
        Log.i(TAG, "onDownloadTaskCancel:"
                + task.getInfo().downloadId + "_"
                + task.getInfo().id);
        // Cancellation sends no listener callback, and this restart has no retry limit.
        if (hasTasksInState(6)) {
            ContentValues values = new ContentValues();
            values.put("status", 6);
            DownloadDatabase.getInstance(null).updateDownload(request.id, values);
            started = false;
        }
        runningTasks.remove(task);
        String url = findFastestUrl();
        ChunkInfo taskInfo = task.getInfo();
        ContentValues values = new ContentValues();
        if (url != null) {
            taskInfo.url = url;
            values.put("url", url);
        }
        DownloadDatabase.getInstance(null).updateTask(task.getInfo().id, values);
        startTask(task);
    }

    /**
     * Needs every chunk in state 4. Removes each .tmp in the path, so a.bin.tmp becomes a.bin; the
     * database row, request.path and onDownloadComplete follow only after renameTo succeeds.
     */
    private boolean renameTempFile() {
        if (hasTasksInState(4)) {
            String oldPath = request.path;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                try {
                    if (!oldFile.renameTo(new File(
                            oldFile.getAbsolutePath()
                                    .replace(".tmp", "")))) {
                        return false;
                    }
                    String newPath = oldPath.replace(".tmp", "");
                    ContentValues values = new ContentValues();
                    values.put("status", 4);
                    values.put("path", newPath);
                    request.path = newPath;
                    DownloadDatabase.getInstance(null).updateDownload(request.id, values);
                    if (listener != null) {
                        listener.onDownloadComplete(request);
                    }
                    return true;

                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * progressTicks counts onProgress calls; lastProgress is the highest percent sent so far.
     */
    private int progressTicks;
    private int lastProgress;

    @Override
    public final void onProgress() {
        // 防止过多回调
        if (listener != null && progressTicks
                % pendingTasks.size() == 0) {
            long downloaded = 0;
            for (DownloadTask task : pendingTasks) {
                downloaded += task.getDownloadedBytes();
            }
            int percent = (int) PermissionUtil.normalizePercent(downloaded * 100 / request.size);
            if (percent > lastProgress) {
                lastProgress = percent;
                listener.onDownloadProgress(request, percent);
            }
        }
        progressTicks++;
    }

    @Override
    public final void onRetrieveContentLenError() {

    }

    // 返回真实下载速度最快的url
    private String findFastestUrl() {
        // Compares the fastest saved chunk record with the fastest running task; a tie goes to the
        // running task. Null when neither exists, and callers then keep the chunk's current URL.
        ChunkInfo realFastestTaskInfo = null;
        List<ChunkInfo> tasks = DownloadDatabase
                .getInstance(null).queryTasks(request.id);
        if (tasks != null && tasks.size() > 0) {
            for (ChunkInfo info : tasks) {
                if (realFastestTaskInfo == null
                        || info.getSpeed() > realFastestTaskInfo
                        .getSpeed()) {
                    realFastestTaskInfo = info;
                }
            }
        }
        DownloadTask realFastestTask = null;
        for (DownloadTask task : runningTasks) {
            if (realFastestTask == null
                    || task.getSpeed() > realFastestTask
                    .getSpeed())
                realFastestTask = task;
        }

        if (realFastestTaskInfo != null
                && realFastestTask != null) {
            if (realFastestTaskInfo.getSpeed() <= realFastestTask
                    .getSpeed()) {
                realFastestTaskInfo = realFastestTask.getInfo();
            }
        } else if (realFastestTaskInfo == null
                && realFastestTask != null) {
            realFastestTaskInfo = realFastestTask.getInfo();
        } else if (realFastestTaskInfo != null
                && realFastestTask == null) {
            // 只有数据库记录时沿用该记录
        } else {
            realFastestTaskInfo = null;
        }
        Log.d(TAG, "findFastestDownURL:" + (realFastestTaskInfo == null ? "empty" : realFastestTaskInfo));
        return realFastestTaskInfo != null ? realFastestTaskInfo.url : null;
    }

    /**
     * Same choice as the first half of findFastestUrl, returning the saved record.
     */
    private ChunkInfo findFastestTaskInfo() {
        ChunkInfo realFastestTaskInfo = null;
        List<ChunkInfo> tasks = DownloadDatabase
                .getInstance(null).queryTasks(request.id);
        if (tasks != null && tasks.size() > 0) {
            for (ChunkInfo info : tasks) {
                if (realFastestTaskInfo == null
                        || info.getSpeed() > realFastestTaskInfo
                        .getSpeed()) {
                    realFastestTaskInfo = info;
                }
            }
            return realFastestTaskInfo;
        }
        return null;
    }

    private DownloadTask findFastestRunningTask() {
        DownloadTask realFastestTask = null;
        for (DownloadTask task : runningTasks) {
            if (realFastestTask == null
                    || task.getSpeed() > realFastestTask.getSpeed())
                realFastestTask = task;
        }
        return realFastestTask;
    }

    /**
     * Fields not set here keep their defaults, such as zero downloaded bytes and retries.
     */
    private static ChunkInfo createTaskInfo(String url, long id,
                                            long start, long end) {
        ChunkInfo info = new ChunkInfo();
        info.downloadId = id; // 下载资源ID。
        info.rangeStart = start;// 下载资源起始点。
        info.rangeEnd = end;// 下载资源结束点。
        info.timestamp = System.currentTimeMillis();// 创建下载资源Info的时间戳。
        info.url = url;// 下载URL
        return info;
    }

    /**
     * The database row id becomes info.id, which later updateTask calls target.
     */
    private static long insertTaskInfo(ChunkInfo info) {
        return DownloadDatabase.getInstance(null).insertTask(info);
    }

    /**
     * True only when every pending chunk has this state; an empty list gives true.
     */
    private boolean hasTasksInState(int state) {
        for (DownloadTask task : pendingTasks) {
            if (task.getState() != state) {
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the running chunk with the largest getRemainingTime() and returns it only when that
     * exceeds 120000 and is not Long.MAX_VALUE: 150000 is returned, 90000 gives null.
     */
    private DownloadTask findSlowestTask() {
        DownloadTask needToCancelTask = null;
        for (DownloadTask task : runningTasks) {
            if (needToCancelTask == null
                    || task.getRemainingTime() > needToCancelTask
                    .getRemainingTime()) {
                needToCancelTask = task;
            }
        }
        if (needToCancelTask != null) {
            if (needToCancelTask.getRemainingTime() > 2 * 60 * 1000
                    && needToCancelTask.getRemainingTime() != Long.MAX_VALUE) {
                Log.d(TAG, "findSlowestSourceTask:"
                        + needToCancelTask.getInfo()
                        .id + ","
                        + needToCancelTask.getInfo().url);

            } else {
                Log.d(TAG, "findSlowestSourceTask,left time is "
                        + needToCancelTask.getRemainingTime()
                        + " ms and it is too short,so pass it!");
                needToCancelTask = null;
            }
        }
        return needToCancelTask;
    }

    // URL的填充处理,此处用于单链接多线程的URL填充（指同文件可以有多个源链接下载）
    private static String[] repeatUrl(String baseUrl, String[] urls) {
        try {
            String[] destUrls = new String[urls.length];
            int i = 0;
            for (String ignored : urls) {
                try {
                    destUrls[i++] = baseUrl;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return destUrls;
        } catch (Exception e) {
            return null;
        }
    }
}
