/*
 * Reads sales and purchase note headers for one period through the shared kueri helper, mapping
 * each row by column position.
 */
package snr.keikopos.shared.laporan

import snr.keikopos.db.SYARAT_PERIODE
import snr.keikopos.db.kueri
import snr.keikopos.models.BeliHead
import snr.keikopos.models.JualHead
import java.sql.Connection

/** Sumber nota penjualan dan pembelian untuk laporan. */
class SumberDataLaporan(private val koneksi: Connection) {
    /**
     * Both bounds are inclusive whole days, so a note at "2026-12-31 23:59:00" falls in a period
     * ending "2026-12-31".
     */
    suspend fun jualHeads(dari: String, sampai: String): List<JualHead> =
        koneksi.kueri("SELECT no_trx, customer, nama_customer FROM jual_head WHERE $SYARAT_PERIODE", dari, sampai) {
            JualHead(it.getString(1), it.getString(2), it.getString(3))
        }

    suspend fun beliHeads(dari: String, sampai: String): List<BeliHead> =
        koneksi.kueri("SELECT no_trx, supplier, nama_supplier FROM beli_head WHERE $SYARAT_PERIODE", dari, sampai) {
            BeliHead(it.getString(1), it.getString(2), it.getString(3))
        }
}
