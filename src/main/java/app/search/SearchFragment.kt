/*
 * Builds a search screen whose results text is recomputed from FileScanActivity's shared path
 * lists when the view is created and after every edit of the input. refresh does a
 * case-insensitive substring match over the image, video, audio, document and APK paths combined
 * and writes one match per line. The clear button runs ClickHandler kind 1 with this fragment.
 */
package app.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.filescan.FileScanActivity
import app.listeners.ClickHandler
import com.torteren.clone.smart.data.Switch.data.transfer.app.R

/** Searches the scanned files by path; the clear button empties the field and shows them all. */
class SearchFragment : Fragment() {
    var searchInput: EditText? = null
    var results: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        searchInput = view.findViewById(R.id.searchInput)
        results = view.findViewById(R.id.results)
        view.findViewById<View>(R.id.clear).setOnClickListener(ClickHandler(this, 1))
        // Only afterTextChanged acts, so each finished edit triggers exactly one refresh.
        searchInput!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = refresh()
        })
        // The first refresh runs with an empty query, which every path contains, so the full list
        // shows before any typing.
        refresh()
        return view
    }

    /** Lists the scanned paths, of every category, that contain the search text. */
    fun refresh() {
        // A missing view or null text becomes "", which matches every path.
        val query = searchInput?.text?.toString().orEmpty()
        // Joining the lists keeps their order, images first, and keeps duplicates, so a path held
        // in two lists appears twice.
        val paths = FileScanActivity.imagePaths + FileScanActivity.videoPaths + FileScanActivity.audioPaths +
            FileScanActivity.documentPaths + FileScanActivity.apkPaths
        results?.text = paths.filter { it.contains(query, ignoreCase = true) }.joinToString("\n")
    }
}
