package com.solrotra.commonlibrary.api;

import kotlin.Metadata;
import com.solrotra.commonlibrary.domain.ApkInfo;
import com.solrotra.commonlibrary.domain.CarInfo;
import com.solrotra.commonlibrary.domain.CarOwnerService;
import com.solrotra.commonlibrary.domain.Channel;
import com.solrotra.commonlibrary.domain.ChannelData;
import com.solrotra.commonlibrary.domain.City;
import com.solrotra.commonlibrary.domain.CityRows;
import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.domain.EntityRecords;
import com.solrotra.commonlibrary.domain.EntityRow;
import com.solrotra.commonlibrary.domain.EntityRows;
import com.solrotra.commonlibrary.domain.FeedBack;
import com.solrotra.commonlibrary.domain.FeedBackIssue;
import com.solrotra.commonlibrary.domain.IndexData;
import com.solrotra.commonlibrary.domain.News;
import com.solrotra.commonlibrary.domain.UserInfo;
import com.solrotra.commonlibrary.domain.vo.UserInfoCheckVo;
import com.solrotra.commonlibrary.util.Constants;

import d.ad;
import d.af;

import f.c.a_2;
import f.c.c_2;
import f.c.e_2;
import f.c.f_2;
import f.c.i;
import f.c.l;
import f.c.o;
import f.c.q;
import f.c.s;
import f.c.t;
import f.c.u;
import f.c.w;
import f.c.x;

import io.a.y;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
@Metadata(k = 1, mv = {1, 1, 10}, bv = {1, 0, 2}, d1 = "\0\u00cc\u0001\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010%\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010!\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\bf\u0018\u00002\u00020\u0001J\u001e\u0010\u0002\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0001H'J\u001e\u0010\u0006\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0007H'J\u001e\u0010\b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\u00040\u00032\b\b\u0003\u0010\n\u001a\u00020\u000bH'J(\u0010\f\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\t0\u00040\u00032\b\b\u0003\u0010\n\u001a\u00020\r2\b\b\u0003\u0010\u000e\u001a\u00020\u000bH'J\u0018\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00100\u00032\b\b\u0001\u0010\u0011\u001a\u00020\rH'J\u0014\u0010\u0012\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u0003H'J\u001e\u0010\u0013\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0014\u001a\u00020\u000bH'J\u0014\u0010\u0015\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00170\u00160\u0003H'J(\u0010\u0018\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00190\u00040\u00032\b\b\u0003\u0010\u001a\u001a\u00020\u000b2\b\b\u0003\u0010\u001b\u001a\u00020\u001cH'J(\u0010\u001d\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00190\u00040\u00032\b\b\u0003\u0010\u001a\u001a\u00020\u000b2\b\b\u0003\u0010\u001b\u001a\u00020\u001cH'J\u001e\u0010\u001e\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u001f0\u00040\u00032\b\b\u0003\u0010 \u001a\u00020\rH'J\u0014\u0010!\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\"0\u00040\u0003H'J\u001e\u0010#\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0007H'J\u001e\u0010$\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020%0\u00040\u00032\b\b\u0001\u0010&\u001a\u00020\u000bH'J\u0014\u0010'\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020(0\u00160\u0003H'J:\u0010)\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020%0*0\u00032$\b\u0001\u0010+\u001a\u001e\u0012\u0004\u0012\u00020\r\u0012\u0004\u0012\u00020\u00010,j\u000e\u0012\u0004\u0012\u00020\r\u0012\u0004\u0012\u00020\u0001`-H'J\u001e\u0010.\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020/0\u00160\u00032\b\b\u0003\u0010 \u001a\u00020\u001cH'J\u001e\u00100\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002010\u00040\u00032\b\b\u0003\u0010 \u001a\u00020\u001cH'J\u001e\u00102\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020/0\u00160\u00032\b\b\u0003\u0010\u001b\u001a\u00020\rH'J\u0014\u00103\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002040\u00160\u0003H'J*\u00105\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002060\u00160\u00032\u0014\b\u0001\u0010+\u001a\u000e\u0012\u0004\u0012\u00020\r\u0012\u0004\u0012\u00020\u000107H'J\u0014\u00108\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u0002090\u00040\u0003H'J\u0014\u0010:\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020;0\u00040\u0003H'J4\u0010<\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\r0\u00040\u00032\u0014\b\u0001\u0010+\u001a\u000e\u0012\u0004\u0012\u00020\r\u0012\u0004\u0012\u00020\r072\b\b\u0003\u0010=\u001a\u00020\rH'J\u000e\u0010>\u001a\b\u0012\u0004\u0012\u00020\r0\u0003H'J\"\u0010?\u001a\b\u0012\u0004\u0012\u00020\r0\u00032\b\b\u0001\u0010@\u001a\u00020\r2\b\b\u0001\u0010A\u001a\u00020\rH'J.\u0010B\u001a\u0014\u0012\u0010\u0012\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020/0C0\u00040\u00032\b\b\u0001\u0010D\u001a\u00020\r2\b\b\u0001\u0010E\u001a\u00020\rH'J\u001e\u0010F\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0001H'J(\u0010G\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00012\b\b\u0003\u0010=\u001a\u00020\rH'J(\u0010H\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020I0\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00012\b\b\u0003\u0010=\u001a\u00020\rH'J(\u0010J\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u00012\b\b\u0003\u0010=\u001a\u00020\rH'J\u001e\u0010K\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0001H'J(\u0010L\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010D\u001a\u00020\r2\b\b\u0001\u0010M\u001a\u00020\rH'J\u001e\u0010N\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0001H'J.\u0010O\u001a\b\u0012\u0004\u0012\u00020\r0\u00032\u0014\b\u0001\u0010+\u001a\u000e\u0012\u0004\u0012\u00020\r\u0012\u0004\u0012\u00020\r072\b\b\u0003\u0010=\u001a\u00020\rH'J.\u0010P\u001a\b\u0012\u0004\u0012\u00020\r0\u00032\u0014\b\u0001\u0010+\u001a\u000e\u0012\u0004\u0012\u00020\r\u0012\u0004\u0012\u00020\r072\b\b\u0003\u0010=\u001a\u00020\rH'J2\u0010Q\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010D\u001a\u00020\u00072\b\b\u0001\u0010M\u001a\u00020\u00072\b\b\u0001\u0010R\u001a\u00020SH'J\u001e\u0010T\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0001H'J:\u0010U\u001a*\u0012&\u0012$\u0012 \u0012\u001e\u0012\u0004\u0012\u00020\r\u0012\u0004\u0012\u00020\u00010,j\u000e\u0012\u0004\u0012\u00020\r\u0012\u0004\u0012\u00020\u0001`-0\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0001H'J\u001e\u0010V\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020;0W0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0001H'J\u001e\u0010X\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0007H'J\u001e\u0010Y\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00010\u00040\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0001H'J(\u0010Z\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020/0\u00160\u00032\b\b\u0001\u0010D\u001a\u00020\r2\b\b\u0003\u0010\u001b\u001a\u00020\u001cH'J\u0018\u0010[\u001a\b\u0012\u0004\u0012\u00020\r0\u00032\b\b\u0001\u0010\u0005\u001a\u00020\u0007H'\u00a8\u0006\\", d2 = {"Lcom/solrotra/commonlibrary/network/ApiManage;", "", "activeAuthEntryUrl", "Lio/reactivex/Observable;", "Lcom/solrotra/commonlibrary/domain/Entity;", "body", "appAuthorize", "Lokhttp3/RequestBody;", "checkUpdate", "Lcom/solrotra/commonlibrary/domain/ApkInfo;", "versionCode", "", "checkUpdateNew", "", "appType", "downloadFile", "Lokhttp3/ResponseBody;", "url", "getAdv", "getAgreementByType", "type", "getCarServiceApp", "Lcom/solrotra/commonlibrary/domain/EntityRows;", "Lcom/solrotra/commonlibrary/domain/CarOwnerService;", "getChannelData", "Lcom/solrotra/commonlibrary/domain/ChannelData;", "queryFlag", "cityCode", "", "getChannelDataNoToken", "getCity", "Lcom/solrotra/commonlibrary/domain/City;", "location", "getCityList", "Lcom/solrotra/commonlibrary/domain/CityRows;", "getEncryptUserInfo", "getFeedBackDetail", "Lcom/solrotra/commonlibrary/domain/FeedBack;", "id", "getFeedBackKind", "Lcom/solrotra/commonlibrary/domain/FeedBackIssue;", "getFeedBackList", "Lcom/solrotra/commonlibrary/domain/EntityRecords;", "map", "Ljava/util/HashMap;", "Lkotlin/collections/HashMap;", "getIndexMyAppData", "Lcom/solrotra/commonlibrary/domain/Channel;", "getIndexNoTokenData", "Lcom/solrotra/commonlibrary/domain/IndexData;", "getLifepayapp", "getMyCar", "Lcom/solrotra/commonlibrary/domain/CarInfo;", "getNewsList", "Lcom/solrotra/commonlibrary/domain/News;", "", "getSignIn", "", "getUserInfo", "Lcom/solrotra/commonlibrary/domain/UserInfo;", "getValidateCode", "header", "getdownloadAppUrl", "jpushRegitster", "registrationId", "openid", "login", "", "name", "pwd", "modifyPwd", "onReSetPassword", "onValidateCode", "Lcom/solrotra/commonlibrary/domain/vo/UserInfoCheckVo;", "onValidateIdcard", "postAddFeedBack", "postCheckNameIdNumber", "idCardNumber", "postEpidemicReport", "postLogin", "postLoginBySms", "postPoliceVerify", "file", "Lokhttp3/MultipartBody$Part;", "postRegister", "postSignIn", "postUserInfoUpdate", "Lcom/solrotra/commonlibrary/domain/EntityRow;", "queryAppAuthorization", "saveMyChannel", "searchService", "uploadFile", "commonlibrary_release"})
public interface ApiService {

    @o(a = "uc/aigximg/upload/image")
    @d_2
    y<String> uploadImage(@a_2 @d_2 ad body);

    @f_2(a = "sundry/index")
    @d_2
    y<Entity<IndexData>> getIndexNoTokenData(@t(a = "cityCode") long cityCode);

    @f_2(a = "sundry/version")
    @d_2
    y<Entity<ApkInfo>> checkUpdate(@t(a = "versionCode") int versionCode);

    @f_2(a = "sundry/appversion/checkVersion")
    @d_2
    y<Entity<ApkInfo>> checkUpdateNew(@t(a = "version") @d_2 String version, @t(a = "appType") int appType);

    @f_2(a = "uc/user/detail")
    @d_2
    y<Entity<UserInfo>> getUserInfo();

    @o(a = "uc/user/gonganVerify")
    @d_2
    @l
    y<Entity<Object>> verifyGonganIdentity(@q(a = "name") @d_2 ad name, @q(a = "idCardNumber") @d_2 ad idCardNumber, @q @d_2 d.y.b_2 file);

    @o(a = "user/login")
    @d_2
    @e_2
    y<Entity<List<Channel>>> login(@c_2(a = "username") @d_2 String username, @c_2(a = "pwd") @d_2 String pwd);

    @f_2(a = "/uc/userapp/myapp")
    @d_2
    y<EntityRows<Channel>> getIndexMyAppData(@t(a = "cityCode") long cityCode);

    @f_2(a = "uc/sign/signToDay")
    @d_2
    y<Entity<Boolean>> isSigned();

    @f_2(a = "sms")
    @d_2
    y<Entity<String>> getValidateCode(@u @d_2 Map<String, String> params, @i(a = "Authorization") @d_2 String authorization);

    @o(a = "auth/mobile/token/sms")
    @d_2
    y<String> postLoginBySms(@u @d_2 Map<String, String> params, @i(a = "Authorization") @d_2 String authorization);

    @f_2(a = "uc/userapp")
    @d_2
    y<Entity<ChannelData>> getChannelData(@t(a = "queryFlag") int queryFlag, @t(a = "cityCode") long cityCode);

    @f_2(a = "uc/lifepayapp/getListByCityCode")
    @d_2
    y<EntityRows<Channel>> getLifepayapp(@t(a = "cityCode") @d_2 String cityCode);

    @o(a = "uc/user/checkIdMatch")
    @d_2
    y<Entity<Object>> checkIdMatch(@t(a = "name") @d_2 String name, @t(a = "idCardNumber") @d_2 String idCardNumber);

    @f_2(a = "uc/download/redirecturl")
    @d_2
    y<String> getdownloadAppUrl();

    @o(a = "service/activeAuth/entryUrl")
    @d_2
    y<Entity<Object>> activeAuthEntryUrl(@a_2 @d_2 Object body);

    @f_2(a = "uc/carservice/getAllCarByUserId")
    @d_2
    y<EntityRows<CarInfo>> getMyCar();

    @f_2(a = "sundry/index/search")
    @d_2
    y<EntityRows<Channel>> searchService(@t(a = "name") @d_2 String name, @t(a = "cityCode") long cityCode);

    @o(a = "uc/user/checkphone")
    @d_2
    y<Entity<UserInfoCheckVo>> onValidateCode(@a_2 @d_2 Object body, @i(a = "Authorization") @d_2 String authorization);

    @o(a = "uc/user/encrypt/getEncryptUserInfo")
    @d_2
    y<Entity<Object>> getEncryptUserInfo(@a_2 @d_2 ad body);

    @f_2(a = "admin/mobile/getAgreementByType/{type}")
    @d_2
    y<Entity<Object>> getAgreementByType(@s(a = "type") int type);

    @f_2(a = "sundry/chinaaddress/getCity")
    @d_2
    y<Entity<City>> getCity(@t(a = "location") @d_2 String location);

    @f_2(a = "uc/helpandfeedback/getsimplelist")
    @d_2
    y<EntityRecords<FeedBack>> getFeedBackList(@u @d_2 HashMap<String, Object> params);

    @f_2(a = "uc/allapp")
    @d_2
    y<Entity<ChannelData>> getChannelDataNoToken(@t(a = "queryFlag") int queryFlag, @t(a = "cityCode") long cityCode);

    @o(a = "uc/userapp/queryAppAuthorization")
    @d_2
    y<Entity<Object>> queryAppAuthorization(@a_2 @d_2 ad body);

    @o(a = "uc/userapp/appAuthorize")
    @d_2
    y<Entity<Object>> appAuthorize(@a_2 @d_2 ad body);

    @o(a = "uc/helpandfeedback/addone")
    @d_2
    y<Entity<Object>> addFeedBack(@a_2 @d_2 Object body);

    @f_2(a = "uc/basedict/getlist")
    @d_2
    y<EntityRows<FeedBackIssue>> getFeedBackKind();

    @o(a = "sundry/aigxEpidemic/report/add")
    @d_2
    y<Entity<Object>> postEpidemicReport(@a_2 @d_2 Object body);

    @o(a = "uc/user/update")
    @d_2
    y<EntityRow<UserInfo>> postUserInfoUpdate(@a_2 @d_2 Object body);

    @f_2(a = "sundry/chinaaddress/city")
    @d_2
    y<Entity<CityRows>> getCityList();

    @o(a = "uc/user/modifyPwd")
    @d_2
    y<Entity<Object>> modifyPwd(@a_2 @d_2 Object body);

    @o(a = "uc/userapp/save")
    @d_2
    y<Entity<Object>> saveMyChannel(@a_2 @d_2 Object body);

    @o(a = "uc/user/forgotPwd")
    @d_2
    y<Entity<Object>> onReSetPassword(@a_2 @d_2 Object body, @i(a = "Authorization") @d_2 String authorization);

    @f_2
    @w
    @d_2
    y<af> downloadFile(@x @d_2 String url);

    @f_2(a = "sundry/news/list")
    @d_2
    y<EntityRows<News>> getNewsList(@u @d_2 Map<String, Object> params);

    @f_2(a = "uc/carserviceapp/getAllAppList")
    @d_2
    y<EntityRows<CarOwnerService>> getCarServiceApp();

    @f_2(a = "sundry/advertisement/newest")
    @d_2
    y<Entity<Object>> getAdv();

    @f_2(a = "uc/helpandfeedback/item/{id}")
    @d_2
    y<Entity<FeedBack>> getFeedBackDetail(@s(a = "id") int id);

    @o(a = "uc/push/{registrationId}/{openid}")
    @d_2
    y<String> jpushRegister(@s(a = "registrationId") @d_2 String registrationId, @s(a = "openid") @d_2 String openid);

    @o(a = "uc/sign/isSign")
    @d_2
    y<Entity<HashMap<String, Object>>> postSignIn(@a_2 @d_2 Object body);

    @o(a = "auth/user/token")
    @d_2
    y<String> postLogin(@u @d_2 Map<String, String> params, @i(a = "Authorization") @d_2 String authorization);

    @o(a = "uc/user/checkidcard")
    @d_2
    y<Entity<Object>> onValidateIdcard(@a_2 @d_2 Object body, @i(a = "Authorization") @d_2 String authorization);

    @o(a = "uc/user/regist")
    @d_2
    y<Entity<Object>> postRegister(@a_2 @d_2 Object body);

    // Default-argument helpers: each set bit in the mask replaces the matching argument with its default value.
    @Metadata(k = 3, mv = {1, 1, 10}, bv = {1, 0, 2})
    public static final class DefaultImpls {

        @f_2(a = "uc/userapp")
        @d_2
        public static y getChannelData(ApiService service, int queryFlag, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChannelData");
            if ((mask & 1) != 0)
            queryFlag = 1;
            if ((mask & 2) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.getChannelData(queryFlag, cityCode);
        }

        @f_2(a = "uc/allapp")
        @d_2
        public static y getChannelDataNoToken(ApiService service, int queryFlag, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChannelDataNoToken");
            if ((mask & 1) != 0)
            queryFlag = 1;
            if ((mask & 2) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.getChannelDataNoToken(queryFlag, cityCode);
        }

        @f_2(a = "uc/lifepayapp/getListByCityCode")
        @d_2
        public static y getLifepayapp(ApiService service, String cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLifepayapp");
            if ((mask & 1) != 0)
            cityCode = "";
            return service.getLifepayapp(cityCode);
        }

        @o(a = "auth/mobile/token/sms")
        @d_2
        public static y postLoginBySms(ApiService service, Map params, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postLoginBySms");
            if ((mask & 2) != 0)
            authorization = "Basic YXBwOmFwcA==";
            return service.postLoginBySms(params, authorization);
        }

        @f_2(a = "sundry/index/search")
        @d_2
        public static y searchService(ApiService service, String name, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: searchService");
            if ((mask & 2) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.searchService(name, cityCode);
        }

        @f_2(a = "sundry/chinaaddress/getCity")
        @d_2
        public static y getCity(ApiService service, String location, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCity");
            if ((mask & 1) != 0)
            location = "";
            return service.getCity(location);
        }

        @f_2(a = "sundry/appversion/checkVersion")
        @d_2
        public static y checkUpdateNew(ApiService service, String version, int appType, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkUpdateNew");
            if ((mask & 1) != 0)
            version = "1";
            if ((mask & 2) != 0)
            appType = Constants.APP_TYPE;
            return service.checkUpdateNew(version, appType);
        }

        @o(a = "uc/user/checkphone")
        @d_2
        public static y onValidateCode(ApiService service, Object body, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onValidateCode");
            if ((mask & 2) != 0)
            authorization = "none";
            return service.onValidateCode(body, authorization);
        }

        @o(a = "uc/user/forgotPwd")
        @d_2
        public static y onReSetPassword(ApiService service, Object body, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onReSetPassword");
            if ((mask & 2) != 0)
            authorization = "none";
            return service.onReSetPassword(body, authorization);
        }

        @o(a = "auth/user/token")
        @d_2
        public static y postLogin(ApiService service, Map params, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postLogin");
            if ((mask & 2) != 0)
            authorization = "Basic YXBwOmFwcA==";
            return service.postLogin(params, authorization);
        }

        @f_2(a = "sundry/version")
        @d_2
        public static y checkUpdate(ApiService service, int versionCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkUpdate");
            if ((mask & 1) != 0)
            versionCode = 1;
            return service.checkUpdate(versionCode);
        }

        @o(a = "uc/user/checkidcard")
        @d_2
        public static y onValidateIdcard(ApiService service, Object body, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onValidateIdcard");
            if ((mask & 2) != 0)
            authorization = "none";
            return service.onValidateIdcard(body, authorization);
        }

        @f_2(a = "sundry/index")
        @d_2
        public static y getIndexNoTokenData(ApiService service, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIndexNoTokenData");
            if ((mask & 1) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.getIndexNoTokenData(cityCode);
        }

        @f_2(a = "/uc/userapp/myapp")
        @d_2
        public static y getIndexMyAppData(ApiService service, long cityCode, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIndexMyAppData");
            if ((mask & 1) != 0)
            cityCode = Constants.CURR_SELECT_CITY_CODE;
            return service.getIndexMyAppData(cityCode);
        }

        @f_2(a = "sms")
        @d_2
        public static y getValidateCode(ApiService service, Map params, String authorization, int mask, Object marker) {
            if (marker != null)
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getValidateCode");
            if ((mask & 2) != 0)
            authorization = "none";
            return service.getValidateCode(params, authorization);
        }
    }
}
