package com.zalnetia.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Uploads: uploadNoLoginPhoto stores the files (any session, guest too) and answers their URLs
 * under /WeiLe/upload/, where BackendServer serves them back.
 */
public class UploadActs implements ActGroup {

    private final State state;
    private final int maxFiles;
    private final int maxFileBytes;

    public UploadActs(State state) {
        this.state = state;
        Map<String, Double> limits = state.seed("upload", Map.class);
        maxFiles = limits.get("maxFiles").intValue();
        maxFileBytes = limits.get("maxFileBytes").intValue();
    }

    @Override
    public void register(Acts acts) {
        acts.register("uploadNoLoginPhoto", new Act() {
            @Override
            public Object handle(Call call) throws ActError {
                if (call.files.isEmpty())
                    throw new ActError("请选择要上传的图片");
                if (call.files.size() > maxFiles)
                    throw new ActError("最多上传" + maxFiles + "张图片");
                List<String> urls = new ArrayList<String>();
                for (Call.Upload file : call.files) {
                    if (file.bytes.length > maxFileBytes)
                        throw new ActError("图片太大：" + file.fileName);
                }
                for (Call.Upload file : call.files) {
                    String ext = file.fileName.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1");
                    String name = (state.uploads.size() + 1) + "-" + state.randomText(8) + ext.toLowerCase();
                    state.uploads.put(name, file.bytes);
                    urls.add(state.baseUrl + "/WeiLe/upload/" + name);
                }
                return Collections.singletonMap("filePath", urls);
            }
        });
    }
}
