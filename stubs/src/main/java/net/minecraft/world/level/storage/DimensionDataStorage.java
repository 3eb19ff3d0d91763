// Stand-in for Minecraft's DimensionDataStorage: SavedData cached by name, read from and written to <name>.dat files
// in the world's data folder (Java serialization of the tag tree instead of the game's NBT format).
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

public class DimensionDataStorage {
    private final Path folder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = folder.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return create.get();
            }
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // Throws on a file that cannot be read; Minecraft logs the error and uses the
                // create supplier instead.
                throw new IllegalStateException("Could not read " + file, e);
            }
        });
    }

    public void save() {
        try {
            Files.createDirectories(folder);
            for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
                if (entry.getValue().isDirty()) {
                    try (ObjectOutputStream out = new ObjectOutputStream(
                            Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                        out.writeObject(entry.getValue().m_7176_(new CompoundTag()));
                    }
                    entry.getValue().setDirty(false);
                }
            }
        } catch (IOException e) {
            // Any write failure throws here; Minecraft logs a file it could not save.
            throw new UncheckedIOException(e);
        }
    }
}
