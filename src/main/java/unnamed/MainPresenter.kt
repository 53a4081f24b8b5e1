package unnamed

import javax.inject.Inject

/** The main screen's presenter; the screen implements View. */
class MainPresenter @Inject constructor(private val view: View) {

    interface View

    /** The study fragments load their own items; the screen itself has nothing to load. */
    fun start() {}

    fun resume() {}
}
