/*
 * Declares a mixin on LivingEntity that adds no members or injections.
 */
package datastats.mixins;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
}
