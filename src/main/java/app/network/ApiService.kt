package app.network

import Wd.e_2
import Wd.o_2
import com.brirevio.design.digital.businessadsmaker.data.categorymodel.CategoryResponse
import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse
import com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel.GraphicsResponse
import com.brirevio.design.digital.businessadsmaker.data.hashtagmodel.HashTagResponse
import com.brirevio.design.digital.businessadsmaker.data.model.DataResponse
import com.brirevio.design.digital.businessadsmaker.data.shapemodel.ShapeResponse
import com.brirevio.design.digital.businessadsmaker.data.videomodel.VideoResponse
import com.brirevio.design.digital.businessadsmaker.data.yearlycalmodel.YearlyCalResponse
import com.brirevio.design.digital.businessadsmaker.model.Logo.LogoModel
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.PosterSubCatModel

/**
 * Form-encoded POST endpoints resolved against the base URL chosen in ApiServiceFactory; each
 * returns a call wrapper for the given response model.
 */
interface ApiService {

    /**
     * Paged endpoints take limit as page size and page as the page number; app_id scopes results
     * to one app.
     */
    @e_2
    @o_2("category_images_new")
    fun getCategoryImages(
        @Wd.c_2("category_id") categoryId: Int,
        @Wd.c_2("sub_category_id") subCategoryId: Int?,  // nullable
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("image_type") imageType: String,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<CategoryResponse>


    @e_2
    @o_2("home_category_images")
    fun getHomeCategoryImages(
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<DataResponse>

    @e_2
    @o_2("home_category_videos")
    fun getHomeCategoryVideos(
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<DataResponse>

    @e_2
    @o_2("background_category_new")
    fun getBackgroundCategories(
        @Wd.c_2("category_id") categoryId: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<GraphicsCategoryResponse>

    @e_2
    @o_2("graphics_category_new")
    fun getGraphicsCategories(
        @Wd.c_2("type") type: String,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<GraphicsCategoryResponse>

    @e_2
    @o_2("video_category_new")
    fun getVideoCategories(
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<GraphicsCategoryResponse>

    @e_2
    @o_2("font_new")
    fun getFonts(
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<GraphicsCategoryResponse>

    @e_2
    @o_2("hash_tags_list")
    fun getHashTags(
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<HashTagResponse>

    @e_2
    @o_2("shape_new")
    fun getShapes(
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int
    ): Sd.e_2<ShapeResponse>

    /**
     * image_type is an Int here but a String in category and keyword searches; the server field is
     * the same name with a different shape per endpoint.
     */
    @e_2
    @o_2("graphics_images_new")
    fun getGraphicsImages(
        @Wd.c_2("graphics_category_id") categoryId: Int,
        @Wd.c_2("image_type") imageType: Int,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<GraphicsResponse>

    /**
     * is_global is sent as an Int flag rather than a boolean.
     */
    @e_2
    @o_2("background_images_new")
    fun getBackgroundImages(
        @Wd.c_2("background_category_id") categoryId: Int,
        @Wd.c_2("is_global") isGlobal: Int,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<GraphicsResponse>

    @e_2
    @o_2("category_yearly_calender")
    fun getYearlyCalendar(
        @Wd.c_2("image_type") imageType: String
    ): Sd.e_2<YearlyCalResponse>

    @e_2
    @o_2("video_new")
    fun getVideos(
        @Wd.c_2("video_category_id") categoryId: Int,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<VideoResponse>

    /**
     * Shares the images_from_keyword endpoint with searchKeywordImagesSimple, which omits
     * category_id and image_type.
     */
    @e_2
    @o_2("images_from_keyword")
    fun searchKeywordImages(
        @Wd.c_2("keyword") searchKeyword: String,
        @Wd.c_2("category_id") categoryId: Int,
        @Wd.c_2("image_type") imageType: String,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<CategoryResponse>

    @e_2
    @o_2("images_from_keyword")
    fun searchKeywordImagesSimple(
        @Wd.c_2("keyword") searchKeyword: String,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<CategoryResponse>

    @e_2
    @o_2("graphics_images_from_keyword")
    fun searchGraphicsImages(
        @Wd.c_2("keyword") keyword: String,
        @Wd.c_2("image_type") imageType: String,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<GraphicsResponse>

    @e_2
    @o_2("background_images_from_keyword")
    fun searchBackgroundImages(
        @Wd.c_2("keyword") keyword: String,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<GraphicsResponse>

    /**
     * Unlike most paged calls, page is declared before limit and no app_id is sent.
     */
    @e_2
    @o_2("poster_image")
    fun getPosterImages(
        @Wd.c_2("page") page: Int,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("poster_category_id") posterCategoryId: Int,
        @Wd.c_2("poster_sub_category_id") posterSubCategoryId: Int
    ): Sd.e_2<LogoModel>

    /**
     * poster_category_id is a String here but an Int in getPosterImages.
     */
    @e_2
    @o_2("poster_sub_category")
    fun getPosterSubCategories(
        @Wd.c_2("poster_category_id") posterCategoryId: String
    ): Sd.e_2<PosterSubCatModel>


    /**
     * Same endpoint as getCategoryImages but never sends sub_category_id.
     */
    @e_2
    @o_2("category_images_new")
    fun getCategoryImagesByType(
        @Wd.c_2("category_id") categoryId: Int,
        @Wd.c_2("limit") limit: Int,
        @Wd.c_2("page") page: Int,
        @Wd.c_2("image_type") imageType: String,
        @Wd.c_2("app_id") appId: Int
    ): Sd.e_2<CategoryResponse>


}
