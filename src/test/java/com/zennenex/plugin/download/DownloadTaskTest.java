package com.zennenex.plugin.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zennenex.plugin.PluginHelper;
import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.model.AppInfo;
import com.zennenex.plugin.util.CacheDirs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import stubserver.PluginService;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void aPluginApkArrivesInChunksInTheRepoWithItsRowAndVersion() throws Exception {
        byte[] apk = new byte[20000];
        new Random(7).nextBytes(apk);
        String url = PluginService.putFile("chess-7.apk", apk);
        PluginService.publish(10400, "0", "{\"appId\":77,\"url\":\"com.example.chess7\",\"iconUrl\":\"" + url + "\"}");

        PluginHelper.startDownload(app, url, "u1", 3, 2, "com.example.chess7", 7);
        AppInfo installed = null;
        for (int i = 0; i < 200 && installed == null; i++) {
            Thread.sleep(50);
            installed = DatabaseManager.getInstance(app).getAppDao().findByPackageName("com.example.chess7");
        }

        assertEquals("77", installed.getAppId());
        assertEquals(7, PluginHelper.getSavedVersion(app, "com.example.chess7"));
        File apkFile = new File(CacheDirs.getRepoDir(app) + "chess-7.apk");
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        DownloadInfo row = DownloadDatabase.queryDownloadByUrl(url);
        assertEquals(4, row.status);
        assertEquals(apkFile.getPath(), row.path);
        assertEquals(20000, row.fileSize);
        assertEquals("uid=u1&level=3&server=2&version=7", row.extras);
        List<ChunkInfo> chunks = DownloadDatabase.getInstance(app).queryTasks(row.id);
        assertEquals(DownloadConfig.urls.length, chunks.size());
        for (ChunkInfo chunk : chunks) {
            assertEquals(4, chunk.state);
        }
    }

    @Test
    public void aMissingFileFailsAfterFiveRetriesAndInstallsNothing() throws Exception {
        String url = PluginService.putFile("gone.apk", new byte[0]).replace("gone.apk", "missing.apk");
        PluginHelper.startDownload(app, url, "u1", 3, 2, "com.example.gone", 1);
        DownloadInfo row = null;
        List<ChunkInfo> chunks = null;
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            row = DownloadDatabase.queryDownloadByUrl(url);
            chunks = row == null ? null : DownloadDatabase.getInstance(app).queryTasks(row.id);
            if (chunks != null && chunks.size() == 1 && chunks.get(0).retryTimes == 5 && row.status == 5) break;
        }
        assertEquals(5, row.status);
        assertEquals(5, chunks.get(0).state);
        assertFalse(new File(CacheDirs.getRepoDir(app) + "missing.apk").exists());
        assertNull(DatabaseManager.getInstance(app).getAppDao().findByPackageName("com.example.gone"));
        assertTrue(row.path.endsWith(".tmp"));
    }
}
