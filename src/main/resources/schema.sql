CREATE TABLE IF NOT EXISTS jual_head (no_trx TEXT PRIMARY KEY, tanggal TEXT NOT NULL, customer TEXT, nama_customer TEXT);
CREATE TABLE IF NOT EXISTS beli_head (no_trx TEXT PRIMARY KEY, tanggal TEXT NOT NULL, supplier TEXT, nama_supplier TEXT);
CREATE TABLE IF NOT EXISTS retur_jual (no_trx TEXT PRIMARY KEY, tanggal TEXT NOT NULL, customer TEXT, nama_customer TEXT, is_deleted INTEGER NOT NULL DEFAULT 0);
CREATE TABLE IF NOT EXISTS retur_beli (no_trx TEXT PRIMARY KEY, tanggal TEXT NOT NULL, supplier TEXT, nama_supplier TEXT, is_deleted INTEGER NOT NULL DEFAULT 0);
