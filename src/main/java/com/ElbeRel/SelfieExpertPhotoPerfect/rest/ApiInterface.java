/*
 * Declares the Retrofit endpoints for layout and sticker lists; each path is resolved against the
 * base URL the client was built with.
 */
package com.ElbeRel.SelfieExpertPhotoPerfect.rest;

import com.ElbeRel.SelfieExpertPhotoPerfect.model.LayoutDefinition;
import com.ElbeRel.SelfieExpertPhotoPerfect.model.Sticker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiInterface {

  String BASE_URL = "http://frames.example/";
  String BASE_URL_STICKER = "http://frames.example/";

  @GET("api/fotorus")
  Call<ArrayList<LayoutDefinition>> getFrames();

  /**
   * This method and getCategoryFrames fill the same path template, so getFrames(5) and
   * getCategoryFrames(5) both request api/fotorus/5.
   */
  @GET("api/fotorus/{count}")
  Call<ArrayList<LayoutDefinition>> getFrames(@Path("count") int frameCount);
  @GET("api/fotorus/{catId}")
  Call<ArrayList<LayoutDefinition>> getCategoryFrames(@Path("catId") int catId);


  @GET("api/sticker")
  Call<ArrayList<Sticker>> getStickers();
}
