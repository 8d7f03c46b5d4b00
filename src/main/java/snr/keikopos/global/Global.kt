/*
 * Shared helpers for the desktop screens: fixed sizes, Indonesian number and date display,
 * title-casing of names, and an icon button with a hover tooltip.
 */
package snr.keikopos.global

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.*
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.*
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * fsGrid sets the text size of grid headers, the Aksi header and DesktopSelAngka cells.
 */
object DesktopMetrics {
    val ctlHSm: Dp = 28.dp
    val fsGrid: TextUnit = 13.sp
}

// 1250000.5 → "1.250.000,5"; null → "".
fun Double?.formatNumber(): String =
    this?.let { DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale("id", "ID"))).format(it) } ?: ""

// "2026-12-12 08:30:00" → "12/12/2026 08:30"; teks yang bukan tanggal kembali apa adanya.
fun String.formatDateTimeString(): String = runCatching {
    val teks = trim()
    // A bare date "yyyy-MM-dd" is exactly 10 characters, so anything longer is treated as date and
    // time. The space becomes 'T' for ISO parsing, e.g. "2026-12-12 08:30:00" →
    // "2026-12-12T08:30:00". Any parse failure returns the original, untrimmed text.
    if (teks.length > 10) {
        LocalDateTime.parse(teks.replace(' ', 'T')).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"))
    } else {
        LocalDate.parse(teks).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
    }
}.getOrDefault(this)

/**
 * Splits on single spaces only, so double spaces give empty words and the spacing survives.
 * Example: "siti aminah" → "Siti Aminah".
 */
fun String.toProperCase(): String =
    split(" ").joinToString(" ") { kata -> kata.lowercase().replaceFirstChar { it.titlecase() } }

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
    // accessibilityLabel becomes the icon's content description, which screen readers and tests
    // use to find the button.
    TooltipArea(tooltip = {
        Text(tooltip, Modifier.background(MaterialTheme.colorScheme.inverseSurface).padding(6.dp), MaterialTheme.colorScheme.inverseOnSurface)
    }) {
        IconButton(onClick = onClick, modifier = Modifier.size(ukuran)) {
            Icon(icon, contentDescription = accessibilityLabel, tint = warna)
        }
    }
}
