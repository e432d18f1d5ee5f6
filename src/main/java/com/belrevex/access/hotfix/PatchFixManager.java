/*
 * Hot-patches the running app by building a DexClassLoader over the patch files and splicing its
 * dexElements array in front of the app class loader's own. Both arrays are reached through
 * reflection on BaseDexClassLoader.pathList and its dexElements field, so the call depends on
 * those platform internals. Any lookup or access failure propagates to the caller as an exception.
 */
package com.belrevex.access.hotfix;

import android.content.Context;

import com.belrevex.access.open.fastaccess.utils.Logger;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * 把补丁的dexElements插到应用类加载器的前面，使补丁中的类优先加载
 */
public class PatchFixManager {

    public static void startLoadDex(Context context, List<File> dexList, File dexFile) throws Exception {
        Logger.i("start load patch:" + dexFile.getAbsolutePath());
        // Joins every patch path with File.pathSeparator, so /d/a.dex and /d/b.jar become
        // /d/a.dex:/d/b.jar on Android.
        StringBuilder dexPath = new StringBuilder();
        for (File file : dexList) {
            if (dexPath.length() > 0) {
                dexPath.append(File.pathSeparator);
            }
            dexPath.append(file.getAbsolutePath());
        }
        ClassLoader appLoader = context.getClassLoader();
        // This private app directory is where the runtime writes optimized output for the patch
        // dex files.
        File optimizedDir = context.getDir("patch_odex", Context.MODE_PRIVATE);
        DexClassLoader patchLoader = new DexClassLoader(dexPath.toString(), optimizedDir.getAbsolutePath(), null, appLoader);

        Field pathListField = Class.forName("dalvik.system.BaseDexClassLoader").getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object appPathList = pathListField.get(appLoader);
        Field elementsField = appPathList.getClass().getDeclaredField("dexElements");
        elementsField.setAccessible(true);
        // Reads the patch loader's element list through the same two fields, so both loaders must
        // share the BaseDexClassLoader layout.
        Object patchElements = elementsField.get(pathListField.get(patchLoader));
        Object appElements = elementsField.get(appPathList);

        // 补丁在前，应用原有的在后
        int patchLength = Array.getLength(patchElements);
        int appLength = Array.getLength(appElements);
        // The new array takes its element type from the app array and holds the patch entries
        // first. With 2 patch and 3 app elements there are 5 slots: patch at 0 to 1 and app at 2
        // to 4.
        Object elements = Array.newInstance(appElements.getClass().getComponentType(), patchLength + appLength);
        System.arraycopy(patchElements, 0, elements, 0, patchLength);
        System.arraycopy(appElements, 0, elements, patchLength, appLength);
        // Setting the field swaps the whole list for later lookups. Classes that appLoader defined
        // before this call keep their earlier definitions.
        elementsField.set(appPathList, elements);
        Logger.i("load patch success, dex count:" + patchLength);
    }
}
