/*
 * A dialog that lists either category entries or learning-level entries for the learning
 * fragment's current item; choosing an entry updates the selection, tells the fragment to reload,
 * and closes the dialog. withFragment must run before the dialog is attached, because it supplies
 * baseFragment and currentItem. On attach, the dialog picks an adapter by list type, shows a
 * loading title, wires the cancel button and theme, then loads the list on an IO coroutine and
 * scrolls and retitles on the main thread. Every dismiss first shows an interstitial ad, and the
 * real close happens in dismissDialog.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lib.page.core.BaseActivity2
import lib.page.core.ad.nativead.AdDialog
import lib.wordbit.R
import lib.wordbit.data.data3.Item3
import lib.wordbit.learning.LearningFragment
import lib.wordbit.learning.contentlist.BaseItemAdapter
import lib.wordbit.learning.contentlist.CategoryItemAdapter
import lib.wordbit.learning.contentlist.LeanlevelItemAdapter

class ContentListDialog(activity: BaseActivity2) : BaseDialog(activity) {

    /**
     * Lazy lookups, so the first access must come after setContentView in onCreate.
     */
    private val layoutTitle: LinearLayout by lazy { findViewById(R.id.layout_title) }
    private val textTitle: TextView by lazy { findViewById(R.id.text_title) }
    private val listContent: RecyclerView by lazy { findViewById(R.id.list_content) }
    private val buttonCancel: Button by lazy { findViewById(R.id.button_cancel) }

    private lateinit var hostActivity: BaseActivity2

    lateinit var baseFragment: LearningFragment
    var currentItem: Item3? = null
    private lateinit var itemAdapter: BaseItemAdapter
    /**
     * Stays -1 until loadContent reads it from CategorySelection.
     */
    private var listType = -1

    init {
        setActivity(activity)
    }

    fun setActivity(activity: BaseActivity2) {
        hostActivity = activity
    }

    fun getActivityOrThrow(): BaseActivity2 = hostActivity

    fun getTitleLayout(): LinearLayout = layoutTitle

    fun getTitleText(): TextView = textTitle

    fun getListView(): RecyclerView = listContent

    fun getCancelButton(): Button = buttonCancel

    fun applyTheme() {
        getTitleLayout().setBackgroundColor(ThemeHelper.getNorColor())
        ThemeHelper.applyDialogButtonStyle(getCancelButton())
    }


    /**
     * Closes without the ad; the ad callbacks call this rather than dismiss, which would request
     * another ad.
     */
    fun dismissDialog() {
        super.dismiss()
    }

    /**
     * Both callbacks close the dialog, so it still closes when the ad fails.
     */
    override fun dismiss() {
        getActivityOrThrow().showInterstitialAdInstant(object : AdDialog.AdListener {
            override fun onDismiss() {
                dismissDialog()
            }

            override fun onFail() {
                dismissDialog()
            }

        }, "item_list")
    }

    /**
     * With a null currentItem no adapter is made, and refreshData then does nothing because
     * itemAdapter stays uninitialized.
     */
    fun setupAdapter() {
        currentItem?.let {
            // For example, a list type equal to the Category code gives an adapter whose callback
            // takes a category id and an item id, and any other type gives one whose callback
            // takes an item index.
            itemAdapter = if (listType == LevelCodes.Category.code) {
                CategoryItemAdapter(it, ::onCategoryItemSelected)
            } else {
                LeanlevelItemAdapter(it, ::onLeanlevelItemSelected)
            }

            getListView().adapter = itemAdapter
        }
    }

    fun loadContent() {
        listType = CategorySelection.getListType()
        setupAdapter()

        getTitleText().text = context.getString(R.string.dialog_title_wordlist_loading)
    }

    /**
     * loadContent must run before refreshData, which works only once the adapter exists.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        loadContent()
        setupCancelListener()
        applyTheme()
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_content_list)
    }

    /**
     * Only EndOfListException is caught; in that case AccessManager is cleared with null and the
     * dialog is dismissed, which still goes through the ad.
     */
    fun refreshData() {
        if (this::itemAdapter.isInitialized) {
            val scope = CoroutineScope(Dispatchers.IO)
            // Loads the list in the background, then updates the views on the main thread
            scope.launch {
                try {
                    val index = itemAdapter.refreshData()
                    scope.launch(Dispatchers.Main) {
                        // The index returned by the adapter's refreshData is the position scrolled
                        // to.
                        scrollToItem(index)
                    }
                } catch (e: EndOfListException) {
                    scope.launch(Dispatchers.Main) {
                        AccessManager.update(null)
                        dismiss()
                    }
                }
            }
        }
    }

    fun setupCancelListener() {
        getCancelButton().setOnClickListener(::onCancelClick)
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    /**
     * Makes the found item current, has the fragment reload at the current position, reports the
     * category change, then closes.
     */
    private fun onCategoryItemSelected(categoryId: Int, itemId: Int) {
        val selectedItem: Item3? = ItemRepository.findItem(categoryId, itemId)
        ItemRepository.setCurrentItem(selectedItem)
        baseFragment.subscribeCategory(ItemNavigator.Move.CURRENT)
        CategorySelection.onCategoryChanged()
        dismiss()
    }

    private fun onLeanlevelItemSelected(itemIndex: Int) {
        CategorySelection.setLevelIndex(itemIndex)
        baseFragment.subscribeItem(ItemNavigator.Move.CURRENT)
        dismiss()
    }

    /**
     * Returns this so it can be chained before showing the dialog.
     */
    fun withFragment(fragment: LearningFragment): ContentListDialog {
        baseFragment = fragment
        currentItem = baseFragment.currentItem

        return this
    }

    fun scrollToItem(index: Int) {
        // The adapter is notified before scrolling so that the new position exists in the list.
        itemAdapter.notiDataChanged()
        getListView().scrollToPosition(index)

        getTitleText().text = String.format(
            context.getString(R.string.dialog_title_wordlist_format),
            itemAdapter.itemCount
        )
    }
}
