/*
 * Downloads sticker image files one at a time with the same queue scheme as the layout downloader.
 * Each start intent appends a Sticker under def, a main-thread runnable drops the finished head
 * and starts the next, and losing connectivity drops the head. Each sticker needs one file, saved
 * locally and recorded through SaveSerializableFile.addSticker. Every updateProgress call goes out
 * through LocalBroadcastManager under PROGRESS_BROADCAST_ACTION: 0 for skipped or failed items,
 * 100 for saved ones.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ElbeRel.SelfieExpertPhotoPerfect.model.SaveSerializableFile;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.AppUtilityMethods;
import com.ElbeRel.SelfieExpertPhotoPerfect.utility.ImageUtility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadStickerService  extends Service {
    private ImageUtility imageUtility;
    private SaveSerializableFile saveSerializableFile;

    public static final String PROGRESS_BROADCAST_ACTION = "PROGRESS_BROADCAST_ACTION";
    public static final int NOTIFICATION_ID = 999;

    /**
     * A static queue separate from the one in DownloadService; index 0 is the sticker in progress.
     */
    public static ArrayList<Sticker> queue = new ArrayList<Sticker>();
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Main-thread handler, so queue changes from runnable, onStartCommand and the receiver all
        // happen on one thread.
        handler = new Handler();

        imageUtility = ImageUtility.getInstance();
        saveSerializableFile = SaveSerializableFile.getInstance();

        registerReceiver(internetCheckReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(internetCheckReceiver);
        handler.removeCallbacks(runnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            // The intent must carry a Sticker under def; missing extras throw here.
            Sticker sticker = (Sticker) extras.getSerializable("def");
            queue.add(sticker);
            if (queue.size() == 1) {
                // Only the first queued sticker starts processing; later ones wait for runnable.
                startNextDownload();
            }
        }

        // Asks the system to redeliver the intent if the process dies before the service stops.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Drops the finished head of the queue and continues with the next entry
    private Runnable runnable = new Runnable() {
        public void run() {
            if (queue.size() > 0)
                queue.remove(0);
            startNextDownload();
        }
    };

    private BroadcastReceiver internetCheckReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if(AppUtilityMethods.getInstance().isNetworkOnline(context) == false){
                System.out.println("Disconnected");
                if(queue!= null && queue.size()>0){
                    Sticker current = queue.get(0);
                    current.isDownloading = false;
                    // Unlike the layout service, this progress of 0 is broadcast, so listeners
                    // learn the head was given up before runnable removes it 100 ms later.
                    updateProgress(0, current);

                    if(handler!= null){
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 100);
                    }
                }
            }
            else{
                System.out.println("Connected");
            }
        }
    };

    private void startNextDownload() {
        if (queue.size() == 0) {
            finishService();
        } else {
            Sticker sticker = queue.get(0);

            boolean isConnected = AppUtilityMethods.getInstance().isNetworkOnline(this);
            if(isConnected){
                // Already-saved stickers are looked up by id and skipped with a progress 0
                // broadcast, as are all stickers while offline.
                if(saveSerializableFile.isDownloadedSticker(this, sticker.id) == false){
                    updateProgress(0, sticker);
                    downloadFile();
                }
                else{
                    sticker.isDownloading = false;
                    updateProgress(0, sticker);
                    // Posting instead of calling runnable directly lets this call return before
                    // the head is removed.
                    handler.post(runnable);
                }
            }else{
                sticker.isDownloading = false;
                updateProgress(0, sticker);
                handler.post(runnable);
            }
        }
    }

    private void downloadFile() {
        new DownloadStickerService.DownloadFileFromURL(queue.get(0)).execute();
    }

    private void finishService() {
        queue.clear();
        stopSelf();
    }

    private BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inDither = true;
        options.inDensity = 0;
        return options;
    }

    /**
     * Holds the sticker captured at construction; doInBackground only reads and updates that
     * object and never touches the queue.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        private String progressTotal = "";
        private Sticker sticker;

        public DownloadFileFromURL(Sticker sticker) {
            this.sticker = sticker;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            String stickerFile = null;

            boolean error = false;
            // A sticker with no path downloads nothing, is not treated as an error, and is saved
            // with a null path.
            if (sticker.path != null) {
                stickerFile = download(sticker.path);
                if (stickerFile == null) {
                    error = true;
                }
            }

            if (error == false) {
                sticker.path = stickerFile;
                sticker.isDownloading = false;

                saveSerializableFile.addSticker(DownloadStickerService.this, sticker);
            }
            sticker.isDownloading = false;
            // Failure reports 0 and success reports 100, so receivers can tell them apart.
            if (error) {
                updateProgress(0, sticker);
            } else {
                updateProgress(100, sticker);
            }

            return null;
        }

        protected void onProgressUpdate(String... progress) {

            // Logs only when the percentage text changes.
            if (progressTotal.equals(progress[0])) {

            } else {
                progressTotal = progress[0];
                Log.e("Progress: ", progressTotal);

            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            Log.e("Progress: ", "async complete");
            // A lost connection may already have moved the queue past this item.
            if (queue.size() > 0 && queue.get(0) == sticker) {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 100);
            }
        }

        private String download(String urlString) {
            // The file keeps the URL's last segment as its name, in the same directory the layout
            // downloader uses, so equal names overwrite each other.
            String fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
            fileName = getOutputMediaFileForDownload(fileName);
            try {
                // The URL is used as given; nothing is percent-encoded here.
                URL url = new URL(urlString);
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();

                // The bytes come from a second request opened by openStream; the length from the
                // first connection only drives progress, and -1 skips it.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(fileName);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Long arithmetic: 300 of 1200 bytes gives 25.
                    if (fileLength > 0)
                        publishProgress("" + (int) ((total * 100) / fileLength));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // A failed transfer deletes the partial file and returns null, which
                // doInBackground treats as an error.
                imageUtility.deleteFile(fileName);
                return null;
            }

            return fileName;
        }
    }

    private String getOutputMediaFileForDownload(final String fileName) {
        String mediaFile = null;

        // Created on demand under internal storage; null comes back when the directory cannot be
        // made.
        File mediaStorageDir = new File(getFilesDir(), "Selfie Enhance" + File.separator + "Images");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        File mediaFileObj = new File(mediaStorageDir.getPath() + File.separator + fileName);
        mediaFile = mediaFileObj.getPath();

        return mediaFile;
    }

    private void updateProgress(int progress, final Sticker sticker) {
        // Sets the sticker's progress and broadcasts it on every call. LocalBroadcastManager
        // delivers only to receivers registered with it in this process, and it may be called from
        // the background task.
        sticker.progress = progress;
        Intent localIntent = new Intent(PROGRESS_BROADCAST_ACTION);
        localIntent.putExtra("def", sticker);

        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        System.out.println("downloaded: "+ progress);
    }
}
