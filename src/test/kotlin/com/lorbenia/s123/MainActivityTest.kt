package com.lorbenia.s123

import android.os.Looper
import android.widget.TextView
import com.lorbenia.s123.databinding.ItemVoiceBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Starts the activity that the manifest's launcher entry names, as a phone would. */
    private fun launch(): MainActivity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<MainActivity>
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun rows(activity: MainActivity): List<ItemVoiceBinding> {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)!!
        return (0 until list.childCount).map { ItemVoiceBinding.bind(list.getChildAt(it)) }
    }

    private fun ItemVoiceBinding.text() =
        "${indexText.text} ${titleText.text} ${durationText.text}"

    @Test
    fun opensWithTheShippedClipsListed() {
        val activity = launch()
        assertEquals("共 3 条语音", activity.findViewById<TextView>(R.id.countText)!!.text.toString())
        assertEquals(
            listOf("01 你好 1.1s", "02 早上好 1.5s", "03 谢谢 1.1s"),
            rows(activity).map { it.text() },
        )
    }
}
