/*
 * Unit tests for DataGridState without composing anything: a layout string round trip, defaults on
 * blank or unknown input, and numeric sorting. The shared state has three columns, the last
 * hidden, and its value lambda gives a number only for jumlah.
 */
package snr.keikopos.global.desktop

import kotlin.test.Test
import kotlin.test.assertEquals

class DataGridStateTest {
    private val nama = DataGridColumn("nama", "Nama", 1f)
    private val jumlah = DataGridColumn("jumlah", "Jumlah", 1f, DataGridAlign.AKHIR, DataGridTipe.ANGKA)
    private val catatan = DataGridColumn("catatan", "Catatan", 1f, tampil = false)
    private val state = DataGridState<Pair<String, Double>>(listOf(nama, jumlah, catatan), { it.first }) { r, key ->
        DataGridNilai(r.second.toString(), r.second.takeIf { key == "jumlah" })
    }

    @Test
    fun tataLetakKembaliUtuh() {
        // Shows catatan, moves it left past jumlah, and widens nama: [nama 1.5, catatan, jumlah].
        val asal = DataGridState(state.kolom, state.kunci, state.nilai).apply { setTampil("catatan", true); geser("catatan", -1); ubahBobot("nama", 0.5f) }
        state.applyTataLetak(asal.encodeTataLetak())
        assertEquals(asal.kolom, state.kolom)
    }

    @Test
    fun teksKosongDanKeyAsing() {
        state.applyTataLetak(null)
        state.applyTataLetak(" ")
        assertEquals(listOf(nama, jumlah, catatan), state.kolom)
        // "hilang" matches no column and is dropped; catatan moves to the front with its saved
        // values.
        state.applyTataLetak("hilang:2.0:true;catatan:2.0:true")
        assertEquals(listOf(catatan.copy(bobot = 2f, tampil = true), nama, jumlah), state.kolom)
    }

    @Test
    fun kolomAngkaDiurutkanMenurutAngka() {
        val data = listOf("a" to 9.0, "b" to 100.0, "c" to 10.0)
        state.urutkan("jumlah")
        // First click sorts ascending by number, 9, 10, 100 → "acb"; the second click on the same
        // column reverses it.
        assertEquals("acb", state.terurut(data).joinToString("") { it.first })
        state.urutkan("jumlah")
        assertEquals("bca", state.terurut(data).joinToString("") { it.first })
    }
}
