package com.galvaro.http;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片封装
 */
public class FormFile {

    /**
     * 存储提交方式为inputStream的表单数据
     */
    public Map<String, File> inputStreamValueList = new HashMap<String, File>();

    public void addFormFile(String inputStreamKey, File inputStreamValue) {
        this.inputStreamValueList.put(inputStreamKey, inputStreamValue);
    }
}
