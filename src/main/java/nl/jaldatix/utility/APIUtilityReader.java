/*
 * Reports to the server that an article has been read, through a Retrofit request queued
 * asynchronously. The store key comes from the global ReaderConstants.variableStoreMainKey, which
 * must be set beforehand, and the device id comes from ReaderConstants. The caller gets the result
 * through OnArticleReadListener.
 */
package nl.jaldatix.utility;

import android.app.Activity;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import nl.jaldatix.ReaderConstants;
import nl.jaldatix.dto.ResultModel;
import nl.jaldatix.network.APIClient;
import nl.jaldatix.service.APIService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APIUtilityReader {

    /**
     * this method is used for hitting article read hit
     */
    public static void ArticleReadAPICall(Activity activity, long optional_point_articleId, final OnArticleReadListener onArticleReadListener , String articlepath) {
        Log.d("mytag", "ArticleReadAPICall: makeArticleAsRead    ");
        try {

            String storeKey = ReaderConstants.variableStoreMainKey;
            String articleId = String.valueOf(optional_point_articleId);
            String deviceId = ReaderConstants.getDeviceId(activity);
            Log.d("mytag", "ArticleReadAPICall: makeArticleAsRead StoreKey"+storeKey);
            Log.d("mytag", "ArticleReadAPICall: makeArticleAsRead articleID"+articleId);
            Log.d("mytag", "ArticleReadAPICall: makeArticleAsRead device"+deviceId);
            String article_path;
            try {
                 // The article path is URL-encoded as UTF-8, so for example "a/b c" becomes
                 // "a%2Fb+c"; if the charset is reported unsupported, the raw path is sent
                 // instead.
                 article_path =URLEncoder.encode(articlepath, "utf-8");

            } catch (UnsupportedEncodingException e) {
                article_path=articlepath;
                e.printStackTrace();
            }
            // The action is fixed to "read", and the article id is narrowed from long to int for
            // the request.
            APIClient.getRetrofit()
                    .create(APIService.class)
                    .markArticleAsRead(storeKey, "read", deviceId,(int) optional_point_articleId,article_path)
                    .enqueue(new Callback<ResultModel>() {
                        @Override
                        public void onResponse(Call<ResultModel>call, Response<ResultModel> response) {

                            // The listener gets the body only for a successful response with a
                            // non-null body; an unsuccessful status or an empty body calls
                            // nothing, so callers cannot rely on getting a callback every time.
                            if (response.isSuccessful()) {

                                ResultModel result = response.body();
                                Log.d("mytag", "ArticleReadAPICall makeArticleAsRead URL: "+ call.request().url());
                                if (result != null) {
                                    Log.d("mytag", "ArticleReadAPICall makeArticleAsRead status: " + result.status);
                                    Log.d("mytag", "ArticleReadAPICall makeArticleAsRead output: " + result.output);
                                    if (onArticleReadListener != null) {
                                        onArticleReadListener.onArticleRead( result);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<ResultModel> call, Throwable t) {
                            Log.d("mytag", "ArticleReadAPICall onFailure : " + t);
                            if (onArticleReadListener != null) {
                                onArticleReadListener.onArticleRead( null);
                            }
                        }
                    });



        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mytag", "getAds: EXC: "+e);
        }

    }



    /**
     * Callback for the read report; result is null when the request failed.
     */
    public interface OnArticleReadListener {
        void onArticleRead(ResultModel result);
    }

}
