package com.zalvolio.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalvolio.network.SimpleDateTypeAdapter;

/**
 * The API's JSON: snake_case names (fbToken travels as fb_token), date-times such as
 * 2015-11-20T08:30:00.000+0000, and SimpleDate fields as yyyy-MM-dd.
 */
public class JsonUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static Gson getGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat(DATE_FORMAT)
                .registerTypeAdapter(SimpleDate.class, new SimpleDateTypeAdapter())
                .create();
    }
}
