/*
 * Collects POST parameters and optional upload files. Text pairs go into the inherited map, while
 * addFile records the file in a FormFile and sets hasFile.
 */
package com.galvaro.http;

import java.io.File;

/**
 * POST请求参数; with a file added, HttpUtil sends a multipart upload.
 */
public class PostParams extends BaseParams {

    /**
     * Once set to true it stays true, because nothing here resets it.
     */
    public boolean hasFile = false;

    private FormFile formFile = new FormFile();

    public void addParams(String key, String value) {
        put(key, value);
    }

    /**
     * 添加上传文件
     */
    public void addFile(String name, File file) {
        hasFile = true;
        formFile.addFormFile(name, file);
    }

    public FormFile getFormFile() {
        return formFile;
    }

    /**
     * 参数文本, for logging
     */
    public String getString() {
        StringBuilder sb = new StringBuilder(toString());
        if (hasFile) {
            sb.append(" file:").append(formFile.files.toString());
        }
        return sb.toString();
    }
}
