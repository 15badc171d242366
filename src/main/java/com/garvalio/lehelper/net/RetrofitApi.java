/*
 * Declares the app's HTTP calls as one Retrofit interface, so that a Retrofit instance can build a
 * client object whose methods each map to one server endpoint. A method sends data in one of three
 * ways. Form-encoded @Field pairs go in the request body. A bean marked @Body is serialized by the
 * configured converter. @Query pairs are appended to the URL. Most replies are decoded into a
 * BaseEntity wrapper around the payload type, while some bank-account and version calls decode
 * straight into their own bean, and the download call returns the raw ResponseBody. Many methods
 * repeat the same CellPhoneNumber or CustomerID plus Token pair, which the caller must hold from
 * an earlier call and pass in again each time.
 */
package com.garvalio.lehelper.net;

import com.garvalio.lehelper.PABean.CustomerCapitalAccountList;
import com.garvalio.lehelper.PABean.PA6010Bean;
import com.garvalio.lehelper.PABean.PA6082Bean;
import com.garvalio.lehelper.PABean.PA6085Bean;
import com.garvalio.lehelper.PABean.PA6098Bean;
import com.garvalio.lehelper.PABean.PAAccountBean;
import com.garvalio.lehelper.PABean.PAResultBean;
import com.garvalio.lehelper.PABean.chengE.ChengEOpenStatus;
import com.garvalio.lehelper.PABean.chengE.ChengEStatus;
import com.garvalio.lehelper.baseaction.BaseEntity;
import com.garvalio.lehelper.bean.AliPayBean;
import com.garvalio.lehelper.bean.BankPayInfo;
import com.garvalio.lehelper.bean.BankPayReq;
import com.garvalio.lehelper.bean.CheckVersionBean;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.CityTicketInfoBean;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.MessageBean;
import com.garvalio.lehelper.bean.MoneyBagDetail;
import com.garvalio.lehelper.bean.MoneyBagEntity;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.PayRecordBean;
import com.garvalio.lehelper.bean.PayReq;
import com.garvalio.lehelper.bean.PhoneInfoBean;
import com.garvalio.lehelper.bean.PhotoUpEndity;
import com.garvalio.lehelper.bean.SMSCode;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.TicketRenewRecordBean;
import com.garvalio.lehelper.bean.TrueNameCardEndity;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.WXPayBean;
import com.garvalio.lehelper.bean.WaterInfo;
import com.garvalio.lehelper.busbean.BusRecordBean;
import com.garvalio.lehelper.busbean.CustomerProductListInfo;
import com.garvalio.lehelper.busbean.ProductListEntityList;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitApi {
    @FormUrlEncoded
    @POST("service/CustomerLogin")
    Call<BaseEntity<User>> loging(@Field("CellPhoneNumber") String username,
                                  @Field("Password") String password);

    /**
     * Portrait is a plain String field, so the picture must already be text when passed in, and
     * that text is percent-encoded into the form body like any other value. Characters such as
     * '+', '/' and '=' each grow to three bytes, so a large encoded image makes the request
     * noticeably larger than the string itself. The reply is decoded as a BaseEntity holding a
     * PhotoUpEndity, and the Token field carries the same session token the caller passes to the
     * other calls.
     */
    @FormUrlEncoded
    @POST("service/CustomerUploadPortrait")
    Call<BaseEntity<PhotoUpEndity>> UploadPortrait(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                   @Field("Token") String token,
                                                   @Field("Portrait") String pic);

    //客户绑定
    @FormUrlEncoded
    @POST("Service/RelateCustomerAccount")
    Call<BaseEntity<User>> RelateCustomerAccount(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                 @Field("Password") String password,
                                                 @Field("CustomerType") String CustomerType,
                                                 @Field("BindOtherCustomerID") String BindOtherCustomerID,
                                                 @Field("WebchatOpenID") String WebchatOpenID);

    //都市通行证到期续费记录列表
    @FormUrlEncoded
    @POST("TravelService/CustomerTravelPayDetails")
    Call<BaseEntity<TicketRenewRecordBean>> CustomerTravelPayDetails(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                                     @Field("Token") String token,
                                                                     @Field("PageSize") int PageSize,
                                                                     @Field("PageNo") int PageNo);

    //客户绑定登录
    @FormUrlEncoded
    @POST("Service/LoginWithRelateCustomer")
    Call<BaseEntity<User>> LoginWithRelateCustomer(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                   @Field("Password") String password,
                                                   @Field("CustomerType") String CustomerType,
                                                   @Field("WebchatOpenID") String WebchatOpenID);

    //城市选择
    @POST("TravelService/Citys")
    Call<BaseEntity<List<CityEntity>>> Citys(@Body User user);

    //短信验证
    @FormUrlEncoded
    @POST("service/GetSMSValidCode")
    Call<BaseEntity<SMSCode>> loadSMS(@Field("CellPhoneNumber") String phone);

    //注册
    @FormUrlEncoded
    @POST("service/CustomerRegister")
    Call<BaseEntity<User>> loadregister(@Field("CellPhoneNumber") String CellPhoneNumber,
                                        @Field("Password") String Password,
                                        @Field("PayPwd") String PayPwd,
                                        @Field("ReferrerNumber") String ReferrerNumber,
                                        @Field("ValidCode") String ValidCode);

    //获取信息
    @GET("PubContentService/GetHelpCenter")
    Call<BaseEntity<List<InfoBean>>> GETInfo(@Query("scope") int scope,
                                             @Query("code") String code);

    //查看我的都市通行证
    @POST("TravelService/CustomerTravels")
    Call<BaseEntity<List<TicketBean>>> CustomerTravels(@Body User user);

    /******************** 校验验证码 ********************/
    @FormUrlEncoded
    @POST("service/CustomerVerifySMSValidCode")
    Call<BaseEntity> CustomerVerifySMSValidCode(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                @Field("ValidCode") String ValidCode);

    /******************** 设置新密码 ********************/
    @FormUrlEncoded
    @POST("service/CustomerUpdateNewPassword")
    Call<BaseEntity> FrogetPassword(@Field("CellPhoneNumber") String CellPhoneNumber,
                                    @Field("NewPassword") String NewPassword,
                                    @Field("ValidCode") String ValidCode);

    /******************** 账户余额 ********************/
    @POST("TravelService/OnLineAccountFare")
    Call<BaseEntity<MoneyBagEntity>> OnLineAccountFare(@Body User user);

    /******************** 充值 ********************/
    @FormUrlEncoded
    @POST("TravelService/OnLineAccountSaveReq")
    Call<BaseEntity<OrderBean>> OnLineAccountSaveReq(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                     @Field("Token") String Token,
                                                     @Field("OnlineNo") String OnlineNo,
                                                     @Field("SaveFare") String SaveFare);

    /******************** 账户明细 ********************/
    @FormUrlEncoded
    @POST("TravelService/OnlineAccountDetail")
    Call<BaseEntity<List<MoneyBagDetail>>> OnlineAccountDetail(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                               @Field("Token") String Token,
                                                               @Field("PageNo") int PageNo,
                                                               @Field("PageSize") int PageSize);

    /******************** 客服反馈 ********************/
    //  添加用户反馈
    @FormUrlEncoded
    @POST("Service/AddFeedback")
    Call<BaseEntity> AddFeedback(@Field("CellPhoneNumber") String CellPhoneNumber,
                                 @Field("Token") String Token,
                                 @Field("FeedContent") String FeedContent,
                                 @Field("Tel") String Tel,
                                 @Field("Pic1") String Pic1,
                                 @Field("Pic2") String Pic2,
                                 @Field("Pic3") String Pic3,
                                 @Field("Pic4") String Pic4);

    //  查看我的消息
    @GET("Service/GetMessages")
    Call<BaseEntity<List<MessageBean>>> GetMessage(@Query("cellPhoneNumber") String cellPhoneNumber,
                                                   @Query("token") String token,
                                                   @Query("status") String status,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("pageNo") int pageNo);

    //  我的都市通行证
    @POST("TravelService/MyCustomerTravels")
    Call<BaseEntity<List<TicketBean>>> MyCustomerTravels(@Body User user);
    //获取城市
    @GET("GuangDaService/GetPayCities")
    Call<BaseEntity<List<CityEntity>>> GetPayCities(@Query("scope") String scope, @Query("type") String type);

    //获取缴费单位
    @GET("GuangDaService/GetPayCompanies")
    Call<BaseEntity<List<Company>>> GetPayCompanies(@Query("scope") String scope, @Query("cityid") String cityid, @Query("type") String type);

    //预支付，生成交易流水
    @POST("GuangDaService/GeneratePayTransno")
    Call<BaseEntity<OrderBean>> GetPayTransno(@Body PayReq payreq);

    //获取缴费记录
    @GET("GuangDaService/GetPaymentHistory")
    Call<BaseEntity<List<PayRecordBean>>> GetPaymentHistory(@Query("id") String id, @Query("cellPhoneNumber") String cellPhoneNumber,
                                                            @Query("token") String token, @Query("type") String type,
                                                            @Query("payResult") String payResult, @Query("compPayResult") String compPayResult,
                                                            @Query("pageSize") int pageSize, @Query("pageNo") int pageNo);

    //银联支付
    @POST("GuangDaService/GetPaymentInfo")
    Call<BaseEntity<BankPayInfo>> GetPaymentInfo(@Body BankPayReq bankPayReq);

    //充值都市通行证预查询
    @FormUrlEncoded
    @POST("TravelService/RechargeTravelQuery")
    Call<BaseEntity<TicketBean>> RechargeTravelQuery(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                     @Field("Token") String Token,
                                                     @Field("IDCardNumber") String IDCardNumber,
                                                     @Field("AssTravelCode") String AssTravelCode);

    //充值都市通行证请求
    @FormUrlEncoded
    @POST("TravelService/RechargeTravelRequest")
    Call<BaseEntity<OrderBean>> RechargeTravelRequest(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                      @Field("Token") String Token,
                                                      @Field("IDCardNumber") String IDCardNumber,
                                                      @Field("AssTravelCode") String AssTravelCode);

    /******************** 阅读消息 ********************/
    @FormUrlEncoded
    @POST("Service/ReadMessage")
    Call<BaseEntity> ReadMessage(@Field("cellPhoneNumber") String cellPhoneNumber,
                                 @Field("token") String token,
                                 @Field("Id") int Id);


    /******************** 缴费支付确认 ********************/
    @FormUrlEncoded
    @POST
    Call<BaseEntity> PayCommit(@Url String url, @Field("CellPhoneNumber") String cellPhoneNumber,
                               @Field("CUSTOMERID") String CUSTOMERID,@Field("Token") String token,
                               @Field("TradeNo") String TradeNo,@Field("PayMode") String PayMode,
                               @Field("OpType") String OpType);

    /******************** 水费缴费 ********************/
    //水费缴费单位
    @FormUrlEncoded
    @POST("TravelService/PayCompanys")
    Call<BaseEntity<List<Company>>> PayCompanys(@Field("CellPhoneNumber") String cellPhoneNumber,
                                                @Field("Token") String token,
                                                @Field("CityCode") String CityCode,
                                                @Field("PayKind") String PayKind);

    /******************** 水费缴费 ********************/
    //在线查询
    @FormUrlEncoded
    @POST("TravelService/WaterQuery")
    Call<BaseEntity<WaterInfo>> WaterQuery(@Field("CellPhoneNumber") String cellPhoneNumber,
                                           @Field("Token") String token,
                                           @Field("CompCode") String CompCode,
                                           @Field("UserNo") String UserNo,
                                           @Field("QueryMonth") String QueryMonth);

    //水费缴费缴费信息提交
    @FormUrlEncoded
    @POST("TravelService/WaterPayRequest")
    Call<BaseEntity<String>> WaterPayRequest(@Field("CellPhoneNumber") String cellPhoneNumber,
                                             @Field("Token") String token,
                                             @Field("CompCode") String CompCode,
                                             @Field("UserNo") String UserNo,
                                             @Field("PayFare") String PayFare,
                                             @Field("MonthCount") String MonthCount);

    //水费缴费缴费记录查询
    @FormUrlEncoded
    @POST("TravelService/WaterPayDetail")
    Call<BaseEntity<List<PayRecordBean>>> WaterPayDetail(@Field("CellPhoneNumber") String cellPhoneNumber,
                                                         @Field("Token") String token,
                                                         @Field("PayKind") String PayKind,
                                                         @Field("PageSize") int PageSize,
                                                         @Field("PageNo") int PageNo);

    /******************** 充值 ********************/
    //查询用户
    @GET("GuangDaService/GetMobileInfo")
    Call<BaseEntity<PhoneInfoBean>> GetMobileInfo(@Query("mobile") String mobile);

    /******************** 实名认证 ********************/
    // 查询实名认证状态
    @POST("service/CustomerCertificationStatus")
    Call<BaseEntity<TrueNameEndity>> CustomerCertificationStatus(@Body User user);

    // 提交实名认证
    @FormUrlEncoded
    @POST("service/CustomerCertification")
    Call<BaseEntity<TrueNameCardEndity>> CustomerCertification(@Field("CertificationType") String CertificationType,
                                                               @Field("CellPhoneNumber") String CellPhoneNumber,
                                                               @Field("Name") String Name,
                                                               @Field("IDCardNumber") String IDCardNumber,
                                                               @Field("IDCardPhoto") String IDCardPhoto,
                                                               @Field("Token") String Token);

    // 更新用户信息
    @POST("service/CustomerUpdate")
    Call<BaseEntity> CustomerUpdate(@Body User user);

    // 修改密码
    @FormUrlEncoded
    @POST("service/CustomerChangePassword")
    Call<BaseEntity> ChangePassword(@Field("CellPhoneNumber") String CellPhoneNumber,
                                    @Field("OriginalPassword") String OriginalPassword,
                                    @Field("NewPassword") String NewPassword,
                                    @Field("Token") String Token);

    /******************** 在线账户支付 ********************/
    @FormUrlEncoded
    @POST("TravelService/OnLineAccountPay")
    Call<BaseEntity> OnLineAccountPay(@Field("CellPhoneNumber") String CellPhoneNumber,
                                      @Field("Token") String Token,
                                      @Field("TradeNo") String TradeNo,
                                      @Field("PayFare") String PayFare,
                                      @Field("OnlineNo") String OnlineNo,
                                      @Field("PayPwd") String PayPwd);


    // 修改支付密码
    @FormUrlEncoded
    @POST("service/CustomerOnlineChangePayPassword")
    Call<BaseEntity> CustomerOnlineChangePayPassword(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                     @Field("Token") String Token,
                                                     @Field("OriginalPassword") String OriginalPassword,
                                                     @Field("NewPassword") String NewPassword);

      //最新版本检测
    @POST("service/LastestVersionOfAndoridAPP")
    Call<CheckVersionBean> checkVersion();

    //下载APK
    @GET()
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /******************** 公交信息 ********************/
    //公交消费记录
    @FormUrlEncoded
    @POST("CustomerProductService/GetCustomerConsumptionListInfo")
    Call<BaseEntity<List<BusRecordBean>>> GetCustomerConsumptionListInfo(@Field("CustomerID") String CustomerID,
                                                                         @Field("PayState") String PayState,
                                                                         @Field("PageSize") int PageSize,
                                                                         @Field("PageIndex") int PageIndex,
                                                                         @Field("Desc") String Desc);

    //公交查询
    @FormUrlEncoded
    @POST("CustomerProductService/GetCustomerProductListInfo")
    Call<BaseEntity<List<CustomerProductListInfo>>> GetCustomerProductListInfo(@Field("CustomerID") String CustomerID,
                                                                               @Field("CustomerName") String CustomerName,
                                                                               @Field("ProductID") String ProductID,
                                                                               @Field("ProductName") String ProductName,
                                                                               @Field("ProductState") String ProductState);

    //公交查询
    @FormUrlEncoded
    @POST("CustomerProductService/GetProductListInfo")
    Call<BaseEntity<ProductListEntityList>> GetProductListInfo(@Field("ID") String ID,
                                                               @Field("ProductName") String ProductName,
                                                               @Field("State") String State);

    //公交停用
    @FormUrlEncoded
    @POST("CustomerProductService/CustomerCloseProduct")
    Call<BaseEntity> CustomerCloseProduct(@Field("CustomerID") String CustomerID,
                                          @Field("ProductID") String ProductID,
                                          @Field("CardNumber") String CardNumber);

    //公交启用
    @FormUrlEncoded
    @POST("CustomerProductService/CustomerOpeningProduct")
    Call<BaseEntity> CustomerOpeningProduct(@Field("CustomerID") String CustomerID,
                                            @Field("ProductID") String ProductID);


    /******************** 实名认证 ********************/
    // 查询客户信息
    @FormUrlEncoded
    @POST("PinganBankService/GetCustomerInfo")
    Call<BaseEntity<PAAccountBean>> getCustomerInfo(@Field("CustomerID") String CustomerID,
                                                    @Field("Token") String Token);

    // 提交实名认证
    @FormUrlEncoded
    @POST("service/CustomerRealName")
    Call<BaseEntity<TrueNameCardEndity>> CustomerRealName(@Field("CertificationType") String CertificationType,
                                                          @Field("CellPhoneNumber") String CellPhoneNumber,
                                                          @Field("Name") String Name,
                                                          @Field("IDCardNumber") String IDCardNumber,
                                                          @Field("IDCardPhoto") String IDCardPhoto,
                                                          @Field("Token") String Token);

    /******************** 平安接口 ********************/
    //子账户解绑
    @FormUrlEncoded
    @POST("PinganBankService/PAZhangHuJieBang")
    Call<PAResultBean> PAZhangHuJieBang(@Field("FuncFlag") String FuncFlag,
                                        @Field("ThirdCustId") String ThirdCustId,
                                        @Field("CustAcctId") String CustAcctId,
                                        @Field("AcctId") String AcctId,
                                        @Field("Token") String Token);

    //子账户信息变动（修改手机号码）短信验证
    @FormUrlEncoded
    @POST("PinganBankService/PAXiuGaiShouJi")
    Call<PA6082Bean> PAXiuGaiShouJi(@Field("ThirdCustId") String ThirdCustId,
                                    @Field("CustAcctId") String CustAcctId,
                                    @Field("ModifiedType") String ModifiedType,
                                    @Field("NewMobilePhone") String NewMobilePhone);

    //子账户信息变动（修改手机号码、修改证件号码）验证
    @FormUrlEncoded
    @POST("PinganBankService/PAXiuGaiShouJiYanZheng")
    Call<PAResultBean> PAXiuGaiShouJiYanZheng(@Field("ThirdCustId") String ThirdCustId,
                                              @Field("CustAcctId") String CustAcctId,
                                              @Field("ModifiedType") String ModifiedType,
                                              @Field("SerialNo") String SerialNo,
                                              @Field("MessageCode") String MessageCode);

    //子账户取现鉴权发送短信验证码
    @FormUrlEncoded
    @POST("PinganBankService/PATiXianZhiFuDuanXin")
    Call<PA6082Bean> PATiXianZhiFuDuanXin(@Field("ThirdCustId") String ThirdCustId,
                                          @Field("CustAcctId") String CustAcctId,
                                          @Field("TranType") String TranType,
                                          @Field("TranAmount") String TranAmount,
                                          @Field("Token") String Token);

    //小额鉴权
    @FormUrlEncoded
    @POST("PinganBankService/PAXiaoEJianQuan")
    Call<BaseEntity> PAXiaoEJianQuan(@Field("ThirdCustId") String ThirdCustId,
                                     @Field("CustName") String CustName,
                                     @Field("IdType") String IdType,
                                     @Field("IdCode") String IdCode,
                                     @Field("AcctId") String AcctId,
                                     @Field("BankType") String BankType,
                                     @Field("BankName") String BankName,
                                     @Field("BankCode") String BankCode,
                                     @Field("SBankCode") String SBankCode,
                                     @Field("Token") String Token,
                                     @Field("MobilePhone") String MobilePhone);

    //开立子账户
    @FormUrlEncoded
    @POST("PinganBankService/PAKaiLiZiZhangHu")
    Call<PAResultBean> PAKaiLiZiZhangHu(@Field("ThirdCustId") String ThirdCustId,
                                        @Field("NickName") String NickName,
                                        @Field("MobilePhone") String MobilePhone,
                                        @Field("Token") String Token);

    //小额鉴权验证
    @FormUrlEncoded
    @POST("PinganBankService/PAXiaoEJianQuanYanZheng")
    Call<BaseEntity> PAXiaoEJianQuanYanZheng(@Field("ThirdCustId") String ThirdCustId,
                                             @Field("AcctId") String AcctId,
                                             @Field("TranAmount") String TranAmount,
                                             @Field("Token") String Token);

    //银联鉴权
    @FormUrlEncoded
    @POST("PinganBankService/PAYinLianJianQuan")
    Call<BaseEntity> PAYinLianJianQuan(@Field("ThirdCustId") String ThirdCustId,
                                       @Field("CustName") String CustName,
                                       @Field("IdType") String IdType,
                                       @Field("IdCode") String IdCode,
                                       @Field("AcctId") String AcctId,
                                       @Field("BankType") String BankType,
                                       @Field("BankName") String BankName,
                                       @Field("BankCode") String BankCode,
                                       @Field("SBankCode") String SBankCode,
                                       @Field("Token") String Token,
                                       @Field("MobilePhone") String MobilePhone);

    //银联鉴权发送短信验证码
    @FormUrlEncoded
    @POST("PinganBankService/PAYinLianJianQuanDuanXin")
    Call<BaseEntity> PAYinLianJianQuanDuanXin(@Field("ThirdCustId") String ThirdCustId,
                                              @Field("AcctId") String AcctId,
                                              @Field("MessageCode") String MessageCode,
                                              @Field("Token") String Token);

    //资金冻结
    @FormUrlEncoded
    @POST("PinganBankService/PAZiJinDongJie")
    Call<PAResultBean> PAZiJinDongJie(@Field("FuncFlag") String FuncFlag,
                                      @Field("CustAcctId") String CustAcctId,
                                      @Field("ThirdCustId") String ThirdCustId,
                                      @Field("TranAmount") String TranAmount,
                                      @Field("HandFee") String HandFee,
                                      @Field("CcyCode") String CcyCode,
                                      @Field("ThirdHtId") String ThirdHtId,
                                      @Field("ThirdHtMsg") String ThirdHtMsg,
                                      @Field("Token") String Token);

    //会员间免密交易及取消
    @FormUrlEncoded
    @POST("PinganBankService/PAHuiYuanJianMianMiJiaoYi")
    Call<PAResultBean> PAHuiYuanJianMianMiJiaoYi(@Field("FuncFlag") String FuncFlag,
                                                 @Field("OutCustAcctId") String OutCustAcctId,
                                                 @Field("OutThirdCustId") String OutThirdCustId,
                                                 @Field("OutCustName") String OutCustName,
                                                 @Field("InCustAcctId") String InCustAcctId,
                                                 @Field("InThirdCustId") String InThirdCustId,
                                                 @Field("InCustName") String InCustName,
                                                 @Field("TranAmount") String TranAmount,
                                                 @Field("TranFee") String TranFee,
                                                 @Field("TranType") String TranType,
                                                 @Field("CcyCode") String CcyCode,
                                                 @Field("ThirdHtId") String ThirdHtId,
                                                 @Field("ThirdHtMsg") String ThirdHtMsg,
                                                 @Field("Note") String Note,
                                                 @Field("Token") String Token);

    //城e免密卡查询卡号
    @FormUrlEncoded
    @POST("PinganBankService/GetOrangePayCustomerStatus")
    Call<ChengEOpenStatus> GetOrangePayCustomerStatus(@Field("CUSTOMERID") String CUSTOMERID);

    /******************** 客户资金账户查询 ********************/
    //查询子帐户信息及绑定银行卡列表
    @FormUrlEncoded
    @POST("PinganBankService/PABangDingXinXiChaXun")
    Call<PA6098Bean> GetCustomerAccountInfo(@Field("SelectFlag") String SelectFlag,
                                            @Field("CustAcctId") String CustAcctId,
                                            @Field("PageNum") String PageNum,
                                            @Field("Token") String Token);

    //查询子帐户余额
    @FormUrlEncoded
    @POST("PinganBankService/PAChaXunZiZhangHuYuE")
    Call<PA6010Bean> PAChaXunZiZhangHuYuE(@Field("CustAcctId") String CustAcctId,
                                          @Field("SelectFlag") String SelectFlag,
                                          @Field("PageNum") String PageNum,
                                          @Field("Token") String Token);

    //子帐户资金流入流出查询
    @FormUrlEncoded
    @POST("PinganBankService/PAChaXunJiaoYiMingXi")
    Call<BaseEntity> PAChaXunJiaoYiMingXi(@Field("FuncFlag") String FuncFlag,
                                          @Field("CustAcctId") String CustAcctId,
                                          @Field("SelectFlag") String SelectFlag,
                                          @Field("BeginDate") String BeginDate,
                                          @Field("EndDate") String EndDate,
                                          @Field("PageNum") String PageNum,
                                          @Field("Token") String Token);

    //清分提现明细查询
    @FormUrlEncoded
    @POST("PinganBankService/PAChaXunQingFenTiXianMingXi")
    Call<BaseEntity> PAChaXunQingFenTiXianMingXi(@Field("FuncFlag") String FuncFlag,
                                                 @Field("CustAcctId") String CustAcctId,
                                                 @Field("SelectFlag") String SelectFlag,
                                                 @Field("BeginDate") String BeginDate,
                                                 @Field("EndDate") String EndDate,
                                                 @Field("PageNum") String PageNum,
                                                 @Field("Token") String Token);

    //查询城e门户信息
    @FormUrlEncoded
    @POST("PinganBankService/PAChaXunChengEMenHu")
    Call<ChengEStatus> PAChaXunChengEMenHu(@Field("CustAcctId") String CustAcctId);

    //取现
    @FormUrlEncoded
    @POST("PinganBankService/PATiXian")
    Call<PA6085Bean> PATiXian(@Field("CustAcctId") String CustAcctId,
                              @Field("ThirdCustId") String ThirdCustId,
                              @Field("CustName") String CustName,
                              @Field("OutAcctId") String OutAcctId,
                              @Field("OutAcctIdName") String OutAcctIdName,
                              @Field("CcyCode") String CcyCode,
                              @Field("TranAmount") String TranAmount,
                              @Field("SerialNo") String SerialNo,
                              @Field("MessageCode") String MessageCode,
                              @Field("Token") String Token);

    //在途充值
    @FormUrlEncoded
    @POST("PinganBankService/PAZaiTuChongZhi")
    Call<PA6085Bean> PAZaiTuChongZhi(@Field("CustAcctId") String CustAcctId,
                                     @Field("ThirdCustId") String ThirdCustId,
                                     @Field("CcyCode") String CcyCode,
                                     @Field("TranAmount") String TranAmount,
                                     @Field("Note") String Note,
                                     @Field("Reserve") String Reserve,
                                     @Field("Token") String Token);

    /******************** 公交信息 END ********************/

    /******************** 都市通 ********************/
    /*都市通行证*/
    //获取都市通行证城市
    @GET("PubContentService/GetTravelIntroList")
    Call<BaseEntity<List<CityTicketInfoBean>>> GetTravelIntroList(@Query("cityCode") String cityCode);

    //获取都市通行证城市内容
    @GET("PubContentService/GetTravelIntro")
    Call<BaseEntity<CityTicketInfoBean>> GetTravelListitem(@Query("Id") int id);

    //购买都市通行证
    @FormUrlEncoded
    @POST("TravelService/BuyTravelRequest")
    Call<BaseEntity<OrderBean>> BuyTravelRequest(@Field("CellPhoneNumber") String cellPhoneNumber,
                                                 @Field("Token") String token,
                                                 @Field("CityCode") String CityCode,
                                                 @Field("CustomerType") String CustomerType,
                                                 @Field("IDCardNumber") String IDCardNumber,
                                                 @Field("Name") String Name,
                                                 @Field("ContactNumber") String ContactNumber,
                                                 @Field("StudentNumber") String StudentNumber,
                                                 @Field("Gender") String Gender,
                                                 @Field("Portrait") String Portrait,
                                                 @Field("IDCardFrontPhoto") String IDCardFrontPhoto,
                                                 @Field("IDCardBackPhoto") String IDCardBackPhoto,
                                                 @Field("StudentPhoto") String StudentPhoto,
                                                 @Field("TicketPrice") String TicketPrice,
                                                 @Field("IssuingOrg") String IssuingOrg,
                                                 @Field("Source") String Source);

    /******************** 都市通 ********************/
    /*都市通行证*/
    @FormUrlEncoded
    @POST("TravelService/CitysForPayCompany")//获取都市通行证城市列表
    Call<BaseEntity<List<CityEntity>>> CitysForPayCompany(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                          @Field("Token") String Token,
                                                          @Field("PayKind") String PayKind);

    /******************** 交易记录 ********************/

    @FormUrlEncoded
    @POST("PinganBankService/GetCustomerCapitalAccountList")
    Call<BaseEntity<CustomerCapitalAccountList>> GetCustomerCapitalAccountList(@Field("CustomerID") String CustomerID,
                                                                               @Field("Desc") String Desc,
                                                                               @Field("PageIndex") String PageIndex,
                                                                               @Field("PageSize") String PageSize);

    //获取支付宝支付需要信息
    @FormUrlEncoded
    @POST("TravelService/AliPaySign")
    Call<BaseEntity<AliPayBean>> AliPrePay(@Field("Subject") String Subject,
                                           @Field("TradeNo") String TradeNo,
                                           @Field("PayFare") String PayFare,
                                           @Field("Body") String Body,
                                           @Field("Source") String Source);

    //获取微信支付需要信息
    @FormUrlEncoded
    @POST("TravelService/WeChatPrePay")
    Call<BaseEntity<WXPayBean>> WeChatPrePay(@Field("CellPhoneNumber") String CellPhoneNumber,
                                             @Field("TradeNo") String TradeNo,
                                             @Field("PayFare") String PayFare,
                                             @Field("TradeType") String TradeType);
}
