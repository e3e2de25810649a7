/*
 * Fetches update files over HTTP from the address in the update_url string resource into
 * CangKuGuanLiXiTong12345/ on the SD card directory. downloadTxt fetches versionCode.txt with no
 * follow-up. checkUpdateInfo shows a dialog whose 下载 button fetches the APK and, once it is
 * written, passes it to ApkOper.installApk on the main thread. Both go through download, which
 * starts a new thread on each call. versionCode is static and set by the constructor, so it reads
 * 0 until an UpdateManager has been built.
 */
package com.example.CangKuGuanLiXiTong12345;

import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/************************************************
 * 			Name：UpdateManager
 * 			作用：软件升级：下载最新版本号，提示后下载并安装新版本
 * 			升级地址：字符串资源 update_url
************************************************/
public class UpdateManager {

	// 本程序的版本号，即 AndroidManifest.xml 的 versionCode
	public static int versionCode = 0;

	private static final String Folder = "CangKuGuanLiXiTong12345/";
	private static final String ApkName = "CangKuGuanLiXiTong12345.apk";

	private final Context mContext;
	private final String UpdateUrl;

	public UpdateManager(Context context) {
		mContext = context;
		UpdateUrl = context.getString(R.string.update_url);
		try {
			// On any exception versionCode keeps its previous value, which is 0 on the first
			// construction.
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}
	}

	// 下载最新版本号到 CangKuGuanLiXiTong12345/versionCode.txt
	public void downloadTxt() {
		download("versionCode.txt", null);
	}

	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext)
				.setTitle("软件版本更新")
				.setMessage("有新版本的软件，请下载更新！")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The install only runs after Files.copy has returned, because download
						// posts done only after the copy.
						download(ApkName, new Runnable() {
							@Override
							public void run() {
								ApkOper.installApk(mContext, FileOper.GetSDDirectory() + Folder, ApkName);
							}
						});
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	// 在后台线程把升级地址上的文件下载到SD卡，下载完成后在主线程运行 done
	private void download(final String fileName, final Runnable done) {
		new Thread() {
			@Override
			public void run() {
				File dir = new File(FileOper.GetSDDirectory() + Folder);
				dir.mkdirs();
				// The name is appended to update_url as plain text, so update_url needs a trailing
				// "/" for "versionCode.txt" to become its own path segment.
				try (InputStream in = new URL(UpdateUrl + fileName).openStream()) {
					// REPLACE_EXISTING makes each run overwrite the copy left by an earlier
					// download instead of failing.
					Files.copy(in, new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (Exception e) {
					// Any exception, such as a refused connection or an HTTP error status that
					// openStream reports, ends the thread without running done.
					return;
				}
				if (done != null) {
					// Posting to the main looper makes done run on the UI thread instead of this
					// worker thread.
					new Handler(Looper.getMainLooper()).post(done);
				}
			}
		}.start();
	}
}
