// Stand-in for the maker's repackaged Gson, which no registry serves: it hands fromJson on to
// com.google.gson.Gson.
package com.dorrerio.commons.google.gson;

public class Gson
  {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT)
      {
        return gson.fromJson(json, classOfT);
      }
  }
