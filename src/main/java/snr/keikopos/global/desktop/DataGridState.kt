/*
 * Keeps a data grid's column layout and sort choice as Compose state, so any grid reading it
 * redraws on change. Every change replaces the whole kolom list rather than editing it in place. A
 * layout round-trips through a string: encodeTataLetak writes it, and applyTataLetak rebuilds it
 * from the constructor's column definitions. Sorting is only a key and a direction, applied to
 * data when terurut is called.
 */
package snr.keikopos.global.desktop

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

enum class DataGridAlign { AWAL, AKHIR }

enum class DataGridTipe { TEKS, ANGKA, TANGGAL }

data class DataGridColumn(
    val key: String,
    val judul: String,
    val bobot: Float,
    val align: DataGridAlign = DataGridAlign.AWAL,
    val tipe: DataGridTipe = DataGridTipe.TEKS,
    val tampil: Boolean = true
)

data class DataGridNilai(val teks: String, val angka: Double? = null)

/** Tata letak kolom dan urutan baris [DesktopDataGrid], sebagai state Compose. */
class DataGridState<T>(
    kolom: List<DataGridColumn>,
    val kunci: (T) -> String,
    val nilai: (T, String) -> DataGridNilai
) {
    /**
     * Original definitions, so a restored layout takes titles, alignment and type from here rather
     * than from the string.
     */
    private val bawaan = kolom
    var kolom by mutableStateOf(kolom)
        private set
    var urutKey by mutableStateOf<String?>(null)
        private set
    var urutNaik by mutableStateOf(true)
        private set

    // key:bobot:tampil per kolom, dipisah ";".
    fun encodeTataLetak(): String = kolom.joinToString(";") { "${it.key}:${it.bobot}:${it.tampil}" }

    /** Key yang tak dikenal dilewati; kolom yang tak disebut ikut di belakang. */
    fun applyTataLetak(teks: String?) {
        if (teks.isNullOrBlank()) return
        val tersimpan = teks.split(";").mapNotNull { bagian ->
            val p = bagian.split(":")
            // Only bobot and tampil come from the string; a missing or unreadable part keeps the
            // default, e.g. "nama:x" keeps nama's own bobot.
            bawaan.firstOrNull { it.key == p[0] }?.let { k ->
                k.copy(
                    bobot = p.getOrNull(1)?.toFloatOrNull() ?: k.bobot,
                    tampil = p.getOrNull(2)?.toBooleanStrictOrNull() ?: k.tampil
                )
            }
        }.distinctBy { it.key }
        // Example: with columns nama, jumlah, catatan, the string "catatan:2.0:true" gives
        // catatan, nama, jumlah.
        kolom = tersimpan + bawaan.filter { k -> tersimpan.none { it.key == k.key } }
    }

    fun ubahBobot(key: String, tambah: Float) {
        // Clamped to 0.2–10, e.g. 9.8 + 0.5 → 10 and 0.3 − 0.5 → 0.2.
        kolom = kolom.map { if (it.key == key) it.copy(bobot = (it.bobot + tambah).coerceIn(0.2f, 10f)) else it }
    }

    fun setTampil(key: String, tampil: Boolean) {
        kolom = kolom.map { if (it.key == key) it.copy(tampil = tampil) else it }
    }

    /** Bertukar tempat dengan kolom tampil terdekat di kiri (arah -1) atau kanan (arah 1). */
    fun geser(key: String, arah: Int) {
        val daftar = kolom.toMutableList()
        val i = daftar.indexOfFirst { it.key == key }
        var j = i + arah
        // Hidden columns are skipped. With [a, b hidden, c], geser(c, -1) ends at index 0 and
        // gives [c, a, b].
        while (j in daftar.indices && !daftar[j].tampil) j += arah
        // Unknown key, or no visible column in that direction, leaves the layout unchanged.
        if (i < 0 || j !in daftar.indices) return
        daftar.add(j, daftar.removeAt(i))
        kolom = daftar
    }

    fun urutkan(key: String) {
        // Clicking the same column flips the direction; a new column always starts ascending.
        urutNaik = if (urutKey == key) !urutNaik else true
        urutKey = key
    }

    fun terurut(data: List<T>): List<T> {
        val key = urutKey ?: return data
        val k = kolom.firstOrNull { it.key == key } ?: return data
        // Numbers are compared as numbers, with null first. Example: 9, 100, 10 sort to 9, 10,
        // 100, while as text they would give "10.0", "100.0", "9.0".
        val banding: Comparator<T> =
            if (k.tipe == DataGridTipe.ANGKA) compareBy { nilai(it, key).angka } else compareBy { nilai(it, key).teks }
        return data.sortedWith(if (urutNaik) banding else banding.reversed())
    }
}
