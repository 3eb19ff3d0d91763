/*
 * A shop screen for one mod's entry in the world data, where kill points recorded for that mod are
 * spent on items. In customer mode, clicking a listed item buys it. In shopkeeper mode, items are
 * picked, priced and stocked, then added, removed, restocked or cleared. Every rebuild through
 * m_7856_ calls loadShopData first, which fetches shopData and statsData on the integrated
 * server's thread. Edits run on that thread and are joined, then saveShopData calls m_77762_ and
 * updateItemButtons redraws the current page of six. Feedback goes through a status message whose
 * timer counts down once per m_88315_ call.
 */
package datastats.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import datastats.DatastatsMod;
import datastats.data.ModShopData;
import datastats.data.ModStatsData;
import datastats.data.ShopItemData;
import datastats.data.WorldDataManager;
import datastats.network.ModMessages;
import datastats.network.PacketPurchaseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class ShopGuiScreen extends Screen {
    private static final ResourceLocation GUI_TEXTURE =
            new ResourceLocation(DatastatsMod.MODID, "textures/gui/shop.png");

    /**
     * CUSTOMER makes a click on an item button buy that item at once. SHOPKEEPER makes the click
     * select it and fill the price and stock inputs with its values.
     */
    private enum ShopMode {
        SHOPKEEPER,
        CUSTOMER
    }

    private final String modId;
    /**
     * Kept as a field, so the mode survives the rebuilds done by switchMode, the retry button and
     * a finished purchase.
     */
    private ShopMode currentMode = ShopMode.CUSTOMER;

    /**
     * Null until loadShopData succeeds. A null here disables or hides every shop action, and
     * m_88315_ then draws only the error text. In single player it is the object returned by the
     * server's world data, not a copy made for the screen.
     */
    private ModShopData shopData;
    private ModStatsData statsData;
    /**
     * Holds only the buttons of the page now shown, so updateItemButtons can remove exactly those
     * before building the next page.
     */
    private List<ShopItemButton> itemButtons = new ArrayList<>();

    private EditBox priceInput;
    private EditBox stockInput;
    private Button selectItemButton;
    private Button addItemButton;
    private Button removeItemButton;
    private Button restockButton;
    private Button clearAllButton;
    private Button modeSwitchButton;

    /**
     * Zero-based. updateItemButtons clamps it to the last page that exists.
     */
    private int currentPage = 0;
    /**
     * Also sets the row layout. Rows start at y=70 and step 35, so the sixth row sits at 245 and
     * ends at 275, just above the page buttons at y=280.
     */
    private final int ITEMS_PER_PAGE = 6;
    private Button prevPageButton;
    private Button nextPageButton;

    /**
     * statusMessageTimer counts m_88315_ calls, not ticks or seconds, so a duration of 60 keeps
     * the text for 60 renders.
     */
    private String statusMessage = "";
    private int statusMessageTimer = 0;

    /**
     * An absolute index into the shop's item list, not a row on the page, with -1 meaning nothing
     * is selected. Only selectItem in shopkeeper mode sets it, and a successful remove or clear
     * resets it.
     */
    private int selectedItemIndex = -1;
    /**
     * A one-item copy made in onItemSelected. It is kept across mode switches and reset to empty
     * after a successful add.
     */
    private ItemStack selectedItemStack = ItemStack.f_41583_;
    private ItemPreviewWidget itemPreview;

    /**
     * modId is both the title suffix and the key passed to getOrCreateModShop, getOrCreateModStats
     * and the purchase packet.
     */
    public ShopGuiScreen(String modId) {
        super(Component.m_237113_("模组商店 - " + modId));
        this.modId = modId;
    }

    /**
     * Runs only when m_91091_ reports a local server. Each supplier is run on the server's
     * executor, and join blocks the client thread until it finishes. A failure in any branch
     * leaves the fields as they were and shows a message for 100 renders. If only the stats lookup
     * throws, shopData is already set while statsData stays null, which leads to customer mode's
     * stats error.
     */
    private void loadShopData() {
        if (f_96541_ == null || f_96541_.f_91073_ == null) {
            setStatusMessage("§c无法加载商店数据：游戏实例或世界为空", 100);
            return;
        }

        try {
            // When m_91091_ is false, there is no data to read here, so shopData stays null.
            if (f_96541_.m_91091_()) {
                IntegratedServer server = f_96541_.m_91092_();
                if (server != null) {
                    WorldDataManager worldData = WorldDataManager.get(server.m_129783_());
                    if (worldData != null) {
                        // The world data belongs to the server, so entries are made on its thread.
                        shopData = CompletableFuture.supplyAsync(() -> worldData.getOrCreateModShop(modId), server).join();
                        statsData = CompletableFuture.supplyAsync(() -> worldData.getOrCreateModStats(modId), server).join();
                        setStatusMessage("§a商店数据加载成功", 60);
                    } else {
                        setStatusMessage("§c无法获取世界数据", 100);
                    }
                } else {
                    setStatusMessage("§c无法获取服务器实例", 100);
                }
            } else {
                setStatusMessage("§c商店功能仅限单人游戏使用", 100);
            }
        } catch (Exception e) {
            // join wraps a supplier's exception, so the text shown is the wrapper's message.
            DatastatsMod.LOGGER.error("加载商店数据时出错: " + modId, e);
            setStatusMessage("§c加载数据失败: " + e.getMessage(), 100);
        }
    }

    /**
     * Calls loadShopData every time it runs, so each rebuild rereads the shop and stats from the
     * world data. The back and mode buttons are added before the null check so they exist even
     * when loading failed.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();

        loadShopData();

        // The label names the mode the button switches to, not the current one.
        modeSwitchButton = Button.m_253074_(
                Component.m_237113_("切换到" + (currentMode == ShopMode.CUSTOMER ? "店主" : "顾客") + "模式"),
                        button -> switchMode()
        ).m_252794_(f_96543_ - 110, 10).m_253046_(100, 20).m_253136_();
        modeSwitchButton.f_93623_ = (shopData != null);
        this.m_142416_(modeSwitchButton);

        Button backButton = Button.m_253074_(
                Component.m_237113_("返回"),
                        button -> this.m_7379_()
        ).m_252794_(10, 10).m_253046_(60, 20).m_253136_();
        this.m_142416_(backButton);

        // On failure, only the back button, a message and a retry button are built, and the mode
        // widgets are skipped.
        if (shopData == null) {
            this.m_142416_(new StringWidget(
                    f_96543_ / 2 - 150,
                    f_96544_ / 2 - 20,
                    300,
                    40,
                    Component.m_237113_("§c无法加载商店数据\n请检查是否在单人游戏中")
            ));

            // Retry calls m_169413_ and then re-enters m_7856_, which runs loadShopData again.
            Button retryButton = Button.m_253074_(
                    Component.m_237113_("重试"),
                            button -> {
                                this.m_169413_();
                                this.m_7856_();
                            }
            ).m_252794_(f_96543_ / 2 - 50, f_96544_ / 2 + 30).m_253046_(100, 20).m_253136_();
            this.m_142416_(retryButton);

            return;
        }

        if (currentMode == ShopMode.SHOPKEEPER) {
            initShopkeeperMode();
        } else {
            initCustomerMode();
        }
    }

    /**
     * Clears and nulls the widget references from an earlier build before creating new ones. The
     * left column is at width/2-200, with rows every 25 pixels from y=70 to y=220.
     */
    private void initShopkeeperMode() {
        clearShopkeeperWidgets();

        this.m_142416_(new StringWidget(
                f_96543_ / 2 - 100, 40, 200, 20,
                Component.m_237113_("商品列表")
        ));

        selectItemButton = Button.m_253074_(
                Component.m_237113_("选择物品"),
                        button -> openItemSelection()
        ).m_252794_(f_96543_ / 2 - 200, 70).m_253046_(160, 20).m_253136_();
        selectItemButton.f_93623_ = (shopData != null);
        this.m_142416_(selectItemButton);

        this.m_142416_(new StringWidget(
                f_96543_ / 2 - 200, 95, 80, 20,
                Component.m_237113_("价格:")
        ));
        priceInput = new EditBox(
                this.f_96547_,
                f_96543_ / 2 - 120, 95, 80, 20,
                Component.m_237113_("价格")
        );
        // The filter accepts digits only, so no minus sign can be typed. An empty box still fails
        // parseInt in addSelectedItem, and that failure is reported there.
        priceInput.m_94144_("10");
        priceInput.m_94153_(s -> s.matches("\\d*"));
        priceInput.m_94186_(shopData != null);
        this.m_142416_(priceInput);

        this.m_142416_(new StringWidget(
                f_96543_ / 2 - 200, 120, 80, 20,
                Component.m_237113_("库存:")
        ));
        stockInput = new EditBox(
                this.f_96547_,
                f_96543_ / 2 - 120, 120, 80, 20,
                Component.m_237113_("库存 (-1为无限)")
        );
        // The filter allows an optional leading minus. -1 is the value the item button treats as
        // unlimited, since it hides the stock line when getMaxStock returns -1.
        stockInput.m_94144_("-1");
        stockInput.m_94153_(s -> s.matches("-?\\d*"));
        stockInput.m_94186_(shopData != null);
        this.m_142416_(stockInput);

        addItemButton = Button.m_253074_(
                Component.m_237113_("添加商品"),
                        button -> addSelectedItem()
        ).m_252794_(f_96543_ / 2 - 200, 145).m_253046_(160, 20).m_253136_();
        addItemButton.f_93623_ = (shopData != null);
        this.m_142416_(addItemButton);

        removeItemButton = Button.m_253074_(
                Component.m_237113_("移除选中商品"),
                        button -> removeSelectedItem()
        ).m_252794_(f_96543_ / 2 - 200, 170).m_253046_(160, 20).m_253136_();
        removeItemButton.f_93623_ = (shopData != null);
        this.m_142416_(removeItemButton);

        restockButton = Button.m_253074_(
                Component.m_237113_("补货所有商品"),
                        button -> restockAllItems()
        ).m_252794_(f_96543_ / 2 - 200, 195).m_253046_(160, 20).m_253136_();
        restockButton.f_93623_ = (shopData != null);
        this.m_142416_(restockButton);

        clearAllButton = Button.m_253074_(
                Component.m_237113_("清空所有商品"),
                        button -> clearAllItems()
        ).m_252794_(f_96543_ / 2 - 200, 220).m_253046_(160, 20).m_253136_();
        clearAllButton.f_93623_ = (shopData != null);
        this.m_142416_(clearAllButton);

        prevPageButton = Button.m_253074_(
                Component.m_237113_("◀"),
                        button -> changePage(-1)
        ).m_252794_(f_96543_ / 2 - 220, 280).m_253046_(20, 20).m_253136_();
        // These enable states are provisional. updateItemButtons recomputes both from the real
        // item count.
        prevPageButton.f_93623_ = (shopData != null && currentPage > 0);
        this.m_142416_(prevPageButton);

        nextPageButton = Button.m_253074_(
                Component.m_237113_("▶"),
                        button -> changePage(1)
        ).m_252794_(f_96543_ / 2 + 200, 280).m_253046_(20, 20).m_253136_();
        nextPageButton.f_93623_ = (shopData != null);
        this.m_142416_(nextPageButton);

        // Starts with whatever stack is already selected, so a choice made before a mode switch is
        // still shown.
        itemPreview = new ItemPreviewWidget(f_96543_ / 2 - 200, 250, 160, 20, selectedItemStack);
        this.m_142416_(itemPreview);

        // This has to follow the page-button assignments, because updateItemButtons skips the
        // enable update while either button is null.
        updateItemButtons();
    }

    /**
     * Removes only the page buttons before building. The balance label is the kill total read at
     * build time, and a purchase refreshes it by rebuilding the screen.
     */
    private void initCustomerMode() {
        clearCustomerWidgets();

        // Without stats, neither the item list nor the page buttons are built.
        if (statsData == null) {
            this.m_142416_(new StringWidget(
                    f_96543_ / 2 - 150, f_96544_ / 2 - 10, 300, 20,
                    Component.m_237113_("§c无法加载统计数据")
            ));
            return;
        }

        long kills = statsData.getTotalKills();
        this.m_142416_(new StringWidget(
                f_96543_ / 2 - 100, 40, 200, 20,
                Component.m_237113_("余额: " + kills + " 击杀点数")
        ));

        prevPageButton = Button.m_253074_(
                Component.m_237113_("◀"),
                        button -> changePage(-1)
        ).m_252794_(f_96543_ / 2 - 220, 280).m_253046_(20, 20).m_253136_();
        prevPageButton.f_93623_ = (shopData != null && currentPage > 0);
        this.m_142416_(prevPageButton);

        nextPageButton = Button.m_253074_(
                Component.m_237113_("▶"),
                        button -> changePage(1)
        ).m_252794_(f_96543_ / 2 + 200, 280).m_253046_(20, 20).m_253136_();
        nextPageButton.f_93623_ = (shopData != null);
        this.m_142416_(nextPageButton);

        updateItemButtons();
    }

    /**
     * Hands this screen and onItemSelected to ItemSelectionScreen, which reports the chosen stack
     * through that callback.
     */
    private void openItemSelection() {
        if (f_96541_ != null && shopData != null) {
            f_96541_.m_91152_(new ItemSelectionScreen(
                    this,
                    this::onItemSelected
            ));
        }
    }

    /**
     * Copying first means that setting the count to 1 never alters the caller's stack. An empty
     * stack is still stored, which clears the selection, but no message is shown for it.
     */
    private void onItemSelected(ItemStack stack) {
        selectedItemStack = stack.m_41777_();
        selectedItemStack.m_41764_(1);

        if (itemPreview != null) {
            itemPreview.setItemStack(selectedItemStack);
        }

        if (!stack.m_41619_()) {
            setStatusMessage("§a已选择: " + stack.m_41786_().getString(), 60);
        }
    }

    /**
     * Keeps currentPage. The rebuild that follows reloads the data and lets updateItemButtons
     * clamp the page if needed.
     */
    private void switchMode() {
        currentMode = (currentMode == ShopMode.CUSTOMER) ? ShopMode.SHOPKEEPER : ShopMode.CUSTOMER;
        modeSwitchButton.m_93666_(Component.m_237113_(
                "切换到" + (currentMode == ShopMode.CUSTOMER ? "店主" : "顾客") + "模式"
        ));
        this.m_169413_();
        this.m_7856_();
    }

    /**
     * Removes the previous page's buttons even when shopData is null, so a failed reload leaves no
     * stale rows.
     */
    private void updateItemButtons() {
        for (ShopItemButton button : itemButtons) {
            this.m_169411_(button);
        }
        itemButtons.clear();

        if (shopData == null) return;

        // Page 2 with 6 per page covers indices 12 to 17, cut short at getItemCount(). A page left
        // past the end by a removal or a clear is pulled back to the last page.
        currentPage = Math.min(currentPage, Math.max(0, (shopData.getItemCount() - 1) / ITEMS_PER_PAGE));
        int startIndex = currentPage * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, shopData.getItemCount());

        for (int i = startIndex; i < endIndex; i++) {
            // Copied into a final local so each button's lambda keeps its own absolute index
            // rather than the loop variable.
            final int itemIndex = i;
            ShopItemData itemData = shopData.getItem(i);
            // A null from getItem leaves an empty slot, and the following rows keep their
            // positions.
            if (itemData != null) {
                ShopItemButton button = new ShopItemButton(
                        f_96543_ / 2 - 100, 70 + (i - startIndex) * 35, 200, 30, itemData,
                        b -> selectItem(itemIndex)
                );
                itemButtons.add(button);
                this.m_142416_(button);
            }
        }

        if (prevPageButton != null && nextPageButton != null) {
            // The previous-page button is enabled only after page 0, which matches the clamp in
            // changePage.
            prevPageButton.f_93623_ = (currentPage > 0);
            // The next-page button is enabled only while items remain past this page.
            nextPageButton.f_93623_ = (endIndex < shopData.getItemCount());
        }
    }

    private void changePage(int delta) {
        // Clamped at 0 here; forward moves rely on nextPageButton being disabled on the last page.
        currentPage += delta;
        if (currentPage < 0) currentPage = 0;
        updateItemButtons();
    }

    /**
     * The checks run in order: data loaded, then a stack selected, then both numbers parse, then
     * price above zero. Any maxStock that parses is passed on unchanged.
     */
    private void addSelectedItem() {
        if (shopData == null) {
            setStatusMessage("§c商店数据未加载，请重试", 60);
            return;
        }

        if (selectedItemStack.m_41619_()) {
            setStatusMessage("§c请先选择物品", 60);
            return;
        }

        try {
            // Overflow, for example "99999999999", and empty text both throw NumberFormatException
            // and go to the first catch.
            int price = Integer.parseInt(priceInput.m_94155_());
            int maxStock = Integer.parseInt(stockInput.m_94155_());

            if (price <= 0) {
                setStatusMessage("§c价格必须大于0", 60);
                return;
            }

            // A false return from addItem is reported as a duplicate item. The selection and
            // inputs are reset to their defaults only on success. The shop belongs to the
            // integrated server, so it is changed on the server's thread.
            if (CompletableFuture.supplyAsync(() -> shopData.addItem(selectedItemStack, price, maxStock), f_96541_.m_91092_()).join()) {
                setStatusMessage("§a已添加商品: " + selectedItemStack.m_41786_().getString(), 60);
                saveShopData();
                updateItemButtons();

                // Resets the field and the preview separately, because the preview keeps its own
                // reference.
                selectedItemStack = ItemStack.f_41583_;
                if (itemPreview != null) {
                    itemPreview.setItemStack(ItemStack.f_41583_);
                }
                priceInput.m_94144_("10");
                stockInput.m_94144_("-1");
            } else {
                setStatusMessage("§c该商品已存在", 60);
            }
        } catch (NumberFormatException e) {
            setStatusMessage("§c请输入有效的数字", 60);
        } catch (Exception e) {
            DatastatsMod.LOGGER.error("添加商品时出错", e);
            setStatusMessage("§c添加商品失败: " + e.getMessage(), 60);
        }
    }

    /**
     * Needs an index set by a shopkeeper click. The item is read before removal so its name can
     * still be shown afterwards. If removeItem returns false, no message is shown and the index is
     * kept.
     */
    private void removeSelectedItem() {
        if (shopData == null) {
            setStatusMessage("§c商店数据未加载，请重试", 60);
            return;
        }

        if (selectedItemIndex >= 0) {
            ShopItemData removed = shopData.getItem(selectedItemIndex);
            if (removed != null && CompletableFuture.supplyAsync(() -> shopData.removeItem(selectedItemIndex), f_96541_.m_91092_()).join()) {
                setStatusMessage("§a已移除商品: " + removed.getItemStack().m_41786_().getString(), 60);
                saveShopData();
                updateItemButtons();
                selectedItemIndex = -1;
            }
        } else {
            setStatusMessage("§c请先选择一个商品", 60);
        }
    }

    /**
     * The restock runs on the server's thread, and join makes the client wait so the redraw that
     * follows shows the new stock.
     */
    private void restockAllItems() {
        if (shopData == null) {
            setStatusMessage("§c商店数据未加载，请重试", 60);
            return;
        }

        CompletableFuture.runAsync(shopData::restockAll, f_96541_.m_91092_()).join();
        setStatusMessage("§a已补货所有商品", 60);
        saveShopData();
        updateItemButtons();
    }

    /**
     * After a clear, updateItemButtons pulls any page back to 0. The index is reset because no
     * item exists at it anymore.
     */
    private void clearAllItems() {
        if (shopData == null) {
            setStatusMessage("§c商店数据未加载，请重试", 60);
            return;
        }

        CompletableFuture.runAsync(shopData::clear, f_96541_.m_91092_()).join();
        setStatusMessage("§a已清空所有商品", 60);
        saveShopData();
        updateItemButtons();
        selectedItemIndex = -1;
    }

    /**
     * A customer click buys at once. A shopkeeper click only loads the item's price and
     * getMaxStock into the inputs, so editing and re-adding starts from its current values.
     */
    private void selectItem(int index) {
        if (currentMode == ShopMode.CUSTOMER) {
            purchaseItem(index);
        } else {
            selectedItemIndex = index;
            if (shopData != null) {
                ShopItemData item = shopData.getItem(index);
                if (item != null) {
                    priceInput.m_94144_(String.valueOf(item.getPrice()));
                    stockInput.m_94144_(String.valueOf(item.getMaxStock()));
                    setStatusMessage("§e已选中: " + item.getItemStack().m_41786_().getString(), 60);
                }
            }
        }
    }

    /**
     * With a local server, the purchase is queued with execute and not joined, so this method
     * returns before it runs. Results come back through f_96541_.execute. Otherwise the purchase
     * is sent as a packet and the screen is closed.
     */
    private void purchaseItem(int index) {
        // Every path below dereferences these, including the player used for the chat messages.
        if (f_96541_ == null || f_96541_.f_91074_ == null || shopData == null || statsData == null) {
            setStatusMessage("§c购买失败：数据加载错误", 60);
            return;
        }

        try {
            if (f_96541_.m_91091_()) {
                IntegratedServer server = f_96541_.m_91092_();
                if (server != null) {
                    server.execute(() -> {
                        try {
                            // The world data is looked up again on the server thread instead of
                            // reusing the fields loaded earlier.
                            WorldDataManager worldData = WorldDataManager.get(server.m_129783_());
                            if (worldData == null) {
                                f_96541_.execute(() -> {
                                    f_96541_.f_91074_.m_5661_(
                                            Component.m_237113_("§c购买失败：无法获取世界数据"),
                                            false
                                    );
                                });
                                return;
                            }

                            ModShopData serverShopData = worldData.getOrCreateModShop(modId);
                            ModStatsData serverStatsData = worldData.getOrCreateModStats(modId);

                            // The balance check comes before the stock check, so an item that is
                            // both too expensive and sold out is reported as a low balance. Each
                            // rejection posts its message back to the client thread and stops.
                            if (serverStatsData.getTotalKills() < shopData.getItem(index).getPrice()) {
                                f_96541_.execute(() -> {
                                    f_96541_.f_91074_.m_5661_(
                                            Component.m_237113_("§c余额不足"),
                                            false
                                    );
                                });
                                return;
                            }

                            if (!shopData.getItem(index).hasStock()) {
                                f_96541_.execute(() -> {
                                    f_96541_.f_91074_.m_5661_(
                                            Component.m_237113_("§c商品无货"),
                                            false
                                    );
                                });
                                return;
                            }

                            // An empty stack returned here is treated as failure and handled in
                            // the else branch.
                            ItemStack purchased = serverShopData.purchaseItem(index, serverStatsData);
                            if (!purchased.m_41619_()) {
                                // Read before the inventory takes the stack, which leaves it empty.
                                String itemName = purchased.m_41786_().getString();
                                // The server player is found by the client player's m_20148_. If
                                // none is found, the item is not delivered and no success chat
                                // line is sent.
                                ServerPlayer player = server.m_6846_().m_11259_(
                                        f_96541_.f_91074_.m_20148_()
                                );

                                if (player != null) {
                                    // When m_36054_ returns false for the stack, the stack is
                                    // passed to m_36176_ instead.
                                    if (!player.m_150109_().m_36054_(purchased)) {
                                        player.m_36176_(purchased, false);
                                    }
                                    f_96541_.execute(() -> {
                                        f_96541_.f_91074_.m_5661_(
                                                Component.m_237113_("§a购买成功！获得: " + itemName),
                                                false
                                        );
                                    });
                                }

                                // Runs whether or not a player was found, because purchaseItem has
                                // already changed the shop and stats.
                                worldData.m_77762_();

                                // Rebuilding the screen reloads the shop and stats from the world
                                // data, so the item buttons, the 余额 label and the render show
                                // the stock and balance left after this purchase.
                                f_96541_.execute(() -> {
                                    this.m_169413_();
                                    this.m_7856_();
                                    setStatusMessage("§a购买成功！获得: " + itemName, 60);
                                });
                            } else {
                                f_96541_.execute(() -> {
                                    setStatusMessage("§c购买失败：未知错误", 60);
                                });
                            }
                        } catch (Exception e) {
                            DatastatsMod.LOGGER.error("购买商品时出错", e);
                            f_96541_.execute(() -> {
                                f_96541_.f_91074_.m_5661_(
                                        Component.m_237113_("§c购买失败：" + e.getMessage()),
                                        false
                                );
                            });
                        }
                    });
                }
            } else {
                // The server does the purchase, so nothing is checked here. m_7379_ then replaces
                // this screen with StatsGuiScreen, so the chat line is the feedback that remains
                // visible.
                ModMessages.sendToServer(new PacketPurchaseItem(modId, index));
                setStatusMessage("§e正在购买...", 60);
                f_96541_.f_91074_.m_5661_(
                        Component.m_237113_("§e正在从商店购买物品..."),
                        false
                );
                this.m_7379_();
            }
        } catch (Exception e) {
            DatastatsMod.LOGGER.error("购买商品时出错", e);
            setStatusMessage("§c购买失败：" + e.getMessage(), 60);
        }
    }

    /**
     * Does nothing without a local server. Otherwise it only calls m_77762_ on the world data,
     * after the change has already been made on the server thread.
     */
    private void saveShopData() {
        if (f_96541_ != null && f_96541_.m_91091_()) {
            IntegratedServer server = f_96541_.m_91092_();
            if (server != null) {
                WorldDataManager worldData = WorldDataManager.get(server.m_129783_());
                if (worldData != null) {
                    worldData.m_77762_();
                }
            }
        }
    }

    /**
     * Overwrites any message still showing. The duration is a number of m_88315_ calls.
     */
    private void setStatusMessage(String message, int duration) {
        this.statusMessage = message;
        this.statusMessageTimer = duration;
    }

    /**
     * Also removes the page buttons that customer mode shares. Nulling every reference makes the
     * later null checks, such as the one in updateItemButtons or the preview check in
     * onItemSelected, treat these widgets as absent.
     */
    private void clearShopkeeperWidgets() {
        if (selectItemButton != null) this.m_169411_(selectItemButton);
        if (priceInput != null) this.m_169411_(priceInput);
        if (stockInput != null) this.m_169411_(stockInput);
        if (addItemButton != null) this.m_169411_(addItemButton);
        if (removeItemButton != null) this.m_169411_(removeItemButton);
        if (restockButton != null) this.m_169411_(restockButton);
        if (clearAllButton != null) this.m_169411_(clearAllButton);
        if (itemPreview != null) this.m_169411_(itemPreview);
        if (prevPageButton != null) this.m_169411_(prevPageButton);
        if (nextPageButton != null) this.m_169411_(nextPageButton);

        selectItemButton = null;
        priceInput = null;
        stockInput = null;
        addItemButton = null;
        removeItemButton = null;
        restockButton = null;
        clearAllButton = null;
        itemPreview = null;
        prevPageButton = null;
        nextPageButton = null;
    }

    /**
     * The customer-mode counterpart, covering only the two page buttons that mode creates.
     */
    private void clearCustomerWidgets() {
        if (prevPageButton != null) this.m_169411_(prevPageButton);
        if (nextPageButton != null) this.m_169411_(nextPageButton);
        prevPageButton = null;
        nextPageButton = null;
    }

    /**
     * Calls m_280273_ first and then super, so all the text below is drawn over the widgets.
     * Without data, it draws four help lines and returns before touching shopData.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.m_280653_(f_96547_, this.f_96539_, f_96543_ / 2, 15, 0xFFFFFF);

        if (shopData == null) {
            guiGraphics.m_280137_(f_96547_,
                    "§c无法加载商店数据", f_96543_ / 2, f_96544_ / 2 - 40, 0xFF5555);
            guiGraphics.m_280137_(f_96547_,
                    "请确保：", f_96543_ / 2, f_96544_ / 2 - 20, 0xAAAAAA);
            guiGraphics.m_280137_(f_96547_,
                    "1. 在单人游戏中", f_96543_ / 2, f_96544_ / 2, 0xAAAAAA);
            guiGraphics.m_280137_(f_96547_,
                    "2. 世界已加载完成", f_96543_ / 2, f_96544_ / 2 + 20, 0xAAAAAA);
            return;
        }

        String modeText = currentMode == ShopMode.SHOPKEEPER ? "店主模式" : "顾客模式";
        guiGraphics.m_280488_(f_96547_, modeText, 20, 35,
                currentMode == ShopMode.SHOPKEEPER ? 0xFFAA00 : 0x00FF00);

        // Rounds up, so 13 items give (13+5)/6 = 3 pages. Zero items give 0, which is shown as 1.
        int totalPages = (shopData.getItemCount() + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
        String pageInfo = String.format("第 %d/%d 页", currentPage + 1, Math.max(1, totalPages));
        guiGraphics.m_280488_(f_96547_, pageInfo,
                f_96543_ / 2 - 20, f_96544_ - 60, 0xFFFFFF);

        if (currentMode == ShopMode.CUSTOMER && statsData != null) {
            long kills = statsData.getTotalKills();
            String balanceText = "当前余额: " + kills + " 击杀点数";
            guiGraphics.m_280488_(f_96547_, balanceText, f_96543_ - 200, 35, 0xFFFF00);
        }

        // Counts down once per frame drawn, so how long a message stays visible depends on the
        // frame rate.
        if (statusMessageTimer > 0) {
            guiGraphics.m_280488_(f_96547_, statusMessage,
                    f_96543_ / 2 - 100, f_96544_ - 30, 0xFFFFFF);
            statusMessageTimer--;
        }

        if (currentMode == ShopMode.SHOPKEEPER) {
            guiGraphics.m_280488_(f_96547_, "说明:", 20, 300, 0xAAAAAA);
            guiGraphics.m_280488_(f_96547_, "1. 点击'选择物品'从背包选择", 20, 315, 0xAAAAAA);
            guiGraphics.m_280488_(f_96547_, "2. 设置价格和库存", 20, 330, 0xAAAAAA);
            guiGraphics.m_280488_(f_96547_, "3. 点击'添加商品'", 20, 345, 0xAAAAAA);

            // Looked up again every frame, so a name that changes after an edit or a removal is
            // shown at once.
            if (selectedItemIndex >= 0) {
                ShopItemData item = shopData.getItem(selectedItemIndex);
                if (item != null) {
                    guiGraphics.m_280488_(f_96547_, "当前选中:", 20, 360, 0xFFAA00);
                    guiGraphics.m_280488_(f_96547_, item.getItemStack().m_41786_().getString(), 20, 375, 0xFFFFFF);
                }
            }
        } else {
            guiGraphics.m_280488_(f_96547_, "说明:", 20, 300, 0xAAAAAA);
            guiGraphics.m_280488_(f_96547_, "点击商品使用击杀点数购买", 20, 315, 0xAAAAAA);
            guiGraphics.m_280488_(f_96547_, "余额来自该模组的击杀统计", 20, 330, 0xAAAAAA);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Both the back button and the remote purchase path go through here, and each ends on
     * StatsGuiScreen.
     */
    @Override
    public void m_7379_() {
        super.m_7379_();
        if (f_96541_ != null) {
            f_96541_.m_91152_(new StatsGuiScreen());
        }
    }


    /**
     * Draws itself entirely from itemData and the outer screen's mode and stats, which is why the
     * button's own message is empty.
     */
    private class ShopItemButton extends Button {
        private final ShopItemData itemData;
        private boolean isSelected;

        public ShopItemButton(int x, int y, int width, int height,
                              ShopItemData itemData, OnPress onPress) {
            super(x, y, width, height,
                    Component.m_237113_(""),
                    onPress,
                    f_252438_
            );
            this.itemData = itemData;
            this.isSelected = false;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, this.f_93625_);
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();

            // The checks run in order: selection first (yellow), then hover (white), else gray.
            // The dark fill is inset by one pixel, leaving a one-pixel border.
            int borderColor = isSelected ? 0xFFFFFF00 : (this.m_198029_() ? 0xFFFFFFFF : 0xFF666666);
            guiGraphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, borderColor);
            guiGraphics.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1, 0xFF222222);

            ItemStack displayStack = itemData.getDisplayStack();
            guiGraphics.m_280480_(displayStack, m_252754_() + 5, m_252907_() + 7);
            guiGraphics.m_280370_(ShopGuiScreen.this.f_96547_, displayStack, m_252754_() + 5, m_252907_() + 7);

            String itemName = displayStack.m_41786_().getString();
            // A 20-character name is drawn as its first 15 characters plus "...".
            if (itemName.length() > 15) {
                itemName = itemName.substring(0, 15) + "...";
            }

            String priceText = "价格: " + itemData.getPrice() + " 击杀点";

            if (currentMode == ShopMode.CUSTOMER) {
                // With no stats the balance counts as 0, so every item is marked unaffordable.
                long kills = (statsData != null) ? statsData.getTotalKills() : 0;
                if (kills < itemData.getPrice()) {
                    priceText = "§c" + priceText + " (余额不足)";
                } else if (!itemData.hasStock()) {
                    priceText = "§c" + priceText + " (无库存)";
                } else {
                    priceText = "§a" + priceText;
                }
            }

            guiGraphics.m_280488_(ShopGuiScreen.this.f_96547_, itemName,
                    m_252754_() + 25, m_252907_() + 5, 0xFFFFFF);
            guiGraphics.m_280488_(ShopGuiScreen.this.f_96547_, priceText,
                    m_252754_() + 25, m_252907_() + 17, 0xFFFFFF);

            // Finite stock is shown as current over max. -1 hides the line.
            if (itemData.getMaxStock() != -1) {
                String stockText = "库存: " + itemData.getCurrentStock() + "/" + itemData.getMaxStock();
                guiGraphics.m_280488_(ShopGuiScreen.this.f_96547_, stockText,
                        m_252754_() + 150, m_252907_() + 5, 0xAAAAAA);
            }

            if (this.m_198029_()) {
                String tooltip = currentMode == ShopMode.SHOPKEEPER ?
                        "" : "";
                guiGraphics.m_280557_(ShopGuiScreen.this.f_96547_,
                        Component.m_237113_(tooltip),
                        mouseX, mouseY);

                guiGraphics.m_280153_(ShopGuiScreen.this.f_96547_,
                        displayStack, mouseX, mouseY);
            }
        }
    }

    /**
     * Shows the chosen stack with its name cut to 10 characters, or centred placeholder text when
     * the stack is empty.
     */
    private class ItemPreviewWidget extends AbstractWidget {
        private ItemStack itemStack;

        public ItemPreviewWidget(int x, int y, int width, int height, ItemStack itemStack) {
            super(x, y, width, height, Component.m_237113_("物品预览"));
            this.itemStack = itemStack;
        }

        public void setItemStack(ItemStack stack) {
            this.itemStack = stack;
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            guiGraphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF333333);
            guiGraphics.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1, 0xFF222222);

            if (!itemStack.m_41619_()) {
                guiGraphics.m_280480_(itemStack, m_252754_() + 5, m_252907_() + 2);
                guiGraphics.m_280370_(ShopGuiScreen.this.f_96547_, itemStack, m_252754_() + 5, m_252907_() + 2);

                String name = itemStack.m_41786_().getString();
                if (name.length() > 10) {
                    name = name.substring(0, 10) + "...";
                }
                guiGraphics.m_280488_(ShopGuiScreen.this.f_96547_, name,
                        m_252754_() + 25, m_252907_() + 6, 0xFFFFFF);
            } else {
                // (height - 8) / 2 centres one line of text vertically, for example 6 for a height
                // of 20.
                guiGraphics.m_280137_(ShopGuiScreen.this.f_96547_, "未选择物品",
                        m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, 0xAAAAAA);
            }

            if (this.m_198029_() && !itemStack.m_41619_()) {
                guiGraphics.m_280153_(ShopGuiScreen.this.f_96547_, itemStack, mouseX, mouseY);
            }
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
        }
    }

    /**
     * Draws its message centred inside its own bounds. Like the preview widget, it overrides
     * m_168797_ with an empty body.
     */
    private class StringWidget extends AbstractWidget {
        private final Component message;

        public StringWidget(int x, int y, int width, int height, Component message) {
            super(x, y, width, height, message);
            this.message = message;
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            guiGraphics.m_280653_(ShopGuiScreen.this.f_96547_, this.message,
                    m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, 0xFFFFFF);
        }

        @Override
        protected void m_168797_(NarrationElementOutput output) {
        }
    }
}
