/*
 * File helpers. getResPath picks the app's external files directory, or the internal one when that
 * is unavailable. copyAssetAndWrite copies one asset into a directory unless a copy longer than 10
 * bytes is already there.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 资源目录: 外部存储的应用目录, 外部存储不可用时为内部存储的应用目录
     */
    public static String getResPath(Context context) {
        File dir = context.getExternalFilesDir("");
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * 释放assets资源到指定路径
     * 已有且非空（大于10字节）不覆盖处理
     *
     * @param context  上下文
     * @param fileName assets中的文件名
     * @param cacheDir 缓存目录
     * @return
     */
    public static boolean copyAssetAndWrite(Context context, String fileName, String cacheDir) {
        try {
            File dir = new File(cacheDir);
            //如果存在则删除掉
            dir.delete();
            if (!dir.exists()) {
                //如果文件夹不存在，则创建文件夹
                dir.mkdirs();
            }
            // The target keeps the asset's own name inside cacheDir, so the same asset always maps
            // to the same file.
            File cacheFile = new File(cacheDir, fileName);
            if (!cacheFile.exists()) {
                //不存在则创建，然后开始拷贝文件
                if (!cacheFile.createNewFile()) {
                    return false;
                }
            } else if (cacheFile.length() > 10) {
                return true;
            }
            //拷贝access配置文件到资源目录
            InputStream is = context.getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(cacheFile);
            int byteCount = 0;
            // The asset is copied in chunks of 1024 bytes. A 2500-byte asset takes reads of 1024,
            // 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
