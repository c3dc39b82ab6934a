/*
 * Downloads an APK over HTTP to a download folder on external storage and then opens the system
 * installer for it. downloadNewApk first makes sure the storage permissions are granted and then
 * calls goDown. goDown runs the blocking fetch and the file copy on an RxJava computation thread,
 * reports progress to the caller from that thread, and receives the finished File on the main
 * thread. cancel() sets a shared volatile flag that stops the copy loop and blocks the install.
 */
package com.selsatia.Utils;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.selsatia.Api.AppNetWork;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadAPK {
    /**
     * Written by cancel() on the caller's thread and read by the copy loop on a worker thread,
     * hence volatile; nothing in the class sets it back to false.
     */
    private volatile boolean cancelUpdate = false;

    /**
     * On API 23 and above, a missing read or write storage permission triggers a request for the
     * storage group, and the download starts only in onGranted; a denial does nothing. The
     * IOException, which can only come from isExistDir, is printed and dropped, and the listener
     * is not told.
     */
    public void downloadNewApk(final String downloadUrl,OnDownloadListener downloadListener) {
        if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)||!PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)){
                PermissionUtils.permission("android.permission-group.STORAGE").callback(
                        new PermissionUtils.SimpleCallback()
                        {
                            @Override
                            public void onGranted()
                            {
                                try {
                                    goDown(downloadUrl,downloadListener);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onDenied()
                            {
                            }
                        }).request();

            }else {
                try {
                    goDown(downloadUrl,downloadListener);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                goDown(downloadUrl,downloadListener);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }




    }

    public void cancel() {
        this.cancelUpdate = true;
    }

    public void goDown(String path, OnDownloadListener downloadListener) throws IOException {
        String url = String.format(path, "成语赚钱大师.apk");
        final String existPath = isExistDir();
        Observable.just(url)
                .map(new Function<String, ResponseBody>() {
                    @Override
                    public ResponseBody apply(String down_url) throws Throwable {
                        // execute() blocks, which is allowed because subscribeOn moves this work
                        // off the main thread; a failed HTTP response has a null body, and RxJava
                        // turns a null from map into an error that reaches onError, so no file is
                        // written.
                        Call<ResponseBody> call = AppNetWork.INSTANCE.getCommonApi().downloadApp(down_url);
                        Response<ResponseBody> response =  call.execute();
                        return response.body();
                    }
                })
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) {
                        InputStream is = null;
                        byte[] buf = new byte[4096];
                        int len = 0;
                        FileOutputStream fos = null;
                        File file = new File(existPath, "成语赚钱大师.apk");
                        try {
                            long total = responseBody.contentLength();
                            long current = 0;
                            is = responseBody.byteStream();
                            fos = new FileOutputStream(file);
                            BigDecimal totalDec = new BigDecimal(total);
                            BigDecimal bigDecimal = new BigDecimal(1024);
                            // divide with rounding mode 4 (half up) keeps the dividend's scale of
                            // 0, so the result is the length in whole 1024-byte units; 5,000,000
                            // bytes give 4882.81, which rounds to 4883. An unknown length of -1
                            // rounds to 0.
                            int total_m = totalDec.divide(bigDecimal, 4).setScale(0).intValue();
                            // The flag is checked before every read, so cancelling leaves a
                            // partial file that is still returned; onNext then skips the install
                            // because the flag is set.
                            while (!cancelUpdate) {
                                len = is.read(buf);
                                if (len == -1) {
                                    fos.close();
                                    break;
                                }
                                fos.write(buf, 0, len);
                                current += len;
                                // Percentage done, truncated: 2,500,000 of 5,000,000 bytes gives
                                // 50. An unknown length reports 0 throughout.
                                int progress = total > 0 ? (int) (current * 100.0 / total) : 0;
                                BigDecimal currentDec = new BigDecimal(current);

                                int now_m = currentDec.divide(bigDecimal, 4).setScale(0).intValue();
                                // Called on the computation thread after every chunk of up to 4096
                                // bytes, because observeOn only affects the observer; a listener
                                // that touches views must post to the main thread itself.
                                downloadListener.onCall(total_m,progress,now_m);
                            }
                            fos.flush();
                        } catch (Exception e) {
                            e.printStackTrace();

                            // This name is never created on disk, so the exists() check in onNext
                            // stops a failed download from being installed.
                            return new File(existPath, "成语赚钱大师（终止）.apk");

                        } finally {
                            // On a normal finish fos is already closed; a second close of a
                            // FileOutputStream has no effect.
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return file;
                    }
                })
                .subscribeOn(Schedulers.computation())// 被观察者在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())// 观察者主线程更新界面
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File s) {
                        Log.i("TAG", "onNext: " + s.getName());
                        // A failed download gives the name of a file that was never written.
                        if (!DownloadAPK.this.cancelUpdate && s.exists())
                            AppUtils.installApp(s, AppUtils.getAppPackageName() + ".fileProvider");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError:", e);
                    }

                    @Override
                    public void onComplete() {
                        Log.i("TAG", "onComplete");
                    }
                });


    }

    /**
     * Returns the absolute path of the "download" folder under the external storage root, or null
     * when storage is not mounted. mkdirs returns false when the folder already exists, and
     * createNewFile then leaves the existing path as it is.
     */
    private String isExistDir() throws IOException {
        File downloadFile;
        // 下载位置
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File SDCardRoot = Environment.getExternalStorageDirectory();
            downloadFile = new File(SDCardRoot, "download");
            if (!downloadFile.mkdirs()) {
                downloadFile.createNewFile();
            }

            String name = downloadFile.getAbsolutePath();
            Log.d("TAG",  name);
            return name;
        } else {
            return null;
        }

    }

    /**
     * totalSize and current are in 1024-byte units rounded half up, and progress runs from 0 to
     * 100.
     */
    public interface OnDownloadListener {
        void onCall(int totalSize, int progress,int current);
    }


}
