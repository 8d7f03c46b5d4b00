package snr.keikopos.feature.laporan.helper

import snr.keikopos.db.RepositoryHelper
import snr.keikopos.shared.laporan.SumberDataLaporan
import snr.keikopos.shared.repository.ReturBeliRepository
import snr.keikopos.shared.repository.ReturJualRepository

/**
 * Mengambil data "lawan" transaksi (customer dan supplier) per nota dalam satu periode.
 *
 * ### customerMap
 * Inner (non-retur): ambil dari [SumberDataLaporan.jualHeads].
 * Retur jual: ambil dari ReturJualRepository.getPagedHistory() untuk periode yang sama,
 * nota yang sudah dihapus dilewati.
 *
 * Prioritas nama: namaCustomer (nama tampil) → customer (kode) → fallback kosong.
 *
 * Kegagalan mengambil salah satu sumber tidak menggagalkan seluruh proses;
 * sumber tersebut dianggap kosong.
 *
 * ### supplierMap
 * Sama seperti customerMap, tapi dari BeliHead / ReturBeliRepository.
 *
 * ### Parameter
 * @param dari  tanggal awal periode
 * @param sampai tanggal akhir periode
 */
internal suspend fun petaLawanTransaksi(dari: String, sampai: String): PetaLawanTransaksi {
    // A failed head query or retur query is treated as an empty list. The other source still fills
    // its half of the map.
    val sumber: SumberDataLaporan = RepositoryHelper.sumberDataLaporan
    // Only the first page of retur history is read, capped at BATAS_NOTA_LAWAN (20000) notes. Any
    // retur notes in the period beyond that cap get no entry. The empty first argument is passed
    // as the search text.
    val returJual: ReturJualRepository = RepositoryHelper.returJualRepository
    val returBeli: ReturBeliRepository = RepositoryHelper.returBeliRepository

    // ── customerMap ──────────────────────────────────────────────────────────

    val customerMap = buildMap<String, String> {
        // Inner: ambil dari jualHeads berdasarkan periode
        runCatching { sumber.jualHeads(dari, sampai) }.getOrDefault(emptyList()).forEach { j ->
            this[j.noTrx] = j.namaCustomer?.takeIf { it.isNotBlank() } ?: (j.customer ?: "")
        }

        // Retur jual: ambil langsung dari ReturJualRepository berdasarkan periode
        val result = runCatching { returJual.getPagedHistory("", 1, BATAS_NOTA_LAWAN, dari, sampai) }.getOrNull()
        result?.items.orEmpty().filterNot { it.isDeleted }.forEach { r ->
            this[r.noTrx] = r.namaCustomer?.takeIf { it.isNotBlank() } ?: (r.customer ?: "")
        }
    }

    // ── supplierMap ──────────────────────────────────────────────────────────

    val supplierMap = buildMap<String, String> {
        // Inner: ambil dari beliHeads berdasarkan periode
        runCatching { sumber.beliHeads(dari, sampai) }.getOrDefault(emptyList()).forEach { b ->
            this[b.noTrx] = b.namaSupplier?.takeIf { it.isNotBlank() } ?: (b.supplier ?: "")
        }

        // Retur beli: ambil langsung dari ReturBeliRepository berdasarkan periode
        val result = runCatching { returBeli.getPagedHistory("", 1, BATAS_NOTA_LAWAN, dari, sampai) }.getOrNull()
        result?.items.orEmpty().filterNot { it.isDeleted }.forEach { r ->
            this[r.noTrx] = r.namaSupplier?.takeIf { it.isNotBlank() } ?: (r.supplier ?: "")
        }
    }

    // If a retur note shares a noTrx with a sale or purchase note, the retur name wins, because
    // retur entries are written into the map after the head entries. A note whose display name is
    // blank or null falls back to its code, and to an empty string when both are missing.
    return PetaLawanTransaksi(customer = customerMap, supplier = supplierMap)
}

// Batas jumlah nota retur yang diambil dalam satu halaman.
private const val BATAS_NOTA_LAWAN = 20000

/** Hasil [petaLawanTransaksi]: nomor nota → nama customer dan nomor nota → nama supplier. */
data class PetaLawanTransaksi(val customer: Map<String, String>, val supplier: Map<String, String>)
