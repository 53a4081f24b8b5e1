/* Stand-in for the MAN ad SDK's listener (not served here). */
package com.mmc.man;

public interface AdListener {
    void onAdSuccessCode(Object v, String id, String type, String status, String jsonDataString);
    void onAdFailCode(Object v, String id, String type, String status, String jsonDataString);
    void onAdErrorCode(Object v, String id, String type, String status, String jsonDataString);
    void onAdEvent(Object v, String id, String type, String status, String jsonDataString);
    void onPermissionSetting(Object v, String id);
}
