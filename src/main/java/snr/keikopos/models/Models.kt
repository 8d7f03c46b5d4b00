/*
 * Plain value holders without behaviour: a per-cashier daily summary and the header rows of sales,
 * purchase and return notes. Equality is structural, which the tests rely on when comparing
 * results.
 */
package snr.keikopos.models

/** Rekap harian per kasir; nilai yang belum ada dibiarkan null. */
data class RSalesDailyUser(
    val id: String = "",
    val userId: String? = null,
    val tanggal: String? = null,
    val modal: Double? = null,
    val jual: Double? = null,
    val jualTunai: Double? = null,
    val jualNonTunai: Double? = null,
    val returJual: Double? = null,
    val piutang: Double? = null,
    val beli: Double? = null,
    val hutang: Double? = null,
    val biayaOperasional: Double? = null,
    val kasMasuk: Double? = null,
    val kasKeluar: Double? = null,
    val tunai: Double? = null,
    val nonTunai: Double? = null,
    val setoran: Double? = null,
    val selisih: Double? = null
)

// Kepala nota: nomor nota dengan kode dan nama tampil lawan transaksinya.

data class JualHead(val noTrx: String, val customer: String?, val namaCustomer: String?)

/**
 * Same shape as JualHead, with supplier fields; filled by SumberDataLaporan.beliHeads.
 */
data class BeliHead(val noTrx: String, val supplier: String?, val namaSupplier: String?)

/**
 * isDeleted is true when the table's fifth column is nonzero.
 */
data class ReturJualHead(val noTrx: String, val customer: String?, val namaCustomer: String?, val isDeleted: Boolean)

data class ReturBeliHead(val noTrx: String, val supplier: String?, val namaSupplier: String?, val isDeleted: Boolean)
