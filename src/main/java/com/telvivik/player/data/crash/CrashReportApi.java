package com.telvivik.player.data.crash;

import B3.Continuation;
import E4.Body;
import E4.POST;
import x3.Unit;

/** POST /api/app/crash */
public interface CrashReportApi {

    /**
     * Suspends until the upload completes; success yields only Unit, with no response data for the
     * caller.
     */
    @POST("api/app/crash")
    Object sendCrashReport(@Body CrashReportDto crashReport, Continuation<? super Unit> continuation);

}
