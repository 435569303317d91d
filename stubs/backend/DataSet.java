// Stands in for the backend's database (the Directus collections behind the games, community, me and
// order APIs, the search index and the file storage): a small in-memory data set the stand-in
// server reads and writes.
package stubs.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class DataSet {
    /** Key every row holds with the name of its collection (the GraphQL type name). */
    public static final String COLLECTION = "__collection";

    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final String baseUrl;
    private int nextId = 1000;

    DataSet(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    public synchronized List<Map<String, Object>> rows(String collection) {
        return new ArrayList<>(tables.getOrDefault(collection, List.of()));
    }

    public synchronized Map<String, Object> find(String collection, Object id) {
        if (id == null) return null;
        for (Map<String, Object> row : tables.getOrDefault(collection, List.of())) {
            if (String.valueOf(row.get("id")).equals(Filters.text(id))) return row;
        }
        return null;
    }

    public synchronized Map<String, Object> insert(String collection, Map<String, Object> values) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(nextId++));
        row.put("date_created", now());
        row.putAll(values);
        row.put(COLLECTION, collection);
        tables.computeIfAbsent(collection, c -> new ArrayList<>()).add(row);
        return row;
    }

    public synchronized boolean delete(String collection, Object id) {
        return tables.getOrDefault(collection, new ArrayList<>()).removeIf(r -> String.valueOf(r.get("id")).equals(Filters.text(id)));
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** Stores uploaded bytes as a directus_files row and serves them under /files/. */
    public synchronized Map<String, Object> storeFile(String downloadName, byte[] bytes) {
        String ext = downloadName.contains(".") ? downloadName.substring(downloadName.lastIndexOf('.')) : "";
        String id = UUID.randomUUID().toString();
        files.put(id + ext, bytes);
        return put("directus_files", "id", id, "filename_disk", id + ext, "filename_download", downloadName);
    }

    public String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    /** The backend's timestamp form: UTC with milliseconds, as the app's parsers read it. */
    static String now() {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(java.time.ZoneOffset.UTC).format(Instant.now());
    }

    private Map<String, Object> put(String collection, Object... kv) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        row.put(COLLECTION, collection);
        tables.computeIfAbsent(collection, c -> new ArrayList<>()).add(row);
        return row;
    }

    /** A directus_files row whose bytes are made from the name: a picture, an archive or plain data. */
    private String image(String name) {
        String id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
        String disk = id + ".png";
        files.put(disk, png(name));
        put("directus_files", "id", id, "filename_disk", disk, "filename_download", name + ".png", "type", "image/png");
        return id;
    }

    private String archive(String name, String entry) {
        files.put(name, zip(entry, ("data of " + entry).getBytes(StandardCharsets.UTF_8)));
        return name;
    }

    private static byte[] png(String seed) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        var g = image.createGraphics();
        g.setColor(new Color(seed.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A CHD v4 container of [payload]: the 108-byte header (magic "MComprHD", header length, version 4), then the data. */
    private static byte[] chd(byte[] payload) {
        ByteBuffer chd = ByteBuffer.allocate(108 + payload.length);
        chd.put("MComprHD".getBytes(StandardCharsets.US_ASCII)).putInt(108).putInt(4);
        chd.position(108);
        chd.put(payload);
        return chd.array();
    }

    private static byte[] zip(String entry, byte[] content) {
        return zip(new Object[]{entry, content});
    }

    /** A zip of (name, bytes) pairs. */
    private static byte[] zip(Object... entries) {
        try (ByteArrayOutputStream out = new ByteArrayOutputStream(); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String) entries[i]));
                zip.write((byte[]) entries[i + 1]);
                zip.closeEntry();
            }
            zip.finish();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void seed() {
        // Platforms: id 1 NES, 2 SNES, 3 GBA, 4 MD, 5 SDCAST (the multi-disc ROM 9's).
        String[][] platforms = {{"1", "NES", "Nintendo Entertainment System", "نینتندو"}, {"2", "SNES", "Super Nintendo", "سوپر نینتندو"},
                {"3", "GBA", "Game Boy Advance", "گیم بوی ادونس"}, {"4", "MD", "Mega Drive", "مگا درایو"}, {"5", "SDCAST", "Dreamcast", "دریم کست"}};
        for (String[] p : platforms) {
            put("platforms", "id", p[0], "status", "published", "platform_id", p[1], "display_name_en", p[2], "display_name_fa", p[3],
                    "description_en", p[2] + " console", "description_fa", p[3], "manufacturer", p[1].equals("MD") || p[1].equals("SDCAST") ? "Sega" : "Nintendo",
                    "release_date", "1990-01-01", "max_controllers", "2", "mdb_games", 100, "alt_names", List.of(p[1].toLowerCase()),
                    "banner", image("banner-" + p[1]), "platform_image", image("platform-" + p[1]),
                    "platform_image_hd", image("platform-hd-" + p[1]), "icon", image("icon-" + p[1]));
        }
        // Users: id u1 (premium, signed in through OTP for phone 09120000001), u2 and u3 (free).
        put("directus_users", "id", "u1", "title", "Ava", "first_name", "Ava", "last_name", "Rahimi", "username", "ava",
                "user_group", "premium", "phone_number", "09120000001", "avatar", image("avatar-u1"), "created_date", "2024-01-05T10:00:00Z");
        put("directus_users", "id", "u2", "title", "Babak", "first_name", "Babak", "username", "babak", "user_group", "free",
                "phone_number", "09120000002", "avatar", image("avatar-u2"), "created_date", "2024-02-05T10:00:00Z");
        put("directus_users", "id", "u3", "title", "Cyrus", "first_name", "Cyrus", "username", "cyrus", "user_group", "free",
                "phone_number", "09120000003", "created_date", "2024-03-05T10:00:00Z");
        // ROMs 1..8, two per platform; rom 7 is published in the future (upcoming), rom 8 is a draft.
        Object[][] roms = {
                {"1", "1", "Star Quest", "free", "2024-03-01T00:00:00", List.of("Action", "Adventure"), 4.5, 1},
                {"2", "1", "Block Drop", "free", "2024-04-01T00:00:00", List.of("Puzzle"), 4.0, 2},
                {"3", "2", "Kart Rally", "premium", "2024-05-01T00:00:00", List.of("Racing"), 4.8, 4},
                {"4", "2", "Dragon Tale", "premium", "2024-06-01T00:00:00", List.of("RPG", "Adventure"), 4.9, 1},
                {"5", "3", "Pocket Knights", "free", "2024-07-01T00:00:00", List.of("Action"), 3.9, 2},
                {"6", "4", "Sonic Road", "free", "2024-08-01T00:00:00", List.of("Action", "Platform"), 4.2, 2},
                {"7", "3", "Moon Harbor", "premium", "2099-01-01T00:00:00", List.of("Adventure"), 0.0, 1},
                {"8", "4", "Draft Game", "free", "2024-09-01T00:00:00", List.of("Puzzle"), 0.0, 1}};
        for (Object[] r : roms) {
            String id = (String) r[0];
            Map<String, Object> platform = find("platforms", r[1]);
            String pid = (String) platform.get("platform_id");
            String key = ((String) r[2]).toLowerCase().replace(' ', '_');
            String romFile = archive(key + ".zip", key + "." + pid.toLowerCase());
            // Title-theme tracks (platform/rom_key.mp3) of the featured ROMs only.
            if (Integer.parseInt(id) <= 3) files.put(pid.toLowerCase() + "/" + key + ".mp3", ("title theme of " + r[2]).getBytes(StandardCharsets.UTF_8));
            List<Object> shots = new ArrayList<>();
            for (int s = 1; s <= 2; s++) {
                shots.add(put("roms_files", "id", id + "0" + s, "roms_id", id, "directus_files_id", image("shot-" + key + "-" + s)).get("id"));
            }
            put("roms", "id", id, "status", id.equals("8") ? "draft" : "published", "title_en", r[2], "title_fa", r[2] + " (fa)",
                    "platform_id", pid, "platform", r[1], "user_group", r[3], "published_date", r[4], "genres", r[5],
                    "community_rating", r[6], "community_rating_count", Integer.parseInt(id) * 3, "download_count", 100L * Integer.parseInt(id),
                    "view_count", 1000L * Integer.parseInt(id), "max_players", r[7], "cooperative", ((Integer) r[7]) > 1,
                    "rom_key", key, "rom_url", fileUrl(romFile), "file_name_original", key + "." + pid.toLowerCase(),
                    "rom_name_original", r[2], "size", (long) files.get(romFile).length, "multi_disc", false, "disc_count", 1,
                    "split_sizes", List.of(), "hardware_hacks", List.of(), "regions", List.of("USA"), "disabled", false,
                    "description", "About " + r[2], "description_fa", r[2] + " توضیحات", "description_short", r[2] + " in short",
                    "featured", Integer.parseInt(id) <= 3, "publisher", "Retro Works", "developer", "Retro Works",
                    "release_date", "1994-01-01", "alt_names", List.of(), "movie_sq", key + "_sq", "movie_hq", key + "_hq",
                    "movie_original", key, "special_banner_color", "#3366FF", "rom_cover", image("cover-" + key),
                    "featured_banner", image("featured-" + key), "special_banner", image("special-" + key),
                    "rom_fanart", image("fanart-" + key), "rom_logo", image("logo-" + key), "screenshots", shots);
        }
        // ROM 9: a two-disc Dreamcast game (multi_disc; each disc its own file <rom_key>_<n>.chd under sdcast/, sizes in
        // split_sizes), published long ago so it is last in the newest-first lists.
        String discKey = "6f1c2a9e-3b1d-4c6e-8a7f-1d2e3f4a5b6c";
        List<Object> discSizes = new ArrayList<>();
        long discTotal = 0;
        for (int d = 1; d <= 2; d++) {
            byte[] disc = chd(("disc " + d + " of Twin Worlds").getBytes(StandardCharsets.UTF_8));
            files.put("sdcast/" + discKey + "_" + d + ".chd", disc);
            discSizes.add(String.valueOf(disc.length));
            discTotal += disc.length;
        }
        put("roms", "id", "9", "status", "published", "title_en", "Twin Worlds", "title_fa", "Twin Worlds (fa)", "platform_id", "SDCAST",
                "platform", "5", "user_group", "free", "published_date", "2020-01-01T00:00:00", "genres", List.of("Adventure"),
                "community_rating", 4.0, "community_rating_count", 3, "download_count", 10L, "view_count", 100L, "max_players", 1,
                "cooperative", false, "rom_key", discKey, "rom_url", null, "file_name_original", discKey + ".chd",
                "rom_name_original", "Twin Worlds", "size", discTotal, "multi_disc", true, "disc_count", 2, "split_sizes", discSizes,
                "hardware_hacks", List.of(), "regions", List.of("USA"), "disabled", false, "description", "About Twin Worlds",
                "description_fa", "Twin Worlds توضیحات", "description_short", "Twin Worlds in short", "featured", false,
                "publisher", "Retro Works", "developer", "Retro Works", "release_date", "1999-01-01", "alt_names", List.of(),
                "rom_cover", image("cover-twin_worlds"), "screenshots", List.of());
        // Home: one block of each kind the app shows.
        put("block_banner_image", "id", "b1", "title", "Welcome", "show_title", true, "action", "rom", "action_url", null,
                "platform", "1", "image", image("home-banner"), "rom", "1");
        put("block_featured_roms", "id", "b2", "title", "Featured", "show_title", true, "roms", List.of("1", "2", "3"));
        put("block_weekly_favorites", "id", "b3", "title", "Weekly favorites", "show_title", true, "roms", List.of("4", "5"));
        put("block_latest_roms", "id", "b4", "title", "Latest", "show_title", true);
        put("block_roms_by_console", "id", "b5", "title", "SNES", "show_title", true, "type", "horizontal", "show_rom_title", true, "platform_id", "SNES");
        put("block_touch_skins_placeholder", "id", "b6");
        put("block_dynamic_games", "id", "b7", "title", "Action picks", "subtitle", "Two players", "platform_ids", List.of("NES", "MD"),
                "genres", List.of("Action"), "multiplayer_only", false, "min_rating", 3.5, "min_rating_count", 0, "max_size_mb", 64, "presentation", "grid");
        put("block_selected_video", "id", "b8", "title", "Selected videos", "show_title", true, "roms", List.of("4", "6"));
        put("block_published_soon_placeholder", "id", "b9");
        put("block_coming_soon", "id", "b10", "title", "Consoles", "show_title", true);
        String[] blocks = {"block_banner_image:b1", "block_featured_roms:b2", "block_weekly_favorites:b3", "block_latest_roms:b4",
                "block_roms_by_console:b5", "block_touch_skins_placeholder:b6", "block_dynamic_games:b7", "block_selected_video:b8",
                "block_published_soon_placeholder:b9", "block_coming_soon:b10"};
        List<Object> blockIds = new ArrayList<>();
        for (int i = 0; i < blocks.length; i++) {
            String[] b = blocks[i].split(":");
            blockIds.add(put("home_v5_blocks", "id", "hb" + (i + 1), "collection", b[0], "sort", i + 1, "item", b[1]).get("id"));
        }
        put("home_v5", "id", "1", "blocks", blockIds);
        // Community: comments on rom 1, likes, follows, lists, profiles, comment stickers.
        put("comments", "id", "c1", "rom", "1", "body", "Great game", "content_type", "text", "status", "published", "user_created", "u2", "date_created", "2024-05-01T10:00:00Z");
        put("comments", "id", "c2", "rom", "1", "body", "Agreed", "content_type", "text", "status", "published", "user_created", "u3", "parent", "c1", "date_created", "2024-05-02T10:00:00Z");
        put("comments", "id", "c3", "rom", "3", "body", "Fast and fun", "content_type", "text", "status", "approved", "user_created", "u1", "date_created", "2024-05-03T10:00:00Z");
        put("comment_likes", "id", "cl1", "comment", "c1", "user_created", "u1", "reaction", "like", "date_created", "2024-05-04T10:00:00Z");
        put("users_follow", "id", "f1", "user", "u2", "user_created", "u1", "date_created", "2024-05-05T10:00:00Z");
        put("users_follow", "id", "f2", "user", "u1", "user_created", "u3", "date_created", "2024-05-06T10:00:00Z");
        put("rom_likes", "id", "rl1", "rom", "1", "user_created", "u1", "date_created", "2024-05-07T10:00:00Z");
        put("rom_likes", "id", "rl2", "rom", "3", "user_created", "u2", "date_created", "2024-05-08T10:00:00Z");
        put("rom_lists_roms", "id", "lr1", "rom_lists_id", "l1", "roms_id", "1");
        put("rom_lists_roms", "id", "lr2", "rom_lists_id", "l1", "roms_id", "2");
        put("rom_lists", "id", "l1", "name", "NES classics", "description", "Old favourites", "status", "published",
                "user_created", "u1", "date_created", "2024-05-09T10:00:00Z", "roms", new ArrayList<>(List.of("lr1", "lr2")));
        put("rom_list_likes", "id", "ll1", "rom_list", "l1", "user_created", "u2", "date_created", "2024-05-10T10:00:00Z");
        put("community_profile", "id", "p1", "owner", "u1", "instagram_url", "https://instagram.com/ava", "telegram_url", null);
        put("community_comment_asset", "id", "a1", "type", "emojis", "symbol", "😀", "name", "smile", "collection", "m1");
        put("community_comment_asset", "id", "a2", "type", "stickers", "symbol", "cat", "name", "cat", "collection", "m2");
        put("community_comment_media", "id", "m1", "type", "emojis", "name", "Faces", "hero", "a1");
        put("community_comment_media", "id", "m2", "type", "stickers", "name", "Animals", "hero", "a2");
        // Support: one open (in progress) ticket of user u1.
        put("ticket_comments", "id", "tc1", "ticket", "t1", "body", "My purchase did not sync", "user_created", "u1", "attachments", new ArrayList<>(), "date_created", "2024-06-01T10:00:00Z");
        put("tickets", "id", "t1", "status", "in_progress", "subject", "Purchase sync", "type", "account_payment_sync", "user_created", "u1",
                "comments", new ArrayList<>(List.of("tc1")), "date_created", "2024-06-01T10:00:00Z");
        // Stories, releases (roms by published_date), music, cassettes, skins, J2ME, PICO, offers, updates.
        put("stories", "id", "s1", "status", "published", "story_type", "story_rom", "user_group", "free", "story_text", "New: Star Quest",
                "story_action", "rom", "story_action_text", "Play", "duration", "5", "story_rom", "1", "story_platform", "1",
                "story_asset", image("story-1"), "date_created", "2024-06-02T10:00:00.000Z", "date_updated", "2024-06-02T10:00:00.000Z");
        put("stories", "id", "s2", "status", "published", "story_type", "story_image", "user_group", "premium", "story_text", "SNES week",
                "story_action", "platform", "duration", "5", "story_platform", "2", "story_asset", image("story-2"),
                "date_created", "2024-06-03T10:00:00.000Z", "date_updated", "2024-06-03T10:00:00.000Z");
        for (int i = 1; i <= 2; i++) {
            String mix = archive("mix-" + i + ".mp3", "mix" + i);
            put("dj_cassettes", "id", "d" + i, "mix_title", "Chiptune mix " + i, "mix_url", fileUrl(mix),
                    "mix_timestamps", "00:00 Intro\n01:30 Level " + i, "cover", image("mix-" + i), "date_created", "2024-0" + i + "-01T00:00:00Z");
        }
        // A touch-skin package: its manifest (one NES portrait layout with an A button), notice and background art.
        String skinFile = "classic-pad-1.0.0.uturnskin";
        files.put(skinFile, zip("skin.json", ("{\"formatVersion\":1,\"version\":\"1.0.0\",\"id\":\"classic-pad\",\"name\":\"Classic pad\",\"author\":\"Uturn\","
                + "\"credit\":\"Uturn\",\"license\":\"CC0\",\"source\":\"stand-in\",\"controllerId\":\"NES\",\"representations\":{\"portrait\":{"
                + "\"canvas\":{\"width\":100,\"height\":200},\"background\":\"background.png\",\"gameViewport\":{\"x\":0,\"y\":0,\"width\":100,\"height\":100},"
                + "\"controls\":[{\"id\":\"a\",\"type\":\"button\",\"binding\":\"button_a\",\"hitFrame\":{\"x\":70,\"y\":150,\"width\":20,\"height\":20}}]}}}")
                .getBytes(StandardCharsets.UTF_8), "NOTICE.md", "Stand-in skin".getBytes(StandardCharsets.UTF_8), "background.png", png("skin-background")));
        put("touch_skins_files", "id", "ts1", "directus_files_id", image("skin-classic"));
        put("touch_skins", "id", "1", "status", "published", "skin_id", "classic-pad", "controller_id", "NES", "name_en", "Classic pad",
                "name_fa", "پد کلاسیک", "author", "Uturn", "featured", true, "version", "1.0.0", "sha256", sha256(files.get(skinFile)),
                "size", files.get(skinFile).length, "platform_id", "1", "screenshots", List.of("ts1"), "date_created", "2024-06-04T10:00:00Z");
        String jar = "123e4567-e89b-12d3-a456-426614174000.jar";
        // The MIDlet's manifest and its main class (a class file's header: the J2ME host stand-in never runs it).
        files.put(jar, zip("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nMIDlet-1: Snake,,snake.Main\n".getBytes(StandardCharsets.UTF_8),
                "snake/Main.class", new byte[]{(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE, 0, 0, 0, 49}));
        put("j2me_variants", "id", "123e4567-e89b-12d3-a456-426614174000", "jar_path", jar, "sha256", sha256(files.get(jar)), "size_bytes", (long) files.get(jar).length,
                "label", "240x320", "file_name_original", "snake.jar", "screen_width", 240, "screen_height", 320, "orientation", "portrait",
                "input_mode", "keypad", "controls_preset", "default", "device_profile", "generic", "fps_limit", 30, "midlet_class", "snake.Main",
                "system_properties", Map.of(), "engine_overrides", Map.of(), "profile_revision", 1, "compatibility", "good");
        put("j2me_games_files", "id", "jf1", "directus_files_id", image("j2me-snake-shot"));
        put("j2me_games", "id", "9f1c2d3e-4b5a-4c6d-8e7f-0a1b2c3d4e5f", "status", "published", "title_en", "Snake", "title_fa", "مار", "description", "Eat and grow",
                "popularity_score", 90, "developer", "Nokia", "publisher", "Nokia", "release_year", 2003, "genres", List.of("Arcade"),
                "languages", List.of("en"), "original_file_name", "snake.jar", "cover", image("j2me-snake"), "icon", image("j2me-snake-icon"),
                "screenshots", List.of("jf1"), "default_variant", "123e4567-e89b-12d3-a456-426614174000");
        for (String[] p : new String[][]{{"40912", "Celeste Classic", "40"}, {"12055", "Pico Racer", "12"}}) {
            files.put("carts/" + p[0] + ".p8.png", png(p[0]));
            files.put("thumbnails/" + p[0] + ".png", png(p[0] + "-thumb"));
            put("pico", "id", p[0], "status", "published", "name", p[1], "developer", "Lexaloffle", "likes", Integer.parseInt(p[2]),
                    "release_date", "2018-01-01", "tags", List.of("platformer"));
        }
        put("subscription_plans", "id", "plan1", "status", "published", "code", "monthly", "title_en", "Monthly", "title_fa", "ماهانه",
                "duration_count", 1, "duration_unit", "month", "is_recommended", false, "is_visible", true);
        put("subscription_plans", "id", "plan2", "status", "published", "code", "yearly", "title_en", "Yearly", "title_fa", "سالانه",
                "duration_count", 12, "duration_unit", "month", "badge_text_fa", "بهترین", "is_recommended", true, "is_visible", true);
        for (String market : new String[]{"bazaar", "myket"}) {
            put("subscription_market_offers", "id", market + "-1", "status", "published", "market", market, "allow_new_purchase", true,
                    "sort", 1, "sku", "monthly", "display_price", 99000, "currency", "IRT", "plan", "plan1");
            put("subscription_market_offers", "id", market + "-2", "status", "published", "market", market, "allow_new_purchase", true,
                    "sort", 2, "sku", "yearly", "display_price", 890000, "display_compare_at_price", 1188000, "currency", "IRT", "plan", "plan2");
        }
        String apk = archive("uturn-2.0.0.apk", "classes.dex");
        put("update_service", "id", "1", "status", "published", "version_name", "2.0.0", "version_code", 200, "description", "New release",
                "download_url", fileUrl(apk), "download_type", "direct", "market", "direct", "date_updated", "2024-06-05T10:00:00Z");
        // Music catalog (search collections albums, tracks, platforms, featured_albums, featured_tracks).
        String[][] albums = {{"al1", "Star Quest OST", "NES", "3"}, {"al2", "Kart Rally Sounds", "SNES", "2"}};
        int trackNo = 1;
        for (int a = 0; a < albums.length; a++) {
            String[] al = albums[a];
            int count = Integer.parseInt(al[3]);
            put("albums", "id", al[0], "title", al[1], "album_type", "ost", "year", 1994, "image_id", image("album-" + al[0]),
                    "images", List.of(), "platform_ids", List.of(al[2]), "platform_titles", List.of(al[2]), "published_platform_ids", List.of(al[2]),
                    "track_count", count, "disc_count", 1, "total_duration_seconds", 90L * count, "published", true);
            put("featured_albums", "id", "fa" + (a + 1), "feature_id", a + 1, "album_id", al[0], "title", al[1], "album_type", "ost",
                    "year", 1994, "platform_ids", List.of(al[2]), "platform_titles", List.of(al[2]), "published_platform_ids", List.of(al[2]),
                    "track_count", count);
            for (int t = 1; t <= count; t++, trackNo++) {
                String id = "tr" + trackNo;
                files.put(id + ".mp3", zip(id, new byte[64]));
                put("tracks", "id", id, "title", al[1] + " track " + t, "position", t, "track_number", t, "disc_number", 1,
                        "duration_seconds", 90L, "album_id", al[0], "album_title", al[1]);
                if (t == 1) put("featured_tracks", "id", "ft" + (a + 1), "feature_id", a + 1, "track_id", id, "album_id", al[0],
                        "title", al[1] + " track 1", "album_title", al[1], "album_type", "ost", "platform_ids", List.of(al[2]),
                        "platform_titles", List.of(al[2]), "published_platform_ids", List.of(al[2]), "position", 1, "duration_seconds", 90L);
            }
        }
        put("music_platforms", "id", "NES", "title", "NES", "album_count", 1, "track_count", 3);
        put("music_platforms", "id", "SNES", "title", "SNES", "album_count", 1, "track_count", 2);
        files.put("assets.zip", pspAssets());
        // The PSP cheat database the cheat storage serves (cheat.zip: one cheat.db, its cheats off).
        files.put("cheat.zip", zip("cheat.db", "_S ULUS-10041\n_G Moon Racer\n_C0 Infinite fuel\n_L 0x20000000 0x00000063\n".getBytes(StandardCharsets.UTF_8)));
        // The libretro cheat file of ROM 1 (system/rom_key.cht), its cheats off.
        files.put("nes/star_quest.cht", ("cheats = 2\n\ncheat0_desc = \"Infinite lives\"\ncheat0_code = \"0075:09\"\ncheat0_enable = false\n\n"
                + "cheat1_desc = \"Max coins\"\ncheat1_code = \"07ED:63\"\ncheat1_enable = false\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The PSP emulator's assets archive (assets.zip): its fonts, atlases, ini files and language files, each a few bytes of text. */
    private static byte[] pspAssets() {
        List<String> names = new ArrayList<>(List.of("font_atlas.zim", "asciifont_atlas.zim", "langregion.ini", "unknown.png", "zip.png",
                "rargray.png", "7z.png", "compat.ini", "gamecontrollerdb.txt", "ppge_atlas.zim", "flash0/font/jpn0.pgf", "flash0/font/ltn0.pgf"));
        for (String lang : List.of("en_US", "fa_IR", "de_DE", "fr_FR", "es_ES", "it_IT", "ja_JP", "ko_KR", "pt_BR", "ru_RU")) names.add("lang/" + lang + ".ini");
        for (int i = 0; i < 10; i++) names.add("flash0/font/ltn" + (i + 1) + ".pgf");
        try (ByteArrayOutputStream out = new ByteArrayOutputStream(); ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry("assets/" + name));
                zip.write(("asset " + name).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            zip.finish();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
