/*
 * Declares the server calls as Retrofit endpoints, each returning an RxJava Observable of a model
 * that the converter builds from the response body. @Query values are sent as URL parameters and
 * @Body values as the request body, on paths relative to the base URL that RetrofitClient sets.
 * Nothing is sent until something subscribes; OkhttpUtils subscribes on an IO thread and turns a
 * BaseModelBean that reports failure into an error.
 */
package com.pelrinor.gamecenter.android.https;

import com.pelrinor.gamecenter.android.bean.HandleActivate;
import com.pelrinor.gamecenter.android.bean.NewGameAdd;
import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;
import com.pelrinor.gamecenter.android.bean.models.AdvertModel;
import com.pelrinor.gamecenter.android.bean.models.BundlesModel;
import com.pelrinor.gamecenter.android.bean.models.ContactUsModel;
import com.pelrinor.gamecenter.android.bean.models.FirmwareModel;
import com.pelrinor.gamecenter.android.bean.models.GameButtonModel;
import com.pelrinor.gamecenter.android.bean.models.GameCategoryModel;
import com.pelrinor.gamecenter.android.bean.models.GameDetailsModel;
import com.pelrinor.gamecenter.android.bean.models.GameListCategoryModel;
import com.pelrinor.gamecenter.android.bean.models.HandleActivateModel;
import com.pelrinor.gamecenter.android.bean.models.HandleValidateModel;
import com.pelrinor.gamecenter.android.bean.models.ManageUrlModel;
import com.pelrinor.gamecenter.android.bean.models.RecommendModel;
import com.pelrinor.gamecenter.android.bean.models.SearchButtonModel;
import com.pelrinor.gamecenter.android.bean.models.VersionModel;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The game centre server's endpoints, relative to the base url.
 */
public interface ApiService {

    /**
     * package_type is sent as the caller gives it.
     */
    @GET("game/version")
    Observable<VersionModel> gameVersion(@Query("package_type") String packageType);

    @GET("game/advert")
    Observable<AdvertModel> advert();

    /**
     * The handle's address is sent as a query parameter, not in a body.
     */
    @GET("game/handle/validate")
    Observable<HandleValidateModel> bleHandleValidate(@Query("address") String address);

    /**
     * The converter serialises the HandleActivate object into the POST body.
     */
    @POST("game/handle/activate")
    Observable<HandleActivateModel> bleHandleActivate(@Body HandleActivate handleActivate);

    @GET("game/handle/firmware")
    Observable<FirmwareModel> handleFirmware(@Query("name") String bleName);

    @GET("game/contact")
    Observable<ContactUsModel> gameContact();

    /**
     * bundle_id carries the app's package name.
     */
    @GET("game/search/bundle")
    Observable<SearchButtonModel> gameSearchBundle(@Query("bundle_id") String packageName, @Query("system") String system);

    /**
     * The caller formats both values, screen_proportion included, as text.
     */
    @GET("game/button")
    Observable<GameButtonModel> gameButtons(@Query("id") String id, @Query("screen_proportion") String screenProportion);

    @GET("game/recommend")
    Observable<RecommendModel> recommend();

    @GET("game/category")
    Observable<GameCategoryModel> gameCategoryUrl();

    /**
     * One page (from 1) of a category's games.
     */
    @GET("game/category/games")
    Observable<GameListCategoryModel> gameListByCategory(@Query("id") String categoryId, @Query("page") int page);

    @GET("game/details")
    Observable<GameDetailsModel> gameDetails(@Query("id") String gameId);

    @GET("game/manage/url")
    Observable<ManageUrlModel> manageUrl();

    @GET("game/bundle")
    Observable<BundlesModel> bundle();

    /**
     * Posts the model as the converted body; the overload below sends a ready-made multipart body
     * to the same path, and the argument type decides which one is called.
     */
    @POST("game/add")
    Observable<BaseModelBean> addNewGame(@Body NewGameAdd newGameAdd);

    /**
     * The same upload as a multipart form: system, name, img (the icon file) and bundle_id.
     */
    @POST("game/add")
    Observable<BaseModelBean> addNewGame(@Body RequestBody multipartBody);
}
