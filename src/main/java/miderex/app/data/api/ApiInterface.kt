/*
 * Declares each server call as a GET whose arguments become URL query parameters and whose reply
 * arrives through an RxJava Observable after Gson parses it into BaseResp. Retrofit builds the
 * implementation in RetrofitFactory.create. Presenters call a method, pass the Observable through
 * convert and subscribe, and the request is sent only on subscription. List calls return PageBean
 * or ActivityPageBean pages. Write-style calls return a BaseResp<String> whose msg the caller
 * toasts.
 */
package miderex.app.data.api

import io.reactivex.Observable
import miderex.app.common.BaseUrl
import miderex.app.data.bean.ActivityBean
import miderex.app.data.bean.ActivityPageBean
import miderex.app.data.bean.ActivityPastBean
import miderex.app.data.bean.ListData
import miderex.app.data.bean.PageBean
import miderex.app.data.resp.BaseResp
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The server's actions; RetrofitFactory adds the signed-in token to each.
 */
interface ApiInterface {
    /**
     * Callers count pages from 1 and raise page by one for each load-more.
     */
    @GET(BaseUrl.INFO_LIST)
    fun infoList(@Query("page") page: Int, @Query("cid") cid: String): Observable<BaseResp<PageBean>>

    @GET(BaseUrl.VIDEO_LIST)
    fun videoList(@Query("page") page: Int, @Query("cid") cid: String): Observable<BaseResp<PageBean>>

    @GET(BaseUrl.MAIN_ARTICLE)
    fun pageData(@Query("page") page: Int, @Query("post_type") postType: String, @Query("type") type: String): Observable<BaseResp<PageBean>>

    @GET(BaseUrl.QUESTON_REPLAY)
    fun commentReplay(@Query("qid") qid: String, @Query("content") content: String): Observable<BaseResp<String>>

    /**
     * There are no arguments, so the account is identified only by the token query parameter that
     * RetrofitFactory appends.
     */
    @GET(BaseUrl.DEL_ACCOUNT)
    fun delAccount(): Observable<BaseResp<String>>

    @GET(BaseUrl.MY_POST)
    fun userPost(@Query("view_id") viewId: String): Observable<BaseResp<PageBean>>

    @GET(BaseUrl.MY_SHOW_PIC)
    fun userShowPic(@Query("view_id") viewId: String): Observable<BaseResp<PageBean>>

    @GET(BaseUrl.MY_QUESTION)
    fun userQuestion(@Query("view_id") viewId: String): Observable<BaseResp<PageBean>>

    @GET(BaseUrl.LIKE_PAGE)
    fun likePage(@Query("id") id: String): Observable<BaseResp<String>>

    @GET(BaseUrl.ACTIVITY_CURRENT)
    fun currentActivity(): Observable<BaseResp<ActivityBean>>

    @GET(BaseUrl.ACTIVITY_PAST)
    fun pastActivity(): Observable<BaseResp<ActivityPastBean>>

    /**
     * ActivityCurrentFragment sends order_type 1 for newest first and 2 for most liked first.
     */
    @GET(BaseUrl.ACTIVITY_DETAILS)
    fun activityPage(@Query("activity_id") activityId: String, @Query("page") page: Int, @Query("order_type") orderType: Int): Observable<BaseResp<ActivityPageBean>>

    @GET(BaseUrl.CONTENT_DETAILS)
    fun contentDetails(@Query("id") id: String): Observable<BaseResp<ListData>>

    @GET(BaseUrl.PUSH_COMMENT)
    fun pushComment(@Query("id") id: String, @Query("content") content: String): Observable<BaseResp<String>>

    @GET(BaseUrl.SEARCHE_MAIN)
    fun search(@Query("keyword") keyword: String, @Query("page") page: Int): Observable<BaseResp<PageBean>>
}
