/*
 * Tracks counters for one mod id in two groups. The first is long running totals of kills, deaths,
 * damage dealt and damage taken. The second is a snapshot of that mod's living entities, bucketed
 * by health. refreshCurrentStats gathers the matching entities from a box in the level and passes
 * them to updateCurrentStats, which rebuilds the snapshot and stamps the refresh time. The
 * snapshot getters return zero until a refresh sets the flag, while the totals are read directly.
 */
package datastats.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

public class ModStatsData {
    /**
     * Compared with the namespace of each entity type's registry key during a scan, so it must
     * match that string exactly.
     */
    private final String modId;
    
    // Cumulative statistics (won't reset unless manually cleared)
    private long totalKills = 0;
    private long totalDeaths = 0;
    private long totalDamageDealt = 0;
    private long totalDamageTaken = 0;
    
    // Current real-time statistics
    private int highHealthCount = 0;     // >100 HP
    private int mediumHealthCount = 0;   // >50 HP
    private int normalHealthCount = 0;   // >15 HP
    private int lowHealthCount = 0;      // <=15 HP
    private int currentAliveCount = 0;   // Current total alive count
    /**
     * Sum of the health of every counted entity; an average needs a division by currentAliveCount,
     * which can be zero.
     */
    private double currentTotalHealth = 0.0;
    
    // Flag to indicate if current stats are fresh
    private boolean currentStatsRefreshed = false;
    /**
     * Wall-clock milliseconds of the last updateCurrentStats call, or 0 after a reset.
     */
    private long lastRefreshTime = 0;
    
    public ModStatsData(String modId) {
        this.modId = modId;
    }
    
    /**
     * Writes the snapshot, its flag and its timestamp as well as the totals.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("modId", modId);
        
        // Save cumulative statistics
        tag.m_128356_("totalKills", totalKills);
        tag.m_128356_("totalDeaths", totalDeaths);
        tag.m_128356_("totalDamageDealt", totalDamageDealt);
        tag.m_128356_("totalDamageTaken", totalDamageTaken);
        
        // Save current statistics
        tag.m_128405_("highHealthCount", highHealthCount);
        tag.m_128405_("mediumHealthCount", mediumHealthCount);
        tag.m_128405_("normalHealthCount", normalHealthCount);
        tag.m_128405_("lowHealthCount", lowHealthCount);
        tag.m_128405_("currentAliveCount", currentAliveCount);
        tag.m_128347_("currentTotalHealth", currentTotalHealth);
        
        // Save refresh status
        tag.m_128379_("currentStatsRefreshed", currentStatsRefreshed);
        tag.m_128356_("lastRefreshTime", lastRefreshTime);
        
        return tag;
    }
    
    /**
     * A snapshot that was flagged as refreshed when saved comes back flagged, so the getters show
     * the old counts until the next refresh.
     */
    public static ModStatsData load(CompoundTag tag) {
        ModStatsData data = new ModStatsData(tag.m_128461_("modId"));
        
        // Load cumulative statistics
        data.totalKills = tag.m_128454_("totalKills");
        data.totalDeaths = tag.m_128454_("totalDeaths");
        data.totalDamageDealt = tag.m_128454_("totalDamageDealt");
        data.totalDamageTaken = tag.m_128454_("totalDamageTaken");
        
        // Load current statistics
        data.highHealthCount = tag.m_128451_("highHealthCount");
        data.mediumHealthCount = tag.m_128451_("mediumHealthCount");
        data.normalHealthCount = tag.m_128451_("normalHealthCount");
        data.lowHealthCount = tag.m_128451_("lowHealthCount");
        data.currentAliveCount = tag.m_128451_("currentAliveCount");
        data.currentTotalHealth = tag.m_128459_("currentTotalHealth");
        
        // Load refresh status
        data.currentStatsRefreshed = tag.m_128471_("currentStatsRefreshed");
        data.lastRefreshTime = tag.m_128454_("lastRefreshTime");
        
        return data;
    }
    
    // Reset all statistics (cumulative and current)
    public void resetAll() {
        totalKills = 0;
        totalDeaths = 0;
        totalDamageDealt = 0;
        totalDamageTaken = 0;
        // This also clears the refresh flag, so the snapshot getters return 0 until the next
        // update.
        resetCurrentStats();
    }
    
    // Reset individual cumulative statistics
    public void resetKills() {
        totalKills = 0;
    }
    
    public void resetDeaths() {
        totalDeaths = 0;
    }
    
    public void resetDamageDealt() {
        totalDamageDealt = 0;
    }
    
    public void resetDamageTaken() {
        totalDamageTaken = 0;
    }
    
    // Reset current real-time statistics only
    public void resetCurrentStats() {
        highHealthCount = 0;
        mediumHealthCount = 0;
        normalHealthCount = 0;
        lowHealthCount = 0;
        currentAliveCount = 0;
        currentTotalHealth = 0.0;
        // With the flag cleared, every snapshot getter returns 0, even if setters fill the counts
        // afterwards, until the flag is set again.
        currentStatsRefreshed = false;
        lastRefreshTime = 0;
    }
    
    // Update current statistics based on a provided set of entities
    public void updateCurrentStats(List<LivingEntity> entities) {
        // Starting from zero makes each call replace the snapshot instead of adding to it.
        resetCurrentStats();
        
        // A null or empty list still counts as a successful refresh: the flag is set and all
        // counts stay at 0.
        if (entities == null || entities.isEmpty()) {
            currentStatsRefreshed = true;
            lastRefreshTime = System.currentTimeMillis();
            return;
        }
        
        for (LivingEntity entity : entities) {
            // Entities for which m_6084_() is false are skipped and go into no bucket.
            if (entity.m_6084_()) {
                float health = entity.m_21223_();
                currentAliveCount++;
                currentTotalHealth += health;
                
                // Categorize health ranges
                if (health > 100.0f) {
                    highHealthCount++;
                } else if (health > 50.0f) {
                    mediumHealthCount++;
                } else if (health > 15.0f) {
                    normalHealthCount++;
                } else {
                    lowHealthCount++;
                }
            }
        }
        
        // Mark as refreshed
        currentStatsRefreshed = true;
        lastRefreshTime = System.currentTimeMillis();
    }
    
    // Refresh current statistics by scanning the world
    public void refreshCurrentStats(Level level) {
        // Returns without changing anything for a null level or when m_5776_() is true, so the
        // earlier snapshot and its flag stay as they were.
        if (level == null || level.m_5776_()) {
            return;
        }
        
        // Any exception during the scan clears the flag but leaves the old counts in place, so the
        // getters then return 0.
        try {
            List<LivingEntity> entities = new ArrayList<>();
            
            // Scan a region centered on the first player
            AABB playerCentricBox;
            // Half the side of the box, so the box spans 256 blocks on each axis around its
            // center.
            double radius = 128.0; // 128-block radius around the player
            
            // Only the first entry of m_6907_() sets the center; entities near other players but
            // outside this box are not counted.
            if (!level.m_6907_().isEmpty()) {
                Entity firstPlayer = level.m_6907_().get(0);
                double centerX = firstPlayer.m_20185_();
                double centerY = firstPlayer.m_20186_();
                double centerZ = firstPlayer.m_20189_();
                
                // Create a 256x256x256 scan area centered on the player
                playerCentricBox = new AABB(
                    centerX - radius, centerY - radius, centerZ - radius,
                    centerX + radius, centerY + radius, centerZ + radius
                );
                
                // The predicate keeps only entities passing m_6084_(), and updateCurrentStats
                // checks the same condition again.
                List<LivingEntity> livingEntities = 
                    level.m_6443_(LivingEntity.class, 
                        playerCentricBox, entity -> entity.m_6084_());
                
                for (LivingEntity entity : livingEntities) {
                    // The namespace of the entity type's registry key decides whether the entity
                    // belongs to this mod.
                    String entityModId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).m_135827_();
                    if (entityModId.equals(modId)) {
                        entities.add(entity);
                    }
                }
            } else {
                // If no players, scan a moderate area around the world origin
                playerCentricBox = new AABB(
                    -radius, -64, -radius,
                    radius, 256, radius
                );
                
                // The fallback box is fixed around x=0, z=0 and runs from y -64 to 256, so with no
                // players only entities near the origin are counted.
                List<LivingEntity> livingEntities = 
                    level.m_6443_(LivingEntity.class, 
                        playerCentricBox, entity -> entity.m_6084_());
                
                for (LivingEntity entity : livingEntities) {
                    String entityModId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).m_135827_();
                    if (entityModId.equals(modId)) {
                        entities.add(entity);
                    }
                }
            }
            
            // Reached only when the scan finished, so a scan that throws never leaves a partial
            // snapshot.
            updateCurrentStats(entities);
        } catch (Exception e) {
            // Handle any scanning errors gracefully
            currentStatsRefreshed = false;
        }
    }
    
    public String getModId() {
        return modId;
    }
    
    // Cumulative statistics getters
    public long getTotalKills() {
        return totalKills;
    }
    
    public void addKill() {
        this.totalKills++;
    }
    
    /**
     * The shop calls this to pay for items; no lower bound is enforced, so any value passed in is
     * stored.
     */
    public void setKills(long kills) {
        this.totalKills = kills;
    }
    
    public long getTotalDeaths() {
        return totalDeaths;
    }
    
    public void addDeath() {
        this.totalDeaths++;
    }
    
    public void setDeaths(long deaths) {
        this.totalDeaths = deaths;
    }
    
    public long getTotalDamageDealt() {
        return totalDamageDealt;
    }
    
    /**
     * Adds any amount, negative ones included, with no overflow check on the long.
     */
    public void addDamageDealt(long amount) {
        this.totalDamageDealt += amount;
    }
    
    public void setDamageDealt(long damage) {
        this.totalDamageDealt = damage;
    }
    
    public long getTotalDamageTaken() {
        return totalDamageTaken;
    }
    
    public void addDamageTaken(long amount) {
        this.totalDamageTaken += amount;
    }
    
    public void setDamageTaken(long damage) {
        this.totalDamageTaken = damage;
    }
    
    // Current statistics getters (return 0 if not refreshed)
    public int getHighHealthCount() {
        return currentStatsRefreshed ? highHealthCount : 0;
    }
    
    /**
     * Does not set the refresh flag, so the value shows through the getter only once
     * currentStatsRefreshed is true.
     */
    public void setHighHealthCount(int count) {
        this.highHealthCount = count;
    }
    
    public int getMediumHealthCount() {
        return currentStatsRefreshed ? mediumHealthCount : 0;
    }
    
    public void setMediumHealthCount(int count) {
        this.mediumHealthCount = count;
    }
    
    public int getNormalHealthCount() {
        return currentStatsRefreshed ? normalHealthCount : 0;
    }
    
    public void setNormalHealthCount(int count) {
        this.normalHealthCount = count;
    }
    
    public int getLowHealthCount() {
        return currentStatsRefreshed ? lowHealthCount : 0;
    }
    
    public void setLowHealthCount(int count) {
        this.lowHealthCount = count;
    }
    
    public int getCurrentAliveCount() {
        return currentStatsRefreshed ? currentAliveCount : 0;
    }
    
    public void setCurrentAliveCount(int count) {
        this.currentAliveCount = count;
    }
    
    public double getCurrentTotalHealth() {
        return currentStatsRefreshed ? currentTotalHealth : 0.0;
    }
    
    public void setCurrentTotalHealth(double health) {
        this.currentTotalHealth = health;
    }
    
    // Status methods
    public boolean isCurrentStatsRefreshed() {
        return currentStatsRefreshed;
    }
    
    /**
     * Lets callers mark counts written through the setters as current; lastRefreshTime is left
     * unchanged.
     */
    public void setCurrentStatsRefreshed(boolean refreshed) {
        this.currentStatsRefreshed = refreshed;
    }
    
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }
}
