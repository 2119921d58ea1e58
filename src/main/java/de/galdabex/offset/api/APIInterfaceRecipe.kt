/*
 * Declares the Retrofit endpoints for recipe data. The reads for foodstuffs, units, recipe labels
 * and recipes return a Call that the caller runs or enqueues. The like and unlike writes are
 * suspend functions that return the raw Response, so the caller can check the HTTP status.
 */
package de.galdabex.offset.api

import de.galdabex.offset.database.Ingredient
import de.galdabex.offset.database.Recipe
import de.galdabex.offset.database.RecipeLabel
import de.galdabex.offset.database.Unit
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface APIInterfaceRecipe {

    //region GET

    @GET("/apis/main/v2/foodstuffs")
    fun getIngredients(): Call<List<Ingredient>>

    @GET("/apis/main/v2/units")
    fun getUnits(): Call<List<Unit>>

    @GET("/apis/main/v2/recipe_labels")
    fun getRecipeLabels(): Call<List<RecipeLabel>>

    @GET("/apis/main/v2/recipes/")
    fun getRecipes(): Call<List<Recipe>>

    /**
     * Retrofit puts recipeId into the {recipe_id} path segment, for example 42 gives
     * /apis/main/v2/recipes/42.
     */
    @GET("/apis/main/v2/recipes/{recipe_id}")
    fun getSingleRecipe(@Path("recipe_id") recipeId: Int): Call<Recipe>

    //endregion

    @POST("/apis/main/v2/recipes/{id}/likes")
    suspend fun likeRecipe(@Path("id") id:Int):Response<Boolean>

    /**
     * Uses the same path as likeRecipe with DELETE instead of POST, so the server tells the two
     * requests apart by method alone.
     */
    @DELETE("/apis/main/v2/recipes/{id}/likes")
    suspend fun dislikeRecipe(@Path("id") id:Int):Response<Boolean>
}
