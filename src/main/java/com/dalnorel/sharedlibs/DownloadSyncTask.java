/*
 * Fetches urls[0] on the AsyncTask worker thread into the activity's external cache, then in
 * onPostExecute on the main thread starts an ACTION_VIEW intent typed as an Android package for
 * the saved file. Any failure in the download turns into a null result, and a null result starts
 * nothing.
 */
package com.dalnorel.sharedlibs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads an update into the external cache directory, then opens it with the package installer.
 */
public class DownloadSyncTask extends AsyncTask<String, Void, File> {

	private static final String TAG = "DownloadSyncTask";
	private final Activity mActivity;

	public DownloadSyncTask(Activity activity) {
		mActivity = activity;
	}

	@Override
	protected File doInBackground(String... urls) {
		// Only urls[0] is used, and the file takes its last path segment as its name, so
		// .../game.apk is saved as game.apk in the cache directory.
		File file = new File(mActivity.getExternalCacheDir(), Uri.parse(urls[0]).getLastPathSegment());
		try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return file;
		} catch (Exception e) {
			Log.e(TAG, "download failed: " + urls[0], e);
			// An I/O error from openStream, for example an HTTP 404, or from the copy is logged
			// here and returns null.
			return null;
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			mActivity.startActivity(intent);
		}
	}
}
