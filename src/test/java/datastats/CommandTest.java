/*
 * Runs the mod's commands as typed lines through Game.server, then checks the replies collected on
 * the source and the world data that changed. stats() and shop() fetch or create the examplemod
 * records that WorldDataManager keeps for the current level, which are the same objects the
 * commands write. run(command) acts as Game.player; run(source, command) acts as the console,
 * whose source has no entity, or at a lower permission level.
 */
package datastats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import datastats.data.GlobalDataManager;
import datastats.data.ModShopData;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Game;

class CommandTest extends GameTestBase {
    private ModStatsData stats() {
        return WorldDataManager.get(level()).getOrCreateModStats("examplemod");
    }

    private ModShopData shop() {
        return WorldDataManager.get(level()).getOrCreateModShop("examplemod");
    }

    @Test
    void distanceToStoresTheBlockCentreAndMeasuresFromThePlayer() {
        level().setSolid(new BlockPos(5, 1, 0));
        goblin(10).setPos(7, 0, 0);
        // The block at x=5 is met before the goblin at x=7, so the block is the target and is
        // stored by its centre, 5.5, 1.5, 0.5.
        assertEquals("成功设置目标: 方块位置: 5, 1, 0 (位置: 5.50, 1.50, 0.50)", run("/distanceTo addTarget").get(0));

        // Named by the game's compass: -Z is 北, +Z is 南, +X is 东.
        Game.player.setPos(5.5, 0, -3.5);
        String report = run("/distanceTo check").get(0);
        // Player at (5.5, 0, -3.5) and target centre at (5.5, 1.5, 0.5) give horizontal 4.0 along
        // +Z, vertical 1.5 and total sqrt(16 + 2.25) ≈ 4.27, and +Z reads as 南.
        assertTrue(report.contains("§a总距离: §f4.27 格\n§a水平距离: §f4.00 格\n§a垂直距离: §f1.50 格\n§7方向: 南"), report);
        Game.player.setPos(1.5, 0, 4.5);
        // From (1.5, 0, 4.5) the target is 4 toward +X and 4 toward -Z, giving 东北.
        assertTrue(run("/distanceTo check").get(0).endsWith("§7方向: 东北"));

        // A mob on the ray before the block is the target.
        Game.player.setPos(0, 0, 0);
        goblin(10).setPos(3, 0, 0);
        // From the origin the goblin at x=3 comes before the block, and an entity target is
        // reported by its name and its own position.
        assertEquals("成功设置目标: Goblin (位置: 3.00, 0.00, 0.00)", run("/distanceTo addTarget").get(0));
    }

    @Test
    void distanceToErrors() {
        // Permission 4 but no entity: any source that is not a player is refused.
        CommandSourceStack console = new CommandSourceStack(null, level(), 4);
        assertEquals(List.of("此命令只能由玩家执行！"), run(console, "/distanceTo addTarget"));
        assertEquals(List.of("你还没有设置目标！请先使用 /distanceTo addTarget"), run("/distanceTo check"));
        // A block 21 blocks ahead is out of reach, one behind is not looked at.
        level().setSolid(new BlockPos(21, 1, 0));
        level().setSolid(new BlockPos(-3, 1, 0));
        assertEquals(List.of("未找到目标！请对准实体或方块"), run("/distanceTo addTarget"));
    }

    @Test
    void globalListAddsAndRemovesMods() {
        run("/datastats global addMod examplemod");
        run("/datastats global removeMod examplemod");
        assertFalse(GlobalDataManager.get().isModMonitored("examplemod"));
        assertEquals(List.of("当前没有监控任何模组"), run("/datastats global listMods"));
    }

    @Test
    void setOffersItsStatsAndSetsOne() throws CommandSyntaxException {
        // The input ends in a space, so the partial word is empty and the set argument's provider
        // offers every name.
        assertEquals(List.of("kills", "deaths", "damageDealt", "damageTaken", "highHealthCount", "mediumHealthCount",
                        "normalHealthCount", "lowHealthCount", "currentAliveCount", "currentTotalHealth"),
                Game.server.getDispatcher().getCompletionSuggestions("datastats mod examplemod set ",
                        Game.player.createCommandSourceStack()).getList());
        run("/datastats mod examplemod set kills 42");
        assertEquals(42, stats().getTotalKills());
    }

    @Test
    void commandErrorsAndPermissions() {
        List<String> unknown = run("/datastats mod examplemod set wins 3");
        assertEquals("未知的统计类型: wins", unknown.get(0));
        // An unknown stat gives the rejection line first, then the valid names.
        assertTrue(unknown.get(1).startsWith("可用类型: kills, deaths"));

        assertEquals(1, run("/datastats mod examplemod add 0").size());
        // add 0 answers with one line and puts nothing in the shop.
        assertEquals(0, shop().getItemCount());

        CommandSourceStack moderator = new CommandSourceStack(Game.player, level(), 2);
        // At level 2 the global branch is not usable, so the reply is an unknown or incomplete
        // command and nothing changes.
        assertTrue(run(moderator, "/datastats global addMod examplemod").get(0).startsWith("Unknown or incomplete"));
        assertFalse(GlobalDataManager.get().isModMonitored("examplemod"));
        CommandSourceStack member = new CommandSourceStack(Game.player, level(), 1);
        run(member, "/datastats mod examplemod set kills 5");
        assertEquals(0, stats().getTotalKills());
    }

    @Test
    void addPutsDistinctRandomItemsIntoTheShop() {
        run("/datastats mod examplemod add 3");
        assertEquals(3, shop().getItemCount());

        // Only the items that are not air and not yet in the shop can be added.
        long available = ForgeRegistries.ITEMS.getValues().stream().filter(i -> !new ItemStack(i).m_41619_()).count();
        // Asking for 100 adds only the items not yet in the shop, and the reply gives that smaller
        // count.
        assertEquals("已向模组 examplemod 的商店添加 " + (available - 3) + " 个随机物品",
                run("/datastats mod examplemod add 100").get(0));
        List<Item> items = shop().getItems().stream().map(i -> i.getItemStack().getItem()).distinct().toList();
        assertEquals(available, items.size());
        assertEquals(10, shop().getItem(0).getPrice());
        assertEquals(-1, shop().getItem(0).getMaxStock());
    }

    @Test
    void restockAndClearShop() {
        shop().addItem(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "diamond"))), 1, 2);
        stats().setKills(5);
        // A price of 1 against 5 kills lets the purchase through, and stock goes from 2 to 1;
        // restockShop sets it back to 2.
        shop().purchaseItem(0, stats());
        run("/datastats mod examplemod restockShop");
        assertEquals(2, shop().getItem(0).getCurrentStock());
        run("/datastats mod examplemod clearShop");
        assertEquals(0, shop().getItemCount());
    }

    @Test
    void refreshCountsTheModsLivingEntitiesNearTheFirstPlayer() {
        for (float health : new float[] { 150, 60, 30, 15, 5 }) {
            goblin(health).setPos(10, 0, 10);
        }
        goblin(40).setPos(200, 0, 0);
        goblin(40).m_142687_(Entity.RemovalReason.DISCARDED);
        run("/datastats refresh examplemod");
        // Five nearby goblins count: 150 + 60 + 30 + 15 + 5 = 260 health, split as 1 high, 1
        // medium, 1 normal and 2 low. The goblin at x=200 and the one given m_142687_ with
        // DISCARDED are not counted.
        assertEquals(List.of(5, 260.0, 1, 1, 1, 2), List.of(stats().getCurrentAliveCount(),
                stats().getCurrentTotalHealth(), stats().getHighHealthCount(), stats().getMediumHealthCount(),
                stats().getNormalHealthCount(), stats().getLowHealthCount()));
    }

    @Test
    void refreshWithNoPlayerScansAroundTheOrigin() {
        Game.player.m_142687_(Entity.RemovalReason.DISCARDED);
        goblin(20).setPos(-100, 200, 100);
        LivingEntity far = goblin(20);
        far.setPos(130, 0, 0);
        run(new CommandSourceStack(null, level(), 4), "/datastats refresh examplemod");
        // With no player left and a console source, the goblin at (-100, 200, 100) counts and the
        // one at x=130 does not.
        assertEquals(1, stats().getCurrentAliveCount());
    }

    @Test
    void resetClearsOneStatOrAll() {
        run("/datastats mod examplemod set kills 7");
        run("/datastats mod examplemod set deaths 3");
        run("/datastats mod examplemod set damageTaken 9");
        run("/datastats reset examplemod kills");
        assertEquals(List.of(0L, 3L, 9L), List.of(stats().getTotalKills(), stats().getTotalDeaths(),
                stats().getTotalDamageTaken()));
        goblin(20);
        run("/datastats refresh examplemod");
        run("/datastats reset examplemod currentStats");
        // A refresh sets the current-figures flag, and resetting currentStats clears it.
        assertFalse(stats().isCurrentStatsRefreshed());
        run("/datastats reset examplemod all");
        assertEquals(List.of(0L, 0L), List.of(stats().getTotalDeaths(), stats().getTotalDamageTaken()));
    }
}
