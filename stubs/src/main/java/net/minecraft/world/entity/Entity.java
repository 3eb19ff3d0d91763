// Stand-in for Minecraft's Entity: a position, a look direction and a removal reason in a level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public enum RemovalReason { KILLED, DISCARDED }

    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid;
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 look = new Vec3(1, 0, 0);
    private RemovalReason removalReason;
    protected double eyeHeight;

    public Entity(EntityType<?> type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Component m_7755_() {
        return Component.m_237113_(type.name());
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** The direction the entity looks in, a unit vector. */
    public void setLook(Vec3 look) {
        this.look = look;
    }

    /** The eyes: the position raised by the eye height. */
    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20186_() + eyeHeight, m_20189_());
    }

    /**
     * partialTicks is ignored; Minecraft interpolates the view between ticks.
     */
    public Vec3 m_20252_(float partialTicks) {
        return look;
    }

    /** Every entity here is 0.6 wide and 1.8 tall, standing on its position. */
    public AABB m_20191_() {
        return new AABB(m_20185_() - 0.3, m_20186_(), m_20189_() - 0.3, m_20185_() + 0.3, m_20186_() + 1.8, m_20189_() + 0.3);
    }

    /** Whether a pick may hit it: as in the game, a plain entity never; LivingEntity overrides. */
    public boolean m_6087_() {
        return false;
    }

    /**
     * As in the game, the pick sees blocks only: the nearest solid block along the look ray from the eyes, with the
     * point reached; a miss holds the ray's end.
     */
    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        Vec3 eyes = m_146892_();
        // Samples the ray every 0.01 and ignores fluids; the game traces exactly and can stop at
        // fluids.
        for (double step = 0; step <= distance; step += 0.01) {
            Vec3 point = eyes.m_82549_(look.m_82490_(step));
            BlockPos pos = new BlockPos((int) Math.floor(point.f_82479_), (int) Math.floor(point.f_82480_),
                    (int) Math.floor(point.f_82481_));
            if (level.isSolid(pos)) {
                return new BlockHitResult(point, pos);
            }
        }
        return new BlockHitResult(eyes.m_82549_(look.m_82490_(distance)), null);
    }

    public void m_142687_(RemovalReason reason) {
        removalReason = reason;
    }

    public boolean isRemoved() {
        return removalReason != null;
    }
}
