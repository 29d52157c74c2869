/*
 * Lazily builds and caches two Retrofit implementations of ApiInterface, one for frames and one
 * for stickers. Each has 30-second connect and read timeouts and Gson JSON conversion, and later
 * calls return the cached instance.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.rest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Both clients take their base URL from the system property "frames.base.url" when it is set
 * before their first use, and from ApiInterface otherwise.
 */
public class ApiClient {
  
  /**
   * Null until the matching getter first runs; after that the base URL can no longer change.
   */
  private static ApiInterface apiInterface;
  private static ApiInterface apiInterfaceSticker;

  public static ApiInterface getClient() {
   if (apiInterface == null) {
    Retrofit.Builder apiBuilder = new Retrofit.Builder();
    // Retrofit rejects a base URL that does not end with a slash, so the property value must end
    // with one.
    apiBuilder.baseUrl(System.getProperty("frames.base.url", ApiInterface.BASE_URL));
    apiBuilder.client(new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()) ;
    apiBuilder.addConverterFactory(GsonConverterFactory.create());

    apiInterface = apiBuilder.build().create(ApiInterface.class);
   }

   return apiInterface;
  }

 public static ApiInterface getStickerClient() {
  if (apiInterfaceSticker == null) {
   Retrofit.Builder apiBuilder = new Retrofit.Builder();
   apiBuilder.baseUrl(System.getProperty("frames.base.url", ApiInterface.BASE_URL_STICKER));
   apiBuilder.client(new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()) ;
   apiBuilder.addConverterFactory(GsonConverterFactory.create());

   apiInterfaceSticker = apiBuilder.build().create(ApiInterface.class);
  }

  return apiInterfaceSticker;
 }

}
