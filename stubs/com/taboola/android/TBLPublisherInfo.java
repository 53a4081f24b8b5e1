/* Stand-in for the Taboola SDK's publisher info (not served here): the publisher name and API key. */
package com.taboola.android;

public class TBLPublisherInfo {
    final String publisherName;
    String apiKey;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public TBLPublisherInfo setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public boolean isValid() {
        return publisherName != null && !publisherName.isEmpty();
    }
}
