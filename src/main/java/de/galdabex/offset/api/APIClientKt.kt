package de.galdabex.offset.api

import de.galdabex.offset.database.Ingredient
import de.galdabex.offset.database.Unit
import io.realm.Realm
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Loads of the backend data that are written in Kotlin; like APIClient, createRetrofitClient
 * must have run before.
 */
object APIClientKt {

    /**
     * Mirrors the server unit list locally: units whose id is not in the response are deleted,
     * the rest are inserted or updated. Failures are ignored and keep the old units.
     */
    fun loadUnits() {
        APIClient.getRetrofitClient().create(APIInterfaceRecipe::class.java).getUnits().enqueue(object : Callback<List<Unit>> {
            override fun onResponse(call: Call<List<Unit>>, response: Response<List<Unit>>) {
                val units = response.body()
                // An error status or a null body leaves the stored units unchanged. Only an empty
                // list clears them.
                if (response.isSuccessful && units != null) {
                    // The instance opened here is closed when use ends. The async transaction runs
                    // on a Realm of its own on a background thread.
                    Realm.getDefaultInstance().use {
                        it.executeTransactionAsync { r ->
                            val ids = units.map { unit -> unit.id }.toTypedArray()

                            // With an empty response the id array is empty, so every stored unit
                            // is deleted.
                            r.where(Unit::class.java).not().`in`("id", ids).findAll().deleteAllFromRealm()
                            // Runs after the delete in the same transaction, so the replacement is
                            // stored as one change.
                            r.insertOrUpdate(units)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<Unit>>, t: Throwable) {
                // Only logged. Nothing here retries the load.
                Timber.w(t, "loadUnits failed")
            }
        })
    }

    /**
     * Mirrors the server ingredient (foodstuff) list locally: ingredients whose id is not in the
     * response are deleted, the rest are inserted or updated. Ingredients the user typed in
     * (TYPE_USER_INGREDIENT) are not on the server and are kept. Failures keep the old rows.
     */
    fun loadIngredients() {
        APIClient.getRetrofitClient().create(APIInterfaceRecipe::class.java).getIngredients().enqueue(object : Callback<List<Ingredient>> {
            override fun onResponse(call: Call<List<Ingredient>>, response: Response<List<Ingredient>>) {
                val ingredients = response.body()
                // An error status or a null body leaves all stored ingredients unchanged.
                if (response.isSuccessful && ingredients != null) {
                    Realm.getDefaultInstance().use {
                        it.executeTransactionAsync { r ->
                            val ids = ingredients.map { ingredient -> ingredient.id }.toTypedArray()

                            // Only rows of TYPE_INGREDIENT are deleted, so rows of any other type
                            // survive even with an empty response.
                            r.where(Ingredient::class.java)
                                .equalTo("type", Ingredient.TYPE_INGREDIENT)
                                .not().`in`("id", ids)
                                .findAll().deleteAllFromRealm()
                            r.insertOrUpdate(ingredients)
                        }
                    }
                }
            }

            // Only logged. Nothing here retries the load.
            override fun onFailure(call: Call<List<Ingredient>>, t: Throwable) {
                Timber.w(t, "loadIngredients failed")
            }
        })
    }
}
