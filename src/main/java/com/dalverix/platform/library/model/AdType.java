/*
 * Constants looked up by ordinal position: adTypeBy(3) returns GDT, and any id outside 0–11
 * returns NO_USE.
 */
package com.dalverix.platform.library.model;

public enum AdType {
  NO_USE,
  BI,
  TouTiao,//今日头条
  GDT,//广点通
  UC,
  KUAISHOU,//快手
  BAIDU,//百度
  AF,// APPs Flyers
  ReYun,//热云
  FangZhou,//方舟
  Access,
  Sdk;

  public static AdType adTypeBy(int id) {
      for (AdType adType : AdType.values()) {
          if (adType.ordinal() == id) {
              return adType;
          }
      }
      return NO_USE;
  }

}
