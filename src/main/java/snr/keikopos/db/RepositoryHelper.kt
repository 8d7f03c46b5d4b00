package snr.keikopos.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import snr.keikopos.shared.laporan.SumberDataLaporan
import snr.keikopos.shared.repository.ReturBeliRepository
import snr.keikopos.shared.repository.ReturJualRepository
import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet

/** SQLite di berkas dari properti sistem `pos.db`; tabel yang belum ada dibuat dari `schema.sql`. */
object RepositoryHelper {
    /**
     * This one connection is shared by all three consumers below. `pos.db` is read only once, when
     * the object is first touched, so setting the property later has no effect.
     */
    private val koneksi: Connection =
        DriverManager.getConnection("jdbc:sqlite:" + System.getProperty("pos.db", "pos.db")).apply {
            // The whole `schema.sql` script runs through a single executeUpdate each time the
            // process starts, including when the file already holds tables.
            createStatement().use { it.executeUpdate(RepositoryHelper::class.java.getResource("/schema.sql")!!.readText()) }
        }

    val sumberDataLaporan = SumberDataLaporan(koneksi)
    val returJualRepository = ReturJualRepository(koneksi)
    val returBeliRepository = ReturBeliRepository(koneksi)
}

// Tanggal nota, dengan atau tanpa jam, dari hari pertama sampai hari terakhir.
const val SYARAT_PERIODE = "date(tanggal) BETWEEN date(?) AND date(?)"

/** Query dengan parameter [nilai] di Dispatchers.IO; tiap baris dipetakan oleh [baris]. */
suspend fun <T> Connection.kueri(sql: String, vararg nilai: Any, baris: (ResultSet) -> T): List<T> =
    withContext(Dispatchers.IO) {
        // Values bind by position starting at 1, in the order of nilai. The statement and result
        // set are closed even if baris throws.
        prepareStatement(sql).use { ps ->
            nilai.forEachIndexed { i, v -> ps.setObject(i + 1, v) }
            ps.executeQuery().use { rs -> buildList { while (rs.next()) add(baris(rs)) } }
        }
    }
