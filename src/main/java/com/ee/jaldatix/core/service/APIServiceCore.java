/*
 * Retrofit interface for the core server calls: filter categories, feeds, login state, edition
 * validation, price and purchase info. Each @Query argument becomes a URL query parameter under
 * the name given, relative to the Retrofit base URL. The methods on Articles.ashx differ only by
 * the Call value the caller passes.
 */
package com.ee.jaldatix.core.service;

import com.ee.jaldatix.core.dto.AppEditionValidationResultModel;
import com.ee.jaldatix.core.dto.ArticleFilterCategory;
import com.ee.jaldatix.core.dto.article.FeedAPINewDTO;
import com.ee.jaldatix.core.dto.payment.LoginDto;
import com.ee.jaldatix.core.dto.payment.UserDetailDto;
import com.ee.jaldatix.core.model.PurchaseInfoResultModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIServiceCore {

    /**
     * GET with appid and device; each element of the returned array becomes an
     * ArticleFilterCategory.
     */
    @GET("PushCats.ashx")
    Call<List<ArticleFilterCategory>> getArticleFilterCategories(@Query("appid") int appId, @Query("device") String device);

    /**
     * POST with no body: storekey, device, FeedType and GetCompletePage all go in the query
     * string.
     */
    @POST("FeedApi.ashx")
    Call<List<FeedAPINewDTO>> getFeedAPI(@Query("storekey") String storekey, @Query("device") String device, @Query("FeedType") int FeedType, @Query("GetCompletePage") int GetCompletePage);

    /**
     * Same endpoint and parameters as getFeedAPI, plus a Category query parameter.
     */
    @POST("FeedApi.ashx")
    Call<List<FeedAPINewDTO>> getFeedAPICategory(@Query("storekey") String storekey, @Query("device") String device, @Query("FeedType") int FeedType, @Query("GetCompletePage") int GetCompletePage, @Query("Category") int Category);

    @GET("Articles.ashx")
    Call<UserDetailDto> getLoggedInUserDetails(@Query("StoreKey") String storekey, @Query("Call") String Call, @Query("device") String device);

    /**
     * Form-encoded POST: Email and Pass go as form fields in the body, while StoreKey, Call and
     * device stay in the URL.
     */
    @FormUrlEncoded
    @POST("Articles.ashx")
    Call<LoginDto> loginCallService(@Query("StoreKey") String storekey, @Query("Call") String Call, @Query("device") String device, @Field("Email") String Email, @Field("Pass") String Pass);

    @GET("Articles.ashx")
    Call<LoginDto> isLoggedCall(@Query("StoreKey") String storekey, @Query("Call") String Call, @Query("device") String device);

    @GET("Articles.ashx")
    Call<LoginDto> logoutCall(@Query("StoreKey") String storeKey, @Query("Call") String Call, @Query("device") String device);

    /**
     * Retrofit leaves out any query parameter whose argument is null, couponcode included.
     */
    @GET("AppEditionValidation.ashx")
    Call<AppEditionValidationResultModel> validateAppEdition(@Query("StoreKey") String storeKey, @Query("device") String device, @Query("edition") String edition, @Query("couponcode") String couponcode);

    /**
     * The response body must convert to one Double; ID is sent as a long.
     */
    @GET("Articles.ashx")
    Call<Double> getUpdatedPriceService(@Query("StoreKey") String storeKey, @Query("Call") String Call, @Query("device") String device, @Query("ID") long ID);

    /**
     * Sends the selector under the lowercase key call, where the other Articles.ashx methods use
     * Call, and sends the article ID as a string.
     */
    @GET("Articles.ashx")
    Call<PurchaseInfoResultModel> getPurchaseInfo(@Query("StoreKey") String storeKey, @Query("call") String Call, @Query("device") String device, @Query("FeedType") int feedType, @Query("articleid") String articleid);

}
