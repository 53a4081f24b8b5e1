/*
 * Declares how a value of type T is parsed, normalized, serialized or created.
 */
package unnamed

interface Converter<T> {

    fun parse(value: String): T

    fun normalize(value: T): T

    fun fromRequest(request: ConversionRequest): T

    fun serialize(value: T): String

    fun createFromName(name: String): T

    fun createEmpty(): T
}
