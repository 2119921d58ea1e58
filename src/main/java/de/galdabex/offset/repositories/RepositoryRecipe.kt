/*
 * Changes a recipe's bookmark and like state in the local Realm database and reports each change
 * to analytics. setBookmarkRecipe writes the favorite flag in an async Realm transaction. When
 * bookmarking a recipe that is not yet liked, it also likes it through setLikeRecipe.
 * setLikeRecipe logs the event at once, then calls the server on an IO coroutine. It updates
 * isLiked and the like count locally only after a successful response.
 */
package de.galdabex.offset.repositories

import de.galdabex.applog.Actions
import de.galdabex.applog.Applog
import de.galdabex.applog.Parameters
import de.galdabex.offset.api.APIClient
import de.galdabex.offset.api.APIInterfaceRecipe
import de.galdabex.offset.database.Recipe
import de.galdabex.offset.tracking.Analytics
import io.realm.Realm
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

object RepositoryRecipe {
    fun setBookmarkRecipe(recipe: Recipe, bookmark: Boolean, bookmarkTypeForAnalytics: String): Boolean {
        // No change is requested, so nothing is written or logged and false is returned.
        if (bookmark == recipe.favorite) {
            return false
        }

        // Only the id goes into the async transaction, which runs on another thread where the
        // managed recipe object cannot be used.
        val id = recipe.id

        Realm.getDefaultInstance().use {
            it.executeTransactionAsync { realm ->
                realm.where(Recipe::class.java).equalTo("id", id).findFirst()?.let {
                    it.favorite = bookmark
                }
            }
        }

        // Logged immediately, before the async write has completed.
        logFavoriteEvent(recipe.id, bookmark, bookmarkTypeForAnalytics)

        if (bookmark) {
            if (!recipe.isLiked) {
                // Bookmarking implies a like, logged as indirect. The method returns true only in
                // this case.
                return setLikeRecipe(recipe, true, false)
            }
        }

        return false
    }

    /**
     * Returns true at once, whatever the network outcome, since the request result never reaches
     * the caller.
     */
    fun setLikeRecipe(recipe: Recipe, like: Boolean, likedByUser: Boolean): Boolean {
        val id = recipe.id

        logLikeEvent(id, like, likedByUser)

        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response = if (like) {
                    APIClient.getRetrofitClient().create(APIInterfaceRecipe::class.java).likeRecipe(id)
                } else {
                    APIClient.getRetrofitClient().create(APIInterfaceRecipe::class.java).dislikeRecipe(id)
                }


                // A failed HTTP response leaves the local state unchanged without any log.
                if (response.isSuccessful) {
                    Realm.getDefaultInstance().use {
                        it.executeTransactionAsync { realm ->
                            realm.where(Recipe::class.java).equalTo("id", id).findFirst()?.let {
                                it.isLiked = like
                                // Clamped at zero, so an unlike at 0 stays 0 instead of becoming
                                // -1. For example, 3 likes becomes 4 on like and 2 on unlike.
                                it.numberOfLikes = max(0, it.numberOfLikes + if (like) 1 else -1)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Request or Realm errors are logged as a warning and swallowed.
                Timber.w(e, "Could not like recipe with id $id")
            }

        }

        return true
    }

    /**
     * KIND separates likes the user made directly from likes triggered by bookmarking.
     */
    private fun logLikeEvent(recipeID: Int, added: Boolean, byUser: Boolean) =
        Applog.createLogItem(Analytics.Events.LIKE_CHANGED)
            .addParam(Parameters.ACTION, if (added) Actions.ADDED else Actions.REMOVED)
            .addParam(Parameters.ITEM_ID, recipeID.toString())
            .addParam(Analytics.Parameters.KIND, if (byUser) Analytics.Values.DIRECT_LIKE else Analytics.Values.INDIRECT_LIKE)
            .send()

    private fun logFavoriteEvent(recipeID: Int, added: Boolean, favType: String) =
        Applog.createLogItem(Analytics.Events.FAVOURITE_CHANGED)
            .addParam(Parameters.STATE, favType)
            .addParam(Parameters.ACTION, if (added) Actions.ADDED else Actions.REMOVED)
            .addParam(Parameters.ITEM_ID, recipeID.toString())
            .send()
}
