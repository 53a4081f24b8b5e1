/*
 * Binds the others rows of the settings screen and runs their dialogs; each row gets its icon,
 * title, summary and tap action through SettingRow. Toggled rows have their switch set from
 * AppSettings after binding. initialize must run before initView, since summaries and dialogs read
 * strings from the activity. A toggle row turns off at once on a tap but turns on only after its
 * dialog is completed, so cancelling leaves it off. The Google rows sign in first when needed, and
 * SettingActivity2 passes the sign-in result back through onSignedIn with the same request code.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import android.widget.Toast

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.services.drive.DriveScopes

import lib.wordbit.R
import lib.wordbit.databinding.ActivitySetting2Binding
import lib.wordbit.setting.SettingActivity2

import java.text.DateFormat
import java.util.Date

/**
 * The settings screen's others section: pause the app for a while, quiet hours while other alarms
 * play, the PIN of the lock screen, deleting the learning history, and the Google backup and sync rows.
 */
class OthersSub(private val binding: ActivitySetting2Binding) {
    private lateinit var activity: Activity
    /**
     * The two request codes must differ. onSignedIn treats any code other than the backup one as
     * sync.
     */
    private val RC_SIGN_IN_BACKUP = 123
    private val RC_SIGN_IN_SYNC = 124

    fun initialize(activity: Activity) {
        this.activity = activity
    }

    fun initView() {
        SettingRow.styleHeader(binding.headerOthers)
        // The summary is worked out when the row is bound and again after each choice from the
        // pause list.
        SettingRow.bind(binding.itemOffApp, R.drawable.setting_off_app, R.string.title_off_app, offAppSummary()) { choosePause() }
        SettingRow.bind(binding.itemOffForAlarm, R.drawable.setting_off_for_alarm, R.string.title_off_for_alarm, AppSettings.offForAlarmTimeInterval) {
            // If quiet hours are on, a tap turns them off right away. If they are off, both times
            // must be picked before they turn on.
            if (AppSettings.offForAlarm) {
                AppSettings.offForAlarm = false
                SettingRow.setToggle(binding.itemOffForAlarm, false)
            } else {
                chooseQuietHours()
            }
        }
        SettingRow.setToggle(binding.itemOffForAlarm, AppSettings.offForAlarm)
        SettingRow.bind(binding.itemPincodeSetting, R.drawable.setting_pincode, R.string.title_pincode, activity.getString(R.string.des_pincode)) {
            // Turning the PIN off needs no confirmation. Turning it on goes through askPin, which
            // enables it only for four digits.
            if (AppSettings.usePin) {
                AppSettings.usePin = false
                SettingRow.setToggle(binding.itemPincodeSetting, false)
            } else {
                askPin()
            }
        }
        SettingRow.setToggle(binding.itemPincodeSetting, AppSettings.usePin)
        SettingRow.bind(binding.itemDeleteHistory, R.drawable.setting_delete_history, R.string.title_delete_history, activity.getString(R.string.des_delete_history)) {
            DialogHelper.showConfirmDialog(R.drawable.setting_delete_history, R.string.title_delete_history, R.string.ask_delete_history,
                object : DialogHelper.ConfirmListener {
                    override fun onConfirm() {
                        // Clears the learning history. If the host is SettingActivity2, its UI is
                        // then reset; any other host only gets the history cleared.
                        CategorySelection.clearLearnHistory()
                        (activity as? SettingActivity2)?.resetUi()
                    }
                })
        }
        SettingRow.bind(binding.itemGoogleBackup, R.drawable.setting_google_backup, R.string.title_google_backup, activity.getString(R.string.des_google_backup)) { signInFor(RC_SIGN_IN_BACKUP) }
        SettingRow.bind(binding.itemGoogleSync, R.drawable.setting_google_sync, R.string.title_google_sync, activity.getString(R.string.des_google_sync)) { signInFor(RC_SIGN_IN_SYNC) }
    }

    /** Signed in, the backup or sync runs at once; otherwise sign-in comes first and SettingActivity2 hands its result to onSignedIn. */
    private fun signInFor(requestCode: Int) {
        if (AppSettings.isGoogleSignedIn(activity)) {
            onSignedIn(requestCode)
            return
        }
        // Requests the account email and the Drive per-file scope on top of the default sign-in.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(Scope(DriveScopes.DRIVE_FILE)).build()
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, requestCode)
    }

    /** Backup (request 123) uploads the data; sync (124) restores the last backup and shows it. */
    fun onSignedIn(requestCode: Int) {
        // A null Drive service ends the call with no toast and no log.
        val drive = AppSettings.getDriveService(activity) ?: return
        if (requestCode == RC_SIGN_IN_BACKUP) {
            drive.backup().addOnCompleteListener { task ->
                if (!task.isSuccessful) Logger2.error("OthersSub", "backup failed: ${task.exception}")
                ToastUtil.show(if (task.isSuccessful) R.string.backup_done else R.string.backup_failed, Toast.LENGTH_SHORT)
            }
        } else {
            drive.restore().addOnCompleteListener { task ->
                if (!task.isSuccessful) Logger2.error("OthersSub", "restore failed: ${task.exception}")
                // Restore has three outcomes: the task failed, it succeeded with true, or it
                // succeeded with false, which is shown with restore_none.
                ToastUtil.show(if (!task.isSuccessful) R.string.restore_failed else if (task.result) R.string.restore_done else R.string.restore_none, Toast.LENGTH_SHORT)
                // Only a successful restore that returned true resets the screen, so the rows show
                // the restored settings.
                if (task.isSuccessful && task.result) (activity as? SettingActivity2)?.resetUi()
            }
        }
    }

    private fun offAppSummary(): String =
        if (AppSettings.offApp > System.currentTimeMillis())
            activity.getString(R.string.des_off_app_until, DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(AppSettings.offApp)))
        else activity.getString(R.string.des_off_app_off)

    /** Off, or 1, 3, 6 or 12 hours from now; the lock screen stays away until then. */
    private fun choosePause() {
        val hours = intArrayOf(0, 1, 3, 6, 12)
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_off_app)
            .setItems(R.array.titles_off_app) { _, which ->
                AppSettings.offApp = if (hours[which] == 0) 0L else System.currentTimeMillis() + hours[which] * 3600_000L
                SettingRow.setSummary(binding.itemOffApp, offAppSummary())
            }
            .show()
    }

    /** The start, then the end of the quiet hours; both set turn them on. */
    private fun chooseQuietHours() {
        // The end picker opens only after the start is set. Cancelling either picker stores
        // nothing and leaves the switch off. The defaults are 22:00 to 07:00.
        TimePickerDialog(activity, { _, startHour, startMinute ->
            TimePickerDialog(activity, { _, endHour, endMinute ->
                AppSettings.setOffForAlarmTimeInterval(String.format("%02d:%02d", startHour, startMinute), String.format("%02d:%02d", endHour, endMinute))
                AppSettings.offForAlarm = true
                SettingRow.setSummary(binding.itemOffForAlarm, AppSettings.offForAlarmTimeInterval)
                SettingRow.setToggle(binding.itemOffForAlarm, true)
            }, 7, 0, true).show()
        }, 22, 0, true).show()
    }

    /** A four-digit PIN turns the PIN lock on. */
    private fun askPin() {
        val input = EditText(activity)
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        // The filter caps input at four characters, but shorter input is still possible, hence the
        // length check on OK.
        input.filters = arrayOf(InputFilter.LengthFilter(4))
        AlertDialog.Builder(activity)
            .setTitle(R.string.title_pincode)
            .setMessage(R.string.ask_pincode)
            .setView(input)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                val pin = input.text.toString()
                if (pin.length == 4) {
                    AppSettings.pincode = pin
                    AppSettings.usePin = true
                    SettingRow.setToggle(binding.itemPincodeSetting, true)
                } else {
                    // A short PIN leaves the lock off and only shows a toast; the dialog still
                    // closes.
                    Toast.makeText(activity, R.string.des_pincode_length, Toast.LENGTH_SHORT).show()
                }
            }
            .show()
    }
}
