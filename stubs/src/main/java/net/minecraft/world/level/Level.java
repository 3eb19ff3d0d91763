// Stand-in for Minecraft's Level: a dimension's entities, solid blocks and dropped items, no ticking or terrain.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> solidBlocks = new HashSet<>();
    public final List<ItemStack> droppedItems = new ArrayList<>();

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public List<? extends Player> m_6907_() {
        return m_6443_(Player.class, null, player -> true);
    }

    /** The entities of that class, not removed, whose position is in the box (any position for a null box). */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            // Tests only the entity's position, and accepts a null box; Minecraft takes the
            // entities whose bounding box intersects the box.
            if (type.isInstance(entity) && !entity.isRemoved()
                    && (box == null || box.contains(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()))
                    && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void setSolid(BlockPos pos) {
        solidBlocks.add(pos);
    }

    public boolean isSolid(BlockPos pos) {
        return solidBlocks.contains(pos);
    }
}
