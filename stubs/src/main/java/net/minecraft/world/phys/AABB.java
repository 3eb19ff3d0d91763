// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    /** The box stretched by the vector on the side it points to. */
    public AABB m_82369_(Vec3 v) {
        return new AABB(minX + Math.min(0, v.f_82479_), minY + Math.min(0, v.f_82480_), minZ + Math.min(0, v.f_82481_),
                maxX + Math.max(0, v.f_82479_), maxY + Math.max(0, v.f_82480_), maxZ + Math.max(0, v.f_82481_));
    }

    /** The box grown by the amount on every side. */
    public AABB m_82400_(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    /** The first point of the segment from start to end that lies in the box, if any. */
    public Optional<Vec3> m_82371_(Vec3 start, Vec3 end) {
        double[] from = { start.f_82479_, start.f_82480_, start.f_82481_ };
        double[] along = { end.f_82479_ - from[0], end.f_82480_ - from[1], end.f_82481_ - from[2] };
        double[] low = { minX, minY, minZ };
        double[] high = { maxX, maxY, maxZ };
        double enter = 0, leave = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (along[axis] == 0) {
                if (from[axis] < low[axis] || from[axis] > high[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double a = (low[axis] - from[axis]) / along[axis], b = (high[axis] - from[axis]) / along[axis];
            enter = Math.max(enter, Math.min(a, b));
            leave = Math.min(leave, Math.max(a, b));
        }
        // A start inside the box gives the start here; Minecraft's clip gives empty then.
        return enter > leave ? Optional.empty()
                : Optional.of(start.m_82549_(new Vec3(along[0], along[1], along[2]).m_82490_(enter)));
    }
}
