/*
 * Pairs a unit string with an int status; both are set from the constructor and read only through
 * getters.
 */
package unnamed

public class UnitStatus(unit: String, status: Int) {
	private var unit: String = ""
	private var status: Int = -1

    init {
        this.unit = unit
        this.status = status
    }

    fun getStatus(): Int {
		return status
	}
	
	fun getUnit(): String{
		return unit
	}
}
