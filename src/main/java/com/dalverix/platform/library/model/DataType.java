/*
 * Data event kinds, in the order of EventType's codes: dataFlag(2) gives LevelUp, unknown codes
 * CUSTOMER_ACTION.
 */
package com.dalverix.platform.library.model;

public enum DataType {
    CUSTOMER_ACTION,
    EnterServer,
    LevelUp,
    CreateRole;

    public static DataType dataFlag(int type) {
        for (DataType dataType : DataType.values()) {
            if (dataType.ordinal() == type) {
                return dataType;
            }
        }
        return CUSTOMER_ACTION;
    }
}
