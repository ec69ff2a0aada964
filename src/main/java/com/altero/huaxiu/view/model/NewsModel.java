/*
 * Wraps the ApiSercice endpoints in one-line methods that share a single helper. Each public
 * method builds the call's Observable from a map or a MultipartBody and passes it, with the
 * caller's listener, to request. request subscribes on the io scheduler and delivers the emitted
 * value to onDataSuccess, or the error's message to onFailer, on the Android main thread. The
 * apiSercice proxy is the only state shared between calls. Nothing here orders, chains, caches or
 * cancels requests, so each call is independent of the others.
 */
package com.altero.huaxiu.view.model;

import com.altero.huaxiu.model.base.BaseModel;
import com.altero.huaxiu.model.net.ApiSercice;
import com.altero.huaxiu.model.net.HttpDataListener;
import com.altero.huaxiu.model.net.RetrofitManager;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

/**
 * Sends each ApiSercice call on the io thread and hands its answer (the bean, or the Response for
 * the multipart calls) or the failure's message to the listener on the main thread.
 */
public class NewsModel extends BaseModel {

    /**
     * Created once per NewsModel from RetrofitManager and reused by every method of this instance.
     * It is final, so all calls of one model go through the same service object.
     */
    private final ApiSercice apiSercice = RetrofitManager.getmInstance().createService1(ApiSercice.class);

    /**
     * Generic so that one helper serves every endpoint: T is whatever the Observable emits, and
     * the listener gets that same value untouched. The public methods pass a raw HttpDataListener,
     * so the compiler does not check that the listener expects T. A listener must treat the value
     * as the type ApiSercice declares for that call.
     */
    private <T> void request(Observable<T> observable, final HttpDataListener<T> listener) {
        // request is called on the caller's thread, but subscribeOn moves the subscription, and so
        // the network work, onto the io scheduler. observeOn then hands every callback to the main
        // thread, so a listener may update views but must not block.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    // The Disposable is dropped, so a started request cannot be cancelled from
                    // here. Its listener is called whenever the answer arrives, even if the caller
                    // no longer needs it.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T value) {
                        // Called once for each value the Observable emits. A stream that ends
                        // without a value reaches neither onDataSuccess nor onFailer.
                        listener.onDataSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message travels on, not the Throwable, so the listener cannot
                        // tell kinds of failure apart. Throwable.getMessage may return null, so
                        // onFailer must accept a null argument.
                        listener.onFailer(e.getMessage());
                    }

                    // Completion does nothing: success was already reported in onNext, and there
                    // is no final callback for a listener to wait on.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Like every method taking a HashMap, this passes the map to ApiSercice as given. This class
     * adds, checks and removes no key, so the caller must put in every parameter the endpoint
     * expects.
     */
    public void HomeBanner(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.HomeBanner(map), listener);
    }

    /**
     * Two calls started back to back run at the same time on the io scheduler, so their listeners
     * may fire in either order. To use HomeBanner's answer before HomeClass starts, call HomeClass
     * from HomeBanner's listener.
     */
    public void HomeClass(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.HomeClass(map), listener);
    }

    /**
     * Each call starts a new request, even with the same map. Nothing here merges or skips
     * repeated calls, so refreshing twice sends two requests.
     */
    public void CaseList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CaseList(map), listener);
    }

    public void CaseInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CaseInfo(map), listener);
    }

    /**
     * HomeServiceClass and HomeServiceTwoClass are separate requests, and the first does not start
     * the second. A caller that needs the first's answer in its map must wait for that listener.
     */
    public void HomeServiceClass(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.HomeServiceClass(map), listener);
    }

    public void HomeServiceTwoClass(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.HomeServiceTwoClass(map), listener);
    }

    public void HotList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.HotList(map), listener);
    }

    /**
     * Nothing here keeps what a login call returns, so the listener must store any value from the
     * answer that later calls need in their maps.
     */
    public void LoginAuthCode(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.LoginAuthCode(map), listener);
    }

    public void LoginNote(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.LoginNote(map), listener);
    }

    /**
     * The map's values are handed to ApiSercice as given; this class does no hashing or trimming
     * of its own.
     */
    public void PasswordLogin(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.PasswordLogin(map), listener);
    }

    public void ForgetPwd(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ForgetPwd(map), listener);
    }

    /**
     * WXLogin and WeixinLogin call two different ApiSercice methods, and neither starts the other,
     * so a caller wanting both must make both calls.
     */
    public void WXLogin(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.WXLogin(map), listener);
    }

    public void BindWeChat(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.BindWeChat(map), listener);
    }

    public void UnbindWeChat(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UnbindWeChat(map), listener);
    }

    /**
     * UserBindPhone and BindPhone are likewise separate endpoints with no link between them in
     * this class.
     */
    public void UserBindPhone(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UserBindPhone(map), listener);
    }

    public void BindPhone(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.BindPhone(map), listener);
    }

    public void UserSetLocation(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UserSetLocation(map), listener);
    }

    public void HelpCencer(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.HelpCencer(map), listener);
    }

    /**
     * The first of nine methods that take a prebuilt MultipartBody instead of a map. The caller
     * assembles every part, files included, and the body goes through request in the same way as a
     * map.
     */
    public void Feedback(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.Feedback(requestBody), listener);
    }

    public void ComplainAdd(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.ComplainAdd(requestBody), listener);
    }

    public void Changedata(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.Changedata(requestBody), listener);
    }

    public void WeixinLogin(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.WeixinLogin(map), listener);
    }

    /**
     * Success only reports the endpoint's answer; this class holds no login state to update after
     * the change.
     */
    public void ChangePwd(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ChangePwd(map), listener);
    }

    public void MySite(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.MySite(map), listener);
    }

    /**
     * AddAddress, EditAddress and AddressDel do not reload the address list. To show the change,
     * call MySite again from the listener after success.
     */
    public void AddAddress(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AddAddress(map), listener);
    }

    public void EditAddress(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.EditAddress(map), listener);
    }

    public void AddressDel(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AddressDel(map), listener);
    }

    /**
     * MyHistoryAdd and HistoryClear leave it to the caller to call HistoryNumber and MyHistory
     * again; counts are not refreshed here.
     */
    public void MyHistoryAdd(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.MyHistoryAdd(map), listener);
    }

    public void MyHistory(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.MyHistory(map), listener);
    }

    public void HistoryClear(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.HistoryClear(map), listener);
    }

    public void HistoryNumber(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.HistoryNumber(map), listener);
    }

    public void Evaluate(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.Evaluate(map), listener);
    }

    public void ServiceInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ServiceInfo(map), listener);
    }

    public void AddressDefault(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AddressDefault(map), listener);
    }

    public void ServiceGetList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ServiceGetList(map), listener);
    }

    /**
     * No answer is cached here, so a count read by CollectionNumber stays as the listener got it
     * until the caller asks again.
     */
    public void CollectionNumber(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CollectionNumber(map), listener);
    }

    public void MyCollection(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.MyCollection(map), listener);
    }

    public void IsCollected(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.IsCollected(map), listener);
    }

    public void ChangeStatus(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ChangeStatus(map), listener);
    }

    public void OrderList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderList(map), listener);
    }

    public void OrderFinishList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderFinishList(map), listener);
    }

    public void OrderInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderInfo(map), listener);
    }

    /**
     * Takes a MultipartBody, so its fields arrive as parts the caller builds, not as map entries.
     */
    public void getEvaluateEdit(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.getEvaluateEdit(requestBody), listener);
    }

    /**
     * OrderCancel and ChargebackCancel send one request each and reload no list. The listener
     * decides what to refresh.
     */
    public void OrderCancel(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderCancel(map), listener);
    }

    public void ChargebackCancel(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ChargebackCancel(map), listener);
    }

    public void ListingList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ListingList(map), listener);
    }

    /**
     * ZXF, WxPay and AlipaySuccess are not chained: this class never calls AlipaySuccess after ZXF
     * succeeds, so the caller must send it when its own flow reaches that step.
     */
    public void ZXF(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ZXF(map), listener);
    }

    /**
     * Calling WxPay and ZXF for the same order starts two unrelated requests, and nothing here
     * prevents both.
     */
    public void WxPay(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.WxPay(map), listener);
    }

    public void AlipaySuccess(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AlipaySuccess(map), listener);
    }

    public void SearchResult(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.SearchResult(map), listener);
    }

    public void ServiceHot(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ServiceHot(map), listener);
    }

    public void AddService(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AddService(map), listener);
    }

    /**
     * OrderAdd and OrderSubmit both take a MultipartBody. They are two distinct endpoints, and
     * neither is started by the other.
     */
    public void OrderAdd(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.OrderAdd(requestBody), listener);
    }

    public void NearShop(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.NearShop(map), listener);
    }

    public void OrderSubmit(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.OrderSubmit(requestBody), listener);
    }

    public void OrderDel(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderDel(map), listener);
    }

    public void CouPon(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CouPon(map), listener);
    }

    public void CouPonNum(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CouPonNum(map), listener);
    }

    public void PosterList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.PosterList(map), listener);
    }

    public void BlacklistList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.BlacklistList(map), listener);
    }

    public void LabelList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.LabelList(map), listener);
    }

    /**
     * CommentAdd also takes a MultipartBody built by the caller.
     */
    public void CommentAdd(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.CommentAdd(requestBody), listener);
    }

    public void OrderTrackInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderTrackInfo(map), listener);
    }

    public void ChargebackReview(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ChargebackReview(map), listener);
    }

    /**
     * Each call fetches one answer. To follow later changes the caller must call again, since
     * nothing here polls.
     */
    public void ShopLocation(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ShopLocation(map), listener);
    }

    public void ShopImList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ShopImList(map), listener);
    }

    public void DownLoadInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.DownLoadInfo(map), listener);
    }

    public void LinkInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.LinkInfo(map), listener);
    }

    public void UserInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UserInfo(map), listener);
    }

    public void OrderInvoiceList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderInvoiceList(map), listener);
    }

    /**
     * InvoiceSubmit and InvoiceReopen do not refresh InvoiceList or InvoicedList; the caller must
     * ask again if it needs the new state.
     */
    public void InvoiceSubmit(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.InvoiceSubmit(map), listener);
    }

    public void InvoiceList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.InvoiceList(map), listener);
    }

    public void InvoiceInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.InvoiceInfo(map), listener);
    }

    public void InvoiceReopen(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.InvoiceReopen(map), listener);
    }

    public void InvoicedList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.InvoicedList(map), listener);
    }

    public void InvoiceUserInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.InvoiceUserInfo(map), listener);
    }

    public void AddressInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AddressInfo(map), listener);
    }

    public void AddressEdit(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AddressEdit(map), listener);
    }

    /**
     * InsertGoods and UpdateGoods take a MultipartBody, so their fields and any files go in as
     * parts, while the other goods calls take a map.
     */
    public void InsertGoods(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.InsertGoods(requestBody), listener);
    }

    public void LatestGoods(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.LatestGoods(map), listener);
    }

    public void GoodsListByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GoodsListByUserId(map), listener);
    }

    /**
     * UpdateGoodsPrice and DeleteGoods send the map as given. GoodsListByUserId must be called
     * again to see the change.
     */
    public void UpdateGoodsPrice(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UpdateGoodsPrice(map), listener);
    }

    public void DeleteGoods(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.DeleteGoods(map), listener);
    }

    public void GoodsByGoodsTitle(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GoodsByGoodsTitle(map), listener);
    }

    public void GoodsById(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GoodsById(map), listener);
    }

    public void AddCollectByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AddCollectByUserId(map), listener);
    }

    public void DeleteCollectByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.DeleteCollectByUserId(map), listener);
    }

    public void GetCollectByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GetCollectByUserId(map), listener);
    }

    public void UpdateGoods(MultipartBody requestBody, HttpDataListener listener) {
        request(apiSercice.UpdateGoods(requestBody), listener);
    }

    public void GetRecommendGoods(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GetRecommendGoods(map), listener);
    }

    public void BuyGoodsByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.BuyGoodsByUserId(map), listener);
    }

    public void SaleGoodsByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.SaleGoodsByUserId(map), listener);
    }

    /**
     * AddOrderByUserId does not go on to PayUserOrderById or WXPayUserOrderById; the caller must
     * start either of them itself.
     */
    public void AddOrderByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AddOrderByUserId(map), listener);
    }

    public void UserOrderDetailById(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UserOrderDetailById(map), listener);
    }

    /**
     * PayUserOrderById and WXPayUserOrderById are independent. Calling both starts two requests,
     * and nothing here ensures that only one runs.
     */
    public void PayUserOrderById(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.PayUserOrderById(map), listener);
    }

    public void WXPayUserOrderById(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.WXPayUserOrderById(map), listener);
    }

    public void UserCancelOrder(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UserCancelOrder(map), listener);
    }

    /**
     * UserApplyRefund, AgreeRefund and DenyRefund keep no shared state here, so this class
     * enforces no order between them.
     */
    public void UserApplyRefund(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UserApplyRefund(map), listener);
    }

    public void AgreeRefund(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AgreeRefund(map), listener);
    }

    public void DenyRefund(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.DenyRefund(map), listener);
    }

    public void UserConfirmOrder(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.UserConfirmOrder(map), listener);
    }

    public void ContactSeller(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ContactSeller(map), listener);
    }

    public void ReminderSign(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ReminderSign(map), listener);
    }

    public void ReminderRefund(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ReminderRefund(map), listener);
    }

    public void DeleteGoodsOrderById(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.DeleteGoodsOrderById(map), listener);
    }

    /**
     * CashAccountSetUserInfo and CashAccountUserUnbind do not re-read CashAccountUserInfo; call it
     * again to see the current account.
     */
    public void CashAccountUserInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CashAccountUserInfo(map), listener);
    }

    public void CashAccountSetUserInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CashAccountSetUserInfo(map), listener);
    }

    public void CashAccountUserUnbind(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CashAccountUserUnbind(map), listener);
    }

    /**
     * OrderUserCash does not call TransferGetList or UserInfo again, so balances read before it
     * stay as they were.
     */
    public void OrderUserCash(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderUserCash(map), listener);
    }

    public void TransferGetList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.TransferGetList(map), listener);
    }

    public void LatestMessageByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.LatestMessageByUserId(map), listener);
    }

    public void GetMessageListByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GetMessageListByUserId(map), listener);
    }

    public void GetSysMsgListByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GetSysMsgListByUserId(map), listener);
    }

    /**
     * The unread total is not updated when SetUserMessageRead or DeleteUserMessageById succeeds,
     * so call GetUnReadMessageTotalByUserId again afterwards.
     */
    public void GetUnReadMessageTotalByUserId(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GetUnReadMessageTotalByUserId(map), listener);
    }

    public void getEvaluateInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.getEvaluateInfo(map), listener);
    }

    /**
     * Marking read and deleting run as separate requests, so starting SetUserMessageRead and
     * DeleteUserMessageById together gives no order between them.
     */
    public void SetUserMessageRead(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.SetUserMessageRead(map), listener);
    }

    public void SetAllUserMessageRead(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.SetAllUserMessageRead(map), listener);
    }

    public void SetAllUserSysMsgRead(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.SetAllUserSysMsgRead(map), listener);
    }

    public void DeleteUserMessageById(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.DeleteUserMessageById(map), listener);
    }

    public void DeleteAllUserMsg(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.DeleteAllUserMsg(map), listener);
    }

    public void DeleteAllUserSysMsg(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.DeleteAllUserSysMsg(map), listener);
    }

    public void GetUserMessageTotal(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.GetUserMessageTotal(map), listener);
    }

    public void SetAllUserBuyMsgRead(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.SetAllUserBuyMsgRead(map), listener);
    }

    public void SetAllUserSellMsgRead(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.SetAllUserSellMsgRead(map), listener);
    }

    public void AlterServiceTime(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.AlterServiceTime(map), listener);
    }

    public void PriceList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.PriceList(map), listener);
    }

    public void CallShop(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.CallShop(map), listener);
    }

    /**
     * Each call fetches one answer, and nothing here repeats it on a timer.
     */
    public void ScrollBubble(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ScrollBubble(map), listener);
    }

    public void ActiveList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ActiveList(map), listener);
    }

    public void ActiveIsActive(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ActiveIsActive(map), listener);
    }

    public void ChargebackNewInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.ChargebackNewInfo(map), listener);
    }

    public void PendOrderInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.PendOrderInfo(map), listener);
    }

    public void VIP_PackageExplain(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.VIP_PackageExplain(map), listener);
    }

    public void VIP_package(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.VIP_package(map), listener);
    }

    public void VIP_ServeInfo(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.VIP_ServeInfo(map), listener);
    }

    /**
     * VIP_Order, OrderVIPAdd and vip_orderAddRenew are separate endpoints, and none starts
     * another. The caller chains them through their listeners.
     */
    public void VIP_Order(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.VIP_Order(map), listener);
    }

    public void OrderVIPAdd(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderVIPAdd(map), listener);
    }

    public void OrderNotPay(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderNotPay(map), listener);
    }

    public void OrderFulfilService(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.OrderFulfilService(map), listener);
    }

    public void vip_orderAddRenew(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.vip_orderAddRenew(map), listener);
    }

    /**
     * getRecommendList and getPreferenceList, like every method here, return at once without a
     * result. The answer only arrives later through the listener.
     */
    public void getRecommendList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.getRecommendList(map), listener);
    }

    public void getPreferenceList(HashMap<String, String> map, HttpDataListener listener) {
        request(apiSercice.getPreferenceList(map), listener);
    }
}
