/*
 * Builds one shared Retrofit client and uses it to fetch ads, recipe labels, all recipes and
 * single recipes, saving each result in Realm. createRetrofitClient must run before any load
 * method, because each load method reads the static client through getRetrofitClient. Each load
 * method queues its request. When a response succeeds and has a body, it starts an async Realm
 * transaction that replaces stored rows with the server's rows. Follow-up work (ad popup, rate
 * prompt, shortcuts, the finish event, the detail screen) runs in that transaction's callbacks.
 * Each Realm instance opened in a response callback is closed right after the transaction is
 * scheduled.
 */
package de.galdabex.offset.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.galdabex.offset.ActivityMain;
import de.galdabex.offset.ActivitySplashScreen;
import de.galdabex.offset.Config;
import de.galdabex.offset.R;
import de.galdabex.offset.bus.EventLoadRecipesFinish;
import de.galdabex.offset.database.Ad;
import de.galdabex.offset.database.Recipe;
import de.galdabex.offset.database.RecipeLabel;
import de.galdabex.offset.rating.RateMyAppActvity;
import de.galdabex.offset.recipe.ActivityRecipesDetails;
import de.galdabex.offset.utils.Settings;
import de.galdabex.offset.utils.Utils;
import de.galdabex.utils.networking.okhttp.HeaderInterceptor;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class APIClient {
    /**
     * Only createRetrofitClient sets this, and it stays null until then, so calling a load method
     * first throws a NullPointerException on create.
     */
    private static Retrofit retrofitClient;

    public static void createRetrofitClient(Context ctx){
        // The Accept-Language value is the default locale's tag, for example "de-DE", read once
        // here, so a later locale change only reaches requests after the client is rebuilt.
        HeaderInterceptor interceptor = new HeaderInterceptor(ctx);
        interceptor.setAutomatically(HeaderInterceptor.Companion.getALL_DEFAULT_HEADERS());
        interceptor.setDeviceId(Settings.getDeviceId(ctx));
        interceptor.setHeader("Accept-Language", Locale.getDefault().toLanguageTag());

        OkHttpClient.Builder newHttpClient = new OkHttpClient().newBuilder().addInterceptor(interceptor);

        // The converter uses getGson, so every Recipe in a response, including each element of a
        // List<Recipe>, goes through RecipeDeserializer.
        retrofitClient = new Retrofit.Builder()
                .client(newHttpClient.build())
                .baseUrl(Config.INSTANCE.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(APIClient.getGson()))
                .build();
    }

    public static Retrofit getRetrofitClient(){
        return retrofitClient;
    }

    /**
     * Builds a new Gson on each call; only Recipe gets a custom adapter and every other type uses
     * default mapping.
     */
    private static Gson getGson(){
        GsonBuilder gson = new GsonBuilder();

        gson.registerTypeAdapter(Recipe.class,new RecipeDeserializer());

        return gson.create();
    }

    public static void loadActiveAd(Context ctx){
        APIClient.getRetrofitClient().create(APIInterfaceAds.class).getActiveAd().enqueue(new Callback<List<Ad>>() {
            @Override
            public void onResponse(Call<List<Ad>> call, Response<List<Ad>> response) {
                // An unsuccessful response or a null body stores nothing and shows neither the ad
                // popup nor the rate prompt; only onFailure falls back to the rate prompt.
                if(response.isSuccessful() && response.body() != null){
                    Realm realm =Realm.getDefaultInstance();
                    // The async transaction stores the ad; the popup or the rate prompt is started
                    // on this thread once it is stored.
                    realm.executeTransactionAsync(r -> {
                        Ad currentAd;

                        // The first element is taken as the active ad; an empty list counts as "no
                        // ad", which deletes every stored ad.
                        if(!response.body().isEmpty()){
                            currentAd = response.body().get(0);
                        }
                        else{
                            currentAd = null;
                        }
                        if(currentAd == null) {
                            r.where(Ad.class).findAll().deleteAllFromRealm();

                        }
                        else{
                            // When the server sends the ad that is already stored, its last-shown
                            // time is copied over, because insertOrUpdate would otherwise replace
                            // it with the value from the JSON.
                            Ad oldAd = Ad.getActiveAd(r);
                            if(oldAd != null && oldAd.getId() == currentAd.getId()){
                                currentAd.setLastShownAt(oldAd.getLastShownAt());
                            }
                            // Deleting every other id leaves only the current ad. Example: stored
                            // ids 3 and 5, response id 5, so 3 is deleted and 5 is updated.
                            r.where(Ad.class).notEqualTo("id",currentAd.getId()).findAll().deleteAllFromRealm();
                            r.insertOrUpdate(currentAd);

                        }
                    }, () -> {
                        // The success callback opens its own instance, because the one in the
                        // response callback is closed once the transaction is scheduled.
                        Realm r = Realm.getDefaultInstance();
                        Ad activeAd = Ad.getActiveAd(r);
                        // The popup needs an ActivityMain context; with no ad, an ad that should
                        // not show, or any other context, the rate prompt is tried instead.
                        if(activeAd != null && activeAd.shouldShowAd() && ctx instanceof ActivityMain){
                            ((ActivityMain) ctx).showAdPopup(activeAd);
                            activeAd.updateAsDisplayed(r);
                        }
                        else {
                            RateMyAppActvity.startActivityIfRequirementsMet(ctx);
                        }
                        r.close();
                    }, null);

                    // The transaction works on its own background instance r, so this instance can
                    // be closed right after scheduling.
                    realm.close();
                }
            }

            @Override
            public void onFailure(Call<List<Ad>> call, Throwable t) {
                Timber.e("loadActiveAd failed with ");
                t.printStackTrace();
                // A failed ad request still offers the rate prompt, as the no-ad path does.
                RateMyAppActvity.startActivityIfRequirementsMet(ctx);
            }
        });
    }

    public static void loadRecipeLabels(){
        // Syncs the stored labels with the server list; nothing is signalled when this finishes.
        APIClient.getRetrofitClient().create(APIInterfaceRecipe.class).getRecipeLabels().enqueue(new Callback<List<RecipeLabel>>() {
            @Override
            public void onResponse(Call<List<RecipeLabel>> call, Response<List<RecipeLabel>> response) {
                if(response.isSuccessful() && response.body() != null){
                    Realm realm =Realm.getDefaultInstance();
                    realm.executeTransactionAsync(r -> {
                        // Stored labels whose ids are absent from the response are deleted, then
                        // the rest are written. Example: stored 1,2,3 and response 2,3,4, so 1 is
                        // deleted, 2 and 3 are updated and 4 is inserted.
                        Integer[] ids = new Integer[response.body().size()];

                        for(int i = 0; i < response.body().size(); i++){
                            ids[i] = response.body().get(i).getId();
                        }

                        r.where(RecipeLabel.class).not().in("id",ids).findAll().deleteAllFromRealm();
                        r.insertOrUpdate(response.body());
                    });

                    realm.close();
                }
            }

            // A failed request leaves the stored labels as they are and reports nothing.
            @Override
            public void onFailure(Call<List<RecipeLabel>> call, Throwable t) {

            }
        });
    }

    public static void loadRecipes(Context ctx){
        APIClient.getRetrofitClient().create(APIInterfaceRecipe.class).getRecipes().enqueue(new Callback<List<Recipe>>() {
            @Override
            public void onResponse(Call<List<Recipe>> call, Response<List<Recipe>> response) {
                // Shortcuts need API level 25; they and the finish event follow the stored
                // recipes, or come at once when the response was unsuccessful.
                Runnable finish = () -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        Utils.createShortCuts(ctx);
                    }
                    EventBus.getDefault().post(new EventLoadRecipesFinish());
                };
                // EventLoadRecipesFinish is posted on every path, so listeners are not left
                // waiting; only onFailure skips the shortcut refresh.
                if(response.isSuccessful() && response.body() != null){
                    Realm realm =Realm.getDefaultInstance();
                    realm.executeTransactionAsync(r -> {
                        Integer[] ids = new Integer[response.body().size()];

                        for(int i = 0; i < response.body().size(); i++){
                            ids[i] = response.body().get(i).getId();
                        }

                        // Removes recipes the server no longer lists, the same id-set rule as for
                        // labels.
                        r.where(Recipe.class).not().in("id",ids).findAll().deleteAllFromRealm();

                        // insertOrUpdate overwrites every field, so the liked ids are collected
                        // before the write and set again on the incoming objects. Liked is only
                        // ever set to true here, so a local like survives even when the server
                        // sends false.
                        RealmResults<Recipe> recipes = r.where(Recipe.class).findAll();

                        Set<Integer> recipeSet = new HashSet<>();
                        for(Recipe recipe: recipes){
                            if(recipe.getIsLiked()){
                                recipeSet.add(recipe.getId());
                            }
                        }

                        for(Recipe r2: response.body()){
                            if(recipeSet.contains(r2.getId())){
                                r2.setIsLiked(true);
                            }
                        }

                        r.insertOrUpdate(response.body());
                    }, finish::run, error -> finish.run());

                    realm.close();
                }
                else {
                    finish.run();
                }
            }

            @Override
            public void onFailure(Call<List<Recipe>> call, Throwable t) {
                EventBus.getDefault().post(new EventLoadRecipesFinish());
            }
        });
    }

    public static void loadSingleRecipe(final Context ctx, int recipeId){
        Call<Recipe> c = APIClient.getRetrofitClient().create(APIInterfaceRecipe.class).getSingleRecipe(recipeId);
        // Each call keeps its own dialog, so every callback cancels the one its call showed.
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setTitle(R.string.loading_recipe_title);
        progressDialog.setMessage(ctx.getString(R.string.loading_recipe_message));
        progressDialog.setCancelable(true);
        progressDialog.show();
        c.enqueue(new Callback<Recipe>() {
            @Override
            public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                if(progressDialog != null) {
                    progressDialog.cancel();
                }
                if(response.isSuccessful() && response.body() != null){
                    Realm realm =Realm.getDefaultInstance();
                    // The detail screen starts only after the recipe is stored, and it gets the
                    // response object together with its id.
                    realm.executeTransactionAsync(r -> r.insertOrUpdate(response.body()), () -> {
                        ActivityRecipesDetails.startSingleRecipesDetail(ctx, response.body(), response.body().getId());
                    }, error -> {
                        Toast.makeText(ctx,R.string.error_load_recipe,Toast.LENGTH_LONG).show();
                        if(ctx instanceof ActivitySplashScreen){
                            Intent intent = new Intent(ctx, ActivityMain.class);
                            ctx.startActivity(intent);
                            ((ActivitySplashScreen) ctx).finish();
                        }
                    });

                    realm.close();

                    // This runs right after the transaction is scheduled, not after the recipe is
                    // stored.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                        Utils.createShortCuts(ctx);
                    }
                }
                else {
                    // Covers an unsuccessful status or an empty body, with the same toast and
                    // splash-screen exit as a failed request.
                    Toast.makeText(ctx,R.string.error_load_recipe,Toast.LENGTH_LONG).show();
                    if(ctx instanceof ActivitySplashScreen){
                        Intent intent = new Intent(ctx, ActivityMain.class);
                        ctx.startActivity(intent);
                        ((ActivitySplashScreen) ctx).finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Recipe> call, Throwable t) {
                if(progressDialog != null) {
                    progressDialog.cancel();
                }
                Toast.makeText(ctx,R.string.error_load_recipe,Toast.LENGTH_LONG).show();
                if(ctx instanceof ActivitySplashScreen){
                    Intent intent = new Intent(ctx, ActivityMain.class);
                    ctx.startActivity(intent);
                    ((ActivitySplashScreen) ctx).finish();
                }
            }
        });
    }
}
