/*
 * A dialog the core asks the UI to show; the map holds "message" and, for agreements, links under
 * "0", "1", ...
 */
package com.dalverix.platform.library.model;

import java.util.Map;

public class Dialog {

    private final DialogType type;
    private final DialogService service;
    private final Map<String, String> map;

    public Dialog(DialogType type, DialogService service, Map<String, String> map) {
        this.type = type;
        this.service = service;
        this.map = map;
    }

    public DialogType getType() {
        return type;
    }

    public DialogService getService() {
        return service;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
