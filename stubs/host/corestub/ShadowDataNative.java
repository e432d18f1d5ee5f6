// Stands in for the platform's native core library: DataNative (data listeners and reports).
package corestub;

import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.service.DataNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(DataNative.class)
public class ShadowDataNative {

    /** Keeps the latest listener of each ad type. */
    @Implementation
    protected static void register(int adType, CoreDataNotify notify) {
        NativeCore.dataNotifies.put(adType, notify);
    }

    /** Reports the fields (as strings, null ones left out) to every data listener. */
    @Implementation
    protected static void sendData(int type, Map<String, Object> data) {
        Map<String, String> gameData = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getValue() != null) {
                gameData.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        NativeCore.post(() -> NativeCore.report(DataType.dataFlag(type), gameData));
    }
}
