/*
 * Connects a view to NewsModel's network calls. Each public method passes its argument, either a
 * string map or a prebuilt MultipartBody, unchanged to one NewsModel method, together with a new
 * anonymous HttpDataListener. On success that listener forwards the raw Object result to one of
 * six view callbacks: onDataSuccess, onDataSuccessTwo, onDataSuccessThree, onDataSuccessFour,
 * onDataSuccessFive or onDataSuccessSis. On failure it forwards the message to onFailed. The only
 * state is the one NewsModel instance created with the presenter. The view is looked up through
 * getView() inside each callback, so it is read when the result is delivered, not when the request
 * is made.
 */
package com.altero.huaxiu.view.presenter;

import com.altero.huaxiu.model.base.BasePresenter;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.model.net.HttpDataListener;
import com.altero.huaxiu.view.model.NewsModel;

import java.util.HashMap;

import okhttp3.MultipartBody;

/**
 * Typed to IBaseView, so every result reaches the view through that interface's shared, numbered
 * callbacks rather than through typed per-request methods. The data arrives as whatever Object the
 * model produced, with no conversion in this class, and the view must turn it into the type it
 * expects.
 */
public class NewsPresenter extends BasePresenter<IBaseView> {




    /**
     * 新闻数据
     */
    private final NewsModel newsModel = new NewsModel();


    /**
     * Sends the map to NewsModel.HomeBanner and routes the result to onDataSuccess. Many other
     * methods here share that callback, including onCaseInfo and onHomeServiceClass, so a screen
     * that calls more than one of them must work out which response it has. Each call creates its
     * own listener. Two calls in a row hand two independent listeners to the model, and this
     * presenter does nothing to suppress the repeat.
     */
    public void onHomeBanner(HashMap<String, String> map){
        newsModel.HomeBanner(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                // getView() is evaluated here, when the model reports the result. The data
                // therefore goes to whatever view BasePresenter holds at that moment, which may
                // differ from the view that was present when the request was made.
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                // The failure text passes through unchanged. Every method in this class reports
                // failure through the same onFailed callback, so the view cannot tell from the
                // callback alone which request failed.
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.HomeClass and delivers to onDataSuccessTwo. A screen that also calls
     * onHomeBanner therefore receives the two results on separate callbacks.
     */
    public void onHomeClass(HashMap<String, String> map){
        newsModel.HomeClass(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.CaseList and routes the result to onDataSuccessFour. If this mapping
     * changes, any view that reads case lists from onDataSuccessFour stops receiving them.
     */
    public void onCaseList(HashMap<String, String> map){
        newsModel.CaseList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.CaseInfo and routes the result to onDataSuccess, the same callback
     * onHomeBanner uses.
     */
    public void onCaseInfo(HashMap<String, String> map){
        newsModel.CaseInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.HomeServiceClass and routes the result to onDataSuccess.
     * onHomeServiceTwoClass, just below, uses onDataSuccessTwo instead, so both can be requested
     * from one view without their results colliding.
     */
    public void onHomeServiceClass(HashMap<String, String> map){
        newsModel.HomeServiceClass(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.HomeServiceTwoClass and routes the result to onDataSuccessTwo, keeping it
     * apart from onHomeServiceClass's result on onDataSuccess.
     */
    public void onHomeServiceTwoClass(HashMap<String, String> map){
        newsModel.HomeServiceTwoClass(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.HotList and delivers the result through onDataSuccessThree.
     */
    public void onHotList(HashMap<String, String> map){
        newsModel.HotList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.LoginAuthCode and routes the result to onDataSuccess. The map is handed over
     * as given, so the caller must fill in every parameter the model needs.
     */
    public void onLoginAuthCode(HashMap<String, String> map){
        newsModel.LoginAuthCode(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.LoginNote and routes the result to onDataSuccessTwo, separate from
     * onLoginAuthCode's onDataSuccess. A login screen can use both without confusing their
     * results.
     */
    public void onLoginNote(HashMap<String, String> map){
        newsModel.LoginNote(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.PasswordLogin and routes the result to onDataSuccess. This is the same
     * callback as onLoginAuthCode and onWXLogin, so a view that uses more than one of them must
     * tell the results apart itself.
     */
    public void onPasswordLogin(HashMap<String, String> map){
        newsModel.PasswordLogin(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ForgetPwd and routes the result to onDataSuccessTwo.
     */
    public void onForgetPwd(HashMap<String,String> map){
        newsModel.ForgetPwd(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.WXLogin and routes the result to onDataSuccess. onWeixinLogin, further down,
     * calls a different model method, WeixinLogin, and also reports on onDataSuccess.
     */
    public void onWXLogin(HashMap<String,String> map){
        newsModel.WXLogin(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.BindWeChat and routes the result to onDataSuccessTwo. onUnbindWeChat uses
     * the same callback, so a view that issues both must tell the two results apart.
     */
    public void onBindWeChat(HashMap<String,String> map){
        newsModel.BindWeChat(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.UnbindWeChat and routes the result to onDataSuccessTwo, which it shares with
     * onBindWeChat.
     */
    public void onUnbindWeChat(HashMap<String,String> map){
        newsModel.UnbindWeChat(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.UserBindPhone and routes the result to onDataSuccessTwo. onBindPhone below
     * calls a separate model method, BindPhone, but delivers to the same callback.
     */
    public void onUserBindPhone(HashMap<String,String> map){
        newsModel.UserBindPhone(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.BindPhone and routes the result to onDataSuccessTwo, alongside
     * onUserBindPhone.
     */
    public void onBindPhone(HashMap<String,String> map){
        newsModel.BindPhone(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.UserSetLocation and is one of the methods that report success through
     * onDataSuccessSis, the sixth success callback.
     */
    public void onUserSetLocation(HashMap<String,String> map){
        newsModel.UserSetLocation(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.HelpCencer and routes the result to onDataSuccess. The name is used as it
     * stands, matching the model method.
     */
    public void onHelpCencer(HashMap<String,String> map){
        newsModel.HelpCencer(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }


    /**
     * Takes a prebuilt MultipartBody instead of a map, so the caller assembles every part before
     * calling. The body goes to NewsModel.Feedback untouched and the result is routed to
     * onDataSuccess.
     */
    public void onFeedback(MultipartBody multipartBody){
        newsModel.Feedback(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Passes the caller's MultipartBody to NewsModel.ComplainAdd without changes and routes the
     * result to onDataSuccess.
     */
    public void onComplainAdd(MultipartBody multipartBody){
        newsModel.ComplainAdd(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Passes the caller's MultipartBody to NewsModel.Changedata and routes the result to
     * onDataSuccess. Nothing is added to or checked in the body here.
     */
    public void onChangedata(MultipartBody multipartBody){
        newsModel.Changedata(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.WeixinLogin, not WXLogin, and routes the result to onDataSuccess. Because
     * onWXLogin does the same, a view should call only the one it needs, or else disambiguate the
     * results.
     */
    public void onWeixinLogin(HashMap<String,String> map){
        newsModel.WeixinLogin(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.ChangePwd and routes the result to onDataSuccess.
     */
    public void onChangePwd(HashMap<String,String> map){
        newsModel.ChangePwd(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }


    /**
     * Calls NewsModel.MySite and routes the result to onDataSuccess. Among the address methods,
     * onAddAddress also reports on onDataSuccess, while onEditAddress and onAddressDel report on
     * onDataSuccessTwo.
     */
    public void onMySite(HashMap<String,String> map){
        newsModel.MySite(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.AddAddress and routes the result to onDataSuccess, the same callback as
     * onMySite. A view that adds an address and then reloads the list receives both results on one
     * callback.
     */
    public void onAddAddress(HashMap<String,String> map){
        newsModel.AddAddress(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.EditAddress and routes the result to onDataSuccessTwo. onAddressEdit, later
     * in the class, calls a different model method, AddressEdit, and reports on
     * onDataSuccessThree.
     */
    public void onEditAddress(HashMap<String,String> map){
        newsModel.EditAddress(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.AddressDel and routes the result to onDataSuccessTwo, the callback it shares
     * with onEditAddress.
     */
    public void onAddressDel(HashMap<String,String> map){
        newsModel.AddressDel(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }

    /**
     * Calls NewsModel.MyHistoryAdd and routes the result to onDataSuccessTwo, keeping it apart
     * from onMyHistory's onDataSuccess.
     */
    public void onMyHistoryAdd(HashMap<String,String> map){
        newsModel.MyHistoryAdd(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.MyHistory and routes the result to onDataSuccess.
     */
    public void onMyHistory(HashMap<String,String> map){
        newsModel.MyHistory(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.HistoryClear and routes the result to onDataSuccessTwo. This is the same
     * callback as onMyHistoryAdd, so a history screen using both must distinguish the results.
     */
    public void onHistoryClear(HashMap<String,String> map){
        newsModel.HistoryClear(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.HistoryNumber and routes the result to onDataSuccess, which it shares with
     * onMyHistory.
     */
    public void onHistoryNumber(HashMap<String,String> map){
        newsModel.HistoryNumber(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }

    /**
     * Calls NewsModel.Evaluate and routes the result to onDataSuccess. The edit variant,
     * getEvaluateEdit, takes a multipart body and reports on onDataSuccessFive.
     */
    public void onEvaluate(HashMap<String,String> map){
        newsModel.Evaluate(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }


    /**
     * Calls NewsModel.ServiceInfo and routes the result to onDataSuccess.
     */
    public void onServiceInfo(HashMap<String,String> map){
        newsModel.ServiceInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.AddressDefault and routes the result to onDataSuccessFive. None of the other
     * address methods above use that callback.
     */
    public void onAddressDefault(HashMap<String,String> map){
        newsModel.AddressDefault(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.ServiceGetList and routes the result to onDataSuccess.
     */
    public void onServiceGetList(HashMap<String,String> map){
        newsModel.ServiceGetList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.CollectionNumber and routes the result to onDataSuccessTwo, separate from
     * onMyCollection on onDataSuccess and onIsCollected on onDataSuccessFour.
     */
    public void onCollectionNumber(HashMap<String,String> map){
        newsModel.CollectionNumber(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.MyCollection and routes the result to onDataSuccess.
     */
    public void onMyCollection(HashMap<String,String> map){
        newsModel.MyCollection(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.IsCollected and routes the result to onDataSuccessFour.
     */
    public void onIsCollected(HashMap<String,String> map){
        newsModel.IsCollected(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.ChangeStatus and routes the result to onDataSuccessThree.
     */
    public void onChangeStatus(HashMap<String,String> map){
        newsModel.ChangeStatus(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.OrderList and routes the result to onDataSuccess. onOrderFinishList uses the
     * same callback, so a view that loads both lists must tell the results apart.
     */
    public void onOrderList(HashMap<String,String> map){
        newsModel.OrderList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.OrderFinishList and routes the result to onDataSuccess, alongside
     * onOrderList.
     */
    public void onOrderFinishList(HashMap<String,String> map){
        newsModel.OrderFinishList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.OrderInfo and routes the result to onDataSuccess. onOrderInfoDaifu makes the
     * same model call but delivers to onDataSuccessTwo.
     */
    public void onOrderInfo(HashMap<String,String> map){
        newsModel.OrderInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }

    /**
     * 修改评价
     * @param multipartBody
     */
    public void getEvaluateEdit(MultipartBody multipartBody){
        // Hands the caller's MultipartBody to NewsModel.getEvaluateEdit unchanged and reports
        // success on onDataSuccessFive. Unlike most methods here, it uses the get prefix.
        newsModel.getEvaluateEdit(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Makes exactly the same NewsModel.OrderInfo call as onOrderInfo. The only difference is the
     * callback: onDataSuccessTwo instead of onDataSuccess. For example, a view that calls
     * onOrderInfo and then onOrderInfoDaifu with the same map gets the first result on
     * onDataSuccess and the second on onDataSuccessTwo. This lets one screen hold two order-detail
     * results apart.
     */
    public void onOrderInfoDaifu(HashMap<String,String> map){
        newsModel.OrderInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.OrderCancel and routes the result to onDataSuccessTwo.
     */
    public void onOrderCancel(HashMap<String,String> map){
        newsModel.OrderCancel(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.ChargebackCancel and routes the result to onDataSuccessFour.
     * onChargebackReview and onChargebackNewInfo use onDataSuccess and onDataSuccessThree
     * respectively.
     */
    public void onChargebackCancel(HashMap<String,String> map){
        newsModel.ChargebackCancel(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }

    /**
     * Calls NewsModel.ListingList and routes the result to onDataSuccess.
     */
    public void onListingList(HashMap<String,String> map){
        newsModel.ListingList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }

    /**
     * The presenter method is named onZXB while the model method it calls is ZXF. Both names are
     * used as they stand. The result goes to onDataSuccessTwo.
     */
    public void onZXB(HashMap<String,String> map){
        newsModel.ZXF(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.WxPay and routes the result to onDataSuccessThree, separate from
     * onAlipaySuccess's onDataSuccessFour.
     */
    public void onWxPay(HashMap<String,String> map){
        newsModel.WxPay(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.AlipaySuccess and routes the result to onDataSuccessFour.
     */
    public void onAlipaySuccess(HashMap<String,String> map){
        newsModel.AlipaySuccess(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.SearchResult and routes the result to onDataSuccess.
     */
    public void onSearchResult(HashMap<String,String> map){
        newsModel.SearchResult(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ServiceHot and routes the result to onDataSuccess, the same callback as
     * onSearchResult.
     */
    public void onServiceHot(HashMap<String,String> map){
        newsModel.ServiceHot(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.AddService and routes the result to onDataSuccessTwo.
     */
    public void onAddService(HashMap<String,String> map){
        newsModel.AddService(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Passes the caller's MultipartBody to NewsModel.OrderAdd without changes and routes the
     * result to onDataSuccess. onOrderSubmit also takes a multipart body and reports on the same
     * callback.
     */
    public void onOrderAdd(MultipartBody multipartBody){
        newsModel.OrderAdd(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.NearShop and routes the result to onDataSuccessTwo.
     */
    public void onNearShop(HashMap<String,String> map){
        newsModel.NearShop(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Passes the caller's MultipartBody to NewsModel.OrderSubmit and routes the result to
     * onDataSuccess, the same callback as onOrderAdd.
     */
    public void onOrderSubmit(MultipartBody multipartBody){
        newsModel.OrderSubmit(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.OrderDel and routes the result to onDataSuccessThree.
     * onDeleteGoodsOrderById, later on, calls a different model method and reports on
     * onDataSuccessFive.
     */
    public void onOrderDel(HashMap<String,String> map){
        newsModel.OrderDel(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.CouPon and routes the result to onDataSuccess. onCouPon2 makes the same
     * model call but reports on onDataSuccessTwo.
     */
    public void onCouPon(HashMap<String,String> map){
        newsModel.CouPon(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Makes the same NewsModel.CouPon call as onCouPon, but delivers to onDataSuccessTwo. A view
     * can therefore run two coupon queries, for example with different maps, and receive them on
     * separate callbacks.
     */
    public void onCouPon2(HashMap<String,String> map){
        newsModel.CouPon(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.CouPonNum and routes the result to onDataSuccessThree. This keeps it apart
     * from both coupon-list variants.
     */
    public void onCouPonNum(HashMap<String,String> map){
        newsModel.CouPonNum(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }

            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.PosterList and routes the result to onDataSuccessSis.
     */
    public void onPosterList(HashMap<String,String> map){
        newsModel.PosterList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.BlacklistList and routes the result to onDataSuccessFive.
     */
    public void onBlacklistList(HashMap<String,String> map){
        newsModel.BlacklistList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.LabelList and routes the result to onDataSuccessThree.
     */
    public void onLabelList(HashMap<String,String> map){
        newsModel.LabelList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Passes the caller's MultipartBody to NewsModel.CommentAdd and routes the result to
     * onDataSuccessTwo. Most other multipart methods here report on onDataSuccess, so this one
     * differs.
     */
    public void onCommentAdd(MultipartBody multipartBody){
        newsModel.CommentAdd(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.OrderTrackInfo and routes the result to onDataSuccessFive.
     */
    public void onOrderTrackInfo(HashMap<String,String> map){
        newsModel.OrderTrackInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ChargebackReview and routes the result to onDataSuccess.
     */
    public void onChargebackReview(HashMap<String,String> map){
        newsModel.ChargebackReview(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ShopLocation and routes the result to onDataSuccessSis.
     */
    public void onShopLocation(HashMap<String,String> map){
        newsModel.ShopLocation(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ShopImList and routes the result to onDataSuccess.
     */
    public void onShopImList(HashMap<String,String> map){
        newsModel.ShopImList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.DownLoadInfo and routes the result to onDataSuccessTwo.
     */
    public void onDownLoadInfo(HashMap<String,String> map){
        newsModel.DownLoadInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.LinkInfo and routes the result to onDataSuccess.
     */
    public void onLinkInfo(HashMap<String,String> map){
        newsModel.LinkInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.UserInfo and routes the result to onDataSuccessFour. A view that also loads
     * other data on onDataSuccess can keep the user record apart.
     */
    public void onUserInfo(HashMap<String,String> map){
        newsModel.UserInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.OrderInvoiceList and routes the result to onDataSuccess. onInvoiceSubmit,
     * onInvoiceList, onInvoiceInfo, onInvoiceReopen and onInvoicedList all do the same. Only
     * onInvoiceUserInfo among the invoice methods uses onDataSuccessTwo.
     */
    public void onOrderInvoiceList(HashMap<String,String> map){
        newsModel.OrderInvoiceList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.InvoiceSubmit and routes the result to onDataSuccess. It shares that
     * callback with the invoice list and info methods, so an invoice screen calling several of
     * them must identify each response from its content or its own request state.
     */
    public void onInvoiceSubmit(HashMap<String,String> map){
        newsModel.InvoiceSubmit(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.InvoiceList and routes the result to onDataSuccess.
     */
    public void onInvoiceList(HashMap<String,String> map){
        newsModel.InvoiceList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.InvoiceInfo and routes the result to onDataSuccess.
     */
    public void onInvoiceInfo(HashMap<String,String> map){
        newsModel.InvoiceInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.InvoiceReopen and routes the result to onDataSuccess.
     */
    public void onInvoiceReopen(HashMap<String,String> map){
        newsModel.InvoiceReopen(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.InvoicedList, which is distinct from InvoiceList, and routes the result to
     * onDataSuccess.
     */
    public void onInvoicedList(HashMap<String,String> map){
        newsModel.InvoicedList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.InvoiceUserInfo and routes the result to onDataSuccessTwo. A form that also
     * submits through onInvoiceSubmit can then tell the prefill data from the submit result.
     */
    public void onInvoiceUserInfo(HashMap<String,String> map){
        newsModel.InvoiceUserInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.AddressInfo and routes the result to onDataSuccessSis.
     */
    public void onAddressInfo(HashMap<String,String> map){
        newsModel.AddressInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.AddressEdit, not EditAddress, and routes the result to onDataSuccessThree.
     * That keeps it apart from onAddressInfo on onDataSuccessSis.
     */
    public void onAddressEdit(HashMap<String,String> map){
        newsModel.AddressEdit(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Passes the caller's MultipartBody to NewsModel.InsertGoods and routes the result to
     * onDataSuccessTwo.
     */
    public void onInsertGoods(MultipartBody multipartBody){
        newsModel.InsertGoods(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.LatestGoods and routes the result to onDataSuccessTwo.
     */
    public void onLatestGoods(HashMap<String,String> map){
        newsModel.LatestGoods(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GoodsListByUserId and routes the result to onDataSuccess.
     */
    public void onGoodsListByUserId(HashMap<String,String> map){
        newsModel.GoodsListByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.UpdateGoodsPrice and routes the result to onDataSuccessTwo. onDeleteGoods
     * reports on onDataSuccessThree, so a goods list can update a price and delete items without
     * mixing up the results.
     */
    public void onUpdateGoodsPrice(HashMap<String,String> map){
        newsModel.UpdateGoodsPrice(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.DeleteGoods and routes the result to onDataSuccessThree.
     */
    public void onDeleteGoods(HashMap<String,String> map){
        newsModel.DeleteGoods(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GoodsByGoodsTitle and routes the result to onDataSuccess.
     */
    public void onGoodsByGoodsTitle(HashMap<String,String> map){
        newsModel.GoodsByGoodsTitle(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GoodsById and routes the result to onDataSuccess.
     */
    public void onGoodsById(HashMap<String,String> map){
        newsModel.GoodsById(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.AddCollectByUserId and routes the result to onDataSuccessTwo. The matching
     * delete reports on onDataSuccessThree and the fetch on onDataSuccess, so one screen can use
     * all three.
     */
    public void onAddCollectByUserId(HashMap<String,String> map){
        newsModel.AddCollectByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.DeleteCollectByUserId and routes the result to onDataSuccessThree.
     */
    public void onDeleteCollectByUserId(HashMap<String,String> map){
        newsModel.DeleteCollectByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GetCollectByUserId and routes the result to onDataSuccess.
     */
    public void onGetCollectByUserId(HashMap<String,String> map){
        newsModel.GetCollectByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Passes the caller's MultipartBody to NewsModel.UpdateGoods and routes the result to
     * onDataSuccessThree. onInsertGoods uses onDataSuccessTwo, so the two multipart goods calls
     * report on different callbacks.
     */
    public void onUpdateGoods(MultipartBody multipartBody){
        newsModel.UpdateGoods(multipartBody, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GetRecommendGoods and routes the result to onDataSuccess. getRecommendList,
     * at the end of the class, calls a separate model method and reports on onDataSuccessThree.
     */
    public void onGetRecommendGoods(HashMap<String,String> map){
        newsModel.GetRecommendGoods(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.BuyGoodsByUserId and routes the result to onDataSuccess. onSaleGoodsByUserId
     * uses the same callback.
     */
    public void onBuyGoodsByUserId(HashMap<String,String> map){
        newsModel.BuyGoodsByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.SaleGoodsByUserId and routes the result to onDataSuccess, alongside
     * onBuyGoodsByUserId.
     */
    public void onSaleGoodsByUserId(HashMap<String,String> map){
        newsModel.SaleGoodsByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.AddOrderByUserId and routes the result to onDataSuccessFour.
     */
    public void onAddOrderByUserId(HashMap<String,String> map){
        newsModel.AddOrderByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.UserOrderDetailById and routes the result to onDataSuccess.
     */
    public void onUserOrderDetailById(HashMap<String,String> map){
        newsModel.UserOrderDetailById(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.PayUserOrderById and routes the result to onDataSuccessFive. The WeChat
     * variant below reports on onDataSuccessSis, so a payment screen can tell the two outcomes
     * apart.
     */
    public void onPayUserOrderById(HashMap<String,String> map){
        newsModel.PayUserOrderById(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.WXPayUserOrderById and routes the result to onDataSuccessSis.
     */
    public void onWXPayUserOrderById(HashMap<String,String> map){
        newsModel.WXPayUserOrderById(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.UserCancelOrder and routes the result to onDataSuccessTwo.
     * onUserCancelOrder2 makes the same model call but reports on onDataSuccessFive.
     */
    public void onUserCancelOrder(HashMap<String,String> map){
        newsModel.UserCancelOrder(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Makes the same NewsModel.UserCancelOrder call as onUserCancelOrder, but delivers to
     * onDataSuccessFive instead of onDataSuccessTwo. A view that already uses onDataSuccessTwo for
     * something else can cancel through this variant without a clash.
     */
    public void onUserCancelOrder2(HashMap<String,String> map){
        newsModel.UserCancelOrder(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.UserApplyRefund and routes the result to onDataSuccessThree. onAgreeRefund
     * uses the same callback, while onDenyRefund uses onDataSuccess.
     */
    public void onUserApplyRefund(HashMap<String,String> map){
        newsModel.UserApplyRefund(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.AgreeRefund and routes the result to onDataSuccessThree, the callback it
     * shares with onUserApplyRefund.
     */
    public void onAgreeRefund(HashMap<String,String> map){
        newsModel.AgreeRefund(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.DenyRefund and routes the result to onDataSuccess. This differs from
     * onAgreeRefund, so a view offering both choices receives them on separate callbacks.
     */
    public void onDenyRefund(HashMap<String,String> map){
        newsModel.DenyRefund(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.UserConfirmOrder and routes the result to onDataSuccessTwo.
     */
    public void onUserConfirmOrder(HashMap<String,String> map){
        newsModel.UserConfirmOrder(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ContactSeller and routes the result to onDataSuccessSis.
     */
    public void onContactSeller(HashMap<String,String> map){
        newsModel.ContactSeller(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ReminderSign and routes the result to onDataSuccessFour. onReminderRefund
     * reports on onDataSuccessSis.
     */
    public void onReminderSign(HashMap<String,String> map){
        newsModel.ReminderSign(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ReminderRefund and routes the result to onDataSuccessSis.
     */
    public void onReminderRefund(HashMap<String,String> map){
        newsModel.ReminderRefund(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.DeleteGoodsOrderById and routes the result to onDataSuccessFive.
     */
    public void onDeleteGoodsOrderById(HashMap<String,String> map){
        newsModel.DeleteGoodsOrderById(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.CashAccountUserInfo and routes the result to onDataSuccess.
     * onCashAccountUserInfo2 makes the same model call but reports on onDataSuccessTwo.
     */
    public void onCashAccountUserInfo(HashMap<String,String> map){
        newsModel.CashAccountUserInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Same NewsModel.CashAccountUserInfo call as onCashAccountUserInfo, delivered to
     * onDataSuccessTwo. For example, a view could call onCashAccountUserInfo when it opens and
     * this variant after a change, and receive the two results apart.
     */
    public void onCashAccountUserInfo2(HashMap<String,String> map){
        newsModel.CashAccountUserInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.CashAccountSetUserInfo and routes the result to onDataSuccessThree.
     */
    public void onCashAccountSetUserInfo(HashMap<String,String> map){
        newsModel.CashAccountSetUserInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.CashAccountUserUnbind and routes the result to onDataSuccess. This is the
     * same callback as onCashAccountUserInfo, so a view using both must tell the results apart.
     */
    public void onCashAccountUserUnbind(HashMap<String,String> map){
        newsModel.CashAccountUserUnbind(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.OrderUserCash and routes the result to onDataSuccess.
     */
    public void onOrderUserCash(HashMap<String,String> map){
        newsModel.OrderUserCash(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.TransferGetList and routes the result to onDataSuccess.
     */
    public void onTransferGetList(HashMap<String,String> map){
        newsModel.TransferGetList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.LatestMessageByUserId and routes the result to onDataSuccess.
     * onGetMessageListByUserId shares that callback.
     */
    public void onLatestMessageByUserId(HashMap<String,String> map){
        newsModel.LatestMessageByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GetMessageListByUserId and routes the result to onDataSuccess. The
     * system-message list goes to onDataSuccessFour instead.
     */
    public void onGetMessageListByUserId(HashMap<String,String> map){
        newsModel.GetMessageListByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GetSysMsgListByUserId and routes the result to onDataSuccessFour.
     */
    public void onGetSysMsgListByUserId(HashMap<String,String> map){
        newsModel.GetSysMsgListByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GetUnReadMessageTotalByUserId and routes the result to onDataSuccessFive.
     * onGetUserMessageTotal, a different model call, reports on the same callback.
     */
    public void onGetUnReadMessageTotalByUserId(HashMap<String,String> map){
        newsModel.GetUnReadMessageTotalByUserId(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.getEvaluateInfo and routes the result to onDataSuccessFour. Like
     * getEvaluateEdit, it uses the get prefix.
     */
    public void getEvaluateInfo(HashMap<String,String> map){
        newsModel.getEvaluateInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.SetUserMessageRead and routes the result to onDataSuccess.
     */
    public void onSetUserMessageRead(HashMap<String,String> map){
        newsModel.SetUserMessageRead(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.SetAllUserMessageRead and routes the result to onDataSuccessTwo.
     * onSetAllUserBuyMsgRead and onSetAllUserSellMsgRead report on the same callback.
     */
    public void onSetAllUserMessageRead(HashMap<String,String> map){
        newsModel.SetAllUserMessageRead(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.SetAllUserSysMsgRead and routes the result to onDataSuccessThree.
     */
    public void onSetAllUserSysMsgRead(HashMap<String,String> map){
        newsModel.SetAllUserSysMsgRead(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.DeleteUserMessageById and routes the result to onDataSuccess. That callback
     * is shared with onSetUserMessageRead, so both single-message actions arrive on the same
     * callback.
     */
    public void onDeleteUserMessageById(HashMap<String,String> map){
        newsModel.DeleteUserMessageById(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.DeleteAllUserMsg and routes the result to onDataSuccessFour.
     */
    public void onDeleteAllUserMsg(HashMap<String,String> map){
        newsModel.DeleteAllUserMsg(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.DeleteAllUserSysMsg and routes the result to onDataSuccessSis.
     */
    public void onDeleteAllUserSysMsg(HashMap<String,String> map){
        newsModel.DeleteAllUserSysMsg(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.GetUserMessageTotal and routes the result to onDataSuccessFive.
     */
    public void onGetUserMessageTotal(HashMap<String,String> map){
        newsModel.GetUserMessageTotal(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.SetAllUserBuyMsgRead and routes the result to onDataSuccessTwo.
     */
    public void onSetAllUserBuyMsgRead(HashMap<String,String> map){
        newsModel.SetAllUserBuyMsgRead(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.SetAllUserSellMsgRead and routes the result to onDataSuccessTwo. This is the
     * same callback as the buy-message variant just above.
     */
    public void onSetAllUserSellMsgRead(HashMap<String,String> map){
        newsModel.SetAllUserSellMsgRead(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * Calls NewsModel.AlterServiceTime and routes the result to onDataSuccessTwo.
     */
    public void onAlterServiceTime(HashMap<String,String> map){
        newsModel.AlterServiceTime(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.PriceList and routes the result to onDataSuccessSis. onCallShop also uses
     * that callback.
     */
    public void onPriceList(HashMap<String,String> map){
        newsModel.PriceList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.CallShop and routes the result to onDataSuccessSis.
     */
    public void onCallShop(HashMap<String,String> map){
        newsModel.CallShop(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
    /**
     * Calls NewsModel.ScrollBubble and routes the result to onDataSuccessThree. Its failure path
     * differs from every other method here.
     */
    public void onScrollBubble(HashMap<String,String> map){
        newsModel.ScrollBubble(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                // This is the one failure path that alters the message. The fixed text
                // "ScrollBubble+Failer" is appended directly after it, with no separator, so a
                // model message "timeout" reaches the view as "timeoutScrollBubble+Failer". Any
                // view code that shows or compares onFailed text sees the suffix here.
                getView().onFailed(msg+"ScrollBubble+Failer");
            }
        });
    }

    /**
     * Calls NewsModel.ActiveList and routes the result to onDataSuccessThree. onActiveIsActive
     * reports on onDataSuccessFour, so both can run from one view.
     */
    public void onActiveList(HashMap<String,String> map){
        newsModel.ActiveList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

}
    /**
     * Calls NewsModel.ActiveIsActive and routes the result to onDataSuccessFour.
     */
    public void onActiveIsActive(HashMap<String,String> map){
        newsModel.ActiveIsActive(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.ChargebackNewInfo and routes the result to onDataSuccessThree.
     */
    public void onChargebackNewInfo(HashMap<String,String> map){
        newsModel.ChargebackNewInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.PendOrderInfo and routes the result to onDataSuccessFour.
     */
    public void onPendOrderInfo(HashMap<String,String> map){
        newsModel.PendOrderInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.VIP_PackageExplain and routes the result to onDataSuccessTwo. The VIP
     * methods that follow are spread across onDataSuccess, Three, Four, Five and Sis.
     */
    public void onVIP_PackageExplain(HashMap<String,String> map){
        newsModel.VIP_PackageExplain(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessTwo(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.VIP_package and routes the result to onDataSuccess.
     */
    public void onVIP_package(HashMap<String,String> map){
        newsModel.VIP_package(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccess(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.VIP_ServeInfo and routes the result to onDataSuccessFour.
     */
    public void onVIP_ServeInfo(HashMap<String,String> map){
        newsModel.VIP_ServeInfo(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.VIP_Order and routes the result to onDataSuccessThree. onOrderNotPay reports
     * on the same callback.
     */
    public void onVIP_Order(HashMap<String,String> map){
        newsModel.VIP_Order(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.OrderVIPAdd and routes the result to onDataSuccessSis.
     */
    public void onOrderVIPAdd(HashMap<String,String> map){
        newsModel.OrderVIPAdd(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessSis(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.OrderNotPay and routes the result to onDataSuccessThree.
     */
    public void onOrderNotPay(HashMap<String,String> map){
        newsModel.OrderNotPay(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.OrderFulfilService and routes the result to onDataSuccessFour.
     */
    public void onOrderFulfilService(HashMap<String,String> map){
        newsModel.OrderFulfilService(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFour(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * Calls NewsModel.vip_orderAddRenew, whose name is used as it stands, and routes the result to
     * onDataSuccessFive.
     */
    public void onvip_orderAddRenew(HashMap<String,String> map){
        newsModel.vip_orderAddRenew(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });

    }
    /**
     * 推荐列表
     * @param map
     */
    public void getRecommendList(HashMap<String,String> map){
        // Calls NewsModel.getRecommendList and routes the result to onDataSuccessThree. This is
        // separate from onGetRecommendGoods, which reports on onDataSuccess.
        newsModel.getRecommendList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessThree(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }

    /**
     * 偏好列表
     * @param map
     */
    public void getPreferenceList(HashMap<String,String> map){
        // Calls NewsModel.getPreferenceList and routes the result to onDataSuccessFive. A view can
        // therefore load this and the recommend list together and receive them apart.
        newsModel.getPreferenceList(map, new HttpDataListener() {
            @Override
            public void onDataSuccess(Object data) {
                getView().onDataSuccessFive(data);
            }
            @Override
            public void onFailer(String msg) {
                getView().onFailed(msg);
            }
        });
    }
}
