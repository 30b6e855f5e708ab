/*
 * Declares the driver-side HTTP endpoints as a Retrofit service interface, covering login and
 * tokens, account and phone changes, bound plates, parking orders and their payment, coupons,
 * invoices, balance and withdrawal, nearby and favourite parks, vehicle bag packages and app
 * messages. Retrofit builds the implementation at runtime from the annotations, and each method
 * returns an RxJava Single of ApiResponse that carries the typed result. Paths have no leading
 * slash, so they resolve against the base URL's path, which must end in a slash. Methods that take
 * a RequestBody send it unchanged, so callers choose its fields and content type. Retrofit leaves
 * out any null boxed @Query value and rejects a null @Path value.
 */
package com.hikvision.park.common.remote;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.response.RefreshTokenInfo;
import com.hikvision.park.common.api.bean.AdvertInfo;
import com.hikvision.park.common.api.bean.AppealInfo;
import com.hikvision.park.common.api.bean.AuthInfo;
import com.hikvision.park.common.api.bean.BagBillsInfo;
import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.BagBillItem;
import com.hikvision.park.common.api.bean.BalanceDeductionInfo;
import com.hikvision.park.common.api.bean.BalanceInfo;
import com.hikvision.park.common.api.bean.BargainInfo;
import com.hikvision.park.common.api.bean.BasicPlateInfo;
import com.hikvision.park.common.api.bean.BillItem;
import com.hikvision.park.common.api.bean.CancelInfo;
import com.hikvision.park.common.api.bean.CityGroupInfo;
import com.hikvision.park.common.api.bean.CityInfo;
import com.hikvision.park.common.api.bean.CouponInfo;
import com.hikvision.park.common.api.bean.DriverLoginInfo;
import com.hikvision.park.common.api.bean.FeedbackInfo;
import com.hikvision.park.common.api.bean.InvoiceInfo;
import com.hikvision.park.common.api.bean.OrderInfo;
import com.hikvision.park.common.api.bean.PageFooterInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.api.bean.PayItemList;
import com.hikvision.park.common.api.bean.PayRefundInfo;
import com.hikvision.park.common.api.bean.PayResultInfo;
import com.hikvision.park.common.api.bean.PlateBagInfo;
import com.hikvision.park.common.api.bean.PlateControlInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.RegisterStatusInfo;
import com.hikvision.park.common.api.bean.ResourcePath;
import com.hikvision.park.common.api.bean.SimpleParkRecord;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.api.bean.WithdrawInfo;
import com.hikvision.park.common.api.bean.model.ArrearsQuery;
import com.hikvision.park.common.api.bean.model.Balance;
import com.hikvision.park.common.api.bean.model.BalanceItemList;
import com.hikvision.park.common.api.bean.model.CheckList;
import com.hikvision.park.common.api.bean.model.CodeConfig;
import com.hikvision.park.common.api.bean.model.CountInfo;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.api.bean.model.VerifyCode;
import com.hikvision.park.common.api.bean.model.VersionInfo;

import app.network.ApiResponse;
import app.network.bean.DataBean;

import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 用户端接口请求
 *
 */
public interface DriverApi {


    /**
     * Password login: posts the caller-built body to the driver login path and gives back a
     * DriverLoginInfo. loginByVerifyCode, loginByAuth, getLoginInfo and bindPhoneWhenFirstAuth
     * return the same type, so one handler can process the result of any login route. The
     * interface does not fix the body's fields; the parameter name only hints at what callers put
     * in it. Network or HTTP failures reach the subscriber through the Single's error path, while
     * anything the server reports inside a successful reply stays in the ApiResponse wrapper for
     * the caller to inspect.
     */
    @POST("auth/v2/api/driver/login")
    Single<ApiResponse<DriverLoginInfo>> login(@Body RequestBody passwordLogin);

    /**
     * 通过手机验证码登录：
     *
     * @param phoneLogin 包含手机号、验证码
     */
    @POST("auth/v2/api/driver/loginByVerifyCode")
    Single<ApiResponse<DriverLoginInfo>> loginByVerifyCode(@Body RequestBody phoneLogin);

    /**
     * OAuth方式登录
     *
     * @param oAuthLoginInfo OAuth登录请求参数
     * @return 登录信息
     */
    @POST("auth/v2/api/driver/loginByAuth")
    Single<ApiResponse<DriverLoginInfo>> loginByAuth(@Body RequestBody oAuthLoginInfo);

    /**
     * 获取用户登录信息
     */
    @GET("auth/v2/api/driver/loginInfo")
    Single<ApiResponse<DriverLoginInfo>> getLoginInfo();

    /**
     * 退出登录
     */
    @GET("auth/v2/api/driver/logout")
    Single<ApiResponse<BaseBean>> logout();


    /**
     * Posts to auth/v2/api/refreshToken. Unlike the login calls, this path has no driver segment,
     * so it sits under the same prefix as checkAccount and getChallengeCode. The reply is typed as
     * RefreshTokenInfo from the shared com.cloud.api bean package, not as DriverLoginInfo, so code
     * that stores login results cannot take this reply as a DriverLoginInfo. The caller builds the
     * body in full. Nothing here retries or chains the call, so any reuse of the returned data
     * after a refresh happens outside this interface.
     */
    @POST("auth/v2/api/refreshToken")
    Single<ApiResponse<RefreshTokenInfo>> refreshToken(@Body RequestBody body);

    /**
     * 注册
     *
     * @param driverInfo
     */
    @POST("driver/v2/api/register")
    Single<ApiResponse<BaseBean>> register(@Body RequestBody driverInfo);

    /**
     * 手机密码登录时，判断手机号是否已经注册过；
     *
     * @param body json格式的body参数。{"phone":"手机号"}
     */
    @POST("driver/v2/api/isPhoneRegistered")
    Single<ApiResponse<RegisterStatusInfo>> isPhoneRegistered(@Body RequestBody body);

    /**
     * 验证码登录时，需要发送验证码到手机。
     *
     * @param body json格式的body参数。{"phone":"手机号"}
     */
    @POST("driver/v2/api/sendVerifyCode")
    Single<ApiResponse<BaseBean>> sendVerifyCode(@Body RequestBody body);

    /**
     * 校验账号
     *
     * @param body
     */
    @POST("auth/v2/api/checkAccount")
    Single<ApiResponse<VerifyCode>> checkAccount(@Body RequestBody body);

    /**
     * Posts a caller-built body to auth/v2/api/getChallengeCode and returns a CodeConfig.
     * checkAccount sits on the same auth prefix but returns a VerifyCode, so the two replies have
     * different types and cannot be swapped in caller code. Like the other body-taking methods, it
     * sends the RequestBody as given, so the body's content type and fields are set where it is
     * created. No ordering between this call and checkAccount or sendVerifyCode is enforced here;
     * each method is an independent request.
     */
    @POST("auth/v2/api/getChallengeCode")
    Single<ApiResponse<CodeConfig>> getChallengeCode(@Body RequestBody body);


    /**
     * 三方登录后，绑定手机号
     *
     * @param body
     */
    @POST("driver/v2/api/bindPhoneWhenFirstAuth")
    Single<ApiResponse<DriverLoginInfo>> bindPhoneWhenFirstAuth(@Body RequestBody body);

    /**
     * 修改密码
     *
     * @param body
     */
    @PUT("driver/v2/api/password")
    Single<ApiResponse<BaseBean>> updatePassword(@Body RequestBody body);

    /**
     * 重置密码
     *
     * @param body
     */
    @PUT("driver/v2/api/resetPassword")
    Single<ApiResponse<BaseBean>> resetPassword(@Body RequestBody body);

    /**
     * 修改当前用户的手机号码。
     * Body参数是json格式，如：{"phone":"12345678901","verifyCode":"12345"}
     *
     * @param body
     */
    @PUT("driver/v2/api/phone")
    Single<ApiResponse<BaseBean>> updatePhone(@Body RequestBody body);

    /**
     * 获取用户余额信息
     *
     * @return 余额信息
     */
    @GET("driver/v2/api/balanceInfo")
    Single<ApiResponse<Balance>> getBalanceInfo();

    /**
     * 新增用户车牌号。
     *
     * @param addPlateReq
     */
    @POST("driver/v2/api/plates")
    Single<ApiResponse<PlateInfo>> addPlate(@Body RequestBody addPlateReq);

    /**
     * 删除车牌，ID等于车牌ID。
     *
     * @param plateId
     */
    @DELETE("driver/v2/api/plates")
    Single<ApiResponse<BaseBean>> deletePlate(@Query("plateId") Long plateId);

    /**
     * 获取绑定车牌列表
     */
    @GET("driver/v2/api/plates")
    Single<ApiResponse<BalanceItemList>> getPlates();

    /**
     * 获取绑定车牌列表数量
     */
    @GET("driver/v2/api/plateCount")
    Single<ApiResponse<CountInfo>> getPlateCount();

    /**
     * 绑定车牌详情
     *
     * @param plateId
     */
    @GET("driver/v2/api/plates/{plateId}")
    Single<ApiResponse<BasicPlateInfo>> getPlate(@Path("plateId") Long plateId);

    /**
     * 设置默认支付车牌
     *
     * @param httpBody
     */
    @PUT("driver/v2/api/defaultPlate")
    Single<ApiResponse<BaseBean>> setDefaultPlate(@Body RequestBody httpBody);

    /**
     * 查询用户停车订单信息
     *
     * @param page
     * @param pageSize
     * @param type 账单类型
     */
    @GET("charge/v2/api/parkOrders/msp")
    Single<ApiResponse<DataBean<ParkRecordInfo>>> getParkRecords(@Query("pageNo") int page,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("requestType") int type);

    /**
     * 查询用户可提交账单纠错的账单
     *
     * @param page
     * @param pageSize
     * @param type 账单类型
     */
    @GET("charge/v2/api/parkOrders/msp/forFeedBack")
    Single<ApiResponse<PageFooterInfo<ParkRecordInfo>>> getFeedBackParkRecords(@Query("pageNo") int page,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("requestType") int type);


    /**
     * 查询停车账单详情
     *
     * @param body
     */
    @POST("charge/v2/api/parkOrders/msp/detail")
    Single<ApiResponse<ParkRecordInfo>> getParkRecordDetail(@Body RequestBody body);

    /**
     * 获取停车单可用优惠券列表
     *
     * @param uniqueId
     * @param parkId
     */
    @GET("charge/v2/api/parkOrders/msp/usableCoupons")
    Single<ApiResponse<DataBean<CouponInfo>>> getUsableCoupons(@Query("uniqueId") String uniqueId, @Query("parkId") long parkId);

    /**
     * 查询可处理的停车交易记录
     *
     * @param uniqueId
     * @param parkId
     * @param plateNo
     */
    @GET("charge/v2/api/parkOrders/msp/payRecords")
    Single<ApiResponse<DataBean<PayRefundInfo>>> getPayRecords(@Query("uniqueId") String uniqueId,
                                                          @Query("parkId") long parkId,
                                                          @Query("plateNo") String plateNo);

    /**
     * 查询欠费记录
     *
     * @param uniqueId
     * @param parkId
     * @param plateNo
     */
    @GET("charge/v2/api/parkOrders/msp/arrearsRecords")
    Single<ApiResponse<DataBean<SimpleParkRecord>>> getArrearsRecords(@Query("uniqueId") String uniqueId,
                                                                 @Query("parkId") long parkId,
                                                                 @Query("plateNo") String plateNo);

    /**
     * 查询停车账单申诉信息
     *
     * @param uniqueId
     * @param parkId
     */
    @GET("charge/v2/api/parkOrderAppeals/msp")
    Single<ApiResponse<AppealInfo>> getParkOrderAppeal(@Query("uniqueId") String uniqueId,
                                                  @Query("parkId") long parkId);

    /**
     * 提交停车账单申诉
     *
     * @param body
     */
    @POST("charge/v2/api/parkOrderAppeals/msp")
    Single<ApiResponse<BaseBean>> submitParkOrderAppeal(@Body RequestBody body);

    /**
     * 支付停车费
     *
     * @param body
     */
    @POST("charge/v2/api/payCharges")
    Single<ApiResponse<OrderInfo>> payCharges(@Body RequestBody body);

    /**
     * 批量支付停车费
     *
     * @param httpBody
     */
    @POST("charge/v2/api/payCharges/batch")
    Single<ApiResponse<OrderInfo>> payChargesBatch(@Body RequestBody httpBody);

    /**
     * Posts the scanned payload to coupon/v2/api/scanQRCode. This is the only POST under the
     * coupon prefix: getCouponsCount and getUserCoupons on the same service are plain GETs with
     * query parameters. The reply is a bare BaseBean with no typed data, so a caller that needs
     * the coupon state after a scan has to query it again, for example through getUserCoupons or
     * getUsableCoupons. The body is a RequestBody passed through unchanged, so the scan content is
     * built and encoded by the caller.
     */
    @POST("coupon/v2/api/scanQRCode")
    Single<ApiResponse<BaseBean>> scanQRCode(@Body RequestBody scanBody);

    /**
     * 同步停车费缴费结果
     *
     * @param billNo
     */
    @GET("charge/v2/api/payCharges/sync/{billNo}")
    Single<ApiResponse<PayResultInfo>> syncPayCharge(@Path("billNo") String billNo);

    /**
     * 用户提交停车账单纠错
     *
     * @param body
     */
    @POST("driver/v2/api/feedbackParkBillIssue")
    Single<ApiResponse<BaseBean>> submitParkBillIssue(@Body RequestBody body);

    /**
     * 查询用户提交的单条反馈记录
     *
     * @param recordId
     */
    @GET("driver/v2/api/feedbackRecords/{recordId}")
    Single<ApiResponse<FeedbackInfo>> getFeedbackRecord(@Path("recordId") long recordId);

    /**
     * 查询用户提交的反馈记录
     *
     * @param page
     * @param pageSize
     */
    @GET("driver/v2/api/feedbackRecords")
    Single<ApiResponse<DataBean<FeedbackInfo>>> getFeedbackRecords(@Query("pageNo") int page,
                                                              @Query("pageSize") int pageSize);

    /**
     * 获取查询开票的页面地址
     *
     * @param body
     */
    @POST("invoice/v2/api/getInvoiceUrl")
    Single<ApiResponse<CountInfo>> getInvoiceUrl(@Body RequestBody body);

    /**
     * 查询发票历史列表
     *
     * @param page
     * @param pageSize
     */
    @GET("invoice/v2/api/invoiceRecords")
    Single<ApiResponse<DataBean<InvoiceInfo>>> getInvoiceRecords(@Query("pageNo") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * 查询发票详情
     *
     * @param groupId
     * @param invoiceId
     */
    @GET("invoice/v2/api/invoiceDetail")
    Single<ApiResponse<InvoiceInfo>> getInvoiceDetail(@Query("groupId") String groupId,
                                                 @Query("invoiceId") String invoiceId);

    /**
     * 投诉建议
     *
     * @param body
     */
    @POST("driver/v2/api/feedback")
    Single<ApiResponse<BaseBean>> submitFeedback(@Body RequestBody body);

    /**
     * 查询当前用户的可提现余额
     */
    @GET("driver/v2/api/withdrawableAmountInfo")
    Single<ApiResponse<WithdrawInfo>> getWithdrawableAmountInfo();

    /**
     * 用户提现申请
     *
     * @param body
     */
    @POST("driver/v2/api/withdrawal")
    Single<ApiResponse<BaseBean>> withdraw(@Body RequestBody body);

    /**
     * 查询用户优惠券的个数
     */
    @GET("coupon/v2/api/couponsCount")
    Single<ApiResponse<CountInfo>> getCouponsCount();

    /**
     * 查询用户优惠券，分页
     *
     * @param page
     * @param pageSize
     * @param requestType
     */
    @GET("coupon/v2/api/userCoupons")
    Single<ApiResponse<DataBean<CouponInfo>>> getUserCoupons(@Query("pageNo") Integer page,
                                                        @Query("pageSize") Integer pageSize,
                                                        @Query("requestType") Integer requestType);

    /**
     * 查询余额交易记录
     *
     * @param page
     * @param pageSize
     */
    @GET("driver/v2/api/balanceBargains")
    Single<ApiResponse<DataBean<BargainInfo>>> getBalanceBargains(@Query("pageNo") Integer page,
                                                             @Query("pageSize") Integer pageSize);

    /**
     * 查询充值套餐
     */
    @GET("driver/v2/api/rechargePackages")
    Single<ApiResponse<PayItemList>> getRechargePackages();

    /**
     * 创建充值订单
     *
     * @param body
     */
    @POST("driver/v2/api/rechargeOrder")
    Single<ApiResponse<OrderInfo>> createRechargeOrder(@Body RequestBody body);

    /**
     * 获取充值订单状态信息
     *
     * @param orderNo 订单号
     */
    @GET("driver/v2/api/rechargeOrderState")
    Single<ApiResponse<PayResultInfo>> getRechargeOrderState(@Query("orderNo") String orderNo);

    /**
     * 查询第三方账户
     */
    @GET("driver/v2/api/authBindInfos")
    Single<ApiResponse<DataBean<AuthInfo>>> getAuthBindInfos();

    /**
     * 解绑第三方账号
     *
     * @param authType 第三方登录的类型
     * @param authId   进行解绑账号的ID
     */
    @DELETE("driver/v2/api/authAccount")
    Single<ApiResponse<BaseBean>> deleteAuthAccount(@Query("authType") Integer authType,
                                               @Query("authId") String authId);


    /**
     * 增加第三方账号绑定
     *
     * @param body
     */
    @POST("driver/v2/api/authAccount")
    Single<ApiResponse<BaseBean>> addAuthAccount(@Body RequestBody body);

    /**
     * 查询最新的公告信息
     *
     * @param type
     * @param parkId
     */
    @GET("basic/v2/api/viewNotice")
    Single<ApiResponse<CountInfo>> getNotice(@Query("noticeType") int type, @Query("parkId") Long parkId);

    /**
     * 按城市名称查询广告
     *
     * @param cityName
     */
    @GET("publicity/v2/api/advertisings")
    Single<ApiResponse<DataBean<AdvertInfo>>> getAdvertisings(@Query("cityName") String cityName);

    /**
     * 车主账户注销检测项目列表
     */
    @GET("driver/v2/api/accountDeleteCheckList")
    Single<ApiResponse<CheckList>> getAccountDeleteCheckList();

    /**
     * 查询车主账户注销检测项目结果
     */
    @GET("driver/v2/api/accountDeleteCheckResult")
    Single<ApiResponse<CheckList>> getAccountDeleteCheckResult();

    /**
     * 车主注销账户
     */
    @DELETE("driver/v2/api/account")
    Single<ApiResponse<BaseBean>> deleteAccount();

    /**
     * 根据经纬度查询附近停车场
     *
     * @param destLng
     * @param destLat
     */
    @GET("dealer/v2/api/nearbyParks")
    Single<ApiResponse<DataBean<ParkInfo>>> getNearbyParks(@Query("destLng") String destLng,
                                                      @Query("destLat") String destLat);

    /**
     * 根据经纬度查询附近停车场，可按是否支持车辆套餐筛选
     *
     * @param destLng
     * @param destLat
     * @param supportBag
     */
    @GET("dealer/v2/api/nearbyParksPro")
    Single<ApiResponse<DataBean<ParkInfo>>> getNearbyParksPro(@Query("destLng") String destLng,
                                                         @Query("destLat") String destLat,
                                                         @Query("supportBag") int supportBag);

    /**
     * 查询停车场剩余车位数
     *
     * @param httpBody
     */
    @POST("dealer/v2/api/leftParkSpaceNum")
    Single<ApiResponse<DataBean<ParkInfo>>> getLeftParkSpaceNum(@Body RequestBody httpBody);

    /**
     * 查询城市列表
     */
    @GET("dealer/v2/api/citys")
    Single<ApiResponse<DataBean<CityInfo>>> getCities();


    /**
     * 修改余额抵扣状态
     *
     * @param body
     */
    @POST("driver/v2/api/changeBalanceDeductionState")
    Single<ApiResponse<BalanceDeductionInfo>> changeBalanceDeductionState(@Body RequestBody body);

    /**
     * Posts a caller-built body to driver/v2/api/previewWithdrawal and returns a CountInfo, the
     * same generic reply type used by getInvoiceUrl, getNotice, getShareApp and
     * getCustomerServiceInfo. It is a different call from getWithdrawableAmountInfo, which is a
     * GET returning WithdrawInfo, and from withdraw, which posts to driver/v2/api/withdrawal and
     * returns only a BaseBean. Code that shows the preview must therefore read it from CountInfo's
     * fields, not from WithdrawInfo.
     */
    @POST("driver/v2/api/previewWithdrawal")
    Single<ApiResponse<CountInfo>> previewWithdrawal(@Body RequestBody body);

    /**
     * 分享应用
     */
    @GET("dealer/v2/api/shareApp")
    Single<ApiResponse<CountInfo>> getShareApp();

    /**
     * 查询车辆套餐列表
     *
     * @param parkId
     * @param isNewEnergy
     */
    @GET("special/v2/api/bagPackages")
    Single<ApiResponse<DataBean<TimeRangeInfo>>> getBagPackages(@Query("parkId") Long parkId,
                                                           @Query("isNewEnergy") Integer isNewEnergy);

    /**
     * 查询车场支持的支付方式
     *
     * @param parkId
     */
    @GET("dealer/v2/api/parkPayTypesFetch")
    Single<ApiResponse<BalanceInfo>> getParkPayTypes(@Query("parkId") Long parkId);

    /**
     * 查询车牌ETC状态信息
     *
     * @param openId
     * @param etcType
     */
    @GET("pay/v2/api/platesEtcStatusInfo")
    Single<ApiResponse<DataBean<PlateControlInfo>>> getPlatesEtcStatus(@Query("openId") String openId,
                                                                  @Query("etcType") Integer etcType);


    /**
     * 小程序车牌服务
     * @param openId
     * @param plateNo
     */
    @GET("pay/v2/api/wxCarServiceMiniProgramReqParams")
    Single<ApiResponse<ResourcePath>> getWxCarServiceParams(@Query("openId") String openId,
                                                        @Query("plateNo") String plateNo
    );

    /**
     * 查询停车收藏
     *
     * @param page
     * @param pageSize
     */
    @GET("dealer/v2/api/collectParks")
    Single<ApiResponse<DataBean<CityGroupInfo>>> getCollectParks(@Query("pageNo") int page,
                                                           @Query("pageSize") int pageSize);

    /**
     * 查询停车场收藏数量
     */
    @GET("dealer/v2/api/collectParksCount")
    Single<ApiResponse<CountInfo>> getCollectParksCount();

    /**
     * 添加停车场收藏
     *
     * @param body
     */
    @POST("dealer/v2/api/collectParks")
    Single<ApiResponse<BaseBean>> addCollectPark(@Body RequestBody body);

    /**
     * 删除停车场收藏
     *
     * @param parkId
     */
    @DELETE("dealer/v2/api/collectParks/{parkId}")
    Single<ApiResponse<BaseBean>> deleteCollectPark(@Path("parkId") long parkId);

    /**
     * 查询车辆套餐关联的车场
     *
     * @param parkId
     */
    @GET("special/v2/api/relativeBagParks/{parkId}")
    Single<ApiResponse<DataBean<ParkInfo>>> getRelativeBagParks(@Path("parkId") Long parkId);

    /**
     * 查询车辆套餐订单分页历史列表
     *
     * @param page
     * @param pageSize
     */
    @GET("special/v2/api/bagRecords")
    Single<ApiResponse<DataBean<BagInfo>>> getBagRecords(@Query("pageNo") int page,
                                                    @Query("pageSize") int pageSize);

    /**
     * 查询车辆套餐订单详情
     *
     * @param bagId
     */
    @GET("special/v2/api/bagRecords/{bagId}")
    Single<ApiResponse<BagBillsInfo>> getBagRecord(@Path("bagId") Long bagId);

    /**
     * 查询指定停车套餐的续费列表
     *
     * @param bagId
     */
    @GET("special/v2/api/renewBagPackages/{bagId}")
    Single<ApiResponse<DataBean<TimeRangeInfo>>> getRenewBagPackages(@Path("bagId") Long bagId);

    /**
     * 选择适用车辆列表
     *
     * @param parkId
     */
    @GET("special/v2/api/bagChoosePlates/{parkId}")
    Single<ApiResponse<DataBean<PlateBagInfo>>> getBagChoosePlates(@Path("parkId") Long parkId);

    /**
     * 获取车辆套餐的最新状态
     *
     * @param orderNo
     */
    @GET("special/v2/api/bagOrderState")
    Single<ApiResponse<PayResultInfo>> getBagOrderState(@Query("orderNo") String orderNo);

    /**
     * 支付车辆套餐时调用
     *
     * @param body
     */
    @POST("special/v2/api/bagPayOrder")
    Single<ApiResponse<OrderInfo>> payBag(@Body RequestBody body);

    /**
     * 取消车辆套餐时调用
     *
     * @param body
     */
    @POST("special/v2/api/bagCancel")
    Single<ApiResponse<BaseBean>> cancelBag(@Body RequestBody body);

    /**
     * 查询取消车辆套餐时间和详情
     *
     * @param bagId
     */
    @GET("special/v2/api/previewBagCancel/{bagId}")
    Single<ApiResponse<CancelInfo>> getPreviewBagCancel(@Path("bagId") Long bagId);

    /**
     * 续费车辆套餐订单支付时调用
     *
     * @param body
     */
    @POST("special/v2/api/renewBagPayOrder")
    Single<ApiResponse<OrderInfo>> renewBagPay(@Body RequestBody body);

    /**
     * 查询可开发票的停车账单
     *
     * @param page
     * @param pageSize
     */
    @GET("invoice/v2/api/invoiceableParkingBills")
    Single<ApiResponse<DataBean<BillItem>>> getInvoiceableParkingBills(@Query("pageNo") int page,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 查询可开发票的车辆套餐账单列表
     *
     * @param page
     * @param pageSize
     */
    @GET("invoice/v2/api/invoiceableBagBills")
    Single<ApiResponse<DataBean<BagBillItem>>> getInvoiceableBagBills(@Query("pageNo") int page,
                                                              @Query("pageSize") int pageSize);

    /**
     * 获取可开发票到时间
     *
     * @param parkId
     */
    @GET("invoice/v2/api/invoiceValidTime")
    Single<ApiResponse<CountInfo>> getInvoiceValidTime(@Query("parkId") Long parkId);

    /**
     * 查询轮播消息
     *
     * @param page
     * @param pageSize
     */
    @GET("publicity/v2/api/messages")
    Single<ApiResponse<DataBean<PushMessage>>> getPublicityMessages(@Query("pageNo") int page,
                                                               @Query("pageSize") int pageSize);

    /**
     * 查询APP推送消息
     *
     * @param page
     * @param pageSize
     */
    @GET("message/v2/api/appMessages")
    Single<ApiResponse<DataBean<PushMessage>>> getAppMessages(@Query("pageNo") int page,
                                                         @Query("pageSize") int pageSize);

    /**
     * 查询APP未读消息数
     */
    @GET("message/v2/api/unreadMessageCount")
    Single<ApiResponse<CountInfo>> getUnreadMessageCount();

    /**
     * 读APP信息
     *
     * @param body
     */
    @POST("message/v2/api/readMessage")
    Single<ApiResponse<BaseBean>> readMessage(@Body RequestBody body);

    /**
     * 删除消息
     *
     * @param messageId
     */
    @DELETE("message/v2/api/appMessages/{msgId}")
    Single<ApiResponse<BaseBean>> deleteAppMessage(@Path("msgId") long messageId);

    /**
     * 车主客服
     */
    @GET("driver/v2/api/customerServiceInfo")
    Single<ApiResponse<CountInfo>> getCustomerServiceInfo();

    /**
     * 车场详情
     */
    @GET("dealer/v2/api/parks")
    Single<ApiResponse<ParkInfo>> getParkInfo(@Query("parkId") long parkId, @Query("driverId") long driverId);

    /**
     * 查询车主未完成的账单数
     */
    @GET("charge/v2/api/parkOrders/msp/countUnfinished")
    Single<ApiResponse<ArrearsQuery>> getUnfinishedCount();

    /**
     * 获取隐私政策版本号
     */
    @GET("basic/v2/api/privacyPolicyVersion")
    Single<ApiResponse<VersionInfo>> getPrivacyPolicyVersion();

}
