/*
 * Runs the download on a new thread for each start command and stops the service when that thread
 * finishes. download saves the file in the app's external files directory, updating the
 * notification's progress bar only when the whole percent changes. It then cancels the
 * notification and starts the package installer on the file.
 */
package com.quanovik.cczx.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.quanovik.cczx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Downloads the new version at the extra "url" with a progress notification, then asks the
 * system to install it.
 */
public class UpdateService extends Service {
	private static final int NOTIFICATION_ID = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		new Thread() {
			@Override
			public void run() {
				download(url);
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}

	private void download(String url) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.update);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher).setContent(views).setOngoing(true).build();
		// Same name every time, so a new download replaces the last one.
		File file = new File(getExternalFilesDir(null), "cczx.apk");
		try {
			URLConnection connection = new URL(url).openConnection();
			// -1 when the server sends no length, and then no progress is shown.
			int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int count, done = 0, percent = -1;
			while ((count = in.read(buf)) > 0) {
				out.write(buf, 0, count);
				done += count;
				// done * 100L keeps the product in a long, so downloads past about 21 MB don't
				// overflow; for example 409600 of 2000000 bytes gives 20. percent starts at -1, so
				// the first chunk always posts.
				if (total > 0 && (int) (done * 100L / total) != percent) {
					percent = (int) (done * 100L / total);
					views.setProgressBar(R.update_id.pbDownload, 100, percent, false);
					views.setTextViewText(R.update_id.tvProcess, percent + "%");
					nm.notify(NOTIFICATION_ID, notification);
				}
			}
			out.close();
			in.close();
		} catch (IOException e) {
			Log.e("UpdateService", url, e);
			// The notification stays up with the failure text, and the installer is not started.
			views.setTextViewText(R.update_id.tvProcess, "下载失败");
			nm.notify(NOTIFICATION_ID, notification);
			return;
		}
		nm.cancel(NOTIFICATION_ID);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}
