/*
 * Builds a two-tab client screen for choosing installed mods to monitor, and for viewing,
 * refreshing, resetting or copying each monitored mod's statistics. The browser tab lists Forge
 * mod ids, filtered by the search box and paged eight at a time. The monitored tab lists ids from
 * GlobalDataManager, each with a view button and a remove button. Both tabs share currentModId,
 * and loadModStats turns it into currentModData by reading WorldDataManager on the integrated
 * server's thread, then creates the refresh, reset and copy buttons. Each path that ends with no
 * data clears currentModData and removes those buttons together, and the stats panel is drawn only
 * while currentModData is set.
 */
package datastats.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import datastats.DatastatsMod;
import datastats.data.GlobalDataManager;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public class StatsGuiScreen extends Screen {
    
    private static final ResourceLocation GUI_TEXTURE = 
        new ResourceLocation(DatastatsMod.MODID, "textures/gui/stats.png");
    
    // 标签页枚举
    private enum TabType {
        MOD_BROWSER,      // 模组浏览器
        MONITORED_MODS    // 已监控模组
    }
    
    /**
     * Kept across reruns of m_7856_, so it decides which tab's setup method runs each time the
     * widgets are rebuilt.
     */
    private TabType currentTab = TabType.MOD_BROWSER; // 默认显示模组浏览器
    private Button shopButton; // 打开商店按钮

    // 模组浏览器组件
    private List<ModButton> modButtons = new ArrayList<>();
    /**
     * Shared by both tabs and kept across tab switches. It can name an unmonitored mod while the
     * browser tab is open; loadModStats and openShop check monitoring themselves.
     */
    private String currentModId = null;
    private EditBox searchBox;
    private Button addButton;
    private Button tabSwitchButton;

    // 已监控模组组件
    private List<MonitoredModButton> monitoredButtons = new ArrayList<>();
    /**
     * Non-null only after loadModStats has read the mod's entry from world data. Render, copy and
     * reset all check it before touching stats.
     */
    private ModStatsData currentModData = null;

    // 配置
    private boolean autoCheckEnabled = true;
    
    // 分页系统
    private int currentPage = 0;
    /**
     * Page size for the browser list. The row layout in updateModButtons (top 100, 25 px per row)
     * fits eight rows.
     */
    private final int MODS_PER_PAGE = 8;
    private Button prevPageButton;
    private Button nextPageButton;
    
    // 可用的模组ID列表缓存
    private List<String> availableMods = new ArrayList<>();
    /**
     * Sorted, case-insensitive subset of availableMods. updateModButtons takes the current page's
     * slice of it, and the page count drawn at the bottom is based on its size.
     */
    private List<String> filteredMods = new ArrayList<>();
    
    /**
     * These five buttons, plus copyButton and refreshButton, exist only while currentModData is
     * set. removeResetButtons, removeCopyButton and removeRefreshButton null them, so a later
     * remove call skips them.
     */
    private Button resetKillsButton;
    private Button resetDeathsButton;
    private Button resetDamageDealtButton;
    private Button resetDamageTakenButton;
    private Button resetAllButton;
    private Button copyButton;
    private Button refreshButton; // 刷新按钮

    public StatsGuiScreen() {
        super(Component.m_237113_("数据统计模组管理器"));
    }
    
    /**
     * 打开商店界面
     */
    private void openShop() {
        // Without a selection there is nothing to open a shop for, so the player is told and the
        // method stops.
        if (currentModId == null) {
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§c请先选择一个模组"), false);
            }
            return;
        }
        
        // 检查是否已监控
        GlobalDataManager globalData = GlobalDataManager.get();
        // The shop opens only for a mod already in the monitored set. A null GlobalDataManager
        // counts as not monitored and gets the same message.
        if (globalData != null && globalData.isModMonitored(currentModId)) {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(new ShopGuiScreen(currentModId));
            }
        } else {
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§c该模组未监控，请先添加到监控列表"), false);
            }
        }
    }

    @Override
    protected void m_7856_() {
        // The shop and tab buttons sit at fixed offsets from the right side, at f_96543_ - 220 and
        // f_96543_ - 110. Because they are rebuilt on every call, a tab switch gets fresh copies.
        super.m_7856_();
        
        // 初始化标签页按钮
        shopButton = Button.m_253074_(Component.m_237113_("打开商店"), button -> openShop())
            .m_252794_(this.f_96543_ - 220, 10).m_253046_(100, 20).m_253136_();
        this.m_142416_(shopButton);
        
        tabSwitchButton = Button.m_253074_(Component.m_237113_("切换标签页"), button -> switchTab())
            .m_252794_(this.f_96543_ - 110, 10).m_253046_(100, 20).m_253136_();
        this.m_142416_(tabSwitchButton);
        
        // 根据当前标签页初始化内容
        if (currentTab == TabType.MOD_BROWSER) {
            // Only one tab's widgets are built. switchTab clears everything first, so the other
            // tab's widgets never stay on screen.
            initModBrowserTab();
        } else {
            initMonitoredModsTab();
        }
    }

    private void initModBrowserTab() {
        // 从Forge获取所有已安装的模组（排除minecraft和forge）
        availableMods.clear();
        // The id list is rebuilt from ModList each time this tab is set up. Ids equal to
        // "minecraft" and "forge" are left out, so they can never be selected or monitored from
        // here.
        availableMods.addAll(ModList.get().getMods().stream().map(IModInfo::getModId)
            .filter(modId -> !modId.equals("minecraft") && !modId.equals("forge")).toList());
        
        // 搜索框
        this.searchBox = new EditBox(this.f_96547_, this.f_96543_ / 2 - 150, 40, 300, 20, 
            Component.m_237113_("搜索模组..."));
        // Each change in the search text refilters and sends the list back to page 0 through
        // onSearchTextChanged.
        this.searchBox.m_94151_(this::onSearchTextChanged);
        this.m_142416_(this.searchBox);
        
        // 添加按钮
        this.addButton = Button.m_253074_(Component.m_237113_("添加选中模组"), 
            button -> addSelectedMod())
            .m_252794_(this.f_96543_ / 2 - 150, 70).m_253046_(300, 20).m_253136_();
        this.m_142416_(this.addButton);
        
        // 分页按钮
        this.prevPageButton = Button.m_253074_(Component.m_237113_("◀"), 
            button -> changePage(-1))
            .m_252794_(10, this.f_96544_ / 2 - 10).m_253046_(20, 20).m_253136_();
        this.nextPageButton = Button.m_253074_(Component.m_237113_("▶"), 
            button -> changePage(1))
            .m_252794_(this.f_96543_ - 30, this.f_96544_ / 2 - 10).m_253046_(20, 20).m_253136_();
        this.m_142416_(this.prevPageButton);
        this.m_142416_(this.nextPageButton);
        
        // 自动检测开关
        Button autoCheckButton = Button.m_253074_(
            Component.m_237113_("自动检测: " + (autoCheckEnabled ? "开启" : "关闭")), 
            button -> {
                // The button lambda flips the flag and relabels itself. Only later selections and
                // adds read the flag; stats already shown stay as they are.
                autoCheckEnabled = !autoCheckEnabled;
                button.m_93666_(Component.m_237113_("自动检测: " + (autoCheckEnabled ? "开启" : "关闭")));
            })
            .m_252794_(this.f_96543_ / 2 - 75, this.f_96544_ - 30).m_253046_(150, 20).m_253136_();
        this.m_142416_(autoCheckButton);
        
        // 初始化模组列表
        filterMods("");
        // filterMods was just called with an empty filter, so this first page is drawn from the
        // full sorted list, starting at whatever currentPage already holds.
        updateModButtons();
        
        // A mod chosen before a tab switch has its stats reloaded, and loadModStats clears the
        // panel if that mod is not monitored.
        if (currentModId != null) {
            loadModStats();
        }
    }

    private void initMonitoredModsTab() {
        // 清除现有的监控模组按钮
        for (MonitoredModButton button : monitoredButtons) {
            // Each MonitoredModButton added its own remove button in its constructor, so both
            // widgets must be removed or the old remove buttons would stay clickable.
            this.m_169411_(button);
            this.m_169411_(button.removeButton);
        }
        monitoredButtons.clear();
        
        // 从全局数据中获取监控的模组列表
        GlobalDataManager globalData = GlobalDataManager.get();
        if (globalData != null) {
            Set<String> monitoredMods = globalData.getMonitoredMods();
            List<String> modList = new ArrayList<>(monitoredMods);
            // The set is copied into a list and sorted case-insensitively so the rows appear in a
            // stable alphabetical order.
            modList.sort(String::compareToIgnoreCase);
            
            // Rows start at y 40 and step 25 px. For example, the third mod is at y 90, centred
            // 300 px wide around the middle of f_96543_.
            int y = 40;
            int x = (this.f_96543_ / 2) - 150;
            
            for (String modId : modList) {
                MonitoredModButton button = new MonitoredModButton(
                    x, y, 300, 20, modId,
                    b -> {
                        // Viewing always loads stats, whatever the auto-check setting; only the
                        // browser tab's selection honours autoCheckEnabled.
                        this.currentModId = modId;
                        loadModStats();
                    },
                    b -> {
                        // 移除监控
                        globalData.removeMod(modId);
                        // The list is rebuilt at once, which removes this row's own widgets. The
                        // checks that follow compare against the captured modId.
                        initMonitoredModsTab(); // 刷新列表
                        
                        // 如果移除的是当前选中的模组，清除选择
                        if (modId.equals(currentModId)) {
                            currentModId = null;
                            currentModData = null;
                            removeResetButtons();
                            removeCopyButton();
                            removeRefreshButton();
                        }
                    });
                monitoredButtons.add(button);
                this.m_142416_(button);
                y += 25;
            }
            
            // 如果当前有选中的模组，显示其数据
            if (currentModId != null && monitoredMods.contains(currentModId)) {
                loadModStats();
            } else {
                currentModId = null;
                currentModData = null;
                removeResetButtons();
                removeCopyButton();
                removeRefreshButton();
            }
        }
    }

    private void switchTab() {
        // 切换标签页
        currentTab = currentTab == TabType.MOD_BROWSER ? 
            TabType.MONITORED_MODS : TabType.MOD_BROWSER;
        
        // 清除所有组件并重新初始化
        this.m_169413_();
        // Init runs again here and rebuilds the shop and tab buttons, so the label is set after it.
        this.m_7856_();
        
        // 更新按钮文字
        tabSwitchButton.m_93666_(
            Component.m_237113_(currentTab == TabType.MOD_BROWSER ? "查看已监控" : "浏览模组")
        );
    }

    private void onSearchTextChanged(String text) {
        filterMods(text);
        // The page goes back to 0 because the filtered list may now be shorter than the old page's
        // start index. For example, page 2 starts at index 16, but a filter leaving 5 ids would
        // show nothing there.
        currentPage = 0;
        updateModButtons();
    }
    
    private void filterMods(String filter) {
        filteredMods.clear();
        
        // 按搜索词过滤模组（忽略大小写）
        for (String modId : availableMods) {
            // Matching is case-insensitive substring search. "Cre" matches "create" and
            // "createaddition", and an empty filter matches every id.
            if (modId.toLowerCase().contains(filter.toLowerCase())) {
                filteredMods.add(modId);
            }
        }
        
        // 按字母顺序排序
        filteredMods.sort(String::compareToIgnoreCase);
    }

    private void updateModButtons() {
        // 移除旧的模组按钮
        for (ModButton button : modButtons) {
            this.m_169411_(button);
        }
        modButtons.clear();
        
        // The slice is [page*8, min(page*8+8, size)). With 11 ids on page 1 this gives indices 8
        // to 10, drawn at y 100, 125 and 150.
        int startIndex = currentPage * MODS_PER_PAGE;
        int endIndex = Math.min(startIndex + MODS_PER_PAGE, filteredMods.size());
        
        for (int i = startIndex; i < endIndex; i++) {
            String modId = filteredMods.get(i);
            GlobalDataManager globalData = GlobalDataManager.get();
            // Monitored state is looked up per row at build time, so rows on the current page show
            // the orange colour without a separate refresh.
            boolean isMonitored = globalData != null && globalData.isModMonitored(modId);
            
            ModButton button = new ModButton(this.f_96543_ / 2 - 150, 100 + (i - startIndex) * 25, 
                300, 20, modId, isMonitored,
                b -> selectMod(modId));
            modButtons.add(button);
            this.m_142416_(button);
        }
        
        // 更新分页按钮状态
        prevPageButton.f_93623_ = currentPage > 0;
        nextPageButton.f_93623_ = endIndex < filteredMods.size();
    }
    
    private void changePage(int delta) {
        currentPage += delta;
        // Only the lower bound is clamped here. Stepping forward depends on
        // nextPageButton.f_93623_ having been set from whether more ids remain past this page.
        if (currentPage < 0) currentPage = 0;
        updateModButtons();
    }
    
    private void selectMod(String modId) {
        currentModId = modId;
        for (ModButton button : modButtons) {
            // Exactly one row on the current page is marked selected. Rows on other pages are
            // rebuilt unselected when the page changes.
            button.setSelected(button.modId.equals(modId));
        }
        // With auto check off, a selection only records the id and drops the previous mod's
        // figures. Stats load later through add or a tab rebuild.
        if (autoCheckEnabled) {
            loadModStats();
        } else {
            currentModData = null;
            removeResetButtons();
            removeCopyButton();
            removeRefreshButton();
        }
    }

    private void loadModStats() {
        // Stats can only be read while f_96541_ and its f_91073_ exist. Without them the method
        // returns and leaves the current data and buttons untouched.
        if (currentModId == null || f_96541_ == null || f_96541_.f_91073_ == null) return;
        
        try {
            GlobalDataManager globalData = GlobalDataManager.get();
            // 只允许查看已监控模组的详细信息
            if (globalData == null || !globalData.isModMonitored(currentModId)) {
                currentModData = null;
                removeResetButtons();
                removeCopyButton();
                removeRefreshButton();
                return;
            }
            
            // Stats are read only from an integrated server. In any other case nothing is loaded,
            // and the previous currentModData and buttons are left as they were.
            if (f_96541_.m_91091_()) {
                IntegratedServer server = f_96541_.m_91092_();
                if (server != null) {
                    WorldDataManager worldData = WorldDataManager.get(server.m_129783_());
                    if (worldData != null) {
                        // The world data and the level's entities belong to the server, so they
                        // are read and changed on its thread.
                        currentModData = CompletableFuture.supplyAsync(() -> worldData.getOrCreateModStats(currentModId), server).join();
                        
                        // 检查是否需要自动刷新当前状态
                        long currentTime = System.currentTimeMillis();
                        // 5 × 60 × 1000 = 300000 ms. A refresh taken 6 minutes earlier is 360000
                        // ms old and triggers another, while one taken 4 minutes earlier is
                        // reused.
                        long fiveMinutes = 5 * 60 * 1000; // 5分钟毫秒数
                        
                        // The live counts are recomputed if they were never refreshed or have gone
                        // stale. join blocks until the server thread has finished, so the buttons
                        // below see the refreshed values.
                        if (!currentModData.isCurrentStatsRefreshed() || 
                            currentTime - currentModData.getLastRefreshTime() > fiveMinutes) {
                            if (f_96541_.f_91074_ != null) {
                                f_96541_.f_91074_.m_5661_(
                                    Component.m_237113_("§e正在刷新 " + currentModId + " 的当前状态..."), false);
                            }
                            CompletableFuture.runAsync(() -> currentModData.refreshCurrentStats(server.m_129783_()), server).join();
                            // The same call on worldData follows every change this screen makes to
                            // the mod's stats, here after a refresh.
                            worldData.m_77762_();
                            if (f_96541_.f_91074_ != null) {
                                f_96541_.f_91074_.m_5661_(
                                    Component.m_237113_("§a已刷新 " + currentModId + " 的当前状态"), false);
                            }
                        }
                        
                        // Buttons are created only after data has loaded. Any exception above
                        // skips this line and lands in the catch, which removes them.
                        createButtons();
                    }
                }
            }
        } catch (Exception e) {
            // A failed load leaves no stale numbers: data and all stats buttons are dropped before
            // the error is logged and shown to the player.
            currentModData = null;
            removeResetButtons();
            removeCopyButton();
            removeRefreshButton();
            DatastatsMod.LOGGER.error("加载模组统计时出错: " + currentModId, e);
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§c加载模组统计失败: " + e.getMessage()), false);
            }
        }
    }
    
    private void createButtons() {
        // 创建刷新按钮
        createRefreshButton();
        // 创建重置按钮和复制按钮
        createResetButtons();
        createCopyButton();
    }
    
    private void createRefreshButton() {
        // The refresh, copy and reset buttons share this x column right of centre, at y 100, 70
        // and 130 respectively.
        int x = this.f_96543_ / 2 + 150;
        int y = 100;
        
        this.removeRefreshButton();
        
        this.refreshButton = Button.m_253074_(Component.m_237113_("刷新状态"), 
            button -> refreshCurrentStats())
            .m_252794_(x - 10, y).m_253046_(60, 20).m_253136_();
        this.m_142416_(this.refreshButton);
    }
    
    /**
     * 刷新当前模组的状态
     */
    private void refreshCurrentStats() {
        // Needs loaded data, so this only acts after a successful loadModStats.
        if (currentModId == null || currentModData == null || f_96541_ == null) return;
        
        try {
            if (f_96541_.m_91091_()) {
                IntegratedServer server = f_96541_.m_91092_();
                if (server != null) {
                    WorldDataManager worldData = WorldDataManager.get(server.m_129783_());
                    if (worldData != null) {
                        if (f_96541_.f_91074_ != null) {
                            f_96541_.f_91074_.m_5661_(
                                Component.m_237113_("§e正在刷新 " + currentModId + " 的当前状态..."), false);
                        }
                        // Unlike loadModStats, this refreshes unconditionally, ignoring the
                        // five-minute age check.
                        CompletableFuture.runAsync(() -> currentModData.refreshCurrentStats(server.m_129783_()), server).join();
                        worldData.m_77762_();
                        if (f_96541_.f_91074_ != null) {
                            f_96541_.f_91074_.m_5661_(
                                Component.m_237113_("§a已刷新 " + currentModId + " 的当前状态"), false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DatastatsMod.LOGGER.error("刷新当前状态时出错", e);
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§c刷新失败: " + e.getMessage()), false);
            }
        }
    }
    
    private void createResetButtons() {
        int x = this.f_96543_ / 2 + 150;
        int y = 130;
        
        // The old buttons are removed first, because loadModStats runs on each selection and would
        // otherwise stack duplicate buttons.
        this.removeResetButtons();
        
        // 每个统计项单独的重置按钮
        this.resetKillsButton = Button.m_253074_(Component.m_237113_("重置"), 
            button -> resetStat("kills"))
            .m_252794_(x, y).m_253046_(40, 15).m_253136_();
        this.m_142416_(this.resetKillsButton);
        // The four per-stat buttons land at y 130, 150, 170 and 190. The extra 30 px puts "reset
        // all" at y 220, 10 px further left and wider.
        y += 20;
        
        this.resetDeathsButton = Button.m_253074_(Component.m_237113_("重置"), 
            button -> resetStat("deaths"))
            .m_252794_(x, y).m_253046_(40, 15).m_253136_();
        this.m_142416_(this.resetDeathsButton);
        y += 20;
        
        this.resetDamageDealtButton = Button.m_253074_(Component.m_237113_("重置"), 
            button -> resetStat("damageDealt"))
            .m_252794_(x, y).m_253046_(40, 15).m_253136_();
        this.m_142416_(this.resetDamageDealtButton);
        y += 20;
        
        this.resetDamageTakenButton = Button.m_253074_(Component.m_237113_("重置"), 
            button -> resetStat("damageTaken"))
            .m_252794_(x, y).m_253046_(40, 15).m_253136_();
        this.m_142416_(this.resetDamageTakenButton);
        y += 30;
        
        // 重置所有按钮
        this.resetAllButton = Button.m_253074_(Component.m_237113_("重置所有"), 
            button -> resetAllStats())
            .m_252794_(x - 10, y).m_253046_(60, 20).m_253136_();
        this.m_142416_(this.resetAllButton);
    }
    
    private void createCopyButton() {
        int x = this.f_96543_ / 2 + 150;
        int y = 70;
        
        this.removeCopyButton();
        
        this.copyButton = Button.m_253074_(Component.m_237113_("复制数据"), 
            button -> copyStatsToClipboard())
            .m_252794_(x - 10, y).m_253046_(60, 20).m_253136_();
        this.m_142416_(this.copyButton);
    }
    
    private void removeResetButtons() {
        if (this.resetKillsButton != null) {
            this.m_169411_(this.resetKillsButton);
        }
        if (this.resetDeathsButton != null) {
            this.m_169411_(this.resetDeathsButton);
        }
        if (this.resetDamageDealtButton != null) {
            this.m_169411_(this.resetDamageDealtButton);
        }
        if (this.resetDamageTakenButton != null) {
            this.m_169411_(this.resetDamageTakenButton);
        }
        if (this.resetAllButton != null) {
            this.m_169411_(this.resetAllButton);
        }
        // Nulling every field lets later calls and createResetButtons treat the buttons as absent.
        this.resetKillsButton = null;
        this.resetDeathsButton = null;
        this.resetDamageDealtButton = null;
        this.resetDamageTakenButton = null;
        this.resetAllButton = null;
    }
    
    private void removeCopyButton() {
        if (this.copyButton != null) {
            this.m_169411_(this.copyButton);
            this.copyButton = null;
        }
    }
    
    private void removeRefreshButton() {
        if (this.refreshButton != null) {
            this.m_169411_(this.refreshButton);
            this.refreshButton = null;
        }
    }
    
    private void resetStat(String statType) {
        if (currentModId == null || currentModData == null) return;
        
        try {
            if (f_96541_.m_91091_()) {
                IntegratedServer server = f_96541_.m_91092_();
                if (server != null) {
                    WorldDataManager worldData = WorldDataManager.get(server.m_129783_());
                    if (worldData != null) {
                        // Each case key matches the string passed by its button. An unknown key
                        // matches no case, yet the call on worldData below still runs and
                        // getStatName reports it as 未知.
                        switch (statType) {
                            case "kills":
                                currentModData.resetKills();
                                break;
                            case "deaths":
                                currentModData.resetDeaths();
                                break;
                            case "damageDealt":
                                currentModData.resetDamageDealt();
                                break;
                            case "damageTaken":
                                currentModData.resetDamageTaken();
                                break;
                        }
                        // Called after the reset, as after every other change to world data in
                        // this screen.
                        worldData.m_77762_();
                        
                        if (f_96541_.f_91074_ != null) {
                            f_96541_.f_91074_.m_5661_(
                                Component.m_237113_("§a已重置 " + currentModId + " 的" + getStatName(statType) + "数据"), false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DatastatsMod.LOGGER.error("重置统计时出错: " + statType, e);
        }
    }
    
    private void resetAllStats() {
        if (currentModId == null || currentModData == null) return;
        
        try {
            if (f_96541_.m_91091_()) {
                IntegratedServer server = f_96541_.m_91092_();
                if (server != null) {
                    WorldDataManager worldData = WorldDataManager.get(server.m_129783_());
                    if (worldData != null) {
                        currentModData.resetAll();
                        worldData.m_77762_();
                        
                        if (f_96541_.f_91074_ != null) {
                            f_96541_.f_91074_.m_5661_(
                                Component.m_237113_("§a已重置 " + currentModId + " 的所有统计数据"), false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DatastatsMod.LOGGER.error("重置所有统计时出错", e);
        }
    }
    
    /**
     * Maps the same keys used by resetStat to the display names shown in chat.
     */
    private String getStatName(String statType) {
        switch (statType) {
            case "kills": return "击杀";
            case "deaths": return "死亡";
            case "damageDealt": return "造成伤害";
            case "damageTaken": return "受到伤害";
            default: return "未知";
        }
    }
    
    /**
     * 复制统计数据到剪贴板
     */
    private void copyStatsToClipboard() {
        // Copying needs loaded stats. Without them the player gets a message and the clipboard is
        // left unchanged.
        if (currentModId == null || currentModData == null) {
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§c没有可复制的数据"), false);
            }
            return; 
        }
        
        try {
            // 生成统计数据文本
            StringBuilder sb = new StringBuilder();
            sb.append("=== ").append(currentModId).append(" 统计数据 ===\n\n");
            
            // 基础统计信息
            sb.append("基础统计:\n");
            sb.append("总击杀数: ").append(currentModData.getTotalKills()).append("\n");
            sb.append("总死亡数: ").append(currentModData.getTotalDeaths()).append("\n");
            sb.append("造成伤害: ").append(currentModData.getTotalDamageDealt()).append("\n");
            sb.append("受到伤害: ").append(currentModData.getTotalDamageTaken()).append("\n\n");
            
            // 当前状态信息
            sb.append("当前状态:\n");
            sb.append("存活数: ").append(currentModData.getCurrentAliveCount()).append("\n");
            // Health is formatted to one decimal; for example, 123.456 becomes "123.5".
            sb.append("总生命值: ").append(String.format("%.1f", currentModData.getCurrentTotalHealth())).append("\n\n");
            
            // 实体等级信息
            sb.append("实体等级分布:\n");
            sb.append("高级 (>100 HP): ").append(currentModData.getHighHealthCount()).append("\n");
            sb.append("中级 (>50 HP): ").append(currentModData.getMediumHealthCount()).append("\n");
            sb.append("普通 (>15 HP): ").append(currentModData.getNormalHealthCount()).append("\n");
            sb.append("低级 (≤15 HP): ").append(currentModData.getLowHealthCount()).append("\n\n");
            
            // 时间信息
            if (currentModData.getLastRefreshTime() > 0) {
                long timeAgo = System.currentTimeMillis() - currentModData.getLastRefreshTime();
                long minutesAgo = timeAgo / (60 * 1000);
                String timeText = minutesAgo == 0 ? "刚刚" : minutesAgo + "分钟前";
                sb.append("数据更新于: ").append(timeText).append("\n");
            }
            
            sb.append("--- 数据来源: Datastats Mod ---");
            
            // 复制到剪贴板
            StringSelection stringSelection = new StringSelection(sb.toString());
            // Any failure from the system clipboard, like any error while building the text, is
            // caught below, logged, and reported in chat.
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(stringSelection, null);
            
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§a已复制 " + currentModId + " 的统计数据到剪贴板"), false);
            }
            
            DatastatsMod.LOGGER.info("已复制模组 {} 的统计数据到剪贴板", currentModId);
            
        } catch (Exception e) {
            DatastatsMod.LOGGER.error("复制数据到剪贴板时出错", e);
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§c复制失败: " + e.getMessage()), false);
            }
        }
    }
    
    private void addSelectedMod() {
        // Adds whatever is selected; nothing happens without a selection.
        if (currentModId == null) return;
        
        GlobalDataManager globalData = GlobalDataManager.get();
        if (globalData != null) {
            globalData.addMod(currentModId);
            // Only a row on the current page can be recoloured. A selected mod on another page
            // shows as monitored when that page is rebuilt.
            for (ModButton button : modButtons) {
                if (button.modId.equals(currentModId)) {
                    button.setMonitored(true);
                    break;
                }
            }
            if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§a已添加模组 " + currentModId + " 到监控列表"), false);
            }
            // With auto check on, the newly added mod's stats load at once. Otherwise they wait
            // for a later selection or tab rebuild.
            if (autoCheckEnabled) {
                loadModStats();
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn before super, so widgets and the text drawn after it appear on
        // top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        
        // 绘制标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        
        // 绘制标签页标题
        String tabTitle = currentTab == TabType.MOD_BROWSER ? "模组浏览器" : "已监控模组";
        guiGraphics.m_280488_(this.f_96547_, tabTitle, 20, 35, 0xFFFF00);
        
        // 绘制模组统计数据
        if (currentModData != null) {
            drawModStats(guiGraphics);
        }
        
        // 绘制页码信息
        if (currentTab == TabType.MOD_BROWSER) {
            // The total page count is the ceiling of size over 8. For example, 17 mods gives
            // (17+7)/8 = 3 pages, and an empty list gives 0, which Math.max turns into "1/1".
            String pageInfo = String.format("第 %d/%d 页", currentPage + 1, 
                Math.max(1, (filteredMods.size() + MODS_PER_PAGE - 1) / MODS_PER_PAGE));
            // The label shows currentPage + 1. For example, with 17 mods on page index 2 it reads
            // 3/3.
            guiGraphics.m_280488_(this.f_96547_, pageInfo, this.f_96543_ / 2 - 20, this.f_96544_ - 60, 0xFFFFFF);
        }
    }
    
    private void drawModStats(GuiGraphics guiGraphics) {
        int x = this.f_96543_ / 2 + 50;
        int y = 130;
        
        // The panel starts at y 130, 100 px left of the reset button column, and each line
        // advances y by 10 to 20 px.
        guiGraphics.m_280488_(this.f_96547_, "=== " + currentModId + " ===", x, y, 0xFFFF00);
        y += 20;
        
        guiGraphics.m_280488_(this.f_96547_, "总击杀数: " + currentModData.getTotalKills(), x, y, 0xFFFFFF);
        y += 15;
        guiGraphics.m_280488_(this.f_96547_, "总死亡数: " + currentModData.getTotalDeaths(), x, y, 0xFFFFFF);
        y += 15;
        guiGraphics.m_280488_(this.f_96547_, "造成伤害: " + currentModData.getTotalDamageDealt(), x, y, 0xFFFFFF);
        y += 15;
        guiGraphics.m_280488_(this.f_96547_, "受到伤害: " + currentModData.getTotalDamageTaken(), x, y, 0xFFFFFF);
        y += 20;
        
        guiGraphics.m_280488_(this.f_96547_, "--- 当前状态 ---", x, y, 0x00FF00);
        y += 15;

        
        y += 20;
        guiGraphics.m_280488_(this.f_96547_, "提示: 使用该模组击杀点数可在商店购买物品", x, y, 0x55FFFF);
        y += 10;
        guiGraphics.m_280488_(this.f_96547_, "点击'打开商店'按钮进入商店界面", x, y, 0x55FFFF);
        y += 15;
        
        // 显示刷新时间信息
        if (currentModData.isCurrentStatsRefreshed()) {
            long refreshTime = currentModData.getLastRefreshTime();
            if (refreshTime > 0) {
                long timeAgo = System.currentTimeMillis() - refreshTime;
                long minutesAgo = timeAgo / (60 * 1000);
                String timeText = minutesAgo == 0 ? "刚刚" : minutesAgo + "分钟前";
                guiGraphics.m_280488_(this.f_96547_, "状态更新于: " + timeText, x, y, 0xAAAAAA);
                y += 15;
            }
        } else {
            guiGraphics.m_280488_(this.f_96547_, "状态: 未刷新", x, y, 0xFF5555);
            y += 15;
        }
        
        // 统计数据
        guiGraphics.m_280488_(this.f_96547_, "存活数: " + currentModData.getCurrentAliveCount(), x, y, 0xFFFFFF);
        y += 15;
        guiGraphics.m_280488_(this.f_96547_, "总生命值: " + String.format("%.1f", currentModData.getCurrentTotalHealth()), x, y, 0xFFFFFF);
        y += 20;
        
        // 分级统计
        guiGraphics.m_280488_(this.f_96547_, "--- 实体等级 ---", x, y, 0x00AAFF);
        y += 15;
        guiGraphics.m_280488_(this.f_96547_, "高级 (>100 HP): " + currentModData.getHighHealthCount(), x, y, 0xFF5555);
        y += 15;
        guiGraphics.m_280488_(this.f_96547_, "中级 (>50 HP): " + currentModData.getMediumHealthCount(), x, y, 0xFFAA00);
        y += 15;
        guiGraphics.m_280488_(this.f_96547_, "普通 (>15 HP): " + currentModData.getNormalHealthCount(), x, y, 0xFFFF55);
        y += 15;
        guiGraphics.m_280488_(this.f_96547_, "低级 (≤15 HP): " + currentModData.getLowHealthCount(), x, y, 0x55FF55);
        y += 20;
        
        // 操作提示
        guiGraphics.m_280488_(this.f_96547_, "提示: 当前状态只在打开界面时刷新", x, y, 0xAAAAAA);
        y += 10;
        guiGraphics.m_280488_(this.f_96547_, "点击'刷新状态'按钮可手动刷新", x, y, 0xAAAAAA);
    }

    @Override
    public boolean m_7043_() {
        // Always returns false, whatever the state of the screen.
        return false;
    }
    
    // 自定义按钮类
    private class ModButton extends Button {
        /**
         * Browser row that remembers its mod id, so selectMod and addSelectedMod can find it and
         * change its colour without rebuilding the list.
         */
        private final String modId;
        private boolean isMonitored;
        private boolean isSelected;
        
        public ModButton(int x, int y, int width, int height, String modId, 
                        boolean isMonitored, OnPress onPress) {
            super(x, y, width, height, Component.m_237113_(modId), onPress, 
                  Button.f_252438_);
            this.modId = modId;
            this.isMonitored = isMonitored;
            this.isSelected = false;
        }
        
        public void setMonitored(boolean monitored) {
            this.isMonitored = monitored;
        }
        
        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
        
        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, 
                                float partialTick) {
            int color = 0xFFFFFF; // 默认白色
            
            // Selection takes priority over monitoring, so a selected monitored mod shows green,
            // not orange.
            if (isSelected) {
                color = 0x00FF00; // 选中时为绿色
            } else if (isMonitored) {
                color = 0xFFAA00; // 已监控为橙色
            }
            
            // 设置渲染状态
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, this.f_93625_);
            // The override draws only the centred label (vertically at y + (height − 8) / 2, which
            // is 6 px for height 20) and, on hover, a tooltip.
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            
            // 渲染按钮文字
            guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_,
                this.m_6035_(), this.m_252754_() + this.f_93618_ / 2,
                this.m_252907_() + (this.f_93619_ - 8) / 2, color);
            
            // 渲染工具提示
            if (this.m_198029_()) {
                // The tooltip uses the isMonitored value set when the row was built or later by
                // setMonitored.
                String tooltip = isMonitored ? "已监控 - 点击查看统计" : "未监控 - 点击选择";
                guiGraphics.m_280557_(Minecraft.m_91087_().f_91062_,
                    Component.m_237113_(tooltip), mouseX, mouseY);
            }
        }
    }
    
    // 已监控模组按钮类
    private class MonitoredModButton extends Button {
        /**
         * Row for a monitored mod. Its own width is the given width minus 50, and a separate
         * remove button sits in the remaining space.
         */
        private final String modId;
        private final OnPress removeAction;
        private final Button removeButton;
        
        public MonitoredModButton(int x, int y, int width, int height, String modId, 
                                 OnPress viewAction, OnPress removeAction) {
            // With width 300, the view part spans x to x+250 and the remove button spans x+255 to
            // x+300, leaving a 5 px gap.
            super(x, y, width - 50, height, Component.m_237113_(modId), viewAction, 
                  Button.f_252438_);
            this.modId = modId;
            this.removeAction = removeAction;
            
            // 添加移除按钮
            this.removeButton = Button.m_253074_(Component.m_237113_("移除"), removeAction)
                .m_252794_(x + width - 45, y).m_253046_(45, 20).m_253136_();
            // The remove button is registered with the outer screen as soon as the row is
            // constructed, which is why initMonitoredModsTab removes both widgets.
            StatsGuiScreen.this.m_142416_(removeButton);
        }
        
        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, 
                                float partialTick) {
            // 设置渲染状态
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, this.f_93625_);
            // Labels are always drawn orange, because every row on this tab is a monitored mod.
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();
            
            // 渲染按钮文字
            guiGraphics.m_280653_(Minecraft.m_91087_().f_91062_,
                this.m_6035_(), this.m_252754_() + this.f_93618_ / 2,
                this.m_252907_() + (this.f_93619_ - 8) / 2, 0xFFAA00);
        }
    }
}
