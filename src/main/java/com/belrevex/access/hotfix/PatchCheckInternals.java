/*
 * Two static pre-checks for loading a patch. isVmArt combines the java.vm.version prefix with the
 * SDK level. isLegalFile accepts only readable, non-empty regular files whose name ends in a
 * suffix a class loader can load.
 */
package com.belrevex.access.hotfix;

import android.os.Build;

import java.io.File;

/**
 * 补丁加载前的环境与文件校验
 */
public class PatchCheckInternals {

    /**
     * ART的java.vm.version从2开始（Dalvik为1.x），且只在21及以上支持补丁加载
     */
    public static boolean isVmArt() {
        String vmVersion = System.getProperty("java.vm.version");
        return vmVersion != null && vmVersion.startsWith("2") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 可读、非空，且是类加载器能加载的文件类型
     */
    public static boolean isLegalFile(File file) {
        String name = file.getName();
        // Suffix matching is case-sensitive, so fix.DEX is rejected, and a zero-length file fails
        // the length test.
        return file.isFile() && file.canRead() && file.length() > 0
                && (name.endsWith(".dex") || name.endsWith(".jar") || name.endsWith(".apk") || name.endsWith(".zip"));
    }
}
