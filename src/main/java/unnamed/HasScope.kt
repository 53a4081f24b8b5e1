/*
 * A ScopeHolder that also exposes its MemberScope through getScope.
 */
package unnamed

interface HasScope : ScopeHolder {

    fun getScope(): MemberScope
}
