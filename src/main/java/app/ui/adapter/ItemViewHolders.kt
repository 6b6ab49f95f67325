/*
 * Wraps each editor row's binding in a RecyclerView holder, giving the binding's root as the item
 * view so adapters reach child views through binding instead of looking them up.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.editor.AnimationItemBinding
import app.ui.editor.ColorItemBinding2
import app.ui.editor.ColorItemBindingImpl
import app.ui.editor.TextEffectItemBinding

/**
 * Row holders of the editor panel adapters; each keeps the data binding of its row layout.
 */
class AnimationViewHolder(val binding: AnimationItemBinding) : RecyclerView.ViewHolder(binding.root)

class ColorViewHolder(val binding: ColorItemBinding2) : RecyclerView.ViewHolder(binding.root)

/**
 * Takes the same binding type as ColorViewHolder, so the two holders differ only by class.
 */
class SimpleColorViewHolder(val binding: ColorItemBinding2) : RecyclerView.ViewHolder(binding.root)

class FontViewHolder(val binding: ColorItemBindingImpl) : RecyclerView.ViewHolder(binding.root)

class TextEffectViewHolder(val binding: TextEffectItemBinding) : RecyclerView.ViewHolder(binding.root)
