/*
 * Manual demo: prints the customer and supplier maps for a period given as two arguments. It then
 * opens a window with the cashier summary grid over three hand-made rows.
 */
package snr.keikopos

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.window.singleWindowApplication
import kotlinx.coroutines.runBlocking
import snr.keikopos.feature.laporan.helper.petaLawanTransaksi
import snr.keikopos.feature.laporan.rekap_kasir.RekapKasirDesktopGrid
import snr.keikopos.models.RSalesDailyUser

/** Contoh: argumen DARI SAMPAI. */
fun main(args: Array<String>) {
    // Needs both arguments; with fewer, args indexing throws before anything prints.
    val peta = runBlocking { petaLawanTransaksi(args[0], args[1]) }
    println("Customer: ${peta.customer}\nSupplier: ${peta.supplier}")
    // The third row has only id, user and a date with time, so all its amounts are null.
    val daftar = listOf(
        RSalesDailyUser("1", "budi", "2026-12-12", 500000.0, 1250000.0, tunai = 1750000.0, setoran = 1750000.0, selisih = 0.0),
        RSalesDailyUser("2", "siti aminah", "2026-12-12", 300000.0, 800000.0, tunai = 1095000.0, setoran = 1100000.0, selisih = 5000.0),
        RSalesDailyUser("3", "andi", "2026-12-12 08:30:00")
    )
    singleWindowApplication(title = "Rekap Kasir") {
        // The first lambda handles printing, the second the detail view; each only prints the
        // row's userId.
        MaterialTheme { RekapKasirDesktopGrid(daftar, { println("Cetak ${it.userId}") }, { println("Rincian ${it.userId}") }) }
    }
}
