/*
 * Coordinates two requests as a primary and a fallback under one shared lock. begin starts only
 * the first; a failure of the first starts the second; a failure of the second is passed up to the
 * parent as this coordinator's failure. The coordinator is itself a Request, so a parent sees the
 * pair as one, and each can-checks combine the parent's answer with whether the asking request is
 * the active one. setRequests must run before begin, clear, pause or isAnyResourceSet, which call
 * both requests.
 */
package unnamed;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

/**
 * A coordinator that attempts to get one of two resources. If the first fails, we attempt to
 * retrieve the second. If the second also fails, the parent is notified of the failure. This
 * coordinator does not attempt to load either resource until begin is called.
 */
public final class PairRequestCoordinator implements Coordinator, Request {
  /**
   * Every state read and change here synchronizes on this caller-supplied object, which may be
   * shared with other coordinators.
   */
  public final Object lock;

  @Nullable
  public final Coordinator parent;
  /**
   * Assigned by setRequests without the lock; volatile makes the assignment visible to threads
   * that later use it.
   */
  public volatile Request first;
  public volatile Request second;

  @GuardedBy("lock")
  public Coordinator.RequestState firstState = Coordinator.RequestState.CLEARED;
  @GuardedBy("lock")
  public Coordinator.RequestState secondState = Coordinator.RequestState.CLEARED;

  public PairRequestCoordinator(Object lock, @Nullable Coordinator parent) {
    this.lock = lock;
    this.parent = parent;
  }

  @Override
  public boolean canSetImage(Request request) {
    synchronized (lock) {
      // Only the active request may act: the first at any time, the second only after the first
      // has FAILED. Example: the second asking while the first is RUNNING gets false even if the
      // parent allows.
      return parentCanSetImage() && isRequestOfPair(request);
    }
  }

  @GuardedBy("lock")
  public final boolean parentCanSetImage() {
    // A null parent means this is the root, which permits everything.
    return parent == null || parent.canSetImage(this);
  }

  @Override
  public boolean canNotifyStatusChanged(Request request) {
    synchronized (lock) {
      return parentCanNotifyStatusChanged() && isRequestOfPair(request);
    }
  }

  @GuardedBy("lock")
  public final boolean parentCanNotifyStatusChanged() {
    return parent == null || parent.canNotifyStatusChanged(this);
  }

  @Override
  public boolean canNotifyCompleted(Request request) {
    synchronized (lock) {
      return parentCanNotifyCompleted() && isRequestOfPair(request);
    }
  }

  @GuardedBy("lock")
  public final boolean parentCanNotifyCompleted() {
    return parent == null || parent.canNotifyCompleted(this);
  }

  @GuardedBy("lock")
  public final boolean isRequestOfPair(Request request) {
    return request.equals(first) || (firstState == Coordinator.RequestState.FAILED && request.equals(second));
  }

  @Override
  public boolean isAnyResourceSet() {
    synchronized (lock) {
      return first.isAnyResourceSet() || second.isAnyResourceSet();
    }
  }

  @Override
  public void onRequestSuccess(Request request) {
    synchronized (lock) {
      // The parent is told with this coordinator, not the child, as the source.
      if (request.equals(first)) {
        firstState = Coordinator.RequestState.SUCCESS;
      } else if (request.equals(second)) {
        secondState = Coordinator.RequestState.SUCCESS;
      }
      if (parent != null) {
        parent.onRequestSuccess(this);
      }
    }
  }

  @Override
  public void onRequestFailed(Request request) {
    synchronized (lock) {
      // Only the second failing reaches the parent; any other request is treated as the first
      // failing and starts the fallback.
      if (request.equals(second)) {
        secondState = Coordinator.RequestState.FAILED;
        if (parent != null) {
          parent.onRequestFailed(this);
        }
        return;
      }
      firstState = Coordinator.RequestState.FAILED;
      // Start the second request if it isn't already running.
      if (secondState != Coordinator.RequestState.RUNNING) {
        secondState = Coordinator.RequestState.RUNNING;
        second.begin();
      }
    }
  }

  @Override
  public Coordinator getRoot() {
    synchronized (lock) {
      return parent != null ? parent.getRoot() : this;
    }
  }

  public void setRequests(Request first, Request second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public void begin() {
    synchronized (lock) {
      // Any state other than RUNNING, including FAILED or SUCCESS, starts the first request again;
      // the second is left alone.
      if (firstState != Coordinator.RequestState.RUNNING) {
        firstState = Coordinator.RequestState.RUNNING;
        first.begin();
      }
    }
  }

  @Override
  public void clear() {
    synchronized (lock) {
      // The first is always cleared; the second only if it ever left CLEARED.
      firstState = Coordinator.RequestState.CLEARED;
      first.clear();
      if (secondState != Coordinator.RequestState.CLEARED) {
        secondState = Coordinator.RequestState.CLEARED;
        second.clear();
      }
    }
  }

  @Override
  public void pause() {
    synchronized (lock) {
      // Only running requests pause, and their PAUSED state lets a later begin restart the first.
      if (firstState == Coordinator.RequestState.RUNNING) {
        firstState = Coordinator.RequestState.PAUSED;
        first.pause();
      }
      if (secondState == Coordinator.RequestState.RUNNING) {
        secondState = Coordinator.RequestState.PAUSED;
        second.pause();
      }
    }
  }

  @Override
  public boolean isRunning() {
    synchronized (lock) {
      return firstState == Coordinator.RequestState.RUNNING || secondState == Coordinator.RequestState.RUNNING;
    }
  }

  @Override
  public boolean isComplete() {
    synchronized (lock) {
      return firstState == Coordinator.RequestState.SUCCESS || secondState == Coordinator.RequestState.SUCCESS;
    }
  }

  @Override
  public boolean isCleared() {
    synchronized (lock) {
      return firstState == Coordinator.RequestState.CLEARED
          && secondState == Coordinator.RequestState.CLEARED;
    }
  }

  @Override
  public boolean isEquivalentTo(Request request) {
    // Compares the pairs position by position, without taking the lock.
    if (request instanceof PairRequestCoordinator) {
      PairRequestCoordinator other = (PairRequestCoordinator) request;
      return first.isEquivalentTo(other.first) && second.isEquivalentTo(other.second);
    }
    return false;
  }
}
