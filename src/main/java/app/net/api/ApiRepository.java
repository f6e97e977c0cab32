/*
 * Gives callers one entry point for each backend call. Each method forwards its arguments to an
 * ApiService proxy and returns the resulting RxJava Observable unchanged, adding only fixed
 * operation names and, for the portrait upload, a multipart body. Every call except downloadRange
 * goes through AuthRetrofitClient, so AuthRetrofitClient.getInstance().init(token) must have run
 * first; downloadRange goes through RetrofitClient, which needs its own init(). Retrofit's RxJava
 * adapter sends a request only on subscribe, so calling a method here does no network work by
 * itself, and each new subscription sends the request again.
 */
package app.net.api;

import app.net.client.AuthRetrofitClient;
import app.net.client.RetrofitClient;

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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;

public class ApiRepository implements ApiContract {

    /**
     * Lazily creates one shared repository under a class lock; it has no instance fields, so every
     * caller gets the same stateless forwarder.
     */
    public static ApiRepository getInstance() {
        if (instance == null) {
            synchronized (ApiRepository.class) {
                if (instance == null) instance = new ApiRepository();
            }
        }
        return instance;
    }

    private static ApiRepository instance;

    /**
     * Like most calls here, this passes a fixed operation name ("get-student-bought-series") that
     * ApiService posts as the api field to the shared route path. That field is the only thing
     * telling these calls apart, so a misspelled name is not caught here and is simply sent.
     */
    public Observable<ApiResponse<BoughtSeriesEntity>> getBoughtSeries() {
        return AuthRetrofitClient.getService().getBoughtSeries("get-student-bought-series");
    }

    /**
     * The method and service names differ: this posts series_id to idol-first through
     * getIdolFirstOrder, just as createWxOrder posts to idol-second.
     */
    public Observable<ApiResponse<AliOrderEntity>> getAliOrder(int series_id) {
        return AuthRetrofitClient.getService().getIdolFirstOrder(series_id);
    }

    public Observable<ApiResponse<PackageInfoEntity>> getPackageInfo(int package_id, int record_id) {
        return AuthRetrofitClient.getService().getPackageInfo("get-package", package_id, record_id);
    }

    public Observable<ApiResponse<ImageSaveEntity>> bindImage(int first_id, int second_id, int third_id) {
        return AuthRetrofitClient.getService().bindImage("bind-image", first_id, second_id, third_id);
    }

    public Observable<ApiResponse<LessonDataEntity>> getStudyLesson(int series_id, String type, int teacher_id) {
        return AuthRetrofitClient.getService().getStudyLesson("get-study-lesson", series_id, type, teacher_id);
    }

    /**
     * The file is wrapped as a part named "file" that carries the file's own name. OkHttp reads
     * the file only when the request body is written, so the file must still exist when the
     * returned Observable is subscribed.
     */
    public Observable<ApiResponse<PhotoDataEntity>> uploadPortrait(File file) {

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return AuthRetrofitClient.getService().updatePortrait(part);
    }

    /**
     * The url may be absolute, which replaces the base URL, or relative, which is resolved against
     * it. The body is streamed, so the caller must read and close it.
     */
    public Observable<ResponseBody> downloadUrl(String url) {
        return AuthRetrofitClient.getService().downloadUrl(url);
    }

    public Observable<ApiResponse<LoginVerifyCodeEntity>> verifyLoginCode(String mobile, String captcha) {
        return AuthRetrofitClient.getService().verifyLoginCode(mobile, captcha);
    }

    /**
     * series_id is a String here but an int in addSeriesComment; form encoding turns both into
     * text, so 12 and "12" produce the same series_id=12 field.
     */
    public Observable<ApiResponse<CommentListDataEntity>> getSeriesComment(String series_id, int page, int per_page) {
        return AuthRetrofitClient.getService().getSeriesComment("get-series-comment", series_id, page, per_page);
    }

    public Observable<ApiResponse<CommentEntity>> addSeriesComment(String content, int series_id, int lesson_id, int rate) {
        return AuthRetrofitClient.getService().addSeriesComment("add-series-lesson-comment", content, series_id, lesson_id, rate);
    }

    /**
     * name and birthday are sent as the given strings and sex as a number; nothing is checked or
     * reformatted before sending.
     */
    public Observable<ApiResponse<LoginSetBabyMsgEntity>> addBabyInfo(String name, int sex, String birthday) {
        return AuthRetrofitClient.getService().addBabyInfo(name, sex, birthday);
    }

    /**
     * Uses the plain RetrofitClient, so none of the auth headers are added. header is the whole
     * Range value: "bytes=2048-" asks for the file from byte 2048 to its end, which lets a partial
     * download continue where it stopped.
     */
    public Observable<ResponseBody> downloadRange(String header, String url) {
        return RetrofitClient.getService().downloadRange(header, url);

    }

    public Observable<ApiResponse<TeacherListDataEntity>> getStudyTeacher(String lesson_id, String type, int teacher_id) {
        return AuthRetrofitClient.getService().getStudyTeacher("get-study-teacher", lesson_id, type, teacher_id);
    }

    public Observable<ApiResponse<ClassInfoEntity>> downloadStudyCourse(String lesson_id, String teacher_id, String device_code) {
        return AuthRetrofitClient.getService().downloadStudyCourse("download-study-course", lesson_id, teacher_id, device_code);
    }

    public Observable<ApiResponse<ConnectEntity>> getFeedback() {
        return AuthRetrofitClient.getService().getFeedback();
    }

    public Observable<ApiResponse<UnlockImageEntity>> unlockImage(int id) {
        return AuthRetrofitClient.getService().unlockImage("unlock-image", id);
    }

    /**
     * verifyFirstOrder posts a result string to idol-first-verify, while verifySecondOrder posts a
     * purchase_code to idol-second-verify; the two differ only in field name and path.
     */
    public Observable<ApiResponse<OrderCheckEntity>> verifyFirstOrder(String result) {
        return AuthRetrofitClient.getService().verifyFirstOrder(result);
    }

    public Observable<ApiResponse<VersionCheckEntity>> checkVersion(String platform, int version) {
        return AuthRetrofitClient.getService().checkVersion(platform, version);
    }

    /**
     * changePassword sends captcha and password to modify-password-verify, whereas getSendVCode
     * posts an empty body to modify-password; the public names here differ from the service method
     * names.
     */
    public Observable<ApiResponse<ChangePswEntity>> changePassword(String captcha, String password) {
        return AuthRetrofitClient.getService().verifyModifyPassword(captcha, password);
    }

    public Observable<ApiResponse<DiscoveryDataEntity>> getDiscoveries() {
        return AuthRetrofitClient.getService().getDiscoveries("get-discoveries");
    }

    public Observable<ApiResponse<PayMethodEntity>> getPayMethods(int series_id) {
        return AuthRetrofitClient.getService().getPurchaseOptions(series_id);
    }

    /**
     * The operation name "activate-agent-series" goes through the service method
     * exchangeAgentSeries; the agent_code is sent as given.
     */
    public Observable<ApiResponse<ExchangeEntity>> activateAgentSeries(String agent_code) {
        return AuthRetrofitClient.getService().exchangeAgentSeries("activate-agent-series", agent_code);
    }

    public Observable<ApiResponse<LoginByPswEntity>> loginByPassword(String mobile, String password) {
        return AuthRetrofitClient.getService().loginByPassword(mobile, password);
    }

    public Observable<ApiResponse<ImageListDataEntity>> getImageList() {
        return AuthRetrofitClient.getService().getImageList("get-image-list");
    }

    public Observable<ApiResponse<WxOrderEntity>> createWxOrder(int series_id) {
        return AuthRetrofitClient.getService().getIdolSecondOrder(series_id);
    }

    /**
     * Despite the name, this only posts the mobile number to login-code-send; verifyLoginCode then
     * posts the mobile together with the captcha to login-code-verify.
     */
    public Observable<ApiResponse<LoginByCodeEntity>> loginByCode(String mobile) {
        return AuthRetrofitClient.getService().sendLoginCode(mobile);
    }

    public Observable<ApiResponse<LoginSetPasswordActivityEntity>> setPassword(String password) {
        return AuthRetrofitClient.getService().addPassword(password);
    }

    public Observable<ApiResponse<SendVCodeEntity>> getSendVCode() {
        return AuthRetrofitClient.getService().modifyPassword();
    }

    /**
     * The captcha must come from an earlier getSendVCode call; the account is deleted.
     */
    public Observable<ApiResponse<LogoffEntity>> logoff(String captcha) {
        return AuthRetrofitClient.getService().logoff(captcha);
    }

    public Observable<ApiResponse<SeriesDetailEntity>> getSeriesDetail(String series_id) {
        return AuthRetrofitClient.getService().getSeriesDetail("get-series-detail", series_id);
    }

    public Observable<ApiResponse<StudyDataEntity>> getStudy() {
        return AuthRetrofitClient.getService().getStudyData("get-study");
    }

    public Observable<ApiResponse<ShowMoreSeriesDataEntity>> getShowMoreSeries(String category_id) {
        return AuthRetrofitClient.getService().getShowMoreSeries("get-discoveries-detail", category_id);
    }

    public Observable<ApiResponse<UserDataEntity>> getStudentData() {
        return AuthRetrofitClient.getService().getUserData("get-student");
    }

    public Observable<ApiResponse<PostNameDataEntity>> alterNickname(String nickname) {
        return AuthRetrofitClient.getService().alterNickname("alter-student-nickname", nickname);
    }

    /**
     * Posts an empty body to baseInfo; no operation name is involved.
     */
    public Observable<ApiResponse<UserLoginMsgEntity>> getUserLoginMsg() {
        return AuthRetrofitClient.getService().getBaseInfo();
    }

    /**
     * The argument is sent under the form field name device_code.
     */
    public Observable<ApiResponse<PhoneIDEntity>> updateDevice(String deviceID) {
        return AuthRetrofitClient.getService().updateDevice(deviceID);
    }

    public Observable<ApiResponse<OrderCheckEntity>> verifySecondOrder(String purchase_code) {
        return AuthRetrofitClient.getService().verifySecondOrder(purchase_code);
    }

    public Observable<ApiResponse<ShopUrlEntity>> getShopUrl() {
        return AuthRetrofitClient.getService().getShopAddress();
    }

    /**
     * Each shop step takes commodity_id and count, and the two order calls below add address_id.
     * For example, address 3, item 8 and count 2 become address_id=3&commodity_id=8&count=2.
     */
    public Observable<ApiResponse<ShopPayMethodEntity>> getShopPayMethods(int commodity_id, int count) {
        return AuthRetrofitClient.getService().getShopPurchaseOptions(commodity_id, count);
    }

    public Observable<ApiResponse<AliOrderEntity>> getShopAliOrder(int address_id, int commodity_id, int count) {
        return AuthRetrofitClient.getService().getShopAlipayOrder(address_id, commodity_id, count);
    }

    public Observable<ApiResponse<OrderCheckEntity>> verifyShopAliOrder(String result) {
        return AuthRetrofitClient.getService().verifyShopAlipayOrder(result);
    }

    public Observable<ApiResponse<WxOrderEntity>> getShopWxOrder(int address_id, int commodity_id, int count) {
        return AuthRetrofitClient.getService().getShopWechatOrder(address_id, commodity_id, count);
    }

    public Observable<ApiResponse<OrderCheckEntity>> verifyShopWxOrder(String purchase_code) {
        return AuthRetrofitClient.getService().verifyShopWechatOrder(purchase_code);
    }

    public Observable<ApiResponse<ShopOrderEntity>> getShopOrders() {
        return AuthRetrofitClient.getService().getShopOrderList();
    }

    public Observable<ApiResponse<OrderExpressEntity>> getShopOrderExpress(int order_id) {
        return AuthRetrofitClient.getService().getShopOrderExpress(order_id);
    }

}
