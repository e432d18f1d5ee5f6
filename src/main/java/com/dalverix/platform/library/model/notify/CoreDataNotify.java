/*
 * Receives every data event the core reports, for one ad/analytics channel.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.notify.jni.NotifyData;

public interface CoreDataNotify {

    void ReportData(NotifyData notifyData);
}
