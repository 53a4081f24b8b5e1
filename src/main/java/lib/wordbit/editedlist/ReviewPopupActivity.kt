/*
 * Sets this popup activity's action to "noti_popup" on construction.
 */
package lib.wordbit.editedlist

class ReviewPopupActivity : ContentPopupActivity() {
    init {
        action = "noti_popup"
    }
}
