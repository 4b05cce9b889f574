package com.jaldatix.storyboardKIWI.service;

import com.ee.jaldatix.core.dto.ad.AdDTO;
import com.jaldatix.storyboardKIWI.model.TestObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Retrofit calls of the kiosk server that the KIWI screens make.
 */
public interface APIService {

    /**
     * The store's ads, for a phone (1) or a tablet (0).
     */
    @GET("Articles.ashx")
    Call<List<AdDTO>> getNewAdsPositions(@Query("Call") String call, @Query("StoreKey") String storeKey, @Query("phone") int isPhone,
                                         @Query("deviceos") int deviceOs, @Query("isandroid") int isAndroid);

    /**
     * The edition's questionnaires (quizzes).
     */
    @GET("Questionnaires.ashx")
    Call<List<TestObject>> getQuestionaries(@Query("StoreKey") String storeKey, @Query("EditionID") long editionID);
}
