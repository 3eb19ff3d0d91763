// Stand-in for a Forge registry: entries by key, the key's namespace being the owning mod.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public void register(ResourceLocation key, V value) {
        entries.put(key, value);
    }

    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey)
                .findFirst().orElse(null);
    }

    public V getValue(ResourceLocation key) {
        // An unknown key gives null here, where Forge's item registry gives its default, air.
        return entries.get(key);
    }

    public Collection<V> getValues() {
        return List.copyOf(entries.values());
    }
}
