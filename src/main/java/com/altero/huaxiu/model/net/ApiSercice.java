/*
 * Declares, for Retrofit, every HTTP call the app makes to its two back-end hosts, along with a
 * few address constants. Retrofit builds an implementation of the interface at run time. Each
 * method then turns its argument into a request and returns a cold RxJava Observable, which sends
 * the request only on subscribe and emits the parsed response bean. Most calls post a HashMap as
 * URL-encoded form fields. Calls that carry files post a prebuilt MultipartBody instead, and one
 * GET takes an address supplied by the caller. Every POST path is written as an absolute address.
 */
package com.altero.huaxiu.model.net;

import com.altero.huaxiu.view.bean.ActiveHomeInfoBean;
import com.altero.huaxiu.view.bean.ActiveInfoBean;
import com.altero.huaxiu.view.bean.ActiveIsActiveBean;
import com.altero.huaxiu.view.bean.ActiveListBean;
import com.altero.huaxiu.view.bean.AddAddressBean;
import com.altero.huaxiu.view.bean.AddOrderByUserIdBean;
import com.altero.huaxiu.view.bean.AddServiceBean;
import com.altero.huaxiu.view.bean.AddressDefaultBean;
import com.altero.huaxiu.view.bean.AddressInfoBean;
import com.altero.huaxiu.view.bean.AgreeRefundBean;
import com.altero.huaxiu.view.bean.AlipaySuccessBean;
import com.altero.huaxiu.view.bean.BindPhoneBean;
import com.altero.huaxiu.view.bean.BindWeChatBean;
import com.altero.huaxiu.view.bean.BlacklistListBean;
import com.altero.huaxiu.view.bean.BulletinListBean;
import com.altero.huaxiu.view.bean.BuyGoodsByUserIdBean;
import com.altero.huaxiu.view.bean.CallGetInfoBean;
import com.altero.huaxiu.view.bean.CallShopBean;
import com.altero.huaxiu.view.bean.CaseInfoBean;
import com.altero.huaxiu.view.bean.CaseListBean;
import com.altero.huaxiu.view.bean.CashAccountSetUserInfoBean;
import com.altero.huaxiu.view.bean.CashAccountUserInfoBean;
import com.altero.huaxiu.view.bean.CashAccountUserUnbindBean;
import com.altero.huaxiu.view.bean.ChangePwdBean;
import com.altero.huaxiu.view.bean.ChangeStatusBean;
import com.altero.huaxiu.view.bean.ChangedataBean;
import com.altero.huaxiu.view.bean.ChargebackCanelBean;
import com.altero.huaxiu.view.bean.ChargebackNewInfoBean;
import com.altero.huaxiu.view.bean.ChargebackReviewBean;
import com.altero.huaxiu.view.bean.CollectByUserIdBean;
import com.altero.huaxiu.view.bean.CollectionNumberBean;
import com.altero.huaxiu.view.bean.CommentAddBean;
import com.altero.huaxiu.view.bean.ContactSellerBean;
import com.altero.huaxiu.view.bean.CouPonBean;
import com.altero.huaxiu.view.bean.CouPonNumBean;
import com.altero.huaxiu.view.bean.DeleteGoodsBean;
import com.altero.huaxiu.view.bean.DenyRefundBean;
import com.altero.huaxiu.view.bean.DownLoadInfoBean;
import com.altero.huaxiu.view.bean.EvaluateBean;
import com.altero.huaxiu.view.bean.EvaluateDetailBean;
import com.altero.huaxiu.view.bean.ExquisiteServiceBean;
import com.altero.huaxiu.view.bean.FeedbackBean;
import com.altero.huaxiu.view.bean.ForgetPwdBean;
import com.altero.huaxiu.view.bean.GetCollectByUserIdBean;
import com.altero.huaxiu.view.bean.GetMessageListByUserIdBean;
import com.altero.huaxiu.view.bean.GetRecommendGoodsBean;
import com.altero.huaxiu.view.bean.GetSysMsgListByUserIdBean;
import com.altero.huaxiu.view.bean.GetUnReadMessageTotalByUserIdBean;
import com.altero.huaxiu.view.bean.GetUserMessageTotalBean;
import com.altero.huaxiu.view.bean.GoldShopBean;
import com.altero.huaxiu.view.bean.GoodsByGoodsTitleBean;
import com.altero.huaxiu.view.bean.GoodsByIdBean;
import com.altero.huaxiu.view.bean.GoodsListByUserIdBean;
import com.altero.huaxiu.view.bean.HelpCencerBean;
import com.altero.huaxiu.view.bean.HistoryClearBean;
import com.altero.huaxiu.view.bean.HistoryNumberBean;
import com.altero.huaxiu.view.bean.HomeBannerBean;
import com.altero.huaxiu.view.bean.HomeClassBean;
import com.altero.huaxiu.view.bean.HomeServiceClassBean;
import com.altero.huaxiu.view.bean.HomeServiceClassTwoBean;
import com.altero.huaxiu.view.bean.HotListBean;
import com.altero.huaxiu.view.bean.InsertGoodsBean;
import com.altero.huaxiu.view.bean.InvoiceInfoBean;
import com.altero.huaxiu.view.bean.InvoiceListBean;
import com.altero.huaxiu.view.bean.InvoiceReopenBean;
import com.altero.huaxiu.view.bean.InvoiceSubmitBean;
import com.altero.huaxiu.view.bean.InvoiceUserInfoBean;
import com.altero.huaxiu.view.bean.InvoicedListBean;
import com.altero.huaxiu.view.bean.IsCollectedBean;
import com.altero.huaxiu.view.bean.LabelListBean;
import com.altero.huaxiu.view.bean.LatestGoodsBean;
import com.altero.huaxiu.view.bean.LatestMessageByUserIdBean;
import com.altero.huaxiu.view.bean.LinkInfoBean;
import com.altero.huaxiu.view.bean.ListingListBean;
import com.altero.huaxiu.view.bean.LoginAuthCodeBean;
import com.altero.huaxiu.view.bean.LoginNoteBean;
import com.altero.huaxiu.view.bean.MyCollectionBean;
import com.altero.huaxiu.view.bean.MyHistoryAddBean;
import com.altero.huaxiu.view.bean.MyHistoryBean;
import com.altero.huaxiu.view.bean.MySiteBean;
import com.altero.huaxiu.view.bean.NearShopBean;
import com.altero.huaxiu.view.bean.ObjectBean;
import com.altero.huaxiu.view.bean.OrderAddBean;
import com.altero.huaxiu.view.bean.OrderCancelBean;
import com.altero.huaxiu.view.bean.OrderDelBean;
import com.altero.huaxiu.view.bean.OrderFinishListBean;
import com.altero.huaxiu.view.bean.OrderFulfilServiceBean;
import com.altero.huaxiu.view.bean.OrderInfoBean;
import com.altero.huaxiu.view.bean.OrderInvoiceListBean;
import com.altero.huaxiu.view.bean.OrderListBean;
import com.altero.huaxiu.view.bean.OrderNotPayBean;
import com.altero.huaxiu.view.bean.OrderTrackInfoBean;
import com.altero.huaxiu.view.bean.OrderUserCashBean;
import com.altero.huaxiu.view.bean.OrderVIPAddBean;
import com.altero.huaxiu.view.bean.PasswordLoginBean;
import com.altero.huaxiu.view.bean.PayUserOrderByIdBean;
import com.altero.huaxiu.view.bean.PendOrderInfoBean;
import com.altero.huaxiu.view.bean.PosterListBean;
import com.altero.huaxiu.view.bean.PriceListBean;
import com.altero.huaxiu.view.bean.SaleGoodsByUserIdBean;
import com.altero.huaxiu.view.bean.ScrollBubbleBean;
import com.altero.huaxiu.view.bean.SearchResultBean;
import com.altero.huaxiu.view.bean.ServiceGetListBean;
import com.altero.huaxiu.view.bean.ServiceHotBean;
import com.altero.huaxiu.view.bean.ServiceInfoBean;
import com.altero.huaxiu.view.bean.ShopImListBean;
import com.altero.huaxiu.view.bean.ShopLocationBean;
import com.altero.huaxiu.view.bean.StoreVipInfoBean;
import com.altero.huaxiu.view.bean.TransferGetListBean;
import com.altero.huaxiu.view.bean.UpdateEvaluateBean;
import com.altero.huaxiu.view.bean.UpdateGoodsBean;
import com.altero.huaxiu.view.bean.UpdateGoodsPriceBean;
import com.altero.huaxiu.view.bean.UserApplyRefundBean;
import com.altero.huaxiu.view.bean.UserCancelOrderBean;
import com.altero.huaxiu.view.bean.UserConfirmOrderBean;
import com.altero.huaxiu.view.bean.UserInfoBean;
import com.altero.huaxiu.view.bean.UserMessageBean;
import com.altero.huaxiu.view.bean.UserNoticeBean;
import com.altero.huaxiu.view.bean.UserOrderDetailByIdBean;
import com.altero.huaxiu.view.bean.UserSetLocationBean;
import com.altero.huaxiu.view.bean.VIP_OrderBean;
import com.altero.huaxiu.view.bean.VIP_PackageExplainBean;
import com.altero.huaxiu.view.bean.VIP_PayOrder_WXBean;
import com.altero.huaxiu.view.bean.VIP_PayOrder_ZFBBean;
import com.altero.huaxiu.view.bean.VIP_PayPageBean;
import com.altero.huaxiu.view.bean.VIP_ServeInfoBean;
import com.altero.huaxiu.view.bean.VIP_packageBean;
import com.altero.huaxiu.view.bean.WXLoginBean;
import com.altero.huaxiu.view.bean.WXPayUserOrderByIdBean;
import com.altero.huaxiu.view.bean.WeixinLoginBean;
import com.altero.huaxiu.view.bean.WxPayBean;
import com.altero.huaxiu.view.bean.ZXFBean;
import com.altero.huaxiu.view.bean.vip_orderAddRenewBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Callers see two return shapes. A plain bean Observable signals onError with an HttpException for
 * any non-2xx status. The Response-wrapped ones, used by the multipart uploads, emit the response
 * either way, so the subscriber must check the status and handle a possibly null body. Several
 * methods share one endpoint and differ only in the bean the reply is parsed into, such as the two
 * address-edit calls, each payment pair and the two login calls on one path. In those cases the
 * form fields alone decide what the server does. Retrofit rejects a null key or value in any
 * FieldMap with an IllegalArgumentException when it builds the request.
 */
public interface ApiSercice {


    /**
     * Address of the user agreement page. It sits on a different host from URL, so it cannot be
     * produced by appending a path to URL, and no annotation here refers to it. Interface fields
     * are implicitly public, static and final, so this is a compile-time constant that callers
     * read as ApiSercice.AGREEMENT_URL.
     */
    String AGREEMENT_URL = "http://www.repairapp.example/Api/User/agreement";

    /**
     * Root of the main API. It ends in the slash that Retrofit requires of any base URL; that
     * slash also makes a relative path such as Banner/getList land beneath the Api folder instead
     * of replacing its last segment. The annotations below repeat this root in full rather than
     * using relative paths. Retrofit lets an absolute annotation URL override the base, so editing
     * this constant alone redirects none of these calls. Each annotation string must be changed
     * too, including UserSetLocation and BlacklistList, which sit among the trade-host calls near
     * the end.
     */
    String URL = "http://api.repairapp.example/Api/";
    String IMAGE_URL = "http://api.repairapp.example/uploads/";


    /**
     * 二手交易
     */
    String ERSHOUJIAOYI_URL = "http://trade.repairapp.example/api/";
    String ERSHOUJIAOYI_IMAGE = "http://file.repairapp.example/Uploads/";

    // 首页Banner
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Banner/getList")
    Observable<HomeBannerBean> HomeBanner(@FieldMap HashMap<String, String> map);

    // 首页服务分类
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Class/getList")
    Observable<HomeClassBean> HomeClass(@FieldMap HashMap<String, String> map);

    // 获取一级服务
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Class/getListByClass1")
    Observable<HomeServiceClassTwoBean> HomeServiceTwoClass(@FieldMap HashMap<String, String> map);

    // 获取店铺位置
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Shop/getLocation")
    Observable<ShopLocationBean> ShopLocation(@FieldMap HashMap<String, String> map);

    // 获取二级服务
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Class/getInfo")
    Observable<HomeServiceClassBean> HomeServiceClass(@FieldMap HashMap<String, String> map);

    // 服务项热推
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Service/getHotList")
    Observable<HotListBean> HotList(@FieldMap HashMap<String, String> map);

    // 服务项搜索
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Service/search")
    Observable<SearchResultBean> SearchResult(@FieldMap HashMap<String, String> map);

    // 服务热门标签搜索
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Search/getHot")
    Observable<ServiceHotBean> ServiceHot(@FieldMap HashMap<String, String> map);

    // 服务项列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Service/getList")
    Observable<ServiceGetListBean> ServiceGetList(@FieldMap HashMap<String, String> map);

    // 添加服务项
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Service/add")
    Observable<AddServiceBean> AddService(@FieldMap HashMap<String, String> map);

    // 账号密码登录
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/login")
    Observable<PasswordLoginBean> PasswordLogin(@FieldMap HashMap<String, String> map);

    // 周边金牌店铺
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Shop/getRecommendList")
    Observable<GoldShopBean> getRecommendList(@FieldMap HashMap<String, String> map);


    // 服务详情
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Service/getInfo")
    Observable<ServiceInfoBean> ServiceInfo(@FieldMap HashMap<String, String> map);

    // 服务评论列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Comment/serviceGetList")
    Observable<EvaluateBean> Evaluate(@FieldMap HashMap<String, String> map);

    // 价格表获取
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/PriceList/getInfo")
    Observable<PriceListBean> PriceList(@FieldMap HashMap<String, String> map);

    // 地址列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Address/getList")
    Observable<MySiteBean> MySite(@FieldMap HashMap<String, String> map);

    // 新增地址
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Address/add")
    Observable<AddAddressBean> AddAddress(@FieldMap HashMap<String, String> map);

    // 编辑地址
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Address/edit")
    Observable<AddAddressBean> EditAddress(@FieldMap HashMap<String, String> map);

    // 设置默认地址
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Address/edit")
    Observable<AddAddressBean> AddressEdit(@FieldMap HashMap<String, String> map);

    // 获取默认地址
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Address/getDefault")
    Observable<AddressDefaultBean> AddressDefault(@FieldMap HashMap<String, String> map);

    // 删除地址
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Address/del")
    Observable<ObjectBean> AddressDel(@FieldMap HashMap<String, String> map);

    // 地址详情
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Address/getInfo")
    Observable<AddressInfoBean> AddressInfo(@FieldMap HashMap<String, String> map);

    // 最佳位置门店
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/getNearShop")
    Observable<NearShopBean> NearShop(@FieldMap HashMap<String, String> map);

    // 提交订单
    @POST("http://api.repairapp.example/Api/Order/add")
    Observable<Response<OrderAddBean>> OrderAdd(@Body MultipartBody requestBody);

    // 进行中订单
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/getIngList")
    Observable<OrderListBean> OrderList(@FieldMap HashMap<String, String> map);

    // 取消订单
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/cancel")
    Observable<OrderCancelBean> OrderCancel(@FieldMap HashMap<String, String> map);

    // 完成订单
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/getFinishList")
    Observable<OrderFinishListBean> OrderFinishList(@FieldMap HashMap<String, String> map);

    // 确认订单
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/fulfilService")
    Observable<OrderFulfilServiceBean> OrderFulfilService(@FieldMap HashMap<String, String> map);

    // 订单详情
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/getInfo")
    Observable<OrderInfoBean> OrderInfo(@FieldMap HashMap<String, String> map);

    // 订单跟踪信息
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/getTrackInfo")
    Observable<OrderTrackInfoBean> OrderTrackInfo(@FieldMap HashMap<String, String> map);

    // 订单详情-联系店铺-拨打电话
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/callShop")
    Observable<CallShopBean> CallShop(@FieldMap HashMap<String, String> map);


    // 案例列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Case/getList")
    Observable<CaseListBean> CaseList(@FieldMap HashMap<String, String> map);

    // 案例详情
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Case/getInfo")
    Observable<CaseInfoBean> CaseInfo(@FieldMap HashMap<String, String> map);

    // 收藏取消收藏
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Collect/changeStatus")
    Observable<ChangeStatusBean> ChangeStatus(@FieldMap HashMap<String, String> map);


    // 收藏列表服务项信息
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Collect/getMyCollection")
    Observable<MyCollectionBean> MyCollection(@FieldMap HashMap<String, String> map);


    // 判断收藏状态
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Collect/isCollected")
    Observable<IsCollectedBean> IsCollected(@FieldMap HashMap<String, String> map);


    // 服务项全部标签获取
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Label/getList")
    Observable<LabelListBean> LabelList(@FieldMap HashMap<String, String> map);

    // 首页活动咨询列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Active/getList")
    Observable<ActiveListBean> ActiveList(@FieldMap HashMap<String, String> map);

    // 获取用户是否活动
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Active/isActive")
    Observable<ActiveIsActiveBean> ActiveIsActive(@FieldMap HashMap<String, String> map);

    // 活动详情
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Active/getInfo")
    Observable<ActiveInfoBean> ActiveInfo(@FieldMap HashMap<String, String> map);

    // 首页活动信息
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Active/getHomeInfo")
    Observable<ActiveHomeInfoBean> ActiveHomeInfo(@FieldMap HashMap<String, String> map);

    // 挂单详情
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/PendOrder/getInfo")
    Observable<PendOrderInfoBean> PendOrderInfo(@FieldMap HashMap<String, String> map);

    // 挂单审核
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/PendOrder/review")
    Observable<ChargebackReviewBean> PendOrderReview(@FieldMap HashMap<String, String> map);

    // 领取后的客服电话真实号码获取
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Call/getInfo")
    Observable<CallGetInfoBean> CallGetInfo(@FieldMap HashMap<String, String> map);


    // 挂单流水
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Transfer/getList")
    Observable<TransferGetListBean> TransferGetList(@FieldMap HashMap<String, String> map);

    // 验证码获取
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Verification/getCode")
    Observable<LoginAuthCodeBean> LoginAuthCode(@FieldMap HashMap<String, String> map);

    // 短信登录
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/smsLogin")
    Observable<LoginNoteBean> LoginNote(@FieldMap HashMap<String, String> map);

    // 忘记密码
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/forgetPwd")
    Observable<ForgetPwdBean> ForgetPwd(@FieldMap HashMap<String, String> map);

    // 支付宝支付
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/aliPay")
    Observable<ZXFBean> ZXF(@FieldMap HashMap<String, String> map);

    // 微信支付
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/wxPay")
    Observable<WxPayBean> WxPay(@FieldMap HashMap<String, String> map);

    // 支付宝回调信息确认
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/alipaySuccess")
    Observable<AlipaySuccessBean> AlipaySuccess(@FieldMap HashMap<String, String> map);

    // 删除订单
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/del")
    Observable<OrderDelBean> OrderDel(@FieldMap HashMap<String, String> map);

    // 我的页面获取信息
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/getInfo")
    Observable<UserInfoBean> UserInfo(@FieldMap HashMap<String, String> map);

    // 用户通知信息
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/getNoticeInfo")
    Observable<UserNoticeBean> getNoticeInfo(@FieldMap HashMap<String, String> map);


    // 服务项业务流程
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Link/getInfo")
    Observable<LinkInfoBean> LinkInfo(@FieldMap HashMap<String, String> map);

    // 我的历史访问服务项
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/History/getMyHistory")
    Observable<MyHistoryBean> MyHistory(@FieldMap HashMap<String, String> map);

    // 添加历史访问记录
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/History/add")
    Observable<MyHistoryAddBean> MyHistoryAdd(@FieldMap HashMap<String, String> map);


    // 我的历史访问服务项清空记录
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/History/clear")
    Observable<HistoryClearBean> HistoryClear(@FieldMap HashMap<String, String> map);

    // 历史访问数量
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/History/getHistoryNumber")
    Observable<HistoryNumberBean> HistoryNumber(@FieldMap HashMap<String, String> map);


    // 广告展示
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Poster/getList")
    Observable<PosterListBean> PosterList(@FieldMap HashMap<String, String> map);

    // 优质服务展示
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Service/getPreferenceList")
    Observable<ExquisiteServiceBean> getPreferenceList(@FieldMap HashMap<String, String> map);

    // 案例列表-举报功能
    @POST("http://api.repairapp.example/Api/Complain/add")
    Observable<Response<FeedbackBean>> ComplainAdd(@Body MultipartBody requestBody);

    // 我的用户信息-修改信息
    @POST("http://api.repairapp.example/Api/User/editUserInfo")
    Observable<Response<ChangedataBean>> Changedata(@Body MultipartBody requestBody);

    // 注销账号
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/close")
    Observable<CallShopBean> UserClose(@FieldMap HashMap<String, String> map);

    // 优惠券列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/UserCoupon/getList")
    Observable<CouPonBean> CouPon(@FieldMap HashMap<String, String> map);

    // 优惠券数量
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/UserCoupon/getNumber")
    Observable<CouPonNumBean> CouPonNum(@FieldMap HashMap<String, String> map);

    // 用户反馈
    @POST("http://api.repairapp.example/Api/Feedback/add")
    Observable<Response<FeedbackBean>> Feedback(@Body MultipartBody requestBody);

    // 创建调价申诉
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Chargeback/review")
    Observable<ChargebackReviewBean> ChargebackReview(@FieldMap HashMap<String, String> map);

    // 获取调价申诉信息
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Chargeback/getNewInfo")
    Observable<ChargebackNewInfoBean> ChargebackNewInfo(@FieldMap HashMap<String, String> map);

    // 撤消调价申诉
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Chargeback/cancel")
    Observable<ChargebackCanelBean> ChargebackCancel(@FieldMap HashMap<String, String> map);

    // 编辑评论
    @POST("http://api.repairapp.example/Api/Comment/edit")
    Observable<UpdateEvaluateBean> getEvaluateEdit(@Body MultipartBody requestBody);

    // 评论详情
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Comment/getInfo")
    Observable<EvaluateDetailBean> getEvaluateInfo(@FieldMap HashMap<String, String> map);

    // 访问图片
    @GET
    Observable<Response<ResponseBody>> urlToBitmap(@Url String url);

    // 用户绑定微信第一步
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/bindWeChat")
    Observable<BindWeChatBean> BindWeChat(@FieldMap HashMap<String, String> map);


    // 用户绑定微信第二步
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/verifyPhone")
    Observable<BindPhoneBean> BindPhone(@FieldMap HashMap<String, String> map);

    // 用户绑定手机号
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/bindPhone")
    Observable<BindPhoneBean> UserBindPhone(@FieldMap HashMap<String, String> map);


    // 用户修改密码
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/alterPwd")
    Observable<ChangePwdBean> ChangePwd(@FieldMap HashMap<String, String> map);

    // 阶段服务项文件下载
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Download/getInfo")
    Observable<DownLoadInfoBean> DownLoadInfo(@FieldMap HashMap<String, String> map);

    // 公告列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/getBulletinList")
    Observable<BulletinListBean> BulletinList(@FieldMap HashMap<String, String> map);


    // 添加挂单
    @POST("http://api.repairapp.example/Api/Order/submit")
    Observable<Response<OrderAddBean>> OrderSubmit(@Body MultipartBody requestBody);

    // 未支付订单
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/notPay")
    Observable<OrderNotPayBean> OrderNotPay(@FieldMap HashMap<String, String> map);


    // 新增金牌店铺
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/vipAdd")
    Observable<OrderVIPAddBean> OrderVIPAdd(@FieldMap HashMap<String, String> map);

    // 清单信息
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Listing/getInfo")
    Observable<ListingListBean> ListingList(@FieldMap HashMap<String, String> map);

    // 帮助中心
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Help/getList")
    Observable<HelpCencerBean> HelpCencer(@FieldMap HashMap<String, String> map);

    // 金牌店铺 - 与卖家、商家沟通
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Shop/getImList")
    Observable<ShopImListBean> ShopImList(@FieldMap HashMap<String, String> map);

    // 收藏数量
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Collect/getCollectionNumber")
    Observable<CollectionNumberBean> CollectionNumber(@FieldMap HashMap<String, String> map);

    // --联系店主--拨打订单 滞留
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/alterCall")
    Observable<CallShopBean> OrderAlterCall(@FieldMap HashMap<String, String> map);

    // --交易预约时间
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/alterServiceTime")
    Observable<OrderDelBean> AlterServiceTime(@FieldMap HashMap<String, String> map);

    // 预约发票列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/getInvoiceList")
    Observable<OrderInvoiceListBean> OrderInvoiceList(@FieldMap HashMap<String, String> map);

    // 用户提现
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/userCash")
    Observable<OrderUserCashBean> OrderUserCash(@FieldMap HashMap<String, String> map);

    // 发票列表
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Invoice/getList")
    Observable<InvoiceListBean> InvoiceList(@FieldMap HashMap<String, String> map);

    // 未开发票
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Order/getInvoicedList")
    Observable<InvoicedListBean> InvoicedList(@FieldMap HashMap<String, String> map);

    // 预约开发票资料填写接口
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Invoice/submit")
    Observable<InvoiceSubmitBean> InvoiceSubmit(@FieldMap HashMap<String, String> map);

    // 发票详情
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Invoice/getInfo")
    Observable<InvoiceInfoBean> InvoiceInfo(@FieldMap HashMap<String, String> map);

    // 发票用户信息
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Invoice/getUserInfo")
    Observable<InvoiceUserInfoBean> InvoiceUserInfo(@FieldMap HashMap<String, String> map);

    // 发票重开接口
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Invoice/reopen")
    Observable<InvoiceReopenBean> InvoiceReopen(@FieldMap HashMap<String, String> map);

    // 判断用户是否绑定微信或者支付宝
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/CashAccount/getUserInfo")
    Observable<CashAccountUserInfoBean> CashAccountUserInfo(@FieldMap HashMap<String, String> map);

    // 提现账户设置接口
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/CashAccount/setUserInfo")
    Observable<CashAccountSetUserInfoBean> CashAccountSetUserInfo(@FieldMap HashMap<String, String> map);

    // 账户解绑接口
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/CashAccount/userUnbind")
    Observable<CashAccountUserUnbindBean> CashAccountUserUnbind(@FieldMap HashMap<String, String> map);

    /**
     * 二手交易
     ***************************************************************************
     */
    // 获取二手港物品信息
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getGoodsById")
    Observable<GoodsByIdBean> GoodsById(@FieldMap HashMap<String, String> map);

    // 添加商品接口
    @POST("http://trade.repairapp.example/api/goods/insertGoods")
    Observable<Response<InsertGoodsBean>> InsertGoods(@Body MultipartBody requestBody);

    // 确认交易
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/userConfirmOrder")
    Observable<UserConfirmOrderBean> UserConfirmOrder(@FieldMap HashMap<String, String> map);

    // 买家申请退款
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/userApplyRefund")
    Observable<UserApplyRefundBean> UserApplyRefund(@FieldMap HashMap<String, String> map);

    // 卖家同意申请退款
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/agreeRefund")
    Observable<AgreeRefundBean> AgreeRefund(@FieldMap HashMap<String, String> map);

    // 卖家拒绝申请退款
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/denyRefund")
    Observable<DenyRefundBean> DenyRefund(@FieldMap HashMap<String, String> map);

    // 买家取消申请退款
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/userCancelApplyRefund")
    Observable<UserApplyRefundBean> UserCancelApplyRefund(@FieldMap HashMap<String, String> map);

    // 查看订单详情接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/getUserOrderDetailById")
    Observable<UserOrderDetailByIdBean> UserOrderDetailById(@FieldMap HashMap<String, String> map);

    // 用户收藏接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/addCollectByUserId")
    Observable<CollectByUserIdBean> AddCollectByUserId(@FieldMap HashMap<String, String> map);

    // 用户取消收藏接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/DeleteCollectByUserId")
    Observable<CollectByUserIdBean> DeleteCollectByUserId(@FieldMap HashMap<String, String> map);

    // 根据用户id获取用户的在售物品列表接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getSaleGoodsByUserId")
    Observable<SaleGoodsByUserIdBean> SaleGoodsByUserId(@FieldMap HashMap<String, String> map);

    // 根据用户id获取用户的已购物品列表接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getBuyGoodsByUserId")
    Observable<BuyGoodsByUserIdBean> BuyGoodsByUserId(@FieldMap HashMap<String, String> map);

    // 支付成功后接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/payUserOrderById")
    Observable<PayUserOrderByIdBean> PayUserOrderById(@FieldMap HashMap<String, String> map);

    // 微信支付成功后接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/payUserOrderById")
    Observable<WXPayUserOrderByIdBean> WXPayUserOrderById(@FieldMap HashMap<String, String> map);

    // 卖家删除订单接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/deleteGoodsOrderById")
    Observable<ContactSellerBean> DeleteGoodsOrderById(@FieldMap HashMap<String, String> map);

    // 下单接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/addOrderByUserId")
    Observable<AddOrderByUserIdBean> AddOrderByUserId(@FieldMap HashMap<String, String> map);

    // 提醒用户确认收货
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/reminderSign")
    Observable<ContactSellerBean> ReminderSign(@FieldMap HashMap<String, String> map);

    // 提醒用户退款接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/reminderRefund")
    Observable<ContactSellerBean> ReminderRefund(@FieldMap HashMap<String, String> map);

    // 买家取消订单接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods_order/userCancelOrder")
    Observable<UserCancelOrderBean> UserCancelOrder(@FieldMap HashMap<String, String> map);

    // 获取会话列表接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/getLatestMessageByUserId")
    Observable<LatestMessageByUserIdBean> LatestMessageByUserId(@FieldMap HashMap<String, String> map);

    // 获取消息列表接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/getMessageListByUserId")
    Observable<GetMessageListByUserIdBean> GetMessageListByUserId(@FieldMap HashMap<String, String> map);

    // 联系卖家接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/contactSeller")
    Observable<ContactSellerBean> ContactSeller(@FieldMap HashMap<String, String> map);

    // 获取用户未读信息条数接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/getUnReadMessageTotalByUserId")
    Observable<GetUnReadMessageTotalByUserIdBean> GetUnReadMessageTotalByUserId(@FieldMap HashMap<String, String> map);

    // 首页推荐物品接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getRecommendGoods")
    Observable<GetRecommendGoodsBean> GetRecommendGoods(@FieldMap HashMap<String, String> map);

    // 获取最新物品接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getLatestGoods")
    Observable<LatestGoodsBean> LatestGoods(@FieldMap HashMap<String, String> map);

    // 获取搜索热词接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getScrollBubble")
    Observable<ScrollBubbleBean> ScrollBubble(@FieldMap HashMap<String, String> map);

    // 根据goodsId更新物品接口
    @POST("http://trade.repairapp.example/api/goods/updateGoods")
    Observable<Response<UpdateGoodsBean>> UpdateGoods(@Body MultipartBody requestBody);

    // 根据物品标题模糊查询匹配相关物品接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getGoodsByGoodsTitle")
    Observable<GoodsByGoodsTitleBean> GoodsByGoodsTitle(@FieldMap HashMap<String, String> map);

    // 根据goodsId更新物品价格接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/updateGoodsPrice")
    Observable<UpdateGoodsPriceBean> UpdateGoodsPrice(@FieldMap HashMap<String, String> map);

    // 根据用户id获取收藏物品列表接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getCollectByUserId")
    Observable<GetCollectByUserIdBean> GetCollectByUserId(@FieldMap HashMap<String, String> map);

    // 根据用户id获取物品列表接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/getGoodsListByUserId")
    Observable<GoodsListByUserIdBean> GoodsListByUserId(@FieldMap HashMap<String, String> map);

    // 未读消息汇总接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/getUserMessageTotal")
    Observable<GetUserMessageTotalBean> GetUserMessageTotal(@FieldMap HashMap<String, String> map);

    // 标记查看买家留言接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/setAllUserBuyMsgRead")
    Observable<UserMessageBean> SetAllUserBuyMsgRead(@FieldMap HashMap<String, String> map);

    // 标记查看系统通知所有消息全部已读接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/setAllUserSysMsgRead")
    Observable<UserMessageBean> SetAllUserSysMsgRead(@FieldMap HashMap<String, String> map);

    // 标记查看卖家留言接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/setAllUserSellMsgRead")
    Observable<UserMessageBean> SetAllUserSellMsgRead(@FieldMap HashMap<String, String> map);

    // 标记查看系统所有未读消息接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/setAllUserMessageRead")
    Observable<UserMessageBean> SetAllUserMessageRead(@FieldMap HashMap<String, String> map);

    // 标记查看单条用户消息接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/setUserMessageRead")
    Observable<UserMessageBean> SetUserMessageRead(@FieldMap HashMap<String, String> map);

    // 获取系统通知列表接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/getSysMsgListByUserId")
    Observable<GetSysMsgListByUserIdBean> GetSysMsgListByUserId(@FieldMap HashMap<String, String> map);

    // 删除所有卖家留言接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/deleteAllUserMsg")
    Observable<UserMessageBean> DeleteAllUserMsg(@FieldMap HashMap<String, String> map);

    // 删除所有系统消息接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/deleteAllUserSysMsg")
    Observable<UserMessageBean> DeleteAllUserSysMsg(@FieldMap HashMap<String, String> map);

    // 删除单条系统消息接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/message/deleteUserMessageById")
    Observable<UserMessageBean> DeleteUserMessageById(@FieldMap HashMap<String, String> map);

    // VIP订单数据
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_order/addOrder")
    Observable<VIP_OrderBean> VIP_Order(@FieldMap HashMap<String, String> map);

    // vip页面金额信息接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_order/payPage")
    Observable<VIP_PayPageBean> VIP_PayPage(@FieldMap HashMap<String, String> map);

    // 支付宝支付接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_order/payOrder")
    Observable<VIP_PayOrder_ZFBBean> VIP_PayOrder_ZFB(@FieldMap HashMap<String, String> map);

    // 微信支付接口
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_order/payOrder")
    Observable<VIP_PayOrder_WXBean> VIP_PayOrder_WX(@FieldMap HashMap<String, String> map);

    // 会员服务信息
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_package/getServeInfo")
    Observable<VIP_ServeInfoBean> VIP_ServeInfo(@FieldMap HashMap<String, String> map);

    // 会员套餐说明
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_package/getPackageExplain")
    Observable<VIP_PackageExplainBean> VIP_PackageExplain(@FieldMap HashMap<String, String> map);

    // 获取vip类型列表
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_package/getList")
    Observable<VIP_packageBean> VIP_package(@FieldMap HashMap<String, String> map);

    // 续费
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_order/addRenewOrder")
    Observable<vip_orderAddRenewBean> vip_orderAddRenew(@FieldMap HashMap<String, String> map);

    // 支付宝续费
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_order/payRenewOrder")
    Observable<VIP_PayOrder_ZFBBean> vip_orderPayRenewZFB(@FieldMap HashMap<String, String> map);

    // 微信续费
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/vip_order/payRenewOrder")
    Observable<VIP_PayOrder_WXBean> vip_orderPayRenewWX(@FieldMap HashMap<String, String> map);

    // 获取店铺信息
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/store_vip/getStoreVipInfo")
    Observable<StoreVipInfoBean> StoreVipInfo(@FieldMap HashMap<String, String> map);

    // 上传用户经纬度
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/setLocation")
    Observable<UserSetLocationBean> UserSetLocation(@FieldMap HashMap<String, String> map);

    // 删除物品
    @FormUrlEncoded
    @POST("http://trade.repairapp.example/api/goods/deleteGoods")
    Observable<DeleteGoodsBean> DeleteGoods(@FieldMap HashMap<String, String> map);

    // 封面,标签黑名单
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/Blacklist/getList")
    Observable<BlacklistListBean> BlacklistList(@FieldMap HashMap<String, String> map);

    // 微信登录绑定微信
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/weChat")
    Observable<WeixinLoginBean> WeixinLogin(@FieldMap HashMap<String, String> map);

    // 微信登录
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/weChat")
    Observable<WXLoginBean> WXLogin(@FieldMap HashMap<String, String> map);


    // 微信登录取消绑定微信
    @FormUrlEncoded
    @POST("http://api.repairapp.example/Api/User/unbindWeChat")
    Observable<BindWeChatBean> UnbindWeChat(@FieldMap HashMap<String, String> map);

    // 添加评论
    @POST("http://api.repairapp.example/Api/Comment/add")
    Observable<Response<CommentAddBean>> CommentAdd(@Body MultipartBody requestBody);
}
