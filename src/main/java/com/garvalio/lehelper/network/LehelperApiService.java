/*
 * Declares, as a Retrofit service interface, the HTTP endpoints the app calls, grouped by path
 * prefixes such as IntelligentMedical, Dweller, FamilyMedicine, TravelService, TripService,
 * BusServiceNew, HealthCard, GuangDaService and PinganBankService. Retrofit builds the
 * implementation at runtime from the annotations. Each method turns its arguments into one request
 * and returns a Call that sends nothing until execute() or enqueue() runs it. Most methods post
 * URL-encoded form fields; others send one object as a JSON-style body through the converter, use
 * query strings, send a multipart upload, or take the whole URL at call time. Replies are parsed
 * into the declared return type, usually a BaseResponse envelope that is either typed or raw.
 * Paths have no leading slash, so they resolve under the base URL of the Retrofit instance that
 * creates this service.
 */
package com.garvalio.lehelper.network;

import com.garvalio.lehelper.PABean.CustomerCapitalAccountList;
import com.garvalio.lehelper.PABean.PA6010Bean;
import com.garvalio.lehelper.PABean.PA6082Bean;
import com.garvalio.lehelper.PABean.PA6085Bean;
import com.garvalio.lehelper.PABean.PA6098Bean;
import com.garvalio.lehelper.PABean.PAAccountBean;
import com.garvalio.lehelper.PABean.PAResultBean;
import com.garvalio.lehelper.PABean.chengE.ChengEOpenStatus;
import com.garvalio.lehelper.PABean.chengE.ChengEStatus;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.HealthCardBean;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.MedicalInstitutionBean;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.PersonInfoBean;
import com.garvalio.lehelper.activitys.ResidentHealthCard.bean.StaticQrBean;
import com.garvalio.lehelper.activitys.Traffic.Model.AddressModel;
import com.garvalio.lehelper.activitys.Traffic.Model.CollectionAddressBean;
import com.garvalio.lehelper.activitys.Traffic.Model.SubwayEntranceBean;
import com.garvalio.lehelper.activitys.Traffic.Model.SubwayStationBean;
import com.garvalio.lehelper.activitys.Traffic.Model.WeatherBean;
import com.garvalio.lehelper.activitys.Travel.bean.CardActiveBean;
import com.garvalio.lehelper.activitys.Travel.bean.CardInfoBean;
import com.garvalio.lehelper.activitys.Travel.bean.RealCardBean;
import com.garvalio.lehelper.activitys.Travel.bean.RecordBean;
import com.garvalio.lehelper.activitys.Travel.bean.TravelBean;
import com.garvalio.lehelper.activitys.Travel.bean.TripOrderDetailModelData;
import com.garvalio.lehelper.activitys.YearTicket.bean.CardBean;
import com.garvalio.lehelper.baseaction.BaseResponse;
import com.garvalio.lehelper.bean.AdvertiseBean;
import com.garvalio.lehelper.bean.AliPayBean;
import com.garvalio.lehelper.bean.AliPrePayBean;
import com.garvalio.lehelper.bean.BankPayInfo;
import com.garvalio.lehelper.bean.BankPayReq;
import com.garvalio.lehelper.bean.BillBean;
import com.garvalio.lehelper.bean.BindingTravelBean;
import com.garvalio.lehelper.bean.BusDredgeBean;
import com.garvalio.lehelper.bean.CheckVersionBean;
import com.garvalio.lehelper.bean.CityEntity;
import com.garvalio.lehelper.bean.CityTicketInfoBean;
import com.garvalio.lehelper.bean.Company;
import com.garvalio.lehelper.bean.CouponCodeBean;
import com.garvalio.lehelper.bean.CustomerConsumptionBean;
import com.garvalio.lehelper.bean.CustomerTravelinfoBean;
import com.garvalio.lehelper.bean.CustomerWalletBillBean;
import com.garvalio.lehelper.bean.CustomerWalletBillListBean;
import com.garvalio.lehelper.bean.DoctorCheckBean;
import com.garvalio.lehelper.bean.DoctorInfo;
import com.garvalio.lehelper.bean.FreeCodeAbleBean;
import com.garvalio.lehelper.bean.FrogetPasswordBean;
import com.garvalio.lehelper.bean.GuangdaAlipayBean;
import com.garvalio.lehelper.bean.GuangdaWechatBean;
import com.garvalio.lehelper.bean.InfoBean;
import com.garvalio.lehelper.bean.IsBuyPayTravelBean;
import com.garvalio.lehelper.bean.LoginBean;
import com.garvalio.lehelper.bean.MedicalBean;
import com.garvalio.lehelper.bean.MessageBean;
import com.garvalio.lehelper.bean.MessageStatusBean;
import com.garvalio.lehelper.bean.MoneyBagDetail;
import com.garvalio.lehelper.bean.MoneyBagEntity;
import com.garvalio.lehelper.bean.NewsBean;
import com.garvalio.lehelper.bean.NoticeBean;
import com.garvalio.lehelper.bean.OrangePayCustomerBean;
import com.garvalio.lehelper.bean.OrderAllBean;
import com.garvalio.lehelper.bean.OrderBean;
import com.garvalio.lehelper.bean.OrderTravelBean;
import com.garvalio.lehelper.bean.PAChangePhoneBean;
import com.garvalio.lehelper.bean.PAChengEBean;
import com.garvalio.lehelper.bean.PAPhoneCodeBean;
import com.garvalio.lehelper.bean.PayRecordBean;
import com.garvalio.lehelper.bean.PayReq;
import com.garvalio.lehelper.bean.PayRequestBean;
import com.garvalio.lehelper.bean.PhoneInfoBean;
import com.garvalio.lehelper.bean.PhotoUpEndity;
import com.garvalio.lehelper.bean.RechargePayTypeBean;
import com.garvalio.lehelper.bean.RegisterBean;
import com.garvalio.lehelper.bean.RenewBean;
import com.garvalio.lehelper.bean.SMSCodeBean;
import com.garvalio.lehelper.bean.SMSLoginBean;
import com.garvalio.lehelper.bean.SMSValidCodeBean;
import com.garvalio.lehelper.bean.TicketAlipayRequestBean;
import com.garvalio.lehelper.bean.TicketBean;
import com.garvalio.lehelper.bean.TicketOrderDetailBean;
import com.garvalio.lehelper.bean.TicketRenewRecordBean;
import com.garvalio.lehelper.bean.TicketRequestBean;
import com.garvalio.lehelper.bean.TicketWechatRequestBean;
import com.garvalio.lehelper.bean.TravelFreeCardBean;
import com.garvalio.lehelper.bean.TravelRequestBean;
import com.garvalio.lehelper.bean.TravelResultBean;
import com.garvalio.lehelper.bean.TravelStatusBean;
import com.garvalio.lehelper.bean.TrueNameCardEndity;
import com.garvalio.lehelper.bean.TrueNameEndity;
import com.garvalio.lehelper.bean.User;
import com.garvalio.lehelper.bean.ValidateBusServiceBean;
import com.garvalio.lehelper.bean.WXPayBean;
import com.garvalio.lehelper.bean.WaterInfo;
import com.garvalio.lehelper.bean.WeChatPayBean;
import com.garvalio.lehelper.bean.YlzdBean;
import com.garvalio.lehelper.bean.ZflbBean;
import com.garvalio.lehelper.busbean.BusRecordBean;
import com.garvalio.lehelper.busbean.CustomerProductListInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit.create() returns a proxy for this interface. Each method is parsed from its annotations
 * the first time it is invoked and is then cached, so an annotation error shows up as an
 * IllegalArgumentException on that first call rather than at create() time, unless eager
 * validation is turned on. A returned Call can run only once; use clone() to send the same request
 * again, for a retry or a refresh.
 */
public interface LehelperApiService {

    /**
     * The fields are written into the body in the order the parameters are declared, for example
     * notifyId=N&cityCode=C, with content type application/x-www-form-urlencoded. Retrofit leaves
     * out any field whose argument is null instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/UpdateDoctorNotifyReceive")
    Call<BaseResponse> dwellerUpdateDoctorNotifyReceive(@Field("notifyId") String notifyId, @Field("cityCode") String cityCode);

    /**
     * The reply is a raw BaseResponse, so its payload has no declared type. Callers cannot get a
     * typed bean from this call and must read the payload generically.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/QuestionCollectsList")
    Call<BaseResponse> questionCollectsList(@Field("userId") String userId, @Field("testType") String testType,
                                            @Field("cityCode") String cityCode);

    /**
     * All four values are Strings, so each is URL-encoded exactly as given. A null status or
     * testType drops that pair from the form rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/QuestionTypeList")
    Call<BaseResponse> questionTypeList(@Field("phoneUserId") String phoneUserId, @Field("testType") String testType,
                                        @Field("status") String status, @Field("cityCode") String cityCode);

    /**
     * Posts the Password argument with the phone number, customer type and the WebchatOpenID
     * value. The reply is parsed as BaseResponse<User>, the same envelope type that
     * loginWithRelateCustomer, smsLogin, postCustomer and customerRegister return.
     */
    @FormUrlEncoded
    @POST("Service/RelateCustomerAccount")
    Call<BaseResponse<User>> isRelate(@Field("CellPhoneNumber") String CellPhoneNumber,
                                      @Field("Password") String Password,
                                      @Field("CustomerType") String CustomerType,
                                      @Field("BindOtherCustomerID") String BindOtherCustomerID,
                                      @Field("WebchatOpenID") String WebchatOpenID);

    /**
     * This posts only the area and the city code. The reply is a raw BaseResponse with an untyped
     * payload.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetDocHomeSignRatio")
    Call<BaseResponse> postFamilyDoctorGetDocHomeSignRatio(@Field("areaId") String areaId,
                                                           @Field("cityCode") String cityCode);

    /**
     * newsTypeIds is a single String field, so several ids must already be joined into one string
     * by the caller. Retrofit sends it as one pair and does not split it.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SubcriptionNewsType")
    Call<BaseResponse> postSubcriptionNews(@Field("userId") String userId, @Field("newsTypeIds") String newsTypeIds, @Field("cityCode") String cityCode);

    /**
     * This posts four String fields to IntelligentMedical/TestAnswerList; a null argument omits
     * its pair. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/TestAnswerList")
    Call<BaseResponse> testAnswerList(@Field("phoneUserId") String phoneUserId, @Field("typeId") String typeId,
                                      @Field("testType") String testType, @Field("cityCode") String cityCode);

    @FormUrlEncoded
    @POST("HealthCard/PostChangeCardStatus")
    Call<BaseResponse> postChangeFaceStatus(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("CityCode") String CityCode, @Field("IDCardNo") String IDCardNo, @Field("CardStatus") String cardStatus);

    /**
     * A JSON text passed in a form field is percent-encoded: {"a":1} travels as
     * jsonStr=%7B%22a%22%3A1%7D, and the server receives the decoded text. addQuestionCollects,
     * addHealthInfo and the Save* calls that take jsonStr follow the same pattern.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/AddTestAnswer")
    Call<BaseResponse> addTestAnswer(@Field("jsonStr") String jsonStr, @Field("cityCode") String cityCode);

    /**
     * id and type are sent as Strings. Numeric values must be turned into text by the caller
     * before the call.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/UpdateHealthDaily")
    Call<BaseResponse> updateHealthDaily(@Field("id") String id, @Field("type") String type,
                                         @Field("cityCode") String cityCode);

    /**
     * This posts four identifying fields in declared order. The reply is a raw BaseResponse.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/DeleteTestAnswer")
    Call<BaseResponse> deleteTestAnswer(@Field("phoneUserId") String phoneUserId, @Field("id") String id,
                                        @Field("typeId") String typeId, @Field("cityCode") String cityCode);

    /**
     * This posts TotalBalance as a String, so any number formatting is done by the caller.
     * generateBusQrCode sends the same five fields to BusServiceNew/GenerateQRCode but parses the
     * reply as BaseResponse<BusDredgeBean>, while this call leaves it untyped.
     */
    @FormUrlEncoded
    @POST("BusService/GenerateQRCode")
    Call<BaseResponse> getBusQrCode(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("CertNo") String CertNo, @Field("Token") String Token, @Field("UserPK") String UserPK, @Field("TotalBalance") String TotalBalance);

    /**
     * jsonStr is a single serialized value that is percent-encoded into the form body, as in
     * addTestAnswer.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/AddQuestionCollects")
    Call<BaseResponse> addQuestionCollects(@Field("jsonStr") String jsonStr, @Field("cityCode") String cityCode);

    /**
     * The wire key is mobelPhone, spelled as written. A differently spelled key would reach the
     * server as a separate, unknown field.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetAddCode")
    Call<BaseResponse> getAddCode(@Field("deviceType") String deviceType, @Field("mobelPhone") String mobelPhone,
                                  @Field("cityCode") String cityCode);

    /**
     * This posts three ids plus the city code. Any id left null is omitted from the form.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/DeleteQuestionCollects")
    Call<BaseResponse> deleteQuestionCollects(@Field("questionId") String questionId, @Field("userId") String userId,
                                              @Field("collectId") String collectId, @Field("cityCode") String cityCode);

    /**
     * pageSize and currentNo are Strings here, so the caller formats page numbers as text. Other
     * paged calls in this interface use int instead, and their values are always sent.
     */
    @FormUrlEncoded
    @POST("Dweller/FindDoctorNotifyDetail")
    Call<BaseResponse> dwellerFindDoctorNotifyDetail(@Field("userId") String userId,
                                                     @Field("notifyId") String notifyId,
                                                     @Field("pageSize") String pageSize,
                                                     @Field("currentNo") String currentNo,
                                                     @Field("cityCode") String cityCode);

    /**
     * This posts a user id and a city code. The result is an untyped BaseResponse.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetNewsTypes")
    Call<BaseResponse> getNewsTypes(@Field("userId") String userId, @Field("cityCode") String cityCode);

    /**
     * This posts deviceType, id and cityCode in that order. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/DeleteCommonPatient")
    Call<BaseResponse> deleteCommonPatient(@Field("deviceType") String deviceType,
                                           @Field("id") String id,
                                           @Field("cityCode") String cityCode);

    /**
     * This posts four String fields. The reply has no typed payload.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/QuestionList")
    Call<BaseResponse> questionList(@Field("phoneUserId") String phoneUserId, @Field("typeId") String typeId,
                                    @Field("questionId") String questionId, @Field("cityCode") String cityCode);

    /**
     * Pages are selected with currentPage and perPage, both Strings. getNews posts the same kind
     * of fields to IntelligentMedical/GetNews, but in a different order.
     */
    @FormUrlEncoded
    @POST("Dweller/GetNews")
    Call<BaseResponse> dwellerGetNews(@Field("userId") String userId,
                                      @Field("currentPage") String currentPage,
                                      @Field("perPage") String perPage,
                                      @Field("newTypeId") String newTypeId,
                                      @Field("cityCode") String cityCode);

    /**
     * newTypeId picks the news type. The reply is a raw BaseResponse, and
     * DwellerGetNews_PicRecommends posts to the Dweller variant of this path without cityCode.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetNewsPicRecommends")
    Call<BaseResponse> getNewsPicRecommends(@Field("newTypeId") String newTypeId, @Field("cityCode") String cityCode);

    /**
     * Portrait is a single String form field, so the image must already be encoded as text. The
     * reply is parsed as BaseResponse<PhotoUpEndity>.
     */
    @FormUrlEncoded
    @POST("service/CustomerUploadPortrait")
    Call<BaseResponse<PhotoUpEndity>> uploadIimge(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("Portrait") String Portrait);

    /**
     * score is sent as a String together with the user and type ids. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SelfTestAnswerList")
    Call<BaseResponse> selfTestAnswerList(@Field("userId") String userId, @Field("typeId") String typeId,
                                          @Field("score") String score, @Field("cityCode") String cityCode);

    /**
     * CardBean here is the one imported from YearTicket.bean. getOrders uses a different class
     * with the same simple name from Travel.bean, written with its full name.
     */
    @FormUrlEncoded
    @POST("TravelService/GetCardPacketList")
    Call<BaseResponse<CardBean>> getCardPacketList(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                   @Field("Token") String Token,
                                                   @Field("IDCardNumber") String IDCardNumber,
                                                   @Field("cityCode") String cityCode,
                                                   @Field("BusCityName") String BusCityName);

    /**
     * This posts the record id and the city code. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/DeleteHealthDaily")
    Call<BaseResponse> deleteHealthDaily(@Field("id") String id, @Field("cityCode") String cityCode);

    /**
     * The reply payload is parsed as a list of CityEntity. getCitys, travelCitys and tripcitys
     * return the same payload type from other paths.
     */
    @FormUrlEncoded
    @POST("TravelService/CitysForPayCompany")
    Call<BaseResponse<List<CityEntity>>> paycompanysCity(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("PayKind") String PayKind);

    /**
     * This posts folderId and doctypeCode together with device and city. deleteSMDById removes by
     * a single smdId instead.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/DeleteSMD")
    Call<BaseResponse> deleteSelfMedicalDocument(@Field("folderId") String folderId,
                                                 @Field("doctypeCode") String doctypeCode,
                                                 @Field("deviceType") String deviceType,
                                                 @Field("cityCode") String cityCode);

    /**
     * jsonStr carries the whole record as one encoded field, as in addTestAnswer.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/AddHealthDaily")
    Call<BaseResponse> addHealthInfo(@Field("jsonStr") String jsonStr, @Field("cityCode") String cityCode);

    @GET("PubContentService/GetAboutUSHelpCenter")
    Call<BaseResponse> getAboutUsHelpCenter(@Query("scope") String scope, @Query("code") String code,
                                            @Query("cityCode") String cityCode);

    /**
     * This posts id, deviceType, mobelPhone and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/ModifyCommonPatient")
    Call<BaseResponse> modifyCommonPatient(@Field("id") String id,
                                           @Field("deviceType") String deviceType,
                                           @Field("mobelPhone") String mobelPhone,
                                           @Field("cityCode") String cityCode);

    /**
     * This posts only the device type and city code. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/AddFindRelation")
    Call<BaseResponse> addFindRelation(@Field("deviceType") String deviceType, @Field("cityCode") String cityCode);

    /**
     * Values go in the query string as cityid=… and type=…; a null value drops its parameter. The
     * payload is parsed as a list of Company.
     */
    @GET("GuangDaService/GetPayCompanies")
    Call<BaseResponse<List<Company>>> getPayCompanies(@Query("scope") String scope,
                                                      @Query("cityid") String cityid, @Query("type") String type);

    /**
     * This posts secId and date as Strings. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetCostDetail")
    Call<BaseResponse> getCostDetail(@Field("secId") String secId,
                                     @Field("date") String date,
                                     @Field("deviceType") String deviceType,
                                     @Field("cityCode") String cityCode);

    /**
     * This posts the base-info id and the city. The reply is untyped, unlike the typed calls
     * elsewhere in this interface.
     */
    @FormUrlEncoded
    @POST("Dweller/GetResidentDetail")
    Call<BaseResponse> DwellerGetResidentDetail(@Field("securityUserBaseinfoId") String securityUserBaseinfoId, @Field("cityCode") String cityCode);

    /**
     * The payload is parsed as a list of MedicalInstitutionBean. Phone and Token are posted as
     * form fields, not as headers.
     */
    @FormUrlEncoded
    @POST("HealthCard/GetHealthCardHosInfo")
    Call<BaseResponse<List<MedicalInstitutionBean>>> getHealthCardHosInfo(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                                          @Field("Token") String Token,
                                                                          @Field("CityCode") String CityCode);

    /**
     * This posts the original and new password with the phone number and Token. The reply is an
     * untyped BaseResponse.
     */
    @FormUrlEncoded
    @POST("service/CustomerChangePassword")
    Call<BaseResponse> postCustomerChangePassword(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                  @Field("OriginalPassword") String OriginalPassword,
                                                  @Field("NewPassword") String NewPassword,
                                                  @Field("Token") String Token);

    /**
     * A GET with phone and id-card number in the query string; both values appear in the request
     * URL. The payload is a list of TicketBean.
     */
    @GET("Trip/GetTravelList")
    Call<BaseResponse<List<TicketBean>>> getTravelByIDNumber(@Query("CellPhoneNumber") String cellPhoneNumber,
                                                             @Query("IDCardNumber") String IDCardNumber);

    @FormUrlEncoded
    @POST("Dweller/DrugSendConfirm")
    Call<BaseResponse> dwellerDrugSendConfirm(@Field(value = "id") String id,
                                              @Field(value = "deviceType") String deviceType,
                                              @Field(value = "cityCode") String cityCode);

    /**
     * The payload is a list of TicketBean. The same element type is returned by
     * getTravelByIDNumber and travelList.
     */
    @FormUrlEncoded
    @POST("TravelService/GetOverTimeCardPacketList")
    Call<BaseResponse<List<TicketBean>>> getOverTimeCardPacketList(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                                   @Field("Token") String Token,
                                                                   @Field("IDCardNumber") String IDCardNumber,
                                                                   @Field("CityCode") String CityCode);

    /**
     * Both values go in the query string; the reply is untyped.
     */
    @GET("PubContentService/GetVerifyIssuingOrgs")
    Call<BaseResponse> getVerifyIssuingOrgs(@Query("cityName") String cityName, @Query("issuingOrg") String issuingOrg);

    /**
     * This posts pid, deviceType and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryDrugSend")
    Call<BaseResponse> dwellerQueryDrugSend(@Field(value = "pid") String pid,
                                            @Field(value = "deviceType") String deviceType,
                                            @Field(value = "cityCode") String cityCode);

    /**
     * This posts AssTravelCode with the identity fields. The reply is parsed as
     * BaseResponse<OrderBean>, the same type rechargeTravelRequest and buyTravelRequest return.
     */
    @FormUrlEncoded
    @POST("TravelService/RenewTravel")
    Call<BaseResponse<OrderBean>> renewTravel(@Field("CellPhoneNumber") String CellPhoneNumber,
                                              @Field("Token") String Token,
                                              @Field("IDCardNumber") String IDCardNumber,
                                              @Field("AssTravelCode") String AssTravelCode);

    /**
     * The query keys are lower-case (cellPhoneNumber, token), unlike the capitalized form keys of
     * most other calls. They are sent exactly as written.
     */
    @GET("Service/JudeyMessages")
    Call<BaseResponse<MessageStatusBean>> getMessageStatus(@Query("cellPhoneNumber") String cellPhoneNumber,
                                                           @Query("token") String token);

    /**
     * This posts type, id and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/UpdateAudioStatus")
    Call<BaseResponse> dwellerUpdateAudioStatus(@Field("type") String type,
                                                @Field("id") String id,
                                                @Field("cityCode") String cityCode);

    /**
     * This posts the same four fields as rechargeTravelRequest, but the payload is a single
     * TicketBean rather than an OrderBean.
     */
    @FormUrlEncoded
    @POST("TravelService/RechargeTravelQuery")
    Call<BaseResponse<TicketBean>> rechargeTravelQuery(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                       @Field("Token") String Token,
                                                       @Field("IDCardNumber") String IDCardNumber,
                                                       @Field("AssTravelCode") String AssTravelCode);

    /**
     * scope and type go in the query string. The payload is a list of CityEntity.
     */
    @GET("GuangDaService/GetPayCities")
    Call<BaseResponse<List<CityEntity>>> getCitys(@Query("scope") String scope, @Query("type") String type);

    /**
     * This posts pid, userId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/GetHomePage")
    Call<BaseResponse> DwellerGetHomePage(@Field("pid") String pid,
                                          @Field("userId") String userId,
                                          @Field("cityCode") String cityCode);

    /**
     * The fields are identical to renewTravel and rechargeTravelQuery; only the path and the
     * return type differ.
     */
    @FormUrlEncoded
    @POST("TravelService/RechargeTravelRequest")
    Call<BaseResponse<OrderBean>> rechargeTravelRequest(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                        @Field("Token") String Token,
                                                        @Field("IDCardNumber") String IDCardNumber,
                                                        @Field("AssTravelCode") String AssTravelCode);

    /**
     * The query keys contain a dot, so getAdvertisements("a", "b") requests
     * …?request.scope=a&request.type=b. The Java parameter code is sent under the key
     * request.scope.
     */
    @GET("PubContentService/GetAdvertisements")
    Call<BaseResponse<List<AdvertiseBean>>> getAdvertisements(@Query("request.scope") String code, @Query("request.type") String type);

    /**
     * This posts teamId, userId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryCommuSignSevicedictXc")
    Call<BaseResponse> queryCommuSignServiceDict(@Field("teamId") String teamId, @Field("userId") String userId,
                                                 @Field("cityCode") String cityCode);

    /**
     * SaveFare is posted as a String, so the caller controls the amount format. The reply is
     * parsed as BaseResponse<OrderBean>.
     */
    @FormUrlEncoded
    @POST("TravelService/OnLineAccountSaveReq")
    Call<BaseResponse<OrderBean>> onlineAccountSaveReq(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                       @Field("Token") String Token,
                                                       @Field("OnlineNo") String OnlineNo,
                                                       @Field("SaveFare") String SaveFare);

    /**
     * The wire key here is PhoneNumber, not CellPhoneNumber as in most other calls. The payload is
     * a list of CollectionAddressBean.
     */
    @FormUrlEncoded
    @POST("AddressCollection/GetAddressCollectionList")
    Call<BaseResponse<List<CollectionAddressBean>>> getAddressCollectionList(@Field("PhoneNumber") String PhoneNumber,
                                                                             @Field("Token") String Token);

    /**
     * This posts to the same path as getMessageTypeId with the same three keys in a different
     * order; the server receives the same key-value pairs either way.
     */
    @FormUrlEncoded
    @POST("Dweller/GetMessageTaskType")
    Call<BaseResponse> dwellerGetMessageTaskType(@Field("deviceType") String deviceType,
                                                 @Field("userId") String userId,
                                                 @Field("cityCode") String cityCode);

    /**
     * This posts the original and new password for the online account. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("service/CustomerOnlineChangePayPassword")
    Call<BaseResponse> changeOnlinePayPassword(@Field("CellPhoneNumber") String CellPhoneNumber,
                                               @Field("Token") String Token,
                                               @Field("OriginalPassword") String OriginalPassword,
                                               @Field("NewPassword") String NewPassword);

    /**
     * getSubwayEntrances posts to this same path with the same two keys. The declared return type
     * alone decides how the reply is parsed: here as a map from String keys to lists of
     * SubwayStationBean.
     */
    @FormUrlEncoded
    @POST("BusService/GetTrafficInfomation")
    Call<BaseResponse<Map<String, List<SubwayStationBean>>>> getSubwayStations(@Field("Pram") String Pram,
                                                                               @Field("Type") String Type);

    /**
     * This shares its path and keys with updateMessage, with parameters in a different order.
     */
    @FormUrlEncoded
    @POST("Dweller/UpdateMessage")
    Call<BaseResponse> dwellerUpdateMessage(@Field("deviceType") String deviceType,
                                            @Field("messageId") String messageId,
                                            @Field("cityCode") String cityCode);

    /**
     * The payload is a list of Company. getPayCompanies returns the same element type through a
     * GET on GuangDaService.
     */
    @FormUrlEncoded
    @POST("TravelService/PayCompanys")
    Call<BaseResponse<List<Company>>> payCompanys(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("CityCode") String CityCode, @Field("PayKind") String PayKind);

    /**
     * This has the same path and keys as getSubwayStations, but the reply is parsed as a flat list
     * of SubwayEntranceBean. The Pram and Type values passed must match the shape this parser
     * expects.
     */
    @FormUrlEncoded
    @POST("BusService/GetTrafficInfomation")
    Call<BaseResponse<List<SubwayEntranceBean>>> getSubwayEntrances(@Field("Pram") String Pram,
                                                                    @Field("Type") String Type);

    /**
     * messageIds is a single String, so several ids must be joined by the caller.
     * deleteMessageByIds posts the same keys in another order.
     */
    @FormUrlEncoded
    @POST("Dweller/DelMessage")
    Call<BaseResponse> deleteMessage(@Field("deviceType") String deviceType, @Field("messageIds") String messageIds, @Field("cityCode") String cityCode);

    /**
     * The payload is parsed as a single MedicalBean. Role and IDCardNumber are posted together
     * with the phone number.
     */
    @FormUrlEncoded
    @POST("MedicalDiagnosis/GetMedicalDiagnosisList")
    Call<BaseResponse<MedicalBean>> medicaldiagnosisList(@Field("Role") String Role,
                                                         @Field("IDCardNumber") String IDCardNumber,
                                                         @Field("CellPhoneNumber") String CellPhoneNumber,
                                                         @Field("cityCode") String cityCode);

    /**
     * dwellerGetSignService posts to this same path with the same two keys.
     */
    @FormUrlEncoded
    @POST("Dweller/GetSignService")
    Call<BaseResponse> getSignService(@Field("signPsnId") String signPsnId, @Field("cityCode") String cityCode);

    /**
     * This posts the order number with phone and Token. The payload is an OrderTravelBean.
     */
    @FormUrlEncoded
    @POST("TripService/GetOrderDetailOfTravel")
    Call<BaseResponse<OrderTravelBean>> tripOrderDetail(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                        @Field("Token") String Token,
                                                        @Field("OrderNo") String OrderNo);

    /**
     * This takes the same fields as isRelate except BindOtherCustomerID. The reply is
     * BaseResponse<User>.
     */
    @FormUrlEncoded
    @POST("Service/LoginWithRelateCustomer")
    Call<BaseResponse<User>> loginWithRelateCustomer(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                     @Field("Password") String Password,
                                                     @Field("CustomerType") String CustomerType,
                                                     @Field("WebchatOpenID") String WebchatOpenID);

    /**
     * This posts userId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/QuerysecurityBaseinfo")
    Call<BaseResponse> DwellerQuerysecurityBaseinfo(@Field("userId") String userId,
                                                    @Field("cityCode") String cityCode);

    /**
     * This posts CustomerId with phone and Token. The reply is untyped, while getConsumeInfo on
     * the same service prefix returns a typed BillBean.
     */
    @FormUrlEncoded
    @POST("PinganBankService/GetCustomerBill")
    Call<BaseResponse> getCustomerBill(@Field("CustomerId") String CustomerId,
                                       @Field("CellPhoneNumber") String CellPhoneNumber,
                                       @Field("Token") String Token);

    /**
     * The payload is a single HealthCardBean. IDCardNo selects the card, and its key is spelled
     * differently from IDCardNumber in other calls.
     */
    @FormUrlEncoded
    @POST("HealthCard/GetHealthCardInfo")
    Call<BaseResponse<HealthCardBean>> healthCardInfo(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("CityCode") String CityCode, @Field("IDCardNo") String IDCardNo);

    /**
     * This posts askId and cityCode. deleteAskByDoc posts the same keys to the FamilyMedicine
     * path.
     */
    @FormUrlEncoded
    @POST("Dweller/DeleteDoctorAsk")
    Call<BaseResponse> deleteDoctorAsk(@Field("askId") String askId, @Field("cityCode") String cityCode);

    /**
     * This posts Appid with phone and Token. The reply is an untyped BaseResponse.
     */
    @FormUrlEncoded
    @POST("OAuth/GetOAuthUrl")
    Call<BaseResponse> getOAuthUrl(@Field("CellPhoneNumber") String CellPhoneNumber,
                                   @Field("Token") String Token,
                                   @Field("Appid") String Appid);

    /**
     * This posts four String ids. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/ListFamilyMember")
    Call<BaseResponse> getFamilyMember(@Field("userId") String userId,
                                       @Field("pid") String pid,
                                       @Field("hspId") String hspId,
                                       @Field("cityCode") String cityCode);

    /**
     * This posts askId and cityCode. getAskDocDetail posts the same keys to a FamilyMedicine path.
     */
    @FormUrlEncoded
    @POST("Dweller/FindAskDetail")
    Call<BaseResponse> dwellerFindAskDetail(@Field("askId") String askId,
                                            @Field("cityCode") String cityCode);

    /**
     * Paging uses pageSize and pageNo as Strings. Null values drop the pair.
     */
    @FormUrlEncoded
    @POST("Dweller/FindDoctorNotifyList")
    Call<BaseResponse> dwellerFindDoctorNotifyList(@Field("userId") String userId, @Field("pageSize") String pageSize, @Field("pageNo") String pageNo, @Field("cityCode") String cityCode);

    /**
     * This uses the Dweller path. getDoctorAskJudge sends the same keys to
     * FamilyMedicine/GetAskJudge.
     */
    @FormUrlEncoded
    @POST("Dweller/GetAskJudge")
    Call<BaseResponse> getJudge(@Field("askId") String askId, @Field("cityCode") String cityCode);

    /**
     * This posts four fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/GetSignApply")
    Call<BaseResponse> getSignApply(@Field("userId") String userId, @Field("deviceType") String deviceType, @Field("teamId") String teamId, @Field("cityCode") String cityCode);

    /**
     * queryCommuSignTeamMenber posts to this same path with the same two keys.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryCommuSignTeamMenber")
    Call<BaseResponse> dwellerQueryCommuSignTeamMenber(@Field("teamId") String teamId,
                                                       @Field("cityCode") String cityCode);

    /**
     * This posts OrderType and OrderNo. The payload is a single OrderAllBean, while
     * accessOrderList returns a list of the same type.
     */
    @FormUrlEncoded
    @POST("TripService/CancellationOfOrder")
    Call<BaseResponse<OrderAllBean>> cancellationOfOrder(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                         @Field("Token") String Token,
                                                         @Field("OrderType") String OrderType,
                                                         @Field("OrderNo") String OrderNo);

    /**
     * Paging fields come after cityCode in this method, unlike most calls here, but each pair is
     * still keyed by its name.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryCommuSignTeam")
    Call<BaseResponse> dwellerQueryCommuSignTeam(@Field("hspId") String hspId,
                                                 @Field("cityCode") String cityCode,
                                                 @Field("pageNo") String pageNo,
                                                 @Field("pageSize") String pageSize);

    /**
     * This posts doctorId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/FindDoctorDetail")
    Call<BaseResponse> findDoctorDetail(@Field("doctorId") String doctorId, @Field("cityCode") String cityCode);

    /**
     * This GET has no parameters, so the URL is the bare path. The payload is a list of
     * RealCardBean.
     */
    @GET("TravelService/GetCardtypes")
    Call<BaseResponse<List<RealCardBean>>> cardtypes();

    /**
     * An int query value is converted with its decimal text, so id 5 requests …?Id=5. A primitive
     * can never be null, so Id is always present.
     */
    @GET("PubContentService/GetTravelIntro")
    Call<BaseResponse<CityTicketInfoBean>> getTravelIntro(@Query("Id") int id);

    /**
     * Both ints are always sent, so getPubContent(2, 10) posts PageIndex=2&PageSize=10. Whether
     * paging starts at 0 or 1 is decided by the server.
     */
    @FormUrlEncoded
    @POST("Announce/PubContent")
    Call<BaseResponse<List<NewsBean>>> getPubContent(@Field("PageIndex") int pageIndex, @Field("PageSize") int pageSize);

    /**
     * The text of one news item of getPubContent, as a list of one InfoBean.
     */
    @FormUrlEncoded
    @POST("Announce/PubContentDetail")
    Call<BaseResponse<List<InfoBean>>> getNewsDetail(@Field("ID") int id);

    /**
     * The Java parameter no goes out as ID. The payload is a list of RecordBean.
     */
    @FormUrlEncoded
    @POST("Trip/TripOrderDetail")
    Call<BaseResponse<List<RecordBean>>> getOrderList(@Field("ID") int no, @Field("PageIndex") int pageIndex, @Field("PageSize") int pageSize);

    /**
     * scope is an int, so it is always sent; code is dropped from the URL when null.
     */
    @GET("PubContentService/GetHelpCenter")
    Call<BaseResponse<List<InfoBean>>> getHelpCenter(@Query("scope") int scope, @Query("code") String code);

    /**
     * The path is GetTraveHelpCenter, spelled as written. The payload is a list of InfoBean.
     */
    @GET("PubContentService/GetTraveHelpCenter")
    Call<BaseResponse<List<InfoBean>>> getTravelHelpCenter(@Query("scope") int scope, @Query("code") String code,
                                                           @Query("cityCode") String cityCode);

    /**
     * desc and descStock are boxed Booleans: null leaves the pair out, and TRUE sends Desc=true.
     * The seven int fields, including Total, are always posted, so passing 0 sends "0" rather than
     * omitting it.
     */
    @FormUrlEncoded
    @POST("Trip/TripGoodsSearch")
    Call<BaseResponse<List<TravelBean>>> goodsSearch(@Field("ID") int id, @Field("CityCode") String cityCode, @Field("GoodName") String goodName,
                                                     @Field("GoodTypeID") int goodTypeId, @Field("IsRecommend") int isRecommend,
                                                     @Field("Total") int total, @Field("PageIndex") int pageIndex,
                                                     @Field("PageSize") int pageSize, @Field("SortField") String sortField,
                                                     @Field("Desc") Boolean desc, @Field("DescStock") Boolean descStock);

    @POST("HealthCard/PostHealthCardinfo")
    Call<BaseResponse> postHealthCardInfo(@Body PersonInfoBean personInfoBean);

    /**
     * The AddressModel is serialized as the request body. The reply is an untyped BaseResponse.
     */
    @POST("AddressCollection/AddAddressCollection")
    Call<BaseResponse> addAddressCollection(@Body AddressModel addressModel);

    /**
     * The body is serialized from AliPrePayBean, and the payload is an AliPayBean.
     * ticketAliPaySign, guangdaAliPaySign and getSignInfo return the same payload type from other
     * paths.
     */
    @POST("TravelService/AliPaySign")
    Call<BaseResponse<AliPayBean>> travelAliPaySign(@Body AliPrePayBean aliPrePayBean);

    /**
     * The request bean is serialized as the body. The payload is a BankPayInfo.
     */
    @POST("GuangDaService/GetPaymentInfo")
    Call<BaseResponse<BankPayInfo>> bankpayInformationByOrder(@Body BankPayReq bankPayReq);

    /**
     * This posts the binding bean as the body. The reply is untyped.
     */
    @POST("TravelService/CustomerBindingTravel")
    Call<BaseResponse> customerBindingTravel(@Body BindingTravelBean bindingTravelBean);

    /**
     * The body is a CouponCodeBean. The payload is a list of CardInfoBean.
     */
    @POST("TripOrder/GetCouponCodesByOrderNo")
    Call<BaseResponse<List<CardInfoBean>>> getCouponCodesByOrderNo(@Body CouponCodeBean couponCodeBean);

    /**
     * The body is serialized from the bean, and the reply is a list of BusRecordBean.
     */
    @POST("CustomerProductService/GetCustomerConsumptionListInfo")
    Call<BaseResponse<List<BusRecordBean>>> getCustomerConsumptionListInfo(@Body CustomerConsumptionBean bean);

    /**
     * The body is a CustomerTravelinfoBean. The payload is a single TicketBean.
     */
    @POST("TravelService/CustomerTravelinfo")
    Call<BaseResponse<TicketBean>> postCustomerTravelInfo(@Body CustomerTravelinfoBean customerTravelinfoBean);

    /**
     * The body is a CustomerWalletBillBean. The reply is untyped.
     */
    @POST("PinganBankService/GetCustomerWalletBillList")
    Call<BaseResponse> getCustomerWalletBillList(@Body CustomerWalletBillBean bean);

    /**
     * This is a separate path with its own request bean, CustomerWalletBillListBean. The reply is
     * again untyped.
     */
    @POST("PinganBankService/NewGetCustomerWalletBillList")
    Call<BaseResponse> newGetCustomerWalletBillList(@Body CustomerWalletBillListBean bean);

    /**
     * The body is a FreeCodeAbleBean. The payload is a TravelFreeCardBean.
     */
    @POST("TravelService/PostFreeCodeAble")
    Call<BaseResponse<TravelFreeCardBean>> postFreeCodeAble(@Body FreeCodeAbleBean freeCodeAbleBean);

    /**
     * The FrogetPasswordBean is serialized as the body. The reply is untyped.
     */
    @POST("service/CustomerUpdateNewPassword")
    Call<BaseResponse> updateNewPassword(@Body FrogetPasswordBean frogetPasswordBean);

    /**
     * The payload type is AliPayBean, as in travelAliPaySign, but the request bean differs.
     */
    @POST("GuangDaService/AliPaySign")
    Call<BaseResponse<AliPayBean>> guangdaAliPaySign(@Body GuangdaAlipayBean guangdaAlipayBean);

    /**
     * The payload is a WXPayBean, as in ticketWeChatPrePay, travelWeChatPrePay and
     * medicalWeChatPrePay.
     */
    @POST("GuangDaService/WeChatPrePay")
    Call<BaseResponse<WXPayBean>> guangdaWeChatPrePay(@Body GuangdaWechatBean guangdaWechatBean);

    /**
     * The body is an IsBuyPayTravelBean. The payload is a TravelStatusBean.
     */
    @POST("TravelService/PostIsBuyPayTravel")
    Call<BaseResponse<TravelStatusBean>> isBuyPayTrip(@Body IsBuyPayTravelBean isBuyPayTripBean);

    /**
     * The login bean is sent as the body. The payload is a User.
     */
    @POST("service/CustomerLogin")
    Call<BaseResponse<User>> postCustomer(@Body LoginBean loginBean);

    /**
     * The reply is parsed straight into ChengEOpenStatus, not into a BaseResponse envelope, so
     * code that reads BaseResponse fields does not apply to this call.
     */
    @POST("PinganBankService/GetOrangePayCustomerStatus")
    Call<ChengEOpenStatus> chengeOpenStatus(@Body OrangePayCustomerBean bean);

    //    修改手机
    @POST("PinganBankService/PAXiuGaiShouJi")
    Call<PA6082Bean> paPhoneBean(@Body PAChangePhoneBean phonebean);

    //    查询澄E门户
    @POST("PinganBankService/PAChaXunChengEMenHu")
    Call<ChengEStatus> paChengEMenHu(@Body PAChengEBean paChengEBean);

    //    验证修改手机验证码
    @POST("PinganBankService/PAXiuGaiShouJiYanZheng")
    Call<PAResultBean> paYanZhengMa(@Body PAPhoneCodeBean paPhoneCodeBean);

    /**
     * The PayReq body is serialized by the converter. The payload is an OrderBean.
     */
    @POST("GuangDaService/GeneratePayTransno")
    Call<BaseResponse<OrderBean>> generatePayTransno(@Body PayReq payReq);

    /**
     * The PayRequestBean is sent as the body. The reply is untyped.
     */
    @POST("GuangDaService/Payment")
    Call<BaseResponse> payment(@Body PayRequestBean payRequestBean);

    /**
     * The RegisterBean is sent as the body. The payload is parsed as a User.
     */
    @POST("service/CustomerRegister")
    Call<BaseResponse<User>> customerRegister(@Body RegisterBean registerBean);

    /**
     * The request and the reply payload share the type SMSCodeBean. One class both builds the
     * request and receives the answer.
     */
    @POST("service/GetSMSValidCode")
    Call<BaseResponse<SMSCodeBean>> getSmsValidCode(@Body SMSCodeBean smsCodeBean);

    /**
     * The SMSLoginBean is sent as the body. The payload is a User.
     */
    @POST("Service/SMSLogin")
    Call<BaseResponse<User>> smsLogin(@Body SMSLoginBean smsLoginBean);

    /**
     * This sends the code bean as the body. The reply is untyped, so success must be read from the
     * envelope.
     */
    @POST("service/CustomerVerifySMSValidCode")
    Call<BaseResponse> verifySmsValidCode(@Body SMSValidCodeBean smsValidCodeBean);

    /**
     * The TicketAlipayRequestBean is the body. The payload is an AliPayBean.
     */
    @POST("TripService/AliPaySign")
    Call<BaseResponse<AliPayBean>> ticketAliPaySign(@Body TicketAlipayRequestBean ticketAlipayRequestBean);

    /**
     * The payload is a TripOrderDetailModelData. The body is a TicketOrderDetailBean.
     */
    @POST("TripOrder/PostTicketOrderDetail")
    Call<BaseResponse<TripOrderDetailModelData>> postTicketOrderDetail(@Body TicketOrderDetailBean ticketOrderDetailBean);

    /**
     * The payload is a map from String keys to lists of TicketBean, so tickets arrive grouped
     * under keys chosen by the server.
     */
    @POST("TravelService/CustomerTravelList")
    Call<BaseResponse<Map<String, List<TicketBean>>>> postCustomerTripList(@Body TicketRequestBean ticketRequestBean);

    /**
     * The TicketWechatRequestBean is the body. The payload is a WXPayBean.
     */
    @POST("TripService/WeChatPrePay")
    Call<BaseResponse<WXPayBean>> ticketWeChatPrePay(@Body TicketWechatRequestBean ticketWechatRequestBean);

    /**
     * The TravelRequestBean is the body. The payload is a TravelResultBean.
     */
    @POST("Trip/TripOrderGenerate")
    Call<BaseResponse<TravelResultBean>> tripOrderGenerate(@Body TravelRequestBean travelRequestBean);

    /**
     * The whole User object is serialized as the body. getCustomerCertificationStatus,
     * travelCitys, tripcitys and getOnlineAccountFare also send a User as their body.
     */
    @POST("service/CustomerUpdate")
    Call<BaseResponse> updateCustomer(@Body User user);

    /**
     * The WeChatPayBean is the body. The payload is a WXPayBean.
     */
    @POST("TravelService/WeChatPrePay")
    Call<BaseResponse<WXPayBean>> travelWeChatPrePay(@Body WeChatPayBean weChatPayBean);

    /**
     * hspId goes in the query string. The reply is untyped.
     */
    @GET("IntelligentMedical/GetHspPhoto")
    Call<BaseResponse> getHspPhoto(@Query("hspId") String hspId);

    //    获取用户信息
    @FormUrlEncoded
    @POST("PinganBankService/GetCustomerInfo")
    Call<BaseResponse<PAAccountBean>> getCustomerAccountInfo(@Field("CustomerID") String CustomerID,
                                                             @Field("Token") String Token);

    /**
     * The int is posted under the key Id, so pid 4 sends Id=4. It is always present.
     */
    @FormUrlEncoded
    @POST("TravelService/TravelList")
    Call<BaseResponse<List<TicketBean>>> travelList(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("Id") int pid);

    /**
     * PageSize and PageNo are ints and always posted. The payload is a single
     * TicketRenewRecordBean rather than a list.
     */
    @FormUrlEncoded
    @POST("TravelService/CustomerTravelPayDetails")
    Call<BaseResponse<TicketRenewRecordBean>> postTripPayDetail(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("PageSize") int PageSize, @Field("PageNo") int PageNo);

    /**
     * pageSize and pageNo are ints here, while most IntelligentMedical calls page with Strings.
     * The values are sent as decimal text.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindSMFListByUserId")
    Call<BaseResponse> findSMFListByUserId(@Field("securityId") String securityId,
                                           @Field("userId") String userId,
                                           @Field("pageSize") int pageSize,
                                           @Field("pageNo") int pageNo,
                                           @Field("deviceType") String deviceType,
                                           @Field("cityCode") String cityCode);

    /**
     * This uses the Travel.bean CardBean, written with its full name because CardBean is imported
     * from YearTicket.bean. PAYSTATE, ImgType and the page ints are always sent; desc is a
     * primitive boolean, so Desc=false is sent when it is not set.
     */
    @FormUrlEncoded
    @POST("TripOrder/TripOrder")
    Call<BaseResponse<List<com.garvalio.lehelper.activitys.Travel.bean.CardBean>>> getOrders(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token,
                                                                                            @Field("PAYSTATE") int PAYSTATE, @Field("CREATER") String CREATER,
                                                                                            @Field("ImgType") int ImgType, @Field("PageIndex") int pageIndex,
                                                                                            @Field("PageSize") int pageSize, @Field("Desc") boolean desc);

    /**
     * This posts CertNo with phone and Token. The payload is a BusDredgeBean, the same type that
     * closeBusProduct and generateBusQrCode return.
     */
    @FormUrlEncoded
    @POST("BusServiceNew/CustomerOpendingProduct")
    Call<BaseResponse<BusDredgeBean>> openBusProduct(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("CertNo") String CertNo);

    /**
     * Two int paging fields follow PayKind. The payload is a list of PayRecordBean, the same type
     * getPaymentHistory returns.
     */
    @FormUrlEncoded
    @POST("TravelService/WaterPayDetail")
    Call<BaseResponse<List<PayRecordBean>>> postWaterPayDetail(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("PayKind") String PayKind, @Field("PageSize") int PageSize, @Field("PageNo") int PageNo);

    /**
     * This posts ProductName with the identity fields. The payload is a list of
     * CustomerProductListInfo.
     */
    @FormUrlEncoded
    @POST("BusServiceNew/GetCustomerProductListInfo")
    Call<BaseResponse<List<CustomerProductListInfo>>> getCustomerProductList(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("CertNo") String CertNo, @Field("ProductName") String ProductName);

    /**
     * PageNo comes before PageSize here. The keys still label each value, so their order does not
     * matter to a form parser. The payload is a BillBean.
     */
    @FormUrlEncoded
    @POST("PinganBankService/GetCustomerConsumeInfo")
    Call<BaseResponse<BillBean>> getConsumeInfo(@Field("CustomerId") String CustomerId, @Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("TransactionType") String TransactionType, @Field("PageNo") int PageNo, @Field("PageSize") int PageSize);

    /**
     * This GET builds ten query parameters. String arguments that are null are dropped, while
     * type, source, pageSize and pageNo are ints and always appear, for example
     * …&type=1&…&pageSize=20&pageNo=1.
     */
    @GET("GuangDaService/GetPaymentHistory")
    Call<BaseResponse<List<PayRecordBean>>> getPaymentHistory(@Query("id") String id,
                                                              @Query("customerId") String customerId,
                                                              @Query("cellPhoneNumber") String cellPhoneNumber,
                                                              @Query("token") String token,
                                                              @Query("type") int type,
                                                              @Query("payResult") String payResult,
                                                              @Query("compPayResult") String compPayResult,
                                                              @Query("source") int source,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("pageNo") int pageNo);

    /**
     * This posts the same five fields as getBusQrCode. Here the reply is parsed as
     * BaseResponse<BusDredgeBean>.
     */
    @FormUrlEncoded
    @POST("BusServiceNew/GenerateQRCode")
    Call<BaseResponse<BusDredgeBean>> generateBusQrCode(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("CertNo") String CertNo, @Field("Token") String Token, @Field("UserPK") String UserPK, @Field("TotalBalance") String TotalBalance);

    /**
     * This posts year, month and dateType as Strings and pages with ints. A null year or month is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindEMRList")
    Call<BaseResponse> findEmrRecords(@Field("securityUserBaseInfoId") String securityUserBaseInfoId, @Field("year") String year, @Field("month") String month, @Field("dateType") String dateType, @Field("deviceType") String deviceType, @Field("pageSize") int pageSize, @Field("pageNo") int pageNo, @Field("cityCode") String cityCode);

    /**
     * IDCardPhoto is a single String field, so the image must already be text.
     * customerCertification posts the same six keys to service/CustomerCertification.
     */
    @FormUrlEncoded
    @POST("service/CustomerRealName")
    Call<BaseResponse<TrueNameCardEndity>> verifyCustomerRealName(@Field("CertificationType") String CertificationType, @Field("CellPhoneNumber") String CellPhoneNumber, @Field("Name") String Name, @Field("IDCardNumber") String IDCardNumber, @Field("IDCardPhoto") String IDCardPhoto, @Field("Token") String Token);

    /**
     * Dates and PageNum are Strings in whatever format the caller supplies. paChaXunJiaoYiBangding
     * posts the same seven keys to a different path.
     */
    @FormUrlEncoded
    @POST("PinganBankService/PAChaXunQingFenTiXianMingXi")
    Call<BaseResponse> paChenXunQingFenMingxi(@Field("FuncFlag") String FuncFlag,
                                              @Field("CustAcctId") String CustAcctId,
                                              @Field("SelectFlag") String SelectFlag,
                                              @Field("BeginDate") String BeginDate,
                                              @Field("EndDate") String EndDate,
                                              @Field("PageNum") String PageNum,
                                              @Field("Token") String Token);

    /**
     * TranAmount and HandFee are posted as Strings. The reply is parsed directly as PAResultBean,
     * without the BaseResponse envelope.
     */
    @FormUrlEncoded
    @POST("PinganBankService/PAZiJinDongJie")
    Call<PAResultBean> paZiJinDongJie(@Field("FuncFlag") String FuncFlag,
                                      @Field("CustAcctId") String CustAcctId,
                                      @Field("ThirdCustId") String ThirdCustId,
                                      @Field("TranAmount") String TranAmount,
                                      @Field("HandFee") String HandFee,
                                      @Field("CcyCode") String CcyCode,
                                      @Field("ThirdHtId") String ThirdHtId,
                                      @Field("ThirdHtMsg") String ThirdHtMsg,
                                      @Field("Token") String Token);

    //提现
    @FormUrlEncoded
    @POST("PinganBankService/PATiXian")
    Call<PA6085Bean> paTiXian(@Field("CustAcctId") String CustAcctId,
                              @Field("ThirdCustId") String ThirdCustId,
                              @Field("CustName") String CustName,
                              @Field("OutAcctId") String OutAcctId,
                              @Field("OutAcctIdName") String OutAcctIdName,
                              @Field("CcyCode") String CcyCode,
                              @Field("TranAmount") String TranAmount,
                              @Field("SerialNo") String SerialNo,
                              @Field("MessageCode") String MessageCode,
                              @Field("Token") String Token);

    /**
     * Eleven String fields are posted. paXiaoEJianQuan takes the same keys but sends them to
     * PinganBankService/PAXiaoEJianQuan.
     */
    @FormUrlEncoded
    @POST("PinganBankService/PAYinLianJianQuan")
    Call<BaseResponse> paJianQuanBingKa(@Field("ThirdCustId") String ThirdCustId,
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

    /**
     * This posts the same fields as saveSelfMedicalReocrd plus smfId first. Date fields are
     * Strings whose format the caller sets.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/UpdateSMF")
    Call<BaseResponse> updateSMF(@Field("smfId") String smfId,
                                 @Field("securityId") String securityId,
                                 @Field("userId") String userId,
                                 @Field("clinicDate") String clinicDate,
                                 @Field("inDate") String inDate,
                                 @Field("outDate") String outDate,
                                 @Field("hospital") String hospital,
                                 @Field("dept") String dept,
                                 @Field("type") String type,
                                 @Field("diagnoseName") String diagnoseName,
                                 @Field("deviceType") String deviceType,
                                 @Field("cityCode") String cityCode);

    /**
     * Location goes out as lat and lung, and paging as pages and perPage, all Strings. getHspList
     * posts the identical thirteen keys to IntelligentMedical/GetHspList.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHospitalList")
    Call<BaseResponse> getHospitalList(@Field("deviceType") String deviceType,
                                       @Field("are") String are,
                                       @Field("hosType") String hosType,
                                       @Field("grade") String grade,
                                       @Field("rank") String rank,
                                       @Field("insurance") String insurance,
                                       @Field("clinicSort") String clinicSort,
                                       @Field("hspName") String hspName,
                                       @Field("lat") String lat,
                                       @Field("lung") String lung,
                                       @Field("pages") String pages,
                                       @Field("perPage") String perPage,
                                       @Field("cityCode") String cityCode);

    /**
     * Up to three pictures with tips are posted as separate fields. A null picture or tip is
     * omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SaveDoctorNotifyReceive")
    Call<BaseResponse> dwellerSaveDoctorNotifyReceive(@Field("notifyId") String notifyId,
                                                      @Field("content") String content,
                                                      @Field("doctorId") String doctorId,
                                                      @Field("audioUrl") String audioUrl,
                                                      @Field("audioTime") String audioTime,
                                                      @Field("pic1") String pic1,
                                                      @Field("pic2") String pic2,
                                                      @Field("pic3") String pic3,
                                                      @Field("tip1") String tip1,
                                                      @Field("tip2") String tip2,
                                                      @Field("tip3") String tip3,
                                                      @Field("title") String title,
                                                      @Field("receiverId") String receiverId,
                                                      @Field("cityCode") String cityCode);

    //会员间免密交易
    @FormUrlEncoded
    @POST("PinganBankService/PAHuiYuanJianMianMiJiaoYi")
    Call<PAResultBean> paHuiyuanJianMiangmi(@Field("FuncFlag") String FuncFlag,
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

    /**
     * This has the same keys as paHuiyuanJianMiangmi plus InCustAcctType. The reply is parsed
     * directly as PAResultBean.
     */
    @FormUrlEncoded
    @POST("PinganBankService/UserMianMiPayment")
    Call<PAResultBean> paMainmiJiaofei(@Field("FuncFlag") String FuncFlag,
                                       @Field("OutCustAcctId") String OutCustAcctId,
                                       @Field("OutThirdCustId") String OutThirdCustId,
                                       @Field("OutCustName") String OutCustName,
                                       @Field("InCustAcctType") String InCustAcctType,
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

    /**
     * Seventeen String fields are posted in declared order. clinicFee and visitDate go as text
     * that the caller formats.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SaveAppoint")
    Call<BaseResponse> saveAppoint(@Field("deviceType") String deviceType,
                                   @Field("mobileTel") String mobileTel,
                                   @Field("visitDate") String visitDate,
                                   @Field("clinicLabel") String clinicLabel,
                                   @Field("deptCode") String deptCode,
                                   @Field("deptName") String deptName,
                                   @Field("doctor") String doctor,
                                   @Field("hspBasinfoId") String hspBasinfoId,
                                   @Field("hspBaseInfoName") String hspBaseInfoName,
                                   @Field("clinicType") String clinicType,
                                   @Field("visitTimeDesc") String visitTimeDesc,
                                   @Field("clinicFee") String clinicFee,
                                   @Field("tenantId") String tenantId,
                                   @Field("patientName") String patientName,
                                   @Field("userId") String userId,
                                   @Field("idNo") String idNo,
                                   @Field("cityCode") String cityCode);

    /**
     * Each array element becomes its own Id pair, so ids {3, 5} add Id=3&Id=5 after the other
     * fields. An empty array sends no Id pair at all.
     */
    @FormUrlEncoded
    @POST("Service/ReadMessage")
    Call<BaseResponse> readMessage(@Field("cellPhoneNumber") String cellPhoneNumber,
                                   @Field("token") String token,
                                   @Field("Id") int[] ids);

    // The part name carries the file name so the picture is sent as image.jpg
    @Multipart
    @POST("IntelligentMedical/AddComplaintPic")
    Call<BaseResponse> addComplaintPic(@Part("file\"; filename=\"image.jpg\"") RequestBody file,
                                       @Part("medicalRecordId") String medicalRecordId,
                                       @Part("msgType") String msgType,
                                       @Part("deviceType") String deviceType,
                                       @Part("tenantId") String tenantId,
                                       @Part("cityCode") String cityCode);

    /**
     * This posts id and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/CancelSign")
    Call<BaseResponse> dwellerCancelSign(@Field("id") String id,
                                         @Field("cityCode") String cityCode);

    /**
     * This posts msgTypeId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/GetMsgType")
    Call<BaseResponse> dwellerGetMsgType(@Field("msgTypeId") String msgTypeId,
                                         @Field("cityCode") String cityCode);

    /**
     * This posts idNo and cityCode. The reply is untyped, so the answer must be read from the
     * envelope payload.
     */
    @FormUrlEncoded
    @POST("Dweller/IsExistHealthCard")
    Call<BaseResponse> dwellerIsExistHealthCard(@Field("idNo") String idNo,
                                                @Field("cityCode") String cityCode);

    /**
     * This posts residentId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/FindUserTagList")
    Call<BaseResponse> dwellerFindUserTagList(@Field("residentId") String residentId,
                                              @Field("cityCode") String cityCode);

    /**
     * This GET uses the Announce prefix, while getAboutUsHelpCenter uses PubContentService. The
     * payload is a list of NoticeBean.
     */
    @GET("Announce/GetAboutUSHelpCenter")
    Call<BaseResponse<List<NoticeBean>>> getNoticeHelpCenter(@Query("scope") String scope, @Query("code") String code);

    /**
     * This GET has no parameters. The payload is a list of CardActiveBean.
     */
    @GET("PubContentService/GetTravelActivity")
    Call<BaseResponse<List<CardActiveBean>>> getTravelActivites();

    /**
     * The key is lower-case id, unlike the ID key in getOrderList. The payload is a single
     * TravelBean.
     */
    @FormUrlEncoded
    @POST("Trip/TripGoodsDetailSearch")
    Call<BaseResponse<TravelBean>> getTripGoodsdetail(@Field("id") int id);

    /**
     * Both ints are always in the query string. The payload is a list of CityTicketInfoBean.
     */
    @GET("PubContentService/GetTravelIntroListNew")
    Call<BaseResponse<List<CityTicketInfoBean>>> getTravelIntroListNew(@Query("pageNo") int pageNo,
                                                                       @Query("pageSize") int pageSize);

    /**
     * The whole User is serialized as the body. The payload is a TrueNameEndity.
     */
    @POST("service/CustomerCertificationStatus")
    Call<BaseResponse<TrueNameEndity>> getCustomerCertificationStatus(@Body User user);

    /**
     * This posts only userId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("MedicalDiagnosis/ZHYLCityCollection")
    Call<BaseResponse> zhylCityCollection(@Field("userId") String userId);

    /**
     * This posts the phone number and Token. The payload is a DoctorCheckBean.
     */
    @FormUrlEncoded
    @POST("Service/ExistCustomerRoleByPhoneNumer")
    Call<BaseResponse<DoctorCheckBean>> medicalDiagnosisExistCustomerRoleByPhoneNumer(@Field("CellPhoneNumber") String cellPhoneNumber,
                                                                                      @Field("Token") String Token);

    /**
     * PageNo and PageSize are ints, always posted. The payload is a list of MoneyBagDetail.
     */
    @FormUrlEncoded
    @POST("TravelService/OnlineAccountDetail")
    Call<BaseResponse<List<MoneyBagDetail>>> onlineAccountDetail(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                                 @Field("Token") String Token,
                                                                 @Field("PageNo") int PageNo,
                                                                 @Field("PageSize") int PageSize);

    /**
     * The fields are the same as openBusProduct; only the path differs, and the same BusDredgeBean
     * type comes back.
     */
    @FormUrlEncoded
    @POST("BusServiceNew/CustomerCloseProduct")
    Call<BaseResponse<BusDredgeBean>> closeBusProduct(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token, @Field("CertNo") String CertNo);

    /**
     * status is dropped from the query when null, while the two ints always appear. The payload is
     * a list of MessageBean.
     */
    @GET("Service/GetMessages")
    Call<BaseResponse<List<MessageBean>>> getMessages(@Query("cellPhoneNumber") String cellPhoneNumber,
                                                      @Query("token") String token,
                                                      @Query("status") String status,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("pageNo") int pageNo);

    /**
     * The payload element type is the nested YlzdBean.rows. Page values are posted as Strings
     * under pagenum and pagerows.
     */
    @FormUrlEncoded
    @POST("MedicalDiagnosis/querYrisStudyList")
    Call<BaseResponse<List<YlzdBean.rows>>> getYlzdList(@Field("userid") String userid,
                                                        @Field("pagenum") String page,
                                                        @Field("pagerows") String pageRow,
                                                        @Field("cityCode") String cityCode);

    /**
     * The reply is parsed directly as PA6082Bean. TranAmount is a String.
     */
    @FormUrlEncoded
    @POST("PinganBankService/PATiXianZhiFuDuanXin")
    Call<PA6082Bean> paYanTiXianDuanXING(@Field("ThirdCustId") String ThirdCustId,
                                         @Field("CustAcctId") String CustAcctId,
                                         @Field("TranType") String TranType,
                                         @Field("TranAmount") String TranAmount,
                                         @Field("Token") String Token);

    /**
     * This posts six String fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHspDoctorSchedual")
    Call<BaseResponse> getHspDoctorSchedual(@Field("hspId") String hspId,
                                            @Field("docId") String docId,
                                            @Field("deptCode") String deptCode,
                                            @Field("deviceType") String deviceType,
                                            @Field("tenantId") String tenantId,
                                            @Field("cityCode") String cityCode);

    //    查询交易明细
    @FormUrlEncoded
    @POST("PinganBankService/PAChaXunJiaoYiMingXi")
    Call<BaseResponse> paChaXunJiaoYiBangding(@Field("FuncFlag") String FuncFlag,
                                              @Field("CustAcctId") String CustAcctId,
                                              @Field("SelectFlag") String SelectFlag,
                                              @Field("BeginDate") String BeginDate,
                                              @Field("EndDate") String EndDate,
                                              @Field("PageNum") String PageNum,
                                              @Field("Token") String Token);

    /**
     * Two indicator types and two parameters are posted as Strings. query reads back data keyed by
     * the same indicator fields.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/Save")
    Call<BaseResponse> save(@Field("deviceType") String deviceType,
                            @Field("securityUserBaseinfoId") String securityUserBaseinfoId,
                            @Field("userId") String userId,
                            @Field("indicatorsType1") String indicatorsType1,
                            @Field("indicatorsType2") String indicatorsType2,
                            @Field("parameter1") String parameter1,
                            @Field("parameter2") String parameter2,
                            @Field("cityCode") String cityCode);

    /**
     * The wire key is idNO with a capital O, as written. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SaveCommonPatient")
    Call<BaseResponse> saveCommonPatient(@Field("phoneUserId") String phoneUserId,
                                         @Field("deviceType") String deviceType,
                                         @Field("name") String name,
                                         @Field("idNO") String idNO,
                                         @Field("mobelPhone") String mobelPhone,
                                         @Field("relationShip") String relationShip,
                                         @Field("securityId") String securityId,
                                         @Field("commConfigSexId") String commConfigSexId,
                                         @Field("cityCode") String cityCode);

    /**
     * submitComplaint posts to this same path with the same ten keys in a different order. Keys
     * label each value, so the parsed form is the same.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/AddComplaint")
    Call<BaseResponse> addComplaint(@Field("appointId") String appointId,
                                    @Field("name") String name,
                                    @Field("age") String age,
                                    @Field("sex") String sex,
                                    @Field("deviceType") String deviceType,
                                    @Field("diagnosis") String diagnosis,
                                    @Field("complatint") String complatint,
                                    @Field("complatintId") String complatintId,
                                    @Field("tenantId") String tenantId,
                                    @Field("cityCode") String cityCode);

    /**
     * This has the same keys and order as paJianQuanBingKa but posts to PAXiaoEJianQuan.
     * paChaoEYanZhengB then posts to the matching YanZheng path with a TranAmount.
     */
    @FormUrlEncoded
    @POST("PinganBankService/PAXiaoEJianQuan")
    Call<BaseResponse> paXiaoEJianQuan(@Field("ThirdCustId") String ThirdCustId,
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

    /**
     * doctorNotifyReceiveList is one String field, so the list must be serialized by the caller.
     * The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SaveDoctorNotifyReceiveList")
    Call<BaseResponse> saveDoctorNotifyReceiveList(@Field("doctorId") String doctorId,
                                                   @Field("content") String content,
                                                   @Field("audioUrl") String audioUrl,
                                                   @Field("audioTime") String audioTime,
                                                   @Field("pic1") String pic1,
                                                   @Field("pic2") String pic2,
                                                   @Field("pic3") String pic3,
                                                   @Field("tip1") String tip1,
                                                   @Field("tip2") String tip2,
                                                   @Field("tip3") String tip3,
                                                   @Field("doctorNotifyReceiveList") String doctorNotifyReceiveList,
                                                   @Field("cityCode") String cityCode);

    /**
     * This posts the same thirteen keys as getHospitalList but to IntelligentMedical/GetHspList.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHspList")
    Call<BaseResponse> getHspList(@Field("deviceType") String deviceType,
                                  @Field("are") String are,
                                  @Field("hosType") String hosType,
                                  @Field("grade") String grade,
                                  @Field("rank") String rank,
                                  @Field("insurance") String insurance,
                                  @Field("clinicSort") String clinicSort,
                                  @Field("hspName") String hspName,
                                  @Field("lat") String lat,
                                  @Field("lung") String lung,
                                  @Field("pages") String pages,
                                  @Field("perPage") String perPage,
                                  @Field("cityCode") String cityCode);

    /**
     * The wire key is yeatDate, spelled as written. All sixteen values are Strings, and a null one
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindHCListList")
    Call<BaseResponse> findHealthCheckList(@Field("diseaseName") String diseaseName,
                                           @Field("yeatDate") String yeatDate,
                                           @Field("cityId") String cityId,
                                           @Field("region") String region,
                                           @Field("clinicNumOrder") String clinicNumOrder,
                                           @Field("hosType") String hosType,
                                           @Field("grade") String grade,
                                           @Field("rank") String rank,
                                           @Field("healthInsurance") String healthInsurance,
                                           @Field("deviceType") String deviceType,
                                           @Field("lat") String lat,
                                           @Field("lung") String lung,
                                           @Field("distanceOrder") String distanceOrder,
                                           @Field("pages") String pages,
                                           @Field("perPage") String perPage,
                                           @Field("cityCode") String cityCode);

    /**
     * Photos are single String fields and TicketPrice is a String. Each of the seventeen values is
     * posted under its own key, and nulls are omitted. The payload is an OrderBean.
     */
    @FormUrlEncoded
    @POST("TravelService/BuyTravelRequest")
    Call<BaseResponse<OrderBean>> buyTravelRequest(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                   @Field("Token") String Token,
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
                                                   @Field("Source") String Source,
                                                   @Field("FreeCode") String FreeCode);

    /**
     * This GET has no parameters. The payload is a RenewBean.
     */
    @GET("PubContentService/GetTravelRenewalsContent")
    Call<BaseResponse<RenewBean>> getRenewConenrt();

    /**
     * The int id is always sent as the query key ID. The payload is a single CityTicketInfoBean.
     */
    @GET("PubContentService/GetTravelActivitySingle")
    Call<BaseResponse<CityTicketInfoBean>> getTravelActivitySingle(@Query("ID") int id);

    /**
     * A User is sent as the body. The payload is a list of CityEntity.
     */
    @POST("TravelService/Citys")
    Call<BaseResponse<List<CityEntity>>> travelCitys(@Body User user);

    /**
     * cityCode goes in the query string. The reply is untyped.
     */
    @GET("IntelligentMedical/BodyList")
    Call<BaseResponse> getBodyList(@Query("cityCode") String cityCode);

    /**
     * This posts the phone number and city code. The payload is a DoctorInfo.
     */
    @FormUrlEncoded
    @POST("MedicalDiagnosis/GetDoctorInfo")
    Call<BaseResponse<DoctorInfo>> medicalDiagnosisGetDoctorInfo(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                                 @Field("cityCode") String cityCode);

    /**
     * This posts Role, phoneNumber and cityCode. The payload is parsed as a User, not as a doctor
     * type.
     */
    @FormUrlEncoded
    @POST("MedicalDiagnosis/GetIsexistDoctor")
    Call<BaseResponse<User>> medicaldiagnosisGetIsexistDoctor(@Field("Role") String Role,
                                                              @Field("phoneNumber") String phoneNumber,
                                                              @Field("cityCode") String cityCode);

    /**
     * Two int paging fields are always posted. The payload is a list of OrderAllBean.
     */
    @FormUrlEncoded
    @POST("TripService/AccessToOrderList")
    Call<BaseResponse<List<OrderAllBean>>> accessOrderList(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                           @Field("Token") String Token,
                                                           @Field("OrderType") String OrderType,
                                                           @Field("PageNo") int PageNo,
                                                           @Field("PageSize") int PageSize);

    /**
     * Page values are Strings under pagenum and pagerows, as in getYlzdList. The payload is a list
     * of ZflbBean.
     */
    @FormUrlEncoded
    @POST("MedicalDiagnosis/querPaymentHistoryList")
    Call<BaseResponse<List<ZflbBean>>> getZflbList(@Field("userid") String userid,
                                                   @Field("pagenum") String page,
                                                   @Field("pagerows") String pageRow,
                                                   @Field("cityCode") String cityCode);

    /**
     * This posts five String fields. The reply is parsed directly as PAResultBean.
     */
    @FormUrlEncoded
    @POST("PinganBankService/PAZhangHuJieBang")
    Call<PAResultBean> paZhangHuJieBang(@Field("FuncFlag") String FuncFlag,
                                        @Field("ThirdCustId") String ThirdCustId,
                                        @Field("CustAcctId") String CustAcctId,
                                        @Field("AcctId") String AcctId,
                                        @Field("Token") String Token);

    /**
     * This posts status and identity fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetAppointDataList")
    Call<BaseResponse> getAppointDataList(@Field("status") String status,
                                          @Field("userId") String userId,
                                          @Field("idNo") String idNo,
                                          @Field("deviceType") String deviceType,
                                          @Field("tenantId") String tenantId,
                                          @Field("cityCode") String cityCode);

    //在途充值
    @FormUrlEncoded
    @POST("PinganBankService/PAZaiTuChongZhi")
    Call<PA6085Bean> paZaiTuChognZhi(@Field("CustAcctId") String CustAcctId,
                                     @Field("ThirdCustId") String ThirdCustId,
                                     @Field("CcyCode") String CcyCode,
                                     @Field("TranAmount") String TranAmount,
                                     @Field("Note") String Note,
                                     @Field("Reserve") String Reserve,
                                     @Field("Token") String Token);

    /**
     * start and end are Strings whose format the caller sets. The indicator types match those used
     * by save and deleteMultiData.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/Query")
    Call<BaseResponse> query(@Field("deviceType") String deviceType,
                             @Field("securityUserBaseinfoId") String securityUserBaseinfoId,
                             @Field("indicatorsType1") String indicatorsType1,
                             @Field("indicatorsType2") String indicatorsType2,
                             @Field("start") String start,
                             @Field("end") String end,
                             @Field("userId") String userId,
                             @Field("cityCode") String cityCode);

    /**
     * userType and the audio fields come after the picture fields. A null value drops its pair.
     */
    @FormUrlEncoded
    @POST("Dweller/AddDoctorNotifyReceive")
    Call<BaseResponse> addDoctorNotifyReceive(@Field("content") String content,
                                              @Field("userId") String userId,
                                              @Field("notifyId") String notifyId,
                                              @Field("cityCode") String cityCode,
                                              @Field("picUrl1") String picUrl1,
                                              @Field("picTip1") String picTip1,
                                              @Field("userType") String userType,
                                              @Field("audioUrl") String audioUrl,
                                              @Field("audioTime") String audioTime);

    /**
     * This posts to IntelligentMedical/AddComplaint with the same keys as addComplaint, with sex
     * before name and age last.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/AddComplaint")
    Call<BaseResponse> submitComplaint(@Field("appointId") String appointId,
                                       @Field("sex") String sex,
                                       @Field("name") String name,
                                       @Field("diagnosis") String diagnosis,
                                       @Field("deviceType") String deviceType,
                                       @Field("complatint") String complatint,
                                       @Field("complatintId") String complatintId,
                                       @Field("tenantId") String tenantId,
                                       @Field("age") String age,
                                       @Field("cityCode") String cityCode);

    /**
     * doctorZGZ and doctorZCZ are String fields, so their content must be text. avatarPath is
     * likewise a String.
     */
    @FormUrlEncoded
    @POST("MedicalDiagnosis/RegisterDoctor")
    Call<BaseResponse> registerDoctor(@Field("doctorName") String doctorName,
                                      @Field("idNumber") String idNumber,
                                      @Field("phoneNumber") String phoneNumber,
                                      @Field("doctorSex") String doctorSex,
                                      @Field("Role") String Role,
                                      @Field("Duty") String Duty,
                                      @Field("Career") String Career,
                                      @Field("avatarPath") String avatarPath,
                                      @Field("doctorZGZ") String doctorZGZ,
                                      @Field("doctorZCZ") String doctorZCZ,
                                      @Field("cityCode") String cityCode);

    /**
     * This posts twelve fields, including paging, as Strings. Picture and tip pairs that are null
     * are omitted.
     */
    @FormUrlEncoded
    @POST("Dweller/FindAskList")
    Call<BaseResponse> askList(@Field("userId") String userId,
                               @Field("pageSize") String pageSize,
                               @Field("pageNo") String pageNo,
                               @Field("currentNo") String currentNo,
                               @Field("doctorId") String doctorId,
                               @Field("cityCode") String cityCode,
                               @Field("picUrl1") String picUrl1,
                               @Field("picTip1") String picTip1,
                               @Field("picUrl2") String picUrl2,
                               @Field("picTip2") String picTip2,
                               @Field("picUrl3") String picUrl3,
                               @Field("picTip3") String picTip3);

    /**
     * residentIds is one String, so several ids must be joined by the caller. The reply is
     * untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SaveDoctorNotify")
    Call<BaseResponse> saveDoctorNotify(@Field("residentIds") String residentIds,
                                        @Field("doctorId") String doctorId,
                                        @Field("content") String content,
                                        @Field("audioUrl") String audioUrl,
                                        @Field("audioTime") String audioTime,
                                        @Field("pic1") String pic1,
                                        @Field("pic2") String pic2,
                                        @Field("pic3") String pic3,
                                        @Field("tip1") String tip1,
                                        @Field("tip2") String tip2,
                                        @Field("tip3") String tip3,
                                        @Field("title") String title,
                                        @Field("cityCode") String cityCode);

    /**
     * This GET has no parameters. The payload is a RechargePayTypeBean.
     */
    @GET("PubContentService/GetPayType")
    Call<BaseResponse<RechargePayTypeBean>> getPayType();

    /**
     * This has the same body and payload types as travelCitys, but under the Trip prefix.
     */
    @POST("Trip/Citys")
    Call<BaseResponse<List<CityEntity>>> tripcitys(@Body User user);

    /**
     * cityCode goes in the query string. The reply is untyped.
     */
    @GET("IntelligentMedical/GetHtmlUrl")
    Call<BaseResponse> getHtmlUrl(@Query("cityCode") String cityCode);

    /**
     * This posts the device type and city code. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetFindCommConfigUnitgradeList")
    Call<BaseResponse> getUnitGradeList(@Field("deviceType") String deviceType, @Field("cityCode") String cityCode);

    /**
     * This posts diseaseName with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SearchDiseaseList")
    Call<BaseResponse> searchDiseaseList(@Field("deviceType") String deviceType,
                                         @Field("diseaseName") String diseaseName,
                                         @Field("cityCode") String cityCode);

    //资金账户开子账户
    @FormUrlEncoded
    @POST("PinganBankService/PAKaiLiZiZhangHu")
    Call<PAResultBean> paKaiHuZizhanghu(@Field("ThirdCustId") String ThirdCustId,
                                        @Field("NickName") String NickName,
                                        @Field("MobilePhone") String MobilePhone,
                                        @Field("Token") String Token);

    /**
     * startTime and endTime are Strings whose format the caller sets. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetTop10DiseaseList")
    Call<BaseResponse> getTop10Diseaselist(@Field("deviceType") String deviceType,
                                           @Field("type") String type,
                                           @Field("startTime") String startTime,
                                           @Field("endTime") String endTime,
                                           @Field("cityCode") String cityCode);

    /**
     * This posts start and end plus String paging. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/AskStatistic")
    Call<BaseResponse> askStatistic(@Field("doctorId") String doctorId,
                                    @Field("start") String start,
                                    @Field("end") String end,
                                    @Field("pageNo") String pageNo,
                                    @Field("pageSize") String pageSize,
                                    @Field("cityCode") String cityCode);

    /**
     * Location goes out as lat and lung, along with a name and areCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SearchDocAndDeptAndHsp")
    Call<BaseResponse> searchDocDeptHsp(@Field("deviceType") String deviceType,
                                        @Field("lat") String lat,
                                        @Field("lung") String lung,
                                        @Field("name") String name,
                                        @Field("areCode") String areCode,
                                        @Field("userId") String userId,
                                        @Field("cityCode") String cityCode);

    /**
     * This posts eight String fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/BindingPid")
    Call<BaseResponse> bindPid(@Field("securityId") String securityId,
                               @Field("authorityId") String authorityId,
                               @Field("pid") String pid,
                               @Field("deviceType") String deviceType,
                               @Field("name") String name,
                               @Field("sexId") String sexId,
                               @Field("userId") String userId,
                               @Field("cityCode") String cityCode);

    /**
     * updateSMF sends these same fields with an smfId first, to a different path.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SaveSelfMedicalReocrd")
    Call<BaseResponse> saveSelfMedicalReocrd(@Field("securityId") String securityId,
                                             @Field("userId") String userId,
                                             @Field("clinicDate") String clinicDate,
                                             @Field("inDate") String inDate,
                                             @Field("outDate") String outDate,
                                             @Field("hospital") String hospital,
                                             @Field("dept") String dept,
                                             @Field("type") String type,
                                             @Field("diagnoseName") String diagnoseName,
                                             @Field("deviceType") String deviceType,
                                             @Field("cityCode") String cityCode);

    /**
     * This posts thirteen fields, including up to three picture and tip pairs. Null ones are
     * omitted.
     */
    @FormUrlEncoded
    @POST("Dweller/AddDoctorAsk")
    Call<BaseResponse> dwellerAddDoctorAsk(@Field("userId") String userId,
                                           @Field("residentId") String residentId,
                                           @Field("residentName") String residentName,
                                           @Field("doctorName") String doctorName,
                                           @Field("content") String content,
                                           @Field("doctorId") String doctorId,
                                           @Field("cityCode") String cityCode,
                                           @Field("picUrl1") String picUrl1,
                                           @Field("picTip1") String picTip1,
                                           @Field("picUrl2") String picUrl2,
                                           @Field("picTip2") String picTip2,
                                           @Field("picUrl3") String picUrl3,
                                           @Field("picTip3") String picTip3);

    /**
     * A User is sent as the body. The payload is a MoneyBagEntity.
     */
    @POST("TravelService/OnLineAccountFare")
    Call<BaseResponse<MoneyBagEntity>> getOnlineAccountFare(@Body User user);

    /**
     * The Java parameter id is sent as the query key cityCode.
     */
    @GET("PubContentService/GetTravelIntroList")
    Call<BaseResponse<List<CityTicketInfoBean>>> getTravelIntroList(@Query("cityCode") String id);

    /**
     * This posts the device type and city code. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetFindCommConfigUnittypeList")
    Call<BaseResponse> getUnitTypeList(@Field("deviceType") String deviceType, @Field("cityCode") String cityCode);

    /**
     * One disease by name: its description, clinical signs, diagnosis points, treatment and advice
     * (EpidemicDiseaseNewBean rows).
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindDiseaseDetail")
    Call<BaseResponse> findDiseaseDetail(@Field("deviceType") String deviceType,
                                         @Field("diseaseName") String diseaseName,
                                         @Field("cityCode") String cityCode);

    /**
     * This posts the same three keys as findDiseaseDetail and findKdsDietYjRef, each to its own
     * path.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindDiseaseInfo")
    Call<BaseResponse> findDiseaseInfo(@Field("deviceType") String deviceType,
                                       @Field("diseaseName") String diseaseName,
                                       @Field("cityCode") String cityCode);

    //子账户查询
    @FormUrlEncoded
    @POST("PinganBankService/PAChaXunZiZhangHuYuE")
    Call<PA6010Bean> paChaxunZishuyue(@Field("CustAcctId") String CustAcctId,
                                      @Field("SelectFlag") String SelectFlag,
                                      @Field("PageNum") String PageNum,
                                      @Field("Token") String Token);

    /**
     * This posts hspId and hspName with the user. releaseFocusHsp posts to a separate path without
     * hspName.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FocusHsp")
    Call<BaseResponse> focusHsp(@Field("deviceType") String deviceType,
                                @Field("hspId") String hspId,
                                @Field("userId") String userId,
                                @Field("hspName") String hspName,
                                @Field("cityCode") String cityCode);

    /**
     * The dates and paging values are all Strings. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/QueryWorkloadAccount")
    Call<BaseResponse> queryWorkloadAccount(@Field("startDate") String startDate,
                                            @Field("endDate") String endDate,
                                            @Field("doctorId") String doctorId,
                                            @Field("pageNo") String pageNo,
                                            @Field("pageSize") String pageSize,
                                            @Field("cityCode") String cityCode);

    @FormUrlEncoded
    @POST("IntelligentMedical/SearchHistory")
    Call<BaseResponse> getSearchHistory(@Field("deviceType") String deviceType, @Field("userId") String userId,
                                        @Field("searchType") String searchType, @Field("resultNum") String resultNum,
                                        @Field("sortColumn") String sortColumn, @Field("sortRule") String sortRule,
                                        @Field("cityCode") String cityCode);

    /**
     * Up to four pictures go as separate String fields. A null Pic is omitted.
     */
    @FormUrlEncoded
    @POST("Service/AddFeedback")
    Call<BaseResponse> addFeedback(@Field("CellPhoneNumber") String CellPhoneNumber,
                                   @Field("Token") String Token,
                                   @Field("FeedContent") String FeedContent,
                                   @Field("Tel") String Tel,
                                   @Field("Pic1") String Pic1,
                                   @Field("Pic2") String Pic2,
                                   @Field("Pic3") String Pic3,
                                   @Field("Pic4") String Pic4);

    /**
     * This posts eleven String fields, with location as lung and lat and paging as perPage and
     * pages.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetDoctorListByDiseaseDept")
    Call<BaseResponse> getDoctorListByDiseaseDept(@Field("type") String type,
                                                  @Field("sex") String sex,
                                                  @Field("positiontitle") String positiontitle,
                                                  @Field("diseaseDeptCode") String diseaseDeptCode,
                                                  @Field("perPage") String perPage,
                                                  @Field("pages") String pages,
                                                  @Field("lung") String lung,
                                                  @Field("lat") String lat,
                                                  @Field("deviceType") String deviceType,
                                                  @Field("are") String are,
                                                  @Field("cityCode") String cityCode);

    /**
     * The reply is parsed directly into CheckVersionBean, without the BaseResponse envelope.
     */
    @FormUrlEncoded
    @POST("service/LastestVersionOfAPPNew")
    Call<CheckVersionBean> autoVersion(@Field("AppType") String AppType);

    /**
     * jsonStr is one encoded field. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetDataContrast")
    Call<BaseResponse> getDataContrast(@Field("jsonStr") String jsonStr, @Field("cityCode") String cityCode);

    /**
     * This posts the same keys as findDiseaseInfo. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindKdsDietYjRef")
    Call<BaseResponse> findKdsDietYjRef(@Field("deviceType") String deviceType,
                                        @Field("diseaseName") String diseaseName,
                                        @Field("cityCode") String cityCode);

    /**
     * The Java parameter cellPhoneNumber is sent under the key CustomerID. Paging values are
     * Strings. The payload is a CustomerCapitalAccountList.
     */
    @FormUrlEncoded
    @POST("PinganBankService/GetCustomerCapitalAccountList")
    Call<BaseResponse<CustomerCapitalAccountList>> customercapitalAccountlist(@Field("CustomerID") String cellPhoneNumber,
                                                                              @Field("Desc") String Desc,
                                                                              @Field("PageIndex") String PageIndex,
                                                                              @Field("PageSize") String PageSize);

    /**
     * This posts docId and docName with the user. releaseFocusDoc posts to a separate path without
     * docName.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FocusDoc")
    Call<BaseResponse> focusDoc(@Field("deviceType") String deviceType,
                                @Field("docId") String docId,
                                @Field("userId") String userId,
                                @Field("docName") String docName,
                                @Field("cityCode") String cityCode);

    /**
     * dwellerGetMessageByTaskType posts to this same path with the same six keys in a different
     * order.
     */
    @FormUrlEncoded
    @POST("Dweller/GetMessageByTaskType")
    Call<BaseResponse> getMessageByTypeId(@Field("userId") String userId, @Field("deviceType") String deviceType,
                                          @Field("pageSize") String pageSize, @Field("pageNo") String pageNo,
                                          @Field("taskType") String taskType, @Field("cityCode") String cityCode);

    /**
     * deleteImgId is one String field. updateComplaintPic posts the same seven keys to
     * AddComplaintPic.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/UpdateComplaint")
    Call<BaseResponse> updateComplaint(@Field("deviceType") String deviceType,
                                       @Field("diagnosis") String diagnosis,
                                       @Field("complaint") String complaint,
                                       @Field("complatintId") String complatintId,
                                       @Field("deleteImgId") String deleteImgId,
                                       @Field("tenantId") String tenantId,
                                       @Field("cityCode") String cityCode);

    /**
     * askId comes after the picture fields. Null values drop their pairs.
     */
    @FormUrlEncoded
    @POST("Dweller/AddAskReceive")
    Call<BaseResponse> dwellerAddAskReceive(@Field("content") String content,
                                            @Field("doctorId") String doctorId,
                                            @Field("cityCode") String cityCode,
                                            @Field("picUrl1") String picUrl1,
                                            @Field("picTip1") String picTip1,
                                            @Field("askId") String askId,
                                            @Field("audioUrl") String audioUrl,
                                            @Field("audioTime") String audioTime);

    /**
     * getSignCompleteConfirm posts to this same path with the same keys, with userId placed last
     * instead of after submitType.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SignCompleteConfirm")
    Call<BaseResponse> postSignCompleteConfirm(@Field("table") String table,
                                               @Field("column") String column,
                                               @Field("keyValue") String keyValue,
                                               @Field("submitType") String submitType,
                                               @Field("userId") String userId,
                                               @Field("userName") String userName,
                                               @Field("doctorId") String doctorId,
                                               @Field("doctorName") String doctorName,
                                               @Field("itemName") String itemName,
                                               @Field("hspId") String hspId,
                                               @Field("cityCode") String cityCode);

    @GET
    Call<ResponseBody> getFile(@Url String url);

    /**
     * This posts the device type and city code. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SearchAssociation")
    Call<BaseResponse> searchAssociation(@Field("deviceType") String deviceType, @Field("cityCode") String cityCode);

    /**
     * This posts hspId with device and city. hospGetSetMealDetail adds a setCode.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetMedicalSetMeal")
    Call<BaseResponse> getMedicalSetMeal(@Field("deviceType") String deviceType,
                                         @Field("hspId") String hspId,
                                         @Field("cityCode") String cityCode);

    //资金账户绑定查询
    @FormUrlEncoded
    @POST("PinganBankService/PABangDingXinXiChaXun")
    Call<PA6098Bean> paJiFenZhanghuFindBangding(@Field("SelectFlag") String SelectFlag,
                                                @Field("CustAcctId") String CustAcctId,
                                                @Field("PageNum") String PageNum,
                                                @Field("Token") String Token);

    /**
     * This posts four ids plus the city code. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHspDoctorList")
    Call<BaseResponse> getHspDoctorList(@Field("deviceType") String deviceType,
                                        @Field("hspId") String hspId,
                                        @Field("deptCode") String deptCode,
                                        @Field("tenantId") String tenantId,
                                        @Field("cityCode") String cityCode);

    /**
     * data is one String field, so several values must be joined by the caller. The reply is
     * untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/DeleteMultiData")
    Call<BaseResponse> deleteMultiData(@Field("deviceType") String deviceType,
                                       @Field("userId") String userId,
                                       @Field("indicatorsType1") String indicatorsType1,
                                       @Field("indicatorsType2") String indicatorsType2,
                                       @Field("data") String data,
                                       @Field("cityCode") String cityCode);

    /**
     * This posts form fields to the same path that addComplaintPic uses for its multipart upload;
     * this version sends no file.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/AddComplaintPic")
    Call<BaseResponse> updateComplaintPic(@Field("deviceType") String deviceType,
                                          @Field("diagnosis") String diagnosis,
                                          @Field("complaint") String complaint,
                                          @Field("complatintId") String complatintId,
                                          @Field("deleteImgId") String deleteImgId,
                                          @Field("tenantId") String tenantId,
                                          @Field("cityCode") String cityCode);

    /**
     * appointDate is a String whose format the caller sets. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/SignApply")
    Call<BaseResponse> dwellerSignApply(@Field("teamId") String teamId,
                                        @Field("userId") String userId,
                                        @Field("address") String address,
                                        @Field("appointDate") String appointDate,
                                        @Field("signWay") String signWay,
                                        @Field("phone") String phone,
                                        @Field("userName") String userName,
                                        @Field("cityCode") String cityCode);

    /**
     * This posts up to three picture and tip pairs plus audio fields. Null ones are omitted.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/DocReply")
    Call<BaseResponse> docReply(@Field("askId") String askId,
                                @Field("content") String content,
                                @Field("audioUrl") String audioUrl,
                                @Field("audioTime") String audioTime,
                                @Field("picUrl1") String picUrl1,
                                @Field("picTip1") String picTip1,
                                @Field("picUrl2") String picUrl2,
                                @Field("picTip2") String picTip2,
                                @Field("picUrl3") String picUrl3,
                                @Field("picTip3") String picTip3,
                                @Field("cityCode") String cityCode);

    /**
     * mobile goes in the query string. The payload is a PhoneInfoBean.
     */
    @GET("GuangDaService/GetMobileInfo")
    Call<BaseResponse<PhoneInfoBean>> getMobileInfo(@Query("mobile") String mobile);

    /**
     * This posts userId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/ClearSearchHistory")
    Call<BaseResponse> clearSearchHistory(@Field("userId") String userId, @Field("cityCode") String cityCode);

    /**
     * This posts secId with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/MedicalReportList")
    Call<BaseResponse> medicalReportList(@Field("deviceType") String deviceType,
                                         @Field("secId") String secId,
                                         @Field("cityCode") String cityCode);

    /**
     * MessageCode is a String. The reply is untyped, unlike the PA calls that return beans
     * directly.
     */
    @FormUrlEncoded
    @POST("PinganBankService/PAYinLianJianQuanDuanXin")
    Call<BaseResponse> paYinLianJianQuanDuanXin(@Field("ThirdCustId") String ThirdCustId,
                                                @Field("AcctId") String AcctId,
                                                @Field("MessageCode") String MessageCode,
                                                @Field("Token") String Token);

    /**
     * This posts Email with the phone, Token, device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SubmitUserCollectionInfo")
    Call<BaseResponse> submitUserCollectionInfo(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                @Field("Email") String Email,
                                                @Field("deviceType") String deviceType,
                                                @Field("Token") String Token,
                                                @Field("cityCode") String cityCode);

    /**
     * photo is one String field. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SaveSelfMedicalDocument")
    Call<BaseResponse> saveSelfMedicalDocument(@Field("folderId") String folderId,
                                               @Field("deviceType") String deviceType,
                                               @Field("doctypeCode") String doctypeCode,
                                               @Field("doctypeName") String doctypeName,
                                               @Field("photo") String photo,
                                               @Field("cityCode") String cityCode);

    /**
     * This posts dates, tagName and String paging. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetSignStatistic")
    Call<BaseResponse> getSignStatistic(@Field("start") String start,
                                        @Field("end") String end,
                                        @Field("tagName") String tagName,
                                        @Field("doctorId") String doctorId,
                                        @Field("pageNo") String pageNo,
                                        @Field("pageSize") String pageSize,
                                        @Field("cityCode") String cityCode);

    /**
     * The three scores are Strings. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/AskComments")
    Call<BaseResponse> dwellerAskComments(@Field("askId") String askId,
                                          @Field("userId") String userId,
                                          @Field("content") String content,
                                          @Field("serviceScore") String serviceScore,
                                          @Field("specialtyScore") String specialtyScore,
                                          @Field("beHelpScore") String beHelpScore,
                                          @Field("userName") String userName,
                                          @Field("cityCode") String cityCode);

    /**
     * This posts the same path and keys as postSignCompleteConfirm, with userId last.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SignCompleteConfirm")
    Call<BaseResponse> getSignCompleteConfirm(@Field("table") String table,
                                              @Field("column") String column,
                                              @Field("keyValue") String keyValue,
                                              @Field("submitType") String submitType,
                                              @Field("userName") String userName,
                                              @Field("doctorId") String doctorId,
                                              @Field("doctorName") String doctorName,
                                              @Field("itemName") String itemName,
                                              @Field("hspId") String hspId,
                                              @Field("cityCode") String cityCode,
                                              @Field("userId") String userId);

    /**
     * This posts only cityName. The payload is a WeatherBean.
     */
    @FormUrlEncoded
    @POST("WeatherService/GetWeatherInfo")
    Call<BaseResponse<WeatherBean>> getWeatherInfo(@Field("cityName") String cityName);

    /**
     * This posts the device type and city code. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHspInfo")
    Call<BaseResponse> getHspInfo(@Field("deviceType") String deviceType, @Field("cityCode") String cityCode);

    /**
     * This posts secId with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetPeDept")
    Call<BaseResponse> getPeDept(@Field("deviceType") String deviceType,
                                 @Field("secId") String secId,
                                 @Field("cityCode") String cityCode);

    /**
     * TranAmount is a String. This posts to the YanZheng path that pairs with paXiaoEJianQuan.
     */
    @FormUrlEncoded
    @POST("PinganBankService/PAXiaoEJianQuanYanZheng")
    Call<BaseResponse> paChaoEYanZhengB(@Field("ThirdCustId") String ThirdCustId,
                                        @Field("AcctId") String AcctId,
                                        @Field("TranAmount") String TranAmount,
                                        @Field("Token") String Token);

    /**
     * symIds is one String, so several ids must be joined by the caller. age and sex are Strings.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetDept")
    Call<BaseResponse> getDept(@Field("deviceType") String deviceType, @Field("symIds") String symIds,
                               @Field("age") String age, @Field("sex") String sex,
                               @Field("cityCode") String cityCode);

    /**
     * This posts the same six keys as verifyCustomerRealName, to a different path. The payload is
     * a TrueNameCardEndity.
     */
    @FormUrlEncoded
    @POST("service/CustomerCertification")
    Call<BaseResponse<TrueNameCardEndity>> customerCertification(@Field("CertificationType") String CertificationType, @Field("CellPhoneNumber") String CellPhoneNumber, @Field("Name") String Name, @Field("IDCardNumber") String IDCardNumber, @Field("IDCardPhoto") String IDCardPhoto, @Field("Token") String Token);

    /**
     * This posts seven String fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindHealthRecordList")
    Call<BaseResponse> findHealthRecordList(@Field("deviceType") String deviceType,
                                            @Field("securityUserBaseInfoId") String securityUserBaseInfoId,
                                            @Field("classCode") String classCode,
                                            @Field("clinicDate") String clinicDate,
                                            @Field("hspId") String hspId,
                                            @Field("authorityId") String authorityId,
                                            @Field("cityCode") String cityCode);

    /**
     * This posts Cardtype. The payload is a list of RealCardBean, the same as cardtypes.
     */
    @FormUrlEncoded
    @POST("TravelService/GetCardCitys")
    Call<BaseResponse<List<RealCardBean>>> cardcitys(@Field("Cardtype") String Cardtype);

    /**
     * This posts idNo and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/FamilyMedicineInfoByIdNo")
    Call<BaseResponse> getSemdicineByIdNo(@Field("idNo") String idNo, @Field("cityCode") String cityCode);

    /**
     * getHspDeptList posts to this same path with the same three keys.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHspDeptList")
    Call<BaseResponse> getHspDepts(@Field("deviceType") String deviceType,
                                   @Field("hspId") String hspId,
                                   @Field("cityCode") String cityCode);

    /**
     * This posts parentCode and level with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetFindHspType")
    Call<BaseResponse> getFindHspType(@Field("deviceType") String deviceType,
                                      @Field("parentCode") String parentCode,
                                      @Field("level") String level,
                                      @Field("cityCode") String cityCode);

    /**
     * This posts status, String paging and teamId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetSignApply")
    Call<BaseResponse> getDoctorSignApply(@Field("status") String status,
                                          @Field("pageSize") String pageSize,
                                          @Field("pageNo") String pageNo,
                                          @Field("teamId") String teamId,
                                          @Field("cityCode") String cityCode);

    /**
     * PayFare and PayPwd are posted as Strings. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("TravelService/OnLineAccountPay")
    Call<BaseResponse> onlineAccountPay(@Field("CellPhoneNumber") String CellPhoneNumber,
                                        @Field("Token") String Token,
                                        @Field("TradeNo") String TradeNo,
                                        @Field("PayFare") String PayFare,
                                        @Field("OnlineNo") String OnlineNo,
                                        @Field("PayPwd") String PayPwd);

    @FormUrlEncoded
    @POST("MedicalDiagnosis/AliPaySign")
    Call<BaseResponse<AliPayBean>> getSignInfo(@Field("Subject") String Subject,
                                               @Field("TradeNo") String TradeNo,
                                               @Field("CellPhoneNumber") String CellPhoneNumber,
                                               @Field("IDCardNumber") String IDCardNumber,
                                               @Field("PayFare") String PayFare,
                                               @Field("Body") String Body,
                                               @Field("Source") String Source);

    /**
     * This posts only newTypeId. getNewsPicRecommends posts to the IntelligentMedical path with a
     * cityCode.
     */
    @FormUrlEncoded
    @POST("Dweller/GetNewsPicRecommends")
    Call<BaseResponse> DwellerGetNews_PicRecommends(@Field("newTypeId") String newTypeId);

    /**
     * This posts eight String fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/CancelAppoint")
    Call<BaseResponse> cancelAppoint(@Field("appointId") String appointId,
                                     @Field("phone") String phone,
                                     @Field("patientName") String patientName,
                                     @Field("hospName") String hospName,
                                     @Field("deptName") String deptName,
                                     @Field("visitDate") String visitDate,
                                     @Field("chargeType") String chargeType,
                                     @Field("cityCode") String cityCode);

    /**
     * This posts appointId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetAppointDetail")
    Call<BaseResponse> getAppointDetail(@Field("appointId") String appointId,
                                        @Field("cityCode") String cityCode);

    /**
     * resultNum is a String. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SearchHotTerms")
    Call<BaseResponse> searchHotTerms(@Field("searchType") String searchType,
                                      @Field("resultNum") String resultNum,
                                      @Field("cityCode") String cityCode);

    /**
     * This posts setCode with hspId, device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetSetMealDetail")
    Call<BaseResponse> hospGetSetMealDetail(@Field("deviceType") String deviceType,
                                            @Field("hspId") String hspId,
                                            @Field("setCode") String setCode,
                                            @Field("cityCode") String cityCode);

    /**
     * residentId, notifyId and String paging are posted. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetDoctorNotifyDetail")
    Call<BaseResponse> getDoctorNotifyDetail(@Field("residentId") String residentId,
                                             @Field("notifyId") String notifyId,
                                             @Field("pageNo") String pageNo,
                                             @Field("pageSize") String pageSize,
                                             @Field("cityCode") String cityCode);

    /**
     * The payload is parsed as a String. PayFare and MonthCount are posted as text.
     */
    @FormUrlEncoded
    @POST("TravelService/WaterPayRequest")
    Call<BaseResponse<String>> postwaterRequest(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token,
                                                @Field("CompCode") String CompCode, @Field("UserNo") String UserNo,
                                                @Field("PayFare") String PayFare, @Field("MonthCount") String MonthCount);

    @FormUrlEncoded
    @POST
    Call<BaseResponse> downLoadFile(@Url String url,
                                    @Field("CellPhoneNumber") String CellPhoneNumber,
                                    @Field("CUSTOMERID") String CUSTOMERID,
                                    @Field("Token") String Token,
                                    @Field("TradeNo") String TradeNo,
                                    @Field("PayMode") String PayMode,
                                    @Field("OpType") String OpType);

    /**
     * ID is a String here, while getNewsDetail sends an int ID. The payload is a list of InfoBean.
     */
    @FormUrlEncoded
    @POST("Announce/group")
    Call<BaseResponse<List<InfoBean>>> getAnnounceGroup(@Field("ID") String id);

    /**
     * This posts bodyId and cityCode. getMoreSymptom adds a symptom.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/CommonSymptom")
    Call<BaseResponse> getCommonSymptom(@Field("bodyId") String bodyId, @Field("cityCode") String cityCode);

    /**
     * This has the same path and keys as getHspDepts.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHspDeptList")
    Call<BaseResponse> getHspDeptList(@Field("deviceType") String deviceType,
                                      @Field("hspId") String hspId,
                                      @Field("cityCode") String cityCode);

    /**
     * This posts deptCode and secId with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetDeptItems")
    Call<BaseResponse> getDeptItems(@Field("deviceType") String deviceType, @Field("deptCode") String deptCode,
                                    @Field("secId") String secId, @Field("cityCode") String cityCode);

    /**
     * This posts status and String paging for a user. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetAskList")
    Call<BaseResponse> askListByDoctor(@Field("userId") String userId,
                                       @Field("status") String status,
                                       @Field("pageNo") String pageNo,
                                       @Field("pageSize") String pageSize,
                                       @Field("cityCode") String cityCode);

    /**
     * The keys are upper-case except money, exactly as written. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Trip/TripSuccess")
    Call<BaseResponse> tripSuccess(@Field("ORDERNO") String orderNo,
                                   @Field("SERIALNUMBER") String serialNumber,
                                   @Field("PHONENUMBER") String phoneNumber,
                                   @Field("TOKEN") String token,
                                   @Field("PAYTYPE") String payType,
                                   @Field("money") String money);

    /**
     * The key is CirtName, spelled as written. The payload is a ValidateBusServiceBean.
     */
    @FormUrlEncoded
    @POST("BusServiceNew/ValidBus_City")
    Call<BaseResponse<ValidateBusServiceBean>> busCityVildate(@Field("CirtName") String CirtName);

    /**
     * This posts applyId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetSignApplyDetail")
    Call<BaseResponse> getSignApplyDetail(@Field("applyId") String applyId, @Field("cityCode") String cityCode);

    /**
     * smfIds is one String, so several ids must be joined by the caller. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/DeleteSMFById")
    Call<BaseResponse> deleteSMFById(@Field("smfIds") String smfIds,
                                     @Field("deviceType") String deviceType,
                                     @Field("cityCode") String cityCode);

    /**
     * This posts hspId and userId with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHspDetail")
    Call<BaseResponse> getHospitalDetail(@Field("deviceType") String deviceType,
                                         @Field("hspId") String hspId,
                                         @Field("userId") String userId,
                                         @Field("cityCode") String cityCode);

    /**
     * jsonStr and drugList are separate encoded String fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SaveDrug")
    Call<BaseResponse> saveDrug(@Field("jsonStr") String jsonStr,
                                @Field("drugList") String drugList,
                                @Field("doctorId") String doctorId,
                                @Field("securityUserBaseinfoId") String securityUserBaseinfoId,
                                @Field("cityCode") String cityCode);

    /**
     * codeWidth and codeHeight are Strings, so sizes travel as text. The payload is a
     * StaticQrBean.
     */
    @FormUrlEncoded
    @POST("HealthCard/GetHealthCardStaticQr")
    Call<BaseResponse<StaticQrBean>> getHealthCardStaticQr(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                           @Field("Token") String Token,
                                                           @Field("CityCode") String CityCode,
                                                           @Field("IDCardNo") String IDCardNo,
                                                           @Field("codeWidth") String codeWidth,
                                                           @Field("codeHeight") String codeHeight);

    /**
     * jsonStr is one encoded field. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SendSureMessage")
    Call<BaseResponse> sendSureMessage(@Field("jsonStr") String jsonStr, @Field("cityCode") String cityCode);

    /**
     * This posts folderId with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindSMDListBySmfId")
    Call<BaseResponse> findSMDList(@Field("folderId") String folderId,
                                   @Field("deviceType") String deviceType,
                                   @Field("cityCode") String cityCode);

    /**
     * This posts cityId and levelFlag. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindLocationListByCityId")
    Call<BaseResponse> findLocationListByCityid(@Field("cityId") String cityId,
                                                @Field("levelFlag") String levelFlag,
                                                @Field("deviceType") String deviceType,
                                                @Field("cityCode") String cityCode);

    /**
     * This posts tagName and String paging. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetSignResidents")
    Call<BaseResponse> getSignResidents(@Field("doctorId") String doctorId,
                                        @Field("tagName") String tagName,
                                        @Field("pageNo") String pageNo,
                                        @Field("pageSize") String pageSize,
                                        @Field("cityCode") String cityCode);

    /**
     * This posts six String fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/FindRecomdNewsList")
    Call<BaseResponse> dwellerFindRecomdNewsList(@Field("userId") String userId,
                                                 @Field("doctorId") String doctorId,
                                                 @Field("pageSize") String pageSize,
                                                 @Field("pageNo") String pageNo,
                                                 @Field("deviceType") String deviceType,
                                                 @Field("cityCode") String cityCode);

    /**
     * jsonStr is one encoded field, as in saveDiabetes and saveBds.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SaveHypertension")
    Call<BaseResponse> saveHypertension(@Field("jsonStr") String jsonStr, @Field("cityCode") String cityCode);

    /**
     * This posts idNo with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetVarifyIdNoForUserInfo")
    Call<BaseResponse> verifyIdNoForUserInfo(@Field("idNo") String idNo,
                                             @Field("deviceType") String deviceType,
                                             @Field("cityCode") String cityCode);

    /**
     * This undoes what focusHsp posts, using the same ids without hspName.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/ReleaseFocusHsp")
    Call<BaseResponse> releaseFocusHsp(@Field("deviceType") String deviceType,
                                       @Field("hspId") String hspId,
                                       @Field("userId") String userId,
                                       @Field("cityCode") String cityCode);

    /**
     * key is the search text. Null drops it from the form.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SearchSignResidents")
    Call<BaseResponse> searchSignResidents(@Field("doctorId") String doctorId,
                                           @Field("key") String key,
                                           @Field("pageSize") String pageSize,
                                           @Field("pageNo") String pageNo,
                                           @Field("cityCode") String cityCode);

    /**
     * This has the same path and keys as getMessageByTypeId.
     */
    @FormUrlEncoded
    @POST("Dweller/GetMessageByTaskType")
    Call<BaseResponse> dwellerGetMessageByTaskType(@Field("userId") String userId,
                                                   @Field("pageSize") String pageSize,
                                                   @Field("pageNo") String pageNo,
                                                   @Field("deviceType") String deviceType,
                                                   @Field("taskType") String taskType,
                                                   @Field("cityCode") String cityCode);

    /**
     * This posts receiveId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/UpdateNotifyAudio")
    Call<BaseResponse> updateNotifyAudio(@Field("receiveId") String receiveId, @Field("cityCode") String cityCode);

    /**
     * This posts codevalue with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/QueryXCVD")
    Call<BaseResponse> queryDicTxcvd(@Field("codevalue") String codevalue,
                                     @Field("deviceType") String deviceType,
                                     @Field("cityCode") String cityCode);

    /**
     * This posts docId and userId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetFocusInfo")
    Call<BaseResponse> getFocusInfo(@Field("deviceType") String deviceType,
                                    @Field("docId") String docId,
                                    @Field("userId") String userId,
                                    @Field("cityCode") String cityCode);

    /**
     * This posts notifyId, String paging and doctorId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetDoctorNotify")
    Call<BaseResponse> getDoctorNotify(@Field("notifyId") String notifyId,
                                       @Field("pageSize") String pageSize,
                                       @Field("pageNo") String pageNo,
                                       @Field("doctorId") String doctorId,
                                       @Field("cityCode") String cityCode);

    /**
     * This posts six String fields, including pid. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryServiceAssessment")
    Call<BaseResponse> dwellerQueryServiceAssessment(@Field("userId") String userId,
                                                     @Field("pageSize") String pageSize,
                                                     @Field("pageNo") String pageNo,
                                                     @Field("deviceType") String deviceType,
                                                     @Field("pid") String pid,
                                                     @Field("cityCode") String cityCode);

    /**
     * The same keys as getJudge, posted to the FamilyMedicine path.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetAskJudge")
    Call<BaseResponse> getDoctorAskJudge(@Field("askId") String askId, @Field("cityCode") String cityCode);

    /**
     * This posts a single smdId with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/DeleteSMDById")
    Call<BaseResponse> deleteSMDById(@Field("smdId") String smdId,
                                     @Field("deviceType") String deviceType,
                                     @Field("cityCode") String cityCode);

    /**
     * This undoes what focusDoc posts, using the same ids without docName.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/ReleaseFocusDoc")
    Call<BaseResponse> releaseFocusDoc(@Field("deviceType") String deviceType,
                                       @Field("docId") String docId,
                                       @Field("userId") String userId,
                                       @Field("cityCode") String cityCode);

    /**
     * This adds eventCode to the keys findHealthRecordTypes posts to the same path. When eventCode
     * is null, both calls send the same form.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindHealthRecordTypeList")
    Call<BaseResponse> findHealthRecordTypeList(@Field("deviceType") String deviceType,
                                                @Field("classCode") String classCode,
                                                @Field("eventCode") String eventCode,
                                                @Field("securityUserBaseInfoId") String securityUserBaseInfoId,
                                                @Field("cityCode") String cityCode);

    /**
     * score is a String. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/ServiceAssessment")
    Call<BaseResponse> serviceAssessment(@Field("userId") String userId,
                                         @Field("recordId") String recordId,
                                         @Field("userName") String userName,
                                         @Field("content") String content,
                                         @Field("score") String score,
                                         @Field("cityCode") String cityCode);

    /**
     * This has the same path and keys as dwellerQueryCommuSignTeamMenber.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryCommuSignTeamMenber")
    Call<BaseResponse> queryCommuSignTeamMenber(@Field("teamId") String teamId,
                                                @Field("cityCode") String cityCode);

    /**
     * This posts securityId with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetBindingPids")
    Call<BaseResponse> getBindingPids(@Field("deviceType") String deviceType,
                                      @Field("securityId") String securityId,
                                      @Field("cityCode") String cityCode);

    /**
     * The key Self is capitalized, while the Java parameter is self. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetCommonPatientList")
    Call<BaseResponse> getCommonPatientList(@Field("deviceType") String deviceType,
                                            @Field("phoneUserId") String phoneUserId,
                                            @Field("Self") String self,
                                            @Field("cityCode") String cityCode);

    /**
     * This posts fields like those of dwellerGetNews, but to IntelligentMedical/GetNews.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetNews")
    Call<BaseResponse> getNews(@Field("newTypeId") String newTypeId,
                               @Field("currentPage") String currentPage,
                               @Field("userId") String userId,
                               @Field("perPage") String perPage,
                               @Field("cityCode") String cityCode);

    /**
     * This has the same path and keys as getSignService.
     */
    @FormUrlEncoded
    @POST("Dweller/GetSignService")
    Call<BaseResponse> dwellerGetSignService(@Field("signPsnId") String signPsnId, @Field("cityCode") String cityCode);

    /**
     * This posts complatintId with device and city. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetComplaintPic")
    Call<BaseResponse> getComplaintPic(@Field("complatintId") String complatintId,
                                       @Field("deviceType") String deviceType,
                                       @Field("cityCode") String cityCode);

    /**
     * getCommonPatientInfo posts to this same path with the same four keys.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetCommonPatient")
    Call<BaseResponse> getCommonPatient(@Field("deviceType") String deviceType,
                                        @Field("phoneUserId") String phoneUserId,
                                        @Field("tenantId") String tenantId,
                                        @Field("cityCode") String cityCode);

    /**
     * This posts keyword and typeId with String paging. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/SearchNews")
    Call<BaseResponse> searchNews(@Field("keyword") String keyword, @Field("typeId") String typeId,
                                  @Field("currentPage") String currentPage, @Field("pageSize") String pageSize,
                                  @Field("cityCode") String cityCode);

    /**
     * This posts the same keys as DwellerGetResidentDetail, to the FamilyMedicine path.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetResidentDetail")
    Call<BaseResponse> getResidentDetail(@Field("securityUserBaseinfoId") String securityUserBaseinfoId,
                                         @Field("cityCode") String cityCode);

    /**
     * This posts bodyId and symptom. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/MoreSymptom")
    Call<BaseResponse> getMoreSymptom(@Field("bodyId") String bodyId, @Field("symptom") String symptom, @Field("cityCode") String cityCode);

    /**
     * This has the same path, keys and order as getCommonPatient.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetCommonPatient")
    Call<BaseResponse> getCommonPatientInfo(@Field("deviceType") String deviceType,
                                            @Field("phoneUserId") String phoneUserId,
                                            @Field("tenantId") String tenantId,
                                            @Field("cityCode") String cityCode);

    /**
     * lastId is posted alongside pageNo. A null lastId is omitted.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindHealthDailys")
    Call<BaseResponse> findHealthDailys(@Field("userId") String userId,
                                        @Field("pageSize") String pageSize,
                                        @Field("pageNo") String pageNo,
                                        @Field("lastId") String lastId,
                                        @Field("deviceType") String deviceType,
                                        @Field("cityCode") String cityCode);

    /**
     * This posts askId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/CloseAskByDoc")
    Call<BaseResponse> closeAskByDoc(@Field("askId") String askId, @Field("cityCode") String cityCode);

    /**
     * This posts doctorId and applyId. refusedApply adds a refusedReason.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/AcceptApplySign")
    Call<BaseResponse> acceptApplySign(@Field("doctorId") String doctorId,
                                       @Field("applyId") String applyId,
                                       @Field("cityCode") String cityCode);

    /**
     * This posts refusedReason with doctorId and applyId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/RefusedApply")
    Call<BaseResponse> refusedApply(@Field("refusedReason") String refusedReason,
                                    @Field("doctorId") String doctorId,
                                    @Field("applyId") String applyId,
                                    @Field("cityCode") String cityCode);

    /**
     * This posts type with String paging and lastId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindHealthDailyReport")
    Call<BaseResponse> findHealthDailyReport(@Field("userId") String userId,
                                             @Field("type") String type,
                                             @Field("pageSize") String pageSize,
                                             @Field("pageNo") String pageNo,
                                             @Field("lastId") String lastId,
                                             @Field("cityCode") String cityCode);

    /**
     * This posts askId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetAskDocDetail")
    Call<BaseResponse> getAskDocDetail(@Field("askId") String askId, @Field("cityCode") String cityCode);

    /**
     * followTime is a String. sevenDaysNoFollow posts the same keys to its own path.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/ThreeDaysFollow")
    Call<BaseResponse> threeDaysFollow(@Field("doctorId") String doctorId,
                                       @Field("followTime") String followTime,
                                       @Field("cityCode") String cityCode);

    /**
     * userList is one String, so it must be serialized by the caller. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SaveDoctorRecom")
    Call<BaseResponse> saveDoctorRecom(@Field("objectId") String objectId,
                                       @Field("userList") String userList,
                                       @Field("doctorId") String doctorId,
                                       @Field("cityCode") String cityCode);

    /**
     * The invoices of one visit (pid) at a hospital; "date" is the visit date. Rows are InvoiceBean.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetInvoiceList")
    Call<BaseResponse> getInvoiceList(@Field("hspId") String hspId,
                                      @Field("pid") String pid,
                                      @Field("type") String type,
                                      @Field("date") String date,
                                      @Field("deviceType") String deviceType,
                                      @Field("cityCode") String cityCode);

    /**
     * The items of one inpatient visit charged on one day (HospitalizationDetailBean rows).
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetHospitalizationDayList")
    Call<BaseResponse> getHospitalizationDayList(@Field("hspId") String hspId,
                                                 @Field("pid") String pid,
                                                 @Field("clinicId") String clinicId,
                                                 @Field("date") String date,
                                                 @Field("deviceType") String deviceType,
                                                 @Field("cityCode") String cityCode);

    /**
     * The items of one cost class of an invoice (MedicalexpensesTotalDetaileBean rows).
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetCostClassDetail")
    Call<BaseResponse> getCostClassDetail(@Field("hspId") String hspId,
                                          @Field("pid") String pid,
                                          @Field("clinicId") String clinicId,
                                          @Field("classCode") String classCode,
                                          @Field("deviceType") String deviceType,
                                          @Field("cityCode") String cityCode);

    /**
     * The instructions of a drug: classcode "01" western medicine, "02" Chinese patent medicine,
     * "03" Chinese herb.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetDrugInstruction")
    Call<BaseResponse> getDrugInstruction(@Field("classcode") String classcode,
                                          @Field("itemCode") String itemCode,
                                          @Field("deviceType") String deviceType,
                                          @Field("cityCode") String cityCode);

    /**
     * This posts secId, date and type. getThreeYearCostList posts the same keys to GetThreeYear.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetCurrentYear")
    Call<BaseResponse> getYearCostList(@Field("secId") String secId,
                                       @Field("deviceType") String deviceType,
                                       @Field("date") String date,
                                       @Field("type") String type,
                                       @Field("cityCode") String cityCode);

    /**
     * This posts askId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/DeleteAskByDoc")
    Call<BaseResponse> deleteAskByDoc(@Field("askId") String askId, @Field("cityCode") String cityCode);

    /**
     * This posts the same keys as threeDaysFollow. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SevenDaysNoFollow")
    Call<BaseResponse> sevenDaysNoFollow(@Field("doctorId") String doctorId,
                                         @Field("followTime") String followTime,
                                         @Field("cityCode") String cityCode);

    /**
     * This posts doctorId and String paging. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetServiceReviews")
    Call<BaseResponse> getServiceReviews(@Field("doctorId") String doctorId,
                                         @Field("pageSize") String pageSize,
                                         @Field("pageNo") String pageNo,
                                         @Field("cityCode") String cityCode);

    /**
     * This posts the same keys and order as getYearCostList.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/GetThreeYear")
    Call<BaseResponse> getThreeYearCostList(@Field("secId") String secId,
                                            @Field("deviceType") String deviceType,
                                            @Field("date") String date,
                                            @Field("type") String type,
                                            @Field("cityCode") String cityCode);

    /**
     * jsonStr is one encoded field. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SaveDiabetes")
    Call<BaseResponse> saveDiabetes(@Field("jsonStr") String jsonStr, @Field("cityCode") String cityCode);

    /**
     * This has the same path and keys as dwellerGetMessageTaskType, with userId first.
     */
    @FormUrlEncoded
    @POST("Dweller/GetMessageTaskType")
    Call<BaseResponse> getMessageTypeId(@Field("userId") String userId, @Field("deviceType") String deviceType, @Field("cityCode") String cityCode);

    /**
     * This posts taskType and taskId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/UpdateUnreadMessage")
    Call<BaseResponse> updateUnreadMessage(@Field("userId") String userId,
                                           @Field("taskType") String taskType,
                                           @Field("taskId") String taskId,
                                           @Field("cityCode") String cityCode);

    /**
     * The keys CELLPHONENUMBER, TOKEN and IDCARDNUMBER are upper-case here, unlike in other calls.
     * They are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/RealNameAuthentication")
    Call<BaseResponse> realNameAuthentication(@Field("CELLPHONENUMBER") String cellPhoneNumber,
                                              @Field("TOKEN") String token,
                                              @Field("Name") String name,
                                              @Field("IDCARDNUMBER") String idCardNumber,
                                              @Field("cityCode") String cityCode);

    /**
     * jsonStr is one encoded field. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/SaveBds")
    Call<BaseResponse> saveBds(@Field("jsonStr") String jsonStr, @Field("cityCode") String cityCode);

    /**
     * This has the same path and keys as deleteMessage.
     */
    @FormUrlEncoded
    @POST("Dweller/DelMessage")
    Call<BaseResponse> deleteMessageByIds(@Field("messageIds") String messageIds,
                                          @Field("deviceType") String deviceType,
                                          @Field("cityCode") String cityCode);

    /**
     * This posts String paging and doctorId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/GetDrugList")
    Call<BaseResponse> getDrugList(@Field("pageSize") String pageSize,
                                   @Field("pageNo") String pageNo,
                                   @Field("doctorId") String doctorId,
                                   @Field("cityCode") String cityCode);

    /**
     * PayFare and TradeType are Strings. The payload is a WXPayBean.
     */
    @FormUrlEncoded
    @POST("MedicalDiagnosis/WeChatPrePay")
    Call<BaseResponse<WXPayBean>> medicalWeChatPrePay(@Field("CellPhoneNumber") String CellPhoneNumber,
                                                      @Field("IDCardNumber") String IDCardNumber,
                                                      @Field("TradeNo") String TradeNo,
                                                      @Field("PayFare") String PayFare,
                                                      @Field("TradeType") String TradeType);

    /**
     * This posts residentId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("FamilyMedicine/QueryAllTag")
    Call<BaseResponse> queryAllTag(@Field("residentId") String residentId, @Field("cityCode") String cityCode);

    /**
     * This has the same path and keys as dwellerUpdateMessage.
     */
    @FormUrlEncoded
    @POST("Dweller/UpdateMessage")
    Call<BaseResponse> updateMessage(@Field("messageId") String messageId, @Field("deviceType") String deviceType, @Field("cityCode") String cityCode);

    /**
     * This leaves out eventCode, which findHealthRecordTypeList posts to the same path.
     */
    @FormUrlEncoded
    @POST("IntelligentMedical/FindHealthRecordTypeList")
    Call<BaseResponse> findHealthRecordTypes(@Field("deviceType") String deviceType,
                                             @Field("classCode") String classCode,
                                             @Field("securityUserBaseInfoId") String securityUserBaseInfoId,
                                             @Field("cityCode") String cityCode);

    /**
     * QueryMonth is a String in whatever format the caller supplies. The payload is a WaterInfo.
     */
    @FormUrlEncoded
    @POST("TravelService/WaterQuery")
    Call<BaseResponse<WaterInfo>> postWaterQuery(@Field("CellPhoneNumber") String CellPhoneNumber, @Field("Token") String Token,
                                                 @Field("CompCode") String CompCode, @Field("UserNo") String UserNo,
                                                 @Field("QueryMonth") String QueryMonth);

    /**
     * tagIds is one String, so several ids must be joined by the caller. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/AddFamilyMember")
    Call<BaseResponse> dwellerAddFamilyMember(@Field("userId") String userId, @Field("name") String name,
                                              @Field("sex") String sex, @Field("idCard") String idCard,
                                              @Field("areaId") String areaId, @Field("tagIds") String tagIds,
                                              @Field("linkPhone") String linkPhone, @Field("relationId") String relationId,
                                              @Field("headUrl") String headUrl, @Field("cityCode") String cityCode);

    /**
     * This posts memberId plus address. Unlike dwellerAddFamilyMember, it has no sex field.
     */
    @FormUrlEncoded
    @POST("Dweller/ModifyFamilyMember")
    Call<BaseResponse> dwellerModifyFamilyMember(@Field("memberId") String memberId, @Field("name") String name,
                                                 @Field("idCard") String idCard, @Field("areaId") String areaId,
                                                 @Field("address") String address, @Field("tagIds") String tagIds,
                                                 @Field("linkPhone") String linkPhone, @Field("relationId") String relationId,
                                                 @Field("headUrl") String headUrl, @Field("cityCode") String cityCode);

    /**
     * This posts memberId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/DeleteFamilyMember")
    Call<BaseResponse> dwellerDeleteFamilyMember(@Field("memberId") String memberId, @Field("cityCode") String cityCode);

    /**
     * This posts itemCode and itemName. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/ListHspConfigBaseinfoDict")
    Call<BaseResponse> dwellerListHspConfigBaseinfoDict(@Field("itemCode") String itemCode, @Field("itemName") String itemName,
                                                        @Field("cityCode") String cityCode);

    /**
     * This posts userId and cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/GetRelativeList")
    Call<BaseResponse> dwellerGetRelativeList(@Field("userId") String userId, @Field("cityCode") String cityCode);

    /**
     * This posts seven String fields. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/FocusApply")
    Call<BaseResponse> dwellerFocusApply(@Field("userId") String userId, @Field("idNo") String idNo,
                                         @Field("mobileTel") String mobileTel, @Field("name") String name,
                                         @Field("relationName") String relationName, @Field("relationId") String relationId,
                                         @Field("cityCode") String cityCode);

    /**
     * dosage and time are Strings. There is no cityCode field.
     */
    @FormUrlEncoded
    @POST("Dweller/AddPhoneRemind")
    Call<BaseResponse> dwellerAddPhoneRemind(@Field("type") String type, @Field("phoneUserId") String phoneUserId,
                                             @Field("tenantId") String tenantId, @Field("itemname") String itemname,
                                             @Field("cycle") String cycle, @Field("time") String time,
                                             @Field("dosage") String dosage, @Field("dosageUnits") String dosageUnits,
                                             @Field("administrationDict") String administrationDict);

    /**
     * This posts type, phoneUserId and tenantId. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryPhoneRemind")
    Call<BaseResponse> dwellerQueryPhoneRemind(@Field("type") String type, @Field("phoneUserId") String phoneUserId,
                                               @Field("tenantId") String tenantId);

    /**
     * This posts only deviceType. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryAdministrationDict")
    Call<BaseResponse> dwellerQueryAdministrationDict(@Field("deviceType") String deviceType);

    /**
     * This posts only deviceType. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryDosageUnitsDict")
    Call<BaseResponse> dwellerQueryDosageUnitsDict(@Field("deviceType") String deviceType);

    /**
     * This posts six String fields and no cityCode. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/FindEpidemicAnalyzeList")
    Call<BaseResponse> dwellerFindEpidemicAnalyzeList(@Field("deviceType") String deviceType, @Field("type") String type,
                                                      @Field("lifeCycleCode") String lifeCycleCode,
                                                      @Field("yeatDateType") String yeatDateType,
                                                      @Field("dateSort") String dateSort, @Field("dateType") String dateType);

    /**
     * dwellerSaveAttentionInfo posts these same four keys to its own path.
     */
    @FormUrlEncoded
    @POST("Dweller/QueryAttention")
    Call<BaseResponse> dwellerQueryAttention(@Field("userId") String userId, @Field("itemName") String itemName,
                                             @Field("attentionType") String attentionType, @Field("itemCode") String itemCode);

    /**
     * This posts the same keys as dwellerQueryAttention. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/SaveAttentionInfo")
    Call<BaseResponse> dwellerSaveAttentionInfo(@Field("userId") String userId, @Field("itemName") String itemName,
                                                @Field("attentionType") String attentionType, @Field("itemCode") String itemCode);

    /**
     * This posts eight String fields, including tagIds as one joined String. The reply is untyped.
     */
    @FormUrlEncoded
    @POST("Dweller/UpdatesecurityBaseinfo")
    Call<BaseResponse> dwellerUpdatesecurityBaseinfo(@Field("userId") String userId, @Field("name") String name,
                                                     @Field("idCard") String idCard, @Field("sex") String sex,
                                                     @Field("hspId") String hspId, @Field("mobileTel") String mobileTel,
                                                     @Field("tagIds") String tagIds, @Field("cityCode") String cityCode);
}
