package app.emoji

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

/** Receives the emoji tapped in an [EmojiActionsView]. */
interface EmojiActionsListener {
    fun onEmojiSelected(emoji: String)
}

/** Receives a tap or long press on an emoji of the emoji provider ([app.menu2.MenuItem], its label the emoji's text). */
interface EmojiInteractionListener {
    fun onEmojiClick(view: View, emoji: app.menu2.MenuItem, selected: Boolean, disabled: Boolean)

    fun onEmojiLongPress(view: View, emoji: app.menu2.MenuItem, selected: Boolean, disabled: Boolean): Boolean
}

/** A grid of plain emoji (the picker's default emoji page); a tap hands the emoji to the listener. */
class EmojiActionsView(context: Context) : GridView(context) {
    private var listener: EmojiActionsListener? = null
    private val emojis = listOf(0x1F600, 0x1F602, 0x1F60D, 0x1F60E, 0x1F622, 0x1F621, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F525, 0x2764, 0x1F3AE)
        .map { String(Character.toChars(it)) }

    init {
        numColumns = AUTO_FIT
        columnWidth = (40 * resources.displayMetrics.density).toInt()
        adapter = object : BaseAdapter() {
            override fun getCount(): Int = emojis.size
            override fun getItem(position: Int): Any = emojis[position]
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
                ((convertView as? TextView) ?: TextView(context).apply { gravity = Gravity.CENTER; textSize = 24f }).apply { text = emojis[position] }
        }
        setOnItemClickListener { _, _, position, _ -> if (isEnabled) listener?.onEmojiSelected(emojis[position]) }
    }

    fun setOnEmojiActionsListener(listener: EmojiActionsListener?) {
        this.listener = listener
    }
}
