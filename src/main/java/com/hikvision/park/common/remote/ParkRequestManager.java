/*
 * Wraps the DriverApi service in one client that callers use for accounts, plates, parking
 * records, payments, bags, coupons, invoices, messages and feedback. Most methods either forward
 * their arguments straight to the matching parkService call or first fill a request bean and
 * encode it as a body, then pass the resulting Single through the transformer returned by the
 * inherited logout(). The service is created once per instance in the constructor, and getInstance
 * shares one lazily built instance made from the application context. getVariousInfo is the one
 * method that combines calls: it zips five count and balance requests into a single VariousInfo
 * delivered on the Android main thread. sendVerifyCode and getChallengeCode change the caller's
 * request bean before sending it.
 */
package com.hikvision.park.common.remote;

import android.content.Context;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.response.RefreshTokenInfo;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.api.bean.AdvertInfo;
import com.hikvision.park.common.api.bean.AppealInfo;
import com.hikvision.park.common.api.bean.BagBillsInfo;
import com.hikvision.park.common.api.bean.BagInfo;
import com.hikvision.park.common.api.bean.BagBillItem;
import com.hikvision.park.common.api.bean.PlateBagInfo;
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
import com.hikvision.park.common.api.bean.PayRefundInfo;
import com.hikvision.park.common.api.bean.PayResultInfo;
import com.hikvision.park.common.api.bean.PlateControlInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.QrCodeRequest;
import com.hikvision.park.common.api.bean.PayItemList;
import com.hikvision.park.common.api.bean.RegisterStatusInfo;
import com.hikvision.park.common.api.bean.ResourcePath;
import com.hikvision.park.common.api.bean.SimpleParkRecord;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.api.bean.VariousInfo;
import com.hikvision.park.common.api.bean.WithdrawInfo;
import com.hikvision.park.common.api.bean.model.ArrearsQuery;
import com.hikvision.park.common.api.bean.AuthInfo;
import com.hikvision.park.common.api.bean.model.Balance;
import com.hikvision.park.common.api.bean.model.BalanceItemList;
import com.hikvision.park.common.api.bean.model.CheckList;
import com.hikvision.park.common.api.bean.model.CodeConfig;
import com.hikvision.park.common.api.bean.model.CountInfo;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.api.bean.model.VerifyCode;
import com.hikvision.park.common.api.bean.model.VersionInfo;
import com.hikvision.park.common.api.bean.request.ArrearsPayRequest;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.api.bean.request.BagPurchaseRequest;
import com.hikvision.park.common.api.bean.request.BagCancelRequest;
import com.hikvision.park.common.api.bean.request.FeedbackListRequest;
import com.hikvision.park.common.api.bean.request.ImageRequest;
import com.hikvision.park.common.api.bean.request.InvoiceListRequest;
import com.hikvision.park.common.api.bean.request.MessageReadRequest;
import com.hikvision.park.common.api.bean.request.NearbyParkRequest;
import com.hikvision.park.common.api.bean.request.PayAmountRequest;
import com.hikvision.park.common.api.bean.request.PlateRequest;
import com.hikvision.park.common.api.bean.request.SmsRequest;

import app.network.ApiClient;
import app.network.bean.DataBean;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.http.Query;

/**
 * Extends ApiClient to reuse its createService, createRequestBody and logout() helpers, which the
 * request methods below call without qualification.
 */
public class ParkRequestManager extends ApiClient {

    /**
     * Filled lazily by getInstance under the class lock; it stays null until the first call, and
     * nothing here resets it afterward.
     */
    private static ParkRequestManager instance = null;
    /**
     * Boxed constant 0 that getChallengeCode writes into the caller's AuthRequest type before the
     * request is encoded.
     */
    private static final Integer defaultStatus = 0;
    /**
     * Holds whatever context the constructor received; through getInstance that is always the
     * application context, so the shared instance does not keep an Activity alive.
     */
    private final Context context;
    /**
     * Service proxy built once in the constructor; every request method below reaches the network
     * through it, and being protected lets subclasses use the same proxy.
     */
    protected DriverApi parkService;

    /**
     * Java requires super(context) to run first, and createService is only called after it, so the
     * service is made from a fully constructed ApiClient.
     */
    public ParkRequestManager(Context context) {
        super(context);
        this.context = context;
        parkService = createService(DriverApi.class);
    }

    /**
     * Synchronized so two threads racing on the first call cannot build two clients. Only the
     * first caller's context is used, converted to its application context, and the argument of
     * later calls is ignored. A null context on the first call throws a NullPointerException at
     * getApplicationContext.
     */
    public static synchronized ParkRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ParkRequestManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Private helpers used only by getVariousInfo; each returns the plain count Single so that
     * method can attach its own error fallback.
     */
    private Single<CountInfo> fetchCollectParksCount() {
        return parkService.getCollectParksCount().compose(logout());
    }

    private Single<CountInfo> fetchCouponsCount() {
        return parkService.getCouponsCount().compose(logout());
    }

    /**
     * Calls the same service method as the public getUnfinishedCount; this private copy is the one
     * getVariousInfo zips.
     */
    private Single<ArrearsQuery> fetchArrearsCount() {
        return parkService.getUnfinishedCount().compose(logout());
    }

    /**
     * Page number and size are forwarded without bounds checks, so a zero or negative value
     * reaches the service unchanged.
     */
    public Single<DataBean<FeedbackInfo>> getFeedbackRecords(int pageNum, int pageSize) {
        return parkService.getFeedbackRecords(pageNum, pageSize).compose(logout());
    }

    public Single<DataBean<ParkRecordInfo>> getParkRecords(int pageNum, int pageSize, int recordType) {
        return parkService.getParkRecords(pageNum, pageSize, recordType).compose(logout());
    }

    /**
     * Argument order differs from the service call: requestType comes first here but is sent last,
     * after pageNo and pageSize.
     */
    public Single<PageFooterInfo<ParkRecordInfo>> getFeedBackParkRecords(int requestType, Integer pageNo, Integer pageSize) {
        return parkService.getFeedBackParkRecords(pageNo, pageSize, requestType).compose(logout());
    }

    public Single<CountInfo> getNotice(@Query("noticeType") int type, @Query("parkId") Long parkId) {
        return parkService.getNotice(type, parkId).compose(logout());
    }

    public Single<BaseBean> deleteAppMessage(long messageId) {
        return parkService.deleteAppMessage(messageId).compose(logout());
    }

    /**
     * Request beans that know their own encoding are sent through toRequestBody; compare
     * updatePassword, which uses the inherited createRequestBody instead.
     */
    public Single<BaseBean> cancelBag(BagCancelRequest request) {
        return parkService.cancelBag(request.toRequestBody()).compose(logout());
    }

    public Single<OrderInfo> renewBagPay(BagPurchaseRequest request) {
        return parkService.renewBagPay(request.toRequestBody()).compose(logout());
    }

    public Single<VerifyCode> checkAccount(ImageRequest request) {
        return parkService.checkAccount(request.toRequestBody()).compose(logout());
    }

    public Single<BaseBean> readMessage(MessageReadRequest request) {
        return parkService.readMessage(request.toRequestBody()).compose(logout());
    }

    public Single<PlateInfo> addPlate(PlateRequest request) {
        return parkService.addPlate(request.toRequestBody()).compose(logout());
    }

    public Single<OrderInfo> createRechargeOrder(PayAmountRequest request) {
        return parkService.createRechargeOrder(request.toRequestBody()).compose(logout());
    }

    /**
     * Encoded with the inherited createRequestBody rather than the bean's own toRequestBody, as
     * are sendVerifyCode, updatePhone, addAuthAccount and isPhoneRegistered; switching the encoder
     * may change the body the service receives.
     */
    public Single<BaseBean> updatePassword(AuthRequest bean) {
        return parkService.updatePassword(createRequestBody(bean)).compose(logout());
    }

    /**
     * Signs the SMS request before sending it: the random number and the MD5 signature are both
     * written onto the caller's request object, so reusing that object later sends the most recent
     * pair.
     */
    public Single<BaseBean> sendVerifyCode(SmsRequest request) {
        // Truncating Math.random() * 1000 to int gives 0 to 999 with no zero padding; for example
        // 0.0071 * 1000 = 7.1 becomes "7", not "007", and the signature is computed over that same
        // short string.
        String randomNum = String.valueOf((int) (Math.random() * 1000));
        // The signed text is the phone string followed directly by the random digits with no
        // separator, so with randomNum "423" the MD5 input is the phone followed by 423; if
        // getPhone() returns null, Java concatenation yields "null423" rather than throwing.
        String signature = MD5Utils.getMD5(request.getPhone() + randomNum);
        // Both setters must run before createRequestBody so that the randomNum sent is exactly the
        // one that was hashed into the signature.
        request.setRandomNum(randomNum);
        request.setSign(signature);
        return parkService.sendVerifyCode(createRequestBody(request)).compose(logout());
    }

    public Single<DataBean<BagInfo>> getBagRecords(Integer pageNum, Integer pageSize) {
        return parkService.getBagRecords(pageNum, pageSize).compose(logout());
    }

    public Single<BaseBean> deleteAuthAccount(Integer authType, String authId) {
        return parkService.deleteAuthAccount(authType, authId).compose(logout());
    }

    /**
     * Builds a fresh InvoiceListRequest from the loose arguments on each call; null arguments are
     * set as given and passed on to the encoder.
     */
    public Single<CountInfo> getInvoiceUrl(Integer billType, String dealerId, String groupId, List<String> billNos) {
        InvoiceListRequest request = new InvoiceListRequest();
        request.setDealerId(dealerId);
        request.setGroupId(groupId);
        request.setBillType(billType);
        request.setBillNos(billNos);
        return parkService.getInvoiceUrl(request.toRequestBody()).compose(logout());
    }

    /**
     * Wraps the single id in a new NearbyParkRequest; the same bean type carries a list of ids in
     * getLeftParkSpaceNum.
     */
    public Single<BaseBean> addCollectPark(Long parkId) {
        NearbyParkRequest request = new NearbyParkRequest();
        request.setParkId(parkId);
        return parkService.addCollectPark(request.toRequestBody()).compose(logout());
    }

    /**
     * isNewEnergy is an Integer flag, not a boolean, and is forwarded unchanged.
     */
    public Single<DataBean<TimeRangeInfo>> getBagPackages(Long parkId, Integer isNewEnergy) {
        return parkService.getBagPackages(parkId, isNewEnergy).compose(logout());
    }

    /**
     * Both boxed ids go straight to the service; nothing is added beyond the logout() transformer.
     */
    public Single<ParkInfo> getParkInfo(Long parkId, Long driverId) {
        return parkService.getParkInfo(parkId, driverId).compose(logout());
    }

    public Single<BaseBean> scanQRCode(String qrCode) {
        QrCodeRequest request = new QrCodeRequest();
        request.setQrCode(qrCode);
        return parkService.scanQRCode(request.toRequestBody()).compose(logout());
    }

    /**
     * Appeal submission reuses ArrearsPayRequest, filling only uniqueId, parkId and the appeal
     * fields; payType and the coupon fields are left as a new bean holds them. The in and out
     * times are sent as the caller's strings without parsing.
     */
    public Single<BaseBean> submitParkOrderAppeal(String uniqueId, long parkId, int appealType, String appealInTime,
                                             String appealOutTime, String appealRemark) {
        ArrearsPayRequest request = new ArrearsPayRequest();
        request.setUniqueId(uniqueId);
        request.setParkId(parkId);
        request.setAppealInTime(appealInTime);
        request.setAppealOutTime(appealOutTime);
        request.setAppealRemark(appealRemark);
        request.setAppealType(appealType);
        return parkService.submitParkOrderAppeal(request.toRequestBody()).compose(logout());
    }

    /**
     * Uses FeedbackListRequest like submitFeedback, but also sets the record's uniqueId and park
     * id alongside the content.
     */
    public Single<BaseBean> submitParkBillIssue(String uniqueId, long parkId, String content) {
        FeedbackListRequest request = new FeedbackListRequest();
        request.setUniqueId(uniqueId);
        // The long park id becomes text here, for example 1024 becomes "1024", because this bean's
        // setter takes a String, while ArrearsPayRequest takes the number directly.
        request.setParkId(String.valueOf(parkId));
        request.setContent(content);
        return parkService.submitParkBillIssue(request.toRequestBody()).compose(logout());
    }

    /**
     * Forwards openId and etcType to the service's getPlatesEtcStatus; the public name differs
     * from the service method.
     */
    public Single<DataBean<PlateControlInfo>> getPlateControlInfos(String openId, Integer etcType) {
        return parkService.getPlatesEtcStatus(openId, etcType).compose(logout());
    }

    public Single<AppealInfo> getParkOrderAppeal(String uniqueId, Long parkId) {
        return parkService.getParkOrderAppeal(uniqueId, parkId).compose(logout());
    }

    /**
     * Pays one record identified by uniqueId and parkId, optionally with coupon codes;
     * payChargesBatch instead pays by a list of arrears ids and sends no park id or coupons.
     */
    public Single<OrderInfo> payCharges(String uniqueId, Long parkId, Integer payType, List<String> couponCodes) {
        ArrearsPayRequest request = new ArrearsPayRequest();
        request.setUniqueId(uniqueId);
        request.setParkId(parkId);
        request.setPayType(payType);
        request.setCouponCodes(couponCodes);
        return parkService.payCharges(request.toRequestBody()).compose(logout());
    }

    public Single<DataBean<SimpleParkRecord>> getArrearsRecords(String uniqueId, Long parkId, String plateNo) {
        return parkService.getArrearsRecords(uniqueId, parkId, plateNo).compose(logout());
    }

    public Single<InvoiceInfo> getInvoiceDetail(String groupId, String invoiceId) {
        return parkService.getInvoiceDetail(groupId, invoiceId).compose(logout());
    }

    /**
     * Latitude and longitude swap places here: callers pass latitude first, but the service
     * receives destLng before destLat. getNearbyParks does the same, so both must change together
     * if the service's parameter order changes.
     */
    public Single<DataBean<ParkInfo>> getNearbyParksPro(String destLat, String destLng, int supportBag) {
        return parkService.getNearbyParksPro(destLng, destLat, supportBag).compose(logout());
    }

    /**
     * setParkIds returns the bean itself, which lets the request be built and encoded in one
     * chained expression.
     */
    public Single<DataBean<ParkInfo>> getLeftParkSpaceNum(List<Long> parkIds) {
        return parkService.getLeftParkSpaceNum(new NearbyParkRequest().setParkIds(parkIds).toRequestBody()).compose(logout());
    }

    /**
     * The ids go into arrearsIds rather than uniqueId, and only payType is set besides them; an
     * empty list is sent as is.
     */
    public Single<OrderInfo> payChargesBatch(List<String> ids, Integer payType) {
        ArrearsPayRequest request = new ArrearsPayRequest();
        request.setArrearsIds(ids);
        request.setPayType(payType);
        return parkService.payChargesBatch(request.toRequestBody()).compose(logout());
    }

    public Single<DataBean<CityGroupInfo>> getCollectParks(int pageNum, int pageSize) {
        return parkService.getCollectParks(pageNum, pageSize).compose(logout());
    }

    public Single<DataBean<CouponInfo>> getUserCoupons(int pageNum, int pageSize, int requestType) {
        return parkService.getUserCoupons(pageNum, pageSize, requestType).compose(logout());
    }

    public Single<OrderInfo> payBag(BagPurchaseRequest request) {
        return parkService.payBag(request.toRequestBody()).compose(logout());
    }

    public Single<BalanceDeductionInfo> changeBalanceDeductionState(PlateRequest request) {
        return parkService.changeBalanceDeductionState(request.toRequestBody()).compose(logout());
    }

    public Single<CountInfo> previewWithdrawal(PayAmountRequest request) {
        return parkService.previewWithdrawal(request.toRequestBody()).compose(logout());
    }

    /**
     * login, loginByVerifyCode and loginByAuth each encode the AuthRequest with toRequestBody and
     * return DriverLoginInfo, differing only in the service method called.
     */
    public Single<DriverLoginInfo> login(AuthRequest body) {
        return parkService.login(body.toRequestBody()).compose(logout());
    }

    public Single<DataBean<BillItem>> getInvoiceableParkingBills(Integer pageNum, Integer pageSize) {
        return parkService.getInvoiceableParkingBills(pageNum, pageSize).compose(logout());
    }

    public Single<BaseBean> deletePlate(Long plateId) {
        return parkService.deletePlate(plateId).compose(logout());
    }

    public Single<BaseBean> submitFeedback(String content) {
        FeedbackListRequest request = new FeedbackListRequest();
        request.setContent(content);
        return parkService.submitFeedback(request.toRequestBody()).compose(logout());
    }

    public Single<DataBean<PayRefundInfo>> getPayRecords(String uniqueId, long parkId, String plateNo) {
        return parkService.getPayRecords(uniqueId, parkId, plateNo).compose(logout());
    }

    /**
     * Public name differs from the service call: this forwards to getUsableCoupons.
     */
    public Single<DataBean<CouponInfo>> getParkCoupons(String uniqueId, Long parkId) {
        return parkService.getUsableCoupons(uniqueId, parkId).compose(logout());
    }

    /**
     * Builds the same ArrearsPayRequest shape as payCharges but with isUseCoupon in place of
     * payType; no payment type is set on this bean.
     */
    public Single<ParkRecordInfo> getParkRecordDetail(String uniqueId, Long parkId,
                                                 Integer isUseCoupon, List<String> couponCodes) {
        ArrearsPayRequest request = new ArrearsPayRequest();
        request.setUniqueId(uniqueId);
        request.setParkId(parkId);
        request.setIsUseCoupon(isUseCoupon);
        request.setCouponCodes(couponCodes);
        return parkService.getParkRecordDetail(request.toRequestBody()).compose(logout());
    }

    public Single<ResourcePath> getWxCarServiceParams(String openId, String plateNo) {
        return parkService.getWxCarServiceParams(openId, plateNo).compose(logout());
    }

    public Single<BaseBean> deleteAccount() {
        return parkService.deleteAccount().compose(logout());
    }

    public Single<DataBean<PushMessage>> getAppMessages(int pageNum, int pageSize) {
        return parkService.getAppMessages(pageNum, pageSize).compose(logout());
    }

    public Single<BaseBean> setDefaultPlate(PlateRequest request) {
        return parkService.setDefaultPlate(request.toRequestBody()).compose(logout());
    }

    public Single<BaseBean> withdraw(PayAmountRequest request) {
        return parkService.withdraw(request.toRequestBody()).compose(logout());
    }

    public Single<BaseBean> updatePhone(AuthRequest bean) {
        return parkService.updatePhone(createRequestBody(bean)).compose(logout());
    }

    public Single<DataBean<BagBillItem>> getInvoiceableBagBills(Integer pageNo, Integer pageSize) {
        return parkService.getInvoiceableBagBills(pageNo, pageSize).compose(logout());
    }

    public Single<BaseBean> deleteCollectPark(Long collectParkId) {
        return parkService.deleteCollectPark(collectParkId).compose(logout());
    }

    /**
     * Same latitude and longitude swap as getNearbyParksPro: destLng is sent first.
     */
    public Single<DataBean<ParkInfo>> getNearbyParks(String destLat, String destLng) {
        return parkService.getNearbyParks(destLng, destLat).compose(logout());
    }

    public Single<DataBean<AdvertInfo>> getAdvertisings(String cityName) {
        return parkService.getAdvertisings(cityName).compose(logout());
    }

    public Single<CheckList> getAccountDeleteCheckList() {
        return parkService.getAccountDeleteCheckList().compose(logout());
    }

    public Single<DataBean<PushMessage>> getPublicityMessages(int pageNum, int pageSize) {
        return parkService.getPublicityMessages(pageNum, pageSize).compose(logout());
    }

    public Single<BaseBean> addAuthAccount(AuthRequest bean) {
        return parkService.addAuthAccount(createRequestBody(bean)).compose(logout());
    }

    public Single<DataBean<BargainInfo>> getBalanceBargains(Integer pageNum, Integer pageSize) {
        return parkService.getBalanceBargains(pageNum, pageSize).compose(logout());
    }

    public Single<DataBean<ParkInfo>> getRelativeBagParks(Long parkId) {
        return parkService.getRelativeBagParks(parkId).compose(logout());
    }

    public Single<PayResultInfo> getBagOrderState(String orderId) {
        return parkService.getBagOrderState(orderId).compose(logout());
    }

    public Single<CheckList> getAccountDeleteCheckResult() {
        return parkService.getAccountDeleteCheckResult().compose(logout());
    }

    public Single<DataBean<InvoiceInfo>> getInvoiceRecords(int pageNum, int pageSize) {
        return parkService.getInvoiceRecords(pageNum, pageSize).compose(logout());
    }

    /**
     * Mutates the caller's bean: its type is overwritten with defaultStatus (0) before encoding,
     * so any type the caller set is lost and the bean still holds 0 afterward.
     */
    public Single<CodeConfig> getChallengeCode(AuthRequest bean) {
        bean.setType(defaultStatus);
        return parkService.getChallengeCode(bean.toRequestBody()).compose(logout());
    }

    public Single<DataBean<PlateBagInfo>> getBagChoosePlates(Long parkId) {
        return parkService.getBagChoosePlates(parkId).compose(logout());
    }

    public Single<PayResultInfo> getRechargeOrderState(String orderId) {
        return parkService.getRechargeOrderState(orderId).compose(logout());
    }

    public Single<DataBean<AuthInfo>> getAuthBindInfos() {
        return parkService.getAuthBindInfos().compose(logout());
    }

    public Single<RegisterStatusInfo> isPhoneRegistered(AuthRequest body) {
        return parkService.isPhoneRegistered(createRequestBody(body)).compose(logout());
    }

    public Single<FeedbackInfo> getFeedbackRecord(Long feedbackId) {
        return parkService.getFeedbackRecord(feedbackId).compose(logout());
    }

    public Single<PayResultInfo> syncPayCharge(String orderId) {
        return parkService.syncPayCharge(orderId).compose(logout());
    }

    public Single<CountInfo> getUnreadMessageCount() {
        return parkService.getUnreadMessageCount().compose(logout());
    }

    public Single<DriverLoginInfo> loginByVerifyCode(AuthRequest body) {
        return parkService.loginByVerifyCode(body.toRequestBody()).compose(logout());
    }

    public Single<CountInfo> getInvoiceValidTime(Long parkId) {
        return parkService.getInvoiceValidTime(parkId).compose(logout());
    }

    public Single<PayItemList> getRechargePackages() {
        return parkService.getRechargePackages().compose(logout());
    }

    public Single<DriverLoginInfo> bindPhoneWhenFirstAuth(AuthRequest bean) {
        return parkService.bindPhoneWhenFirstAuth(bean.toRequestBody()).compose(logout());
    }

    public Single<BalanceInfo> getParkPayTypes(Long parkId) {
        return parkService.getParkPayTypes(parkId).compose(logout());
    }

    public Single<Balance> getBalanceInfo() {
        return parkService.getBalanceInfo().compose(logout());
    }

    public Single<DriverLoginInfo> loginByAuth(AuthRequest body) {
        return parkService.loginByAuth(body.toRequestBody()).compose(logout());
    }

    public Single<DataBean<TimeRangeInfo>> getRenewBagPackages(Long bagId) {
        return parkService.getRenewBagPackages(bagId).compose(logout());
    }

    /**
     * Public getCitys forwards to the service's getCities.
     */
    public Single<DataBean<CityInfo>> getCitys() {
        return parkService.getCities().compose(logout());
    }

    /**
     * Token refresh also passes through the inherited logout() transformer, like every other
     * request here.
     */
    public Single<RefreshTokenInfo> refreshToken(AuthRequest body) {
        return parkService.refreshToken(body.toRequestBody()).compose(logout());
    }

    public Single<CancelInfo> getPreviewBagCancel(Long bagId) {
        return parkService.getPreviewBagCancel(bagId).compose(logout());
    }

    /**
     * Returns the stored context; for the instance from getInstance this is the application
     * context.
     */
    public Context getContext() {
        return context;
    }

    public Single<BaseBean> register(AuthRequest networkBean) {
        return parkService.register(networkBean.toRequestBody()).compose(logout());
    }

    public Single<BalanceItemList> getPlates() {
        return parkService.getPlates().compose(logout());
    }

    public Single<BasicPlateInfo> getPlate(Long plateId) {
        return parkService.getPlate(plateId).compose(logout());
    }

    public Single<VersionInfo> getPrivacyPolicyVersion() {
        return parkService.getPrivacyPolicyVersion().compose(logout());
    }

    public Single<BaseBean> resetPassword(AuthRequest bean) {
        return parkService.resetPassword(bean.toRequestBody()).compose(logout());
    }

    public Single<BagBillsInfo> getBagRecord(Long bagId) {
        return parkService.getBagRecord(bagId).compose(logout());
    }

    public Single<DriverLoginInfo> getLoginInfo() {
        return parkService.getLoginInfo().compose(logout());
    }

    public Single<CountInfo> getCustomerServiceInfo() {
        return parkService.getCustomerServiceInfo().compose(logout());
    }

    public Single<CountInfo> getShareApp() {
        return parkService.getShareApp().compose(logout());
    }

    /**
     * Public counterpart of fetchArrearsCount; here a failure is passed on to the subscriber,
     * unlike the copy used in getVariousInfo.
     */
    public Single<ArrearsQuery> getUnfinishedCount() {
        return parkService.getUnfinishedCount().compose(logout());
    }

    /**
     * 各种信息
     *
     */
    public Single<VariousInfo> getVariousInfo() {
        // Each request falls back to -1 on failure so one failed call does not fail the whole result
        Function<Throwable, CountInfo> errorHandler = throwable -> new CountInfo().setIntValue(-1);
        // Single.zip waits for all five sources and calls the combiner once, with their values in
        // argument order; three sources share the CountInfo type, so reordering them would send
        // counts into the wrong fields without any compile error. Because every source has an
        // onErrorReturn fallback, a failed request shows up as -1 in its field instead of failing
        // the zip; if only the coupon request fails, couponNum becomes -1 while the other fields
        // keep real values.
        return Single.zip(
                getPlateCount().onErrorReturn(errorHandler),
                fetchCollectParksCount().onErrorReturn(errorHandler),
                fetchCouponsCount().onErrorReturn(errorHandler),
                fetchArrearsCount().onErrorReturn(throwable -> new ArrearsQuery(-1, 0)),
                getBalanceInfo().onErrorReturn(throwable -> new Balance(-1)),
                (plateCount, collectParksCount, couponCount, arrearsQuery, balanceInfo) -> {
                    // The combiner copies one value per source into a new VariousInfo. The
                    // trailing observeOn then delivers the finished object on the Android main
                    // thread, so subscribers can update views directly.
                    VariousInfo variousInfo = new VariousInfo();
                    variousInfo.setVehicleNum(plateCount.getIntValue());
                    variousInfo.setCollectionNum(collectParksCount.getIntValue());
                    variousInfo.setCouponNum(couponCount.getIntValue());
                    // The parking bill count and the arrears-only flag both come from the one
                    // ArrearsQuery, so a failed arrears request replaces both with its fallback
                    // object's values.
                    variousInfo.setParkingBillNum(arrearsQuery.getCount());
                    variousInfo.setArrearsOnly(arrearsQuery.getArrearsOnly());
                    // Taken from the Balance object, which is the -1 fallback when getBalanceInfo
                    // fails.
                    variousInfo.setBalance(balanceInfo.getBalance());
                    return variousInfo;
                }
        )
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Public, and also the first source zipped in getVariousInfo, where its failure becomes a
     * vehicle count of -1.
     */
    public Single<CountInfo> getPlateCount() {
        return parkService.getPlateCount().compose(logout());
    }

    public Single<WithdrawInfo> getWithdrawableAmountInfo() {
        return parkService.getWithdrawableAmountInfo().compose(logout());
    }

    /**
     * Calls the service's logout method, then still applies the inherited logout() transformer;
     * the two share a name but are different methods.
     */
    public Single<BaseBean> logoutAccount() {
        return parkService.logout().compose(logout());
    }
}
