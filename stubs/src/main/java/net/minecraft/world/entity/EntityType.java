// Stand-in for Minecraft's EntityType: a kind of entity with its name; its key comes from ForgeRegistries.ENTITY_TYPES.
package net.minecraft.world.entity;

public record EntityType<T extends Entity>(String name) {
    public static final EntityType<Entity> PLAYER = new EntityType<>("Player");
}
