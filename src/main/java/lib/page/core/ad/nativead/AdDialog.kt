/*
 * Wraps an AdMobHelper in a DialogFragment: init builds the helper from the activity, one of the
 * show overloads adds the fragment, and onViewCreated hands the ad layout to the helper, with or
 * without the key stored by show(adId, ...). The helper is given this dialog, and onLoaded,
 * onClick, onLoadFail, activeClose and setTimer are public hooks that nothing in this file calls.
 * canClose is set only by setTimer and is read by the key listener to decide whether back is
 * consumed. isShow guards onDismiss so that its cleanup runs once per show: the controller notice,
 * removal from the activity's adDialogMap under action, destroying the helper and the listener
 * callback.
 */
package lib.page.core.ad.nativead

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import lib.page.core.BaseActivity2
import lib.page.core.R
import lib.page.core.databinding.DialogNativeItAdBinding

import unnamed.AdMobHelper
import unnamed.FirebaseEventLogger
import unnamed.Logger2

/**
 * Full-screen dialog hosting an AdMobHelper ad. A countdown of `duration` milliseconds runs before
 * the close button shows and back is allowed. The fragment manager recreates a restored dialog
 * with no arguments; that one has no ad and closes.
 */
class AdDialog(
    activity: BaseActivity2? = null,
    action: String? = null,
    duration: Long = 5 * 1000
) : DialogFragment() {
    /**
     * Assigned only in init, and only when an activity is passed; admob is created under the same
     * condition.
     */
    lateinit var baseActivity: BaseActivity2

    lateinit var binding: DialogNativeItAdBinding

    /**
     * Set by either show overload, then told onFail when show refuses and onDismiss when the
     * dialog closes.
     */
    var listener: AdListener? = null

    var isShow = false

    /**
     * The 5000 default is always overwritten by init with the constructor argument.
     */
    var duration: Long = 5 * 1000

    var canClose = false

    /**
     * Set only by show(adId, ...); when non-null, onViewCreated uses the keyed showIn overload.
     */
    var adKey: String? = null

    var admob: AdMobHelper? = null

    var isInstant = false

    /**
     * Becomes part of each analytics event name and is the adDialogMap key; a null action yields
     * names like "load_native_it_null" through string templates.
     */
    var action: String? = ""

    /**
     * A no-op when admob is null; any exception from loadAd is printed and swallowed.
     */
    fun load(adId: String) {
        try {
            admob?.loadAd(adId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after the property initializers above, so the duration and action assigned here replace
     * their defaults.
     */
    init {
        if (activity != null) {
            baseActivity = activity
            admob = AdMobHelper(activity, this, duration, action)
        }
        this.duration = duration
        this.action = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance without a helper, such as one recreated on restore, closes before any style
        // or controller setup; dismissAllowingStateLoss is used because state may already be
        // saved.
        if (admob == null) {
            dismissAllowingStateLoss()
            return
        }

        baseActivity.adController?.onDialogCreate()

        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.dialog_fullscreen)
        this.isCancelable = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                // Back is blocked while the ad is shown and the countdown has not finished
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the up event is consumed, and that is the event that drives the
                    // dialog's back handling.
                    if (keyEvent?.action == KeyEvent.ACTION_UP) {
                        if (admob != null) {
                            // Returns true, consuming back, until canClose turns true.
                            return !canClose
                        }
                    }
                }
                // Other keys, and back when there is no helper, fall through to default handling.
                return false
            }
        })
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNativeItAdBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the layout's drawable is not an AnimationDrawable.
        val loadingBg = binding.loadingField.drawable as AnimationDrawable
        loadingBg.start()

        // activeClose, onLoadFail or setTimer make this button visible.
        binding.progressCloseBtn.setOnClickListener { dismissAllowingStateLoss() }

        // Copied to a local so the null check can smart-cast the mutable property.
        val adKey = this.adKey
        if (adKey == null) {
            if (admob != null) {
                admob?.showIn(binding.adLayout)
            }
        } else {
            if (admob != null) {
                admob?.showIn(adKey, binding.adLayout)
            }
        }
    }

    fun destroy() {
        admob?.destroy()
    }

    /**
     * Unlike the other overload, this one checks neither canShow nor isAdded and adds the fragment
     * every time.
     */
    fun show(adId: String, manager: FragmentManager, tag: String?, listener: AdListener?) {
        this.isShow = true

        adKey = adId
        this.listener = listener

        // commitAllowingStateLoss lets this run after the activity has saved its state, at the
        // cost of the transaction being lost on restore.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    /**
     * Does nothing, and calls no listener, when admob is null; it reports onFail when the helper
     * cannot show or the fragment is already added.
     */
    fun show(manager: FragmentManager, tag: String?, listener: AdListener?) {
        this.isShow = true
        this.listener = listener
        if (admob != null) {
            if (admob!!.canShow() && !this.isAdded) {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } else {
                listener?.onFail()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Only a dismissal that follows a show call does the cleanup, and the reset below keeps a
        // repeated dismiss from doing it twice.
        if (isShow) {
            baseActivity.adController?.onDialogDismiss(baseActivity)

            Logger2.log("DEVLOG", "ONDISMISS FROM DIALOG")
            baseActivity.adDialogMap.remove(action)
            admob?.destroy()
            if (listener != null) {
                listener!!.onDismiss()
            }
            isShow = false
        }
    }

    /**
     * With action "home" this logs "load_native_it_home".
     */
    fun onLoaded() {
        FirebaseEventLogger.logEvent("load_native_it_$action")
    }

    fun onClick() {
        FirebaseEventLogger.logEvent("click_native_it_$action")
    }

    /**
     * Reveals the close button but leaves canClose unchanged, so back stays blocked until setTimer
     * sets it; throws if called before the view is inflated.
     */
    fun activeClose() {
        binding.progressTime.visibility = View.GONE
        binding.progressClose.visibility = View.GONE
        binding.progressCloseBtn.visibility = View.VISIBLE
    }

    fun onLoadFail() {
        // The load can fail before onCreateView, and then only the event is logged; canClose is
        // not touched.
        if (this::binding.isInitialized) {
            binding.progressTime.visibility = View.GONE
            binding.progressClose.visibility = View.GONE
            binding.progressCloseBtn.visibility = View.VISIBLE
        }
        FirebaseEventLogger.logEvent("error_native_it_$action")
    }

    /**
     * Durations of 100 ms or less skip the countdown and show the close button at once, and back
     * is allowed.
     */
    fun setTimer() {
        if (duration > 100) {
            // Ticks every 100 ms; with 5000 ms and 4999 ms left the label shows 4999/1000+1 = 5,
            // and it shows 1 during the final second.
            val countDownTimer = object : CountDownTimer(duration, 100) {
                override fun onFinish() {
                    binding.progressTime.visibility = View.GONE
                    binding.progressClose.visibility = View.GONE
                    binding.progressCloseBtn.visibility = View.VISIBLE

                    // canClose becomes true here, or at once for a short duration; it unblocks back.
                    canClose = true
                    Logger2.log("DEVLOG_NT_AD", "COUNTDOWN_FINISH!!")
                }

                override fun onTick(millis: Long) {
                    // Reasserted on every tick so back stays blocked while the countdown runs.
                    canClose = false
                    binding.progressTime.text = (millis / 1000 + 1).toString()
                    // Progress is set in raw milliseconds remaining, such as 2500 halfway through
                    // a 5000 ms countdown.
                    binding.progressClose.progress = millis.toInt()
                }
            }

            binding.progressTime.visibility = View.VISIBLE
            binding.progressClose.visibility = View.VISIBLE
            binding.progressCloseBtn.visibility = View.GONE

            countDownTimer.start()
        } else {
            binding.progressTime.visibility = View.GONE
            binding.progressClose.visibility = View.GONE
            binding.progressCloseBtn.visibility = View.VISIBLE
            canClose = true
        }
    }

    interface AdListener {
        fun onFail()
        fun onDismiss()
    }
}
