/*
 * Moves between Item3 entries (forward, back, to the current one or at random) and passes each
 * result to the subclass through onItemLoaded or onFailure. moveTo picks one of two paths by the
 * selection's source type. The cache path asks ItemRepository to step and then wraps the result
 * into the AccessManager range with checkItemBounds. The db path steps a position in
 * CategorySelection and looks the item up by id. Each move is an Observable subscribed without a
 * scheduler, so the load and its handler run on the calling thread, and failures fall back through
 * resetIfEmpty, reload, loadOrPrompt and loadOrFinish.
 */
package unnamed

import android.app.AlertDialog
import android.database.sqlite.SQLiteException
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import java.util.NoSuchElementException
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import rx.Observable
import rx.Subscriber

/**
 * 다음 또는 이전으로 넘어가는 작업을
 * [Item3]으로 처리하는 클래스
 */
abstract class ItemNavigator {

    lateinit var currentItem: Item3
    /**
     * Holds the last item the db path found in loadByMove or loadFirstFromDb; it is null when the
     * category selection rejected the position.
     */
    protected var selectedItem: Item3? = null


    lateinit var mCurrentOb: Observable<Item3>
    /**
     * Handles the cache path's CURRENT move. When access is enabled and a sync was flagged by a
     * denied request in loadOrPrompt, the loaded item is saved first and the flag is cleared, so
     * the save happens only once.
     */
    private val currentSubscriber: Subscriber<Item3> = object : Subscriber<Item3>() {
        override fun onNext(item: Item3) {
            val accessManager = AccessManager.getInstance()
            val needSave = accessManager.isEnabled() && AccessManager.needsSync()
            if(needSave) {
                accessManager.saveItem(item)
                AccessManager.setNeedsSync(false)
            }

            // What reaches onItemLoaded is the repository's current item after any wrap to the
            // other end of the range, not the raw item.
            val checked = checkItemBounds(item)
            onItemLoaded(checked)
        }

        // Errors thrown by the repository load, or by checkItemBounds while onNext runs, arrive
        // here through RxJava's wrapping of the subscriber.
        override fun onError(exception: Throwable) {
            try {
                DebugLog.error(exception.toString())

                // The empty-repository check wins over the exception type. It disables access and
                // posts onFailure. A RuntimeException from any handler ends in onFailure.
                if (resetIfEmpty()) {
                    showEmptyError()
                } else if (exception is EndOfListException) {
                    retryOnError()
                } else {
                    onFailure()
                }
            } catch(re: RuntimeException) {
                onFailure()
            }
        }

        override fun onCompleted() {}

    }

    /**
     * Steps the repository back; the subscriber below decides what an exception from movePrev
     * means.
     */
    private val preObservable: Observable<Item3> = Observable.create {
        it.onNext(ItemRepository.movePrev())
        it.onCompleted()
    }

    private val preSubscriber: Subscriber<Item3> = object : Subscriber<Item3>() {
        override fun onNext(item: Item3) {
            val checked = checkItemBounds(item)
            onItemLoaded(checked)
        }

        // An EndOfListException retries through a posted reload. A NoSuchElementException means
        // there was nothing before: an empty repository disables access and fails, an enabled
        // range wraps to its last item, and otherwise the user is told this is already the first
        // item. Any other error fails.
        override fun onError(exception: Throwable) {
            DebugLog.error(exception.toString())

            when (exception) {
                is EndOfListException -> {
                    retryOnError()
                }
                is NoSuchElementException -> {
                    if(resetIfEmpty())
                        showEmptyError()
                    else {
                        if(AccessManager.getInstance().isEnabled()) {
                            try{
                                val loaded = loadLastOfRange()
                                onItemLoaded(loaded)
                            } catch(e: EndOfListException) {
                                retryOnError()
                            }
                        } else {
                            showDialog(R.string.dialog_title_info_first)
                        }
                    }
                }
                else -> {
                    onFailure()
                }
            }
        }

        override fun onCompleted() {}

    }

    private val nextObservable: Observable<Item3> = Observable.create {
        it.onNext(ItemRepository.moveNext())
        it.onCompleted()
    }

    private val nextSubscriber: Subscriber<Item3> = object : Subscriber<Item3>() {
        override fun onNext(item: Item3) {
            val checked = checkItemBounds(item)
            onItemLoaded(checked)
        }

        // Mirrors the previous-step handler with the ends swapped: running past the end wraps to
        // the range's first item when access is enabled. Otherwise it asks for access through
        // loadOrPrompt instead of showing a dialog.
        override fun onError(exception: Throwable) {
            DebugLog.error(exception.toString())

            when (exception) {
                is EndOfListException -> {
                    retryOnError()
                }
                is NoSuchElementException -> {
                    if(resetIfEmpty())
                        showEmptyError()
                    else {
                        if(AccessManager.getInstance().isEnabled()) {
                            try{
                                val loaded = loadFirstOfRange()
                                onItemLoaded(loaded)
                            } catch(e: EndOfListException) {
                                retryOnError()
                            }
                        } else {
                            loadOrPrompt()
                        }
                    }
                }
                else -> {
                    onFailure()
                }
            }
        }

        override fun onCompleted() {}

    }

    /**
     * Reloads a current item from the repository; every cache move uses this while the display
     * order is random.
     */
    private val randomObservable: Observable<Item3> = Observable.create {
        it.onNext(ItemRepository.resetCurrentItem())
        it.onCompleted()
    }

    private val randomSubscriber: Subscriber<Item3> = object : Subscriber<Item3>() {
        override fun onNext(item: Item3) {
            val checked = checkItemBounds(item)
            onItemLoaded(checked)
        }

        // Random loads have no fallback, so every error goes straight to onFailure.
        override fun onError(exception: Throwable) {
            DebugLog.error(exception.toString())
            onFailure()
        }

        override fun onCompleted() {}
    }

    private val currentMoveObservable: Observable<Item3> = Observable.create {
        it.onNext(loadByMove(Move.CURRENT))
        it.onCompleted()
    }

    /**
     * Db-path results skip checkItemBounds and reach onItemLoaded as found, including null when
     * the position could not be selected.
     */
    private val currentMoveSubscriber: Subscriber<Item3> = object : Subscriber<Item3>() {
        override fun onNext(item: Item3) {
            onItemLoaded(item)
        }

        // On error, asks for access and starts again from the category's first position.
        override fun onError(exception: Throwable) {
            DebugLog.error(exception.toString())

            loadOrFinish()
        }

        override fun onCompleted() {}

    }

    private val preMoveObservable: Observable<Item3> = Observable.create {
        it.onNext(loadByMove(Move.PRE))
        it.onCompleted()
    }

    private val preMoveSubscriber: Subscriber<Item3> = object : Subscriber<Item3>() {
        override fun onNext(item: Item3) {
            onItemLoaded(item)
        }

        // Stepping back failed, so the user is told this is the first item and the current
        // position is loaded again.
        override fun onError(exception: Throwable) {
            DebugLog.error(exception.toString())

            showDialog(R.string.dialog_title_info_first)
            moveFromDb(Move.CURRENT)
        }

        override fun onCompleted() {}

    }

    private val nextMoveObservable: Observable<Item3> = Observable.create {
        it.onNext(loadByMove(Move.NEXT))
        it.onCompleted()
    }

    private val nextMoveSubscriber: Subscriber<Item3> = object : Subscriber<Item3>() {
        override fun onNext(item: Item3) {
            onItemLoaded(item)
        }

        override fun onError(exception: Throwable) {
            DebugLog.error(exception.toString())
            loadOrFinish()
        }

        override fun onCompleted() {}

    }

    private val randomMoveObservable: Observable<Item3> = Observable.create {
        it.onNext(loadByMove(Move.RANDOM))
        it.onCompleted()
    }

    private val randomMoveSubscriber: Subscriber<Item3> = object : Subscriber<Item3>() {
        override fun onNext(item: Item3) {
            onItemLoaded(item)
        }

        // A failed random db load clears the activity stack and falls back to the cache path's
        // current item.
        override fun onError(exception: Throwable) {
            DebugLog.error(exception.toString())

            ActivityStack.reset()
            moveFromCache(Move.CURRENT)
        }

        override fun onCompleted() {}

    }

    /**
     * Supplies the context for showDialog; as a lateinit property it throws if read before
     * attachFragment has run.
     */
    lateinit var mBaseFragment: Fragment

    /**
     * 현재 아이템을 마지막 아이템으로 설정한 후 반환한다
     */
    private fun loadLastOfRange(): Item3? {
        val accessManager = AccessManager.getInstance()
        ItemRepository.apply {
            setCurrentItem(accessManager.getLastItem())

            return getCurrentItem()
        }
    }

    /**
     * 첫 번째 아이템을 현재 아이템으로 설정한 후 반환한다
     */
    private fun loadFirstItem(): Item3? {
        ItemRepository.apply {
            val item = findFirstItem()
            setCurrentItem(item)

            if(AccessManager.getInstance().isEnabled())
                AccessManager.getInstance().saveItem(item)

            return getCurrentItem()
        }
    }

    /**
     * 선택된 카테고리의 첫 번째 위치의 아이템을 조회한다
     */
    private fun loadFirstFromDb(): Item3? {
        CategorySelection.apply {
            selectedItem = if(select(0)) {
                // After select(0) the id is read through the selection's index, whereas loadByMove
                // reads it through getItemId.
                val curId = CategoryItems.getItemId(getIndex())
                ItemRepository.findItemById(curId)
            } else {
                null
            }
        }

        return selectedItem
    }

    /**
     * 사용 가능한 경우 첫 번째 아이템을
     * 현재 아이템으로 설정한다
     */
    private fun setRangeFirstIfAvailable(): Boolean {
        val accessManager = AccessManager.getInstance()
        val enable = accessManager.isAvailable()
        if(enable) {
            ItemRepository.setCurrentItem(accessManager.getFirstItem())
        }

        return enable
    }

    /**
     * Moves the repository to the range's first item and returns the repository's current item;
     * the wrap-around handlers and resumeFromSaved pass this result straight on.
     */
    private fun loadFirstOfRange(): Item3? {
        val accessManager = AccessManager.getInstance()
        ItemRepository.apply {
            setCurrentItem(accessManager.getFirstItem())

            return getCurrentItem()
        }
    }

    /**
     * 각각의 이동에 따른 작업을 [Move] 에
     * 따라 분리해 아이템을 로딩한다
     */
    private fun loadByMove(move: Move): Item3? {
        CategorySelection.apply {
            // CURRENT keeps the position as it is. With 5 items at position 4, NEXT returns null
            // without selecting anything, while at position 2 it selects 3. PRE at position 0
            // likewise returns null.
            var position = getPosition()

            if(move == Move.RANDOM) {
                position = RandomUtil.nextInt(CategoryItems.getItems().size)
            } else if(move == Move.PRE) {
                if(position == 0)
                    return null

                position--
            } else if(move == Move.NEXT) {
                if(position == CategoryItems.getItems().size - 1)
                    return null

                position++
            }

            // A rejected position stores and returns null instead of throwing, so the subscriber
            // receives null in onNext rather than an error.
            selectedItem = if(select(position)) {
                val itemId = getItemId()
                ItemRepository.findItemById(itemId)
            } else {
                null
            }

            return selectedItem
        }
    }

    /**
     * 첫 번째 아이템을 설정할 수 있으면 현재 아이템을
     * 다시 로딩하고, 아니면 접근을 요청한다
     */
    fun reload() {
        // After the range reset, only the cache source loads an item. For any other source the
        // repository is moved to the range start but nothing is loaded. When no range is
        // available, access is requested instead.
        if(setRangeFirstIfAvailable()) {
            if(CategorySelection.getSourceType() == LevelCodes.Source.CACHE.getCode()) {
                moveFromCache(Move.CURRENT)
            }
        }
        else {
            loadOrPrompt()
        }
    }

    open fun attachFragment(fragment: Fragment) {
        this.mBaseFragment = fragment
    }

    /**
     * Returns true only when the repository has no items, and disables access as a side effect.
     */
    fun resetIfEmpty(): Boolean {
        val count = ItemRepository.countItems()
        if(count == 0) {
            AccessManager.getInstance().setEnabled(false)
            return true
        }

        return false
    }

    /**
     * This is the shared recovery for every EndOfListException handler: the reload goes through
     * AccessManager.post instead of running inside the failing handler.
     */
    fun retryOnError() {
        AccessManager.post {
            reload()
        }
    }

    fun showEmptyError() {
        AccessManager.post {
            onFailure()
        }
    }

    fun loadOrPrompt() {
        AccessManager.requestAccess(object : AccessManager.RequestListener {

            // Granted access restarts from the repository's first item.
            override fun onGranted() {
                onItemLoaded(loadFirstItem())
            }

            // A denial while access is enabled flags a sync, so the next cache CURRENT load saves
            // its item.
            override fun onDenied() {
                if (AccessManager.getInstance().isEnabled()) {
                    AccessManager.setNeedsSync(true)
                }

                onFailure()
            }
        })
    }

    fun loadOrFinish() {
        AccessManager.requestAccess(object : AccessManager.RequestListener {

            override fun onGranted() {
                // A null first item, from an empty or unselectable category, ends in onFailure.
                val first = loadFirstFromDb()
                if (first != null) {
                    onItemLoaded(loadFirstFromDb()!!)
                } else {
                    onFailure()
                }
            }

            override fun onDenied() {
                onFailure()
            }
        })
    }

    /**
     * Offers to resume only when access is enabled and a saved state exists. Resuming loads the
     * range's first item, while cancelling reloads before clearing the saved state. An
     * SQLiteException thrown while setting up the request is swallowed, leaving no item loaded and
     * no failure reported.
     */
    fun resumeFromSaved() {
        try {
            val accessManager = AccessManager.getInstance()
            if(accessManager.isEnabled()) {
                if(accessManager.canResume()) {
                    AccessManager.requestResume(object : AccessManager.ResumeListener {
                        override fun onResume() {
                            try{
                                accessManager.resume()

                                val item = loadFirstOfRange()
                                onItemLoaded(item)
                            } catch(e: EndOfListException) {
                                retryOnError()
                            }
                        }

                        override fun onCancel() {
                            reload()

                            accessManager.clear()
                        }
                    })
                }
            }
        } catch(se: SQLiteException) {
        }
    }

    /**
     * The source type decides the path, so the same Move means a repository step on the cache path
     * and a category position step on the db path.
     */
    fun moveTo(move: Move) {
        if(CategorySelection.getSourceType() == LevelCodes.Source.CACHE.getCode())
            moveFromCache(move)
        else
            moveFromDb(move)
    }

    fun moveFromCache(move: Move) {
        // A random display order overrides the requested move. Move.RANDOM with a non-random order
        // matches no branch and loads nothing.
        if(AppSettings.isDisplayOrderRandom) {
            randomObservable.subscribe(randomSubscriber)
        } else {
            if(move == Move.CURRENT) {
                mCurrentOb = Observable.create {
                    it.onNext(ItemRepository.loadCurrentItem())
                    it.onCompleted()
                }

                mCurrentOb.subscribe(currentSubscriber)
            } else if(move == Move.PRE) {
                preObservable.subscribe(preSubscriber)
            } else if(move == Move.NEXT) {
                nextObservable.subscribe(nextSubscriber)
            }
        }
    }

    fun moveFromDb(move: Move) {
        // Follows the same rules as moveFromCache: a random display order ignores the move, and
        // otherwise Move.RANDOM does nothing.
        if(AppSettings.isDisplayOrderRandom) {
            randomMoveObservable.subscribe(randomMoveSubscriber)
        } else {
            if(move == Move.CURRENT) {
                currentMoveObservable.subscribe(currentMoveSubscriber)
            } else if(move == Move.PRE) {
                preMoveObservable.subscribe(preMoveSubscriber)
            } else if(move == Move.NEXT) {
                nextMoveObservable.subscribe(nextMoveSubscriber)
            }
        }
    }

    // 범위를 벗어난 아이템은 반대쪽 끝 아이템으로 순환시킨다
    private fun checkItemBounds(item: Item3): Item3? {
        // With access disabled, the item is not checked and the repository's current item is
        // returned as is. Example: with range positions 10 to 20, an item at 9 makes the last item
        // current, one at 21 makes the first item current, and 15 leaves the current item
        // unchanged. A range whose last position comes before its first throws EndOfListException,
        // which onError turns into a retry.
        val accessManager = AccessManager.getInstance()
        if(accessManager.isEnabled()) {
            val position = item.getPosition()
            val firstPos = accessManager.getFirstItem().getPosition()
            val lastPos = accessManager.getLastItem().getPosition()

            if(lastPos < firstPos) {
                throw EndOfListException()
            } else if(position < firstPos) {
                ItemRepository.setCurrentItem(accessManager.getLastItem())
            } else if(position > lastPos) {
                ItemRepository.setCurrentItem(accessManager.getFirstItem())
            }
        }

        return ItemRepository.getCurrentItem()
    }

    enum class Move {
        PRE, NEXT, CURRENT, RANDOM
    }

    /**
     * [Item3] 화면으로 이동 처리
     *
     * @param item 이동 처리될 [Item3]
     */
    abstract fun onItemLoaded(item: Item3?)

    /**
     * 조회 실패 시 UI 처리
     */
    abstract fun onFailure()
    
    /**
     * Uses the attached fragment's context; the OK button only dismisses the dialog.
     */
    fun showDialog(@StringRes resTitle: Int) {
        AlertDialog.Builder(mBaseFragment.context)
            .setIcon(R.drawable.main_category_icon_nor)
            .setTitle(resTitle)
            .setPositiveButton(R.string.ok) { dialog, which ->

            }
            .create()
            .show()
    }

}
