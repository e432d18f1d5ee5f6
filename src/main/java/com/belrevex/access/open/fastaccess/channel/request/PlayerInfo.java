/*
 * Mutable role snapshot used when reporting game events. All seventeen fields are Strings that
 * start null, so numeric values such as level, VIP rank and balance travel as text and are never
 * parsed here.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 角色信息, 上报游戏事件时使用
 */
public class PlayerInfo {
    /**
     * Zone and server are kept as separate id and name pairs, and nothing here derives one from
     * the other.
     */
    private String zoneId;
    private String zoneName;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The level is text, such as "12". Code that needs a number must parse it itself, and an unset
     * level is null rather than "0".
     */
    private String roleLevel;
    private String partyName;
    private String vip;
    /**
     * Balance text is stored unchanged, so "100.50" and "100,50" both pass through exactly as
     * given.
     */
    private String balance;
    private String classField;
    private String extra;
    private String phylum;
    private String extendAction;
    /**
     * These last three fields have setters but no getters, and toString is the only shown code
     * that reads them.
     */
    private String roleCreateTime;
    private String appVersion;
    private String appResVersion;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getClassField() {
        return classField;
    }

    public void setClassField(String classField) {
        this.classField = classField;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPhylum() {
        return phylum;
    }

    public void setPhylum(String phylum) {
        this.phylum = phylum;
    }

    public String getExtendAction() {
        return extendAction;
    }

    public void setExtendAction(String extendAction) {
        this.extendAction = extendAction;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppResVersion(String appResVersion) {
        this.appResVersion = appResVersion;
    }

    /**
     * Quotes every field value, so an unset field prints as 'null' and an empty one as ''. The
     * output includes role names and balance alongside the ids, exactly as they were set.
     */
    @Override
    public String toString() {
        return "PlayerInfo{zoneId='" + zoneId + "', zoneName='" + zoneName + "', serverId='"
                + serverId + "', serverName='" + serverName + "', roleId='" + roleId
                + "', roleName='" + roleName + "', roleLevel='" + roleLevel + "', partyName='"
                + partyName + "', vip='" + vip + "', balance='" + balance + "', classField='"
                + classField + "', extra='" + extra + "', phylum='" + phylum + "', extendAction='"
                + extendAction + "', roleCreateTime='" + roleCreateTime + "', appVersion='"
                + appVersion + "', appResVersion='" + appResVersion + "'}";
    }
}
