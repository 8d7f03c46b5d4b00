/*
 * UI tests for the cashier summary grid. Each test stores a layout string under the grid's
 * preference key, composes the grid, then checks rendered text, button callbacks, or the layout
 * saved after a change. The store is the real user Preferences node, so a layout written here
 * stays there after the test ends.
 */
package snr.keikopos.feature.laporan.rekap_kasir

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import org.junit.Rule
import snr.keikopos.data.AppSettingService
import snr.keikopos.models.RSalesDailyUser
import kotlin.test.Test
import kotlin.test.assertEquals

class RekapKasirDesktopGridTest {
    @get:Rule
    val rule = createComposeRule()
    private val setting = AppSettingService()
    private val kunci = "desktop_grid_layout_rekap_kasir"
    /**
     * Collects callback arguments in click order.
     */
    private val dipanggil = mutableListOf<String?>()

    /**
     * Writes the layout before composing, so it is already stored when the grid is created.
     */
    private fun tampilkan(tataLetak: String, vararg daftar: RSalesDailyUser) {
        setting.setItem(kunci, tataLetak)
        rule.setContent { MaterialTheme { RekapKasirDesktopGrid(daftar.toList(), { dipanggil += it.userId }, { dipanggil += it.id }) } }
    }

    @Test
    fun barisDanTombolnya() {
        // Expects names title-cased and amounts in Indonesian format: "1.250.000" and "-5.000,5".
        tampilkan("", RSalesDailyUser("1", "budi santoso", jual = 1250000.0, selisih = -5000.5), RSalesDailyUser("2", "siti"))
        rule.onNodeWithText("Budi Santoso").assertExists()
        rule.onNodeWithText("1.250.000").assertExists()
        rule.onNodeWithText("-5.000,5").assertExists()
        // Expects 14 dashes in total across both rows, one per empty value shown.
        rule.onAllNodesWithText("—").assertCountEquals(14)
        rule.onNodeWithContentDescription("Cetak rekap kasir siti").performClick()
        rule.onNodeWithContentDescription("Rincian komponen rekap budi santoso").performClick()
        // The print callback records userId and the detail callback records id, in the order
        // clicked.
        assertEquals(listOf<String?>("siti", "1"), dipanggil)
    }

    @Test
    fun daftarKosong() {
        tampilkan("")
        rule.onNodeWithText("Tidak ada data untuk tanggal ini").assertExists()
    }

    @Test
    fun tataLetakDipakaiDanDisimpan() {
        // Only returJual is named, so it comes first and the other columns follow.
        tampilkan("returJual:1.0:true", RSalesDailyUser("1", "budi", returJual = 7500.0))
        rule.onNodeWithText("7.500").assertExists()
        rule.onNodeWithText("Kasir").performMouseInput { rightClick() }
        rule.onNodeWithText("Sembunyikan Kasir").performClick()
        rule.onNodeWithText("Budi").assertDoesNotExist()
        // After hiding Kasir, the saved string starts with returJual, then userId at bobot 1.1
        // with tampil false. The rest from tanggal on is cut off.
        assertEquals("returJual:1.0:true;userId:1.1:false", setting.getItem(kunci)!!.substringBefore(";tanggal"))
    }
}
