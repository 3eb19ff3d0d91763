/*
 * Counts deaths per monitored mod by hooking the start of Entity.remove. When a living entity is
 * removed with the KILLED reason, the namespace of its type is looked up, and that mod's death
 * count in the level's WorldDataManager goes up by one.
 */
package datastats.mixins;

import datastats.data.GlobalDataManager;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Entity移除Mixin
 * 通过拦截Entity.remove()方法来统计实体死亡数
 */
@Mixin(Entity.class)
public abstract class EntityMixin {
    
    /**
     * 注入到Entity.remove()方法的开始处
     * 只统计因为死亡而移除的生物实体
     */
    @Inject(method = "remove(Lnet/minecraft/world/entity/Entity$RemovalReason;)V", at = @At("HEAD"))
    private void onEntityRemove(Entity.RemovalReason reason, CallbackInfo ci) {
        Entity entity = (Entity) (Object) this;
        if (entity.m_9236_().m_5776_()) return;
        
        // 只处理因死亡而移除的生物实体
        if (reason == Entity.RemovalReason.KILLED && entity instanceof LivingEntity livingEntity) {
            String modId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).m_135827_();
            
            GlobalDataManager globalData = GlobalDataManager.get();
            // The monitored check runs before world data is fetched, so an unmonitored mod never
            // gets a stats entry created here.
            if (globalData == null || !globalData.isModMonitored(modId)) {
                return;
            }
            
            WorldDataManager worldData = WorldDataManager.get(entity.m_9236_());
            if (worldData == null) return;
            
            ModStatsData stats = worldData.getOrCreateModStats(modId);
            stats.addDeath();
            worldData.m_77762_();
        }
    }
}
