/*
 * Maps each login channel to a numeric type, a lookup key and a display description. The two
 * static lookups scan values() in order and fall back to BELREVEX instead of null when nothing
 * matches.
 */
package com.dalverix.platform.library.model;

public enum AccountType {
  GUEST(1, "guest", "游客"),
  BELREVEX(2, "belrevex", "设备/手机号"),
  WECHAT(3, "wechat", "微信登陆"),
  APPLE(4, "apple", "苹果登陆"),
  QQ(5, "qq", "QQ登陆"),
  TAP(6, "tap", "Taptap登陆"),
  FACEBOOK(7, "facebook", "FB登陆"),
  GOOGLE(8, "google", "Google登陆");

  private int type;
  private String key;
  private String desc;

  AccountType(int type, String key, String desc) {
    this.type = type;
    this.key = key;
    this.desc = desc;
  }

  public int getType() {
    return type;
  }

  public String getDesc() {
    return desc;
  }

  public static AccountType accountTypeByKey(String key) {
    for (AccountType accountType : AccountType.values()) {
      // Comparing from the constant's side means a null key matches nothing and yields BELREVEX.
      if (accountType.key.equals(key)) {
        return accountType;
      }
    }
    return BELREVEX;
  }

  public static AccountType accountTypeByType(int type) {
    for (AccountType accountType : AccountType.values()) {
      if (accountType.type == type) {
        return accountType;
      }
    }
    return BELREVEX;
  }
}
