/*
 * Builds an entry from the cursor's current row, looking up each column by name and copying part,
 * era and mean into fields.
 */
package unnamed

import android.database.Cursor

public class WordEntry(cursor: Cursor) {

    private var idColumn = ""
    private var partColumn = ""
    private var eraColumn = ""
    private var meanColumn = ""

    /**
     * JvmField makes these plain public fields with no generated getters, which avoids a JVM clash
     * with the explicit getPart, getEra and getMean methods.
     */
    @JvmField var part: String
    @JvmField var era: String
    @JvmField var mean: String

    init {
        idColumn = "id"
        partColumn = "part"
        eraColumn = "era"
        meanColumn = "mean"

        // The id is read and discarded; for an absent column getColumnIndex returns -1, and the
        // following get call fails.
        cursor.getInt(cursor.getColumnIndex(idColumn))
        part = cursor.getString(cursor.getColumnIndex(partColumn))
        era = cursor.getString(cursor.getColumnIndex(eraColumn))
        mean = cursor.getString(cursor.getColumnIndex(meanColumn))
    }

    fun getEra(): String {
        return era
    }

    fun getMean(): String {
        return mean
    }


    fun getPart(): String {
        return part
    }
}
