/*
 * Serves one Taboola native recommendation as a BannerAd inside a caller's container. attach or
 * init runs the superclass attach and then initSdk. If adUtils accepts the unit, initSdk reads the
 * publisher and API keys, initializes the SDK and sets initialized. createView checks initialized,
 * inflates or reuses the layout and requests one item for the placement that TaboolaProps names.
 * On success, the item's thumbnail, title, branding and description are copied into the layout and
 * the view is added to the container.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.taboola.android.TBLPublisherInfo
import com.taboola.android.Taboola
import com.taboola.android.tblnative.TBLNativePage
import com.taboola.android.tblnative.TBLNativeUnit
import com.taboola.android.tblnative.TBLRecommendationRequestCallback
import com.taboola.android.tblnative.TBLRecommendationsResponse
import com.taboola.android.tblnative.TBLRequestData
import lib.page.core.BaseActivity2
import lib.page.core.BaseApplication2
import lib.page.core.R

class TaboolaNativeWidget(unit: String, model: ModelFactory.AdModel) : BannerAd(unit, model){

    /**
     * Null until initSdk reads them from config. buildNativeUnit passes them to every request, so
     * building a unit before initSdk passes nulls.
     */
    var publisherKey: String? = null
    var apiKey: String? = null
    /**
     * Set by initSdk for Taboola.init. Requests build their own TBLPublisherInfo carrying the API
     * key instead of reading this field.
     */
    lateinit var publisherInfo: TBLPublisherInfo


    override fun createView(container: ViewGroup): View? {
        super.createView(container)

        // Stays false when adUtils refuses the unit, so createView keeps returning null
        // and never fetches.
        if(initialized == false){
            logError("NOT init SDK")
            return null
        }

        // Inflated once with no parent and reused on later calls; attaching to container happens
        // only in the fetch callback.
        if(view == null){
            view = LayoutInflater.from(BaseApplication2.getAppContext()).inflate(R.layout.view_native_taboola, null)
        }



        // These views are looked up again on each call and captured by the callback, so the fetch
        // result goes into the view that was current when the request started.
        val thumbnailLayout = view!!.findViewById<LinearLayout>(R.id.image_view)
        val titleText = view!!.findViewById<TextView>(R.id.title)
        val brandingText = view!!.findViewById<TextView>(R.id.branding)
        val descText = view!!.findViewById<TextView>(R.id.desc)
        // Each call creates a new ListItemProps, whose placement name is used both to build the
        // request and to pick the result out of the placements map.
        val props = TaboolaProps.create()
        // The fetch is asynchronous: the view is returned at once, still showing any earlier
        // content, and is added to container only when recommendations arrive.
        buildNativeUnit(props).fetchRecommendations(object : TBLRecommendationRequestCallback() {
            // A failed fetch is only logged, and the view is not added to container.
            override fun onRecommendationsFailed(throwable: Throwable?) {
                println("Taboola | onRecommendationsFailed: ${throwable?.message}")
                logError("${throwable?.message}")
            }

            override fun onRecommendationsFetched(recommendationsResponse: TBLRecommendationsResponse?) {
                println("Taboola | onRecommendationsFetched")
                renderRecommendation(thumbnailLayout, titleText, brandingText, descText, recommendationsResponse, props)

                // The indexOfChild check keeps a repeated fetch from adding the same view to
                // container twice.
                clearBanner()
                if(container.indexOfChild(view) == -1) {
                    addToParent(container, view)
                }

            }
        })

        return view
    }


    /**
     * When adUtils rejects the unit, no keys are read, the SDK is not initialized and initialized
     * keeps its earlier value.
     */
    private fun initSdk(){
        if(adUtils.isValid(unit) == false){
            return
        }

        publisherKey = readConfig("taboola_publisher_key")
        apiKey = readConfig("taboola_api_key")
        publisherInfo = TBLPublisherInfo(publisherKey)
        Taboola.init(publisherInfo)
        initialized = true
    }

    /**
     * Delegates to init, which calls super.attach instead of this override, so each attach also
     * runs initSdk without looping back here.
     */
    override fun attach(baseActivity: BaseActivity2): BannerAd {
        return init(baseActivity)
    }

    override fun destroy() {
        super.destroy()
    }

    override fun getProviderName(): String {
        return "taboola"
    }




    /**
     * Holds the fixed request settings: source type "text", a page URL from the app's string
     * resources, and a placement name chosen by each subclass.
     */
    class TaboolaProps {

        abstract class BaseProps {
            private val placementLabel = "Below Article Thumbnails"
            private val sourceType = "text"
            /**
             * Read through BaseApplication2's context when each props object is built, so the
             * application context must already exist.
             */
            private val pageUrl: String =
                BaseApplication2.getAppContext().resources.getString(R.string.google_url_2)

            abstract fun getPlacementName(): String

            fun getPageUrl(): String {
                return pageUrl
            }

            fun getSourceType(): String {
                return sourceType
            }
        }

        class ListItemProps : BaseProps() {
            /**
             * Must match the placement the unit was built with, because renderRecommendation looks
             * up results by this same name.
             */
            private val placementName = "list_item"

            override fun getPlacementName(): String {
                return placementName
            }
        }

        companion object {
            fun create(): ListItemProps {
                return ListItemProps()
            }
        }
    }




    /**
     * Uses only the first item of the placement named by props; a null response or a missing or
     * empty placement leaves the views as they were.
     */
    private fun renderRecommendation(thumbnailLayout: LinearLayout, titleText: TextView, brandingText: TextView, descriptionText: TextView, recommendationsResponse: TBLRecommendationsResponse?, props: TaboolaProps.BaseProps) {
        if (recommendationsResponse == null) {
            println("Error: No recommendations returned from server.")
            return
        }

        // The ?. chain also turns a missing placement or an absent item list into null, which the
        // check below handles.
        val tblRecommendationItem = recommendationsResponse.getPlacementsMap()
            .get(props.getPlacementName())
                ?.getItems()?.firstOrNull()
        if (tblRecommendationItem == null) {
            println("Error: No such item returned from server.")
            return
        }
        try {

            // context comes from the superclass. An IllegalStateException thrown here or by the
            // item view getters is caught below and only logged.
            val applicationContext: Context = context.getApplicationContext()
            val thumbnailView = tblRecommendationItem.getThumbnailView(applicationContext)

            val titleView = tblRecommendationItem.getTitleView(applicationContext)
            val brandingView = tblRecommendationItem.getBrandingView(applicationContext)
            val descriptionView = tblRecommendationItem.getDescriptionView(applicationContext)

            thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            // Clearing first keeps repeated renders from stacking thumbnails in the layout.
            thumbnailLayout.removeAllViews()
            thumbnailLayout.addView(thumbnailView)

            titleText.text = titleView.getText()
            // Branding and description are optional. When the item has none, the matching TextView
            // is hidden and its text is set to null.
            if (brandingView != null) {
                brandingText.visibility = View.VISIBLE
                brandingText.setOnClickListener { view ->
                    brandingView.handleClick()
                }
            } else {
                brandingText.visibility = View.GONE
            }
            brandingText.text = brandingView?.getText()
            if (descriptionView != null) {
                descriptionText.visibility = View.VISIBLE
                descriptionText.setOnClickListener { view ->
                    descriptionView.handleClick()
                }
            } else {
                descriptionText.visibility = View.GONE
            }
            descriptionText.text = descriptionView?.getText()
            // A title click goes to the SDK's handleClick first and then to the superclass
            // onClicked.
            titleText.setOnClickListener { view ->
                        titleView.handleClick()
                        onClicked()
                    }

        } catch (e: IllegalStateException) {
            println("Fragment Context no longer valid, not rendering Taboola UI.")
        }
    }

    /**
     * recCount 1 suits renderRecommendation, which reads only the first item. Each unit gets its
     * own TaboolaClickListener.
     */
    fun buildNativeUnit(props: TaboolaProps.BaseProps): TBLNativeUnit {
        val nativePage: TBLNativePage = Taboola.getNativePage(props.getSourceType(), props.getPageUrl())
        val publisherInfo: TBLPublisherInfo = TBLPublisherInfo(publisherKey).setApiKey(apiKey)
        val requestData: TBLRequestData = TBLRequestData().setRecCount(1)
        requestData.setAvailable(false)
        return nativePage.build(props.getPlacementName(), publisherInfo, requestData, TaboolaClickListener())
    }

    fun init(activity: BaseActivity2): TaboolaNativeWidget {
        super.attach(activity)
        initSdk()

        return this
    }
}
