/*
 * Activity that shows the plugin list, wires the init and clear buttons, and refreshes the list
 * from the server whenever an options-menu item is selected. onCreate reports a fixed player id,
 * builds a PluginAdapter over the ListView and attaches InitClickListener and ActionClickListener.
 * onOptionsItemSelected hands a PluginListLoader to BackgroundExecutor, which later fills the
 * adapter on the UI thread. showMe clears old downloads before starting a new download and loading
 * a stored plugin record.
 */
package com.zennenex.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.zalderix.ipgclub.R;
import com.zennenex.plugin.database.DatabaseManager;
import com.zennenex.plugin.model.AppInfo2;
import com.zennenex.plugin.util.BackgroundExecutor;
import com.zennenex.plugin.util.CacheDirs;
import com.zennenex.plugin.util.PluginInstaller;

import java.io.File;
import java.io.IOException;

public class LineFollower extends Activity {

	ListView listView;

	PluginAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The report is only queued on BackgroundExecutor here, so it does not block onCreate.
		PluginHelper.sendPlayerId(getApplicationContext(), "123456");
		setContentView(R.layout.zennenex_main);

		listView = (ListView) findViewById(R.id.zennenex_list);
		adapter = new PluginAdapter(this);

		listView.setAdapter(adapter);

		Button initButton = (Button) findViewById(R.id.zennenex_init);
		initButton.setOnClickListener(new InitClickListener(this));

		Button clearButton = (Button) findViewById(R.id.zennenex_clear);
		clearButton.setOnClickListener(new ActionClickListener(this));

	}

	/**
	 * Deletes the stale download file for url, the whole repo directory and the cached entry for
	 * appId, then starts the download and loads the stored plugin record. If the download call
	 * throws IOException, no plugin is loaded.
	 */
	void showMe(String url, String appId, String uid, int playerLv,
			int serverId, String pkg, int ver) throws IOException {
		// 删除旧的
		File file = new File(CacheDirs.getDownloadDir() + url);
		if (file.exists()) {
			file.delete();
		}
		// File.delete only removes a file or an empty directory, so the repo directory is
		// removed recursively.
		File file2 = new File(CacheDirs.getRepoDir(getApplicationContext()));
		if (file2.exists()) {
			deleteFile(file2);
		}
		// 删除缓存文件
		File file3 = new File(CacheDirs.getDownloadDir() + appId);
		// No exists check is needed here because deleteFile checks the path itself and only prints
		// a message when it is missing.
		deleteFile(file3);

		PluginHelper.startDownload(getApplicationContext(), url, uid, playerLv,
				serverId, pkg, ver);

		// The record for appId must already exist; its priority, path, name and id are replaced
		// before it is loaded.
		AppInfo2 plugin = DatabaseManager.getInstance(getApplicationContext())
				.getPluginDao().findById(appId);
		plugin.setPriority(1);
		plugin.setPath("http://www.99danji.com/uploadfile/2015/0730/20150730032734432.png");
		plugin.setName("FlappyBird");
		plugin.setAppId(1);
		PluginInstaller.loadPlugin(getApplicationContext(), plugin);
	}

	/**
	 * Depth-first delete: each child of a directory is removed by recursion before the directory
	 * itself, since File.delete fails on a non-empty directory.
	 */
	private void deleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				// 通过删除文件的路径来达到删除文件的目的
				file.delete();
			} else if (file.isDirectory()) // 如果它是一个目录
			{
				// 声明目录下所有的文件 files[];
				File files[] = file.listFiles();
				// 遍历目录下所有的文件
				for (int i = 0; i < files.length; i++) {
					// 把每个文件用这个方法进行迭代
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			System.out.println("所删除的文件不存在！" + '\n');
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zennenex_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu selection starts a fresh load, and the result reaches the adapter through
		// ListUpdater; super's result is returned, so the selection is not consumed here.
		BackgroundExecutor.getInstance().execute(new PluginListLoader(this));
		return super.onOptionsItemSelected(item);
	}

}
