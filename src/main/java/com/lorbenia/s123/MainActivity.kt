/*
 * Lists the mp3 clips in the assets voices folder as a grid, filters them by typed text, plays one
 * at a time and shares a clip through a copy in the cache folder. onCreate wires the adapter
 * callbacks and the search box, then loadVoices scans assets, merges optional index.json metadata
 * looked up by number, and hands a filtered list to the adapter. Without an index, a background
 * thread reads durations and posts them back to the UI thread, which patches voices and filters
 * again. At most one MediaPlayer is held; stopPlayback releases it and clears the adapter's
 * playing position.
 */
package com.lorbenia.s123

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorbenia.s123.databinding.ActivityMainBinding
import org.json.JSONArray
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class MainActivity : AppCompatActivity() {

    /**
     * Metadata from one index.json entry, with the duration already converted from seconds to
     * milliseconds.
     */
    private data class VoiceMeta(val title: String, val durationMs: Long)

    companion object {
        private const val ASSET_DIR = "voices"
        private const val SPAN_COUNT = 2
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var adapter: VoiceAdapter

    private var player: MediaPlayer? = null
    /**
     * The full, unfiltered list; applyFilter derives the adapter's contents from it, and it is
     * only written on the UI thread.
     */
    private val voices = mutableListOf<Voice>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adapter = VoiceAdapter(
            onPlayClick = { item, position -> togglePlay(item, position) },
            onLongClick = { item -> shareVoice(item) }
        )

        binding.recyclerView.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke filters the full voices list again, so deleting text restores
                // hidden rows.
                applyFilter(s?.toString().orEmpty())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Runs last because loadVoices ends in applyFilter, which needs the adapter assigned
        // above.
        loadVoices()
    }

    private fun loadVoices() {
        val metaByIndex = readIndex()

        // 1) 直接枚举 assets 中的所有 mp3（不依赖 index，保证始终能扫到）
        val files = (assets.list(ASSET_DIR).orEmpty())
            .filter { it.endsWith(".mp3", ignoreCase = true) }
            .sorted()

        // Cleared first so a repeated load does not duplicate rows.
        voices.clear()
        files.forEachIndexed { i, fileName ->
            val position = i + 1
            // 查元数据的键：优先从文件名前缀取数字（00, 01, ...），否则按顺序递增
            val number = leadingNumber(fileName) ?: position
            // For example "07 hello.mp3" looks up key 7, while a name with no leading digits at
            // sorted position 3 looks up key 3; index stays the position either way, and a missing
            // entry gives an empty title and zero duration.
            val meta = metaByIndex[number]
            voices.add(
                Voice(
                    index = position,
                    fileName = fileName,
                    title = meta?.title.orEmpty(),
                    durationMs = meta?.durationMs ?: 0L
                )
            )
        }

        val isEmpty = voices.isEmpty()
        binding.emptyView.isVisible = isEmpty
        binding.recyclerView.isVisible = !isEmpty
        // The count shows all clips, not the filtered subset.
        binding.countText.text = getString(R.string.voice_count, voices.size)

        // 2) 应用当前的搜索词并展示
        applyFilter(binding.searchEdit.text?.toString().orEmpty())

        // 3) 没有 index 时，后台用 MediaMetadataRetriever 补齐时长，并刷新一次
        if (metaByIndex.isEmpty() && voices.isNotEmpty()) {
            // Only runs when the index is absent or unreadable; with an index, entries lacking a
            // duration keep zero.
            fillDurationsInBackground()
        }
    }

    /** 读取 index.json（不存在/解析失败返回空表，不影响主流程）。 */
    private fun readIndex(): Map<Int, VoiceMeta> {
        return try {
            val json = assets.open("$ASSET_DIR/index.json")
                .bufferedReader().use { it.readText() }
            val arr = JSONArray(json)
            buildMap {
                for (i in 0 until arr.length()) {
                    val obj = arr.getJSONObject(i)
                    // A missing "index" falls back to the 1-based array position; a repeated index
                    // keeps the later entry.
                    val index = obj.optInt("index", i + 1)
                    put(
                        index,
                        VoiceMeta(
                            title = obj.optString("title"),
                            durationMs = (obj.optDouble("duration", 0.0) * 1000).toLong()
                        )
                    )
                }
            }
        } catch (_: Exception) {
            // Any failure, such as a missing file or malformed JSON, drops the whole index rather
            // than keeping the entries parsed so far.
            emptyMap()
        }
    }

    private fun leadingNumber(fileName: String): Int? {
        // Takes up to three leading digits: "0123a.mp3" yields 12 and "00.mp3" yields 0.
        val m = Regex("^(\\d{1,3})").find(fileName) ?: return null
        return m.groupValues[1].toIntOrNull()
    }

    /** 对时长为 0 的条目，用 MediaMetadataRetriever 在后台补齐，完成后刷新列表。 */
    private fun fillDurationsInBackground() {
        // The thread iterates this copy, never the live list.
        val list = voices.toList()
        Thread {
            // One retriever is reused for every file and released once after the loop.
            val mmr = MediaMetadataRetriever()
            // Durations found, by file name; the live list is written only on the UI thread.
            val found = mutableMapOf<String, Long>()
            for (v in list) {
                if (v.durationMs > 0) continue
                try {
                    assets.openFd("$ASSET_DIR/${v.fileName}").use { afd ->
                        mmr.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        val ms = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLongOrNull() ?: 0L
                        // A duration is kept only when the retriever reports a positive value.
                        if (ms > 0) found[v.fileName] = ms
                    }
                } catch (_: Exception) {
                    // 单个文件解析失败不影响其它
                }
            }
            // Reached even when files fail, because each file's exception is caught inside the
            // loop.
            mmr.release()
            if (found.isNotEmpty()) {
                runOnUiThread {
                    // Each row is found again by file name in the live list rather than by the
                    // snapshot's position; the live list is read and written on the UI thread, as
                    // applyFilter reads it there.
                    for ((fileName, ms) in found) {
                        val idx = voices.indexOfFirst { it.fileName == fileName }
                        if (idx >= 0) voices[idx] = voices[idx].copy(durationMs = ms)
                    }
                    applyFilter(binding.searchEdit.text?.toString().orEmpty())
                }
            }
        }.start()
    }

    private fun applyFilter(keyword: String) {
        val kw = keyword.trim()
        val filtered = if (kw.isEmpty()) {
            // An empty or blank keyword submits the live list itself.
            voices
        } else {
            // Matches a case-insensitive substring of displayTitle, or the exact index text: "3"
            // matches index 3, but "03" does not.
            voices.filter { voice ->
                voice.displayTitle.contains(kw, ignoreCase = true) ||
                        voice.index.toString() == kw
            }
        }
        adapter.submitList(filtered)
    }

    private fun togglePlay(item: Voice, position: Int) {
        // Tapping the row that is playing stops it; any other tap stops the current clip and
        // starts the new one.
        val wasPlayingSame = adapter.currentPlayingPosition() == position &&
                player?.isPlaying == true

        stopPlayback()
        if (wasPlayingSame) return

        try {
            assets.openFd("$ASSET_DIR/${item.fileName}").use { afd ->
                // Held in player before setup, so a setDataSource or prepare that throws leaves it
                // for the catch's stopPlayback to release.
                player = MediaPlayer()
                player?.apply {
                    setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                    // Natural completion releases the player and clears the highlight.
                    setOnCompletionListener { stopPlayback() }
                    setOnErrorListener { _, _, _ ->
                        Toast.makeText(this@MainActivity, R.string.play_failed, Toast.LENGTH_SHORT).show()
                        // Returning true marks the error handled, so MediaPlayer does not also
                        // call the completion listener.
                        true
                    }
                    // Prepares synchronously on the UI thread before starting.
                    prepare()
                    start()
                }
            }
            // The highlight is set only after start succeeded.
            adapter.setPlayingPosition(position)
        } catch (e: Exception) {
            e.printStackTrace()
            stopPlayback()
            Toast.makeText(this, R.string.play_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun stopPlayback() {
        player?.run {
            // stop is called only while playing, but release always runs.
            if (isPlaying) stop()
            release()
        }
        player = null
        adapter.setPlayingPosition(RecyclerView.NO_POSITION)
    }

    private fun shareVoice(item: Voice) {
        try {
            // Strips characters not allowed in file names, so a title "a/b?" becomes "ab".
            val safeTitle = item.displayTitle.replace(Regex("[\\\\/:*?\"<>|]+"), "").trim()
            // Index 3 with title "Hello" gives "03 Hello.mp3"; indexes of 100 or more print three
            // digits.
            val exportName = String.format(Locale.US, "%02d %s.mp3", item.index, safeTitle)

            val outFile = File(cacheDir, "export/$exportName")
            outFile.parentFile?.mkdirs()
            outFile.delete()

            assets.open("$ASSET_DIR/${item.fileName}").use { input ->
                FileOutputStream(outFile).use { output ->
                    input.copyTo(output)
                }
            }

            // The content URI plus the read-grant flag lets the receiving app read the cached
            // copy.
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", outFile)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "audio/mpeg"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, R.string.play_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback ends whenever the activity leaves the foreground.
        stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlayback()
    }
}
