// The example's own small mod (not part of the game): installed like any other mod through its mods.toml, it adds the
// entity type examplemod:goblin and two items.
package examplemod;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("examplemod")
public class ExampleMod {
    public static final EntityType<LivingEntity> GOBLIN = new EntityType<>("Goblin");

    public ExampleMod() {
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("examplemod", "goblin"), GOBLIN);
        ForgeRegistries.ITEMS.register(new ResourceLocation("examplemod", "goblin_ear"), new Item("Goblin Ear"));
        ForgeRegistries.ITEMS.register(new ResourceLocation("examplemod", "goblin_blade"), new Item("Goblin Blade"));
    }
}
