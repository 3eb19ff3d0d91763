/*
 * Records damage per mod into world-saved stats. Each LivingDamageEvent looks up the namespace of
 * the hurt entity's type, and if the global manager reports that mod as monitored, adds the amount
 * as damage taken. It then does the same lookup for a living attacker and adds the same amount as
 * damage dealt. Both tallies go into the WorldDataManager of the entity's level, and m_77762_ is
 * called after each change.
 */
package datastats.events;

import datastats.data.GlobalDataManager;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 事件处理器
 * 通过Forge事件系统监听模组数据变化
 */
@Mod.EventBusSubscriber
public class EventHandler {
    
    /**
     * 监听实体受伤事件，统计受到和造成的伤害
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // 服务端才处理
        if (event.getEntity().m_9236_().m_5776_()) return;
        
        LivingEntity entity = event.getEntity();
        // 使用标准方式获取模组ID
        String entityModId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).m_135827_();
        
        // 系统级别的模组检查 - 如果管理器未初始化则跳过
        GlobalDataManager globalData = GlobalDataManager.get();
        // Both managers must exist before anything is counted; if either is null the event is
        // ignored.
        if (globalData == null) return;
        
        WorldDataManager worldData = WorldDataManager.get(entity.m_9236_());
        if (worldData == null) return;
        
        // 统计受到的伤害（仅当实体属于被监测的mod时）
        if (globalData.isModMonitored(entityModId)) {
            ModStatsData entityStats = worldData.getOrCreateModStats(entityModId);
            // The float amount is cast to long, so fractions are dropped: 2.5 damage adds 2 and
            // 0.5 adds nothing.
            entityStats.addDamageTaken((long) event.getAmount());
            worldData.m_77762_();
        }
        
        // 如果攻击者是生物，统计造成的伤害（仅当攻击者属于被监测的mod时）
        if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
            // 使用标准方式获取模组ID
            String attackerModId = ForgeRegistries.ENTITY_TYPES.getKey(attacker.m_6095_()).m_135827_();
            // If attacker and victim share a monitored mod, one hit counts both as taken and as
            // dealt for that mod.
            if (globalData.isModMonitored(attackerModId)) {
                ModStatsData attackerStats = worldData.getOrCreateModStats(attackerModId);
                attackerStats.addDamageDealt((long) event.getAmount());
                worldData.m_77762_();
            }
        }
    }
    
}
