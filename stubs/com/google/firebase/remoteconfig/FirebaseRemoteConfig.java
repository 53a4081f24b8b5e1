/*
 * Stand-in for Firebase Remote Config (not served here). The values come from a local JSON object
 * file (key -> string, or any JSON value, which is handed out as its JSON text) named by the system
 * property "wordbit.remoteConfig"; unset, every key answers "", as a fresh install before its first
 * fetch does.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {
    public static final String SETTING = "wordbit.remoteConfig";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(true);
    }

    /** As Firebase reads a boolean value: "1", "true", "t", "yes", "y" or "on", any case. */
    public boolean getBoolean(String key) {
        return getString(key).toLowerCase(java.util.Locale.ROOT).matches("1|true|t|yes|y|on");
    }

    public String getString(String key) {
        String file = System.getProperty(SETTING);
        if (file == null || file.isEmpty()) return "";
        try {
            JsonObject values = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement value = values.get(key);
            if (value == null || value.isJsonNull()) return "";
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
