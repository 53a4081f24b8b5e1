/*
 * Describes a class-like declaration: its functions, constructors, properties, type aliases,
 * nested and sealed subclasses, companion and visibility, plus modifier flags such as data,
 * inline, value, expect, external and fun.
 */
package unnamed

interface TypeDescriptor : DescriptorNode, MemberNode, ParameterizedNode {
    fun getFunctions(): Collection<FunctionEntry>

    fun getConstructors(): Collection<ConstructorEntry>

    fun getSealedSubclasses(): Collection<SubclassDescriptor>

    fun isFun(): Boolean

    fun getVisibility(): Visibility

    fun getSubclasses(): Collection<SubclassDescriptor>

    fun getCompanion(): CompanionEntry?

    fun getOriginal(): TypeDescriptor

    fun getNestedClasses(): Collection<NestedEntry>

    fun getProperties(): Collection<PropertyEntry>

    fun isValue(): Boolean

    fun isInline(): Boolean

    fun isExternal(): Boolean

    fun isExpect(): Boolean

    fun getTypeAliases(): Collection<TypeAliasEntry>

    fun isData(): Boolean
}
