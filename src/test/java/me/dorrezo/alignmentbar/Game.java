package me.dorrezo.alignmentbar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

/**
 * Drives the launcher in the test game folder (target/run, the working directory), as a player would,
 * and returns what it prints. The mod loads once per JVM: the first call starts from an empty folder,
 * then Steve (local, permission 4) and Alex (permission 0) join.
 */
public final class Game {
  private static boolean started;

  public static synchronized String run(String... lines) {
    if (!started) {
      started = true;
      deleteTree(Path.of("saves"));
      deleteTree(Path.of("config"));
      Main.start();
      capture("join Steve 4", "join Alex 0");
    }
    return capture(lines);
  }

  private static String capture(String... lines) {
    PrintStream original = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try {
      for (String line : lines) Main.exec(line);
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
