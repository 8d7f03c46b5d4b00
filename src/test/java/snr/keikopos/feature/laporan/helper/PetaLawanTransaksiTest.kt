/*
 * Checks petaLawanTransaksi against a fresh SQLite file. It seeds sales, purchase and return
 * headers inside and outside December 2026, then compares both maps as a whole.
 */
package snr.keikopos.feature.laporan.helper

import kotlinx.coroutines.runBlocking
import snr.keikopos.db.RepositoryHelper
import java.io.File
import java.sql.DriverManager
import kotlin.test.Test
import kotlin.test.assertEquals

class PetaLawanTransaksiTest {
    @Test
    fun petaCustomerDanSupplierSatuPeriode() {
        val berkas = File("target/peta-test.db").apply { delete() }
        // Must run before RepositoryHelper is first touched, because its connection opens when the
        // object initialises.
        System.setProperty("pos.db", berkas.path)
        // Touching the property initialises RepositoryHelper, which runs schema.sql on the file.
        RepositoryHelper.sumberDataLaporan // membuat tabel
        DriverManager.getConnection("jdbc:sqlite:$berkas").use {
            it.createStatement().executeUpdate(
                """INSERT INTO jual_head VALUES ('J1', '2026-12-01', 'C1', 'Ani'), ('J2', '2026-12-31 23:59:00', 'C2', ''),
                   ('J3', '2026-11-30 23:59:59', 'C3', 'Luar'), ('J4', '2026-12-10', NULL, NULL);
                   INSERT INTO retur_jual VALUES ('J1', '2026-12-05', 'C9', 'Retur Ani', 0), ('R2', '2026-12-05', 'C2', 'Dodi', 1);
                   INSERT INTO beli_head VALUES ('B1', '2026-12-01', 'S1', 'Toko'), ('B2', '2027-01-01', 'S2', 'Luar');
                   INSERT INTO retur_beli VALUES ('R3', '2026-12-02', 'S3', NULL, 0)"""
            )
        }
        // Expected rules: J3 and B2 are outside the period, and deleted R2 is left out. The retur
        // name for J1 replaces the sales one. A blank or null name falls back to the code (J2,
        // R3), and null code and name give "" (J4).
        assertEquals(
            PetaLawanTransaksi(mapOf("J1" to "Retur Ani", "J2" to "C2", "J4" to ""), mapOf("B1" to "Toko", "R3" to "S3")),
            runBlocking { petaLawanTransaksi("2026-12-01", "2026-12-31") }
        )
    }
}
