/*
 * Declares the app's HTTP API as a Retrofit interface: ApiServiceFactory binds it to a base URL,
 * and each method returns an unsent Call whose JSON reply Gson parses into the named response
 * type. Every endpoint is a form-encoded POST, so each @Field becomes a name=value pair in the
 * request body, in parameter order. Most list endpoints page with limit and page, and most also
 * send app_id.
 */
package app.network

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse
import com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel.GraphicsResponse
import com.brirevio.design.digital.businessadsmaker.data.hashtagmodel.HashTagResponse
import com.brirevio.design.digital.businessadsmaker.data.model.DataResponse
import com.brirevio.design.digital.businessadsmaker.data.shapemodel.ShapeResponse
import com.brirevio.design.digital.businessadsmaker.data.videomodel.VideoResponse
import com.brirevio.design.digital.businessadsmaker.data.yearlycalmodel.YearlyCalResponse
import com.brirevio.design.digital.businessadsmaker.model.Logo.LogoModel
import com.brirevio.design.digital.businessadsmaker.model.LogoCat.LogoCatModel
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.PosterSubCatModel

interface ApiService {

    /**
     * When subCategoryId is null Retrofit leaves sub_category_id out of the body, so the request
     * matches getCategoryImagesByType at the same path.
     */
    @FormUrlEncoded
    @POST("category_images_new")
    fun getCategoryImages(
        @Field("category_id") categoryId: Int,
        @Field("sub_category_id") subCategoryId: Int?,  // nullable
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("image_type") imageType: String,
        @Field("app_id") appId: Int
    ): Call<CategoryResponse>


    /**
     * Takes only app_id and shares DataResponse with getHomeCategoryVideos, so both home feeds
     * parse into one model.
     */
    @FormUrlEncoded
    @POST("home_category_images")
    fun getHomeCategoryImages(
        @Field("app_id") appId: Int
    ): Call<DataResponse>

    @FormUrlEncoded
    @POST("home_category_videos")
    fun getHomeCategoryVideos(
        @Field("app_id") appId: Int
    ): Call<DataResponse>

    /**
     * Background, graphics and video category lists, and fonts below, all parse into
     * GraphicsCategoryResponse.
     */
    @FormUrlEncoded
    @POST("background_category_new")
    fun getBackgroundCategories(
        @Field("category_id") categoryId: Int,
        @Field("app_id") appId: Int
    ): Call<GraphicsCategoryResponse>

    /**
     * Unlike getBackgroundCategories, no category_id is sent; type and app_id are the only fields.
     */
    @FormUrlEncoded
    @POST("graphics_category_new")
    fun getGraphicsCategories(
        @Field("type") type: String,
        @Field("app_id") appId: Int
    ): Call<GraphicsCategoryResponse>

    @FormUrlEncoded
    @POST("video_category_new")
    fun getVideoCategories(
        @Field("app_id") appId: Int
    ): Call<GraphicsCategoryResponse>

    @FormUrlEncoded
    @POST("font_new")
    fun getFonts(
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<GraphicsCategoryResponse>

    /**
     * Paged like the image lists; page and limit go out as given, with no bounds check on this
     * side.
     */
    @FormUrlEncoded
    @POST("hash_tags_list")
    fun getHashTags(
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<HashTagResponse>

    /**
     * Sends no app_id, like the yearly calendar and the three poster calls.
     */
    @FormUrlEncoded
    @POST("shape_new")
    fun getShapes(
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Call<ShapeResponse>

    /**
     * image_type is an Int here but a String in the keyword searches; both become plain text in
     * the form body, so 2 is sent as image_type=2.
     */
    @FormUrlEncoded
    @POST("graphics_images_new")
    fun getGraphicsImages(
        @Field("graphics_category_id") categoryId: Int,
        @Field("image_type") imageType: Int,
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<GraphicsResponse>

    /**
     * is_global is sent as an Int; the reply shares GraphicsResponse with getGraphicsImages and
     * both graphics and background keyword searches.
     */
    @FormUrlEncoded
    @POST("background_images_new")
    fun getBackgroundImages(
        @Field("background_category_id") categoryId: Int,
        @Field("is_global") isGlobal: Int,
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<GraphicsResponse>

    /**
     * Takes no paging and no app_id; image_type is the only field.
     */
    @FormUrlEncoded
    @POST("category_yearly_calender")
    fun getYearlyCalendar(
        @Field("image_type") imageType: String
    ): Call<YearlyCalResponse>

    @FormUrlEncoded
    @POST("video_new")
    fun getVideos(
        @Field("video_category_id") categoryId: Int,
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<VideoResponse>

    /**
     * Same path as searchKeywordImagesSimple; this form adds the category_id and image_type
     * fields.
     */
    @FormUrlEncoded
    @POST("images_from_keyword")
    fun searchKeywordImages(
        @Field("keyword") searchKeyword: String,
        @Field("category_id") categoryId: Int,
        @Field("image_type") imageType: String,
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<CategoryResponse>

    @FormUrlEncoded
    @POST("images_from_keyword")
    fun searchKeywordImagesSimple(
        @Field("keyword") searchKeyword: String,
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<CategoryResponse>

    @FormUrlEncoded
    @POST("graphics_images_from_keyword")
    fun searchGraphicsImages(
        @Field("keyword") keyword: String,
        @Field("image_type") imageType: String,
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<GraphicsResponse>

    @FormUrlEncoded
    @POST("background_images_from_keyword")
    fun searchBackgroundImages(
        @Field("keyword") keyword: String,
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("app_id") appId: Int
    ): Call<GraphicsResponse>

    /**
     * Declares page before limit, the reverse of most calls here, so the body reads page first;
     * the reply is parsed as LogoModel.
     */
    @FormUrlEncoded
    @POST("poster_image")
    fun getPosterImages(
        @Field("page") page: Int,
        @Field("limit") limit: Int,
        @Field("poster_category_id") posterCategoryId: Int,
        @Field("poster_sub_category_id") posterSubCategoryId: Int
    ): Call<LogoModel>

    /**
     * The logo maker's poster categories (LogoCatModel), one page of limit items.
     */
    @FormUrlEncoded
    @POST("poster_category")
    fun getPosterCategories(
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): Call<LogoCatModel>

    /**
     * posterCategoryId is a String here though getPosterImages sends poster_category_id as an Int;
     * the form body carries both as text.
     */
    @FormUrlEncoded
    @POST("poster_sub_category")
    fun getPosterSubCategories(
        @Field("poster_category_id") posterCategoryId: String
    ): Call<PosterSubCatModel>


    /**
     * Same path and fields as getCategoryImages except that sub_category_id is never sent.
     */
    @FormUrlEncoded
    @POST("category_images_new")
    fun getCategoryImagesByType(
        @Field("category_id") categoryId: Int,
        @Field("limit") limit: Int,
        @Field("page") page: Int,
        @Field("image_type") imageType: String,
        @Field("app_id") appId: Int
    ): Call<CategoryResponse>


}
