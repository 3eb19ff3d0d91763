// Stand-in for Minecraft's BlockHitResult: a block that a pick reached, or a miss (no block).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        // A null pos marks a miss here; Minecraft's misses still carry a position.
        super(blockPos == null ? Type.MISS : Type.BLOCK, location);
        this.blockPos = blockPos;
    }

    public BlockPos m_82425_() {
        return blockPos;
    }
}
