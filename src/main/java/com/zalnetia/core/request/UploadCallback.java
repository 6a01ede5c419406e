/*
 * Receives an UploadTask's outcome: the files sent and, on success, the server paths for them.
 */
package com.zalnetia.core.request;

import java.io.File;
import java.util.List;

/**
 * @ClassName: UploadCallback
 */

public interface UploadCallback {
    void onUploadFailed(List<File> files);

    /**
     * @param paths 上传成功的服务器端图片真实路径
     */
    public void onUploadSuccessWithPaths(List<File> files, List<String> paths);
}
