/*
 * Collects upload files by form field name; adding an existing name replaces its earlier file.
 */
package com.galvaro.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片封装
 */
public class FormFile {

    /**
     * 存储要上传的文件
     */
    public Map<String, File> files = new HashMap<String, File>();

    public void addFormFile(String name, File file) {
        this.files.put(name, file);
    }
}
