-- Stand-in for the show platform's server: sample rows of its user database (all users; GET_USER_DB
-- serves the show list plus the rows of one user) and of its own server-only tables.
-- Tokens as in show_data.sql.
-- Users (email / password): jane@example.com / showcase1 (U-JANE), bob@example.com / showcase2 (U-BOB).
-- Application keys (con_parent 669, parent_key = user key) own the planner rows (net_itinerary parent_key).

-- shows (con_parent 601), their release rows (con_detail 991/12: status 3 = listed, others beta, auth_code, access_rights)
INSERT INTO con_parent (key_id, client_id, show_id, type, sub_type, status, active, company_name, website, custom_date1, custom_date2, updated) VALUES
 ('SHOW-0001-NORTHWIND', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 601, 0, 3, 1, 'Northwind Trade Expo', '{BASE}', '{D0} 08:00:00', '{D2} 07:30:00', '2026-01-05 08:00:00'),
 ('SHOW-0002-HARBOR', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 601, 0, 3, 1, 'Harbor Tech Summit', '{BASE}', '{D1} 09:00:00', '{D2} 17:00:00', '2026-01-05 08:00:00'),
 ('SHOW-0003-MEMBERS', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 601, 0, 3, 1, 'Members Preview Day', '{BASE}', '{D2} 10:00:00', '{D2} 16:00:00', '2026-01-05 08:00:00'),
 ('SHOW-0004-BETA', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 601, 0, 2, 1, 'Beta Product Launch', '{BASE}', '{D1} 10:00:00', '{D1} 15:00:00', '2026-01-05 08:00:00');
INSERT INTO con_detail (key_id, client_id, show_id, parent_key, inv_dtl_key, type, sub_type, status, active, auth_code, access_rights) VALUES
 ('REL-S1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 'SHOW-0001-NORTHWIND', 991, 12, 3, 1, NULL, '0'),
 ('REL-S2', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', NULL, 'SHOW-0002-HARBOR', 991, 12, 3, 1, 'HARBOR26', '0'),
 ('REL-S3', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', NULL, 'SHOW-0003-MEMBERS', 991, 12, 3, 1, NULL, '2'),
 ('REL-S4', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', NULL, 'SHOW-0004-BETA', 991, 12, 2, 1, NULL, '0');
-- show list venue columns (frm_mast 991 + frm_detail 641/15)
INSERT INTO frm_mast (key_id, client_id, show_id, type, active, setup_info, updated) VALUES
 ('S1-FORM', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 1, 'display_venue', '2026-01-05 08:00:00'),
 ('S2-FORM', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 991, 1, '', '2026-01-05 08:00:00'),
 ('S3-FORM', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 991, 1, '', '2026-01-05 08:00:00'),
 ('S4-FORM', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 991, 1, '', '2026-01-05 08:00:00');
INSERT INTO frm_detail (key_id, client_id, show_id, parent_key, type, sub_type, active, title, description, section_text1, section_text2, section_text3, section_text4, display_order) VALUES
 ('S1-INFO', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', 641, 15, 1, 'Venue', 'Three days of logistics and retail.', 'Northwind Convention Center', 'Chicago', 'IL', 'US', 2),
 ('S2-INFO', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 'S2-FORM', 641, 15, 1, 'Venue', 'A one-day summit for harbor technology.', 'Pier 9 Hall', 'Seattle', 'WA', 'US', 2),
 ('S3-INFO', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 'S3-FORM', 641, 15, 1, 'Venue', 'A preview day for registered members.', 'Members Club', 'Toronto', 'ON', 'CA', 2),
 ('S4-INFO', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 'S4-FORM', 641, 15, 1, 'Venue', 'A closed run of the launch for beta testers.', 'Launch Lab', 'Denver', 'CO', 'US', 2);

-- users: profile (con_mast), log-in (account, server only), power-user flag (master_detail 134/1: 1 = beta tester)
INSERT INTO con_mast (key_id, client_id, first_name, last_name, company_name, title, email, active, create_date) VALUES
 ('U-JANE', 'YOUR_CLIENT_KEY', 'Jane', 'Doe', 'Tailspin Toys', 'Buyer', 'jane@example.com', 1, '2026-01-05 08:00:00'),
 ('U-BOB', 'YOUR_CLIENT_KEY', 'Bob', 'Smith', 'Wide World Importers', 'Purchasing Manager', 'bob@example.com', 1, '2026-01-05 08:00:00');
INSERT INTO account (key_id, email, password, create_date) VALUES
 ('U-JANE', 'jane@example.com', 'showcase1', '2026-01-05 08:00:00'),
 ('U-BOB', 'bob@example.com', 'showcase2', '2026-01-05 08:00:00');
INSERT INTO master_detail (key_id, client_id, parent_key, type, sub_type, active, access_rights, create_date) VALUES
 ('MD-JANE', 'YOUR_CLIENT_KEY', 'U-JANE', 134, 1, 1, '1', '2026-01-05 08:00:00');

-- application keys (669) and the user's own attendee record (605) with a registration (con_detail product_key) and a scan
INSERT INTO con_parent (key_id, client_id, show_id, parent_key, type, sub_type, status, active, first_name, last_name, company_name, title, email, create_date) VALUES
 ('APP-JANE-S1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', 669, 1, 3, 1, 'Jane', 'Doe', 'Tailspin Toys', 'Buyer', 'jane@example.com', '2026-01-05 08:00:00'),
 ('APP-BOB-S1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-BOB', 669, 1, 3, 1, 'Bob', 'Smith', 'Wide World Importers', 'Purchasing Manager', 'bob@example.com', '2026-01-05 08:00:00'),
 ('APP-CARLA-S1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-CARLA', 669, 1, 3, 1, 'Carla', 'Mendes', 'Lakeside Gifts', 'Store Owner', 'carla@example.com', '2026-01-05 08:00:00'),
 ('S1-ATT-JANE', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', 605, 5, 3, 1, 'Jane', 'Doe', 'Tailspin Toys', 'Buyer', 'jane@example.com', '2026-01-05 08:00:00');
INSERT INTO con_detail (key_id, client_id, show_id, parent_key, product_key, type, sub_type, status, active) VALUES
 ('REG-JANE-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-ATT-JANE', 'S1-SES-03', 407, 0, 3, 1);
INSERT INTO scn_detail (key_id, client_id, show_id, parent_key, session_id, active, create_date) VALUES
 ('SCN-JANE-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-ATT-JANE', 'S1-SES-01', 1, '{D0} 09:00:00');

-- the user-level photo question (net_code 1022); user_photo adds a sur_detail row for the uploader
INSERT INTO inv_mast (key_id, client_id, type, sub_type, active, net_code, title) VALUES
 ('USR-Q-PHOTO', 'YOUR_CLIENT_KEY', 670, 0, 1, 1022, 'Profile Photo');
INSERT INTO inv_detail (key_id, client_id, parent_key, type, sub_type, active, title) VALUES
 ('USR-A-PHOTO', 'YOUR_CLIENT_KEY', 'USR-Q-PHOTO', 670, 0, 1, 'Photo');

-- Jane's planner (net_itinerary 656 by application key): 1 sessions, 2 exhibitors, 3 speakers, 12 attendees,
-- 15 meetings, 310 documents; a description is a note
INSERT INTO net_itinerary (key_id, client_id, show_id, parent_key, link_key, type, sub_type, status, active, description, create_date, updated) VALUES
 ('PLAN-JANE-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-JANE-S1', 'S1-SES-01', 656, 1, '0', 1, 'Arrive early for a seat.', '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('PLAN-JANE-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-JANE-S1', 'S1-SES-03', 656, 1, '0', 1, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('PLAN-JANE-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-JANE-S1', 'S1-EXH-1', 656, 2, '0', 1, 'Ask about freight rates.', '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('PLAN-JANE-4', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-JANE-S1', 'S1-SPK-1', 656, 3, '0', 1, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('PLAN-JANE-5', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-JANE-S1', 'S1-ATT-BOB', 656, 12, '0', 1, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('PLAN-JANE-6', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-JANE-S1', 'S1-MEET-1', 656, 15, '0', 1, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('PLAN-JANE-7', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-JANE-S1', 'S1-DOC-1', 656, 310, '0', 1, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00');
-- chats (net_itinerary 656/29: parent_key = sender's user key, link_key = receiver's user key, confirmed = read)
INSERT INTO net_itinerary (key_id, client_id, show_id, parent_key, link_key, type, sub_type, status, active, description, confirmed, create_date) VALUES
 ('CHAT-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-BOB', 'U-JANE', 656, 29, '0', 1, 'Hi Jane, are you at the keynote?', NULL, '{D-1} 09:00:00'),
 ('CHAT-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', 'U-BOB', 656, 29, '0', 1, 'Yes, front row!', NULL, '{D-1} 09:02:00'),
 ('CHAT-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-CARLA', 'U-JANE', 656, 29, '0', 1, 'Lunch after the workshop?', NULL, '{D-1} 09:30:00'),
 ('CHAT-4', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-NOOR', 'U-JANE', 656, 29, '0', 1, 'Your badge is ready at the help desk.', NULL, '{D-1} 08:10:00'),
 ('CHAT-5', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', 'U-NOOR', 656, 29, '0', 1, 'Thanks, on my way!', NULL, '{D-1} 08:12:00');
-- a badge pick-up slot that Noor booked for Jane (656/15: a meeting, not a chat)
INSERT INTO net_itinerary (key_id, client_id, show_id, parent_key, link_key, type, sub_type, status, active, description, confirmed, create_date) VALUES
 ('SLOT-NOOR-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-NOOR', 'U-JANE', 656, 15, '0', 1, 'Badge pick-up slot', NULL, '{D-1} 08:05:00');
-- a general notification (656/29 sent by the show itself, parent_key = show key) addressed to Jane
INSERT INTO net_itinerary (key_id, client_id, show_id, parent_key, link_key, type, sub_type, status, active, description, confirmed, create_date) VALUES
 ('NOTE-S1-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'SHOW-0001-NORTHWIND', 'U-JANE', 656, 29, '0', 1, 'Shuttle buses to the hotels leave at 6 pm.', NULL, '{D-1} 07:45:00');

-- tracking rows (server only; TrackSubType: 1 exhibitor profile, 2 session profile)
INSERT INTO activity (key_id, active, client_id, show_id, parent_key, create_date, type, sub_type, link_key) VALUES
 ('ACT-1', 1, 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-BOB', '{D0} 08:00:00', 103, 2, 'S1-SES-01'),
 ('ACT-2', 1, 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-CARLA', '{D0} 08:01:00', 103, 2, 'S1-SES-01'),
 ('ACT-3', 1, 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', '{D0} 08:02:00', 103, 2, 'S1-SES-03'),
 ('ACT-4', 1, 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-BOB', '{D0} 08:03:00', 103, 2, 'S1-SES-02'),
 ('ACT-5', 1, 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-BOB', '{D0} 08:04:00', 103, 1, 'S1-EXH-1'),
 ('ACT-6', 1, 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', '{D0} 08:05:00', 103, 1, 'S1-EXH-1'),
 ('ACT-7', 1, 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-CARLA', '{D0} 08:06:00', 103, 1, 'S1-EXH-2');
