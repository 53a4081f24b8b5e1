/* Stand-in for the AdPie SDK's view binder (not served here): the layout and the ids of its parts. */
package com.gomfactory.adpie.sdk.nativeads;

public class NativeAdViewBinder {
    final int layoutId;
    final int titleId, descriptionId, iconImageId, mainId, callToActionId, optOutId;

    private NativeAdViewBinder(Builder b) {
        layoutId = b.layoutId;
        titleId = b.titleId;
        descriptionId = b.descriptionId;
        iconImageId = b.iconImageId;
        mainId = b.mainId;
        callToActionId = b.callToActionId;
        optOutId = b.optOutId;
    }

    public static class Builder {
        private final int layoutId;
        private int titleId, descriptionId, iconImageId, mainId, callToActionId, optOutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setTitleId(int id) { titleId = id; return this; }
        public Builder setDescriptionId(int id) { descriptionId = id; return this; }
        public Builder setIconImageId(int id) { iconImageId = id; return this; }
        public Builder setMainId(int id) { mainId = id; return this; }
        public Builder setCallToActionId(int id) { callToActionId = id; return this; }
        public Builder setOptOutId(int id) { optOutId = id; return this; }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
