/*
 * Renders the desktop cashier recap table by turning each RSalesDailyUser row into per-column
 * DataGridNilai values through rekapNilai. That one mapping feeds both the DataGridState and the
 * cell renderer SelRekapKasir, so the state and the visible cells resolve values the same way. The
 * grid layout is read from AppSettingService under a fixed key when the state is first created,
 * and written back each time its encoded form changes. Each row also gets two icon buttons that
 * hand the row to the caller's onPrint or onRincian callbacks.
 */
package snr.keikopos.feature.laporan.rekap_kasir

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.Print
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import snr.keikopos.data.AppSettingService
import snr.keikopos.global.CustomIconButton
import snr.keikopos.global.DesktopMetrics
import snr.keikopos.global.formatDateTimeString
import snr.keikopos.global.formatNumber
import snr.keikopos.global.toProperCase
import snr.keikopos.global.desktop.DataGridAlign
import snr.keikopos.global.desktop.DataGridColumn
import snr.keikopos.global.desktop.DataGridNilai
import snr.keikopos.global.desktop.DataGridState
import snr.keikopos.global.desktop.DataGridTipe
import snr.keikopos.global.desktop.DesktopDataGrid
import snr.keikopos.global.desktop.DesktopSelAngka
import snr.keikopos.models.RSalesDailyUser

/** Grid desktop Rekap Kasir via [DesktopDataGrid]. */
@Composable
fun RekapKasirDesktopGrid(
    daftar: List<RSalesDailyUser>,
    onPrint: (RSalesDailyUser) -> Unit,
    onRincian: (RSalesDailyUser) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps one AppSettingService across recompositions, so the initial load and every
    // later save go through the same instance.
    val layoutPersistence = remember { AppSettingService() }
    // The same key is used for the read at state creation and for every save; with a different key
    // the grid would start from its default layout, because the old stored value would no longer
    // be read.
    val layoutStorageKey = "desktop_grid_layout_rekap_kasir"
    // This list is rebuilt on every recomposition, but gridState below captures only the instance
    // from the first composition, so edits here take effect only when the state is recreated.
    val kolom = listOf(
        DataGridColumn("userId", "Kasir", 1.1f),
        DataGridColumn("tanggal", "Tanggal", 1.1f, tipe = DataGridTipe.TANGGAL, tampil = false),
        DataGridColumn("modal", "Modal", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA),
        DataGridColumn("jual", "Penjualan", 1.1f, DataGridAlign.AKHIR, DataGridTipe.ANGKA),
        DataGridColumn("jualTunai", "Jual Tunai", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA),
        DataGridColumn("jualNonTunai", "Jual Non-Tunai", 1.1f, DataGridAlign.AKHIR, DataGridTipe.ANGKA),
        DataGridColumn("returJual", "Retur Jual", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA, tampil = false),
        DataGridColumn("piutang", "Terima Piutang", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA, tampil = false),
        DataGridColumn("beli", "Pembelian", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA, tampil = false),
        DataGridColumn("hutang", "Bayar Hutang", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA, tampil = false),
        DataGridColumn("biayaOperasional", "Biaya", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA, tampil = false),
        DataGridColumn("kasMasuk", "Kas Masuk", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA, tampil = false),
        DataGridColumn("kasKeluar", "Kas Keluar", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA, tampil = false),
        DataGridColumn("tunai", "Tunai", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA),
        DataGridColumn("nonTunai", "Non-Tunai", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA),
        DataGridColumn("setoran", "Setoran", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA),
        DataGridColumn("selisih", "Selisih", 1.0f, DataGridAlign.AKHIR, DataGridTipe.ANGKA)
    )
    // The stored layout is applied once, inside remember, so later changes to the stored value do
    // not reach an existing state.
    val gridState = remember {
        // Rows are keyed by id, and a blank id falls back to userId and tanggal joined by a dash,
        // e.g. userId K1 with tanggal T gives "K1-T".
        DataGridState<RSalesDailyUser>(kolom, { it.id.ifBlank { "${it.userId}-${it.tanggal}" } }) { item, key -> rekapNilai(item, key) }.apply {
            applyTataLetak(layoutPersistence.getItem(layoutStorageKey))
        }
    }
    // The encoding is recomputed on every recomposition, but LaunchedEffect restarts only when the
    // string differs, so a save runs once per actual layout change, including once right after the
    // initial load.
    val tataLetak = gridState.encodeTataLetak()
    // runCatching discards any exception from setItem, so a failed save leaves the grid running on
    // its in-memory layout.
    LaunchedEffect(tataLetak) { runCatching { layoutPersistence.setItem(layoutStorageKey, tataLetak) } }

    // title and message are the texts shown for an empty list; the sel lambda recomputes each cell
    // value with rekapNilai instead of reading it back from the state.
    DesktopDataGrid(
        state = gridState,
        data = daftar,
        modifier = modifier,
        striped = true,
        emphasizedKeys = listOf("jual", "tunai", "nonTunai", "setoran", "selisih"),
        title = "Tidak ada data untuk tanggal ini",
        message = "Rekap muncul setelah ada transaksi penjualan/kas pada tanggal terpilih.",
        aksi = { row ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passes the row to onPrint; the accessibility label uses an empty cashier name
                // when userId is null.
                CustomIconButton(
                    icon = Icons.Outlined.Print,
                    onClick = { onPrint(row) },
                    tooltip = "Cetak",
                    warna = MaterialTheme.colorScheme.tertiary,
                    ukuran = DesktopMetrics.ctlHSm,
                    accessibilityLabel = "Cetak rekap kasir ${row.userId.orEmpty()}"
                )
                // Passes the row to onRincian, with the same empty-name fallback in its label.
                CustomIconButton(
                    icon = Icons.AutoMirrored.Outlined.ReceiptLong,
                    onClick = { onRincian(row) },
                    tooltip = "Rincian",
                    warna = MaterialTheme.colorScheme.primary,
                    ukuran = DesktopMetrics.ctlHSm,
                    accessibilityLabel = "Rincian komponen rekap ${row.userId.orEmpty()}"
                )
            }
        },
        sel = { row, kolom ->
            SelRekapKasir(nilai = rekapNilai(row, kolom.key), kolom = kolom)
        }
    )
}

/**
 * Picks a cell style by column key: tanggal is formatted as a date-time, userId is proper-cased
 * and semibold, selisih is bold with a color that depends on its value, and every other column is
 * a numeric cell that is bold only for jual, tunai and nonTunai. Every branch shows a dash when
 * the text is blank.
 */
@Composable
private fun SelRekapKasir(nilai: DataGridNilai, kolom: DataGridColumn) {
    when (kolom.key) {
        "tanggal" -> Text(
            text = if (nilai.teks.isBlank()) "—" else nilai.teks.formatDateTimeString(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = DesktopMetrics.fsGrid,
            maxLines = 1
        )
        "userId" -> Text(
            text = nilai.teks.ifBlank { "—" }.toProperCase(),
            color = MaterialTheme.colorScheme.primary,
            fontSize = DesktopMetrics.fsGrid,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1
        )
        "selisih" -> DesktopSelAngka(
            teks = nilai.teks.ifBlank { "—" },
            tebal = true,
            warna = if ((nilai.angka ?: 0.0) != 0.0) {
                // Any nonzero difference, positive or negative, uses the error color, e.g. a
                // selisih of -5000.0 or 250.0.
                MaterialTheme.colorScheme.error
            } else {
                // A null selisih counts as 0.0 through the elvis above, so a missing value renders
                // in the normal color.
                MaterialTheme.colorScheme.onSurface
            }
        )
        else -> DesktopSelAngka(
            teks = nilai.teks.ifBlank { "—" },
            tebal = kolom.key == "jual" || kolom.key == "tunai" || kolom.key == "nonTunai",
            warna = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * Maps one column key to display text and, for money columns, also the raw number, with null
 * replaced by 0.0. tanggal and userId carry only text, and an unknown key yields empty text, which
 * SelRekapKasir shows as a dash. The keys must match those in kolom, because both the grid state
 * and the cells resolve values through this function.
 */
private fun rekapNilai(row: RSalesDailyUser, key: String): DataGridNilai = when (key) {
    "tanggal" -> DataGridNilai(row.tanggal.orEmpty())
    "userId" -> DataGridNilai(row.userId.orEmpty())
    "modal" -> DataGridNilai(row.modal.formatNumber(), row.modal ?: 0.0)
    "jual" -> DataGridNilai(row.jual.formatNumber(), row.jual ?: 0.0)
    "jualTunai" -> DataGridNilai(row.jualTunai.formatNumber(), row.jualTunai ?: 0.0)
    "jualNonTunai" -> DataGridNilai(row.jualNonTunai.formatNumber(), row.jualNonTunai ?: 0.0)
    "returJual" -> DataGridNilai(row.returJual.formatNumber(), row.returJual ?: 0.0)
    "piutang" -> DataGridNilai(row.piutang.formatNumber(), row.piutang ?: 0.0)
    "beli" -> DataGridNilai(row.beli.formatNumber(), row.beli ?: 0.0)
    "hutang" -> DataGridNilai(row.hutang.formatNumber(), row.hutang ?: 0.0)
    "biayaOperasional" -> DataGridNilai(row.biayaOperasional.formatNumber(), row.biayaOperasional ?: 0.0)
    "kasMasuk" -> DataGridNilai(row.kasMasuk.formatNumber(), row.kasMasuk ?: 0.0)
    "kasKeluar" -> DataGridNilai(row.kasKeluar.formatNumber(), row.kasKeluar ?: 0.0)
    "tunai" -> DataGridNilai(row.tunai.formatNumber(), row.tunai ?: 0.0)
    "nonTunai" -> DataGridNilai(row.nonTunai.formatNumber(), row.nonTunai ?: 0.0)
    "setoran" -> DataGridNilai(row.setoran.formatNumber(), row.setoran ?: 0.0)
    "selisih" -> DataGridNilai(row.selisih.formatNumber(), row.selisih ?: 0.0)
    else -> DataGridNilai("")
}
