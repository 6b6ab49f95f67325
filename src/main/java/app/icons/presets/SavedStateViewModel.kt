/*
 * Gives callers a SavedStateHandle through a ViewModel and adds no logic of its own.
 */
package app.icons.presets

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(val state: SavedStateHandle) : ViewModel()
