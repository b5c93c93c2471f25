// Stand-in for the helper library's GsonProvider, on Gson.
package com.mibeto.smilecore.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonProvider {

  private static final Gson GSON = new Gson();
  private static final Gson PRETTY_GSON = new GsonBuilder().setPrettyPrinting().create();

  private GsonProvider() {
  }

  public static <T> T fromJson(String json, Class<T> type) {
    return GSON.fromJson(json, type);
  }

  public static String toJsonPretty(Object object) {
    return PRETTY_GSON.toJson(object);
  }
}
