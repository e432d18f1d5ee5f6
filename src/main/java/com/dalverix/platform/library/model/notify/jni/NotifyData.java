/*
 * A data event from the core. The game data map holds the report's DataFlag fields and, for pay
 * events, currency, price, orderId, itemId, itemName, payType and result; the getters read it.
 */
package com.dalverix.platform.library.model.notify.jni;

import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;

import java.util.Map;

/**
 * Wraps one data event from the core: its type, the game data map, the user id and the ad channel,
 * each set once in the constructor.
 */
public class NotifyData {

    private final DataType action;
    private final Map<String, String> gameData;
    private final String userId;
    private final String adChannel;

    /**
     * The map reference is kept as passed, so later changes to the caller's map show through the
     * getters, and a null map makes every getter that reads from it throw.
     */
    public NotifyData(DataType action, Map<String, String> gameData, String userId, String adChannel) {
        this.action = action;
        this.gameData = gameData;
        this.userId = userId;
        this.adChannel = adChannel;
    }

    public DataType getAction() {
        return action;
    }

    //建角、升级、进服为基础事件
    public boolean isBaseEvent() {
        // Any type other than CUSTOMER_ACTION counts as a base event, a null action included.
        return action != DataType.CUSTOMER_ACTION;
    }

    public Map<String, String> getGameData() {
        return gameData;
    }

    public String getUserId() {
        return userId;
    }

    public String getAdChannel() {
        return adChannel;
    }

    /**
     * Each map getter returns null when its key is absent; the pay keys below are plain literals
     * rather than DataFlag constants.
     */
    public String getExtendAction() {
        return gameData.get(DataFlag.EXTEND_ACTION);
    }

    public String getRoleId() {
        return gameData.get(DataFlag.ROLE_ID);
    }

    public String getRoleName() {
        return gameData.get(DataFlag.ROLE_NAME);
    }

    public String getRoleLevel() {
        return gameData.get(DataFlag.ROLE_LEVEL);
    }

    public String getVip() {
        return gameData.get(DataFlag.VIP);
    }

    public String getServerId() {
        return gameData.get(DataFlag.SERVER_ID);
    }

    /**
     * Only the exact lowercase string "true" gives true; a missing key, "TRUE" or "1" all give
     * false.
     */
    public boolean isResult() {
        return "true".equals(gameData.get("result"));
    }

    public String getCurrency() {
        return gameData.get("currency");
    }

    public String getPrice() {
        return gameData.get("price");
    }

    public String getOrderId() {
        return gameData.get("orderId");
    }

    public String getItemId() {
        return gameData.get("itemId");
    }

    public String getItemName() {
        return gameData.get("itemName");
    }
}
