/*
 * Whether a core dialog can be dismissed (NON_MODAL) or only confirmed (MODAL).
 */
package com.dalverix.platform.library.model;

public enum DialogType {
    MODAL,
    NON_MODAL
}
