/*
 * Prefixes any text with "(raw) ", so "List" becomes "(raw) List".
 */
package types.attributes

internal object RawTypeNameFunction : (String) -> String {
    override fun invoke(text: String): String {
        return "(raw) $text"
    }
}
