/*
 * Declares the backend's HTTP interface for Retrofit, which turns each method into a call
 * returning an RxJava Observable. Most form POSTs go to the single relative path "route" and
 * differ only by the api field, whose value ApiRepository supplies; the rest use their own paths,
 * resolved against the client's base URL. Gson parses responses into ApiResponse wrappers of the
 * named entity, except for the two @Streaming GETs, which return the raw ResponseBody.
 * AuthRetrofitClient and RetrofitClient both build this interface, so the headers a call carries
 * depend on the client it is made through.
 */
package app.net.client;

import io.reactivex.Observable;

import com.selrenix.acekid.entity.AliOrderEntity;
import com.selrenix.acekid.entity.ApiResponse;
import com.selrenix.acekid.entity.BoughtSeriesEntity;
import com.selrenix.acekid.entity.ChangePswEntity;
import com.selrenix.acekid.entity.ClassInfoEntity;
import com.selrenix.acekid.entity.CommentEntity;
import com.selrenix.acekid.entity.CommentListDataEntity;
import com.selrenix.acekid.entity.ConnectEntity;
import com.selrenix.acekid.entity.DiscoveryDataEntity;
import com.selrenix.acekid.entity.ExchangeEntity;
import com.selrenix.acekid.entity.ImageListDataEntity;
import com.selrenix.acekid.entity.ImageSaveEntity;
import com.selrenix.acekid.entity.LessonDataEntity;
import com.selrenix.acekid.entity.LoginByCodeEntity;
import com.selrenix.acekid.entity.LoginByPswEntity;
import com.selrenix.acekid.entity.LoginSetBabyMsgEntity;
import com.selrenix.acekid.entity.LoginSetPasswordActivityEntity;
import com.selrenix.acekid.entity.LoginVerifyCodeEntity;
import com.selrenix.acekid.entity.LogoffEntity;
import com.selrenix.acekid.entity.OrderCheckEntity;
import com.selrenix.acekid.entity.OrderExpressEntity;
import com.selrenix.acekid.entity.PackageInfoEntity;
import com.selrenix.acekid.entity.PayMethodEntity;
import com.selrenix.acekid.entity.PhoneIDEntity;
import com.selrenix.acekid.entity.PhotoDataEntity;
import com.selrenix.acekid.entity.PostNameDataEntity;
import com.selrenix.acekid.entity.SendVCodeEntity;
import com.selrenix.acekid.entity.SeriesDetailEntity;
import com.selrenix.acekid.entity.ShopOrderEntity;
import com.selrenix.acekid.entity.ShopPayMethodEntity;
import com.selrenix.acekid.entity.ShopUrlEntity;
import com.selrenix.acekid.entity.ShowMoreSeriesDataEntity;
import com.selrenix.acekid.entity.StudyDataEntity;
import com.selrenix.acekid.entity.TeacherListDataEntity;
import com.selrenix.acekid.entity.UnlockImageEntity;
import com.selrenix.acekid.entity.UserDataEntity;
import com.selrenix.acekid.entity.UserLoginMsgEntity;
import com.selrenix.acekid.entity.VersionCheckEntity;
import com.selrenix.acekid.entity.WxOrderEntity;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<UserDataEntity>> getUserData(@Field("api") String module);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<StudyDataEntity>> getStudyData(@Field("api") String module);

    @Multipart
    @POST("update-portrait")
    Observable<ApiResponse<PhotoDataEntity>> updatePortrait(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<UnlockImageEntity>> unlockImage(@Field("api") String module, @Field("id") int id);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<PackageInfoEntity>> getPackageInfo(@Field("api") String module, @Field("package_id") int package_id, @Field("record_id") int record_id);


    /**
     * Fields are written in parameter order, so with ids 1, 2 and 3 the body reads
     * api=bind-image&first_id=1&second_id=2&third_id=3.
     */
    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<ImageSaveEntity>> bindImage(@Field("api") String module, @Field("first_id") int first_id, @Field("second_id") int second_id, @Field("third_id") int third_id);

    @FormUrlEncoded
    @POST("idol-first")
    Observable<ApiResponse<AliOrderEntity>> getIdolFirstOrder(@Field("series_id") int series_id);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<LessonDataEntity>> getStudyLesson(@Field("api") String module, @Field("series_id") int series_id,
                                                    @Field("type") String type, @Field("teacher_id") int teacher_id);


    @FormUrlEncoded
    @POST("add-babyInfo")
    Observable<ApiResponse<LoginSetBabyMsgEntity>> addBabyInfo(@Field("name") String name, @Field("sex") int sex, @Field("birthday") String birthday);

    @FormUrlEncoded
    @POST("idol-second")
    Observable<ApiResponse<WxOrderEntity>> getIdolSecondOrder(@Field("series_id") int series_id);

    /**
     * The captcha is sent as the text typed, so leading zeros are kept: "0123" stays "0123".
     */
    @FormUrlEncoded
    @POST("login-code-verify")
    Observable<ApiResponse<LoginVerifyCodeEntity>> verifyLoginCode(@Field("mobile") String mobile, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("add-password")
    Observable<ApiResponse<LoginSetPasswordActivityEntity>> addPassword(@Field("password") String password);

    @FormUrlEncoded
    @POST("modify-password-verify")
    Observable<ApiResponse<ChangePswEntity>> verifyModifyPassword(@Field("captcha") String captcha, @Field("password") String password);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<SeriesDetailEntity>> getSeriesDetail(@Field("api") String module, @Field("series_id") String series_id);

    /**
     * A call for page 1 with 20 per page sends
     * api=get-series-comment&series_id=7&page=1&per_page=20, with the number values written as
     * decimal text.
     */
    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<CommentListDataEntity>> getSeriesComment(@Field("api") String module, @Field("series_id") String series_id, @Field("page") int page, @Field("per_page") int per_page);

    /**
     * content is percent-encoded by the form body, so free text, including '&' or '=', arrives as
     * a single field value.
     */
    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<CommentEntity>> addSeriesComment(@Field("api") String module, @Field("content") String content, @Field("series_id") int series_id, @Field("lesson_id") int lesson_id, @Field("rate") int rate);


    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<TeacherListDataEntity>> getStudyTeacher(@Field("api") String module, @Field("lesson_id") String lesson_id, @Field("type") String type, @Field("teacher_id") int teacher_id);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<ClassInfoEntity>> downloadStudyCourse(@Field("api") String module, @Field("lesson_id") String lesson_id, @Field("teacher_id") String teacher_id, @Field("device_code") String device_code);

    @POST("modify-password")
    Observable<ApiResponse<SendVCodeEntity>> modifyPassword();

    @FormUrlEncoded
    @POST("login-code-send")
    Observable<ApiResponse<LoginByCodeEntity>> sendLoginCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("idol-first-verify")
    Observable<ApiResponse<OrderCheckEntity>> verifyFirstOrder(@Field("result") String result);

    @FormUrlEncoded
    @POST("idol-second-verify")
    Observable<ApiResponse<OrderCheckEntity>> verifySecondOrder(@Field("purchase_code") String purchase_code);

    @POST("feedback")
    Observable<ApiResponse<ConnectEntity>> getFeedback();

    @FormUrlEncoded
    @POST("version-check")
    Observable<ApiResponse<VersionCheckEntity>> checkVersion(@Field("platform") String platform, @Field("version") int version);

    @FormUrlEncoded
    @POST("login")
    Observable<ApiResponse<LoginByPswEntity>> loginByPassword(@Field("mobile") String mobile,@Field("password") String password);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<DiscoveryDataEntity>> getDiscoveries(@Field("api") String module);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<ImageListDataEntity>> getImageList(@Field("api") String module);

    @FormUrlEncoded
    @POST("get-purchase-options")
    Observable<ApiResponse<PayMethodEntity>> getPurchaseOptions(@Field("series_id") int series_id);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<ExchangeEntity>> exchangeAgentSeries(@Field("api") String module, @Field("agent_code") String agent_code);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<PostNameDataEntity>> alterNickname(@Field("api") String module, @Field("nickname") String nickname);

    @GET
    @Streaming
    Observable<ResponseBody> downloadUrl(@Url String url);

    /**
     * The argument becomes the request's RANGE header, and header names are case-insensitive in
     * HTTP, so servers treat it as Range. A null range leaves the header off, and the whole file
     * is fetched.
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadRange(@Header("RANGE") String range, @Url String url);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<ShowMoreSeriesDataEntity>> getShowMoreSeries(@Field("api") String module, @Field("category_id") String category_id);

    @FormUrlEncoded
    @POST("route")
    Observable<ApiResponse<BoughtSeriesEntity>> getBoughtSeries(@Field("api") String module);


    /**
     * Unlike downloadStudyCourse, this endpoint has no api field and takes only the device_code.
     */
    @FormUrlEncoded
    @POST("update-device")
    Observable<ApiResponse<PhoneIDEntity>> updateDevice(@Field("device_code") String device_code);

    @POST("baseInfo")
    Observable<ApiResponse<UserLoginMsgEntity>> getBaseInfo();

    @POST("shop-address")
    Observable<ApiResponse<ShopUrlEntity>> getShopAddress();

    @FormUrlEncoded
    @POST("shop-purchase-options")
    Observable<ApiResponse<ShopPayMethodEntity>> getShopPurchaseOptions(@Field("commodity_id") int commodity_id, @Field("count") int count);

    /**
     * getShopAlipayOrder and getShopWechatOrder send the same three fields to different paths;
     * each is checked afterwards through its own verify endpoint.
     */
    @FormUrlEncoded
    @POST("shop-alipay-order")
    Observable<ApiResponse<AliOrderEntity>> getShopAlipayOrder(@Field("address_id") int address_id, @Field("commodity_id") int commodity_id, @Field("count") int count);

    @FormUrlEncoded
    @POST("shop-alipay-verify")
    Observable<ApiResponse<OrderCheckEntity>> verifyShopAlipayOrder(@Field("result") String result);

    @FormUrlEncoded
    @POST("shop-wechat-order")
    Observable<ApiResponse<WxOrderEntity>> getShopWechatOrder(@Field("address_id") int address_id, @Field("commodity_id") int commodity_id, @Field("count") int count);

    @FormUrlEncoded
    @POST("shop-wechat-verify")
    Observable<ApiResponse<OrderCheckEntity>> verifyShopWechatOrder(@Field("purchase_code") String purchase_code);

    @POST("shop-order-list")
    Observable<ApiResponse<ShopOrderEntity>> getShopOrderList();

    @FormUrlEncoded
    @POST("shop-order-express")
    Observable<ApiResponse<OrderExpressEntity>> getShopOrderExpress(@Field("order_id") int order_id);

    /**
     * The captcha is the only field sent to the logoff path.
     */
    @FormUrlEncoded
    @POST("logoff")
    Observable<ApiResponse<LogoffEntity>> logoff(@Field("captcha") String captcha);
}
