package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Resolves host names to addresses.
 */
interface DnsResolver {
    /**
     * Returns the addresses of [hostname], or throws [UnknownHostException] if it cannot be resolved.
     */
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        /**
         * Default DNS resolver implementation.
         */
        @JvmField val DEFAULT: DnsResolver = DefaultDnsResolver()
    }
}
