package unnamed

/** Posted on the EventBus when an ad starts. */
class AdStartEvent

/** Posted on the EventBus with ad information. */
class AdInfoEvent

/** Posted once the lock-screen permission step has passed; BaseSplash then continues. */
class CheckCompleteEvent
