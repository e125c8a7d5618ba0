package com.belratec.ignitedaspirant.Utils;

public class Helpers {
    public static final String SHARED_PREF = "ignited_aspirant_prefs";
    public static final String SHARED_mycourse = "ignited_aspirant_mycourse";

    // The backend's address: the setting "backend.url" points it elsewhere, as at 127.0.0.1
    public static String baseUrl() {
        return System.getProperty("backend.url", "https://backend.example/api/");
    }
}
