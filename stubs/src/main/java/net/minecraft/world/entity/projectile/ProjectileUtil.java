// Stand-in for Minecraft's ProjectileUtil: the entity that a segment meets first.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /**
     * Of the entities other than the shooter whose position is in the box and that pass the filter, the one whose
     * bounding box the segment from start to end enters nearest to start, closer than the square root of
     * maxDistanceSqr; null when there is none.
     */
    public static EntityHitResult m_37287_(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter,
            double maxDistanceSqr) {
        EntityHitResult nearest = null;
        double nearestSqr = maxDistanceSqr;
        // Positions only; the game takes any entity whose bounding box meets the box.
        for (Entity entity : shooter.m_9236_().m_6443_(Entity.class, box, e -> e != shooter && filter.test(e))) {
            Optional<Vec3> hit = entity.m_20191_().m_82371_(start, end);
            double distanceSqr = hit.map(start::m_82557_).orElse(Double.POSITIVE_INFINITY);
            if (distanceSqr < nearestSqr) {
                nearestSqr = distanceSqr;
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }
}
