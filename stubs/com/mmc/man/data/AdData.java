/* Stand-in for the MAN ad SDK's request data (not served here): it keeps what the app sets. */
package com.mmc.man.data;

public class AdData {
    public String adType;
    public int width;
    public int height;
    private String apiModule;
    private int userAgeLevel;
    private String locationPermission, storagePermission;

    public void major(String adType, String version, int mediaSeq, int sectionSeq, int adSeq,
                      String storeUrl, String appId, String appName, int width, int height) {
        this.adType = adType;
        this.width = width;
        this.height = height;
    }

    public void setUserAgeLevel(int level) {
        userAgeLevel = level;
    }

    public void isPermission(String location, String storage) {
        locationPermission = location;
        storagePermission = storage;
    }

    public void setApiModule(String apiModule, String apiVersion) {
        this.apiModule = apiModule;
    }

    public String getApiModule() {
        return apiModule;
    }
}
