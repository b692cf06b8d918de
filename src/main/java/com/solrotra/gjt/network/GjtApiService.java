/*
 * A Retrofit interface in which each call returns an RxJava Observable of the app's response
 * wrappers. The list endpoints wrap their items in EntityRows, while card binding returns an
 * Entity with untyped data.
 */
package com.solrotra.gjt.network;

import com.solrotra.commonlibrary.domain.Entity;
import com.solrotra.commonlibrary.domain.EntityRows;
import com.solrotra.gjt.domain.GjtAttendance;
import com.solrotra.gjt.domain.GjtBank;
import com.solrotra.gjt.domain.GjtSalary;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The 桂建通 endpoints: banks, binding a salary card, attendance and salary pages (from page 0).
 */
public interface GjtApiService {

    @GET("gjt/bank/list")
    Observable<EntityRows<GjtBank>> getBankList();

    /** Body {bankId, accNum, imei}. */
    @POST("gjt/card/bind")
    Observable<Entity<Object>> bindCard(@Body Map<String, String> body);

    @GET("gjt/attendance/list")
    Observable<EntityRows<GjtAttendance>> getAttendanceRecords(@Query("page") int page);

    @GET("gjt/salary/list")
    Observable<EntityRows<GjtSalary>> getSalaryList(@Query("page") int page);
}
