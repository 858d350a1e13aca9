/*
 * Declares the app's HTTP calls for a Retrofit client built elsewhere; StickersFragment gets one
 * from ServiceGenerator.createService. Every method takes its target URL as an @Url argument
 * instead of a fixed path. Each returns a Call that is enqueued or executed once, with the body
 * parsed into the named model class. Form-encoded methods send their @Field values as a form body,
 * while the two @Multipart methods send RequestBody text parts plus one file part.
 */
package pelnobex.man.tshirt.photo.editor.interfaces;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import pelnobex.man.tshirt.photo.editor.model.CoinPojo;
import pelnobex.man.tshirt.photo.editor.model.FbPojo;
import pelnobex.man.tshirt.photo.editor.model.FeedPojo;
import pelnobex.man.tshirt.photo.editor.model.FrameListingAppsPojo;
import pelnobex.man.tshirt.photo.editor.model.FramePojo;
import pelnobex.man.tshirt.photo.editor.model.ImagePojo;
import pelnobex.man.tshirt.photo.editor.model.MoreAppPojo;
import pelnobex.man.tshirt.photo.editor.model.YoutubeModel;

public interface RequestInterface {

    /**
     * Has no fields, so only the URL is sent.
     */
    @POST()
    Call<ImagePojo> getImage(@Url String url);

    /**
     * StickersFragment passes the category name as search_key and "9" as group_id.
     */
    @FormUrlEncoded
    @POST()
    Call<FramePojo> searchFrames(
            @Url String url,
            @Field("group_id") String group_id,
            @Field("app_id") String app_id,
            @Field("search_key") String search_key
    );

    @FormUrlEncoded
    @POST()
    Call<MoreAppPojo> getApps(
            @Url String url,
            @Field("apikey") String apikey

    );

    /**
     * Returns the same response type as searchFrames but pages with offset instead of searching;
     * offset is text, so callers format the number themselves.
     */
    @FormUrlEncoded
    @POST()
    Call<FramePojo> framesList(
            @Url String url,
            @Field("group_id") String group_id,
            @Field("app_id") String app_id,
            @Field("offset") String offset

    );

    @FormUrlEncoded
    @POST()
    Call<FrameListingAppsPojo> appsFramesList(
            @Url String url,
            @Field("group_id") String group_id
    );

    /**
     * Key spellings differ between endpoints (api_key here, apikey in getApps and
     * youtubeVideoList). Each must match what its server expects, so they cannot be unified.
     */
    @FormUrlEncoded
    @POST()
    Call<FeedPojo> feedList(
            @Url String url,
            @Field("api_key") String api_key,
            @Field("device_type") String device_type,
            @Field("offset") String offset,
            @Field("user_id") String user_id
    );


    @FormUrlEncoded
    @POST()
    Call<YoutubeModel> youtubeVideoList(
            @Url String url,
            @Field("apikey") String api_key
    );

    /**
     * The int coins value is sent as its decimal text, while the returned CoinPojo holds coin as a
     * String.
     */
    @FormUrlEncoded
    @POST()
    Call<CoinPojo> userCoins(
            @Url String url,
            @Field("apikey") String apikey,
            @Field("user_name") String user_name,
            @Field("device_type") String device_type,
            @Field("device_token") String device_token,
            @Field("coins") int coins,
            @Field("device_unique_id") String device_unique_id,
            @Field("timezone") String timezone
    );

    @Multipart
    @POST()
    Call<FbPojo> facebookLogin(@Url String url,
                               @Part("facebook_id") RequestBody facebook_id,
                               @Part("api_key") RequestBody api_key,
                               @Part("user_email") RequestBody user_email,
                               @Part("user_name") RequestBody user_name,
                               @Part("user_phone") RequestBody user_phone,
                               @Part("device_token") RequestBody device_token,
                               @Part("device_type") RequestBody device_type,
                               @Part("device_unique_id") RequestBody device_unique_id,
                               @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST()
    Call<CoinPojo> updateCoin(
            @Url String url,
            @Field("coins") int coins,
            @Field("device_unique_id") String device_unique_id,
            @Field("apikey") String apikey
    );

    /**
     * Works like facebookLogin: the text parts are RequestBody values built by the caller, and the
     * image goes in the final file part.
     */
    @Multipart
    @POST()
    Call<ImagePojo> postFeed(
            @Url String url,
            @Part("user_id") RequestBody user_id,
            @Part("title") RequestBody title,
            @Part("api_key") RequestBody api_key,
            @Part("device_type") RequestBody device_type,
            @Part("time_zone") RequestBody time_zone,
            @Part MultipartBody.Part file
    );

    /**
     * Paired with feedsUnLike, which sends the same post_id and blend_user_id fields.
     */
    @FormUrlEncoded
    @POST()
    Call<ImagePojo> feedsLike(
            @Url String url,
            @Field("post_id") String post_id,
            @Field("blend_user_id") String blend_user_id,
            @Field("api_key") String api_key
    );

    @FormUrlEncoded
    @POST()
    Call<ImagePojo> feedsUnLike(
            @Url String url,
            @Field("post_id") String post_id,
            @Field("blend_user_id") String blend_user_id
    );

}
