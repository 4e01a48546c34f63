/*
 * Shows voices as tappable cards in a RecyclerView and marks at most one of them as playing, with
 * a pause icon and primary-container colors. The playing mark is stored both as a row index and as
 * a file name. setPlayingPosition records both, and submitList uses the file name to find that
 * voice's row in the new data. Taps and long presses go to the two callbacks, and the caller
 * reports playback changes back through setPlayingPosition.
 */
package com.lorbenia.s123

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import com.lorbenia.s123.databinding.ItemVoiceBinding
import java.util.Locale

class VoiceAdapter(
    private val onPlayClick: (Voice, Int) -> Unit,
    private val onLongClick: (Voice) -> Unit,
) : RecyclerView.Adapter<VoiceAdapter.VoiceHolder>() {

    private val items = mutableListOf<Voice>()
    /**
     * Row of the playing voice, or NO_POSITION (-1) when none; bind compares each row's position
     * against it.
     */
    private var playingPosition = RecyclerView.NO_POSITION
    /**
     * Lets the mark follow the same voice across submitList calls; null when the position set had
     * no item.
     */
    private var playingFile: String? = null

    fun submitList(list: List<Voice>) {
        items.clear()
        items.addAll(list)
        // A new list moves the playing mark to the playing voice's row in it, or to -1 while that
        // voice is not shown, so an old index never highlights an unrelated row in the new data.
        playingPosition = items.indexOfFirst { it.fileName == playingFile }
        // Every row is rebound because the whole list is replaced.
        notifyDataSetChanged()
    }

    /**
     * Passing NO_POSITION or an out-of-range index clears the mark: getOrNull gives a null file
     * name and the range check skips it. Example: moving from row 2 to row 5 rebinds only rows 2
     * and 5.
     */
    fun setPlayingPosition(position: Int) {
        val old = playingPosition
        playingPosition = position
        playingFile = items.getOrNull(position)?.fileName
        if (old in 0 until itemCount) {
            notifyItemChanged(old)
        }
        if (position in 0 until itemCount) {
            notifyItemChanged(position)
        }
    }

    fun currentPlayingPosition(): Int = playingPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceHolder {
        val binding = ItemVoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoiceHolder(binding)
    }

    override fun onBindViewHolder(holder: VoiceHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    inner class VoiceHolder(
        private val binding: ItemVoiceBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Voice, position: Int) {
            val context = binding.root.context
            // A row keeps this look until it is notified and bound again.
            val playing = playingPosition == position

            binding.titleText.text = item.displayTitle
            binding.indexText.text = "%02d".format(Locale.US, item.index)
            binding.durationText.text = item.durationText
            binding.playIcon.setImageResource(if (playing) R.drawable.ic_pause else R.drawable.ic_play)
            binding.playIcon.contentDescription = context.getString(if (playing) R.string.pause else R.string.play)
            binding.playIcon.imageTintList = ColorStateList.valueOf(
                MaterialColors.getColor(binding.playIcon, iconColorAttr(playing)),
            )
            binding.box.setCardBackgroundColor(
                MaterialColors.getColor(binding.box, boxColorAttr(playing)),
            )

            // The listener captures item and position from this bind. The callback fires at once,
            // without waiting for the 70 ms shrink and 70 ms restore.
            binding.box.setOnClickListener {
                it.animate()
                    .scaleX(0.94f)
                    .scaleY(0.94f)
                    .setDuration(70)
                    .withEndAction {
                        it.animate().scaleX(1f).scaleY(1f).setDuration(70).start()
                    }
                    .start()
                onPlayClick(item, position)
            }
            binding.box.setOnLongClickListener {
                onLongClick(item)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }

        /**
         * Returns theme attributes, which MaterialColors.getColor resolves against the view's
         * theme in bind.
         */
        private fun boxColorAttr(playing: Boolean): Int {
            return if (playing) {
                com.google.android.material.R.attr.colorPrimaryContainer
            } else {
                com.google.android.material.R.attr.colorSurfaceVariant
            }
        }

        private fun iconColorAttr(playing: Boolean): Int {
            return if (playing) {
                com.google.android.material.R.attr.colorOnPrimaryContainer
            } else {
                com.google.android.material.R.attr.colorPrimary
            }
        }
    }
}
