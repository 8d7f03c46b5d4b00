package snr.keikopos.data

import java.util.prefs.Preferences

/** Pengaturan aplikasi di Preferences pengguna, tetap ada setelah aplikasi ditutup. */
class AppSettingService {
    private val prefs = Preferences.userNodeForPackage(AppSettingService::class.java)

    fun getItem(key: String): String? = prefs.get(key, null)

    fun setItem(key: String, value: String) {
        prefs.put(key, value)
        // Flushed on every write so the value reaches the backing store right away and survives
        // even if the app does not shut down cleanly.
        prefs.flush()
    }
}
