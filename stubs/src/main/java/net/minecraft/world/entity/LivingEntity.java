// Stand-in for Minecraft's LivingEntity: health; a hurt posts Forge's LivingDamageEvent (as Forge does inside hurt),
// then lowers health, and at 0 or below the entity is removed as KILLED.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;

public class LivingEntity extends Entity {
    private float health;

    public LivingEntity(EntityType<?> type, Level level, float health) {
        this(type, level, UUID.randomUUID(), health);
    }

    protected LivingEntity(EntityType<?> type, Level level, UUID uuid, float health) {
        super(type, level, uuid);
        this.health = health;
    }

    public boolean m_6084_() {
        return !isRemoved() && health > 0;
    }

    /** A living entity may be picked while it is not removed. */
    @Override
    public boolean m_6087_() {
        return !isRemoved();
    }

    public float m_21223_() {
        return health;
    }

    /** False, and nothing changes, for an entity that is already dead. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) {
            return false;
        }
        MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this, source, amount));
        // A listener's new amount or cancel is ignored here, unlike Forge.
        health -= amount;
        if (health <= 0) {
            m_142687_(RemovalReason.KILLED);
        }
        return true;
    }
}
