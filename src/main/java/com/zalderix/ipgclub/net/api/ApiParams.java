package com.zalderix.ipgclub.net.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** A model's JSON fields (its @SerializedName keys) as request parameters; nulls are left out. */
final class ApiParams {

    private ApiParams() {
    }

    static HashMap<String, String> of(Object model) {
        HashMap<String, String> params = new HashMap<>();
        JsonObject json = new Gson().toJsonTree(model).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return params;
    }
}
