package unnamed

import lib.wordbit.data.data3.Item3

/** Base of the learning screen's blocks: set up once attached, then bound to each item. */
open class LearningComponent {
    open fun initialize() {}

    open fun bind(item: Item3) {}
}
