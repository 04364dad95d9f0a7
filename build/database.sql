-- Makes src/main/assets/database.db, the dictionary the app copies on first run. From the project root:
-- rm -f src/main/assets/database.db && python3 -c "import sqlite3,gzip,re;db=sqlite3.connect('src/main/assets/database.db');db.create_function('gzip',1,lambda t:gzip.compress(t.encode(),mtime=0));db.create_function('fold',1,lambda t:' '.join(re.sub(r\"[^\w\s'-]\",'',t.lower()).split()));db.executescript(open('build/database.sql',encoding='utf-8').read())"
--
-- gzip(text): the UTF-8 text gzipped (bodies are read with compressor_support on). fold(text): the search form of
-- a title: lower case, punctuation other than ' and - dropped, spaces collapsed ("How are you?" -> "how are you").
-- ii_col_text_1 holds the search form (LIKE search); search_items.i_title the same with a space after every
-- character ("h o w   a r e   y o u ") for the full-text search. Both with empty special_character(_begining).
-- Bodies are DSL markup. ii_lang 0: English title, Russian body; 1: Russian title, English body.
-- user_version is the app's database_version.

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE category (c_id INTEGER PRIMARY KEY, c_p_id INTEGER DEFAULT 0, c_title TEXT, c_s_title TEXT, c_icon INTEGER,
    c_i_count INTEGER DEFAULT 0, c_f_count INTEGER DEFAULT 0, c_index_1 INTEGER, c_index_2 INTEGER, c_is_new INTEGER,
    c_is_updated INTEGER, c_col_3 INTEGER);
-- ii_col_int_2: category id; ii_fav, ii_bm (bookmark count), ii_bm_color, ii_note, ii_edited, ii_added: kept by the triggers
CREATE TABLE items_info (ii_i_id INTEGER PRIMARY KEY, ii_i_title TEXT, ii_lang INTEGER, ii_col_int_2 INTEGER,
    ii_col_text_1 TEXT, ii_fav INTEGER, ii_bm INTEGER, ii_bm_color INTEGER, ii_note INTEGER, ii_edited INTEGER,
    ii_added INTEGER);
CREATE TABLE items (i_id INTEGER PRIMARY KEY, i_body BLOB);
CREATE VIRTUAL TABLE search_items USING fts4(search_i_id, i_title);
CREATE TABLE favorite (f_id INTEGER PRIMARY KEY, f_i_id INTEGER, f_created_date INTEGER DEFAULT (strftime('%s','now')));
CREATE TABLE history (hi_id INTEGER PRIMARY KEY, hi_i_id INTEGER, hi_created_date INTEGER DEFAULT (strftime('%s','now')),
    hi_updated_date INTEGER DEFAULT (strftime('%s','now')));
CREATE TABLE bookmarks (b_id INTEGER PRIMARY KEY, b_title TEXT, b_color INTEGER,
    b_created_date INTEGER DEFAULT (strftime('%s','now')), b_updated_date INTEGER DEFAULT (strftime('%s','now')));
CREATE TABLE bookmark_items (bi_id INTEGER PRIMARY KEY, bi_b_id INTEGER, bi_i_id INTEGER,
    bi_created_date INTEGER DEFAULT (strftime('%s','now')));
CREATE TABLE note (n_id INTEGER PRIMARY KEY, n_i_id INTEGER, n_note TEXT, n_position INTEGER DEFAULT 0,
    n_created_date INTEGER DEFAULT (strftime('%s','now')), n_updated_date INTEGER DEFAULT (strftime('%s','now')));
CREATE TABLE edit (e_i_id INTEGER PRIMARY KEY, e_desc BLOB, e_updated_date INTEGER DEFAULT (strftime('%s','now')));
CREATE TABLE items_from_user (iu_i_id INTEGER PRIMARY KEY, iu_title TEXT, iu_s_title TEXT, iu_body BLOB, iu_lang INTEGER);
-- item ids of the previous dictionary file -> ids in this one, read when user data move over on an upgrade
CREATE TABLE ids_convettor (oldid INTEGER PRIMARY KEY, newid INTEGER);

-- the flags in items_info follow the user tables
CREATE TRIGGER favorite_ai AFTER INSERT ON favorite BEGIN
    UPDATE items_info SET ii_fav = 1 WHERE ii_i_id = NEW.f_i_id; END;
CREATE TRIGGER favorite_ad AFTER DELETE ON favorite BEGIN
    UPDATE items_info SET ii_fav = EXISTS (SELECT 1 FROM favorite WHERE f_i_id = ii_i_id) WHERE ii_i_id = OLD.f_i_id; END;
CREATE TRIGGER favorite_au AFTER UPDATE OF f_i_id ON favorite BEGIN
    UPDATE items_info SET ii_fav = EXISTS (SELECT 1 FROM favorite WHERE f_i_id = ii_i_id) WHERE ii_i_id IN (OLD.f_i_id, NEW.f_i_id); END;
CREATE TRIGGER note_ai AFTER INSERT ON note BEGIN
    UPDATE items_info SET ii_note = 1 WHERE ii_i_id = NEW.n_i_id; END;
CREATE TRIGGER note_ad AFTER DELETE ON note BEGIN
    UPDATE items_info SET ii_note = EXISTS (SELECT 1 FROM note WHERE n_i_id = ii_i_id) WHERE ii_i_id = OLD.n_i_id; END;
CREATE TRIGGER note_au AFTER UPDATE OF n_i_id ON note BEGIN
    UPDATE items_info SET ii_note = EXISTS (SELECT 1 FROM note WHERE n_i_id = ii_i_id) WHERE ii_i_id IN (OLD.n_i_id, NEW.n_i_id); END;
CREATE TRIGGER edit_ai AFTER INSERT ON edit BEGIN
    UPDATE items_info SET ii_edited = 1 WHERE ii_i_id = NEW.e_i_id; END;
CREATE TRIGGER edit_ad AFTER DELETE ON edit BEGIN
    UPDATE items_info SET ii_edited = 0 WHERE ii_i_id = OLD.e_i_id; END;
-- ii_bm: the bookmarks holding the item; ii_bm_color: the colour of the one it was last added to
CREATE VIEW item_bookmarks AS SELECT bi_id, bi_i_id, b_color FROM bookmark_items INNER JOIN bookmarks ON b_id = bi_b_id;
CREATE TRIGGER bookmark_items_ai AFTER INSERT ON bookmark_items BEGIN
    UPDATE items_info SET ii_bm = (SELECT COUNT(*) FROM item_bookmarks WHERE bi_i_id = ii_i_id),
        ii_bm_color = (SELECT b_color FROM item_bookmarks WHERE bi_i_id = ii_i_id ORDER BY bi_id DESC LIMIT 1)
    WHERE ii_i_id = NEW.bi_i_id; END;
CREATE TRIGGER bookmark_items_ad AFTER DELETE ON bookmark_items BEGIN
    UPDATE items_info SET ii_bm = (SELECT COUNT(*) FROM item_bookmarks WHERE bi_i_id = ii_i_id),
        ii_bm_color = (SELECT b_color FROM item_bookmarks WHERE bi_i_id = ii_i_id ORDER BY bi_id DESC LIMIT 1)
    WHERE ii_i_id = OLD.bi_i_id; END;
CREATE TRIGGER bookmark_items_au AFTER UPDATE ON bookmark_items BEGIN
    UPDATE items_info SET ii_bm = (SELECT COUNT(*) FROM item_bookmarks WHERE bi_i_id = ii_i_id),
        ii_bm_color = (SELECT b_color FROM item_bookmarks WHERE bi_i_id = ii_i_id ORDER BY bi_id DESC LIMIT 1)
    WHERE ii_i_id IN (OLD.bi_i_id, NEW.bi_i_id); END;
CREATE TRIGGER bookmarks_ai AFTER INSERT ON bookmarks BEGIN
    UPDATE items_info SET ii_bm = (SELECT COUNT(*) FROM item_bookmarks WHERE bi_i_id = ii_i_id),
        ii_bm_color = (SELECT b_color FROM item_bookmarks WHERE bi_i_id = ii_i_id ORDER BY bi_id DESC LIMIT 1)
    WHERE ii_i_id IN (SELECT bi_i_id FROM bookmark_items WHERE bi_b_id = NEW.b_id); END;
CREATE TRIGGER bookmarks_au AFTER UPDATE OF b_id, b_color ON bookmarks BEGIN
    UPDATE items_info SET ii_bm = (SELECT COUNT(*) FROM item_bookmarks WHERE bi_i_id = ii_i_id),
        ii_bm_color = (SELECT b_color FROM item_bookmarks WHERE bi_i_id = ii_i_id ORDER BY bi_id DESC LIMIT 1)
    WHERE ii_i_id IN (SELECT bi_i_id FROM bookmark_items WHERE bi_b_id IN (OLD.b_id, NEW.b_id)); END;
CREATE TRIGGER bookmarks_ad AFTER DELETE ON bookmarks BEGIN
    UPDATE items_info SET ii_bm = (SELECT COUNT(*) FROM item_bookmarks WHERE bi_i_id = ii_i_id),
        ii_bm_color = (SELECT b_color FROM item_bookmarks WHERE bi_i_id = ii_i_id ORDER BY bi_id DESC LIMIT 1)
    WHERE ii_i_id IN (SELECT bi_i_id FROM bookmark_items WHERE bi_b_id = OLD.b_id); END;
-- an item the user adds is an entry like the others (body not compressed); removing it removes its rows
CREATE TRIGGER items_from_user_ai AFTER INSERT ON items_from_user BEGIN
    INSERT INTO items_info (ii_i_id, ii_i_title, ii_lang, ii_col_text_1, ii_added)
        VALUES (NEW.iu_i_id, NEW.iu_title, NEW.iu_lang, NEW.iu_s_title, 1);
    INSERT INTO items (i_id, i_body) VALUES (NEW.iu_i_id, NEW.iu_body);
    INSERT INTO search_items (docid, search_i_id, i_title) VALUES (NEW.iu_i_id, NEW.iu_i_id, NEW.iu_s_title); END;
CREATE TRIGGER items_info_ad AFTER DELETE ON items_info BEGIN
    DELETE FROM items WHERE i_id = OLD.ii_i_id;
    DELETE FROM search_items WHERE docid = OLD.ii_i_id;
    DELETE FROM items_from_user WHERE iu_i_id = OLD.ii_i_id; END;

INSERT INTO category (c_id, c_p_id, c_title, c_icon, c_f_count, c_index_1, c_index_2, c_is_new, c_is_updated, c_col_3) VALUES
    (1, 0, 'Greetings', 0, 0, 1, 2, 0, 0, 0),
    (2, 0, 'Polite phrases', 0, 0, 3, 4, 0, 0, 0),
    (3, 0, 'Getting around', 0, 0, 5, 6, 0, 0, 0),
    (4, 0, 'Food and drink', 0, 0, 7, 8, 0, 0, 0),
    (5, 0, 'Shopping', 0, 0, 9, 10, 0, 0, 0),
    (6, 0, 'Emergencies', 0, 0, 11, 12, 0, 0, 0);
UPDATE category SET c_s_title = fold(c_title);

CREATE TEMP TABLE phrase (cat INTEGER, en TEXT, ru TEXT, tr TEXT, com TEXT);
INSERT INTO phrase VALUES
    (1, 'Hello', 'Здравствуйте', 'zdravstvuyte', 'formal, to one person or to several'),
    (1, 'Hi', 'Привет', 'privet', 'informal, to friends'),
    (1, 'Good morning', 'Доброе утро', 'dobroye utro', NULL),
    (1, 'Good afternoon', 'Добрый день', 'dobryy den''', NULL),
    (1, 'Good evening', 'Добрый вечер', 'dobryy vecher', NULL),
    (1, 'Goodbye', 'До свидания', 'do svidaniya', NULL),
    (1, 'Bye', 'Пока', 'poka', 'informal'),
    (1, 'See you tomorrow', 'До завтра', 'do zavtra', NULL),
    (1, 'How are you?', 'Как дела?', 'kak dela', NULL),
    (1, 'Fine, thank you', 'Хорошо, спасибо', 'khorosho, spasibo', NULL),
    (1, 'What is your name?', 'Как вас зовут?', 'kak vas zovut', NULL),
    (1, 'My name is Anna', 'Меня зовут Анна', 'menya zovut Anna', NULL),
    (1, 'Nice to meet you', 'Очень приятно', 'ochen'' priyatno', NULL),
    (2, 'Thank you', 'Спасибо', 'spasibo', NULL),
    (2, 'Thank you very much', 'Большое спасибо', 'bol''shoye spasibo', NULL),
    (2, 'Please', 'Пожалуйста', 'pozhaluysta', 'also said when giving something, and in reply to thanks'),
    (2, 'You''re welcome', 'Не за что', 'ne za chto', 'in reply to thanks'),
    (2, 'Excuse me', 'Извините', 'izvinite', 'to ask for attention or to apologise'),
    (2, 'I''m sorry', 'Простите', 'prostite', NULL),
    (2, 'Yes', 'Да', 'da', NULL),
    (2, 'No', 'Нет', 'net', NULL),
    (2, 'I don''t understand', 'Я не понимаю', 'ya ne ponimayu', NULL),
    (2, 'Do you speak English?', 'Вы говорите по-английски?', 'vy govorite po-angliyski', NULL),
    (2, 'Please speak slowly', 'Говорите медленнее, пожалуйста', 'govorite medlenneye, pozhaluysta', NULL),
    (3, 'Where is the station?', 'Где вокзал?', 'gde vokzal', 'the railway station'),
    (3, 'Where is the metro?', 'Где метро?', 'gde metro', NULL),
    (3, 'Where is the toilet?', 'Где туалет?', 'gde tualet', NULL),
    (3, 'How do I get to the hotel?', 'Как пройти к гостинице?', 'kak proyti k gostinitse', 'on foot'),
    (3, 'Is it far?', 'Это далеко?', 'eto daleko', NULL),
    (3, 'Turn left', 'Поверните налево', 'povernite nalevo', NULL),
    (3, 'Turn right', 'Поверните направо', 'povernite napravo', NULL),
    (3, 'Straight ahead', 'Прямо', 'pryamo', NULL),
    (3, 'One ticket, please', 'Один билет, пожалуйста', 'odin bilet, pozhaluysta', NULL),
    (3, 'When does the train leave?', 'Когда отправляется поезд?', 'kogda otpravlyayetsya poyezd', NULL),
    (3, 'Airport', 'Аэропорт', 'aeroport', NULL),
    (4, 'A table for two, please', 'Столик на двоих, пожалуйста', 'stolik na dvoikh, pozhaluysta', NULL),
    (4, 'The menu, please', 'Меню, пожалуйста', 'menyu, pozhaluysta', NULL),
    (4, 'The bill, please', 'Счет, пожалуйста', 'schyot, pozhaluysta', NULL),
    (4, 'Water', 'Вода', 'voda', NULL),
    (4, 'Tea', 'Чай', 'chay', NULL),
    (4, 'Coffee', 'Кофе', 'kofe', NULL),
    (4, 'It is delicious', 'Очень вкусно', 'ochen'' vkusno', NULL),
    (4, 'I am a vegetarian', 'Я вегетарианец', 'ya vegetarianets', 'a woman says: Я вегетарианка'),
    (4, 'Cheers!', 'За здоровье!', 'za zdorov''ye', 'a toast'),
    (5, 'How much does it cost?', 'Сколько это стоит?', 'skol''ko eto stoit', NULL),
    (5, 'Too expensive', 'Слишком дорого', 'slishkom dorogo', NULL),
    (5, 'Do you accept cards?', 'Вы принимаете карты?', 'vy prinimayete karty', NULL),
    (5, 'I will take it', 'Я возьму это', 'ya voz''mu eto', NULL),
    (5, 'Cash', 'Наличные', 'nalichnyye', NULL),
    (5, 'Open', 'Открыто', 'otkryto', 'a sign on a door'),
    (5, 'Closed', 'Закрыто', 'zakryto', 'a sign on a door'),
    (5, 'Shop', 'Магазин', 'magazin', NULL),
    (6, 'Help!', 'Помогите!', 'pomogite', NULL),
    (6, 'Call a doctor!', 'Вызовите врача!', 'vyzovite vracha', NULL),
    (6, 'Call the police!', 'Вызовите полицию!', 'vyzovite politsiyu', NULL),
    (6, 'I am lost', 'Я заблудился', 'ya zabludilsya', 'a woman says: Я заблудилась'),
    (6, 'I feel sick', 'Мне плохо', 'mne plokho', NULL),
    (6, 'Where is the hospital?', 'Где больница?', 'gde bol''nitsa', NULL),
    (6, 'Pharmacy', 'Аптека', 'apteka', NULL),
    (6, 'Fire!', 'Пожар!', 'pozhar', NULL);

-- ids in title order, English entries first
CREATE TEMP TABLE entry AS SELECT ROW_NUMBER() OVER (ORDER BY lang, fold(title), title) id, * FROM (
    SELECT 0 lang, en title, cat, '[m1][trn]' || ru || '[/trn][/m][m2][i]' || tr || '[/i][/m]'
        || IFNULL('[m2][com]' || com || '[/com][/m]', '') body FROM phrase
    UNION ALL
    SELECT 1, ru, cat, '[m1][trn]' || en || '[/trn][/m][m2][i]' || tr || '[/i][/m]'
        || IFNULL('[m2][com]' || com || '[/com][/m]', '') FROM phrase);

INSERT INTO items_info (ii_i_id, ii_i_title, ii_lang, ii_col_int_2, ii_col_text_1)
    SELECT id, title, lang, cat, fold(title) FROM entry ORDER BY id;
INSERT INTO items (i_id, i_body) SELECT id, gzip(body) FROM entry ORDER BY id;
WITH RECURSIVE spaced (id, rest, text) AS (
    SELECT ii_i_id, ii_col_text_1, '' FROM items_info
    UNION ALL SELECT id, substr(rest, 2), text || substr(rest, 1, 1) || ' ' FROM spaced WHERE rest <> '')
INSERT INTO search_items (docid, search_i_id, i_title) SELECT id, id, text FROM spaced WHERE rest = '' ORDER BY id;
INSERT INTO ids_convettor (oldid, newid) SELECT ii_i_id, ii_i_id FROM items_info;
UPDATE category SET c_i_count = (SELECT COUNT(*) FROM items_info WHERE ii_col_int_2 = c_id);

PRAGMA user_version = 1;
VACUUM;
