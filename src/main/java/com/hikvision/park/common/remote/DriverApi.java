package com.hikvision.park.common.remote;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.response.RefreshTokenInfo;
import com.hikvision.park.common.api.bean.AdvertInfo;
import com.hikvision.park.common.api.bean.AppealInfo;
import com.hikvision.park.common.api.bean.AuthInfo;
import com.hikvision.park.common.api.bean.BagBillsInfo;
import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.BagInfo2;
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
import app.network.DataBean;

import e.a.u;

import h.f0;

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
     * Logs in with the request body sent unchanged as the POST body. Like the other login calls it
     * returns DriverLoginInfo, so one result handler can serve all of them. The path has no
     * leading slash, so Retrofit resolves it against the base URL's path; adding a slash would
     * drop any path prefix in the base URL.
     */
    @POST("auth/v2/api/driver/login")
    u<ApiResponse<DriverLoginInfo>> login(@Body f0 passwordLogin);

    /**
     * 通过手机验证码登录：
     *
     * @param phoneLogin 包含手机号、验证码
     */
    @POST("auth/v2/api/driver/loginByVerifyCode")
    u<ApiResponse<DriverLoginInfo>> loginByVerifyCode(@Body f0 phoneLogin);

    /**
     * OAuth方式登录
     *
     * @param oAuthLoginInfo OAuth登录请求参数
     * @return 登录信息
     */
    @POST("auth/v2/api/driver/loginByAuth")
    u<ApiResponse<DriverLoginInfo>> loginByAuth(@Body f0 oAuthLoginInfo);

    /**
     * 获取用户登录信息
     */
    @GET("auth/v2/api/driver/loginInfo")
    u<ApiResponse<DriverLoginInfo>> getLoginInfo();

    /**
     * 退出登录
     */
    @GET("auth/v2/api/driver/logout")
    u<ApiResponse<BaseBean>> logout();


    /**
     * Exchanges the given body for a new token via the shared auth/v2/api path, not the
     * driver-specific one. The result type RefreshTokenInfo comes from the com.cloud.api package
     * rather than this module's beans, so a change to that bean's fields affects every module that
     * refreshes tokens. Nothing is returned until the returned stream is subscribed to.
     */
    @POST("auth/v2/api/refreshToken")
    u<ApiResponse<RefreshTokenInfo>> refreshToken(@Body f0 body);

    /**
     * 注册
     *
     * @param driverInfo
     */
    @POST("driver/v2/api/register")
    u<ApiResponse<BaseBean>> register(@Body f0 driverInfo);

    /**
     * 手机密码登录时，判断手机号是否已经注册过；
     *
     * @param body json格式的body参数。{"phone":"手机号"}
     */
    @POST("driver/v2/api/isPhoneRegistered")
    u<ApiResponse<RegisterStatusInfo>> isPhoneRegistered(@Body f0 body);

    /**
     * 验证码登录时，需要发送验证码到手机。
     *
     * @param body json格式的body参数。{"phone":"手机号"}
     */
    @POST("driver/v2/api/sendVerifyCode")
    u<ApiResponse<BaseBean>> sendVerifyCode(@Body f0 body);

    /**
     * 校验账号
     *
     * @param body
     */
    @POST("auth/v2/api/checkAccount")
    u<ApiResponse<VerifyCode>> checkAccount(@Body f0 body);

    /**
     * Requests a challenge code from the auth service. It returns CodeConfig, while checkAccount
     * returns VerifyCode, so callers handling both need two response types.
     */
    @POST("auth/v2/api/getChallengeCode")
    u<ApiResponse<CodeConfig>> getChallengeCode(@Body f0 body);


    /**
     * 三方登录后，绑定手机号
     *
     * @param body
     */
    @POST("driver/v2/api/bindPhoneWhenFirstAuth")
    u<ApiResponse<DriverLoginInfo>> bindPhoneWhenFirstAuth(@Body f0 body);

    /**
     * 修改密码
     *
     * @param body
     */
    @PUT("driver/v2/api/password")
    u<ApiResponse<BaseBean>> updatePassword(@Body f0 body);

    /**
     * 重置密码
     *
     * @param body
     */
    @PUT("driver/v2/api/resetPassword")
    u<ApiResponse<BaseBean>> resetPassword(@Body f0 body);

    /**
     * 修改当前用户的手机号码。
     * Body参数是json格式，如：{"phone":"12345678901","verifyCode":"12345"}
     *
     * @param body
     */
    @PUT("driver/v2/api/phone")
    u<ApiResponse<BaseBean>> updatePhone(@Body f0 body);

    /**
     * 获取用户余额信息
     *
     * @return 余额信息
     */
    @GET("driver/v2/api/balanceInfo")
    u<ApiResponse<Balance>> getBalanceInfo();

    /**
     * 新增用户车牌号。
     *
     * @param addPlateReq
     */
    @POST("driver/v2/api/plates")
    u<ApiResponse<PlateInfo>> addPlate(@Body f0 addPlateReq);

    /**
     * 删除车牌，ID等于车牌ID。
     *
     * @param plateId
     */
    @DELETE("driver/v2/api/plates")
    u<ApiResponse<BaseBean>> deletePlate(@Query("plateId") Long plateId);

    /**
     * 获取绑定车牌列表
     */
    @GET("driver/v2/api/plates")
    u<ApiResponse<BalanceItemList>> getPlates();

    /**
     * 获取绑定车牌列表数量
     */
    @GET("driver/v2/api/plateCount")
    u<ApiResponse<CountInfo>> getPlateCount();

    /**
     * 绑定车牌详情
     *
     * @param plateId
     */
    @GET("driver/v2/api/plates/{plateId}")
    u<ApiResponse<BasicPlateInfo>> getPlate(@Path("plateId") Long plateId);

    /**
     * 设置默认支付车牌
     *
     * @param httpBody
     */
    @PUT("driver/v2/api/defaultPlate")
    u<ApiResponse<BaseBean>> setDefaultPlate(@Body f0 httpBody);

    /**
     * 查询用户停车订单信息
     *
     * @param page
     * @param pageSize
     * @param type 账单类型
     */
    @GET("charge/v2/api/parkOrders/msp")
    u<ApiResponse<DataBean<ParkRecordInfo>>> getParkRecords(@Query("pageNo") int page,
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
    u<ApiResponse<PageFooterInfo<ParkRecordInfo>>> getFeedBackParkRecords(@Query("pageNo") int page,
                                                                          @Query("pageSize") int pageSize,
                                                                          @Query("requestType") int type);


    /**
     * 查询停车账单详情
     *
     * @param body
     */
    @POST("charge/v2/api/parkOrders/msp/detail")
    u<ApiResponse<ParkRecordInfo>> getParkRecordDetail(@Body f0 body);

    /**
     * 获取停车单可用优惠券列表
     *
     * @param uniqueId
     * @param parkId
     */
    @GET("charge/v2/api/parkOrders/msp/usableCoupons")
    u<ApiResponse<DataBean<CouponInfo>>> getUsableCoupons(@Query("uniqueId") String uniqueId, @Query("parkId") long parkId);

    /**
     * 查询可处理的停车交易记录
     *
     * @param uniqueId
     * @param parkId
     * @param plateNo
     */
    @GET("charge/v2/api/parkOrders/msp/payRecords")
    u<ApiResponse<DataBean<PayRefundInfo>>> getPayRecords(@Query("uniqueId") String uniqueId,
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
    u<ApiResponse<DataBean<SimpleParkRecord>>> getArrearsRecords(@Query("uniqueId") String uniqueId,
                                                                 @Query("parkId") long parkId,
                                                                 @Query("plateNo") String plateNo);

    /**
     * 查询停车账单申诉信息
     *
     * @param uniqueId
     * @param parkId
     */
    @GET("charge/v2/api/parkOrderAppeals/msp")
    u<ApiResponse<AppealInfo>> getParkOrderAppeal(@Query("uniqueId") String uniqueId,
                                                  @Query("parkId") long parkId);

    /**
     * 提交停车账单申诉
     *
     * @param body
     */
    @POST("charge/v2/api/parkOrderAppeals/msp")
    u<ApiResponse<BaseBean>> submitParkOrderAppeal(@Body f0 body);

    /**
     * 支付停车费
     *
     * @param body
     */
    @POST("charge/v2/api/payCharges")
    u<ApiResponse<OrderInfo>> payCharges(@Body f0 body);

    /**
     * 批量支付停车费
     *
     * @param httpBody
     */
    @POST("charge/v2/api/payCharges/batch")
    u<ApiResponse<OrderInfo>> payChargesBatch(@Body f0 httpBody);

    /**
     * Posts the scan body to the coupon service, not the charge service used by the payment calls
     * around it. The response is only a BaseBean, so any result of the scan beyond success or
     * failure has to be fetched with a separate call.
     */
    @POST("coupon/v2/api/scanQRCode")
    u<ApiResponse<BaseBean>> scanQRCode(@Body f0 scanBody);

    /**
     * 同步停车费缴费结果
     *
     * @param billNo
     */
    @GET("charge/v2/api/payCharges/sync/{billNo}")
    u<ApiResponse<PayResultInfo>> syncPayCharge(@Path("billNo") String billNo);

    /**
     * 用户提交停车账单纠错
     *
     * @param body
     */
    @POST("driver/v2/api/feedbackParkBillIssue")
    u<ApiResponse<BaseBean>> submitParkBillIssue(@Body f0 body);

    /**
     * 查询用户提交的单条反馈记录
     *
     * @param recordId
     */
    @GET("driver/v2/api/feedbackRecords/{recordId}")
    u<ApiResponse<FeedbackInfo>> getFeedbackRecord(@Path("recordId") long recordId);

    /**
     * 查询用户提交的反馈记录
     *
     * @param page
     * @param pageSize
     */
    @GET("driver/v2/api/feedbackRecords")
    u<ApiResponse<DataBean<FeedbackInfo>>> getFeedbackRecords(@Query("pageNo") int page,
                                                              @Query("pageSize") int pageSize);

    /**
     * 获取查询开票的页面地址
     *
     * @param body
     */
    @POST("invoice/v2/api/getInvoiceUrl")
    u<ApiResponse<CountInfo>> getInvoiceUrl(@Body f0 body);

    /**
     * 查询发票历史列表
     *
     * @param page
     * @param pageSize
     */
    @GET("invoice/v2/api/invoiceRecords")
    u<ApiResponse<DataBean<InvoiceInfo>>> getInvoiceRecords(@Query("pageNo") int page,
                                                            @Query("pageSize") int pageSize);

    /**
     * 查询发票详情
     *
     * @param groupId
     * @param invoiceId
     */
    @GET("invoice/v2/api/invoiceDetail")
    u<ApiResponse<InvoiceInfo>> getInvoiceDetail(@Query("groupId") String groupId,
                                                 @Query("invoiceId") String invoiceId);

    /**
     * 投诉建议
     *
     * @param body
     */
    @POST("driver/v2/api/feedback")
    u<ApiResponse<BaseBean>> submitFeedback(@Body f0 body);

    /**
     * 查询当前用户的可提现余额
     */
    @GET("driver/v2/api/withdrawableAmountInfo")
    u<ApiResponse<WithdrawInfo>> getWithdrawableAmountInfo();

    /**
     * 用户提现申请
     *
     * @param body
     */
    @POST("driver/v2/api/withdrawal")
    u<ApiResponse<BaseBean>> withdraw(@Body f0 body);

    /**
     * 查询用户优惠券的个数
     */
    @GET("coupon/v2/api/couponsCount")
    u<ApiResponse<CountInfo>> getCouponsCount();

    /**
     * 查询用户优惠券，分页
     *
     * @param page
     * @param pageSize
     * @param requestType
     */
    @GET("coupon/v2/api/userCoupons")
    u<ApiResponse<DataBean<CouponInfo>>> getUserCoupons(@Query("pageNo") Integer page,
                                                        @Query("pageSize") Integer pageSize,
                                                        @Query("requestType") Integer requestType);

    /**
     * 查询余额交易记录
     *
     * @param page
     * @param pageSize
     */
    @GET("driver/v2/api/balanceBargains")
    u<ApiResponse<DataBean<BargainInfo>>> getBalanceBargains(@Query("pageNo") Integer page,
                                                             @Query("pageSize") Integer pageSize);

    /**
     * 查询充值套餐
     */
    @GET("driver/v2/api/rechargePackages")
    u<ApiResponse<PayItemList>> getRechargePackages();

    /**
     * 创建充值订单
     *
     * @param body
     */
    @POST("driver/v2/api/rechargeOrder")
    u<ApiResponse<OrderInfo>> createRechargeOrder(@Body f0 body);

    /**
     * 获取充值订单状态信息
     *
     * @param body 订单号
     */
    @GET("driver/v2/api/rechargeOrderState")
    u<ApiResponse<PayResultInfo>> getRechargeOrderState(@Query("orderNo") String body);

    /**
     * 查询第三方账户
     */
    @GET("driver/v2/api/authBindInfos")
    u<ApiResponse<DataBean<AuthInfo>>> getAuthBindInfos();

    /**
     * 解绑第三方账号
     *
     * @param authType 第三方登录的类型
     * @param authId   进行解绑账号的ID
     */
    @DELETE("driver/v2/api/authAccount")
    u<ApiResponse<BaseBean>> deleteAuthAccount(@Query("authType") Integer authType,
                                               @Query("authId") String authId);


    /**
     * 增加第三方账号绑定
     *
     * @param body
     */
    @POST("driver/v2/api/authAccount")
    u<ApiResponse<BaseBean>> addAuthAccount(@Body f0 body);

    /**
     * 查询最新的公告信息
     *
     * @param type
     * @param parkId
     */
    @GET("basic/v2/api/viewNotice")
    u<ApiResponse<CountInfo>> getNotice(@Query("noticeType") int type, @Query("parkId") Long parkId);

    /**
     * 按城市名称查询广告
     *
     * @param cityName
     */
    @GET("publicity/v2/api/advertisings")
    u<ApiResponse<DataBean<AdvertInfo>>> getAdvertisings(@Query("cityName") String cityName);

    /**
     * 车主账户注销检测项目列表
     */
    @GET("driver/v2/api/accountDeleteCheckList")
    u<ApiResponse<CheckList>> getAccountDeleteCheckList();

    /**
     * 查询车主账户注销检测项目结果
     */
    @GET("driver/v2/api/accountDeleteCheckResult")
    u<ApiResponse<CheckList>> getAccountDeleteCheckResult();

    /**
     * 车主注销账户
     */
    @DELETE("driver/v2/api/account")
    u<ApiResponse<BaseBean>> deleteAccount();

    /**
     * 根据经纬度查询附近停车场
     *
     * @param destLng
     * @param destLat
     */
    @GET("dealer/v2/api/nearbyParks")
    u<ApiResponse<DataBean<ParkInfo>>> getNearbyParks(@Query("destLng") String destLng,
                                                      @Query("destLat") String destLat);

    /**
     * 根据经纬度查询附近停车场，可按是否支持车辆套餐筛选
     *
     * @param azimuthLng
     * @param azimuthLat
     * @param supportBag
     */
    @GET("dealer/v2/api/nearbyParksPro")
    u<ApiResponse<DataBean<ParkInfo>>> getNearbyParksPro(@Query("destLng") String azimuthLng,
                                                         @Query("destLat") String azimuthLat,
                                                         @Query("supportBag") int supportBag);

    /**
     * 查询停车场剩余车位数
     *
     * @param httpBody
     */
    @POST("dealer/v2/api/leftParkSpaceNum")
    u<ApiResponse<DataBean<ParkInfo>>> getLeftParkSpaceNum(@Body f0 httpBody);

    /**
     * 查询城市列表
     */
    @GET("dealer/v2/api/citys")
    u<ApiResponse<DataBean<CityInfo>>> getCities();


    /**
     * 修改余额抵扣状态
     *
     * @param body
     */
    @POST("driver/v2/api/changeBalanceDeductionState")
    u<ApiResponse<BalanceDeductionInfo>> changeBalanceDeductionState(@Body f0 body);

    /**
     * Posts the body to get a withdrawal preview without submitting one; withdraw sends the actual
     * request. The preview result is a CountInfo, unlike getWithdrawableAmountInfo, which returns
     * WithdrawInfo, so code moving between the two calls cannot reuse one parser.
     */
    @POST("driver/v2/api/previewWithdrawal")
    u<ApiResponse<CountInfo>> previewWithdrawal(@Body f0 body);

    /**
     * 分享应用
     */
    @GET("dealer/v2/api/shareApp")
    u<ApiResponse<CountInfo>> getShareApp();

    /**
     * 查询车辆套餐列表
     *
     * @param parkId
     * @param isNewEnergy
     */
    @GET("special/v2/api/bagPackages")
    u<ApiResponse<DataBean<TimeRangeInfo>>> getBagPackages(@Query("parkId") Long parkId,
                                                           @Query("isNewEnergy") Integer isNewEnergy);

    /**
     * 查询车场支持的支付方式
     *
     * @param parkId
     */
    @GET("dealer/v2/api/parkPayTypesFetch")
    u<ApiResponse<BalanceInfo>> getParkPayTypes(@Query("parkId") Long parkId);

    /**
     * 查询车牌ETC状态信息
     *
     * @param openId
     * @param etcType
     */
    @GET("pay/v2/api/platesEtcStatusInfo")
    u<ApiResponse<DataBean<PlateControlInfo>>> getPlatesEtcStatus(@Query("openId") String openId,
                                                                  @Query("etcType") Integer etcType);


    /**
     * 小程序车牌服务
     * @param openId
     * @param plateNo
     */
    @GET("pay/v2/api/wxCarServiceMiniProgramReqParams")
    u<ApiResponse<ResourcePath>> getWxCarServiceParams(@Query("openId") String openId,
                                                        @Query("plateNo") String plateNo
    );

    /**
     * 查询停车收藏
     *
     * @param page
     * @param pageSize
     */
    @GET("dealer/v2/api/collectParks")
    u<ApiResponse<DataBean<CityGroupInfo>>> getCollectParks(@Query("pageNo") int page,
                                                           @Query("pageSize") int pageSize);

    /**
     * 查询停车场收藏数量
     */
    @GET("dealer/v2/api/collectParksCount")
    u<ApiResponse<CountInfo>> getCollectParksCount();

    /**
     * 添加停车场收藏
     *
     * @param body
     */
    @POST("dealer/v2/api/collectParks")
    u<ApiResponse<BaseBean>> addCollectPark(@Body f0 body);

    /**
     * 删除停车场收藏
     *
     * @param parkId
     */
    @DELETE("dealer/v2/api/collectParks/{parkId}")
    u<ApiResponse<BaseBean>> deleteCollectPark(@Path("parkId") long parkId);

    /**
     * 查询车辆套餐关联的车场
     *
     * @param parkId
     */
    @GET("special/v2/api/relativeBagParks/{parkId}")
    u<ApiResponse<DataBean<ParkInfo>>> getRelativeBagParks(@Path("parkId") Long parkId);

    /**
     * 查询车辆套餐订单分页历史列表
     *
     * @param page
     * @param pageSize
     */
    @GET("special/v2/api/bagRecords")
    u<ApiResponse<DataBean<BagInfo>>> getBagRecords(@Query("pageNo") int page,
                                                    @Query("pageSize") int pageSize);

    /**
     * 查询车辆套餐订单详情
     *
     * @param orderId
     */
    @GET("special/v2/api/bagRecords/{bagId}")
    u<ApiResponse<BagBillsInfo>> getBagRecord(@Path("bagId") Long orderId);

    /**
     * 查询指定停车套餐的续费列表
     *
     * @param bagId
     */
    @GET("special/v2/api/renewBagPackages/{bagId}")
    u<ApiResponse<DataBean<TimeRangeInfo>>> getRenewBagPackages(@Path("bagId") Long bagId);

    /**
     * 选择适用车辆列表
     *
     * @param parkId
     */
    @GET("special/v2/api/bagChoosePlates/{parkId}")
    u<ApiResponse<DataBean<PlateBagInfo>>> getBagChoosePlates(@Path("parkId") Long parkId);

    /**
     * 获取车辆套餐的最新状态
     *
     * @param orderNo
     */
    @GET("special/v2/api/bagOrderState")
    u<ApiResponse<PayResultInfo>> getBagOrderState(@Query("orderNo") String orderNo);

    /**
     * 支付车辆套餐时调用
     *
     * @param body
     */
    @POST("special/v2/api/bagPayOrder")
    u<ApiResponse<OrderInfo>> payBag(@Body f0 body);

    /**
     * 取消车辆套餐时调用
     *
     * @param body
     */
    @POST("special/v2/api/bagCancel")
    u<ApiResponse<BaseBean>> cancelBag(@Body f0 body);

    /**
     * 查询取消车辆套餐时间和详情
     *
     * @param orderId
     */
    @GET("special/v2/api/previewBagCancel/{bagId}")
    u<ApiResponse<CancelInfo>> getPreviewBagCancel(@Path("bagId") Long orderId);

    /**
     * 续费车辆套餐订单支付时调用
     *
     * @param body
     */
    @POST("special/v2/api/renewBagPayOrder")
    u<ApiResponse<OrderInfo>> renewBagPay(@Body f0 body);

    /**
     * 查询可开发票的停车账单
     *
     * @param page
     * @param pageSize
     */
    @GET("invoice/v2/api/invoiceableParkingBills")
    u<ApiResponse<DataBean<BillItem>>> getInvoiceableParkingBills(@Query("pageNo") int page,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 查询可开发票的车辆套餐账单列表
     *
     * @param page
     * @param pageSize
     */
    @GET("invoice/v2/api/invoiceableBagBills")
    u<ApiResponse<DataBean<BagInfo2>>> getInvoiceableBagBills(@Query("pageNo") int page,
                                                              @Query("pageSize") int pageSize);

    /**
     * 获取可开发票到时间
     *
     * @param parkId
     */
    @GET("invoice/v2/api/invoiceValidTime")
    u<ApiResponse<CountInfo>> getInvoiceValidTime(@Query("parkId") Long parkId);

    /**
     * 查询轮播消息
     *
     * @param page
     * @param pageSize
     */
    @GET("publicity/v2/api/messages")
    u<ApiResponse<DataBean<PushMessage>>> getPublicityMessages(@Query("pageNo") int page,
                                                               @Query("pageSize") int pageSize);

    /**
     * 查询APP推送消息
     *
     * @param page
     * @param pageSize
     */
    @GET("message/v2/api/appMessages")
    u<ApiResponse<DataBean<PushMessage>>> getAppMessages(@Query("pageNo") int page,
                                                         @Query("pageSize") int pageSize);

    /**
     * 查询APP未读消息数
     */
    @GET("message/v2/api/unreadMessageCount")
    u<ApiResponse<CountInfo>> getUnreadMessageCount();

    /**
     * 读APP信息
     *
     * @param body
     */
    @POST("message/v2/api/readMessage")
    u<ApiResponse<BaseBean>> readMessage(@Body f0 body);

    /**
     * 删除消息
     *
     * @param messageId
     */
    @DELETE("message/v2/api/appMessages/{msgId}")
    u<ApiResponse<BaseBean>> deleteAppMessage(@Path("msgId") long messageId);

    /**
     * 车主客服
     */
    @GET("driver/v2/api/customerServiceInfo")
    u<ApiResponse<CountInfo>> getCustomerServiceInfo();

    /**
     * 车场详情
     */
    @GET("dealer/v2/api/parks")
    u<ApiResponse<ParkInfo>> getParkInfo(@Query("parkId") long parkId, @Query("driverId") long driverId);

    /**
     * 查询车主未完成的账单数
     */
    @GET("charge/v2/api/parkOrders/msp/countUnfinished")
    u<ApiResponse<ArrearsQuery>> getUnfinishedCount();

    /**
     * 获取隐私政策版本号
     */
    @GET("basic/v2/api/privacyPolicyVersion")
    u<ApiResponse<VersionInfo>> getPrivacyPolicyVersion();

}
