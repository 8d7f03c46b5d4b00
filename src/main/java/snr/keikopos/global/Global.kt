package snr.keikopos.global

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.TooltipArea
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** Ukuran bersama tampilan desktop. */
object DesktopMetrics {
    val ctlHSm: Dp = 28.dp
    val fsGrid: TextUnit = 13.sp
}

/** Angka dengan pemisah ribuan Indonesia (1.250.000,5); null menjadi teks kosong. */
fun Double?.formatNumber(): String =
    this?.let { DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale("id", "ID"))).format(it) } ?: ""

/** "2026-12-12" → "12/12/2026", "2026-12-12 08:30:00" → "12/12/2026 08:30"; selain itu apa adanya. */
fun String.formatDateTimeString(): String = runCatching {
    val teks = trim()
    if (teks.length > 10) {
        LocalDateTime.parse(teks.replace(' ', 'T')).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))
    } else {
        LocalDate.parse(teks).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
    }
}.getOrDefault(this)

/** Tiap kata berhuruf depan besar, sisanya kecil. */
fun String.toProperCase(): String =
    split(" ").joinToString(" ") { kata -> kata.lowercase().replaceFirstChar { it.titlecase() } }

/** Tombol ikon seukuran [ukuran] dengan tooltip saat disorot. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CustomIconButton(
    icon: ImageVector,
    onClick: () -> Unit,
    tooltip: String,
    warna: Color,
    ukuran: Dp,
    accessibilityLabel: String
) {
    TooltipArea(tooltip = {
        Surface(color = MaterialTheme.colorScheme.inverseSurface, shape = MaterialTheme.shapes.small) {
            Text(tooltip, Modifier.padding(6.dp), color = MaterialTheme.colorScheme.inverseOnSurface, fontSize = 12.sp)
        }
    }) {
        IconButton(onClick = onClick, modifier = Modifier.size(ukuran)) {
            Icon(icon, contentDescription = accessibilityLabel, tint = warna)
        }
    }
}
