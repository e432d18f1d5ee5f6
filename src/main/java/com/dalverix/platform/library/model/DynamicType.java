/*
 * Keys of the device info passed to the core; the ordinal is the value the native receives.
 */
package com.dalverix.platform.library.model;

public enum DynamicType {
    Oaid,
    Mac,
    Disk,
    Ratio,
    AvailableMemory,
    Memory,
    Cpu,
    Carrier,
    Imei,
    AppVersion,
    SdkVersion,
    Network,
    Language
}
