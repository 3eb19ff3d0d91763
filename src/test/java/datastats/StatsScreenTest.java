/*
 * Drives the statistics screen that pressKey(76) opens before each test. This covers the mod
 * browser with its pages and search, the monitored tab, selecting a mod, and the buttons that act
 * on its figures. installMoreMods adds seven extra mod ids to ModList once for the class, skipping
 * ids already loaded so none is added twice. labels() lists the open screen's widget messages in
 * order.
 */
package datastats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import datastats.client.gui.ShopGuiScreen;
import datastats.client.gui.StatsGuiScreen;
import datastats.data.GlobalDataManager;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

class StatsScreenTest extends GameTestBase {
    private static final List<String> MORE_MODS = List.of("zoo", "Alpha", "beta", "Gamma", "delta", "omega", "Kappa");

    @BeforeAll
    static void installMoreMods() {
        MORE_MODS.stream().filter(id -> !ModList.get().isLoaded(id)).forEach(ModList.get()::add);
    }

    @BeforeEach
    void openStatsScreen() {
        mc.pressKey(76);
    }

    private ModStatsData stats() {
        return WorldDataManager.get(level()).getOrCreateModStats("examplemod");
    }

    private List<String> labels() {
        return mc.f_91080_.children().stream().map(w -> w.m_6035_().getString()).toList();
    }

    private List<String> chat() {
        return Game.player.getChat();
    }

    @Test
    void lKeyOpensTheStatisticsScreenOnlyWithNoScreenOpen() {
        Screen open = mc.f_91080_;
        assertInstanceOf(StatsGuiScreen.class, open);
        mc.pressKey(76);
        // A second press while the screen is open leaves the very same screen object in place.
        assertSame(open, mc.f_91080_);
    }

    @Test
    void browserListsInstalledModsSortedInPagesAndFilters() {
        // Names sort ignoring case, and minecraft and forge stay hidden. zoo, last in that order,
        // falls on the second page that ▶ shows.
        assertEquals(List.of("Alpha", "beta", "datastats", "delta", "examplemod", "Gamma", "Kappa", "omega"),
                labels().subList(labels().indexOf("Alpha"), labels().indexOf("Alpha") + 8));
        assertFalse(labels().contains("minecraft") || labels().contains("forge") || labels().contains("zoo"));
        click("▶");
        assertTrue(labels().contains("zoo") && !labels().contains("Alpha"));

        EditBox search = (EditBox) mc.f_91080_.children().stream().filter(w -> w instanceof EditBox)
                .findFirst().orElseThrow();
        search.type("EX");
        assertTrue(labels().contains("examplemod") && !labels().contains("zoo") && !labels().contains("datastats"));
        // The search ignores case: "EX" keeps examplemod but drops datastats, and the page count
        // falls back to 1/1.
        assertTrue(render().contains("第 1/1 页"));
        search.type("Q");
        // "EXQ" matches nothing, and an empty list still reads as page 1 of 1.
        assertTrue(labels().stream().noneMatch(MORE_MODS::contains) && render().contains("第 1/1 页"));
    }

    @Test
    void addingTheSelectedModMonitorsItAndShowsItsFigures() {
        goblin(20);
        goblin(80);
        click("examplemod");
        click("添加选中模组");
        assertTrue(GlobalDataManager.get().isModMonitored("examplemod"));
        assertTrue(chat().contains("§a已添加模组 examplemod 到监控列表"));
        assertEquals(2, stats().getCurrentAliveCount());
        assertTrue(labels().containsAll(List.of("刷新状态", "复制数据", "重置所有")));
        // Adding the selected mod refreshes its figures at once: the goblins with 20 and 80 health
        // give 2 alive and one over 50 HP.
        assertTrue(render().containsAll(List.of("=== examplemod ===", "存活数: 2", "中级 (>50 HP): 1")));
        goblin(20);
        click("examplemod");
        assertEquals(2, stats().getCurrentAliveCount()); // figures refreshed just now are not refreshed again

        click("自动检测: 开启");
        // Clicking the auto-check button turns its label from 开启 to 关闭.
        assertTrue(labels().contains("自动检测: 关闭"));
    }

    @Test
    void monitoredTabShowsAModsFiguresAndRemovesMods() {
        GlobalDataManager.get().addMod("examplemod");
        GlobalDataManager.get().addMod("datastats");
        stats().setKills(9);
        click("切换标签页");
        assertTrue(labels().contains("浏览模组"));
        // The monitored tab lists datastats before examplemod.
        assertEquals(List.of("datastats", "examplemod"), labels().stream()
                .filter(l -> l.equals("datastats") || l.equals("examplemod")).toList());
        click("examplemod");
        assertTrue(render().contains("总击杀数: 9"));

        click("移除");
        click("移除");
        assertTrue(GlobalDataManager.get().getMonitoredMods().isEmpty());
        // Two 移除 clicks empty the monitor list, and the selected mod's figures and copy button
        // disappear.
        assertFalse(render().contains("=== examplemod ==="));
        assertFalse(labels().contains("复制数据"));
        click("浏览模组");
        assertTrue(labels().contains("查看已监控"));
    }

    @Test
    void withAutoCheckOffChoosingAnotherModDropsThePreviousModsFigures() {
        GlobalDataManager.get().addMod("examplemod");
        GlobalDataManager.get().addMod("datastats");
        stats().setKills(9);
        click("examplemod");
        click("自动检测: 开启");
        click("datastats");
        // With auto-check off, selecting datastats drops examplemod's figures and the 重置所有 button
        // from the screen.
        assertFalse(render().contains("总击杀数: 9"));
        assertFalse(labels().contains("重置所有"));
    }

    @Test
    void refreshResetAndCopyActOnTheSelectedMod() throws Exception {
        GlobalDataManager.get().addMod("examplemod");
        stats().setKills(5);
        stats().setDeaths(3);
        stats().addDamageDealt(40);
        click("examplemod");
        goblin(20);
        click("刷新状态");
        // 刷新状态 counts the goblin spawned after the mod was chosen.
        assertEquals(1, stats().getCurrentAliveCount());

        click("复制数据");
        String report = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // 复制数据 puts a text report on the system clipboard, with the totals one per line.
        assertTrue(report.startsWith("=== examplemod 统计数据 ===") && report.contains("总击杀数: 5\n总死亡数: 3"), report);

        click("重置", 0);
        // The first 重置 button resets kills only, and the second resets deaths; 重置所有 then clears
        // the rest along with the refreshed flag.
        assertEquals(List.of(0L, 3L, 40L), List.of(stats().getTotalKills(), stats().getTotalDeaths(),
                stats().getTotalDamageDealt()));
        click("重置", 1);
        assertEquals(0, stats().getTotalDeaths());
        click("重置所有");
        assertEquals(List.of(0L, 0, false), List.of(stats().getTotalDamageDealt(), stats().getCurrentAliveCount(),
                stats().isCurrentStatsRefreshed()));
    }

    @Test
    void openShopOpensTheShopOfTheSelectedMonitoredModOnly() {
        GlobalDataManager.get().addMod("examplemod");
        click("打开商店");
        // With no mod selected, the shop refuses to open and says so in chat.
        assertTrue(chat().contains("§c请先选择一个模组"));
        click("datastats");
        click("打开商店");
        assertTrue(chat().contains("§c该模组未监控，请先添加到监控列表"));
        // An unmonitored mod is refused too, and the statistics screen stays open.
        assertInstanceOf(StatsGuiScreen.class, mc.f_91080_);

        click("examplemod");
        click("打开商店");
        assertInstanceOf(ShopGuiScreen.class, mc.f_91080_);
    }
}
