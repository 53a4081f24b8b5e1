/*
 * Parses a JSON object of feature settings into a SparseArray keyed by each feature class's public
 * static KEY value. The registry walks a fixed list of feature classes and reads each KEY by
 * reflection. For every JSON entry found under that key as a string, it builds an instance that
 * reads its own settings. The result is kept only if the password in the entry at key 0 hashes to
 * the stored value. Otherwise, and on any parse error, it is replaced by a single suspend-monitor
 * feature set to suspend.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.taboola.android.global_components.monitor.TBLAuthentication;
import com.taboola.android.global_components.monitor.TBLMobileLoaderChange;
import com.taboola.android.global_components.monitor.TBLNetworkMonitoring;
import com.taboola.android.global_components.monitor.TBLOnlineTemplateChange;
import com.taboola.android.global_components.monitor.TBLSimCodeChange;
import com.taboola.android.global_components.monitor.TBLSuspendMonitor;
import com.taboola.android.global_components.monitor.TBLUrlParamsChange;
import com.taboola.android.global_components.monitor.TBLWidgetLayoutParamsChange;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Parent of the SDK features.
 * Each feature parses its own data and must declare a public static KEY field.
 */
public class SdkFeature implements Serializable {

    private static final String TAG = "TBSdkFeature";
    public static final String FEATURE_PASSWORD = "376a188105caaa4c302aab507a5f21478ceb1b1758bad13551975121084e6742"; // lower-case hex hash of the expected password
    /**
     * The value getKey returns for this feature.
     */
    private final int sdkFeatureType;

    public SdkFeature(int sdkFeatureType) {
        this.sdkFeatureType = sdkFeatureType;
    }
    /**
     * The base class ignores its settings; features that have settings override this.
     */
    public void initFromJSON(JSONObject jsonObject) {}
    public Integer getKey() {
        return this.sdkFeatureType;
    }

    public static class SdkFeatureRegistry {

        /**
         * List order is parse order, so a later class with the same KEY replaces an earlier one's
         * entry.
         */
        public static List<Class<? extends SdkFeature>> FEATURES_TO_PARSE = new ArrayList<>();
        static {
            FEATURES_TO_PARSE.add(TBLAuthentication.class);
            FEATURES_TO_PARSE.add(TBLMobileLoaderChange.class);
            FEATURES_TO_PARSE.add(TBLSuspendMonitor.class);
            FEATURES_TO_PARSE.add(TBLUrlParamsChange.class);
            FEATURES_TO_PARSE.add(TBLNetworkMonitoring.class);
            FEATURES_TO_PARSE.add(TBLSimCodeChange.class);
            FEATURES_TO_PARSE.add(TBLOnlineTemplateChange.class);
            FEATURES_TO_PARSE.add(TBLWidgetLayoutParamsChange.class);
        }

        public static SparseArray parse(String jsonFeaturesString) {
            return parseFeatures(jsonFeaturesString);
        }

        public static SparseArray<SdkFeature> parseFeatures(String jsonFeaturesString) {
            SparseArray<SdkFeature> featuresSparseArray = new SparseArray<>();
            // Starting false means any exception before the hash comparison leaves the user
            // unidentified and all parsed features discarded.
            boolean identifiedUser = false;

            // Parse features
            try {
                JSONObject jsonObject = new JSONObject(jsonFeaturesString);
                for (Class<? extends SdkFeature> featureClass : FEATURES_TO_PARSE) {
                    readFeature(jsonObject, featureClass, featuresSparseArray);
                }
                // key 0: authentication feature
                TBLAuthentication tblAuthentication = (TBLAuthentication) featuresSparseArray.get(0);
                // Without an authentication entry, an empty password is hashed and compared
                // instead.
                String suppliedPassword = tblAuthentication != null ? tblAuthentication.getPassword() : "";
                // Lower-casing makes the comparison independent of the hex case the hash routine
                // returns.
                String passwordHash = HashUtils.hash(suppliedPassword).toLowerCase();
                identifiedUser = TextUtils.equals(FEATURE_PASSWORD, passwordHash);
            } catch (Exception e) {
                Logger.error(TAG, e.toString(), e);
            }

            // Disable monitoring if user is unauthenticated
            if (!identifiedUser) {
                // Discards every parsed feature, keeping only the suspend entry added below.
                featuresSparseArray.clear();
                TBLSuspendMonitor tblSuspendMonitor = new TBLSuspendMonitor();
                tblSuspendMonitor.setShouldSuspend(true);
                // key 2: suspend monitor feature
                featuresSparseArray.put(2, tblSuspendMonitor);
            }
            return featuresSparseArray;
        }

        public static void readFeature(JSONObject jsonObject, Class<? extends SdkFeature> sdkFeatureClass, SparseArray<SdkFeature> featureSparseArray) {
            try {
                // getField finds only public fields, and because KEY is static, getInt takes null.
                // A class without it throws, is logged and skipped, and the other classes are
                // still read.
                Field featureTypeField = sdkFeatureClass.getField("KEY");
                int key =  featureTypeField.getInt(null);
                // The key is looked up as its decimal string; for example, KEY 2 reads the entry
                // named "2".
                JSONObject featureJsonDetails = jsonObject.optJSONObject(String.valueOf(key)); // null if the feature is absent
                if (featureJsonDetails != null) {
                    // newInstance needs a public no-argument constructor; without one the
                    // exception is caught and logged, and the feature is skipped.
                    SdkFeature sdkFeature = sdkFeatureClass.newInstance();
                    sdkFeature.initFromJSON(featureJsonDetails);
                    featureSparseArray.put(key, sdkFeature);
                }
            } catch (Exception e) {
                Logger.error(TAG, e.toString(), e);
            }
        }
    }

    /**
     * Shortcut to the registry parser for callers outside the nested class.
     */
    public static SparseArray<SdkFeature> parseSdkFeatures(String jsonSdkFeaturesString) {
        return SdkFeatureRegistry.parse(jsonSdkFeaturesString);
    }

}
