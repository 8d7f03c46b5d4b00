package snr.keikopos.shared.repository

import snr.keikopos.db.SYARAT_PERIODE
import snr.keikopos.db.kueri
import snr.keikopos.models.ReturBeliHead
import snr.keikopos.models.ReturJualHead
import java.sql.Connection
import java.sql.ResultSet

class PagedResult<T>(val items: List<T>)

/**
 * Riwayat nota retur satu periode, terbaru dulu, per halaman (mulai 1). Nota yang dihapus ikut
 * dengan isDeleted terisi; [search] dicocokkan ke nomor nota atau nama.
 */
open class ReturRepository<T>(
    private val koneksi: Connection,
    private val tabel: String,
    private val kolomNama: String,
    private val baris: (ResultSet) -> T
) {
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
    ReturJualHead(it.getString("no_trx"), it.getString("customer"), it.getString("nama_customer"), it.getInt("is_deleted") != 0)
})

class ReturBeliRepository(koneksi: Connection) : ReturRepository<ReturBeliHead>(koneksi, "retur_beli", "nama_supplier", {
    ReturBeliHead(it.getString("no_trx"), it.getString("supplier"), it.getString("nama_supplier"), it.getInt("is_deleted") != 0)
})
