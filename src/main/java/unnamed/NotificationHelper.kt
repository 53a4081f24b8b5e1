/*
 * Builds the app's review notification. A channel is created first, then a random item is picked
 * and drawn into custom small and big RemoteViews; the layouts, the icon and the routine that
 * fills them depend on the API level. buildNotification drives the flow by calling
 * createNotificationChannel, pickRandomItem, createContentView and createBigContentView in that
 * order, and the populate methods set visibility, text and click targets. Each click target is a
 * PendingIntent: open the item's popup, launch the main screen when there is no item, or broadcast
 * a refresh from the next button. The builder and the big-view background share the color stored
 * under KEY_NOTI_COLOR in PreferenceStore.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat

import lib.page.core.BaseApplication2
import lib.wordbit.R
import lib.wordbit.data.data3.Item3

/**
 * 알림창 관련 메소드들 모음
 */
object NotificationHelper {
    /** 알림창 고유 번호  */
    val NOTIFICATION_ID = 10

    /**
     * 앱에서 사용할 채널 아이디
     */
    var CHANNEL_ID: String = ""

    init {
        // The builders below pass BaseApplication2.SERVICE_CHANNEL_ID directly rather than reading
        // this field, so both name the same channel only as long as this copy is kept in sync.
        CHANNEL_ID = BaseApplication2.SERVICE_CHANNEL_ID
    }

    /**
     * 알림창 채널 생성
     *
     */
    fun createNotificationChannel() {
        // The method is called at the start of every buildNotification. The platform accepts
        // creating a channel whose id already exists, and settings such as importance keep the
        // values from the first creation, so changes made here do not reach users who already have
        // the channel.
        val context: Context = BaseApplication2.getAppContext()
        val notificationManager =
            context.getSystemService (Context.NOTIFICATION_SERVICE) as NotificationManager

        // SDK 26(API 26) 이후 버전에서는 채널과 중요등급 설정을 해야함. notification 에 setChannelId 필수!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel sound points at the bundled raw resource through an android.resource URI
            // made of the package name and the raw resource id.
            val soundUri =
                Uri.parse ("android.resource://" + BaseApplication2.getAppContext().packageName + "/" + R.raw.mute_noti)
            val audioAttributes = AudioAttributes.Builder()
                .setContentType (AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage (AudioAttributes.USAGE_NOTIFICATION)
                .build()

            // The channel uses the lowest importance, is hidden on the lock screen, shows no badge
            // and has vibration and lights turned off. The single zero-length vibration pattern
            // belongs to the same quiet setup.
            val importance = NotificationManager.IMPORTANCE_NONE
            val mChannel =
                NotificationChannel (BaseApplication2.SERVICE_CHANNEL_ID,
                    context.getString (R.string.caution_noti_off_channel),
                    importance)

            mChannel.setShowBadge(false)
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET)
            mChannel.enableVibration(false)
            mChannel.enableLights(false)
            mChannel.setSound(soundUri, audioAttributes)
            mChannel.setVibrationPattern(longArrayOf(0L))
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * 알림창 내용 생성
     * @return 만들어진 알림창
     */
    fun buildNotification(): Notification? {
        // 채널 생성
        createNotificationChannel()

        val context: Context = BaseApplication2.getAppContext()
        var notification: Notification? = null
        val soundUri =
            Uri.parse ("android.resource://" + BaseApplication2.getAppContext().packageName + "/" + R.raw.mute_noti)

        // The API level picks the branch. Below 18, an empty Notification is returned. From 24
        // through 30, the old icon and layouts are used. Every other level, 18 to 23 and 31 and
        // up, takes the last branch; for example, both API 21 and API 33 use
        // ic_stat_noti_bar_wordbit5 with the new layouts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // SDK 18(API 18) 미만에서는 알림창 구현 안됨!
            notification = Notification()
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 알림창 셋팅
            val item: Item3? = pickRandomItem()
            // setSilent(true) stops alerting even though a sound is set. Auto-cancel is off, so
            // tapping keeps the notification, and ongoing is off, so the user can swipe it away.
            val builder = NotificationCompat.Builder (
                context,
                BaseApplication2.SERVICE_CHANNEL_ID)
                    .setSmallIcon(R.drawable.wordbit_noti_icon)
                    .setCustomContentView(createContentView(context, item))
                    .setCustomBigContentView(createBigContentView(context, item))
                    .setSound(soundUri)
                    .setSilent(true)
                    .setColor(PreferenceStore.get("KEY_NOTI_COLOR", Color.parseColor("#fefdcf")))
                    .setColorized(true)
                    .setAutoCancel(false)
                    .setOngoing(false)
            notification = builder.build()
        } else {
            // The item is picked again on each build, so every call can show a different entry. A
            // null item makes both views show the empty layout.
            val item: Item3? = pickRandomItem()
            val builder = NotificationCompat.Builder (
                context,
                BaseApplication2.SERVICE_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_noti_bar_wordbit5)
                    .setCustomContentView(createContentView(context, item))
                    .setCustomBigContentView(createBigContentView(context, item))
                    .setSound(soundUri)
                    .setSilent(true)
                    .setColor(PreferenceStore.get("KEY_NOTI_COLOR", Color.parseColor("#fefdcf")))
                    .setColorized(true)
                    .setAutoCancel(false)
                    .setOngoing(false)
            notification = builder.build()
        }
        return notification
    }

    /**
     * 현재 보여지는 알림창 고유 번호 반환
     * @return 알림창 고유 번호
     */
    fun getNotificationId(): Int {
        // The id is fixed at 10, so each notification posted under it replaces the one before
        // rather than adding another.
        return NOTIFICATION_ID
    }


    /**
     * 알림창 컨텐츠를 터치했을 때 띄울 Intent 를 가진 PendingIntent 생성
     * @return 생성된 PendingIntent
     */
    private fun createContentPendingIntent(context: Context, item: Item3): PendingIntent {

        // These extras travel with the intent through putExtras below. They tell the popup which
        // item to open and that it came from the notification.
        val extras = Bundle()

        extras.putInt("item_id", item.id)
        extras.putBoolean("is_noti", true)


        val pendingIntent: PendingIntent
        // The intent is resolved by action only. NEW_TASK with CLEAR_TASK starts the popup in a
        // fresh task and clears any activities already in that task.
        val intent: Intent = Intent (BaseApplication2.INTENT_ACTION_CONTENT_POPUP_ACTIIVTY)
        intent.putExtra("KEY_FROM_NOTI", true)
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtras(extras)
        intent.putExtra("POPUP", "popup")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // With FLAG_UPDATE_CURRENT, an earlier PendingIntent with the same request code and
            // action is reused with these new extras, so the latest item id wins. From API 31 a
            // mutability flag must be given; immutable, so no other app can fill in the intent.
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            // Request code 1 is also used by createMainPendingIntent. The two PendingIntents stay
            // apart because their intent actions differ.
            pendingIntent =
                PendingIntent.getActivity (context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }


        return pendingIntent
    }


    /**
     * 앱을 실행시키는 Intent 를 가진 PendingIntent 생성
     * @return 생성된 PendingIntent
     */
    private fun createMainPendingIntent(context: Context): PendingIntent {
        val pendingIntent: PendingIntent
        // NEW_TASK lets the activity start from outside an activity context. CLEAR_TOP brings an
        // existing main activity to the front and drops the activities above it.
        val intent: Intent = Intent (BaseApplication2.INTENT_ACTION_MAIN_ACTIIVTY).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // From API 23 the PendingIntent is created immutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_MUTABLE)
        }


        return pendingIntent
    }

    /**
     * 컨텐츠 교체를 실행시키는 BroadcastReceiver Intent 를 가진 PendingIntent 생성
     * @return 생성된 PendingIntent
     */
    private fun createRefreshPendingIntent(context: Context): PendingIntent {
        val pendingIntent: PendingIntent
        // The next button in the big view sends this broadcast, and its receiver swaps the shown
        // content.
        val intent: Intent = Intent (BaseApplication2.INTENT_ACTION_REFRESH_CONTENT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_MUTABLE)
        }


        return pendingIntent
    }

    /**
     * 아이템 목록 중 무작위로 한개 선택하여 반환 해준다.
     * @return 아이템 무작위로 하나 선택
     */
    @Synchronized
    fun pickRandomItem(): Item3? {
        // The method is synchronized on the helper object, so concurrent builds do not interleave.
        // An empty id list returns null, which the populate methods show as the empty layout. For
        // example, with ids [7, 12, 30], if RandomUtil.nextIndex(3) returns 1, the item looked up
        // is id 12.
        var item: Item3? = null
        val ids: List<Int> =
            CategoryItems.getIds(4)
        if (ids.size > 0) {
            val id: Int = ids[RandomUtil.nextIndex (ids.size)]
            item = ItemRepository.findItemById(id)
        }
        return item
    }


    /**
     * 큰 알림창 구성하여 RemoteView 형태로 반환
     * @return 구성된 RemoteView
     */
    private fun createBigContentView(context: Context, item: Item3?): RemoteViews {
        val views: RemoteViews

        // This uses the same API window as the builder branch in buildNotification, so the old big
        // layout always goes with the old icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            views = RemoteViews (context.packageName, R.layout.noti_review_big)
            populateBigView(context, item, views)

        } else {
            views = RemoteViews (context.packageName, R.layout.noti_review_big_new)
            populateBigView(context, item, views)
        }
        return views
    }

    /**
     * 작은 알림창 구성하여 RemoteView 형태로 반환
     * @return 구성된 RemoteView
     */
    private fun createContentView(context: Context, item: Item3?): RemoteViews {
        val views: RemoteViews
        // On API 24 to 30 the small view is also filled by populateBigView, so it gets the
        // background color, highlighted text and next-button handler. Elsewhere populateView fills
        // it without them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            views = RemoteViews (context.packageName, R.layout.noti_review)
            populateBigView(context, item, views)
        } else {
            views = RemoteViews (context.packageName, R.layout.noti_review_new)
            populateView(context, item, views)
        }
        return views
    }

    /**
     * 배경색, 아이템 내용, 클릭 동작을 RemoteViews 에 채운다.
     * 아이템이 없으면 빈 화면을 보이고 앱을 실행시킨다.
     */
    private fun populateBigView(context: Context, item: Item3?, views: RemoteViews): RemoteViews {
        // The background is set through the reflective setInt call on setBackgroundColor, because
        // RemoteViews has no direct color setter.
        val notiColor: Int = PreferenceStore.get("KEY_NOTI_COLOR", Color.parseColor("#fefdcf"))
        views.setInt(R.id.container_noti_review, "setBackgroundColor", notiColor)
        // With no item, the review area is hidden, the empty message is shown and a tap opens the
        // main screen instead of a popup.
        if (item == null) {
            views.setViewVisibility(R.id.layout_reivew, View.GONE)
            views.setViewVisibility(R.id.layout_nothing_reivew, View.VISIBLE)
            views.setOnClickPendingIntent(R.id.container_noti_review, createMainPendingIntent(context))
        } else {
            views.setViewVisibility(R.id.layout_reivew, View.VISIBLE)
            views.setViewVisibility(R.id.layout_nothing_reivew, View.GONE)

            val text = item.content
            // If the content is null, the two text views keep whatever the layout holds, but the
            // click handlers below are still attached.
            if (text != null) {
                val content: CharSequence = TextFormatter.formatHighlighted (text,
                    true,
                    R.color.highlight_theme2,
                    R.color.main_content_theme2)
                views.setTextViewText(R.id.text_main_content, content)
                views.setTextColor(R.id.text_main_content, ResourcesCompat.getColor (BaseApplication2.getAppContext().resources, R.color.main_content_nor_theme2, null))

                // For WORD items the data is cast to WordItemData before its text is formatted.
                // Other types read data.text directly with sentence formatting.
                if (item.type == Item3.Type.WORD) {
                    views.setTextViewText(R.id.text_mean, FormatUtil.formatWord ((item.data as WordItemData).text))
                } else {
                    views.setTextViewText(R.id.text_mean, FormatUtil.formatSentence (item.data.text))
                }
            }

            // The next button is wired to the refresh broadcast. A tap anywhere else in the
            // container opens the popup for the item shown.
            views.setOnClickPendingIntent(R.id.button_next, createRefreshPendingIntent(context))
            views.setOnClickPendingIntent(R.id.container_noti_review, createContentPendingIntent(context, item))
        }

        return views
    }

    /**
     * 아이템 내용과 클릭 동작을 RemoteViews 에 채운다.
     * 아이템이 없으면 빈 화면을 보이고 앱을 실행시킨다.
     */
    private fun populateView(context: Context, item: Item3?, views: RemoteViews): RemoteViews {
        // Same visibility and click rules as populateBigView, except that no background color is
        // set and no next-button handler is attached.
        if (item == null) {
            views.setViewVisibility(R.id.layout_reivew, View.GONE)
            views.setViewVisibility(R.id.layout_nothing_reivew, View.VISIBLE)
            views.setOnClickPendingIntent(R.id.container_noti_review, createMainPendingIntent(context))
        } else {
            views.setViewVisibility(R.id.layout_reivew, View.VISIBLE)
            views.setViewVisibility(R.id.layout_nothing_reivew, View.GONE)
            val text = item.content
            if (text != null) {
                // The small view gets plain formatted text, without the highlight colors used in
                // the big view.
                views.setTextViewText(R.id.text_main_content, TextFormatter.formatPlain (text, true))
                if (item.type == Item3.Type.WORD) {
                    views.setTextViewText(R.id.text_mean, FormatUtil.formatWord ((item.data as WordItemData).text))
                } else {
                    views.setTextViewText(R.id.text_mean, FormatUtil.formatSentence (item.data.text))
                }
            }

            views.setOnClickPendingIntent(R.id.container_noti_review, createContentPendingIntent(context, item))
        }
        return views
    }
}
