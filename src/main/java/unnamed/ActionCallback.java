/*
 * Listener told, with the ReportEvent involved, when an item is added or removed.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ActionCallback {
    void onItemAdded(@NonNull ReportEvent data);

    void onItemRemoved(@NonNull ReportEvent data);
}
