/*
 * Declares a Retrofit suspending POST that sends a CrashReportDto as its request body and
 * completes with Unit.
 */
package com.telvivik.player.data.crash;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** POST /api/app/crash */
public interface CrashReportApi {

    @POST("api/app/crash")
    Object sendCrashReport(@Body CrashReportDto crashReport, Continuation<? super Unit> continuation);

}
