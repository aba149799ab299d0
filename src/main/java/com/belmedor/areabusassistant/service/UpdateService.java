/*
 * Downloads an APK named by the Key_App_Name and Key_Down_Url extras on a background thread and
 * saves it as that name plus .apk in the app's external files directory. It then notifies and
 * opens the package installer; any exception gives a failure notification instead.
 */
package com.belmedor.areabusassistant.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.belmedor.areabusassistant.util.NotificationUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 下载新版本安装包，完成后通知并打开安装界面
 */
public class UpdateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String appName = intent.getStringExtra("Key_App_Name");
		final String downUrl = intent.getStringExtra("Key_Down_Url");
		new Thread() {
			@Override
			public void run() {
				File file = new File(getExternalFilesDir(null), appName + ".apk");
				try {
					InputStream in = new URL(downUrl).openStream();
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					in.close();
					NotificationUtil.addNotificaction(UpdateService.this, appName, "下载完成");
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					// Needed because the activity is started from a service context, which has no
					// task of its own.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} catch (Exception e) {
					e.printStackTrace();
					NotificationUtil.addNotificaction(UpdateService.this, appName, "下载失败");
				}
				// Runs after success or failure; passing startId stops the service only if no
				// later start request has arrived.
				stopSelf(startId);
			}
		}.start();
		// If the process is killed mid-download, the service is not restarted.
		return START_NOT_STICKY;
	}
}
