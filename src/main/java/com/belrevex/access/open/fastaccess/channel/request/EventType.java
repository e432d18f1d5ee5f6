/*
 * Fixed set of game event kinds, each pairing an int code with a Chinese description. The codes
 * run 0 to 3 in declaration order.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 游戏事件类型, type 与核心库 DataType.dataFlag(int) 对应
 */
public enum EventType {
    CustomerAction(0, "自定义事件"),
    EnterServer(1, "进入服务器"),
    LevelUp(2, "角色升级"),
    CreateRole(3, "创建角色");

    private final int type;
    private final String desc;

    EventType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
