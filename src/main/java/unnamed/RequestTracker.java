package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking and canceling in progress, completed and failed requests.
 */
public class RequestTracker {
  /**
   * Weak keys: a request referenced nowhere else can be collected and drop out of this set
   * silently. pendingRequests holds strong references, so queued requests stay alive until they
   * are resumed or cleared.
   */
  public final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  // Requests that should be started once the tracker is resumed.
  public final Set<Request> pendingRequests = new HashSet<>();
  public boolean isPaused;

  /**
   * Starts tracking the given request.
   */
  public void runRequest(@NonNull Request request) {
    // The request is tracked in both states. While paused, it is cleared instead of begun and
    // waits in pendingRequests.
    requests.add(request);
    if (!isPaused) {
      request.begin();
    } else {
      request.clear();
      if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
        Log.v("RequestTracker", "Paused, delaying request");
      }
      pendingRequests.add(request);
    }
  }

  /**
   * Stops tracking the given request and clears it. Returns {@code true} if the request is null or
   * was tracked or pending, {@code false} otherwise.
   *
   * @param request The request to remove.
   */
  public boolean removeRequest(@Nullable Request request) {
    // Null counts as removed, so callers can pass an unset request.
    if (request == null) {
      return true;
    }
    boolean isOwnedByUs = requests.remove(request);
    // Avoid short circuiting.
    isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
    if (isOwnedByUs) {
      request.clear();
    }
    return isOwnedByUs;
  }

  /**
   * Removes and clears all tracked requests and forgets the pending ones.
   */
  public void clearRequests() {
    // Iterates over a copy because removeRequest changes requests during the loop.
    for (Request request : CollectionUtil.copyOf(requests)) {
      removeRequest(request);
    }
    pendingRequests.clear();
  }

  /**
   * Pauses the tracker and clears running or completed requests, queueing them as pending.
   */
  public void pauseAndClear() {
    // Unlike pauseRequests, this also catches completed requests, and it clears them instead of
    // pausing them.
    isPaused = true;
    for (Request request : CollectionUtil.copyOf(requests)) {
      if (request.isRunning() || request.isComplete()) {
        request.clear();
        pendingRequests.add(request);
      }
    }
  }

  /**
   * Temporarily pauses any in progress requests, and queues them to be restarted next time {@link
   * #resumeRequests()} is called.
   */
  public void pauseRequests() {
    // Only running requests are paused and queued; completed ones are left as they are.
    isPaused = true;
    for (Request request : CollectionUtil.copyOf(requests)) {
      if (request.isRunning()) {
        request.pause();
        pendingRequests.add(request);
      }
    }
  }

  /**
   * Clears and restarts requests that are neither complete nor cleared; while paused they are
   * queued instead.
   */
  public void restartUnfinished() {
    for (Request request : CollectionUtil.copyOf(requests)) {
      // Requests that are already finished or cleared are left alone.
      if (request.isComplete() || request.isCleared()) {
        continue;
      }
      request.clear();
      if (!isPaused) {
        request.begin();
      } else {
        pendingRequests.add(request);
      }
    }
  }

  /**
   * Restarts any paused requests.
   */
  public void resumeRequests() {
    isPaused = false;
    // Begins every tracked request that is neither complete nor running, whether or not it was
    // queued. pendingRequests is emptied only afterward.
    for (Request request : CollectionUtil.copyOf(requests)) {
      // Skip completed and running requests.
      if (request.isComplete() || request.isRunning()) {
        continue;
      }
      request.begin();
    }
    pendingRequests.clear();
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}
