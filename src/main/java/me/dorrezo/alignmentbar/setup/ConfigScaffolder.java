/*
 * Builds first-run config scaffolding under the game config directory. It creates an alignmentbar
 * folder with factions, faction_logos and regions subfolders, then writes a template faction JSON,
 * a drawn template logo, and an example region with an icon, a readme and a sample image.
 * ensureScaffold drives the whole pass, and every file is written only when absent, so repeated
 * runs keep user edits. ensureRegionFolder is a separate entry that only creates the directory
 * pair for one region id. Both public methods catch every exception and log it to standard error
 * instead of throwing.
 */
package me.dorrezo.alignmentbar.setup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import javax.imageio.ImageIO;

import net.minecraftforge.fml.loading.FMLPaths;

public final class ConfigScaffolder {
    /**
     * Shared pretty-printing instance; buildTemplateJson re-serializes its parsed literal through
     * this, so the written file carries Gson's indentation rather than the literal's own spacing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Private constructor keeps this a static-only utility.
     */
    private ConfigScaffolder() {}

    /**
     * One catch wraps every step, so the first failure skips the remaining steps of that call; the
     * existence guards then let a later call finish a partial scaffold.
     */
    public static void ensureScaffold() {
        try {
            // The same "alignmentbar/regions" location is rebuilt separately in
            // ensureRegionFolder, so both paths must change together.
            Path configRoot = FMLPaths.CONFIGDIR.get().resolve("alignmentbar");
            Path factionsDir = configRoot.resolve("factions");
            Path logosDir = configRoot.resolve("faction_logos");
            Path regionsDir = configRoot.resolve("regions");

            // Ensure base dirs (idempotent)
            Files.createDirectories(configRoot);
            Files.createDirectories(factionsDir);
            Files.createDirectories(logosDir);
            Files.createDirectories(regionsDir);

            // Template faction JSON
            Path templateJson = factionsDir.resolve("_template_faction.json");
            if (Files.notExists(templateJson)) {
                String json = buildTemplateJson();
                // CREATE_NEW makes the write throw rather than overwrite if the file appeared
                // after the notExists check; the outer catch then logs it.
                Files.writeString(templateJson, json, StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
                log("Wrote template faction: " + templateJson);
            }

            // Template logo PNG
            Path templatePng = logosDir.resolve("_template_faction.png");
            if (Files.notExists(templatePng)) {
                writePlaceholderLogo(templatePng);
                log("Wrote template logo: " + templatePng);
            }

            // Example region folder with icon + images + sample + readme.txt
            ensureRegionScaffold(regionsDir.resolve("example-region"));

        } catch (Exception e) {
            // Only the exception message reaches stderr; the caller continues as if scaffolding
            // finished.
            logErr("Failed to scaffold config files: " + e.getMessage());
        }
    }

    /**
     * Ensures a real region folder exists (used for per-region images).
     */
    public static void ensureRegionFolder(String regionId) {
        try {
            // A null or empty id returns silently, creating and logging nothing.
            if (regionId == null || regionId.isEmpty()) return;
            // Safe folder name
            String safe = regionId.toLowerCase().replace(' ', '_');
            Path root = FMLPaths.CONFIGDIR.get().resolve("alignmentbar/regions").resolve(safe);
            Files.createDirectories(root);
            // Only the directories are made here; icon, readme and sample image are written solely
            // for example-region.
            Files.createDirectories(root.resolve("images"));
        } catch (Exception e) {
            logErr("Failed to ensure region folder for '" + regionId + "': " + e.getMessage());
        }
    }

    private static String buildTemplateJson() {
        // Command rewards embed JSON inside a JSON string, so each \\\" in the Java source becomes
        // \" in the JSON text and a plain quote in the parsed command.
        String raw =
                "{\n" +
                        "  \"id\": \"_template_faction\",\n" +
                        "  \"name\": \"Template Faction\",\n" +
                        "  \"color\": \"#3366FF\",\n" +
                        "  \"description\": \"Describe your faction here. History, fantasy flavor, goals, enemies, and why a player would pledge.\",\n" +
                        "  \"logo\": \"alignmentbar:textures/gui/factions/_template_faction.png\",\n" +
                        "  \"region\": \"example-region\",\n" +
                        "\n" +
                        "  \"enemies\": [\n" +
                        "    { \"entity\": \"minecraft:pillager\" },\n" +
                        "    { \"name\": \"Example Enemy Swordsman\" }\n" +
                        "  ],\n" +
                        "  \"allies\": [\n" +
                        "    { \"entity\": \"minecraft:villager\" },\n" +
                        "    { \"name\": \"Example Ally Archer\" }\n" +
                        "  ],\n" +
                        "\n" +
                        "  \"ranks\": [\n" +
                        "    { \"id\": \"initiate\", \"name\": \"Initiate\", \"alignment\": 0 },\n" +
                        "    {\n" +
                        "      \"id\": \"soldier\",\n" +
                        "      \"name\": \"Soldier\",\n" +
                        "      \"alignment\": 50,\n" +
                        "      \"reward\": { \"type\": \"give_item\", \"item\": \"minecraft:iron_sword\", \"count\": 1 }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": \"captain\",\n" +
                        "      \"name\": \"Captain\",\n" +
                        "      \"alignment\": 100,\n" +
                        "      \"reward\": { \"type\": \"command\", \"command\": \"title @s subtitle {\\\"text\\\":\\\"Captain of the Guard\\\",\\\"color\\\":\\\"gold\\\"}\" }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": \"champion\",\n" +
                        "      \"name\": \"Champion\",\n" +
                        "      \"alignment\": 175,\n" +
                        "      \"reward\": { \"type\": \"give_item\", \"item\": \"minecraft:golden_apple\", \"count\": 2 }\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": \"lord\",\n" +
                        "      \"name\": \"Lord\",\n" +
                        "      \"alignment\": 250,\n" +
                        "      \"reward\": { \"type\": \"command\", \"command\": \"give @s minecraft:diamond_sword{display:{Name:'{\\\"text\\\":\\\"Blade of the Lord\\\",\\\"color\\\":\\\"aqua\\\",\\\"italic\\\":false}'}} 1\" }\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}\n";

        // Parsing checks the literal: malformed text throws here, reaches ensureScaffold's catch,
        // and no template file is written.
        JsonObject obj = JsonParser.parseString(raw).getAsJsonObject();
        return GSON.toJson(obj);
    }

    /**
     * Generates a simple gradient + emblem placeholder PNG for template use.
     */
    private static void writePlaceholderLogo(Path out) throws Exception {
        int size = 96;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Background gradient
            g.setPaint(new GradientPaint(0, 0, new Color(0x3366FF), size, size, new Color(0x112266)));
            g.fillRect(0, 0, size, size);

            // Emblem
            g.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(255, 255, 255, 220));
            // m is the margin: with size 96 the ring spans 16 to 80, and the cross arms are inset
            // 6 more, running 22 to 74 and meeting at 48.
            int m = 16;
            g.drawOval(m, m, size - 2*m, size - 2*m);
            g.drawLine(size/2, m + 6, size/2, size - m - 6);
            g.drawLine(m + 6, size/2, size - m - 6, size/2);

            // Center text
            g.setFont(new Font("Serif", Font.BOLD, 22));
            FontMetrics fm = g.getFontMetrics();
            String text = "TF";
            int tw = fm.stringWidth(text);
            int th = fm.getAscent();
            // The x position centers the text width. The baseline is (96 + ascent) / 2 - 4; with
            // an ascent of 20 that gives 54, which centers the glyphs and then lifts them 4
            // pixels.
            g.drawString(text, (size - tw) / 2, (size + th) / 2 - 4);
        } finally {
            // Disposing in finally releases the graphics context even when drawing throws.
            g.dispose();
        }

        // The parent is recreated so this writer also works when called on its own.
        Files.createDirectories(out.getParent());
        ImageIO.write(img, "png", out.toFile());
    }

    /**
     * Each file below follows the same existence guard, so files already present are kept
     * untouched.
     */
    private static void ensureRegionScaffold(Path regionRoot) throws Exception {
        Path images = regionRoot.resolve("images");
        Files.createDirectories(regionRoot);
        Files.createDirectories(images);

        // icon.png (used as region icon)
        Path icon = regionRoot.resolve("icon.png");
        if (Files.notExists(icon)) {
            // "ER" is drawn as initials on the 16-pixel icon.
            writePlaceholderRegionIcon(icon, "ER");
            log("Wrote template region icon: " + icon);
        }

        // readme.txt
        Path readme = regionRoot.resolve("readme.txt");
        if (Files.notExists(readme)) {
            // The text block strips the indentation shared with the closing delimiter, so lines
            // start at column 0 and only the layout lines keep their extra indent.
            String txt = """
                Place your region-specific images here.

                Layout:
                  icon.png               -> Used as the region icon in the Faction screen.
                  images/<anything>.png  -> Extra images you might use elsewhere.

                Note: The folder name corresponds to the 'region' value in your faction JSON
                (lowercase, spaces become underscores).
                """;
            Files.writeString(readme, txt, StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
        }

        // One sample image inside images/
        Path sample = images.resolve("sample.png");
        if (Files.notExists(sample)) {
            writePlaceholderSmallPng(sample);
            log("Wrote template region sample image: " + sample);
        }
    }

    private static void writePlaceholderRegionIcon(Path out, String initials) throws Exception {
        int size = 16; // small icon
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setPaint(new GradientPaint(0, 0, new Color(0x4488FF), size, size, new Color(0x224488)));
            g.fillRect(0, 0, size, size);
            g.setColor(new Color(255, 255, 255, 230));
            g.setFont(new Font("SansSerif", Font.BOLD, 9));
            FontMetrics fm = g.getFontMetrics();
            int tw = fm.stringWidth(initials);
            int th = fm.getAscent();
            // The baseline is (16 + ascent) / 2 - 2 with integer division; an ascent of 9 gives 25
            // / 2 = 12, minus 2, so the baseline sits at 10.
            g.drawString(initials, (size - tw) / 2, (size + th) / 2 - 2);
        } finally {
            g.dispose();
        }
        Files.createDirectories(out.getParent());
        ImageIO.write(img, "png", out.toFile());
    }

    private static void writePlaceholderSmallPng(Path out) throws Exception {
        int w = 48, h = 48;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        try {
            // Unlike the two other image writers, no antialiasing hint is set, so the text and
            // border are drawn with default rendering.
            g.setPaint(new GradientPaint(0, 0, new Color(0x55AAFF), w, h, new Color(0x113366)));
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(255, 255, 255, 200));
            // The border is inset 4 pixels on each side: a rectangle at (4,4) with a width and
            // height of 40 on the 48-pixel canvas.
            g.drawRect(4, 4, w - 8, h - 8);
            g.setFont(new Font("SansSerif", Font.BOLD, 10));
            FontMetrics fm = g.getFontMetrics();
            String txt = "Sample";
            int tw = fm.stringWidth(txt);
            // The baseline is the vertical center plus half the ascent; an ascent of 10 gives 24 +
            // 5 = 29.
            g.drawString(txt, (w - tw) / 2, (h / 2) + fm.getAscent() / 2);
        } finally { g.dispose(); }
        Files.createDirectories(out.getParent());
        ImageIO.write(img, "png", out.toFile());
    }

    /**
     * The shared prefix marks these lines in the console; log writes to standard output and logErr
     * to standard error.
     */
    private static void log(String msg) { System.out.println("[alignmentbar] " + msg); }
    private static void logErr(String msg) { System.err.println("[alignmentbar] " + msg); }
}
