package unnamed

/** Posted on the EventBus when the study mode changes; the main screen shows that mode's fragment. */
class StudyModeEvent
