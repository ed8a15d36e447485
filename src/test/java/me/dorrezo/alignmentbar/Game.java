package me.dorrezo.alignmentbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Drives the launcher in the test game folder (target/run, the working directory), as a player would,
 * and returns what it prints; "sleep <ms>" waits. The mod loads once per JVM: the first call starts from
 * a folder holding only the client config and two factions beside the template, then Steve (local,
 * permission 4) and Alex (permission 0) join.
 */
public final class Game {
  private static final String ORCS = "{\"id\": \"orcs\", \"name\": \"Orcs\", \"color\": \"0xAA2222\", \"region\": \"Mordor\","
      + " \"description\": \"" + String.join(" ", IntStream.rangeClosed(1, 300).mapToObj(i -> "w" + i).toList()) + "\","
      + " \"allies\": [\"minecraft:zombie\"], \"enemies\": [\"minecraft:villager\", {\"name\": \"Hero\"}],"
      + " \"ranks\": [{\"id\": \"grunt\", \"name\": \"Grunt\", \"alignment\": 1, \"reward\": {\"type\": \"dance\"}},"
      + " {\"id\": \"boss\", \"name\": \"Boss\", \"alignment\": 3, \"reward\": {\"type\": \"give_item\", \"item\": \"othermod:gem\"}}]}";
  private static final String ELVES = "{\"id\": \"elves\", \"name\": \"Elves\", \"color\": \"#22AA22\", \"region\": \"Lorien\","
      + " \"allies\": [{\"entity\": \"minecraft:witch\", \"name\": \"Galadriel\"}], \"enemies\": [\"minecraft:skeleton\"],"
      + " \"ranks\": [{\"id\": \"scout\", \"name\": \"Scout\", \"alignment\": 1, \"reward\": {\"type\": \"give_item\", \"item\": \"minecraft:bow\"}},"
      + " {\"id\": \"ranger\", \"name\": \"Ranger\", \"alignment\": 2, \"reward\": {\"item\": \"minecraft:iron_sword\"}},"
      + " {\"id\": \"warden\", \"name\": \"Warden\", \"alignment\": 101, \"reward\": {\"type\": \"command\", \"command\": \"/factionrelation elves orcs enemy\"}}]}";
  private static boolean started;

  public static synchronized String run(String... lines) {
    if (!started) {
      started = true;
      deleteTree(Path.of("saves"));
      deleteTree(Path.of("config"));
      write(Path.of("config/alignmentbar/factions/orcs.json"), ORCS);
      write(Path.of("config/alignmentbar/factions/elves.json"), ELVES);
      write(Path.of("config/alignmentbar-client.toml"), "[alignment_display]\nshowAlignmentAboveHeads = true\n");
      Main.start();
      capture("join Steve 4", "join Alex 0");
    }
    return capture(lines);
  }

  /** Quits (saving the world) and starts the server again; Steve and Alex join again. */
  public static String restart() {
    run("quit");
    Main.start();
    return capture("join Steve 4", "join Alex 0");
  }

  /** A new launcher JVM playing in its own game folder; its output goes to a file, and a minute without quitting fails. */
  public static String launch(Path gameDir, String... lines) throws IOException, InterruptedException {
    Path log = gameDir.resolve("launcher.log");
    Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), Main.class.getName())
        .directory(gameDir.toFile()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    process.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
    process.getOutputStream().close();
    boolean quit = process.waitFor(60, TimeUnit.SECONDS);
    if (!quit) process.destroyForcibly();
    String out = new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
    if (!quit) throw new AssertionError("The launcher did not quit within 60 s:\n" + out);
    return out;
  }

  public static UUID uuid(String name) {
    return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
  }

  /** The server level, reached through the local player's loopback connection. */
  public static ServerLevel level() {
    run();
    return Minecraft.m_91087_().f_91074_.connection.getPlayer().m_284548_();
  }

  public static ServerPlayer player(String name) {
    return level().m_6907_().stream().filter(p -> p.m_36316_().getName().equals(name)).findFirst().orElseThrow();
  }

  public static int count(String out, String line) {
    return (int) out.lines().filter(l -> l.equals(line)).count();
  }

  /** Renders, pressing RIGHT between frames until the HUD shows the faction; returns that frame. */
  public static String hud(String factionName) {
    for (int i = 0; i < 4; i++) {
      String frame = run("sleep 210", "render");
      if (onHud(frame, factionName)) return frame;
      run("hold RIGHT", "sleep 210", "render", "release RIGHT");
    }
    throw new AssertionError("The HUD never showed " + factionName);
  }

  /** Whether the frame shows the faction's name on the HUD bar (screens draw names too). */
  public static boolean onHud(String frame, String factionName) {
    return frame.matches("(?s).*text \"" + factionName + "\" at \\d+,20 #FF.*");
  }

  static void write(Path file, String text) {
    try {
      Files.createDirectories(file.getParent());
      Files.writeString(file, text);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Runs mod code in the started game and returns what it printed. */
  public static String output(Runnable action) {
    run();
    return captured(action);
  }

  private static String capture(String... lines) {
    return captured(() -> {
      for (String line : lines) {
        if (!line.startsWith("sleep ")) Main.exec(line);
        else try {
          Thread.sleep(Long.parseLong(line.substring(6)));
        } catch (InterruptedException e) {
          throw new IllegalStateException(e);
        }
      }
    });
  }

  private static String captured(Runnable action) {
    PrintStream original = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try {
      action.run();
    } finally {
      System.setOut(original);
    }
    String text = out.toString(StandardCharsets.UTF_8);
    original.print(text);
    return text;
  }

  private static void deleteTree(Path root) {
    if (!Files.exists(root)) return;
    try (Stream<Path> paths = Files.walk(root)) {
      for (Path p : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
