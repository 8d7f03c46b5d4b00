package snr.keikopos.global.desktop

import androidx.compose.foundation.ContextMenuArea
import androidx.compose.foundation.ContextMenuItem
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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

private val LEBAR_AKSI = 80.dp

/**
 * Grid data desktop: klik judul kolom untuk mengurutkan (klik lagi membalik), seret tepi kanannya
 * untuk mengubah lebar, klik kanan untuk menyembunyikan, menggeser atau menampilkan kolom.
 */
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
    val tampil = state.kolom.filter { it.tampil }
    val warnaTekan = MaterialTheme.colorScheme.primary.copy(alpha = 0.06f)
    val warnaSelang = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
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
        if (data.isEmpty()) {
            Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                Text(message, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            return@Column
        }
        LazyColumn {
            itemsIndexed(state.terurut(data), key = { _, row -> state.kunci(row) }) { i, row ->
                Row(
                    Modifier.fillMaxWidth().background(if (striped && i % 2 == 1) warnaSelang else Color.Transparent),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    tampil.forEach { k ->
                        Box(
                            Modifier.weight(k.bobot)
                                .background(if (k.key in emphasizedKeys) warnaTekan else Color.Transparent)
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
    var lebar by remember { mutableIntStateOf(1) }
    ContextMenuArea(items = {
        listOf(
            ContextMenuItem("Sembunyikan ${k.judul}") { state.setTampil(k.key, false) },
            ContextMenuItem("Geser ke kiri") { state.geser(k.key, -1) },
            ContextMenuItem("Geser ke kanan") { state.geser(k.key, 1) }
        ) + state.kolom.filterNot { it.tampil }.map { h -> ContextMenuItem("Tampilkan ${h.judul}") { state.setTampil(h.key, true) } }
    }) {
        Row(Modifier.fillMaxWidth().fillMaxHeight().onSizeChanged { lebar = it.width.coerceAtLeast(1) }, verticalAlignment = Alignment.CenterVertically) {
            val panah = if (state.urutKey != k.key) "" else if (state.urutNaik) " ▲" else " ▼"
            Text(
                k.judul + panah,
                Modifier.weight(1f).clickable { state.urutkan(k.key) }.padding(horizontal = 8.dp),
                fontSize = DesktopMetrics.fsGrid,
                fontWeight = if (tebal) FontWeight.Bold else FontWeight.Normal,
                textAlign = if (k.align == DataGridAlign.AKHIR) TextAlign.End else TextAlign.Start,
                maxLines = 1
            )
            // Tepi kanan: seret untuk mengubah bobot, sebanding dengan lebar kolom saat ini.
            Box(
                Modifier.width(6.dp).fillMaxHeight()
                    .pointerHoverIcon(PointerIcon(Cursor(Cursor.E_RESIZE_CURSOR)))
                    .draggable(rememberDraggableState { geser -> state.ubahBobot(k.key, geser * k.bobot / lebar) }, Orientation.Horizontal)
            )
        }
    }
}

/** Sel angka satu baris, rata kanan. */
@Composable
fun DesktopSelAngka(teks: String, tebal: Boolean, warna: Color) {
    Text(
        teks,
        Modifier.fillMaxWidth(),
        color = warna,
        fontSize = DesktopMetrics.fsGrid,
        fontWeight = if (tebal) FontWeight.Bold else FontWeight.Normal,
        textAlign = TextAlign.End,
        maxLines = 1
    )
}
