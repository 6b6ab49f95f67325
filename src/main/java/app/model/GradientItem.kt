package app.model

/**
 * One entry of the paint module's gradient list (GradientAdapter). kind is null for the "none"
 * entry, 0 opens the gallery picker, 1 the colour picker, and 4 and up are fixed two-colour
 * gradients from startColor to endColor. iconRes is the drawable shown in the list.
 */
data class GradientItem(
    val kind: Int?,
    val startColor: Int?,
    val endColor: Int?,
    val iconRes: Int
)
