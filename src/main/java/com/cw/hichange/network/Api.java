package com.cw.hichange.network;

import rxhttp.wrapper.annotation.DefaultDomain;

/**
 * Paths are relative to BASE_URL, which ends with "/" while the paths have no leading slash, so
 * joining them gives one slash.
 */
public class Api {

 /**
  * RxHttp uses this as the domain for any path without its own host.
  */
 @DefaultDomain//设置默认域名
 public static String BASE_URL= "https://service.example/";

 /**
  * Host of the savings-card top-up page (cashPay), also ending with "/".
  */
 public static String RECHARGE_URL = "https://recharge.example/";

 /**
  * Host of the borrow screen's savings-card deposit page (cashPay), also ending with "/".
  */
 public static String PAY_URL = "https://pay.example/";

 /**
  * The fields are public and not final, so any code can reassign them at runtime.
  */
 public static String LOGIN = "api/v1/login";//登录
 public static String PASSWORD = "api/v1/password/1";//密码
 public static String REGISTER = "api/v1/user";//注册
 public static String OAUTH2 = "api/v1/oauth2";//刷新token
 public static String USER_1 = "api/v1/user/1";//用户信息
 public static String VALDATECODE = "api/v1/valdateCode";//验证验证码
 public static String PAY = "api/v1/pay";//购买
 public static String CONFIG = "api/v1/config";//get配置参数
 public static String BATTERY = "api/v1/Battery";//电池配置参数
 public static String ADVERTISING = "api/v1/advertising";//广告
 public static String CABINET = "api/v1/cabinet";//所有柜子
 public static String EQUIPMENT_ID = "api/v1/equipment/id";//终端扫码查询仓位（柜子）
 public static String ORDER_ID = "api/v1/order/id";// 租借
 public static String MERCHANTS_ID = "api/v1/merchants/id";// 归还 获取商家id
 public static String MERCHANTS = "api/v1/merchants";// 商家
 /**
  * This is the same path as LEASEORDER, so both reach the same endpoint.
  */
 public static String ORDER = "api/v1/leaseOrder";//收费标准 获取订单
 public static String COUPONS = "api/v1/coupons";//COUPONS
 public static String LEASEORDER = "api/v1/leaseOrder";//订单
 public static String PROBLEM_REPORT = "api/v1/problemReport";//意见反馈
 public static String CREDITCARD = "api/v1/creditCard";//绑定卡
 public static String AMOUNTDETAIL = "api/v1/amountDetail";//资产
 public static String MESSAGE = "api/v1/message";//消息
 public static String HELP = "api/v1/help";//帮助中心
 public static String GUIDE = "api/v1/guide";//页面引导
 public static String PICTURE = "api/v1/picture";//图片上传
 public static String COOPERATION = "api/v1/cooperation";//商务合作
 public static String QUERYTRANSACTIONID = "api/v1/QueryTransactionId";//Paypal  查询TransactionId
 public static String IMAGES = "api/v1/images";//图片
 public static String SHAREINFO = "api/v1/shareInfo/1";//邀请码
 public static String PAYPAL = "api/v1/paypal";//paypal
 public static String REFUND = "api/v1/refund";//退押金
}
