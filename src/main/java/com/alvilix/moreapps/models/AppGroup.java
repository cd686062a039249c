/*
 * Model for one named group of apps, built from JSON by parse.
 */
package com.alvilix.moreapps.models;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AppGroup {

    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("Apps")
    @Expose
    private List<Apps> apps = null;


    public static List<AppGroup> parse(String str)
    {
        // The TypeToken keeps the generic List<AppGroup> type so Gson builds AppGroup elements; a
        // plain Gson ignores the Expose annotations and maps fields by their SerializedName keys.
        Type typeToken = new TypeToken<List<AppGroup>>() {}.getType();
        Gson g = new Gson();
        return g.fromJson(str, typeToken);
    }

    public List<Apps> getApps() {
        return apps;
    }

    public String getGroupName() {
        return groupName;
    }


}
