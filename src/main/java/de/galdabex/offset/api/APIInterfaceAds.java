/*
 * Declares the Retrofit call that fetches the active ads as a list.
 */
package de.galdabex.offset.api;

import de.galdabex.offset.database.Ad;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterfaceAds {
    @GET("/apis/main/v2/ads?active=true")
    Call<List<Ad>> getActiveAd();
}
