/*
 * Holds string keys as public static final constants, grouped by the region comments into home,
 * finance, health, mine, travel and traffic sets. Every value is a lowercase set prefix, an
 * underscore and a suffix. Keys in different sets may share a suffix yet stay distinct through
 * their prefix. As constant variables set from literals, these values are inlined into any class
 * that uses them, so changing one means recompiling those classes too.
 */
package com.garvalio.lehelper.application;

/**
 * Only static constants are declared, so the class is used without creating an instance, though
 * the implicit public constructor still allows one.
 */
public class UmengConstant {

    // region 友盟
    // 主页
    public static final String HOME_MINE = "home_wode";// 我的
    /**
     * The suffix matches TRAFFIC_LOCATION below, so only the home_ and jiaotong_ prefixes keep the
     * two keys apart.
     */
    public static final String HOME_LOCATION = "home_location";// 定位

    /**
     * Here the value's suffix is lexinjie, not the word in the constant name; code that compares
     * keys sees only the value.
     */
    public static final String HOME_LEYING = "home_lexinjie";// 乐新界
    public static final String HOME_TV = "home_yoixiandianshi";// YOI线上电视
    public static final String HOME_PHONE = "home_shoujichongzhi";// 手机充值
    public static final String HOME_TRAVEL_TICKET = "home_nianpiaogoumai";// 年票购买
    public static final String HOME_GAS = "home_ranqijiaofei";// 燃气缴费
    public static final String HOME_WATER = "home_zilaishuijiaofei";// 自来水费
    /**
     * Compare MINE_WALLET: this key's suffix is wodeqianbao while the mine key's is qianbao, so
     * the two differ in more than their prefix.
     */
    public static final String HOME_WALLET = "home_wodeqianbao";// 我的钱包
    public static final String HOME_TRAVEL_BAG = "home_lvyoukabao";// 旅游卡包
    /**
     * Unlike most values this one mixes case (busPay); Java string equality is case-sensitive, so
     * a copy with a lower-case p is a different key. TRAFFIC_QRCODE uses the same suffix.
     */
    public static final String HOME_BUS_QRCODE = "home_busPay";// 公交付款码
    /**
     * Shares the suffix tijianyuyue with MEDICAL_TIJIANYUYUE, and the home_ and yiliao_ prefixes
     * make them two separate keys.
     */
    public static final String HOME_MEDICAL_RESERVATION = "home_tijianyuyue";// 体检预约

    // 金融
    public static final String FINANCE_YIDAI = "jinrong_jinrongyidai";// 金融移带
    public static final String FINANCE_RONGZU = "jinrong_jinrongrongzu";// 金融融租
    public static final String FINANCE_NOTICE = "jinrong_gonggao";// 公告
    public static final String FINANCE_RED_BAG = "jinrong_lingquhongbao";// 领取红包
    public static final String FINANCE_ACCOUNT = "jinrong_zhanghu";// 账户
    public static final String FINANCE_MORE = "jinrong_gengduo";// 更多

    /**
     * These account keys use the prefix jinrongzhanghu_ rather than jinrong_, so a prefix test on
     * jinrong_ misses them, while one on jinrong without the underscore matches both sets.
     */
    public static final String FINANCE_ACCOUNT_MANAGE = "jinrongzhanghu_licaiguanli";// 理财管理
    public static final String FINANCE_ACCOUNT_RECHARGE = "jinrongzhanghu_chongzhi";// 充值
    public static final String FINANCE_ACCOUNT_WITHDRAW = "jinrongzhanghu_tixian";// 提现
    public static final String FINANCE_ACCOUNT_RED_BAG = "jinrongzhanghu_hongbao";// 我的红包(金融帐户)
    public static final String FINANCE_ACCOUNT_BANK_CARD = "jinrongzhanghu_wodeyinhangka";// 我的银行卡
    public static final String FINANCE_ACCOUNT_PAYMENT = "jinrongzhanghu_wodezhangdan";// 我的账单
    public static final String FINANCE_ACCOUNT_ABOUT_US = "jinrongzhanghu_guanyuwomen";// 关于我们

    // 健康
    public static final String MEDICAL_YUYUEGUAHAO = "yiliao_yuyueguahao";// 预约挂号
    public static final String MEDICAL_BAOGAOCHAXUN = "yiliao_baogaochaxun";// 报告查询
    public static final String MEDICAL_ZIPINGZICE = "yiliao_zipingzice";// 自评自测
    public static final String MEDICAL_WODEBINGLI = "yiliao_wodebingli";// 我的病历
    public static final String MEDICAL_TIJIANYUYUE = "yiliao_tijianyuyue";// 体检预约
    public static final String MEDICAL_JUMINJIANKANGKA = "yiliao_juminjiankangka";// 居民健康卡
    public static final String MEDICAL_ZHIFULIEBIAO = "yiliao_zhifuliebiao";// 支付列表
    public static final String MEDICAL_WODEJIAREN = "yiliao_wodejiaren";// 我的家人
    public static final String MEDICAL_SUYANGCEPING = "yiliao_suyangceping";// 素养测评
    public static final String MEDICAL_ZHINENGDAOZHEN = "yiliao_zhinengdaozhen";// 智能导诊
    public static final String MEDICAL_JIANKANGRIZHI = "yiliao_jiankangrizhi";// 健康日志
    public static final String MEDICAL_JIANKANGGONGJU = "yiliao_jiankanggongju";// 健康工具
    /**
     * The value ends in zhenduanliebiao while the constant name ends in ZHENDUANJILU; the value is
     * what counts wherever the key is used.
     */
    public static final String MEDICAL_ZHENDUANJILU = "yiliao_zhenduanliebiao";// 诊断记录
    public static final String MEDICAL_SUYANGCESHI = "yiliao_suyangceshi";// 素养测试
    public static final String MEDICAL_JIANKANGDANGAN = "yiliao_jiankangdangan";// 健康档案

    public static final String MEDICAL_HUANZHELIEBIAO = "yiliao_huanzheliebiao";// 患者列表
    public static final String MEDICAL_JIANCHALIEBIAO = "yiliao_jianchaliebiao";// 检查列表
    public static final String MEDICAL_YUYUEJILU = "yiliao_yuyuejilu";// 预约记录
    public static final String MEDICAL_JIANKANGZHISHI = "yiliao_jiankangzhishi";// 健康知识
    public static final String MEDICAL_JIBINGFENLEI = "yiliao_jibingfenlei";// 疾病分类

    public static final String MEDICAL_JIUZHENFEIYONG = "yiliao_jiuzhenfeiyong";// 就诊费用
    public static final String MEDICAL_BANGDINGJIUZHENHAO = "yiliao_bangdingjiuzhenhao";// 绑定就诊号
    public static final String MEDICAL_JIATINGYISHENG = "yiliao_jiatingyisheng";// 家庭医生
    // 我的
    public static final String MINE_PERSON = "mine_gerenzhongxin";// 我的-个人中心
    public static final String MINE_ORDER = "mine_wodedingdan";// 我的-我的订单
    public static final String MINE_TRAVEL_BAG = "mine_lvyoukabao";// 我的-卡包
    public static final String MINE_CONSUME = "mine_xiaofeijilu";// 我的-消费记录
    public static final String MINE_WALLET = "mine_qianbao";// 我的-钱包
    public static final String MINE_MESSAGE = "mine_wodexiaoxi";// 我的-我的消息
    public static final String MINE_HELP_CENTER = "mine_banzhuzhongxin";// 我的-帮助中心
    public static final String MINE_SHARE = "mine_fenxiang";// 我的-分享
    public static final String MINE_FEEDBACK = "mine_yijianfankui";// 我的-意见反馈
    public static final String MINE_SETTING = "mine_shezhi";// 我的-设置
    public static final String MINE_ABOUT_US = "mine_guanyuwomen";// 我的-关于我们

    // 旅游
    public static final String TRAVEL_LIST = "lvyou_menpiao";// 门票

    // 交通
    public static final String TRAFFIC_QRCODE = "jiaotong_busPay";// 公交付款码
    public static final String TRAFFIC_LOCATION = "jiaotong_location";// 定位
    public static final String TRAFFIC_HOME = "jiaotong_huijia";// 回家
    public static final String TRAFFIC_HOME_ADDRESS = "jiaotong_jiadizhi";// 回家-家地址
    public static final String TRAFFIC_SUBWAY = "jiaotong_subway";// 地铁
    public static final String TRAFFIC_COMPANY = "jiaotong_qudanwei";// 去单位
    public static final String TRAFFIC_COMPANY_ADDRESS = "jiaotong_gongsidizhi";// 去单位-公司地址
    public static final String TRAFFIC_BUS_MAP = "jiaotong_gongjiaoditu";// 公交地图
    public static final String TRAFFIC_SEARCH = "jiaotong_sousuoxianlu";// 搜索线路
    // endregion
}
