/*
 * Keeps one server-wide set of mod ids and saves it as a string list under the key monitoredMods.
 * get() fetches the instance through the overworld's storage call, building a fresh one with the
 * no-arg constructor or loading a saved one with the tag constructor. It returns null when no
 * server is running or when the lookup throws. addMod and removeMod call m_77762_ after changing
 * the set.
 */
package datastats.data;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.server.ServerLifecycleHooks;

public class GlobalDataManager extends SavedData {
    private static final String DATA_NAME = "datastats_global";
    /**
     * The set is unordered, so duplicate ids collapse into one and the saved order is not kept.
     */
    private final Set<String> monitoredMods = new HashSet<>();
    
    public GlobalDataManager() {}
    
    public GlobalDataManager(CompoundTag tag) {
        ListTag list = tag.m_128437_("monitoredMods", 8); // 8 is string type
        for (int i = 0; i < list.size(); i++) {
            // Each string is added to the set, so a saved list that repeats an id loads as a
            // single entry.
            monitoredMods.add(list.m_128778_(i));
        }
    }
    
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (String modId : monitoredMods) {
            list.add(list.size(), StringTag.m_129297_(modId));
        }
        tag.m_128365_("monitoredMods", list);
        return tag;
    }
    
    public void addMod(String modId) {
        // m_77762_ is called even when the id was already present; removeMod does the same when
        // the id was absent.
        monitoredMods.add(modId);
        m_77762_();
    }
    
    public void removeMod(String modId) {
        monitoredMods.remove(modId);
        m_77762_();
    }
    
    public Set<String> getMonitoredMods() {
        // Returns a copy, so a caller that edits the result changes neither the stored set nor
        // triggers m_77762_.
        return new HashSet<>(monitoredMods);
    }
    
    public boolean isModMonitored(String modId) {
        return monitoredMods.contains(modId);
    }
    
    public static GlobalDataManager get() {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) {
                return null;
            }
            
            // Stored in the overworld's data storage
            return server.m_129783_().m_8895_().m_164861_(
                GlobalDataManager::new,
                GlobalDataManager::new,
                DATA_NAME
            );
        } catch (Exception e) {
            // Every failure in the lookup ends here, so a caller cannot tell a failed lookup from
            // a server that is not running.
            return null;
        }
    }
}
