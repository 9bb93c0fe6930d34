package com.torlanix.base.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new version of the app's APK with the system's download manager into the public
 * download folder; its completed notification opens the installer.
 */
public final class ApkDownloader {

    private final Context context;
    private final String apkUrl;
    private final String apkName;

    public ApkDownloader(Context context, String apkUrl, String apkName) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.apkName = apkName;
    }

    /**
     * The id of the download, or -1 when the download manager is not there.
     */
    public long download() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return -1;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl))
                .setTitle(apkName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        return manager.enqueue(request);
    }
}
