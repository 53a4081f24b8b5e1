/*
 * Supplies the activity itself to Dagger as MainPresenter's View.
 */
package unnamed

import dagger.Module
import dagger.Provides
import lib.wordbit.MainActivity2

@Module
class MainModule(private val activity: MainActivity2) {
    @Provides
    fun provideView(): MainPresenter.View = activity
}
