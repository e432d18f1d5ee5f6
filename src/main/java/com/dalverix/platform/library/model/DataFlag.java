/*
 * Keys of the role and event fields in a data report map.
 */
package com.dalverix.platform.library.model;

/**
 * Final class of string constants only; use them as keys in the map given to
 * AccessDataMgr.SendData so the spellings stay exact.
 */
public final class DataFlag {

    public static final String ZONE_NAME = "zoneName";
    public static final String ZONE_ID = "zoneId";
    public static final String SERVER_NAME = "serverName";
    public static final String SERVER_ID = "serverId";
    public static final String ROLE_NAME = "roleName";
    public static final String ROLE_ID = "roleId";
    public static final String ROLE_LEVEL = "roleLevel";
    /**
     * Constant names drop the camel case but the values keep it: PARTYNAME is "partyName" and
     * CLASSFIELD is "classField".
     */
    public static final String PARTYNAME = "partyName";
    public static final String VIP = "vip";
    public static final String BALANCE = "balance";
    public static final String CLASSFIELD = "classField";
    public static final String EXTRA = "extra";
    public static final String PHYLUM = "phylum";
    public static final String EXTEND_ACTION = "extendAction";
}
