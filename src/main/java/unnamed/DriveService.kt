package unnamed

import android.content.Context
import com.google.api.services.drive.Drive

/** Backs the app's data up to Google Drive and restores it, through the Drive client. */
class DriveService(private val context: Context, private val drive: Drive)
