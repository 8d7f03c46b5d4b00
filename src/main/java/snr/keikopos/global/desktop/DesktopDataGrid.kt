/*
 * Draws a DataGridState as a header row over a lazily built list of rows, each ending in a
 * fixed-width action column. Header and rows walk the same filtered visible-column list with the
 * same weights, which keeps their cells lined up. Header cells write sort, width, visibility and
 * position back into the state. The grid reads that state while composing, so each change redraws
 * it. Cell content comes from the caller's sel and aksi lambdas; DesktopSelAngka is a ready-made
 * right-aligned text cell.
 */
package snr.keikopos.global.desktop

import androidx.compose.foundation.*
import androidx.compose.foundation.gestures.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import snr.keikopos.global.DesktopMetrics
import java.awt.Cursor

/**
 * Used by both the Aksi header and each row's action box, so the last column lines up.
 */
private val LEBAR_AKSI = 80.dp

/** Grid desktop: klik judul untuk mengurutkan, seret tepi kanannya untuk melebarkan, klik kanan untuk menu kolom. */
@Composable
fun <T> DesktopDataGrid(
    state: DataGridState<T>,
    data: List<T>,
    modifier: Modifier = Modifier,
    striped: Boolean = false,
    emphasizedKeys: List<String> = emptyList(),
    title: String = "",
    message: String = "",
    aksi: @Composable (T) -> Unit = {},
    sel: @Composable (T, DataGridColumn) -> Unit
) {
    // Computed once per composition and shared by the header and every row.
    val tampil = state.kolom.filter { it.tampil }
    Column(modifier) {
        Row(
            Modifier.fillMaxWidth().height(32.dp).background(MaterialTheme.colorScheme.surfaceVariant),
            verticalAlignment = Alignment.CenterVertically
        ) {
            tampil.forEach { k ->
                Box(Modifier.weight(k.bobot).fillMaxHeight()) { JudulKolom(state, k, k.key in emphasizedKeys) }
            }
            Text("Aksi", Modifier.width(LEBAR_AKSI).padding(horizontal = 8.dp), fontSize = DesktopMetrics.fsGrid, fontWeight = FontWeight.Bold)
        }
        // The header stays visible even with no data. return@Column leaves only the Column
        // content, skipping the list.
        if (data.isEmpty()) {
            Text(title, Modifier.padding(24.dp, 24.dp, 24.dp, 4.dp), style = MaterialTheme.typography.titleMedium)
            Text(message, Modifier.padding(horizontal = 24.dp), MaterialTheme.colorScheme.onSurfaceVariant)
            return@Column
        }
        // Diurutkan ulang hanya saat data atau urutannya berubah, bukan tiap kolom diseret.
        val baris = remember(data, state.urutKey, state.urutNaik) { state.terurut(data) }
        LazyColumn {
            // state.kunci must give a different key for each row, because LazyColumn rejects
            // duplicate keys.
            itemsIndexed(baris, key = { _, row -> state.kunci(row) }) { i, row ->
                Row(
                    Modifier.fillMaxWidth().background(if (striped && i % 2 == 1) MaterialTheme.colorScheme.surfaceVariant.copy(0.4f) else Color.Transparent),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Uses the same weight as the header cell of the same column. Emphasized
                    // columns get a faint primary tint.
                    tampil.forEach { k ->
                        Box(
                            Modifier.weight(k.bobot)
                                .background(if (k.key in emphasizedKeys) MaterialTheme.colorScheme.primary.copy(0.06f) else Color.Transparent)
                                .padding(horizontal = 8.dp, vertical = 6.dp),
                            contentAlignment = if (k.align == DataGridAlign.AKHIR) Alignment.CenterEnd else Alignment.CenterStart
                        ) { sel(row, k) }
                    }
                    Box(Modifier.width(LEBAR_AKSI)) { aksi(row) }
                }
            }
        }
    }
}

@Composable
private fun JudulKolom(state: DataGridState<*>, k: DataGridColumn, tebal: Boolean) {
    // Header width in pixels, kept at least 1 so the drag conversion below never divides by zero.
    var lebar by remember { mutableIntStateOf(1) }
    // Items are built when the menu opens: three fixed actions plus one "Tampilkan" entry for each
    // hidden column.
    ContextMenuArea(items = {
        listOf(
            ContextMenuItem("Sembunyikan ${k.judul}") { state.setTampil(k.key, false) },
            ContextMenuItem("Geser ke kiri") { state.geser(k.key, -1) },
            ContextMenuItem("Geser ke kanan") { state.geser(k.key, 1) }
        ) + state.kolom.filterNot { it.tampil }.map { h -> ContextMenuItem("Tampilkan ${h.judul}") { state.setTampil(h.key, true) } }
    }) {
        Row(Modifier.fillMaxWidth().fillMaxHeight().onSizeChanged { lebar = it.width.coerceAtLeast(1) }, verticalAlignment = Alignment.CenterVertically) {
            // Only the column being sorted shows an arrow.
            val panah = if (state.urutKey != k.key) "" else if (state.urutNaik) " ▲" else " ▼"
            Text(
                k.judul + panah,
                Modifier.weight(1f).clickable { state.urutkan(k.key) }.padding(horizontal = 8.dp),
                fontSize = DesktopMetrics.fsGrid,
                fontWeight = if (tebal) FontWeight.Bold else null,
                textAlign = if (k.align == DataGridAlign.AKHIR) TextAlign.End else TextAlign.Start,
                maxLines = 1
            )
            // Drag distance in pixels is scaled to weight units. Example: a 200 px header with
            // bobot 1.0 dragged 20 px gains 0.1. ubahBobot then clamps the result.
            Box(
                Modifier.width(6.dp).fillMaxHeight()
                    .pointerHoverIcon(PointerIcon(Cursor(Cursor.E_RESIZE_CURSOR)))
                    .draggable(rememberDraggableState { geser -> state.ubahBobot(k.key, geser * k.bobot / lebar) }, Orientation.Horizontal)
            )
        }
    }
}

@Composable
fun DesktopSelAngka(teks: String, tebal: Boolean, warna: Color) {
    Text(teks, Modifier.fillMaxWidth(), warna, fontSize = DesktopMetrics.fsGrid, fontWeight = if (tebal) FontWeight.Bold else null, textAlign = TextAlign.End, maxLines = 1)
}
