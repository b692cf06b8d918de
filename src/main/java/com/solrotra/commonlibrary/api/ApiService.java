package com.solrotra.commonlibrary.api;

import kotlin.Metadata;
import com.solrotra.commonlibrary.domain.ApkInfo;
import com.solrotra.commonlibrary.domain.Article;
import com.solrotra.commonlibrary.domain.ArticleCategory;
import com.solrotra.commonlibrary.domain.CarInfo;
import com.solrotra.commonlibrary.domain.CarOwnerService;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.ChannelData;
import com.solrotra.commonlibrary.domain.City;
import com.solrotra.commonlibrary.domain.CityRows;
import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.domain.EntityRecords;
import com.solrotra.commonlibrary.domain.EntityResultRecords;
import com.solrotra.commonlibrary.domain.EntityRow;
import com.solrotra.commonlibrary.domain.EntityRows;
import com.solrotra.commonlibrary.domain.FeedBack;
import com.solrotra.commonlibrary.domain.FeedBackIssue;
import com.solrotra.commonlibrary.domain.IndexData;
import com.solrotra.commonlibrary.domain.News;
import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.domain.vo.UserInfoCheckVo;
import com.solrotra.commonlibrary.util.Constants;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
public interface ApiService {

    @POST("uc/aigximg/upload/image")
    @NotNull
    Observable<String> uploadImage(@Body @NotNull RequestBody body);

    @GET("sundry/index")
    @NotNull
    Observable<Entity<IndexData>> getIndexNoTokenData(@Query("cityCode") long cityCode);

    @NotNull
    default Observable<Entity<IndexData>> getIndexNoTokenData() {
        return DefaultImpls.getIndexNoTokenData(this, 0L, 1, null);
    }

    @GET("sundry/version")
    @NotNull
    Observable<Entity<ApkInfo>> checkUpdate(@Query("versionCode") int versionCode);

    @GET("sundry/appversion/checkVersion")
    @NotNull
    Observable<Entity<ApkInfo>> checkUpdateNew(@Query("version") @NotNull String version, @Query("appType") int appType);

    @NotNull
    default Observable<Entity<ApkInfo>> checkUpdateNew() {
        return DefaultImpls.checkUpdateNew(this, null, 0, 3, null);
    }

    @GET("uc/user/detail")
    @NotNull
    Observable<Entity<UserInfo>> getUserInfo();

    @POST("uc/user/gonganVerify")
    @NotNull
    @Multipart
    Observable<Entity<Object>> verifyGonganIdentity(@Part("name") @NotNull RequestBody name, @Part("idCardNumber") @NotNull RequestBody idCardNumber, @Part @NotNull okhttp3.MultipartBody.Part file);

    @POST("user/login")
    @NotNull
    @FormUrlEncoded
    Observable<Entity<List<Channel>>> login(@Field("username") @NotNull String username, @Field("pwd") @NotNull String pwd);

    @GET("/uc/userapp/myapp")
    @NotNull
    Observable<EntityRows<Channel>> getIndexMyAppData(@Query("cityCode") long cityCode);

    @NotNull
    default Observable<EntityRows<Channel>> getIndexMyAppData() {
        return DefaultImpls.getIndexMyAppData(this, 0L, 1, null);
    }

    @GET("uc/sign/signToDay")
    @NotNull
    Observable<Entity<Boolean>> isSigned();

    @GET("sms")
    @NotNull
    Observable<Entity<String>> getValidateCode(@QueryMap @NotNull Map<String, String> params, @Header("Authorization") @NotNull String authorization);

    @NotNull
    default Observable<Entity<String>> getValidateCode(@NotNull Map<String, String> params) {
        return DefaultImpls.getValidateCode(this, params, null, 2, null);
    }

    @POST("auth/mobile/token/sms")
    @NotNull
    Observable<String> postLoginBySms(@QueryMap @NotNull Map<String, String> params, @Header("Authorization") @NotNull String authorization);

    @NotNull
    default Observable<String> postLoginBySms(@NotNull Map<String, String> params) {
        return DefaultImpls.postLoginBySms(this, params, null, 2, null);
    }

    @GET("uc/userapp")
    @NotNull
    Observable<Entity<ChannelData>> getChannelData(@Query("queryFlag") int queryFlag, @Query("cityCode") long cityCode);

    @NotNull
    default Observable<Entity<ChannelData>> getChannelData(int queryFlag) {
        return DefaultImpls.getChannelData(this, queryFlag, 0L, 2, null);
    }

    @NotNull
    default Observable<Entity<ChannelData>> getChannelData() {
        return DefaultImpls.getChannelData(this, 0, 0L, 3, null);
    }

    @GET("uc/lifepayapp/getListByCityCode")
    @NotNull
    Observable<EntityRows<Channel>> getLifepayapp(@Query("cityCode") @NotNull String cityCode);

    @POST("uc/user/checkIdMatch")
    @NotNull
    Observable<Entity<Object>> checkIdMatch(@Query("name") @NotNull String name, @Query("idCardNumber") @NotNull String idCardNumber);

    @GET("uc/download/redirecturl")
    @NotNull
    Observable<String> getdownloadAppUrl();

    @POST("service/activeAuth/entryUrl")
    @NotNull
    Observable<Entity<Object>> activeAuthEntryUrl(@Body @NotNull Object body);

    @GET("uc/carservice/getAllCarByUserId")
    @NotNull
    Observable<EntityRows<CarInfo>> getMyCar();

    @GET("sundry/index/search")
    @NotNull
    Observable<EntityRows<Channel>> searchService(@Query("name") @NotNull String name, @Query("cityCode") long cityCode);

    @NotNull
    default Observable<EntityRows<Channel>> searchService(@NotNull String name) {
        return DefaultImpls.searchService(this, name, 0L, 2, null);
    }

    @POST("uc/user/checkphone")
    @NotNull
    Observable<Entity<UserInfoCheckVo>> onValidateCode(@Body @NotNull Object body, @Header("Authorization") @NotNull String authorization);

    @NotNull
    default Observable<Entity<UserInfoCheckVo>> onValidateCode(@NotNull Object body) {
        return DefaultImpls.onValidateCode(this, body, null, 2, null);
    }

    @POST("uc/user/encrypt/getEncryptUserInfo")
    @NotNull
    Observable<Entity<Object>> getEncryptUserInfo(@Body @NotNull RequestBody body);

    @GET("admin/mobile/getAgreementByType/{type}")
    @NotNull
    Observable<Entity<Object>> getAgreementByType(@Path("type") int type);

    @GET("sundry/chinaaddress/getCity")
    @NotNull
    Observable<Entity<City>> getCity(@Query("location") @NotNull String location);

    @GET("uc/helpandfeedback/getsimplelist")
    @NotNull
    Observable<EntityRecords<FeedBack>> getFeedBackList(@QueryMap @NotNull HashMap<String, Object> params);

    @GET("uc/allapp")
    @NotNull
    Observable<Entity<ChannelData>> getChannelDataNoToken(@Query("queryFlag") int queryFlag, @Query("cityCode") long cityCode);

    @NotNull
    default Observable<Entity<ChannelData>> getChannelDataNoToken(int queryFlag) {
        return DefaultImpls.getChannelDataNoToken(this, queryFlag, 0L, 2, null);
    }

    @POST("uc/userapp/queryAppAuthorization")
    @NotNull
    Observable<Entity<Object>> queryAppAuthorization(@Body @NotNull RequestBody body);

    @POST("uc/userapp/appAuthorize")
    @NotNull
    Observable<Entity<Object>> appAuthorize(@Body @NotNull RequestBody body);

    @POST("uc/helpandfeedback/addone")
    @NotNull
    Observable<Entity<Object>> addFeedBack(@Body @NotNull Object body);

    @GET("uc/basedict/getlist")
    @NotNull
    Observable<EntityRows<FeedBackIssue>> getFeedBackKind();

    @POST("sundry/aigxEpidemic/report/add")
    @NotNull
    Observable<Entity<Object>> postEpidemicReport(@Body @NotNull Object body);

    @POST("uc/user/update")
    @NotNull
    Observable<EntityRow<UserInfo>> postUserInfoUpdate(@Body @NotNull Object body);

    @GET("sundry/chinaaddress/city")
    @NotNull
    Observable<Entity<CityRows>> getCityList();

    @POST("uc/user/modifyPwd")
    @NotNull
    Observable<Entity<Object>> modifyPwd(@Body @NotNull Object body);

    @POST("uc/userapp/save")
    @NotNull
    Observable<Entity<Object>> saveMyChannel(@Body @NotNull Object body);

    @POST("uc/user/forgotPwd")
    @NotNull
    Observable<Entity<Object>> onReSetPassword(@Body @NotNull Object body, @Header("Authorization") @NotNull String authorization);

    @NotNull
    default Observable<Entity<Object>> onReSetPassword(@NotNull Object body) {
        return DefaultImpls.onReSetPassword(this, body, null, 2, null);
    }

    @GET
    @Streaming
    @NotNull
    Observable<ResponseBody> downloadFile(@Url @NotNull String url);

    @GET("sundry/news/list")
    @NotNull
    Observable<EntityRows<News>> getNewsList(@QueryMap @NotNull Map<String, Object> params);

    @GET("uc/carserviceapp/getAllAppList")
    @NotNull
    Observable<EntityRows<CarOwnerService>> getCarServiceApp();

    @GET("sundry/advertisement/newest")
    @NotNull
    Observable<Entity<Object>> getAdv();

    @GET("uc/helpandfeedback/item/{id}")
    @NotNull
    Observable<Entity<FeedBack>> getFeedBackDetail(@Path("id") int id);

    @POST("uc/push/{registrationId}/{openid}")
    @NotNull
    Observable<String> jpushRegister(@Path("registrationId") @NotNull String registrationId, @Path("openid") @NotNull String openid);

    @POST("uc/sign/isSign")
    @NotNull
    Observable<Entity<HashMap<String, Object>>> postSignIn(@Body @NotNull Object body);

    @POST("auth/user/token")
    @NotNull
    Observable<String> postLogin(@QueryMap @NotNull Map<String, String> params, @Header("Authorization") @NotNull String authorization);

    @NotNull
    default Observable<String> postLogin(@NotNull Map<String, String> params) {
        return DefaultImpls.postLogin(this, params, null, 2, null);
    }

    @POST("uc/user/checkidcard")
    @NotNull
    Observable<Entity<Object>> onValidateIdcard(@Body @NotNull Object body, @Header("Authorization") @NotNull String authorization);

    @NotNull
    default Observable<Entity<Object>> onValidateIdcard(@NotNull Object body) {
        return DefaultImpls.onValidateIdcard(this, body, null, 2, null);
    }

    @POST("uc/user/regist")
    @NotNull
    Observable<Entity<Object>> postRegister(@Body @NotNull Object body);

    @GET("sundry/index/lifepay")
    @NotNull
    Observable<Entity<IndexData>> getIndexData(@Query("cityCode") long cityCode);

    @NotNull
    default Observable<Entity<IndexData>> getIndexData() {
        return getIndexData(Constants.CURR_SELECT_CITY_CODE);
    }

    @GET("auth/token/refresh")
    @NotNull
    Observable<Object> refreshToken();

    @POST("uc/user/setPwd")
    @NotNull
    Observable<Entity<Object>> setPwd(@Body @NotNull Map<String, String> body);

    @POST("uc/user/updateUserInfoByWxOpenId")
    @NotNull
    Observable<Entity<Object>> updateUserInfoByWxOpenId(@Body @NotNull Map<String, Object> body);

    @GET("sundry/article/category")
    @NotNull
    Observable<EntityResultRecords<ArticleCategory>> getArticleCategoryList();

    @GET("sundry/article/list/{code}")
    @NotNull
    Observable<EntityResultRecords<Article>> getArticleList(@Path("code") @NotNull String code, @QueryMap @NotNull Map<String, Object> params);

    @POST("uc/announcement/read")
    @NotNull
    Observable<Entity<Object>> readAnnouncements(@Body @NotNull String[] ids);

    @POST("uc/message/read/{id}")
    @NotNull
    Observable<Entity<Object>> updateMessageReadFlag(@Path("id") @NotNull String id);

    // Default-argument helpers: each set bit in the mask replaces the matching argument with its default value.
    @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2})
    public static final class DefaultImpls {

        @GET("uc/userapp")
        @NotNull
        public static Observable getChannelData(ApiService service, int queryFlag, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChannelData");
            if ((mask & 1) != 0)
            queryFlag = 1;
            if ((mask & 2) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.getChannelData(queryFlag, cityCode);
        }

        @GET("uc/allapp")
        @NotNull
        public static Observable getChannelDataNoToken(ApiService service, int queryFlag, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChannelDataNoToken");
            if ((mask & 1) != 0)
            queryFlag = 1;
            if ((mask & 2) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.getChannelDataNoToken(queryFlag, cityCode);
        }

        @GET("uc/lifepayapp/getListByCityCode")
        @NotNull
        public static Observable getLifepayapp(ApiService service, String cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLifepayapp");
            if ((mask & 1) != 0)
            cityCode = "";
            return service.getLifepayapp(cityCode);
        }

        @POST("auth/mobile/token/sms")
        @NotNull
        public static Observable postLoginBySms(ApiService service, Map params, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postLoginBySms");
            if ((mask & 2) != 0)
            authorization = "Basic YXBwOmFwcA==";
            return service.postLoginBySms(params, authorization);
        }

        @GET("sundry/index/search")
        @NotNull
        public static Observable searchService(ApiService service, String name, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchService");
            if ((mask & 2) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.searchService(name, cityCode);
        }

        @GET("sundry/chinaaddress/getCity")
        @NotNull
        public static Observable getCity(ApiService service, String location, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCity");
            if ((mask & 1) != 0)
            location = "";
            return service.getCity(location);
        }

        @GET("sundry/appversion/checkVersion")
        @NotNull
        public static Observable checkUpdateNew(ApiService service, String version, int appType, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkUpdateNew");
            if ((mask & 1) != 0)
            version = "1";
            if ((mask & 2) != 0)
            appType = Constants.APP_TYPE;
            return service.checkUpdateNew(version, appType);
        }

        @POST("uc/user/checkphone")
        @NotNull
        public static Observable onValidateCode(ApiService service, Object body, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onValidateCode");
            if ((mask & 2) != 0)
            authorization = "none";
            return service.onValidateCode(body, authorization);
        }

        @POST("uc/user/forgotPwd")
        @NotNull
        public static Observable onReSetPassword(ApiService service, Object body, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onReSetPassword");
            if ((mask & 2) != 0)
            authorization = "none";
            return service.onReSetPassword(body, authorization);
        }

        @POST("auth/user/token")
        @NotNull
        public static Observable postLogin(ApiService service, Map params, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postLogin");
            if ((mask & 2) != 0)
            authorization = "Basic YXBwOmFwcA==";
            return service.postLogin(params, authorization);
        }

        @GET("sundry/version")
        @NotNull
        public static Observable checkUpdate(ApiService service, int versionCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkUpdate");
            if ((mask & 1) != 0)
            versionCode = 1;
            return service.checkUpdate(versionCode);
        }

        @POST("uc/user/checkidcard")
        @NotNull
        public static Observable onValidateIdcard(ApiService service, Object body, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onValidateIdcard");
            if ((mask & 2) != 0)
            authorization = "none";
            return service.onValidateIdcard(body, authorization);
        }

        @GET("sundry/index")
        @NotNull
        public static Observable getIndexNoTokenData(ApiService service, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIndexNoTokenData");
            if ((mask & 1) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.getIndexNoTokenData(cityCode);
        }

        @GET("/uc/userapp/myapp")
        @NotNull
        public static Observable getIndexMyAppData(ApiService service, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIndexMyAppData");
            if ((mask & 1) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.getIndexMyAppData(cityCode);
        }

        @GET("sms")
        @NotNull
        public static Observable getValidateCode(ApiService service, Map params, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getValidateCode");
            if ((mask & 2) != 0)
            authorization = "none";
            return service.getValidateCode(params, authorization);
        }
    }
}
