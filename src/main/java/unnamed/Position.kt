/*
 * Holds an immutable line and column with value equality, so Positions can serve as map or set
 * keys; hashCode is 31 * line + column, so (2, 3) gives 65, and NONE is (-1, -1).
 */
package unnamed

import java.io.Serializable

class Position(val line: Int, val column: Int) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Position) return false

        if (line != other.line) return false
        if (column != other.column) return false

        return true
    }

    override fun hashCode(): Int {
        var result = line
        result = 31 * result + column
        return result
    }

    override fun toString(): String = "Position(line=$line, column=$column)"

    companion object {
        val NONE = Position(-1, -1)
    }
}
