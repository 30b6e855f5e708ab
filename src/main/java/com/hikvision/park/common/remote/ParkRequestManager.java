package com.hikvision.park.common.remote;

import android.content.Context;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.response.RefreshTokenInfo;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.api.bean.AppealInfo;
import com.hikvision.park.common.api.bean.BagBillsInfo;
import com.hikvision.park.common.api.bean.BagInfo2;
import com.hikvision.park.common.api.bean.BagPlateInfo;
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
import com.hikvision.park.common.api.bean.InvoiceableBagBill;
import com.hikvision.park.common.api.bean.OrderInfo;
import com.hikvision.park.common.api.bean.PageFooterInfo;
import com.hikvision.park.common.api.bean.ParkInfo;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.api.bean.PayRefundInfo;
import com.hikvision.park.common.api.bean.PayResultInfo;
import com.hikvision.park.common.api.bean.PlateControlInfo;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.api.bean.QrCodeRequest;
import com.hikvision.park.common.api.bean.RechargePackageInfo;
import com.hikvision.park.common.api.bean.RegisterStatusInfo;
import com.hikvision.park.common.api.bean.ResourcePath;
import com.hikvision.park.common.api.bean.ShareAppInfo;
import com.hikvision.park.common.api.bean.SimpleParkRecord;
import com.hikvision.park.common.api.bean.SummaryItem;
import com.hikvision.park.common.api.bean.TimeRangeInfo;
import com.hikvision.park.common.api.bean.VariousInfo;
import com.hikvision.park.common.api.bean.WithdrawInfo;
import com.hikvision.park.common.api.bean.model.ArrearsQuery;
import com.hikvision.park.common.api.bean.AuthInfo;
import com.hikvision.park.common.api.bean.model.Balance;
import com.hikvision.park.common.api.bean.model.CheckList;
import com.hikvision.park.common.api.bean.model.CodeConfig;
import com.hikvision.park.common.api.bean.model.CountInfo;
import com.hikvision.park.common.api.bean.model.CustomerServiceInfo;
import com.hikvision.park.common.api.bean.model.PushMessage;
import com.hikvision.park.common.api.bean.model.VerifyCode;
import com.hikvision.park.common.api.bean.request.ArrearsPayRequest;
import com.hikvision.park.common.api.bean.request.AuthRequest;
import com.hikvision.park.common.api.bean.request.BagPurchaseRequest;
import com.hikvision.park.common.api.bean.request.CancelRequest;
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

import e.a.d0.n;
import e.a.u;

import java.util.List;

import retrofit2.http.Query;

public class ParkRequestManager extends ApiClient {

    private static ParkRequestManager instance = null;
    private static final Integer defaultStatus = 0;
    private final Context context;
    protected DriverApi parkService;

    public ParkRequestManager(Context context) {
        super(context);
        this.context = context;
        parkService = createService(DriverApi.class);
    }

    public static synchronized ParkRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ParkRequestManager(context.getApplicationContext());
        }
        return instance;
    }

    private u<CountInfo> fetchCollectParksCount() {
        return parkService.getCollectParksCount().a(logout());
    }

    private u<CountInfo> fetchCouponsCount() {
        return parkService.getCouponsCount().a(logout());
    }

    private u<ArrearsQuery> fetchArrearsCount() {
        return parkService.getArrearsCount().a(logout());
    }

    public u<DataBean<FeedbackInfo>> getFeedbackRecords(int pageNum, int pageSize) {
        return parkService.getFeedbackRecords(pageNum, pageSize).a(logout());
    }

    public u<DataBean<ParkRecordInfo>> getParkRecords(int recordType, int pageNum, int pageSize) {
        return parkService.getParkRecords(recordType, pageNum, pageSize).a(logout());
    }

    public u<PageFooterInfo<ParkRecordInfo>> getFeedBackParkRecords(int id, Integer pageNo, Integer pageSize) {
        return parkService.getFeedBackParkRecords(pageNo, pageSize, id).a(logout());
    }

    public u<CountInfo> getNotice(@Query("noticeType") int type, @Query("parkId") Long parkId) {
        return parkService.getNotice(type, parkId).a(logout());
    }

    public u<BaseBean> deleteAppMessage(long messageId) {
        return parkService.deleteAppMessage(messageId).a(logout());
    }

    public u<BaseBean> cancelBag(CancelRequest request) {
        return parkService.cancelBag(request.toRequestBody()).a(logout());
    }

    public u<OrderInfo> renewBagPay(BagPurchaseRequest request) {
        return parkService.renewBagPay(request.toRequestBody()).a(logout());
    }

    public u<VerifyCode> checkAccount(ImageRequest request) {
        return parkService.checkAccount(request.toRequestBody()).a(logout());
    }

    public u<BaseBean> readMessage(MessageReadRequest request) {
        return parkService.readMessage(request.toRequestBody()).a(logout());
    }

    public u<PlateInfo> addPlate(PlateRequest request) {
        return parkService.addPlate(request.toRequestBody()).a(logout());
    }

    public u<OrderInfo> createRechargeOrder(PayAmountRequest request) {
        return parkService.createRechargeOrder(request.toRequestBody()).a(logout());
    }

    public u<BaseBean> updatePassword(AuthRequest bean) {
        return parkService.updatePassword(createRequestBody(bean)).a(logout());
    }

    public u<BaseBean> sendVerifyCode(SmsRequest request) {
        String randomNum = String.valueOf((int) (Math.random() * 1000));
        String signature = MD5Utils.getMD5(request.getPhone() + randomNum);
        request.setRandomNum(randomNum);
        request.setSign(signature);
        return parkService.sendVerifyCode(createRequestBody(request)).a(logout());
    }

    public u<DataBean<BagInfo2>> getBagRecords(Integer pageNum, Integer pageSize) {
        return parkService.getBagRecords(pageNum, pageSize).a(logout());
    }

    public u<BaseBean> deleteAuthAccount(Integer type, String account) {
        return parkService.deleteAuthAccount(type, account).a(logout());
    }

    public u<CountInfo> getInvoiceUrl(Integer billType, String dealerId, String groupId, List<String> billNos) {
        InvoiceListRequest request = new InvoiceListRequest();
        request.setDealerId(dealerId);
        request.setGroupId(groupId);
        request.setBillType(billType);
        request.setBillNos(billNos);
        return parkService.getInvoiceUrl(request.toRequestBody()).a(logout());
    }

    public u<BaseBean> addCollectPark(Long parkId) {
        NearbyParkRequest request = new NearbyParkRequest();
        request.setParkId(parkId);
        return parkService.addCollectPark(request.toRequestBody()).a(logout());
    }

    public u<DataBean<TimeRangeInfo>> getBagPackages(Long plateId, Integer status) {
        return parkService.getBagPackages(plateId, status).a(logout());
    }

    public u<ParkInfo> getParkInfo(Long parkId, Long plateId) {
        return parkService.getParkInfo(parkId, plateId).a(logout());
    }

    public u<BaseBean> scanQRCode(String qrCode) {
        QrCodeRequest request = new QrCodeRequest();
        request.setQrCode(qrCode);
        return parkService.scanQRCode(request.toRequestBody()).a(logout());
    }

    public u<BaseBean> submitParkOrderAppeal(String uniqueId, long parkId, int appealType, String appealInTime,
                                             String appealOutTime, String appealRemark) {
        ArrearsPayRequest request = new ArrearsPayRequest();
        request.setUniqueId(uniqueId);
        request.setParkId(parkId);
        request.setAppealInTime(appealInTime);
        request.setAppealOutTime(appealOutTime);
        request.setAppealRemark(appealRemark);
        request.setAppealType(appealType);
        return parkService.submitParkOrderAppeal(request.toRequestBody()).a(logout());
    }

    public u<BaseBean> submitParkBillIssue(String uniqueId, long parkId, String content) {
        FeedbackListRequest request = new FeedbackListRequest();
        request.setUniqueId(uniqueId);
        request.setParkId(String.valueOf(parkId));
        request.setContent(content);
        return parkService.submitParkBillIssue(request.toRequestBody()).a(logout());
    }

    public u<DataBean<PlateControlInfo>> getPlateControlInfos(String plateNo, Integer plateColor) {
        return parkService.getPlateControlInfos(plateNo, plateColor).a(logout());
    }

    public u<AppealInfo> getParkOrderAppeal(String uniqueId, Long parkId) {
        return parkService.getParkOrderAppeal(uniqueId, parkId).a(logout());
    }

    public u<OrderInfo> payCharges(String uniqueId, Long parkId, Integer payType, List<String> couponCodes) {
        ArrearsPayRequest request = new ArrearsPayRequest();
        request.setUniqueId(uniqueId);
        request.setParkId(parkId);
        request.setPayType(payType);
        request.setCouponCodes(couponCodes);
        return parkService.payCharges(request.toRequestBody()).a(logout());
    }

    public u<DataBean<SimpleParkRecord>> getArrearsRecords(String uniqueId, Long parkId, String payType) {
        return parkService.getArrearsRecords(uniqueId, parkId, payType).a(logout());
    }

    public u<InvoiceInfo> getInvoiceDetail(String type, String disType) {
        return parkService.getInvoiceDetail(type, disType).a(logout());
    }

    public u<DataBean<ParkInfo>> getNearbyParksPro(String type, String disType, int billLatitude) {
        return parkService.getNearbyParksPro(disType, type, billLatitude).a(logout());
    }

    public u<DataBean<ParkInfo>> getLeftParkSpaceNum(List<Long> parkIds) {
        return parkService.getLeftParkSpaceNum(new NearbyParkRequest().setParkIds(parkIds).toRequestBody()).a(logout());
    }

    public u<OrderInfo> payChargesBatch(List<String> ids, Integer payType) {
        ArrearsPayRequest request = new ArrearsPayRequest();
        request.setArrearsIds(ids);
        request.setPayType(payType);
        return parkService.payChargesBatch(request.toRequestBody()).a(logout());
    }

    public u<DataBean<CityGroupInfo>> getCollectParks(int pageNum, int pageSize) {
        return parkService.getCollectParks(pageNum, pageSize).a(logout());
    }

    public u<DataBean<CouponInfo>> getUserCoupons(int type, int pageNum, int pageSize) {
        return parkService.getUserCoupons(type, pageNum, pageSize).a(logout());
    }

    public u<OrderInfo> payBag(BagPurchaseRequest request) {
        return parkService.payBag(request.toRequestBody()).a(logout());
    }

    public u<BalanceDeductionInfo> changeBalanceDeductionState(PlateRequest request) {
        return parkService.changeBalanceDeductionState(request.toRequestBody()).a(logout());
    }

    public u<CountInfo> previewWithdrawal(PayAmountRequest request) {
        return parkService.previewWithdrawal(request.toRequestBody()).a(logout());
    }

    public u<DriverLoginInfo> login(AuthRequest body) {
        return parkService.login(body.toRequestBody()).a(logout());
    }

    public u<DataBean<BillItem>> getInvoiceableParkingBills(Integer pageNum, Integer pageSize) {
        return parkService.getInvoiceableParkingBills(pageNum, pageSize).a(logout());
    }

    public u<BaseBean> deletePlate(Long plateId) {
        return parkService.deletePlate(plateId).a(logout());
    }

    public u<BaseBean> submitFeedback(String content) {
        FeedbackListRequest request = new FeedbackListRequest();
        request.setContent(content);
        return parkService.submitFeedback(request.toRequestBody()).a(logout());
    }

    public u<DataBean<PayRefundInfo>> getPayRecords(String uniqueId, long parkId, String itemId) {
        return parkService.getPayRecords(uniqueId, parkId, itemId).a(logout());
    }

    public u<DataBean<CouponInfo>> getParkCoupons(String uniqueId, Long parkId) {
        return parkService.getParkCoupons(uniqueId, parkId).a(logout());
    }

    public u<ParkRecordInfo> getParkRecordDetail(String uniqueId, Long parkId,
                                                 Integer isUseCoupon, List<String> couponCodes) {
        ArrearsPayRequest request = new ArrearsPayRequest();
        request.setUniqueId(uniqueId);
        request.setParkId(parkId);
        request.setIsUseCoupon(isUseCoupon);
        request.setCouponCodes(couponCodes);
        return parkService.getParkRecordDetail(request.toRequestBody()).a(logout());
    }

    public u<ResourcePath> getWxCarServiceParams(String qrCode, String type) {
        return parkService.getWxCarServiceParams(qrCode, type).a(logout());
    }

    public u<BaseBean> deleteAccount() {
        return parkService.deleteAccount().a(logout());
    }

    public u<DataBean<PushMessage>> getAppMessages(int pageNum, int pageSize) {
        return parkService.getAppMessages(pageNum, pageSize).a(logout());
    }

    public u<BaseBean> setDefaultPlate(PlateRequest request) {
        return parkService.setDefaultPlate(request.toRequestBody()).a(logout());
    }

    public u<BaseBean> withdraw(PayAmountRequest request) {
        return parkService.withdraw(request.toRequestBody()).a(logout());
    }

    public u<BaseBean> updatePhone(AuthRequest bean) {
        return parkService.updatePhone(createRequestBody(bean)).a(logout());
    }

    public u<DataBean<InvoiceableBagBill>> getInvoiceableBagBills(Integer pageNo, Integer pageSize) {
        return parkService.getInvoiceableBagBills(pageNo, pageSize).a(logout());
    }

    public u<BaseBean> deleteCollectPark(Long collectParkId) {
        return parkService.deleteCollectPark(collectParkId).a(logout());
    }

    public u<DataBean<SummaryItem>> getSummaryList(String condition) {
        return parkService.getSummaryList(condition).a(logout());
    }

    public u<DataBean<ParkInfo>> getNearbyParks(String type, String disType) {
        return parkService.getNearbyParks(disType, type).a(logout());
    }

    public u<CheckList> getAccountDeleteCheckList() {
        return parkService.getAccountDeleteCheckList().a(logout());
    }

    public u<DataBean<PushMessage>> getPublicityMessages(int pageNum, int pageSize) {
        return parkService.getPublicityMessages(pageNum, pageSize).a(logout());
    }

    public u<BaseBean> addAuthAccount(AuthRequest bean) {
        return parkService.addAuthAccount(createRequestBody(bean)).a(logout());
    }

    public u<DataBean<BargainInfo>> getBalanceBargains(Integer pageNum, Integer pageSize) {
        return parkService.getBalanceBargains(pageNum, pageSize).a(logout());
    }

    public u<DataBean<ParkInfo>> getRelativeBagParks(Long plateId) {
        return parkService.getRelativeBagParks(plateId).a(logout());
    }

    public u<PayResultInfo> getBagOrderState(String orderId) {
        return parkService.getBagOrderState(orderId).a(logout());
    }

    public u<CheckList> getAccountDeleteCheckResult() {
        return parkService.getAccountDeleteCheckResult().a(logout());
    }

    public u<DataBean<InvoiceInfo>> getInvoiceRecords(int pageNum, int pageSize) {
        return parkService.getInvoiceRecords(pageNum, pageSize).a(logout());
    }

    public u<CodeConfig> getChallengeCode(AuthRequest bean) {
        bean.setType(defaultStatus);
        return parkService.getChallengeCode(bean.toRequestBody()).a(logout());
    }

    public u<DataBean<BagPlateInfo>> getBagChoosePlates(Long bagId) {
        return parkService.getBagChoosePlates(bagId).a(logout());
    }

    public u<PayResultInfo> getRechargeOrderState(String orderId) {
        return parkService.getRechargeOrderState(orderId).a(logout());
    }

    public u<AuthInfo> getAuthBindInfos() {
        return parkService.getAuthBindInfos().a(logout());
    }

    public u<RegisterStatusInfo> isPhoneRegistered(AuthRequest body) {
        return parkService.isPhoneRegistered(createRequestBody(body)).a(logout());
    }

    public u<FeedbackInfo> getFeedbackRecord(Long feedbackId) {
        return parkService.getFeedbackRecord(feedbackId).a(logout());
    }

    public u<PayResultInfo> syncPayCharge(String orderId) {
        return parkService.syncPayCharge(orderId).a(logout());
    }

    public u<CountInfo> getUnreadMessageCount() {
        return parkService.getUnreadMessageCount().a(logout());
    }

    public u<DriverLoginInfo> loginByVerifyCode(AuthRequest body) {
        return parkService.loginByVerifyCode(body.toRequestBody()).a(logout());
    }

    public u<CountInfo> getInvoiceValidTime(Long parkId) {
        return parkService.getInvoiceValidTime(parkId).a(logout());
    }

    public u<DataBean<RechargePackageInfo>> getRechargePackages() {
        return parkService.getRechargePackages().a(logout());
    }

    public u<DriverLoginInfo> bindPhoneWhenFirstAuth(AuthRequest bean) {
        return parkService.bindPhoneWhenFirstAuth(bean.toRequestBody()).a(logout());
    }

    public u<BalanceInfo> getParkPayTypes(Long parkId) {
        return parkService.getParkPayTypes(parkId).a(logout());
    }

    public u<Balance> getBalanceInfo() {
        return parkService.getBalanceInfo().a(logout());
    }

    public u<DriverLoginInfo> loginByAuth(AuthRequest body) {
        return parkService.loginByAuth(body.toRequestBody()).a(logout());
    }

    public u<DataBean<TimeRangeInfo>> getRenewBagPackages(Long bagId) {
        return parkService.getRenewBagPackages(bagId).a(logout());
    }

    public u<DataBean<CityInfo>> getCitys() {
        return parkService.getCitys().a(logout());
    }

    public u<RefreshTokenInfo> refreshToken(AuthRequest body) {
        return parkService.refreshToken(body.toRequestBody()).a(logout());
    }

    public u<CancelInfo> getPreviewBagCancel(Long bagId) {
        return parkService.getPreviewBagCancel(bagId).a(logout());
    }

    public Context getContext() {
        return context;
    }

    public u<BaseBean> register(AuthRequest networkBean) {
        return parkService.register(networkBean.toRequestBody()).a(logout());
    }

    public u<BasicPlateInfo> getPlate(Long plateId) {
        return parkService.getPlate(plateId).a(logout());
    }

    public u<CountInfo> getPrivacyPolicyVersion() {
        return parkService.getPrivacyPolicyVersion().a(logout());
    }

    public u<BaseBean> resetPassword(AuthRequest bean) {
        return parkService.resetPassword(bean.toRequestBody()).a(logout());
    }

    public u<BagBillsInfo> getBagRecord(Long bagId) {
        return parkService.getBagRecord(bagId).a(logout());
    }

    public u<DriverLoginInfo> getLoginInfo() {
        return parkService.getLoginInfo().a(logout());
    }

    public u<CustomerServiceInfo> getCustomerServiceInfo() {
        return parkService.getCustomerServiceInfo().a(logout());
    }

    public u<ShareAppInfo> getShareApp() {
        return parkService.getShareApp().a(logout());
    }

    public u<CountInfo> getUnfinishedCount() {
        return parkService.getUnfinishedCount().a(logout());
    }

    /**
     * 各种信息
     *
     */
    public u<VariousInfo> getVariousInfo() {
        // Each request falls back to -1 on failure so one failed call does not fail the whole result
        n<Throwable, CountInfo> errorHandler = throwable -> new CountInfo().setIntValue(-1);
        return u.a(
                getPlateCount().c(errorHandler),
                fetchCollectParksCount().c(errorHandler),
                fetchCouponsCount().c(errorHandler),
                fetchArrearsCount().c(throwable -> new ArrearsQuery(-1, 0)),
                getBalanceInfo().c(throwable -> new Balance(-1)),
                (plateCount, collectParksCount, couponCount, arrearsQuery, balanceInfo) -> {
                    VariousInfo variousInfo = new VariousInfo();
                    variousInfo.setVehicleNum(plateCount.getIntValue());
                    variousInfo.setCollectionNum(collectParksCount.getIntValue());
                    variousInfo.setCouponNum(couponCount.getIntValue());
                    variousInfo.setParkingBillNum(arrearsQuery.getCount());
                    variousInfo.setArrearsOnly(arrearsQuery.getArrearsOnly());
                    variousInfo.setBalance(balanceInfo.getBalance());
                    return variousInfo;
                }
        )
                .a(e.a.a0.b.a.a());
    }

    public u<CountInfo> getPlateCount() {
        return parkService.getPlateCount().a(logout());
    }

    public u<WithdrawInfo> getWithdrawableAmountInfo() {
        return parkService.getWithdrawableAmountInfo().a(logout());
    }

    public u<BaseBean> logoutAccount() {
        return parkService.logout().a(logout());
    }
}
