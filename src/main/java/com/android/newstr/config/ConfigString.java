/*
 * Holds constants only. The int codes name ad types and display strategies, and the String values
 * are parameter names for splash, reward, feed, banner and interstitial slots, per-channel slots,
 * intervals and level rules. There is no logic and no mutable state.
 */
package com.android.newstr.config;

/**
 * Every field is static final with a constant initializer, so Java inlines the values into the
 * classes that use them, and changing a value means recompiling those classes too. Ad type codes
 * jump from 5 to 12 and from 15 to 22, so they do not form a dense range. AD_STRATEGY_SHOW_NONE is
 * -1, outside the 0 to 2 range of the showing strategies.
 */
public class ConfigString {
    //广告类型
    //开屏
    public static final int AD_TYPE_SPLASH = 1;
    //横幅
    public static final int AD_TYPE_BANNER = 2;
    //插屏
    public static final int AD_TYPE_INTERSTITIAL = 3;
    //激励视频
    public static final int AD_TYPE_REWARD_VIDEO = 4;
    //全屏视频
    public static final int AD_TYPE_FULLSCRENN_VIDEO = 5;
    //Feed信息流
    public static final int AD_TYPE_FEED_AD = 12;
    //浮框
    public static final int AD_TYPE_FLOAT = 13;
    //原生横幅
    public static final int AD_TYPE_NATIVE_BANNER = 14;
    //插屏全屏
    public static final int AD_TYPE_INTERSTITIAL_FULL_AD = 15;
    //233关卡激励
    public static final int AD_TYPE_REWARD_VIDEO_233_LEVEL_CLEAR = 22;
    //GM关卡激励
    public static final int AD_TYPE_REWARD_VIDEO_GM_LEVEL_CLEAR = 23;
    //半屏插屏
    public static final int AD_TYPE_INTERSTITIAL_HALF_AD = 24;
    //推广信息流
    public static final int AD_TYPE_FEED_PROMOTION_AD = 25;
    //广告策略
    //开屏广告展示
    public static final int AD_STRATEGY_SHOW_SPLASH = 0;
    //插屏广告展示
    public static final int AD_STRATEGY_SHOW_INTERSTITIAL = 1;
    //原生开屏
    public static final int AD_STRATEGY_SHOW_NATIVE_SPLASH = 2;
    //不展示广告
    public static final int AD_STRATEGY_SHOW_NONE = -1;

    //开屏参数
    public static final String PARA_SPLASH = "sp";
    /**
     * A separate key from sp, because the two strings differ by the trailing digit.
     */
    public static final String PARA_SPLASH1 = "sp1";
    //激励
    public static final String PARA_REWARD = "rv";
    public static final String PARA_REWARD2 = "rv2";
    //信息流
    public static final String PARA_NA = "na";
    //各渠道的信息流
    public static final String PARA_NTD_BV = "ntdbv";
    /**
     * Each of these channel keys is ntd_ followed by a lowercase suffix, unlike PARA_NTD_BV just
     * above, whose value has no underscore.
     */
    public static final String PARA_NTD_CSJ = "ntd_csj";
    public static final String PARA_NTD_BD = "ntd_bd";
    public static final String PARA_NTD_KS = "ntd_ks";
    public static final String PARA_NTD_HL = "ntd_hl";
    public static final String PARA_NTD_YLH = "ntd_ylh";
    //信息流
    public static final String PARA_NTD = "ntd";
    /**
     * These variants append a single letter to ntd with no separator. Java strings are
     * case-sensitive, so each key matches only its exact spelling.
     */
    public static final String PARA_NTD_B = "ntdb";
    public static final String PARA_NTD_G = "ntdg";
    public static final String PARA_NTD_W = "ntdw";
    public static final String PARA_NTD_H = "ntdh";
    public static final String PARA_NTD_L = "ntdl";
    public static final String PARA_NTD_T = "ntdt";
    public static final String PARA_NTD_R = "ntdr";
    public static final String PARA_NTD2 = "ntd2";
    public static final String PARA_NTD3 = "ntd3";
    public static final String PARA_NTD4 = "ntd4";
    public static final String PARA_NTDWUWUWU = "ntdwuwuwu";
    /**
     * This value mixes upper and lower case, unlike the other ntd keys, and equals only a string
     * with that exact casing.
     */
    public static final String PARA_NTDCHA = "ntdCha";
    public static final String PARA_NBN = "nbn";
    public static final String PARA_NTDLISTS = "ntdlists";
    /**
     * The value spells out banner in full, while the constant name shortens it to BN.
     */
    public static final String PARA_NTD2BN = "ntd2banner";
    public static final String PARA_NTDICON = "ntdicon";
    public static final String PARA_NTD_TYPE = "ntdtype";
    //插屏参数
    public static final String PARA_INTERSTITIAL = "in";
    //banner
    public static final String PARA_BANNER = "bn";
    //banner刷新时间
    public static final String PARA_BNTIME = "bntime";
    public static final String PARA_NBNBANER = "nbnbanner";
    public static final String PARA_NBNP = "nbnp";
    //全屏视频广告
    public static final String PARA_FULLSCRENN_VIDEO = "sp";
    /**
     * The constant on the line above reuses sp, the same string as PARA_SPLASH, so those two
     * constants name a single entry. This key, fv, is distinct from both.
     */
    public static final String PARA_FULLSCREEMVIDEO = "fv";
    //插屏全屏
    public static final String PARA_INFV = "infv";
    /**
     * The numbered variants append 2 and 3 to infv. They are distinct from the channel keys below,
     * which add a suffix after an underscore.
     */
    public static final String PARA_INFV2 = "infv2";
    public static final String PARA_INFV3 = "infv3";
    //渠道 插屏全屏
    public static final String PARA_INFV_BD = "infv_bd";
    /**
     * The bp_ keys are the plain infv channel keys with a bp_ prefix. Both sets cover the same
     * five suffixes: bd, csj, ks, hl and ylh.
     */
    public static final String PARA_INFV_BP_BD = "bp_infv_bd";
    public static final String PARA_INFV_BP_CSJ = "bp_infv_csj";
    public static final String PARA_INFV_BP_KS = "bp_infv_ks";
    public static final String PARA_INFV_BP_HL = "bp_infv_hl";
    public static final String PARA_INFV_BP_YLH = "bp_infv_ylh";
    public static final String PARA_INFV_CSJ = "infv_csj";
    public static final String PARA_INFV_KS = "infv_ks";
    public static final String PARA_INFV_HL = "infv_hl";
    public static final String PARA_INFV_YLH = "infv_ylh";
    public static final String PARA_CONTROLSTR = "controlstr";

    //通用参数
    public static final String PARA_ID = "id";
    public static final String PARA_AROUND = "around";
    public static final String PARA_FOCUSING = "focusing";
    //定时器，全屏视频自动加载
    public static final String PARA_AOTU_TIMER = "fv_aotu";
    public static final String PARA_LUNRV = "lunRv";
    public static final String PARA_ICONCONTROL = "iconControl";
    public static final String PARA_FVSTRART = "fvstrart";
    public static final String PARA_GOSTYLE = "gostyle";
    /**
     * control2 and control3 and the upper-case CON2 and CON3 are four separate strings. The
     * upper-case pair does not alias the lower-case one.
     */
    public static final String PARA_CONTROL2 = "control2";
    public static final String PARA_CONTROL3 = "control3";
    public static final String PARA_CON3 = "CON3";
    public static final String PARA_CON2 = "CON2";
    //广告不重复
    public static final String PARA_NOADREPETITION = "noadRepetition";
    public static final String PARA_CONTROL_OVERLOP = "controloverlap";
    //区域判断
    public static final String PARA_REGION = "REGION";
    public static final String PARA_CHOICES = "CHOICES";
    public static final String PARA_V_STR = "V_STR";
    public static final String PARA_V_LAST = "V_LAST";
    //位置时间间隔
    public static final String PARA_OTHER_INTERVAL = "OTHER_INTERVAL";
    /**
     * The value is OTHER1_INTERVAL, with the digit after OTHER rather than at the end as in the
     * constant name, so a text search for the key must use the value.
     */
    public static final String PARA_OTHER_INTERVAL1 = "OTHER1_INTERVAL";
    public static final String PARA_NOAD_SHOW = "NOAD_SHOW";
    public static final String PARA_NOAD_URL = "NOADURL";
    //233激励视频卡位
    public static final String PARA_RV_233 = "RV_233";
    //GM激励视频卡位
    public static final String PARA_RV_GM = "RV_GM";
    public static final String PARA_US_CONTROL = "US_CONTROL";
    public static final String PARA_NETS_CONTROL = "NETS_CONTROL";
    //插屏视频时间间隔
    public static final String PARA_OTHER_INFV = "OTHER_INFV";
    //插屏视频2时间间隔
    public static final String PARA_OTHER_INFV2 = "OTHER_INFV2";
    //插屏视频3时间间隔
    public static final String PARA_OTHER_INFV3 = "OTHER_INFV3";

    //关卡相关
    //关卡间隔
    public static final String PARA_LV_INTERVAL = "LV_INTERVAL";
    /**
     * Like the other level keys, these carry their suffixes in the value exactly as the constant
     * names show.
     */
    public static final String PARA_LV_FV_233_4 = "LV_FV_233_4";
    public static final String PARA_LV_INFV_GM_2 = "LV_INFV_GM_2";
    public static final String PARA_LV_RV_233_3 = "LV_RV_233_3";
}
