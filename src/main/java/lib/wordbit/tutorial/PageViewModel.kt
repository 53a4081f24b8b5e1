package lib.wordbit.tutorial

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The index of one tutorial page. */
class PageViewModel : ViewModel() {
    val mIndex: MutableLiveData<Int>? = MutableLiveData()

    fun setIndex(index: Int) {
        mIndex?.value = index
    }
}
