/*
 * Checks the server for a newer version, prompts the user, downloads the APK and hands it to the
 * system installer. checkUpdate stores the context and calls requestVersion, whose reply reaches a
 * main-thread Handler as 0 (newer), 1 (current) or 2 (failed). Case 0 opens UpdateDialog; its OK
 * button opens a progress dialog and runs downloadTask on a new thread. That thread writes a temp
 * file and reports through the class handler, and the cancelled flag stops its loop. The shared
 * instance keeps the context, dialogs and updateInfo between calls.
 */
package com.zalnetia.linju.util.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetia.core.base.app.AppConfig;
import com.zalnetia.core.base.app.AppContext;
import com.zalnetia.core.request.ApiResponse;
import com.zalnetia.core.request.ErrorType;
import com.zalnetia.core.request.ResponseCallback;
import com.zalnetia.core.util.FileUtil;
import com.zalnetia.linju.R;
import com.zalnetia.linju.net.NetClient;
import com.zalnetia.linju.net.RequestCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class UpdateManager {
    private static UpdateManager instance;

    private ProgressBar progressBar;

    private TextView sizeText;
    private TextView percentText;

    private Dialog progressDialog;

    private Dialog alertDialog;

    private Context context;

    private UpdateInfo updateInfo;

    /**
     * Set by downloadTask only when external storage is mounted. Until then apkPath stays empty
     * and the task sends failure message 0.
     */
    private String downloadDir = "";

    private String apkPath = "";
    private String tmpPath = "";

    /**
     * Sizes are formatted as megabytes with two decimals. The download thread writes them and the
     * handler reads them for the size label.
     */
    private String downloadedSize;

    private String totalSize;

    /**
     * Whole percent of bytes read over the reported content length, shown by message 1.
     */
    private int progress;

    /**
     * Set when the progress dialog is cancelled and checked by the download loop after each chunk.
     * Every getInstance call clears it, so a new check can download again.
     */
    private boolean cancelled;

    private Thread downloadThread;

    private ProgressDialog loadingDialog;

    private UpdateDialog updateDialog;

    /**
     * Creates the instance on first use and returns the same one afterwards. Each call also clears
     * cancelled.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        instance.cancelled = false;

        return instance;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, so the
     * first getInstance call must run on a thread with a looper, normally the main thread.
     * Messages: 0 shows the storage failure toast, 1 refreshes the progress views, and 2 closes
     * the progress dialog and installs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progressDialog.dismiss();
                    Toast.makeText(AppContext.context,
                            "无法下载安装文件，请检查是否有SD卡", Toast.LENGTH_LONG)
                            .show();
                    break;

                case 1:
                    progressBar.setProgress(progress);
                    sizeText.setText(downloadedSize + "/"
                            + totalSize);
                    percentText.setText(progress + "%");
                    break;

                case 2:
                    progressDialog.dismiss();
                    installApk();
                    break;
            }
        }
    };
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            // Kept out here so that they are closed after a failure too.
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                // Both names carry the server's version code. An APK already fully downloaded for
                // that version is therefore found again and installed without another download.
                String downloadedName = "weile_" + updateInfo.getVersionCode() + ".apk";
                String tmpName = "weile_" + updateInfo.getVersionCode() + ".tmp";
                String sdcardState = Environment.getExternalStorageState();
                if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                    downloadDir = FileUtil.getDirPath("Update") + "/";
                    File dir = new File(downloadDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    apkPath = downloadDir + downloadedName;
                    tmpPath = downloadDir + tmpName;
                }
                if (apkPath != null && apkPath != "") {
                    File file = new File(apkPath);
                    if (!file.exists()) {
                        File tmpFile = new File(tmpPath);
                        // Opening the temp file this way truncates any partial file left by a
                        // cancelled or failed run, so every download starts from byte zero.
                        fos = new FileOutputStream(
                                tmpFile);
                        URL url = new URL(updateInfo.getDownloadUrl());
                        conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        int length = conn.getContentLength();
                        is = conn.getInputStream();
                        DecimalFormat decimalFormat = new DecimalFormat(
                                "0.00");
                        // Example: a content length of 5,242,880 bytes is 5 MB, shown as 5.00MB.
                        totalSize = decimalFormat
                                .format(length / 1024f / 1024f)
                                + "MB";
                        byte[] buffer = new byte[1024];
                        int len;
                        int total = 0;
                        // read returns -1 at end of stream. That last pass still posts a progress
                        // update, then renames the temp file to the APK name. It posts message 2
                        // to install only if the rename succeeds.
                        do {
                            len = is.read(buffer);
                            total += len;
                            downloadedSize = decimalFormat
                                    .format(total / 1024f / 1024f)
                                    + "MB";
                            // Example: 2,621,440 of 5,242,880 bytes gives 50. The float cast keeps
                            // the division from truncating to 0.
                            progress = (int) (total / (float) length * 100);
                            handler.sendEmptyMessage(1);
                            if (len <= 0) {
                                if (tmpFile.renameTo(file)) {
                                    handler.sendEmptyMessage(2);
                                }
                                break;
                            }
                            fos.write(buffer, 0, len);
                        } while (!cancelled);
                    } else {
                        // The APK for this version already exists, so installation starts straight
                        // from this worker thread without messaging the handler.
                        progressDialog.dismiss();
                        installApk();
                    }
                } else {
                    handler.sendEmptyMessage(0);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Any previous result dialog is dismissed first, so only one is on screen. Result 0 means up
     * to date and 1 means the check failed; any other value gives a dialog with no message.
     */
    private void showResultDialog(int result) {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("系统提示");
        if (result == 0)
            builder.setMessage("您当前已经是最新版本");
        else if (result == 1)
            builder.setMessage("无法获取版本更新信息");

        builder.setPositiveButton("确定", null);

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 请求服务更新版本
     */
    private void requestVersion(final Handler handler) {
        try {
            final Map<String, String> param = new HashMap<String, String>();
            param.put("temernalType", "1");
            NetClient.sendRequestWithFlag(RequestCode.requestVersionUpdate,
                    param, new ApiResponse() {
                        @Override
                        public Class getTargetDataClass() {
                            return UpdateInfo.class;
                        }
                    }, false, new ResponseCallback() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            try {
                                updateInfo = (UpdateInfo) response.getTarget();
                                if (updateInfo != null) {
                                    // A version is newer only when the server code, parsed as an
                                    // integer, exceeds AppConfig.versionCode. Example: local 12
                                    // and server "13" send 0; server "12" sends 1. A non-numeric
                                    // code throws and is reported as 2.
                                    if (updateInfo.getVersionCode() != null
                                            && AppConfig.versionCode < Integer
                                            .valueOf(updateInfo.getVersionCode())) {
                                        // Underscores in the notes become blank lines, e.g. "Fix
                                        // A_Fix B" becomes "Fix A", an empty line, then "Fix B".
                                        updateInfo.setUpdateContent(updateInfo.getUpdateContent().replaceAll("_", "\n\n"));
                                        handler.sendEmptyMessage(0);
                                    } else
                                        handler.sendEmptyMessage(1);
                                } else
                                    handler.sendEmptyMessage(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(2);
                            }
                        }

                        @Override
                        public void onError(ErrorType error, String errorMsg) {
                            handler.sendEmptyMessage(2);
                        }
                    });
        } catch (Exception e) {
            // Exceptions while sending the request are only printed, so the handler receives no
            // message for this check.
            e.printStackTrace();
        }
    }

    private void showUpdateDialog(String text, String force) {
        View.OnClickListener cancelListener = null;
        // A force value of "1" makes cancel end the process with System.exit(0). Any other value,
        // including null, only dismisses the dialog.
        if ("1".equals(force)) {
            cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.exit(0);
                }
            };
        } else {
            cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            };
        }
        // OK opens the progress dialog and starts the download, then dismisses the prompt.
        updateDialog = new UpdateDialog(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDownloadDialog();
                updateDialog.dismiss();
            }
        }, cancelListener);
        if ("1".equals(force)) {
            updateDialog.setForceUpdate(true);
        }
        // The back key cannot close the prompt, so the user has to pick one of its two buttons.
        updateDialog.setCancelable(false);
        updateDialog.setContent(text);
        updateDialog.setTitle("更新 ");
        updateDialog.show();
    }

    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在下载新版本");

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_update, null);
        // These views are assigned before startDownload because message 1 from the download thread
        // writes to them.
        progressBar = (ProgressBar) view.findViewById(R.id.proBar_Update);
        sizeText = (TextView) view.findViewById(R.id.tv_M);
        percentText = (TextView) view.findViewById(R.id.tv_Percent);
        builder.setView(view);
        // Cancelling with the back key sets cancelled; the download thread stops once its current
        // read returns.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                cancelled = true;
            }
        });
        progressDialog = builder.create();
        // Touches outside cannot cancel it, so only the back key or a finished or failed download
        // closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        startDownload();
    }

    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private void installApk() {
        File apkfile = new File(apkPath);
        // Installs only when the APK exists, by handing a file URI with the APK MIME type to an
        // ACTION_VIEW activity. It uses the stored context, so checkUpdate must have set it and
        // release must not have cleared it.
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    /**
     * showLoading controls the loading dialog and whether the up-to-date and failure dialogs
     * appear. An available update is offered either way.
     */
    public void checkUpdate(Context context, final boolean showLoading) {
        this.context = context;
        if (showLoading) {
            // A loading dialog the user cancelled is replaced, not kept.
            if (loadingDialog == null || !loadingDialog.isShowing()) {
                // Indeterminate and cancelable, so the user can dismiss it while the request is
                // still running.
                loadingDialog = ProgressDialog.show(context, null,
                        "正在检测,请稍后...", true, true);
            } else if (loadingDialog.isShowing()
                    || (alertDialog != null && alertDialog.isShowing())) {
                // A check whose loading dialog is still on screen is already running, so this call
                // returns without sending another request.
                return;
            }
        }

        requestVersion(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The reply is used only when no loading dialog exists or it is still showing. A
                // loading dialog that was cancelled is no longer showing, so its reply goes to the
                // else branch.
                if (loadingDialog == null || loadingDialog.isShowing()) {
                    if (showLoading && loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    switch (msg.what) {
                        case 0:
                            // updateInfo was stored in onSuccess before message 0 was sent, so it
                            // holds this reply's data.
                            showUpdateDialog(updateInfo.getUpdateContent(),
                                    updateInfo.getForceUpdate());
                            break;

                        case 1:
                            if (showLoading)
                                showResultDialog(0);
                            break;

                        case 2:
                            if (showLoading)
                                showResultDialog(1);
                            break;
                    }
                } else {
                    // The user cancelled the loading dialog: the answer is dropped, and so is it.
                    loadingDialog = null;
                }
            }
        });

    }

    public void release() {
        // Clears the stored context. checkUpdate must run again before any dialog or install can
        // use a context.
        this.context = null;
    }

}
