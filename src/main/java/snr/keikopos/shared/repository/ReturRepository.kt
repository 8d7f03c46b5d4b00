/*
 * Pages through return note headers for one period, filtered by a search text. A single generic
 * repository takes the table, the name column and a row mapper; the sales and purchase return
 * classes only supply those values.
 */
package snr.keikopos.shared.repository

import snr.keikopos.db.SYARAT_PERIODE
import snr.keikopos.db.kueri
import snr.keikopos.models.ReturBeliHead
import snr.keikopos.models.ReturJualHead
import java.sql.Connection
import java.sql.ResultSet

class PagedResult<T>(val items: List<T>)

/** Nota retur satu periode, terbaru dulu, per halaman (mulai 1), termasuk yang dihapus (isDeleted). */
open class ReturRepository<T>(
    private val koneksi: Connection,
    private val tabel: String,
    private val kolomNama: String,
    private val baris: (ResultSet) -> T
) {
    /**
     * Search matches anywhere in no_trx or the name column. Offset example: page 3 with pageSize
     * 20 skips 40 rows; page 1 skips none.
     */
    suspend fun getPagedHistory(search: String, page: Int, pageSize: Int, dari: String, sampai: String): PagedResult<T> =
        PagedResult(
            koneksi.kueri(
                "SELECT * FROM $tabel WHERE $SYARAT_PERIODE AND (no_trx LIKE ? OR $kolomNama LIKE ?) " +
                    "ORDER BY tanggal DESC, no_trx DESC LIMIT ? OFFSET ?",
                dari, sampai, "%$search%", "%$search%", pageSize, (page - 1) * pageSize, baris = baris
            )
        )
}

class ReturJualRepository(koneksi: Connection) : ReturRepository<ReturJualHead>(koneksi, "retur_jual", "nama_customer", {
    /**
     * Maps SELECT * by position: 1 is no_trx, 3 and 4 are the party code and name, 5 is the
     * deleted flag; column 2 holds the date.
     */
    ReturJualHead(it.getString(1), it.getString(3), it.getString(4), it.getInt(5) != 0)
})

class ReturBeliRepository(koneksi: Connection) : ReturRepository<ReturBeliHead>(koneksi, "retur_beli", "nama_supplier", {
    ReturBeliHead(it.getString(1), it.getString(3), it.getString(4), it.getInt(5) != 0)
})
