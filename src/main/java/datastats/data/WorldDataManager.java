/*
 * Keeps saved data for one dimension: one map from mod id to ModStatsData, a second from mod id to
 * ModShopData, and the dimension's name. get(level) looks the instance up in the overworld's
 * storage under a name ending in the dimension's path. It builds the instance from a tag when
 * saved data exists, or from the dimension id otherwise. The getOrCreate methods call m_77762_
 * only when they add an entry; later edits to a returned object make no call here.
 */
package datastats.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public class WorldDataManager extends SavedData {
    private static final String DATA_NAME = "datastats_world";
    
    private final Map<String, ModStatsData> modStats = new HashMap<>();
    private final String worldName;
    
    public WorldDataManager(String worldName) {
        this.worldName = worldName;
    }
    
    public ModStatsData getOrCreateModStats(String modId) {
        // The lambda runs only when modId is absent, so returning an existing entry does not call
        // m_77762_.
        return modStats.computeIfAbsent(modId, k -> {
            m_77762_();
            return new ModStatsData(modId);
        });
    }
    
    public Map<String, ModStatsData> getAllModStats() {
        // A new map holding the stored ModStatsData objects, so edits to those objects change the
        // saved state.
        return new HashMap<>(modStats);
    }
    
    // Data for every dimension lives in the overworld's storage, keyed by dimension path
    public static WorldDataManager get(Level level) {
        // Returns null for a null level, when m_5776_() is true, or when the level has no server.
        if (level == null || level.m_5776_() || level.m_7654_() == null) {
            return null;
        }
        
        return level.m_7654_().m_129783_()
            .m_8895_().m_164861_(
                WorldDataManager::new,
                () -> new WorldDataManager(level.m_46472_().m_135782_().toString()),
                DATA_NAME + "_" + level.m_46472_().m_135782_().m_135815_()
            );
    }
    
    /**
     * Declared after get(), but field initializers run before any constructor body, so the tag
     * constructor can fill this map.
     */
    private final Map<String, ModShopData> modShops = new HashMap<>();
    
    public WorldDataManager(CompoundTag tag) {
        this.worldName = tag.m_128461_("worldName");
        
        ListTag list = tag.m_128437_("modStats", 10); // 10 is compound type
        for (int i = 0; i < list.size(); i++) {
            CompoundTag modTag = list.m_128728_(i);
            ModStatsData data = ModStatsData.load(modTag);
            // Entries are keyed by the mod id stored inside each tag; when an id repeats, the last
            // tag wins.
            modStats.put(data.getModId(), data);
        }
        
        // Load mod shops data
        if (tag.m_128441_("modShops")) {
            ListTag shopList = tag.m_128437_("modShops", 10);
            for (int i = 0; i < shopList.size(); i++) {
                CompoundTag shopTag = shopList.m_128728_(i);
                ModShopData shopData = ModShopData.load(shopTag);
                modShops.put(shopData.getModId(), shopData);
            }
        }
    }
    
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Writes the name the constructor received: the full dimension id for new data, or the
        // loaded string otherwise.
        tag.m_128359_("worldName", worldName);
        
        ListTag list = new ListTag();
        for (ModStatsData data : modStats.values()) {
            list.add(list.size(), data.save());
        }
        tag.m_128365_("modStats", list);
        
        // Save mod shops data
        ListTag shopList = new ListTag();
        for (ModShopData shopData : modShops.values()) {
            shopList.add(shopList.size(), shopData.save());
        }
        tag.m_128365_("modShops", shopList);
        
        return tag;
    }
    
    public ModShopData getOrCreateModShop(String modId) {
        return modShops.computeIfAbsent(modId, k -> {
            m_77762_();
            return new ModShopData(modId);
        });
    }
    
    public Map<String, ModShopData> getAllModShops() {
        return new HashMap<>(modShops);
    }
}
