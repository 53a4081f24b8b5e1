/*
 * Reads typed values out of one JSON object parsed at construction. It falls back to empty or zero
 * values when a column is missing or malformed, and pushes text and infobox results to the
 * optional ItemData listener. Nothing reaches the listener while it is null.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

abstract class JsonColumnParser(data: String) {

    var listener: ItemData? = null

    val json: JSONObject
    
    /**
     * Malformed data throws JSONException out of the constructor; only the per-column reads fall
     * back to defaults.
     */
    init {
        json = JSONObject(data)
    }

    fun parseStringList(column: String): List<String> {
        val list = mutableListOf<String>()
        try {
            // root
            val tree = "{\"$column\":${json.getString(column)}}"
            val root = JSONObject(tree)

            root.getJSONArray(column).apply {
                for(i in 0 .. length() - 1) {
                    // Elements must be strings; any other element throws ClassCastException.
                    val value = get(i) as String

                    DebugLog.debug("$i : $value")
                    list.add(value)
                }
            }
        } catch(e: JSONException) {
            DebugLog.debug("parseColumn() fail get column: $column")
        } finally {
            // Returning from finally discards any exception, including that ClassCastException,
            // and returns the entries gathered so far, or an empty list.
            return list
        }
    }

    /**
     * Builds one InfoboxData per array element from its required infobox_id and its optional value
     * array. Any JSONException, such as a missing id, abandons the whole column, and the listener
     * then receives nothing.
     */
    fun parseInfoBoxes(column: String) {
        try {
            val list = mutableListOf<InfoboxData>()
            
            // root
            val tree = "{\"$column\":${json.getString(column)}}"
            val root = JSONObject(tree)
            
            root.getJSONArray(column).apply {
                for(i in 0 .. length() - 1) {
                    val infobox = JSONObject(get(i).toString())
                    
                    DebugLog.debug("infobox[$i]!")
                    
                    val id = infobox.getInt("infobox_id")
                    
                    val box = InfoboxData(id)

                    val source = mutableListOf<String>()
                                    
                    infobox.optJSONArray("value")?.run {
                        for(k in 0 .. length() - 1) {
                            val value = get(k).toString()
            
                            source.add(value)

                            DebugLog.debug("$k : $value")
                        }
                        
                        // Values are set only when a value array is present.
                        box.setValues(source)
                    }

                    list.add(box)
                }
            }
            
            listener?.apply {
                setInfoboxes(list)
            }
        } catch(e: JSONException) {
            DebugLog.debug("parseColumn() fail get column: $column")
        }
    }

    /**
     * A missing or non-numeric column gives 0, which cannot be told apart from a stored 0.
     */
    fun parseInt(column: String): Int {
        var int = 0
        try {
            int = json.getInt(column)

            DebugLog.debug("value : $int")
        } catch(e: JSONException) {
            DebugLog.debug("parseColumn() fail get column: $column")
        } finally {
            return int
        }
    }

    /**
     * A missing column gives an empty string.
     */
    fun getColumnString(column: String): String {
        var text = ""
        try {
             text = json.getString(column)

            DebugLog.debug("value : $text")
        } catch(e: JSONException) {
            DebugLog.debug("parseColumn() fail get column: $column")
        } finally {
            return text
        }
    }

    /**
     * Each dispatch reads the column only when a listener is set.
     */
    open fun dispatchString(column: String) {
        listener?.apply {
            setPrimaryText(getColumnString(column))
        }
    }

    open fun dispatchSecondaryString(column: String) {
        listener?.apply {
            setSecondaryText(getColumnString(column))
        }
    }

    open fun dispatchTertiaryString(column: String) {
        listener?.apply {
            setTertiaryText(getColumnString(column))
        }
    }


}
