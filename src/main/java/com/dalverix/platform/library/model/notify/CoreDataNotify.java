package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.notify.jni.NotifyData;

/** Receives every data event the core reports, for one ad/analytics channel. */
public interface CoreDataNotify {

    void ReportData(NotifyData notifyData);
}
