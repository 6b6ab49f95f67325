/*
 * Factory function for the brush panel's lazy adapters.
 */
package paint.brush.ui

import com.example.paintnavgraph.fragments.BrushFragment

/**
 * Builds an adapter of the brush panel for its lazy property: kind 0 the brush list, any other
 * value the colour swatches.
 */
class AdapterInit(
    private val fragment: BrushFragment,
    private val kind: Int,
) : () -> Any {
    /**
     * Each call builds a new adapter, so it is the lazy property that keeps a single instance.
     */
    override fun invoke(): Any = when (kind) {
        0 -> BrushAdapter(fragment)
        else -> ColorAdapter(fragment)
    }
}
