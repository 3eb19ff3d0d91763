/*
 * Credits kills to the attacker's mod by hooking the return of LivingEntity.hurt. A kill is
 * counted only when hurt returned true, the source's attacker is a living entity from a monitored
 * mod, and the victim's health is now at or below zero. The kill is then added to that mod's stats
 * in the level's WorldDataManager.
 */
package datastats.mixins;

import datastats.data.GlobalDataManager;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * LivingEntity击杀统计Mixin
 * 通过拦截方法调用直接统计击杀（伤害由EventHandler通过LivingDamageEvent统计）
 */
@Mixin(LivingEntity.class)
public abstract class LivingDamageMixin {
    
    /**
     * 注入到LivingEntity.hurt()方法的返回值处
     * 只有成功受到伤害后才返回true
     * 统计攻击者的击杀
     */
    @Inject(method = "hurt", at = @At("RETURN"))
    private void onLivingDamage(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // 服务端才处理，并且必须返回true（表示伤害生效）
        if (entity.m_9236_().m_5776_() || !cir.getReturnValue()) {
            return;
        }
        
        GlobalDataManager globalData = GlobalDataManager.get();
        if (globalData == null) return;
        
        WorldDataManager worldData = WorldDataManager.get(entity.m_9236_());
        if (worldData == null) return;
        
        // 统计击杀（仅当攻击者属于被监测的mod时）
        Entity attacker = source.m_7639_();
        // A source with no attacker, or with an attacker that is not a living entity, credits no
        // kill, since instanceof is false for null.
        if (attacker instanceof LivingEntity livingAttacker) {
            String attackerModId = ForgeRegistries.ENTITY_TYPES.getKey(livingAttacker.m_6095_()).m_135827_();
            // Kills are credited only when the attacker's mod is monitored.
            if (globalData.isModMonitored(attackerModId)) {
                // 检查是否在这次伤害后死亡
                // Health is read after hurt() has returned, so it already has this hit taken off.
                if (entity.m_21223_() <= 0) {
                    // 这次伤害导致了死亡（死亡数由EntityMixin在实体以KILLED移除时统计）
                    ModStatsData attackerStats = worldData.getOrCreateModStats(attackerModId);
                    attackerStats.addKill();
                    worldData.m_77762_();
                }
            }
        }
    }
}
