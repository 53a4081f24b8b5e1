package unnamed

import lib.wordbit.R

/** Shown on the first tap of a word: how the card works. Closing it marks it seen and runs onClose. */
class IntroDialog(private val onClose: () -> Unit) : MessageDialog(R.string.learning_intro, object : DialogHelper.ActionListener {
    override fun onAction() {
        CategorySelection.setIntroShown(true)
        onClose()
    }
})
