package com.dalverix.platform.library.model;

/** Whether a core dialog can be dismissed (NON_MODAL) or only confirmed (MODAL). */
public enum DialogType {
    MODAL,
    NON_MODAL
}
