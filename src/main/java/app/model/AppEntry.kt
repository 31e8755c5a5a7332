package app.model

/** An installed app found by the scan: its APK path and its label. */
data class AppEntry(val path: String, val label: String)
