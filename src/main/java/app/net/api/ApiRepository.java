package app.net.api;

import app.net.client.AuthRetrofitClient;
import app.net.client.RetrofitClient;

import c.a.m;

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
import com.selrenix.acekid.entity.OrderCheckEntity;
import com.selrenix.acekid.entity.PackageInfoEntity;
import com.selrenix.acekid.entity.PayMethodEntity;
import com.selrenix.acekid.entity.PhoneIDEntity;
import com.selrenix.acekid.entity.PhotoDataEntity;
import com.selrenix.acekid.entity.PostNameDataEntity;
import com.selrenix.acekid.entity.SendVCodeEntity;
import com.selrenix.acekid.entity.SeriesDetailEntity;
import com.selrenix.acekid.entity.ShowMoreSeriesDataEntity;
import com.selrenix.acekid.entity.StudyDataEntity;
import com.selrenix.acekid.entity.TeacherListDataEntity;
import com.selrenix.acekid.entity.UnlockImageEntity;
import com.selrenix.acekid.entity.UserDataEntity;
import com.selrenix.acekid.entity.UserLoginMsgEntity;
import com.selrenix.acekid.entity.VersionCheckEntity;
import com.selrenix.acekid.entity.WxOrderEntity;

import f.E;
import f.F;
import f.O;
import f.S;

import java.io.File;

/**
 * Thin facade over the two Retrofit services; every method returns the Rx stream unsubscribed, so
 * no request is sent until a caller subscribes.
 */
public class ApiRepository implements ApiContract {

    /**
     * Double-checked lazy singleton. The field is not volatile, so another thread may see the
     * instance before its construction is visible.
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
     * Calls that post to "route" pass the server-side action name as the "api" form field; the
     * string must match what the server expects exactly.
     */
    public m<ApiResponse<BoughtSeriesEntity>> getBoughtSeries() {
        return AuthRetrofitClient.getService().getBoughtSeries("get-student-bought-series");
    }

    /**
     * Bridges the names: the Ali order goes to "idol-first" and the Wx order to "idol-second".
     */
    public m<ApiResponse<AliOrderEntity>> getAliOrder(int series_id) {
        return AuthRetrofitClient.getService().getIdolFirstOrder(series_id);
    }

    public m<ApiResponse<PackageInfoEntity>> getPackageInfo(int package_id, int record_id) {
        return AuthRetrofitClient.getService().getPackageInfo("get-package", package_id, record_id);
    }

    public m<ApiResponse<ImageSaveEntity>> bindImage(int first_id, int second_id, int third_id) {
        return AuthRetrofitClient.getService().bindImage("bind-image", first_id, second_id, third_id);
    }

    public m<ApiResponse<LessonDataEntity>> getStudyLesson(int series_id, String type, int teacher_id) {
        return AuthRetrofitClient.getService().getStudyLesson("get-study-lesson", series_id, type, teacher_id);
    }

    /**
     * Wraps the file as a multipart part named "file", sent with the file's own name; the file
     * must exist and be readable when the request body is written.
     */
    public m<ApiResponse<PhotoDataEntity>> uploadPortrait(File file) {

        O requestFile = O.create(E.a("multipart/form-data"), file);
        F.b_2 part = F.b_2.a("file", file.getName(), requestFile);
        return AuthRetrofitClient.getService().updatePortrait(part);
    }

    /**
     * Uses the authenticated client, so the auth and device headers also go to whatever host the
     * absolute URL names.
     */
    public m<S> downloadUrl(String url) {
        return AuthRetrofitClient.getService().downloadUrl(url);
    }

    public m<ApiResponse<LoginVerifyCodeEntity>> verifyLoginCode(String mobile, int captcha) {
        return AuthRetrofitClient.getService().verifyLoginCode(mobile, captcha);
    }

    public m<ApiResponse<CommentListDataEntity>> getSeriesComment(String series_id, int page, int per_page) {
        return AuthRetrofitClient.getService().getSeriesComment("get-series-comment", series_id, page, per_page);
    }

    public m<ApiResponse<CommentEntity>> addSeriesComment(String content, int series_id, int lesson_id, int rate) {
        return AuthRetrofitClient.getService().addSeriesComment("add-series-lesson-comment", content, series_id, lesson_id, rate);
    }

    public m<ApiResponse<LoginSetBabyMsgEntity>> addBabyInfo(String name, int sex, String birthday) {
        return AuthRetrofitClient.getService().addBabyInfo(name, sex, birthday);
    }

    /**
     * Uses the plain client, without auth headers and with only the 10 second timeout set. The
     * header value is sent as the RANGE header, e.g. "bytes=1024-" to resume from byte 1024.
     */
    public m<S> downloadRange(String header, String url) {
        return RetrofitClient.getService().downloadRange(header, url);

    }

    public m<ApiResponse<TeacherListDataEntity>> getStudyTeacher(String lesson_id, String type, int teacher_id) {
        return AuthRetrofitClient.getService().getStudyTeacher("get-study-teacher", lesson_id, type, teacher_id);
    }

    public m<ApiResponse<ClassInfoEntity>> downloadStudyCourse(String lesson_id, String teacher_id, String device_code) {
        return AuthRetrofitClient.getService().downloadStudyCourse("download-study-course", lesson_id, teacher_id, device_code);
    }

    public m<ApiResponse<ConnectEntity>> getFeedback() {
        return AuthRetrofitClient.getService().getFeedback();
    }

    public m<ApiResponse<UnlockImageEntity>> unlockImage(int id) {
        return AuthRetrofitClient.getService().unlockImage("unlock-image", id);
    }

    public m<ApiResponse<OrderCheckEntity>> verifyFirstOrder(String result) {
        return AuthRetrofitClient.getService().verifyFirstOrder(result);
    }

    public m<ApiResponse<VersionCheckEntity>> checkVersion(String platform, int version) {
        return AuthRetrofitClient.getService().checkVersion(platform, version);
    }

    /**
     * The captcha must come from an earlier getSendVCode call, which posts to "modify-password".
     */
    public m<ApiResponse<ChangePswEntity>> changePassword(String captcha, String password) {
        return AuthRetrofitClient.getService().verifyModifyPassword(captcha, password);
    }

    public m<ApiResponse<DiscoveryDataEntity>> getDiscoveries() {
        return AuthRetrofitClient.getService().getDiscoveries("get-discoveries");
    }

    public m<ApiResponse<PayMethodEntity>> getPayMethods(int series_id) {
        return AuthRetrofitClient.getService().getPurchaseOptions(series_id);
    }

    public m<ApiResponse<ExchangeEntity>> activateAgentSeries(String agent_code) {
        return AuthRetrofitClient.getService().exchangeAgentSeries("activate-agent-series", agent_code);
    }

    public m<ApiResponse<LoginByPswEntity>> loginByPassword(String mobile, String password) {
        return AuthRetrofitClient.getService().loginByPassword(mobile, password);
    }

    public m<ApiResponse<ImageListDataEntity>> getImageList() {
        return AuthRetrofitClient.getService().getImageList("get-image-list");
    }

    public m<ApiResponse<WxOrderEntity>> createWxOrder(int series_id) {
        return AuthRetrofitClient.getService().getIdolSecondOrder(series_id);
    }

    /**
     * Only sends the code; verifyLoginCode completes the login with the received captcha.
     */
    public m<ApiResponse<LoginByCodeEntity>> loginByCode(String mobile) {
        return AuthRetrofitClient.getService().sendLoginCode(mobile);
    }

    public m<ApiResponse<LoginSetPasswordActivityEntity>> setPasswordActivity(String password) {
        return AuthRetrofitClient.getService().addPassword(password);
    }

    public m<ApiResponse<SendVCodeEntity>> getSendVCode() {
        return AuthRetrofitClient.getService().modifyPassword();
    }

    public m<ApiResponse<SeriesDetailEntity>> getSeriesDetail(String series_id) {
        return AuthRetrofitClient.getService().getSeriesDetail("get-series-detail", series_id);
    }

    public m<ApiResponse<StudyDataEntity>> getStudy() {
        return AuthRetrofitClient.getService().getStudyData("get-study");
    }

    public m<ApiResponse<ShowMoreSeriesDataEntity>> getShowMoreSeries(String category_id) {
        return AuthRetrofitClient.getService().getShowMoreSeries("get-discoveries-detail", category_id);
    }

    public m<ApiResponse<UserDataEntity>> getStudentData() {
        return AuthRetrofitClient.getService().getUserData("get-student");
    }

    public m<ApiResponse<PostNameDataEntity>> alterNickname(String nickname) {
        return AuthRetrofitClient.getService().alterNickname("alter-student-nickname", nickname);
    }

    public m<ApiResponse<UserLoginMsgEntity>> getUserLoginMsg() {
        return AuthRetrofitClient.getService().getBaseInfo();
    }

    public m<ApiResponse<PhoneIDEntity>> updateDevice(String deviceID) {
        return AuthRetrofitClient.getService().updateDevice(deviceID);
    }

    /**
     * The argument is sent in the form field "purchase_code", not "pay_code".
     */
    public m<ApiResponse<OrderCheckEntity>> verifySecondOrder(String pay_code) {
        return AuthRetrofitClient.getService().verifySecondOrder(pay_code);
    }

}
