package unnamed

import dagger.Component
import lib.wordbit.MainActivity2

/** Dagger generates DaggerMainComponent from this. */
@Component(modules = [MainModule::class])
interface MainComponent {
    fun inject(activity: MainActivity2)
}
