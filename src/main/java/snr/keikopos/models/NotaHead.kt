package snr.keikopos.models

// Kepala nota: nomor nota dengan kode dan nama tampil lawan transaksinya.

data class JualHead(val noTrx: String, val customer: String? = null, val namaCustomer: String? = null)

data class BeliHead(val noTrx: String, val supplier: String? = null, val namaSupplier: String? = null)

data class ReturJualHead(
    val noTrx: String,
    val customer: String? = null,
    val namaCustomer: String? = null,
    val isDeleted: Boolean = false
)

data class ReturBeliHead(
    val noTrx: String,
    val supplier: String? = null,
    val namaSupplier: String? = null,
    val isDeleted: Boolean = false
)
