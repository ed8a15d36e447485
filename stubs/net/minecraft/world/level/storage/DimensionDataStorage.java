// Stand-in for Minecraft 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/** Keeps each SavedData by name; reads <dir>/<name>.dat on first use and writes the dirty ones on save. */
public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dir.resolve(n + ".dat");
            if (!Files.exists(file)) return create.get();
            // Files hold a Java-serialized CompoundTag, not the compressed NBT Minecraft writes.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // A bad file throws here; Minecraft logs the error and falls back to a new
                // instance.
                throw new IllegalStateException("Could not read " + file, e);
            }
        });
    }

    public void save() {
        try {
            Files.createDirectories(dir);
            for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
                if (!entry.getValue().isDirty()) continue;
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve(entry.getKey() + ".dat")))) {
                    out.writeObject(entry.getValue().m_7176_(new CompoundTag()));
                }
                entry.getValue().setDirty(false);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
