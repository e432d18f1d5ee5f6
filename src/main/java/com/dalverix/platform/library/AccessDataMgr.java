/*
 * Data reports to the core, and the listeners that receive every data event it reports.
 */
package com.dalverix.platform.library;

import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.service.DataNative;

import java.util.Map;

public class AccessDataMgr {

    /**
     * Eager singleton; its constructor loads the native library before any DataNative call.
     */
    private static final AccessDataMgr INSTANCE = new AccessDataMgr();

    private AccessDataMgr() {
        AccessConfigMgr.loadCore();
    }

    public static AccessDataMgr dataInstance() {
        return INSTANCE;
    }

    public void Register(AdType adType, CoreDataNotify notify) {
        // Only the ordinal crosses to native code, so reordering or inserting AdType constants
        // changes the number sent for every existing value.
        DataNative.register(adType.ordinal(), notify);
    }

    public void SendData(DataType type, Map<String, Object> data) {
        // The map is passed as is; DataFlag holds its usual keys.
        DataNative.sendData(type.ordinal(), data);
    }
}
