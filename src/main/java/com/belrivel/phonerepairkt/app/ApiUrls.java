/*
 * Builds the request URLs for the repair app's server by joining BASE_URL, a script path under
 * appa/ or shopx/app/, and query parameters, and adds small helpers for a connectivity check and a
 * spinner dialog. Each URL method is pure string concatenation whose only shared state is the
 * three base constants, which are read from system properties once when the class loads. Parameter
 * values go into the query exactly as passed, so a caller must hand over text already in the form
 * the server should receive. Java concatenation turns a null String argument into the text "null".
 * The dialog helpers are meant to be called as a pair around a request: show before it, dismiss
 * after it.
 */
package com.belrivel.phonerepairkt.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 接口地址常量类
 */
public class ApiUrls {

    // ========== 基础配置 ==========
    public static final String BASE_URL = System.getProperty("phonerepair.baseUrl", "https://www.phonerepair.example/");

    // 微信开放平台接口
    public static final String WXPAY_API_URL = System.getProperty("phonerepair.wxpayApi", "https://api.mch.weixin.qq.com/");
    /**
     * Like BASE_URL and WXPAY_API_URL, this is read once from a system property when the class
     * loads, with the shown default, so setting the property later has no effect. Every URL method
     * below appends its path straight after BASE_URL, so any value given for that property must
     * keep the trailing slash.
     */
    public static final String WEIXIN_API_URL = System.getProperty("phonerepair.weixinApi", "https://api.weixin.qq.com/");

    // ========== 登录/注册/密码相关 ==========

    /**
     * 用户登录接口
     */
    public static String loginUrl(String mobile) {
        return BASE_URL + "appa/log_check.php?mobile=" + mobile;
    }

    /**
     * 用户注册接口
     */
    public static String registerUrl(String mobile, String uname) {
        // Parameters appear in argument order, mobile first and then uname.
        return BASE_URL + "appa/log_reg.php?mobile=" + mobile + "&uname=" + uname;
    }

    /**
     * 获取注册短信验证码接口
     */
    public static String registerSmsCodeUrl(String mobile) {
        return BASE_URL + "appa/zc_yzm.php?mobile=" + mobile;
    }

    /**
     * 获取重置密码短信验证码接口
     */
    public static String resetPasswordSmsCodeUrl(String mobile) {
        // Same shape as registerSmsCodeUrl but a separate script, so the registration and reset
        // flows each need their own URL.
        return BASE_URL + "appa/wjmm_yzm.php?mobile=" + mobile;
    }

    /**
     * 重置密码接口
     */
    public static String resetPasswordUrl(String mobile) {
        // The account is identified by mobile here, whereas changePasswordUrl identifies it by
        // uid.
        return BASE_URL + "appa/user_edit_wjpas.php?mobile=" + mobile;
    }

    /**
     * 修改登录密码接口
     */
    public static String changePasswordUrl(String userId) {
        // The user id is taken as a String here, while the user-centre builders below take an int.
        return BASE_URL + "appa/user_edit_pas.php?uid=" + userId;
    }

    /**
     * 修改绑定手机号：发送验证码
     */
    public static String bindSmsCodeUrl(String mobile) {
        return BASE_URL + "appa/bd_yzm.php?mobile=" + mobile;
    }

    /**
     * 修改绑定手机号：提交密码及手机号
     */
    public static String editBindPasswordUrl(String userId, String tel) {
        // The user id is a String and the new number follows it under the key tel.
        return BASE_URL + "appa/user_edit_bdpas.php?uid=" + userId + "&tel=" + tel;
    }

    // ========== 用户中心相关 ==========

    /**
     * 用户列表接口
     */
    public static String userListUrl(int userId) {
        // An int id is written as decimal text, so 0 gives uid=0 and a negative id keeps its minus
        // sign.
        return BASE_URL + "appa/user_lis.php?uid=" + userId;
    }

    /**
     * 用户提现获取接口
     */
    public static String userWithdrawUrl(int userId) {
        return BASE_URL + "appa/user_txhq.php?uid=" + userId;
    }

    /**
     * 资讯列表接口
     */
    public static String consultationUrl(String p) {
        // The page value p is passed through as text, unlike runningOrderUrl, which takes an int
        // page.
        return BASE_URL + "appa/zixun.php?p=" + p;
    }

    // ========== 地址管理相关 ==========

    /**
     * 添加地址接口
     */
    public static String addAddressUrl(int userId, String addressName, String phone, String name) {
        // The phone number goes under the key phone here, whereas editAddressUrl sends it under
        // mobile and appends addr_id last.
        return BASE_URL + "appa/user_addr_add.php?uid=" + userId + "&addr_name=" + addressName + "&phone=" + phone + "&name=" + name;
    }

    /**
     * 地址列表接口
     */
    public static String addressListUrl(int userId) {
        return BASE_URL + "appa/user_addr_lis.php?uid=" + userId;
    }

    /**
     * 地址详情接口
     */
    public static String addressDetailUrl(int userId, int addressId) {
        return BASE_URL + "appa/user_addr_is.php?uid=" + userId + "&addr_id=" + addressId;
    }

    /**
     * 删除地址接口
     */
    public static String deleteAddressUrl(int id) {
        // Only the address id is sent; no uid accompanies the delete.
        return BASE_URL + "appa/user_addr_del.php?id=" + id;
    }

    /**
     * 编辑地址接口
     */
    public static String editAddressUrl(int userId, String addressName, String mobile, String name, int addressId) {
        return BASE_URL + "appa/user_addr_edit.php?uid=" + userId + "&addr_name=" + addressName + "&mobile=" + mobile + "&name=" + name + "&addr_id=" + addressId;
    }

    // ========== 优惠券相关 ==========

    /**
     * 优惠券列表接口
     */
    public static String couponListUrl(int userId) {
        return BASE_URL + "appa/yhj.php?uid=" + userId;
    }

    /**
     * 领取优惠券接口
     */
    public static String claimCouponUrl(int userId, int id) {
        return BASE_URL + "appa/yhj_lq.php?uid=" + userId + "&id=" + id;
    }

    /**
     * 商家优惠券接口
     */
    public static String merchantCouponUrl(int userId, float price) {
        // Price is formatted by Java float-to-string conversion, so 100f becomes price=100.0 and
        // 12.5f becomes price=12.5. platformCouponUrl formats it the same way.
        return BASE_URL + "appa/smyhj1.php?uid=" + userId + "&price=" + price;
    }

    /**
     * 平台优惠券接口
     */
    public static String platformCouponUrl(int userId, float price) {
        return BASE_URL + "appa/ptyhj.php?uid=" + userId + "&price=" + price;
    }

    /**
     * 可领取的优惠券接口
     */
    public static String claimableCouponUrl(int userId) {
        return BASE_URL + "appa/yhj_lis.php?uid=" + userId;
    }

    /**
     * 使用优惠券接口
     */
    public static String useCouponUrl(int userId, int couponId, String shopName) {
        // couponId goes under yhjid and shopName under dianm, both after uid.
        return BASE_URL + "appa/syyhj.php?uid=" + userId + "&yhjid=" + couponId + "&dianm=" + shopName;
    }

    // ========== 订单相关 ==========

    /**
     * 删除订单接口
     */
    public static String deleteOrderUrl(int userId, String orderNo) {
        return BASE_URL + "appa/del_dd.php?uid=" + userId + "&dingdanhao=" + orderNo;
    }

    /**
     * 支付详情接口
     */
    public static String payDetailUrl(int userId, String orderNo, int couponId) {
        // Uses the same yhjid key as useCouponUrl, after the order number under dingdanhao.
        return BASE_URL + "appa/zhifu_xq.php?uid=" + userId + "&dingdanhao=" + orderNo + "&yhjid=" + couponId;
    }

    // ========== 手机品牌/型号相关 ==========

    /**
     * 品牌列表接口
     */
    public static String phoneBrandUrl(String id) {
        return BASE_URL + "appa/shouji_pp.php?id=" + id;
    }

    /**
     * 型号列表接口
     */
    public static String phoneModelUrl(String brandId) {
        // brandId is a String under b_id here, while versionUrl takes an int b_id for a different
        // script.
        return BASE_URL + "appa/shouji_xh.php?b_id=" + brandId;
    }

    /**
     * 颜色接口
     */
    public static String phoneColorUrl(String typeId) {
        return BASE_URL + "appa/shouji_ys.php?t_id=" + typeId;
    }

    /**
     * 版本接口
     */
    public static String phoneVersionUrl(String id) {
        return BASE_URL + "appa/shouji_bb.php?id=" + id;
    }

    // ========== 详情/版本相关 ==========

    /**
     * 邮寄详情接口
     */
    public static String mailDetailUrl(int detailId) {
        return BASE_URL + "appa/youji_xq.php?d_id=" + detailId;
    }

    /**
     * 版本更新接口
     */
    public static String versionUrl(int brandId) {
        return BASE_URL + "appa/banben.php?b_id=" + brandId;
    }

    /**
     * 应用版本检查接口
     */
    public static String appVersionUrl() {
        return BASE_URL + "appa/app_version.php";
    }

    /**
     * 新闻详情接口
     */
    public static String newsDetailUrl(int id) {
        return BASE_URL + "appa/news_xq.php?id=" + id;
    }

    /**
     * 排号详情接口
     */
    public static String queueDetailByIdUrl(int detailId) {
        // Produces the same path and key as queueDetailUrl; only the argument type differs, int
        // here versus String there.
        return BASE_URL + "appa/paihao_xq.php?d_id=" + detailId;
    }

    /**
     * 上门维修详情接口
     */
    public static String homeServiceDetailByIdUrl(int detailId) {
        // Same path and key as homeServiceDetailUrl; only the argument type differs, int here
        // versus String there.
        return BASE_URL + "appa/shangmen_xq.php?d_id=" + detailId;
    }

    /**
     * 体验中心列表接口（lx：页签1、2）
     */
    public static String trialCenterUrl(int tab) {
        // tab is sent as lx. The doc comment names tabs 1 and 2, but no range check happens here,
        // so any int is sent.
        return BASE_URL + "appa/tiyan.php?lx=" + tab;
    }

    /**
     * 运行订单接口
     */
    public static String runningOrderUrl(int userId, int page) {
        // The user id comes first and the page follows as an int under p.
        return BASE_URL + "appa/paoh_dd.php?uid=" + userId + "&p=" + page;
    }

    // ========== 手机回收/租赁相关 ==========

    /**
     * 回收机型详情接口
     */
    public static String recycleModelDetailUrl(String categoryId) {
        return BASE_URL + "appa/huishou_xh.php?c_id=" + categoryId;
    }

    /**
     * 租赁价格接口
     */
    public static String rentalPriceUrl(String typeId) {
        return BASE_URL + "appa/zunlin_je.php?t_id=" + typeId;
    }

    /**
     * 租赁详情接口
     */
    public static String rentalDetailUrl(String detailId) {
        return BASE_URL + "appa/zulin_xq.php?d_id=" + detailId;
    }

    /**
     * 租赁版本接口
     */
    public static String rentalVersionUrl(String versionId) {
        return BASE_URL + "appa/zulin_bb.php?v_id=" + versionId;
    }

    // ========== 手机回收/租赁/换新相关 ==========

    /**
     * 回收容量接口
     */
    public static String recycleCapacityUrl(String typeId) {
        return BASE_URL + "appa/huishou_rl.php?t_id=" + typeId;
    }

    /**
     * 回收年限接口
     */
    public static String recycleYearUrl(String id) {
        return BASE_URL + "appa/huishou_nx.php?id=" + id;
    }

    /**
     * 预约时间接口
     */
    public static String appointmentTimesUrl(String date) {
        // The date string is sent under riqi exactly as given, so its format is decided by the
        // caller.
        return BASE_URL + "appa/time.php?riqi=" + date;
    }

    /**
     * 回收颜色接口
     */
    public static String recycleColorUrl(String sId) {
        return BASE_URL + "appa/huishou_ys.php?s_id=" + sId;
    }

    /**
     * 回收成色接口
     */
    public static String recycleQualityUrl(String csId) {
        return BASE_URL + "appa/huishou_cs.php?cs_id=" + csId;
    }

    /**
     * 租赁容量接口
     */
    public static String rentalCapacityUrl(int typeId) {
        // Takes an int type id, while the recycle and exchange capacity builders take Strings.
        return BASE_URL + "appa/zulin_rl.php?t_id=" + typeId;
    }

    /**
     * 租赁颜色接口
     */
    public static String rentalColorUrl(int modelId) {
        return BASE_URL + "appa/zulin_ys.php?m_id=" + modelId;
    }

    /**
     * 换新容量接口
     */
    public static String exchangeCapacityUrl(String typeId) {
        // Same script and key as exchangeCapacityByIdUrl; this overload accepts the type id as a
        // String.
        return BASE_URL + "appa/zhihuan_rl.php?t_id=" + typeId;
    }

    /**
     * 换新颜色接口
     */
    public static String exchangeColorUrl(String modelId) {
        // Sends the id under m_id, whereas exchangeColorByIdUrl calls the same script with t_id.
        return BASE_URL + "appa/zhihuan_ys.php?m_id=" + modelId;
    }

    // ========== 手机租赁/换新相关 ==========

    /**
     * 手机维修分类接口
     */
    public static String phoneRepairCategoryUrl(String parentName, String name) {
        // parentName goes under pname and name under xname.
        return BASE_URL + "appa/shouji_gz1.php?pname=" + parentName + "&xname=" + name;
    }

    /**
     * 手机型号品牌（按类型）接口
     */
    public static String rentalBrandByTypeUrl(int typeId) {
        return BASE_URL + "appa/zulin_pp.php?type_id=" + typeId;
    }

    /**
     * 手机型号型号（按品牌）接口
     */
    public static String rentalModelByJdtUrl(int jdtId) {
        return BASE_URL + "appa/zulin_xh.php?jdt_id=" + jdtId;
    }

    /**
     * 换新版本接口
     */
    public static String exchangeVersionUrl(String colorId) {
        return BASE_URL + "appa/zhihuan_bb.php?c_id=" + colorId;
    }

    /**
     * 换新型号（按品牌）接口
     */
    public static String exchangeModelUrl(int jdtId) {
        return BASE_URL + "appa/zhihuan_xh.php?jdt_id=" + jdtId;
    }

    /**
     * 换新容量（按品牌）接口
     */
    public static String exchangeCapacityByIdUrl(int typeId) {
        return BASE_URL + "appa/zhihuan_rl.php?t_id=" + typeId;
    }

    /**
     * 换新颜色（按品牌）接口
     */
    public static String exchangeColorByIdUrl(int typeId) {
        // Same script as exchangeColorUrl but with the key t_id instead of m_id, so the server
        // receives a different parameter name.
        return BASE_URL + "appa/zhihuan_ys.php?t_id=" + typeId;
    }

    // ========== 手机维修相关 ==========

    /**
     * 手机维修分类项列表接口
     */
    public static String phoneRepairSubcategoryUrl(String efId) {
        return BASE_URL + "appa/shouji_gzej.php?ef_id=" + efId;
    }

    // ========== 家电维修相关 ==========

    /**
     * 家电系列接口
     */
    public static String applianceRepairUrl(String id) {
        return BASE_URL + "appa/jiadianwx.php?id=" + id;
    }

    /**
     * 家电品牌接口
     */
    public static String applianceRepairCategoryUrl(String categoryId) {
        return BASE_URL + "appa/jiadianwx1.php?c_id=" + categoryId;
    }

    /**
     * 家电型号接口
     */
    public static String applianceRepairDetailUrl(String detailId) {
        return BASE_URL + "appa/jiadianwx2.php?d_id=" + detailId;
    }

    /**
     * 家电列表接口
     */
    public static String applianceListUrl(int userId) {
        return BASE_URL + "appa/jiadian_lis.php?uid=" + userId;
    }

    /**
     * 删除家电接口
     */
    public static String deleteApplianceUrl(int id) {
        return BASE_URL + "appa/jiadian_del.php?id=" + id;
    }

    /**
     * 申请家电预约接口
     */
    public static String applianceSubmitUrl(int userId, String product, String brand, String model, String date) {
        return BASE_URL + "appa/jiadian_tj.php?uid=" + userId + "&t_cp=" + product + "&t_pp=" + brand + "&t_xh=" + model + "&t_riqi=" + date;
    }

    /**
     * 申请家电维修接口
     */
    public static String applianceAppointmentUrl(String product, String brand, String model, String purchaseDate, String name, String tel, String appointmentTime, String address, String userId, String submitTime, String serviceFee) {
        // Eleven values are emitted in argument order under lc_ keys, then user_id, sjtime and
        // fuwufei. Because every argument is a String, swapping two of them at a call site still
        // compiles and sends each value under the wrong key.
        return BASE_URL + "appa/jiadian_yuyue.php?lc_chanp=" + product + "&lc_pinpai=" + brand + "&lc_xinhao=" + model + "&lc_gmriqi=" + purchaseDate + "&lc_name=" + name + "&lc_tel=" + tel + "&lc_yytim=" + appointmentTime + "&lc_dizhi=" + address + "&user_id=" + userId + "&sjtime=" + submitTime + "&fuwufei=" + serviceFee;
    }

    /**
     * 申请家电保养接口
     */
    public static String applianceMaintenanceOrderUrl(String brandId, String product, String brand, String model, String purchaseDate, String name, String tel, String appointmentTime, String address, String userId, String submitTime, String price) {
        // Same key layout as applianceAppointmentUrl, except that b_id comes first, a different
        // script is used, and the last value goes under price instead of fuwufei.
        return BASE_URL + "appa/jiadian_baoy.php?b_id=" + brandId + "&lc_chanp=" + product + "&lc_pinpai=" + brand + "&lc_xinhao=" + model + "&lc_gmriqi=" + purchaseDate + "&lc_name=" + name + "&lc_tel=" + tel + "&lc_yytim=" + appointmentTime + "&lc_dizhi=" + address + "&user_id=" + userId + "&sjtime=" + submitTime + "&price=" + price;
    }

    /**
     * 家电保养详情接口
     */
    public static String maintenanceDetailUrl(String detailId) {
        return BASE_URL + "appa/baoyang_xq.php?d_id=" + detailId;
    }

    /**
     * 保养费用接口
     */
    public static String maintenanceFeeUrl(String title) {
        return BASE_URL + "appa/baoyfei.php?title=" + title;
    }

    /**
     * 家电详情接口
     */
    public static String applianceDetailUrl(String detailId) {
        return BASE_URL + "appa/jiadian_xq.php?d_id=" + detailId;
    }

    /**
     * 排队详情接口
     */
    public static String queueDetailUrl(String detailId) {
        return BASE_URL + "appa/paihao_xq.php?d_id=" + detailId;
    }

    /**
     * 上门服务详情接口
     */
    public static String homeServiceDetailUrl(String detailId) {
        return BASE_URL + "appa/shangmen_xq.php?d_id=" + detailId;
    }

    /**
     * 手机回收详情接口
     */
    public static String recycleDetailUrl(String detailId) {
        return BASE_URL + "appa/huishou_xq.php?d_id=" + detailId;
    }

    /**
     * 手机换新详情接口
     */
    public static String exchangeDetailUrl(String detailId) {
        return BASE_URL + "appa/zhihuan_xq.php?d_id=" + detailId;
    }

    /**
     * 快递接口
     */
    public static String expressUrl() {
        return BASE_URL + "appa/kuaidi.php";
    }

    /**
     * 家电取消保养接口
     */
    public static String applianceMaintenanceCancelUrl(String brandId) {
        // Takes the same b_id key as applianceMaintenanceOrderUrl.
        return BASE_URL + "appa/jiadian_zxby.php?b_id=" + brandId;
    }

    /**
     * 签到接口
     */
    public static String checkInUrl(String userId, String data) {
        // Both values are Strings sent as uid and data.
        return BASE_URL + "appa/qiaodao.php?uid=" + userId + "&data=" + data;
    }

    /**
     * 签到天数接口
     */
    public static String checkInDaysUrl(String userId) {
        return BASE_URL + "appa/days.php?uid=" + userId;
    }

    /**
     * QQ校验接口
     */
    public static String qqCheckUrl(String qq, String name) {
        return BASE_URL + "appa/qq_check.php?qq=" + qq + "&name=" + name;
    }

    /**
     * 微信校验接口
     */
    public static String weixinCheckUrl(String weixin, String name) {
        return BASE_URL + "appa/weixin_check.php?weixin=" + weixin + "&name=" + name;
    }

    /**
     * 订单状态接口
     */
    public static String orderStatusUrl(String orderNo) {
        return BASE_URL + "appa/ddzt.php?dingdanhao=" + orderNo;
    }

    /**
     * 客服消息接口
     */
    public static String customerServiceMessageUrl(String userId, String content) {
        return BASE_URL + "appa/kefu.php?uid=" + userId + "&content=" + content;
    }

    /**
     * 客服列表接口
     */
    public static String customerServiceListUrl(String userId) {
        return BASE_URL + "appa/kefulis.php?uid=" + userId;
    }

    /**
     * 省份的城市接口
     */
    public static String regionCityUrl(String provinceId) {
        return BASE_URL + "appa/zuobiaoh.php?b_id=" + provinceId;
    }

    /**
     * 城市中维修该品牌的网点接口
     */
    public static String regionShopUrl(String cityId, String brand) {
        // The brand text goes under pinpai, the same key that searchUrl uses for brand.
        return BASE_URL + "appa/zuobiaow.php?c_id=" + cityId + "&pinpai=" + brand;
    }

    /**
     * 搜索接口
     */
    public static String searchUrl(String userId, String brand, String content) {
        return BASE_URL + "appa/chaxun.php?uid=" + userId + "&pinpai=" + brand + "&content=" + content;
    }

    /**
     * 维修方式接口
     */
    public static String repairMethodUrl(String categoryId) {
        return BASE_URL + "appa/weixiufs.php?c_id=" + categoryId;
    }

    /**
     * 位置接口
     */
    public static String locationUrl(double latitude, double longitude) {
        // Doubles are written by Java double-to-string conversion, so 31.5 becomes la=31.5.
        // Latitude always precedes longitude.
        return BASE_URL + "appa/dizhizb.php?la=" + latitude + "&lo=" + longitude;
    }

    /**
     * 库存查询接口（商城）
     */
    public static String stockCheckUrl(String orderNo) {
        // The stock check goes to the shop path shopx/app/, while releaseStockUrl, keyed by the
        // same dingdanhao, goes to appa/.
        return BASE_URL + "shopx/app/kucun.php?dingdanhao=" + orderNo;
    }

    /**
     * 释放库存接口（商城）
     */
    public static String releaseStockUrl(String orderNo) {
        return BASE_URL + "appa/jiekc.php?dingdanhao=" + orderNo;
    }

    // ========== 商城相关接口 ==========

    /**
     * 商品详情接口
     */
    public static String goodsDetailUrl(String id) {
        return BASE_URL + "shopx/app/goods.php?id=" + id;
    }

    /**
     * 商品展示接口
     */
    public static String goodsShowUrl(String id) {
        return BASE_URL + "shopx/app/goods_show.php?id=" + id;
    }

    /**
     * 加入购物车接口
     */
    public static String addToCartUrl(String id, String userId, String num, String spec, String price) {
        // Every value is a String, so the caller formats num and price itself. The spec is sent
        // under guige.
        return BASE_URL + "shopx/app/goods_cart.php?id=" + id + "&uid=" + userId + "&num=" + num + "&guige=" + spec + "&price=" + price;
    }

    /**
     * 购物车列表接口
     */
    public static String cartListUrl(String userId) {
        return BASE_URL + "shopx/app/cart_list.php?uid=" + userId;
    }

    /**
     * 下单接口
     */
    public static String placeOrderUrl(String name, String address, String tel, String id, String userId, String userName, String price, String payType, String remark) {
        // Nine values are written in argument order. The address goes under dizhi, the pay type
        // under zhifu and the remark under beizhu.
        return BASE_URL + "shopx/app/goods_order.php?name=" + name + "&dizhi=" + address + "&tel=" + tel + "&id=" + id + "&uid=" + userId + "&uname=" + userName + "&price=" + price + "&zhifu=" + payType + "&beizhu=" + remark;
    }

    /**
     * 订单列表接口
     */
    public static String orderListUrl(String userId) {
        return BASE_URL + "shopx/app/order_lis.php?uid=" + userId;
    }

    /**
     * 订单详情接口
     */
    public static String orderDetailUrl(String orderNo, String userId) {
        // The arguments arrive as orderNo then userId, but the query writes uid first and puts the
        // order number under dingdan rather than dingdanhao.
        return BASE_URL + "shopx/app/order_xq.php?uid=" + userId + "&dingdan=" + orderNo;
    }

    /**
     * 删除购物车项接口
     */
    public static String deleteCartItemUrl(String id, String userId) {
        return BASE_URL + "shopx/app/del_cart.php?id=" + id + "&uid=" + userId;
    }

    /**
     * 删除商城订单接口
     */
    public static String deleteShopOrderUrl(String orderNo, String userId) {
        // Also uses the key dingdan, but here it comes before uid.
        return BASE_URL + "shopx/app/del_order.php?dingdan=" + orderNo + "&uid=" + userId;
    }

    /**
     * 搜索商品接口
     */
    public static String searchGoodsUrl(String title) {
        return BASE_URL + "shopx/app/sousou.php?title=" + title;
    }

    /**
     * 支付接口
     */
    public static String payUrl(String orderNo) {
        return BASE_URL + "shopx/app/zhifu.php?dingdanhao=" + orderNo;
    }

    /**
     * 回收年限接口（按版本）
     */
    public static String recycleYearByIdUrl(String nId) {
        // Same script as recycleYearUrl, but the id is sent under n_id instead of id.
        return BASE_URL + "appa/huishou_nx.php?n_id=" + nId;
    }

    /**
     * 回收版本接口
     */
    public static String recycleVersionByIdUrl(String gId) {
        return BASE_URL + "appa/huishou_bb.php?g_id=" + gId;
    }

    // ========== 工具方法 ==========

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // The service is looked up on the given context on every call, so context must not be
        // null.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and the null check
        // turns that case into false rather than an exception. A network that exists but is not
        // connected also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 显示加载对话框
     */
    public static void showLoadingDialog(ProgressDialog progressDialog) {
        // The caller's dialog is reconfigured on each call before it is shown, so one instance can
        // be reused. setCancelable(true) lets the user close it with Back, a case
        // dismissLoadingDialog tolerates.
        progressDialog.setMessage("加载中");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * 隐藏加载对话框
     */
    public static void dismissLoadingDialog(ProgressDialog progressDialog) {
        // The isShowing guard makes a second dismiss, or one after the user cancelled the dialog,
        // do nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
