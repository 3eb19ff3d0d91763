/*
 * Exercises the kill-point shop of examplemod through its screens and through PacketPurchaseItem.
 * Before each test examplemod is monitored with 100 kills. Its shop holds a diamond at 30 with max
 * stock 2, then an apple at 5 with max stock -1. openShop goes from the statistics screen into the
 * shop. itemButtons counts widgets with an empty label, which the tests click by index as the
 * shop's item slots.
 */
package datastats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import datastats.client.gui.ItemSelectionScreen;
import datastats.client.gui.ShopGuiScreen;
import datastats.client.gui.StatsGuiScreen;
import datastats.data.GlobalDataManager;
import datastats.data.ModShopData;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;
import datastats.network.ModMessages;
import datastats.network.PacketPurchaseItem;
import java.util.List;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

class ShopTest extends GameTestBase {
    private final Item diamond = item("minecraft", "diamond");
    private final Item apple = item("minecraft", "apple");

    private static Item item(String namespace, String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(namespace, path));
    }

    @BeforeEach
    void stockTheShop() {
        GlobalDataManager.get().addMod("examplemod");
        stats().setKills(100);
        shop().addItem(new ItemStack(diamond), 30, 2);
        shop().addItem(new ItemStack(apple), 5, -1);
    }

    private ModStatsData stats() {
        return WorldDataManager.get(level()).getOrCreateModStats("examplemod");
    }

    private ModShopData shop() {
        return WorldDataManager.get(level()).getOrCreateModShop("examplemod");
    }

    private Inventory inventory() {
        return Game.player.m_150109_();
    }

    private void openShop() {
        mc.pressKey(76);
        click("examplemod");
        click("打开商店");
    }

    private EditBox box(int nth) {
        return (EditBox) mc.f_91080_.children().stream().filter(w -> w instanceof EditBox).skip(nth).findFirst()
                .orElseThrow();
    }

    private long itemButtons() {
        return mc.f_91080_.children().stream().filter(w -> w.m_6035_().getString().isEmpty()).count();
    }

    @Test
    void customerBuysWithTheModsKillPoints() {
        for (String path : List.of("stone", "bread", "iron_ingot", "arrow", "goblin_ear")) {
            shop().addItem(new ItemStack(item(path.startsWith("goblin") ? "examplemod" : "minecraft", path)), 1, -1);
        }
        openShop();
        List<String> drawn = render();
        assertTrue(drawn.containsAll(List.of("当前余额: 100 击杀点数", "Diamond [2/2]", "§a价格: 30 击杀点", "库存: 2/2")),
                drawn.toString());
        // There are seven items but only six blank buttons, so the first page shows six, and ▶
        // leaves just the seventh.
        assertEquals(6, itemButtons());

        click("", 0);
        click("", 1);
        // Diamond then apple: 100 - 30 - 5 = 65 kills. The diamond's stock drops to 1, while the
        // apple's -1 stays unchanged.
        assertEquals(65, stats().getTotalKills());
        assertEquals(List.of(1, -1), List.of(shop().getItem(0).getCurrentStock(), shop().getItem(1).getCurrentStock()));
        // The bought items land in slots 0 and 1 in purchase order.
        assertEquals(List.of(diamond, apple), List.of(inventory().m_8020_(0).getItem(), inventory().m_8020_(1).getItem()));
        assertTrue(Game.player.getChat().contains("§a购买成功！获得: Diamond"));
        assertTrue(render().containsAll(List.of("余额: 65 击杀点数", "当前余额: 65 击杀点数")));

        click("▶");
        assertEquals(1, itemButtons());
    }

    @Test
    void customerRefusalsAndAFullInventory() {
        shop().addItem(new ItemStack(item("minecraft", "bread")), 500, -1);
        // The diamond's max stock becomes 0, and the bread at index 2 costs 500.
        shop().getItem(0).setMaxStock(0);
        openShop();
        click("", 0);
        assertTrue(Game.player.getChat().contains("§c商品无货"));
        click("", 2);
        assertTrue(Game.player.getChat().contains("§c余额不足"));
        // Neither refusal charges anything, so kills stay at 100.
        assertEquals(100, stats().getTotalKills());

        for (int slot = 0; slot < 36; slot++) {
            inventory().setItem(slot, new ItemStack(item("minecraft", "stone"), 64));
        }
        click("", 1);
        // With all 36 slots holding 64 stone, the apple bought at index 1 lands among the level's
        // dropped items. Its 5 points are still charged, leaving 95.
        assertEquals(List.of(apple), level().droppedItems.stream().map(ItemStack::getItem).toList());
        assertEquals(95, stats().getTotalKills());
    }

    @Test
    void shopkeeperPicksAnItemFromTheInventoryAndEditsTheShop() {
        Item ear = item("examplemod", "goblin_ear");
        inventory().setItem(0, new ItemStack(ear, 3));
        openShop();
        click("切换到店主模式");
        click("选择物品");
        assertInstanceOf(ItemSelectionScreen.class, mc.f_91080_);
        // Confirming after the second blank button keeps the selection screen open; after the
        // first, the shop screen returns.
        click("", 1);
        click("确认选择");
        assertInstanceOf(ItemSelectionScreen.class, mc.f_91080_);
        click("", 0);
        click("确认选择");
        assertInstanceOf(ShopGuiScreen.class, mc.f_91080_);

        box(0).erase();
        box(0).erase();
        box(0).type("25x");
        box(1).erase();
        box(1).erase();
        box(1).type("4");
        click("添加商品");
        // Each box is erased twice before typing. "25x" ends up as price 25 and "4" as max stock,
        // and the ear becomes item 2.
        assertEquals(List.of(ear, 25, 4), List.of(shop().getItem(2).getItemStack().getItem(),
                shop().getItem(2).getPrice(), shop().getItem(2).getMaxStock()));

        click("", 0);
        click("移除选中商品");
        // Removing the selected diamond shifts the apple to index 0 and the ear to index 1.
        assertEquals(apple, shop().getItem(0).getItemStack().getItem());
        shop().getItem(1).purchase();
        click("补货所有商品");
        // One purchase takes the ear's stock to 3, and restocking returns it to 4.
        assertEquals(4, shop().getItem(1).getCurrentStock());
        click("清空所有商品");
        assertEquals(0, shop().getItemCount());
        click("返回");
        assertInstanceOf(StatsGuiScreen.class, mc.f_91080_);
    }

    @Test
    void shopkeeperRefusals() {
        inventory().setItem(0, new ItemStack(diamond));
        openShop();
        click("切换到店主模式");
        click("添加商品");
        // Adding with no item chosen shows an on-screen error.
        assertTrue(render().contains("§c请先选择物品"));

        click("选择物品");
        click("返回");
        assertInstanceOf(ShopGuiScreen.class, mc.f_91080_);
        click("选择物品");
        click("", 0);
        click("确认选择");
        box(0).erase();
        box(0).erase();
        click("添加商品");
        // With the price box emptied, the input is not a number.
        assertTrue(render().contains("§c请输入有效的数字"));
        box(0).type("0");
        click("添加商品");
        assertTrue(render().contains("§c价格必须大于0"));
        box(0).type("7");
        click("添加商品");
        // Once the price passes both checks, the diamond is refused as already listed, and the
        // shop keeps its two items.
        assertTrue(render().contains("§c该商品已存在"));
        assertEquals(2, shop().getItemCount());
    }

    @Test
    void purchasePacketIsHandledForTheSendingPlayer() {
        ModMessages.sendToServer(new PacketPurchaseItem("examplemod", 0));
        // The packet is handled for Game.player at once: 100 - 30 = 70 kills and a diamond in slot
        // 0.
        assertEquals(70, stats().getTotalKills());
        assertEquals(diamond, inventory().m_8020_(0).getItem());
        assertTrue(Game.player.getChat().contains("§a购买成功！获得: Diamond"));
    }

    @Test
    void purchasePacketRefusals() {
        ModMessages.sendToServer(new PacketPurchaseItem("nosuchmod", 0));
        ModMessages.sendToServer(new PacketPurchaseItem("examplemod", 2));
        shop().getItem(1).setPrice(101);
        ModMessages.sendToServer(new PacketPurchaseItem("examplemod", 1));
        shop().getItem(0).setMaxStock(0);
        ModMessages.sendToServer(new PacketPurchaseItem("examplemod", 0));
        // The four refusals are: no such mod, index 2 past the two items, an apple price of 101
        // above 100 kills, and a diamond max stock of 0. The chat holds exactly these four lines
        // in that order.
        assertEquals(List.of("§c购买失败：模组不存在", "§c购买失败：商品不存在", "§c余额不足", "§c商品无货"),
                Game.player.getChat());
        assertEquals(100, stats().getTotalKills());
        assertTrue(inventory().m_8020_(0).m_41619_());
    }
}
