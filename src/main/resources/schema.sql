CREATE TABLE IF NOT EXISTS jual_head (no_trx TEXT, tanggal TEXT, customer TEXT, nama_customer TEXT);
CREATE TABLE IF NOT EXISTS beli_head (no_trx TEXT, tanggal TEXT, supplier TEXT, nama_supplier TEXT);
CREATE TABLE IF NOT EXISTS retur_jual (no_trx TEXT, tanggal TEXT, customer TEXT, nama_customer TEXT, is_deleted INTEGER);
CREATE TABLE IF NOT EXISTS retur_beli (no_trx TEXT, tanggal TEXT, supplier TEXT, nama_supplier TEXT, is_deleted INTEGER);
