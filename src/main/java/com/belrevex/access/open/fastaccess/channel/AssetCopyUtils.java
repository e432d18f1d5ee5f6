/*
 * Reads proxy.json from a given resource directory into a UTF-8 string and returns the text as is,
 * without parsing it.
 */
package com.belrevex.access.open.fastaccess.channel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取测试人员放在资源目录下的代理配置
 */
public class AssetCopyUtils {
    /** 代理配置文件名, 内容如 {"host":"...","port":"...","pwd":"..."} */
    private static final String PROXY_FILE = "proxy.json";

    /**
     * @param resPath 资源目录
     * @return 代理配置 JSON, 文件不存在或不可读时为 null
     */
    public static String getProxyInfo(String resPath) {
        File file = new File(resPath, PROXY_FILE);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream is = new FileInputStream(file)) {
            // Bytes are collected in 1024-byte chunks and decoded only at the end, so a multi-byte
            // character split across two reads still decodes correctly.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = is.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
