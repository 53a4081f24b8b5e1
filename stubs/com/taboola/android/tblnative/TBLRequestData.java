/* Stand-in for the Taboola SDK's request data (not served here). */
package com.taboola.android.tblnative;

public class TBLRequestData {
    int recCount = 1;
    boolean available = true;

    public TBLRequestData setRecCount(int count) {
        recCount = count;
        return this;
    }

    public TBLRequestData setAvailable(boolean available) {
        this.available = available;
        return this;
    }
}
