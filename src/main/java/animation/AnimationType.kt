package animation

/**
 * The entry animations a sticker can take in an exported video, in the order of the animation panel:
 * an entry's ordinal is the index the editor stores (0 is no animation; 5 plays longer), and its name
 * is the file name of its Lottie preview in assets ("<name>.json"; Top is shown as Left turned by 270
 * degrees). The code names only Left and Top; the other names are inferred from them.
 */
enum class AnimationType { None, Left, Right, Top, Bottom, Zoom, Fade, Rotate }
