package unnamed;

/** How urgently a request runs: the priority of the thread that sends it. */
public enum Priority {
    MEDIUM(Thread.NORM_PRIORITY);

    final int threadPriority;

    Priority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
