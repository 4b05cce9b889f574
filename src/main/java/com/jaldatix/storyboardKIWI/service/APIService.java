package com.jaldatix.storyboardKIWI.service;

import com.jaldatix.storyboardKIWI.model.TestObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Retrofit calls of the kiosk server that the KIWI screens make.
 */
public interface APIService {

    @GET("Questionnaires.ashx")
    Call<List<TestObject>> getQuestionaries(@Query("StoreKey") String storeKey, @Query("EditionID") long editionID);
}
