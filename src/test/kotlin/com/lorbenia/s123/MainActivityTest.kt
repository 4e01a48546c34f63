/*
 * Launches the voice-pack app's main activity under Robolectric and checks the clip list, search
 * filtering, tap-to-play marks, long-press sharing, stopping on lifecycle stop, and durations when
 * the asset index is missing. Static shadow setup, such as playable or retriever metadata, must
 * come before launch, because the activity reads it while it starts. The helpers read rows back by
 * binding ItemVoiceBinding to the RecyclerView's view holders. After each interaction, idle drains
 * the main looper so that posted adapter and player updates land before the test asserts.
 * IndexlessAssets is switched on per test through Config.
 */
package com.lorbenia.s123

import android.content.Intent
import android.content.res.AssetManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorbenia.s123.databinding.ItemVoiceBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowArscAssetManager14
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * The getter reads the controller on each access, so it always returns the activity from the
     * latest launch.
     */
    private val activity get() = controller.get()

    /** Starts the activity that the manifest's launcher entry names, as a phone would. */
    private fun launch() {
        val context = RuntimeEnvironment.getApplication()
        // The `!!` fails the test if the manifest has no launcher entry. The class is then loaded
        // by the name in that entry, and the cast assumes it is a MainActivity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<MainActivity>
        // setup drives the activity through create, start and resume, and the idle that follows
        // flushes work posted during those steps.
        controller = Robolectric.buildActivity(cls, intent).setup()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The host's player takes every clip, each playing for one second. */
    private fun playable() =
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }

    private fun list() = activity.findViewById<RecyclerView>(R.id.recyclerView)!!

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * `!!` fails the test if that row was never bound.
     */
    private fun row(position: Int) =
        ItemVoiceBinding.bind(list().findViewHolderForAdapterPosition(position)!!.itemView)

    private fun rows(): List<String> {
        return (0 until list().adapter!!.itemCount).map {
            // Each row becomes "index title duration", for example "01 你好 1.1s".
            row(it).run { "${indexText.text} ${titleText.text} ${durationText.text}" }
        }
    }

    /** The playing marks of the rows, as the pause description that each one shows or not. */
    private fun marks() = (0 until 3).map {
        row(it).playIcon.contentDescription == activity.getString(R.string.pause)
    }

    private fun tap(position: Int) {
        row(position).box.performClick()
        idle()
    }

    @Test
    fun opensWithTheShippedClipsListed() {
        launch()
        assertEquals("共 3 条语音", activity.findViewById<TextView>(R.id.countText)!!.text.toString())
        assertEquals(listOf("01 你好 1.1s", "02 早上好 1.5s", "03 谢谢 1.1s"), rows())
    }

    @Test
    fun searchFiltersByTitleOrExactIndex() {
        launch()
        val search = activity.findViewById<EditText>(R.id.searchEdit)!!
        search.setText("早上")
        idle()
        assertEquals(listOf("02 早上好 1.5s"), rows())
        search.setText("3")
        idle()
        assertEquals(listOf("03 谢谢 1.1s"), rows())
        // A query of only spaces shows the full list again.
        search.setText("  ")
        idle()
        assertEquals(3, rows().size)
    }

    @Test
    fun tapPlaysStopsAndSwitches() {
        playable()
        launch()
        tap(0)
        assertEquals(listOf(true, false, false), marks())
        // Checking the drawable's resource id confirms that the icon itself changed, not only its
        // description.
        assertEquals(R.drawable.ic_pause, shadowOf(row(0).playIcon.drawable).createdFromResId)
        tap(0)
        assertEquals(listOf(false, false, false), marks())
        // Tapping row 0 and then row 2 leaves only row 2 marked, so starting one clip clears the
        // mark on the other.
        tap(0)
        tap(2)
        assertEquals(listOf(false, false, true), marks())
        // The end of the clip clears the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(false, false, false), marks())
    }

    @Test
    fun clipThePlayerCannotTakeToastsAndMarksNothing() {
        // playable is not called here, so the shadow player has no media info for the clip, and
        // the app's attempt to play it fails.
        launch()
        tap(1)
        assertEquals(activity.getString(R.string.play_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(false, false, false), marks())
    }

    @Test
    fun longPressSharesACopyThroughTheFileProvider() {
        launch()
        row(1).box.performLongClick()
        // The copy is named from the row's index and title, with an .mp3 suffix, in an export
        // folder under the cache directory.
        val file = File(activity.cacheDir, "export/02 早上好.mp3")
        val clip = activity.assets.open("voices/02.mp3").use { it.readBytes() }
        assertArrayEquals(clip, file.readBytes())

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("audio/mpeg", send.type)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.lorbenia.s123.fileprovider", uri.authority)
        // Reading back through the content resolver shows that the provider serves the same bytes
        // as the asset.
        assertArrayEquals(clip, activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun shareThatCannotWriteTheCopyToasts() {
        launch()
        // A plain file at the export path stops the folder from being created, so the copy cannot
        // be written. The expected toast is the play_failed string, and no chooser may start.
        File(activity.cacheDir, "export").writeText("a file where the folder should be")
        row(0).box.performLongClick()
        assertEquals(activity.getString(R.string.play_failed), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    @Config(shadows = [IndexlessAssets::class])
    fun withoutIndexDurationsComeFromTheRetriever() {
        // Each asset descriptor is keyed by its start offset, so the metadata registered below is
        // matched per clip.
        DataSource.setFileDescriptorTransform { _, offset -> "asset@$offset" }
        val assets = RuntimeEnvironment.getApplication().assets
        // Durations are in milliseconds and are expected as seconds with one decimal, for example
        // 2400 gives "2.4s".
        listOf("01" to "2400", "02" to "900", "03" to "3000").forEach { (name, ms) ->
            val offset = assets.openFd("voices/$name.mp3").use { it.startOffset }
            ShadowMediaMetadataRetriever.addMetadata(
                DataSource.toDataSource("asset@$offset"), MediaMetadataRetriever.METADATA_KEY_DURATION, ms,
            )
        }
        launch()
        var shown = rows()
        // Durations arrive asynchronously and show "--" until then. The loop polls up to 100
        // times, 20 ms apart, which is about two seconds.
        for (i in 0 until 100) {
            if (shown.none { it.endsWith("--") }) break
            Thread.sleep(20)
            idle()
            shown = rows()
        }
        // Without the index, each title falls back to a form built from the clip's index.
        assertEquals(listOf("01 语音 01 2.4s", "02 语音 02 0.9s", "03 语音 03 3.0s"), shown)
    }

    @Test
    fun stoppingTheActivityStopsPlayback() {
        playable()
        launch()
        tap(0)
        // pause is called before stop to follow the real lifecycle order, and every mark must be
        // cleared afterwards.
        controller.pause().stop()
        idle()
        assertEquals(listOf(false, false, false), marks())
    }
}

/** Hides voices/index.json from the app's assets, as a build without one would. */
@Implements(AssetManager::class)
class IndexlessAssets : ShadowArscAssetManager14() {
    /**
     * Robolectric injects the AssetManager instance that this shadow stands for.
     */
    @RealObject
    private lateinit var realAssets: AssetManager

    @ForType(AssetManager::class)
    interface RealAssets {
        @Direct
        fun open(fileName: String, accessMode: Int): InputStream
    }

    @Implementation
    fun open(fileName: String, accessMode: Int): InputStream {
        // Any path ending in index.json is hidden, not only the one under voices.
        if (fileName.endsWith("index.json")) throw FileNotFoundException(fileName)
        return reflector(RealAssets::class.java, realAssets).open(fileName, accessMode)
    }
}
