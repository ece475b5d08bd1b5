-- Stand-in for the show platform's server: the schema of its databases.
-- Every table is defined once here, with the columns the app's queries name, so the server's copies,
-- the show database (eshowMainDB, sync_show_db) and the user database (GET_USER_DB, sync_user_db)
-- share one column order (ThreadSync merges with INSERT OR REPLACE ... SELECT *).
-- Served in the show database: inv_mast inv_detail con_parent con_detail sup_mast sup_pick frm_mast
--   frm_detail sur_detail net_itinerary
-- Served in the user database: con_parent con_detail con_mast frm_mast frm_detail sur_detail
--   net_itinerary inv_mast inv_detail scn_detail master_detail work_queue
-- Server only (never served): activity account mail photo device_token

CREATE TABLE inv_mast (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, parent_key TEXT,
  type INTEGER, sub_type INTEGER, status INTEGER, active INTEGER, net_code INTEGER, title TEXT,
  description TEXT, session_code TEXT, booth_no TEXT, size_x INTEGER, size_y INTEGER,
  start_date TEXT, end_date TEXT, ce_credits TEXT, count_limit INTEGER, flag_cancelled TEXT,
  question_type INTEGER, display_order INTEGER, custom_text1 TEXT, custom_text2 TEXT,
  custom_text3 TEXT, custom_text4 TEXT, custom_text5 TEXT, custom_text6 TEXT,
  create_date TEXT, updated TEXT);

CREATE TABLE inv_detail (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, parent_key TEXT,
  link_key TEXT, type INTEGER, sub_type INTEGER, status INTEGER, active INTEGER, title TEXT,
  description TEXT, custom_date1 TEXT, custom_date2 TEXT, custom_link1 TEXT, custom_link2 TEXT,
  custom_text1 TEXT, custom_flag1 TEXT, display_order INTEGER, create_date TEXT, updated TEXT);

CREATE TABLE con_parent (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, parent_key TEXT,
  type INTEGER, sub_type INTEGER, status INTEGER, active INTEGER, company_name TEXT,
  first_name TEXT, last_name TEXT, suffix TEXT, title TEXT, credentials TEXT, email TEXT,
  phone TEXT, work_phone TEXT, address1 TEXT, address2 TEXT, city TEXT, state TEXT,
  zip_code TEXT, country TEXT, website TEXT, booth_no TEXT, alert_listed TEXT,
  custom_date1 TEXT, custom_date2 TEXT, create_date TEXT, updated TEXT);

CREATE TABLE con_detail (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, parent_key TEXT,
  inv_dtl_key TEXT, product_key TEXT, type INTEGER, sub_type INTEGER, status INTEGER,
  active INTEGER, booth_no TEXT, auth_code TEXT, access_rights TEXT, display_order INTEGER,
  create_date TEXT, updated TEXT);

CREATE TABLE con_mast (key_id TEXT PRIMARY KEY, client_id TEXT, first_name TEXT, last_name TEXT,
  company_name TEXT, title TEXT, email TEXT, active INTEGER, create_date TEXT, updated TEXT);

CREATE TABLE sup_mast (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, type INTEGER,
  sub_type INTEGER, status INTEGER, active INTEGER, title TEXT, custom_link1 TEXT,
  custom_text1 TEXT, custom_text2 TEXT, custom_text3 TEXT, custom_text4 TEXT, custom_text5 TEXT,
  display_order INTEGER, create_date TEXT, updated TEXT);

CREATE TABLE sup_pick (key_id TEXT PRIMARY KEY, client_id TEXT, parent_key TEXT, type INTEGER,
  active INTEGER, field_name TEXT, net_code INTEGER, value TEXT, title TEXT,
  display_order INTEGER);

CREATE TABLE frm_mast (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, type INTEGER,
  active INTEGER, setup_info TEXT, custom_text1 TEXT, create_date TEXT, updated TEXT);

CREATE TABLE frm_detail (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, parent_key TEXT,
  link_key TEXT, type INTEGER, sub_type INTEGER, active INTEGER, title TEXT, description TEXT,
  section_text1 TEXT, section_text2 TEXT, section_text3 TEXT, section_text4 TEXT,
  section_text5 TEXT, section_text6 TEXT, setup_info TEXT, display_order INTEGER,
  create_date TEXT, updated TEXT);

CREATE TABLE sur_detail (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, parent_key TEXT,
  inv_dtl_key TEXT, active INTEGER, title TEXT, description TEXT, create_date TEXT, updated TEXT);

CREATE TABLE net_itinerary (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT,
  parent_key TEXT, link_key TEXT, type INTEGER, sub_type INTEGER, status TEXT, active INTEGER,
  description TEXT, start_date TEXT, confirmed TEXT, modified INTEGER, create_date TEXT,
  updated TEXT);

CREATE TABLE scn_detail (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, parent_key TEXT,
  session_id TEXT, active INTEGER, create_date TEXT);

CREATE TABLE master_detail (key_id TEXT PRIMARY KEY, client_id TEXT, parent_key TEXT,
  type INTEGER, sub_type INTEGER, active INTEGER, access_rights TEXT, create_date TEXT);

CREATE TABLE work_queue (key_id TEXT PRIMARY KEY, client_id TEXT, show_id TEXT, description TEXT,
  type INTEGER, status INTEGER, active INTEGER, create_date TEXT);

-- server only: tracking rows the app sends (TrackFunction), read by trending_sessions/_exhibitor_product
CREATE TABLE activity (key_id TEXT PRIMARY KEY, active INTEGER, client_id TEXT, show_id TEXT,
  parent_key TEXT, create_date TEXT, type INTEGER, sub_type INTEGER, link_key TEXT);

-- server only: log-in accounts (create_account makes ones without email), mails sent, photos, push tokens
CREATE TABLE account (key_id TEXT PRIMARY KEY, email TEXT UNIQUE, password TEXT, device_key TEXT,
  device_type TEXT, screen_size TEXT, create_date TEXT);
CREATE TABLE mail (show_id TEXT, user_key TEXT, receiver_key TEXT, receiver_type TEXT,
  message TEXT, create_date TEXT);
CREATE TABLE photo (user_key TEXT PRIMARY KEY, data BLOB, updated TEXT);
CREATE TABLE device_token (user_key TEXT, show_id TEXT, device_id TEXT, token TEXT,
  create_date TEXT);

-- server only: the Twitter accounts and tweets that the Twitter API stand-in answers from (users/show, search/tweets)
CREATE TABLE tweet_user (screen_name TEXT PRIMARY KEY, id INTEGER, name TEXT, followers_count INTEGER,
  friends_count INTEGER);
CREATE TABLE tweet (id INTEGER PRIMARY KEY, screen_name TEXT, text TEXT, media_url TEXT, created_at TEXT);
