-- Stand-in for the show platform's server: sample rows of its show database (all shows; eshowMainDB
-- serves the rows of one show_id, plus rows without show_id such as sup_pick).
-- Tokens replaced when the server starts: {BASE} = server base URL, {D-1} {D0} {D1} {D2} = today + n days
-- (yyyy-MM-dd), {NOW} = now (yyyy-MM-dd HH:mm:00), {NOW+1} = one hour later.
-- Shows: SHOW-0001-NORTHWIND (open, full content), SHOW-0002-HARBOR (auth code), SHOW-0003-MEMBERS
-- (access rights 2), SHOW-0004-BETA (release status 2: a beta show). Client key YOUR_CLIENT_KEY.

-- the shows themselves (DownloadShowQuery.showPublicURL reads website)
INSERT INTO con_parent (key_id, client_id, show_id, type, sub_type, status, active, company_name, website, custom_date1, custom_date2, updated) VALUES
 ('SHOW-0001-NORTHWIND', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 601, 0, 3, 1, 'Northwind Trade Expo', '{BASE}', '{D0} 08:00:00', '{D2} 18:00:00', '2026-01-05 08:00:00'),
 ('SHOW-0002-HARBOR', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 601, 0, 3, 1, 'Harbor Tech Summit', '{BASE}', '{D1} 09:00:00', '{D2} 17:00:00', '2026-01-05 08:00:00'),
 ('SHOW-0003-MEMBERS', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 601, 0, 3, 1, 'Members Preview Day', '{BASE}', '{D2} 10:00:00', '{D2} 16:00:00', '2026-01-05 08:00:00'),
 ('SHOW-0004-BETA', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 601, 0, 2, 1, 'Beta Product Launch', '{BASE}', '{D1} 10:00:00', '{D1} 15:00:00', '2026-01-05 08:00:00');

-- menu picks (HomeQuery, FirstLevelQuery, MyPlannerQuery.getMyItemName): fixed client and parent GUIDs
INSERT INTO sup_pick (key_id, client_id, parent_key, type, active, field_name, net_code, title, display_order) VALUES
 ('PICK-10', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '100000', 10, 'Schedule at a Glance', 1),
 ('PICK-11', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '110000', 11, 'Sessions', 2),
 ('PICK-1101', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '110100', 60, 'By Day', 3),
 ('PICK-1102', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '110200', 61, 'By Track', 4),
 ('PICK-12', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '120000', 12, 'Speakers', 5),
 ('PICK-13', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '130000', 13, 'Exhibitors', 6),
 ('PICK-1301', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '130100', 64, 'By Company', 7),
 ('PICK-1302', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '130200', 65, 'By Booth', 8),
 ('PICK-1303', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '130300', 66, 'By Product Category', 9),
 ('PICK-15', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '150000', 15, 'Twitter', 10),
 ('PICK-16', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '160000', 16, 'Sponsors', 11),
 ('PICK-18', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '180000', 18, 'Show Information', 12),
 ('PICK-21', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '210000', 21, 'Lead Retrieval', 13),
 ('PICK-22', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '220000', 22, 'Documents', 14),
 ('PICK-23', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '230000', 23, 'Maps', 15),
 ('PICK-30', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '300000', 30, 'Show Website', 16),
 ('PICK-36', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '360000', 36, 'Banner', 17),
 ('PICK-38', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '380000', 38, 'Local Places', 18),
 ('PICK-39', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '390000', 39, 'Attendees', 19),
 ('PICK-41', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '410000', 41, 'Dashboard', 20),
 ('PICK-42', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '420000', 42, 'Notifications', 21),
 ('PICK-44', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '440000', 44, 'Handouts', 22),
 ('PICK-45', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '450000', 45, 'Polls', 23),
 ('PICK-46', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '460000', 46, 'Meetings', 24),
 ('PICK-99', '2517EFF6-8063-4454-BA5F-23679F51AD5A', 'CB18E277-23E9-4232-A20C-AD4D051C578B', 996, 1, '990000', 99, 'Powered By', 25);
-- country names (ExhibitorDetailQuery: type 260; IndividualQuery: empty client_id)
INSERT INTO sup_pick (key_id, client_id, parent_key, type, active, field_name, value, title) VALUES
 ('PICK-US', '', NULL, 260, 1, 'country', 'US', 'United States'),
 ('PICK-CA', '', NULL, 260, 1, 'country', 'CA', 'Canada');

-- main menu rows: sup_mast type 996, status 1, custom_link1 = pick, sub_type = net code, custom_text2 = URL (codes 30-35)
INSERT INTO sup_mast (key_id, client_id, show_id, type, sub_type, status, active, title, custom_link1, custom_text2, display_order, updated) VALUES
 ('S1-MENU-36', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 36, 1, 1, 'Banner', 'PICK-36', NULL, 0, '2026-01-05 08:00:00'),
 ('S1-MENU-41', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 41, 1, 1, 'Dashboard', 'PICK-41', NULL, 1, '2026-01-05 08:00:00'),
 ('S1-MENU-10', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 10, 1, 1, 'Schedule at a Glance', 'PICK-10', NULL, 2, '2026-01-05 08:00:00'),
 ('S1-MENU-11', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 11, 1, 1, 'Sessions', 'PICK-11', NULL, 3, '2026-01-05 08:00:00'),
 ('S1-MENU-1101', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 60, 1, 1, 'Sessions by Day', 'PICK-1101', NULL, 4, '2026-01-05 08:00:00'),
 ('S1-MENU-1102', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 61, 1, 1, 'Sessions by Track', 'PICK-1102', NULL, 5, '2026-01-05 08:00:00'),
 ('S1-MENU-46', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 46, 1, 1, 'Meetings', 'PICK-46', NULL, 6, '2026-01-05 08:00:00'),
 ('S1-MENU-12', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 12, 1, 1, 'Speakers', 'PICK-12', NULL, 7, '2026-01-05 08:00:00'),
 ('S1-MENU-39', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 39, 1, 1, 'Attendees', 'PICK-39', NULL, 8, '2026-01-05 08:00:00'),
 ('S1-MENU-13', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 13, 1, 1, 'Exhibitors', 'PICK-13', NULL, 9, '2026-01-05 08:00:00'),
 ('S1-MENU-1301', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 64, 1, 1, 'Exhibitors by Company', 'PICK-1301', NULL, 10, '2026-01-05 08:00:00'),
 ('S1-MENU-1302', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 65, 1, 1, 'Exhibitors by Booth', 'PICK-1302', NULL, 11, '2026-01-05 08:00:00'),
 ('S1-MENU-1303', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 66, 1, 1, 'Exhibitors by Product', 'PICK-1303', NULL, 12, '2026-01-05 08:00:00'),
 ('S1-MENU-42', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 42, 1, 1, 'Notifications', 'PICK-42', NULL, 13, '2026-01-05 08:00:00'),
 ('S1-MENU-45', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 45, 1, 1, 'Polls', 'PICK-45', NULL, 14, '2026-01-05 08:00:00'),
 ('S1-MENU-15', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 15, 1, 1, 'Twitter', 'PICK-15', NULL, 15, '2026-01-05 08:00:00'),
 ('S1-MENU-22', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 22, 1, 1, 'Documents', 'PICK-22', NULL, 16, '2026-01-05 08:00:00'),
 ('S1-MENU-23', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 23, 1, 1, 'Maps', 'PICK-23', NULL, 17, '2026-01-05 08:00:00'),
 ('S1-MENU-44', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 44, 1, 1, 'Handouts', 'PICK-44', NULL, 18, '2026-01-05 08:00:00'),
 ('S1-MENU-38', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 38, 1, 1, 'Local Places', 'PICK-38', NULL, 19, '2026-01-05 08:00:00'),
 ('S1-MENU-16', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 16, 1, 1, 'Sponsors', 'PICK-16', NULL, 20, '2026-01-05 08:00:00'),
 ('S1-MENU-30', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 30, 1, 1, 'Show Website', 'PICK-30', '{BASE}/show/SHOW-0001-NORTHWIND', 21, '2026-01-05 08:00:00'),
 ('S1-MENU-18', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 18, 1, 1, 'Show Information', 'PICK-18', NULL, 22, '2026-01-05 08:00:00'),
 ('S1-MENU-21', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 21, 1, 1, 'Lead Retrieval', 'PICK-21', NULL, 23, '2026-01-05 08:00:00'),
 ('S1-MENU-99', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 996, 99, 1, 1, 'Powered By', 'PICK-99', NULL, 24, '2026-01-05 08:00:00'),
 ('S2-MENU-10', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 996, 10, 1, 1, 'Agenda', 'PICK-10', NULL, 1, '2026-01-05 08:00:00'),
 ('S2-MENU-12', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 996, 12, 1, 1, 'Speakers', 'PICK-12', NULL, 2, '2026-01-05 08:00:00'),
 ('S2-MENU-39', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 996, 39, 1, 1, 'Attendees', 'PICK-39', NULL, 3, '2026-01-05 08:00:00'),
 ('S2-MENU-42', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 996, 42, 1, 1, 'Notifications', 'PICK-42', NULL, 4, '2026-01-05 08:00:00'),
 ('S2-MENU-18', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 996, 18, 1, 1, 'About the Summit', 'PICK-18', NULL, 5, '2026-01-05 08:00:00'),
 ('S2-MENU-99', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 996, 99, 1, 1, 'Powered By', 'PICK-99', NULL, 6, '2026-01-05 08:00:00'),
 ('S3-MENU-10', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 996, 10, 1, 1, 'Programme', 'PICK-10', NULL, 1, '2026-01-05 08:00:00'),
 ('S3-MENU-18', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 996, 18, 1, 1, 'About', 'PICK-18', NULL, 2, '2026-01-05 08:00:00'),
 ('S3-MENU-99', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 996, 99, 1, 1, 'Powered By', 'PICK-99', NULL, 3, '2026-01-05 08:00:00'),
 ('S4-MENU-10', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 996, 10, 1, 1, 'Launch Programme', 'PICK-10', NULL, 1, '2026-01-05 08:00:00'),
 ('S4-MENU-18', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 996, 18, 1, 1, 'About the Beta', 'PICK-18', NULL, 2, '2026-01-05 08:00:00'),
 ('S4-MENU-99', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 996, 99, 1, 1, 'Powered By', 'PICK-99', NULL, 3, '2026-01-05 08:00:00');

-- sup_mast type 991 status 3: banners (sub_type 1), sponsors (sub_type 2: custom_text1 level, custom_link1 exhibitor,
-- custom_text2 logo file under <public url>/logos/), documents (sub_type 3, 9, 10: custom_text3 "file|size"),
-- local places (sub_type 7: custom_text1 category, 2 address, 3 phone, 4 URL, 5 description)
INSERT INTO sup_mast (key_id, client_id, show_id, type, sub_type, status, active, title, custom_link1, custom_text1, custom_text2, custom_text3, custom_text4, custom_text5, display_order, updated) VALUES
 ('S1-BANNER-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 1, 3, 1, 'Contoso Logistics: visit booth 101', 'S1-EXH-1', NULL, NULL, NULL, '{BASE}/show/SHOW-0001-NORTHWIND', NULL, 1, '2026-01-05 08:00:00'),
 ('S1-BANNER-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 1, 3, 1, 'Fabrikam Retail: new POS line', 'S1-EXH-2', NULL, NULL, NULL, '', NULL, 2, '2026-01-05 08:00:00'),
 ('S1-SPONSOR-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 2, 3, 1, 'Contoso Logistics', 'S1-EXH-1', 'Gold', 'SPONSOR_S1-SPONSOR-1.png', NULL, NULL, 'Gold sponsor of the opening keynote.', 1, '2026-01-05 08:00:00'),
 ('S1-SPONSOR-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 2, 3, 1, 'Fabrikam Retail', 'S1-EXH-2', 'Silver', 'SPONSOR_S1-SPONSOR-2.png', NULL, NULL, 'Silver sponsor of the retail track.', 2, '2026-01-05 08:00:00'),
 ('S1-DOC-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 3, 3, 1, 'Exhibitor Guide', NULL, NULL, NULL, 'exhibitor_guide.pdf|84KB', NULL, NULL, 1, '2026-01-05 08:00:00'),
 ('S1-DOC-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 3, 3, 1, 'Visitor Information', NULL, NULL, NULL, 'visitor_info.pdf|40KB', NULL, NULL, 2, '2026-01-05 08:00:00'),
 ('S1-DOC-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 9, 3, 1, 'Hall Map', NULL, NULL, NULL, 'hall_map.pdf|120KB', NULL, NULL, 1, '2026-01-05 08:00:00'),
 ('S1-DOC-4', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 10, 3, 1, 'Keynote Handout', NULL, NULL, NULL, 'keynote_handout.pdf|60KB', NULL, NULL, 1, '2026-01-05 08:00:00'),
 ('S1-PLACE-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 7, 3, 1, 'Lakeside Grill', NULL, 'Restaurants', '12 Shore Drive', '555-0101', '{BASE}/show/SHOW-0001-NORTHWIND', 'Seafood and steaks, five minutes from the hall.', 1, '2026-01-05 08:00:00'),
 ('S1-PLACE-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 7, 3, 1, 'Noodle Corner', NULL, 'Restaurants', '40 Market Street', '555-0102', '', 'Quick lunches near the north entrance.', 2, '2026-01-05 08:00:00'),
 ('S1-PLACE-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 7, 3, 1, 'Harborview Hotel', NULL, 'Hotels', '1 Harbor Plaza', '555-0103', '', 'Official show hotel with a shuttle.', 3, '2026-01-05 08:00:00');
-- Twitter hash tag and screen name (type 993), splash images (type 995, listed by show_level_images)
INSERT INTO sup_mast (key_id, client_id, show_id, type, sub_type, status, active, title, custom_text1, custom_text2, display_order, updated) VALUES
 ('S1-TWITTER', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 993, 0, 1, 1, 'Twitter', '#NorthwindExpo', 'NorthwindExpo', 1, '2026-01-05 08:00:00'),
 ('S1-SPLASH-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 995, 0, 1, 1, 'Welcome', NULL, NULL, 1, '2026-01-05 08:05:00'),
 ('S1-SPLASH-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 995, 0, 1, 1, 'Find your way', NULL, NULL, 2, '2026-01-05 08:06:00'),
 ('S2-SPLASH-1', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 995, 0, 1, 1, 'Welcome', NULL, NULL, 1, '2026-01-05 08:05:00'),
 ('S3-SPLASH-1', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 995, 0, 1, 1, 'Welcome', NULL, NULL, 1, '2026-01-05 08:05:00'),
 ('S4-SPLASH-1', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 995, 0, 1, 1, 'Welcome', NULL, NULL, 1, '2026-01-05 08:05:00');
-- Twitter accounts and tweets (server only; the Twitter API stand-in serves them, search/tweets newest first)
INSERT INTO tweet_user (screen_name, id, name, followers_count, friends_count) VALUES
 ('NorthwindExpo', 9001, 'Northwind Trade Expo', 1200, 150),
 ('ContosoLogi', 9002, 'Contoso Logistics', 830, 97),
 ('carla_gifts', 9003, 'Carla Mendes', 64, 120);
INSERT INTO tweet (id, screen_name, text, media_url, created_at) VALUES
 (1870000000000000001, 'NorthwindExpo', 'Registration is open: see you in Hall A! #NorthwindExpo', NULL, '2026-01-05 08:00:00'),
 (1870000000000000002, 'ContosoLogi', 'Freight demos all day at booth 101 #NorthwindExpo', '{BASE}/logos/tweet_booth101.png', '2026-01-06 09:00:00'),
 (1870000000000000003, 'carla_gifts', 'Packing samples for the show', NULL, '2026-01-06 10:00:00'),
 (1870000000000000004, 'NorthwindExpo', 'Doors open at 8:00 #NorthwindExpo', NULL, '{NOW}');

-- show forms: frm_mast type 991 (setup_info), frm_detail 641/3 theme colours "r,g,b", 641/15 venue and survey URL,
-- 641/16 Twitter keys and rating setup, 670/55 polls, 670/16 exhibitor questions, 670/18 speaker questions
INSERT INTO frm_mast (key_id, client_id, show_id, type, active, setup_info, updated) VALUES
 ('S1-FORM', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 991, 1, 'display_venue', '2026-01-05 08:00:00'),
 ('S2-FORM', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 991, 1, '', '2026-01-05 08:00:00'),
 ('S3-FORM', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 991, 1, '', '2026-01-05 08:00:00'),
 ('S4-FORM', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 991, 1, '', '2026-01-05 08:00:00');
INSERT INTO frm_detail (key_id, client_id, show_id, parent_key, link_key, type, sub_type, active, title, description, section_text1, section_text2, section_text3, section_text4, section_text6, setup_info, display_order) VALUES
 ('S1-THEME', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', NULL, 641, 3, 1, 'Theme', NULL, '0,94,150', '0,60,100', '255,255,255', NULL, NULL, NULL, 1),
 ('S1-INFO', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', NULL, 641, 15, 1, 'Venue', 'Three days of logistics and retail.', 'Northwind Convention Center', 'Chicago', 'IL', 'US', '{BASE}/show/SHOW-0001-NORTHWIND?survey=1', NULL, 2),
 ('S1-TWKEYS', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', NULL, 641, 16, 1, 'Settings', NULL, 'stub-consumer-key', 'stub-consumer-secret', NULL, NULL, NULL, 'session_rating_eshow,registration_restrict_rating', 3),
 ('S1-FD-POLL-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', 'S1-POLL-1', 670, 55, 1, 'Poll', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1),
 ('S1-FD-POLL-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', 'S1-POLL-2', 670, 55, 1, 'Poll', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 2),
 ('S1-FD-SURV', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', 'S1-Q-SURV', 670, 16, 1, 'Services Offered', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1),
 ('S1-FD-EXPERT', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', 'S1-Q-EXPERT', 670, 18, 1, 'Expertise', NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1),
 ('S2-THEME', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 'S2-FORM', NULL, 641, 3, 1, 'Theme', NULL, '0,128,96', '0,90,70', '255,255,255', NULL, NULL, NULL, 1),
 ('S2-INFO', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 'S2-FORM', NULL, 641, 15, 1, 'Venue', 'A one-day summit for harbor technology.', 'Pier 9 Hall', 'Seattle', 'WA', 'US', NULL, NULL, 2),
 ('S3-THEME', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 'S3-FORM', NULL, 641, 3, 1, 'Theme', NULL, '120,40,140', '80,20,100', '255,255,255', NULL, NULL, NULL, 1),
 ('S3-INFO', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 'S3-FORM', NULL, 641, 15, 1, 'Venue', 'A preview day for registered members.', 'Members Club', 'Toronto', 'ON', 'CA', NULL, NULL, 2),
 ('S4-THEME', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 'S4-FORM', NULL, 641, 3, 1, 'Theme', NULL, '200,90,20', '150,60,10', '255,255,255', NULL, NULL, NULL, 1),
 ('S4-INFO', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 'S4-FORM', NULL, 641, 15, 1, 'Venue', 'A closed run of the launch for beta testers.', 'Launch Lab', 'Denver', 'CO', 'US', NULL, NULL, 2);

-- sessions (inv_mast 671, custom_text4 '06' = at a glance), a meeting (122, '39'), a sub-session; rooms (inv_detail 681),
-- venues (inv_detail 682; a meeting venue is inv_mast 683), time slots (inv_detail 671/1: custom_link1 room, custom_link2 venue)
INSERT INTO inv_mast (key_id, client_id, show_id, parent_key, type, sub_type, status, active, title, description, session_code, ce_credits, flag_cancelled, display_order, custom_text2, custom_text4, custom_text5, updated) VALUES
 ('S1-SES-01', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 671, 0, 1, 1, 'Opening Keynote: The Future of Trade', 'How trade shows and supply chains change this decade.', 'K01', '1.0', NULL, 1, 'KEY-1', '06', 'keynote@northwind.example', '2026-01-05 08:00:00'),
 ('S1-SES-02', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 671, 0, 1, 1, 'Supply Chain Innovations', 'Case studies from three carriers.', 'B02', '1.0', NULL, 2, 'BRK-2', '06', NULL, '2026-01-05 08:00:00'),
 ('S1-SES-03', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 671, 0, 1, 1, 'Retail Analytics Workshop', 'Hands-on analytics for store owners.', 'W03', '2.0', NULL, 3, 'WRK-3', '06', NULL, '2026-01-05 08:00:00'),
 ('S1-SES-03A', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-03', 671, 0, 1, 1, 'Workshop Lab: Dashboards', 'Build a sales dashboard.', 'W03A', NULL, NULL, 4, 'WRK-3A', '06', NULL, '2026-01-05 08:00:00'),
 ('S1-SES-04', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 671, 0, 1, 1, 'Closing Panel', 'What we learned this week.', 'P04', NULL, '1', 5, 'PNL-4', '06', NULL, '2026-01-05 08:00:00'),
 ('S1-MEET-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 122, 0, 1, 1, 'Buyer Meetup', 'Meet buyers from the retail track.', 'M01', NULL, NULL, 6, 'MTG-1', '39', NULL, '2026-01-05 08:00:00'),
 ('S1-MVENUE-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 683, 0, 1, 1, 'Meeting Lounge', NULL, NULL, NULL, NULL, 7, NULL, NULL, NULL, '2026-01-05 08:00:00'),
 ('S2-SES-01', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', NULL, 671, 0, 1, 1, 'Smart Ports Keynote', 'Automation on the waterfront.', 'H01', '1.0', NULL, 1, 'HK-1', '06', NULL, '2026-01-05 08:00:00'),
 ('S3-SES-01', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', NULL, 671, 0, 1, 1, 'Members Welcome', 'An early look at next year.', 'MB1', NULL, NULL, 1, 'MB-1', '06', NULL, '2026-01-05 08:00:00'),
 ('S4-SES-01', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', NULL, 671, 0, 1, 1, 'Beta Walkthrough', 'A first look at the launch.', 'BT1', NULL, NULL, 1, 'BT-1', '06', NULL, '2026-01-05 08:00:00');
INSERT INTO inv_detail (key_id, client_id, show_id, parent_key, link_key, type, sub_type, active, title, custom_date1, custom_date2, custom_link1, custom_link2, custom_text1, custom_flag1, display_order) VALUES
 ('S1-ROOM-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, NULL, 681, 0, 1, 'Hall A', NULL, NULL, NULL, NULL, NULL, NULL, 1),
 ('S1-ROOM-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, NULL, 681, 0, 1, 'Room 201', NULL, NULL, NULL, NULL, NULL, NULL, 2),
 ('S1-VENUE-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, NULL, 682, 0, 1, 'Northwind Convention Center', NULL, NULL, NULL, NULL, NULL, NULL, 1),
 ('S1-TS-01', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-01', NULL, 671, 1, 1, NULL, '{NOW}', '{NOW+1}', 'S1-ROOM-1', 'S1-VENUE-1', 'Main stage', NULL, 1),
 ('S1-TS-02', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-02', NULL, 671, 1, 1, NULL, '{D0} 14:00:00', '{D0} 15:00:00', 'S1-ROOM-2', 'S1-VENUE-1', NULL, NULL, 1),
 ('S1-TS-03', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-03', NULL, 671, 1, 1, NULL, '{D1} 09:00:00', '{D1} 11:00:00', 'S1-ROOM-1', 'S1-VENUE-1', NULL, NULL, 1),
 ('S1-TS-03A', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-03A', NULL, 671, 1, 1, NULL, '{D1} 10:00:00', '{D1} 11:00:00', 'S1-ROOM-2', 'S1-VENUE-1', NULL, NULL, 1),
 ('S1-TS-04', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-04', NULL, 671, 1, 1, NULL, '{D2} 15:00:00', '{D2} 16:00:00', 'S1-ROOM-1', 'S1-VENUE-1', NULL, NULL, 1),
 ('S1-TS-M1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-MEET-1', NULL, 671, 1, 1, NULL, '{D1} 12:00:00', '{D1} 13:00:00', 'S1-ROOM-2', 'S1-MVENUE-1', NULL, NULL, 1),
 ('S1-HO-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-01', NULL, 671, 5, 1, 'Keynote Slides', NULL, NULL, NULL, NULL, NULL, '1', 1),
 ('S2-ROOM-1', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', NULL, NULL, 681, 0, 1, 'Main Hall', NULL, NULL, NULL, NULL, NULL, NULL, 1),
 ('S2-TS-01', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 'S2-SES-01', NULL, 671, 1, 1, NULL, '{D1} 09:30:00', '{D1} 10:30:00', 'S2-ROOM-1', NULL, NULL, NULL, 1),
 ('S3-TS-01', 'YOUR_CLIENT_KEY', 'SHOW-0003-MEMBERS', 'S3-SES-01', NULL, 671, 1, 1, NULL, '{D2} 10:00:00', '{D2} 11:00:00', NULL, NULL, NULL, NULL, 1),
 ('S4-TS-01', 'YOUR_CLIENT_KEY', 'SHOW-0004-BETA', 'S4-SES-01', NULL, 671, 1, 1, NULL, '{D1} 10:00:00', '{D1} 11:00:00', NULL, NULL, NULL, NULL, 1);

-- question masters by net_code: 1023 tracks, 1003 product categories, 1001 logo, 1002 description, 1022 photo,
-- 1018 biography, 1032 session sponsor; null net_code = survey questions; polls (title = question)
INSERT INTO inv_mast (key_id, client_id, show_id, type, sub_type, active, net_code, title, question_type, display_order) VALUES
 ('S1-TRACKS', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, 1023, 'Tracks', NULL, 1),
 ('S1-Q-PROD', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, 1003, 'Product Categories', NULL, 2),
 ('S1-Q-LOGO', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, 1001, 'Logo', NULL, 3),
 ('S1-Q-DESC', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, 1002, 'Description', NULL, 4),
 ('S1-Q-PHOTO', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, 1022, 'Photo', NULL, 5),
 ('S1-Q-BIO', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, 1018, 'Biography', NULL, 6),
 ('S1-Q-SPONSOR', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, 1032, 'Session Sponsor', NULL, 7),
 ('S1-Q-SURV', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, NULL, 'Services Offered', 1, 8),
 ('S1-Q-EXPERT', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, NULL, 'Areas of Expertise', 1, 9),
 ('S1-POLL-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 55, 1, NULL, 'Which track interests you most?', 1, 10),
 ('S1-POLL-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 55, 1, NULL, 'Will you come back next year?', 1, 11);
INSERT INTO inv_detail (key_id, client_id, show_id, parent_key, link_key, type, sub_type, active, title, description, display_order) VALUES
 ('S1-TRK-LOG', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-TRACKS', NULL, 670, 0, 1, 'Logistics', NULL, 1),
 ('S1-TRK-RET', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-TRACKS', NULL, 670, 0, 1, 'Retail', NULL, 2),
 ('S1-TL-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-01', 'S1-TRK-LOG', 675, 0, 1, NULL, NULL, 1),
 ('S1-TL-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-02', 'S1-TRK-LOG', 675, 0, 1, NULL, NULL, 1),
 ('S1-TL-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-03', 'S1-TRK-RET', 675, 0, 1, NULL, NULL, 1),
 ('S1-PC-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-PROD', NULL, 670, 0, 1, 'Shipping', NULL, 1),
 ('S1-PC-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-PROD', NULL, 670, 0, 1, 'Point of Sale', NULL, 2),
 ('S1-A-LOGO', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-LOGO', NULL, 670, 0, 1, 'Logo', NULL, 1),
 ('S1-A-DESC', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-DESC', NULL, 670, 0, 1, 'Description', NULL, 1),
 ('S1-A-PHOTO', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-PHOTO', NULL, 670, 0, 1, 'Photo', NULL, 1),
 ('S1-A-BIO', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-BIO', NULL, 670, 0, 1, 'Biography', NULL, 1),
 ('S1-A-SPONSOR', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-SPONSOR', NULL, 670, 0, 1, 'Sponsored by', NULL, 1),
 ('S1-R-SPONSOR-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SES-01', 'S1-A-SPONSOR', 690, 0, 1, NULL, 'SPONSOR_S1-SPONSOR-1.png', 1),
 ('S1-SA-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-SURV', NULL, 670, 0, 1, 'Freight', NULL, 1),
 ('S1-SA-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-EXPERT', NULL, 670, 0, 1, 'Operations', NULL, 1),
 ('S1-PA-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-POLL-1', NULL, 670, 0, 1, 'Logistics', NULL, 1),
 ('S1-PA-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-POLL-1', NULL, 670, 0, 1, 'Retail', NULL, 2),
 ('S1-PA-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-POLL-1', NULL, 670, 0, 1, 'Analytics', NULL, 3),
 ('S1-PA-4', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-POLL-2', NULL, 670, 0, 1, 'Yes', NULL, 1),
 ('S1-PA-5', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-POLL-2', NULL, 670, 0, 1, 'No', NULL, 2);

-- people: speakers (con_parent 605 sub_type 30, roles con_detail 634 -> session), attendees (605 sub_type 5,
-- Quinn with one name only), show staff on no list (605 sub_type 10; Noor goes by one name);
-- parent_key = the person's user key (photos via get_crm_photo, chats)
INSERT INTO con_parent (key_id, client_id, show_id, parent_key, type, sub_type, status, active, first_name, last_name, suffix, title, company_name, credentials, email, phone, work_phone, city, state, country, updated) VALUES
 ('S1-SPK-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-ALICE', 605, 30, 3, 1, 'Alice', 'Nguyen', NULL, 'VP Operations', 'Contoso Logistics', 'PhD', 'alice@contoso.example', '555-0201', '', 'Chicago', 'IL', 'US', '2026-01-05 08:00:00'),
 ('S1-SPK-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-MARCUS', 605, 30, 3, 1, 'Marcus', 'Reed', 'Jr.', 'Chief Analyst', 'Fabrikam Retail', NULL, 'marcus@fabrikam.example', '555-0202', '555-0299', 'Boston', 'MA', 'US', '2026-01-05 08:00:00'),
 ('S1-ATT-JANE', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', 605, 5, 3, 1, 'Jane', 'Doe', NULL, 'Buyer', 'Tailspin Toys', NULL, 'jane@example.com', '555-0301', '', 'Denver', 'CO', 'US', '2026-01-05 08:00:00'),
 ('S1-ATT-BOB', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-BOB', 605, 5, 3, 1, 'Bob', 'Smith', NULL, 'Purchasing Manager', 'Wide World Importers', NULL, 'bob@example.com', '555-0302', '', 'Austin', 'TX', 'US', '2026-01-05 08:00:00'),
 ('S1-ATT-CARLA', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-CARLA', 605, 7, 3, 1, 'Carla', 'Mendes', NULL, 'Store Owner', 'Lakeside Gifts', NULL, 'carla@example.com', '555-0303', '', 'Toronto', 'ON', 'CA', '2026-01-05 08:00:00'),
 ('S1-ATT-QUINN', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-QUINN', 605, 5, 3, 1, 'Quinn', '', NULL, 'Reporter', 'Northwind Press', NULL, 'quinn@example.com', '555-0304', '', 'Denver', 'CO', 'US', '2026-01-05 08:00:00'),
 ('S1-STAFF-NOOR', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-NOOR', 605, 10, 3, 1, 'Noor', '', NULL, 'Help Desk', 'Northwind Trade Expo', NULL, 'noor@northwind.example', '555-0304', '', 'Chicago', 'IL', 'US', '2026-01-05 08:00:00'),
 ('S2-SPK-1', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 'U-PRIYA', 605, 30, 3, 1, 'Priya', 'Shah', NULL, 'Port Engineer', 'Harbor Labs', NULL, 'priya@harbor.example', '555-0401', '', 'Seattle', 'WA', 'US', '2026-01-05 08:00:00'),
 ('S2-ATT-BOB', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 'U-BOB', 605, 5, 3, 1, 'Bob', 'Smith', NULL, 'Purchasing Manager', 'Wide World Importers', NULL, 'bob@example.com', '555-0302', '', 'Austin', 'TX', 'US', '2026-01-05 08:00:00');
INSERT INTO con_detail (key_id, client_id, show_id, parent_key, inv_dtl_key, type, sub_type, active, display_order) VALUES
 ('S1-ROLE-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SPK-1', 'S1-SES-01', 634, 30, 1, 1),
 ('S1-ROLE-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SPK-1', 'S1-SES-02', 634, 30, 1, 1),
 ('S1-ROLE-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SPK-2', 'S1-SES-03', 634, 31, 1, 1),
 ('S2-ROLE-1', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 'S2-SPK-1', 'S2-SES-01', 634, 30, 1, 1);

-- exhibitors: con_parent 623 status 3 (booth_no), directory entry 635 (parent_key = exhibitor), booth assignment
-- con_detail 407 (booth_no; product_key -> inv_mast 407 net_code 1523 highlights)
INSERT INTO con_parent (key_id, client_id, show_id, parent_key, type, sub_type, status, active, company_name, booth_no, first_name, last_name, email, phone, address1, address2, city, state, zip_code, country, website, alert_listed, updated) VALUES
 ('S1-EXH-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 623, 0, 3, 1, 'Contoso Logistics', '101', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '1', '2026-01-05 08:00:00'),
 ('S1-EXH-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 623, 0, 3, 1, 'Fabrikam Retail', '205', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '2026-01-05 08:00:00'),
 ('S1-EXH-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', NULL, 623, 0, 3, 1, 'The Adventure Works', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, '2026-01-05 08:00:00'),
 ('S1-DIR-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-EXH-1', 635, 0, 3, 1, 'Contoso Logistics', NULL, 'Dana', 'Lee', 'dana@contoso.example', '555-0501', '100 Freight Way', 'Suite 4', 'Chicago', 'IL', '60601', 'US', 'https://contoso.example', NULL, '2026-01-05 08:00:00'),
 ('S1-DIR-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-EXH-2', 635, 0, 3, 1, 'Fabrikam Retail', NULL, 'Omar', 'Haddad', 'omar@fabrikam.example', '555-0502', '9 Commerce St', NULL, 'Boston', 'MA', '02110', 'US', 'https://fabrikam.example', NULL, '2026-01-05 08:00:00'),
 ('S1-DIR-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-EXH-3', 635, 0, 3, 1, 'The Adventure Works', NULL, NULL, NULL, NULL, '555-0503', '77 Trail Rd', NULL, 'Toronto', 'ON', 'M5V 2T6', 'CA', NULL, NULL, '2026-01-05 08:00:00');
INSERT INTO con_detail (key_id, client_id, show_id, parent_key, product_key, type, sub_type, active, booth_no) VALUES
 ('S1-BA-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-EXH-1', 'S1-HIGHLIGHT', 407, 0, 1, '101'),
 ('S1-BA-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-EXH-2', NULL, 407, 0, 1, '205'),
 ('S1-BA-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-EXH-3', NULL, 407, 0, 1, NULL);
INSERT INTO inv_mast (key_id, client_id, show_id, type, sub_type, active, net_code, title) VALUES
 ('S1-HIGHLIGHT', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 407, 0, 1, 1523, 'Featured Exhibitor');

-- answers (sur_detail): logos, descriptions, product categories, survey answers, speaker photo and bio, poll votes
INSERT INTO sur_detail (key_id, client_id, show_id, parent_key, inv_dtl_key, active, title, description, create_date, updated) VALUES
 ('S1-LOGO-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-1', 'S1-A-LOGO', 1, 'Contoso Logistics logo', 'LOGO_S1-EXH-1.gif', '2026-01-05 08:00:00', '2026-01-05 08:00:00.0'),
 ('S1-LOGO-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-2', 'S1-A-LOGO', 1, 'Fabrikam Retail logo', 'LOGO_S1-EXH-2.gif', '2026-01-05 08:00:00', '2026-01-05 08:00:00.0'),
 ('S1-DESC-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-1', 'S1-A-DESC', 1, NULL, 'Contoso Logistics moves goods by sea, air and road.', '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-DESC-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-2', 'S1-A-DESC', 1, NULL, 'Fabrikam Retail builds point-of-sale systems.', '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-PS-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-1', 'S1-PC-1', 1, NULL, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-PS-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-2', 'S1-PC-2', 1, NULL, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-PS-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-3', 'S1-PC-1', 1, NULL, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-SV-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-1', 'S1-SA-1', 1, NULL, 'Ocean and air freight', '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-SV-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SPK-1', 'S1-SA-2', 1, NULL, 'Warehouse operations', '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-PHOTO-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SPK-1', 'S1-A-PHOTO', 1, 'Alice Nguyen', NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-BIO-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SPK-1', 'S1-A-BIO', 1, NULL, 'Alice runs operations for a global carrier.', '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-BIO-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SPK-2', 'S1-A-BIO', 1, NULL, 'Marcus studies how shoppers decide.', '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-PV-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-BOB-S1', 'S1-PA-1', 1, NULL, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-PV-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-CARLA-S1', 'S1-PA-2', 1, NULL, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00'),
 ('S1-PV-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'APP-BOB-S1', 'S1-PA-4', 1, NULL, NULL, '2026-01-05 08:00:00', '2026-01-05 08:00:00');

-- an untitled exhibitor question (670/16) that Contoso answers; The Adventure Works (above) has no booth yet,
-- contact, mail or web site
INSERT INTO inv_mast (key_id, client_id, show_id, type, sub_type, active, net_code, title, question_type, display_order) VALUES
 ('S1-Q-STAND', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, NULL, NULL, 1, 13);
INSERT INTO frm_detail (key_id, client_id, show_id, parent_key, link_key, type, sub_type, active, title, display_order) VALUES
 ('S1-FD-STAND', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', 'S1-Q-STAND', 670, 16, 1, NULL, 0);
INSERT INTO inv_detail (key_id, client_id, show_id, parent_key, link_key, type, sub_type, active, title, description, display_order) VALUES
 ('S1-SA-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-STAND', NULL, 670, 0, 1, 'Demos', NULL, 1);
INSERT INTO sur_detail (key_id, client_id, show_id, parent_key, inv_dtl_key, active, title, description, create_date, updated) VALUES
 ('S1-SV-3', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-DIR-1', 'S1-SA-3', 1, NULL, 'Freight tracking all day', '2026-01-05 08:00:00', '2026-01-05 08:00:00');

-- floor plan (inv_mast 619): 200 = has a floor plan, 10 = background link key, 11 = colours, 50 = offset,
-- 9 = canvas size, 1 = booths (custom_text1 "x,y", size_x/size_y, status 1 open, 2 reserved)
INSERT INTO inv_mast (key_id, client_id, show_id, type, sub_type, status, active, title, booth_no, size_x, size_y, custom_text1, custom_text2, custom_text3, custom_text4, custom_text5, custom_text6) VALUES
 ('S1-FP-EXISTS', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 200, 1, 1, 'Floor Plan', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 ('S1-FP-BASE', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 10, 1, 1, 'Hall background', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
 ('S1-FP-COLORS', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 11, 1, 1, 'Colours', NULL, NULL, NULL, '220,80,80', '240,200,80', '120,200,120', '150,150,150', '80,120,240', '0,0,0'),
 ('S1-FP-OFFSET', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 50, 1, 1, 'Offset', NULL, 0, 0, NULL, NULL, NULL, NULL, NULL, NULL),
 ('S1-FP-CANVAS', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 9, 1, 1, 'Canvas', NULL, 400, 300, NULL, NULL, NULL, NULL, NULL, NULL),
 ('S1-BOOTH-101', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 1, 1, 1, 'Booth 101', '101', 60, 40, '20,20', NULL, NULL, NULL, NULL, NULL),
 ('S1-BOOTH-205', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 1, 1, 1, 'Booth 205', '205', 60, 40, '120,20', NULL, NULL, NULL, NULL, NULL),
 ('S1-BOOTH-310', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 1, 1, 1, 'Booth 310', '310', 60, 40, '220,20', NULL, NULL, NULL, NULL, NULL),
 ('S1-BOOTH-402', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 1, 1, 1, 'Booth 402', '402', 60, 40, '20,120', NULL, NULL, NULL, NULL, NULL),
 ('S1-BOOTH-403', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 619, 1, 2, 1, 'Booth 403', '403', 60, 40, '120,120', NULL, NULL, NULL, NULL, NULL);

-- show feed (net_itinerary 656): messages 28 (parent_key = poster's user key, modified = has image), comments 27, likes 26
INSERT INTO net_itinerary (key_id, client_id, show_id, parent_key, link_key, type, sub_type, status, active, description, modified, create_date, updated) VALUES
 ('S1-MSG-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-BOB', 'SHOW-0001-NORTHWIND', 656, 28, '1', 1, 'Welcome to Northwind! Coffee at booth 101.', 0, '{D-1} 08:30:00', '{D-1} 08:30:00'),
 ('S1-MSG-2', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-CARLA', 'SHOW-0001-NORTHWIND', 656, 28, '1', 1, 'Who is going to the retail workshop?', 0, '{D-1} 09:15:00', '{D-1} 09:15:00'),
 ('S1-CMT-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', 'S1-MSG-1', 656, 27, '0', 1, 'See you there!', 0, '{D-1} 08:45:00', '{D-1} 08:45:00'),
 ('S1-LIKE-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'U-JANE', 'S1-MSG-1', 656, 26, NULL, 1, NULL, NULL, '{D-1} 08:46:00', '{D-1} 08:46:00'),
 ('S2-MSG-1', 'YOUR_CLIENT_KEY', 'SHOW-0002-HARBOR', 'U-BOB', 'SHOW-0002-HARBOR', 656, 28, '1', 1, 'Registration opens at 8:30.', 0, '{D-1} 10:00:00', '{D-1} 10:00:00');

-- a speaker's document: speaker question 670/18 on a file question (question_type 9), its answer label (no title,
-- so the document is named by the answer's description) and Alice's answer (sur_detail, served by profile.cfm)
INSERT INTO inv_mast (key_id, client_id, show_id, type, sub_type, active, net_code, title, question_type, display_order) VALUES
 ('S1-Q-SLIDES', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 670, 0, 1, NULL, 'Presentation Slides', 9, 12);
INSERT INTO frm_detail (key_id, client_id, show_id, parent_key, link_key, type, sub_type, active, title, display_order) VALUES
 ('S1-FD-SLIDES', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-FORM', 'S1-Q-SLIDES', 670, 18, 1, 'Slides', 2);
INSERT INTO inv_detail (key_id, client_id, show_id, parent_key, link_key, type, sub_type, active, title, description, display_order) VALUES
 ('S1-SL-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-Q-SLIDES', NULL, 670, 0, 1, '', NULL, 1);
INSERT INTO sur_detail (key_id, client_id, show_id, parent_key, inv_dtl_key, active, title, description, create_date, updated) VALUES
 ('S1-SLIDES-1', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 'S1-SPK-1', 'S1-SL-1', 1, NULL, 'Warehouse Playbook.pdf', '2026-01-05 08:00:00', '2026-01-05 08:00:00');

-- session handouts show on the session detail (SessionDetailQuery.sessionHideHandoutQuery: frm_mast 978, custom_text1)
INSERT INTO frm_mast (key_id, client_id, show_id, type, active, custom_text1, updated) VALUES
 ('S1-FORM-HANDOUT', 'YOUR_CLIENT_KEY', 'SHOW-0001-NORTHWIND', 978, 1, 'session_handout', '2026-01-05 08:00:00');
