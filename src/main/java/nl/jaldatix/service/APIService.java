package nl.jaldatix.service;

import java.util.List;

import nl.jaldatix.dto.ResultModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Retrofit calls of the kiosk server that the reader and the log-in make.
 */
public interface APIService {

    /**
     * A setting of the user, such as "PreferredRegion".
     */
    @GET("Articles.ashx")
    Call<List<String>> getPreferredRegionUserSettings(@Query("StoreKey") String storeKey, @Query("Call") String call,
                                                      @Query("setting") String settingName, @Query("UserID") String userId);

    /**
     * Marks an article read for the device; the caller encodes the article's path (its category).
     */
    @GET("Articles.ashx")
    Call<ResultModel> markArticleAsRead(@Query("StoreKey") String storeKey, @Query("Call") String call, @Query("device") String device,
                                        @Query("article") int articleId, @Query(value = "cat", encoded = true) String articlePath);
}
