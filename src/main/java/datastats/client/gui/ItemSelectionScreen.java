/*
 * Lets the player pick one stack from their own inventory and hand it to a caller-supplied
 * callback. Initialisation builds the back, confirm and paging buttons, then updateSlotButtons
 * lays out one slot button per inventory index of the current page. Clicking a slot records its
 * index and marks that button. Confirming re-reads the live inventory at that index, passes a
 * non-empty stack to the callback and switches back to the parent screen.
 */
package datastats.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import datastats.DatastatsMod;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ItemSelectionScreen extends Screen {
    private static final ResourceLocation GUI_TEXTURE = new ResourceLocation(DatastatsMod.MODID, "textures/gui/container.png");

    private final Screen parentScreen;
    private List<ItemSlotButton> slotButtons = new ArrayList<>();
    private int currentPage = 0;
    private final int SLOTS_PER_PAGE = 54; // 每页显示54个物品槽位（6行9列）
    private Button prevPageButton;
    private Button nextPageButton;
    /**
     * Absolute inventory index of the chosen slot, not a position on the page; -1 means nothing is
     * chosen, which makes confirming do nothing and hides the selected-item line.
     */
    private int selectedSlot = -1;

    private final Consumer<ItemStack> callback;

    public ItemSelectionScreen(Screen parentScreen, Consumer<ItemStack> callback) {
        super(Component.m_237113_("选择物品"));
        this.parentScreen = parentScreen;
        this.callback = callback;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // 添加返回按钮
        Button backButton = Button.m_253074_(Component.m_237113_("返回"), button -> this.m_7379_())
                .m_252794_(10, 10)
                .m_253046_(60, 20)
                .m_253136_();
        this.m_142416_(backButton);

        // 添加确认按钮
        Button confirmButton = Button.m_253074_(Component.m_237113_("确认选择"), button -> confirmSelection())
                .m_252794_(this.f_96543_ - 70, 10)
                .m_253046_(60, 20)
                .m_253136_();
        this.m_142416_(confirmButton);

        // 添加翻页按钮
        prevPageButton = Button.m_253074_(Component.m_237113_("◀ 上一页"), button -> changePage(-1))
                .m_252794_(this.f_96543_ / 2 - 60, this.f_96544_ - 30)
                .m_253046_(60, 20)
                .m_253136_();

        nextPageButton = Button.m_253074_(Component.m_237113_("下一页 ▶"), button -> changePage(1))
                .m_252794_(this.f_96543_ / 2 + 10, this.f_96544_ - 30)
                .m_253046_(60, 20)
                .m_253136_();

        // Both page buttons are assigned before updateSlotButtons runs, because it sets a flag on
        // each of them and would hit a null field otherwise.
        this.m_142416_(prevPageButton);
        this.m_142416_(nextPageButton);

        // 初始化物品槽位
        updateSlotButtons();
    }

    private void updateSlotButtons() {
        // 清除旧的按钮
        for (ItemSlotButton button : slotButtons) {
            // Every old slot button is removed from the screen before the list is cleared, so
            // rebuilding a page does not leave the previous grid's buttons active.
            this.m_169411_(button);
        }
        slotButtons.clear();

        // Without a player there is nothing to list: the grid stays empty and the page buttons
        // keep their previous state.
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;

        // 获取玩家背包物品
        Inventory inventory = f_96541_.f_91074_.m_150109_();
        int startIndex = currentPage * SLOTS_PER_PAGE;
        // Page 0 gives startIndex 0 and endIndex min(54, 45) = 45, so all 45 slots fit on the
        // first page and the later endIndex < 45 check gives false for the next-page button.
        int endIndex = Math.min(startIndex + SLOTS_PER_PAGE, 45); // 只显示前45个槽位（0-44）

        // 计算布局参数
        int gridWidth = 9;
        int gridHeight = 5;
        int slotSize = 18;
        int padding = 8;

        // Centres a 9 by 5 grid of 18-pixel cells; for a 320 by 240 screen, startX = 160 - 81 = 79
        // and startY = 120 - 45 = 75.
        int startX = this.f_96543_ / 2 - gridWidth * slotSize / 2;
        int startY = this.f_96544_ / 2 - gridHeight * slotSize / 2;

        // 创建物品槽位按钮
        for (int i = startIndex; i < endIndex; i++) {
            // Position is relative to the page start, so slot 10 on page 0 lands in row 1, column
            // 1, at (startX + 18, startY + 18).
            int row = (i - startIndex) / gridWidth;
            int col = (i - startIndex) % gridWidth;

            int x = startX + col * slotSize;
            int y = startY + row * slotSize;

            // Copied into a fresh local because the click lambda can only capture an effectively
            // final variable.
            int slotIndex = i; // 保存索引供lambda使用
            ItemStack stack = inventory.m_8020_(slotIndex);
            ItemSlotButton button = new ItemSlotButton(x, y, slotSize, slotSize, stack, b -> selectSlot(slotIndex));
            slotButtons.add(button);
            this.m_142416_(button);
        }

        // 更新翻页按钮状态
        prevPageButton.f_93623_ = currentPage > 0;
        nextPageButton.f_93623_ = endIndex < 45;
    }

    private void changePage(int delta) {
        currentPage += delta;
        if (currentPage < 0) currentPage = 0;
        updateSlotButtons();
    }

    private void selectSlot(int slotIndex) {
        this.selectedSlot = slotIndex;

        // 更新所有按钮的选中状态
        for (int i = 0; i < slotButtons.size(); i++) {
            // Recovers each button's absolute slot from its place in the list, which matches
            // because buttons were added in order from startIndex; only the matching one is
            // marked.
            int buttonSlot = currentPage * SLOTS_PER_PAGE + i;
            slotButtons.get(i).setSelected(buttonSlot == slotIndex);
        }
    }

    private void confirmSelection() {
        if (selectedSlot >= 0 && f_96541_ != null && f_96541_.f_91074_ != null) {
            Inventory inventory = f_96541_.f_91074_.m_150109_();
            // The stack is read from the live inventory at confirm time, so it reflects any change
            // since the grid was built.
            ItemStack stack = inventory.m_8020_(selectedSlot);

            // Choosing an empty slot does nothing: the callback is skipped and the screen stays
            // open.
            if (!stack.m_41619_()) {
                callback.accept(stack);
                this.m_7379_();
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn before super draws the widgets, and the text after, so the
        // labels sit on top of the buttons.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 绘制标题
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);

        // 绘制说明
        guiGraphics.m_280137_(this.f_96547_, "点击选择物品，然后点击'确认选择'", this.f_96543_ / 2, 35, 0xAAAAAA);

        // 绘制选中的物品信息
        if (selectedSlot >= 0 && f_96541_ != null && f_96541_.f_91074_ != null) {
            Inventory inventory = f_96541_.f_91074_.m_150109_();
            // Looked up again each frame, so the shown name follows the inventory rather than the
            // stack stored in the button.
            ItemStack stack = inventory.m_8020_(selectedSlot);

            if (!stack.m_41619_()) {
                String selectedText = "已选中: " + stack.m_41786_().getString();
                guiGraphics.m_280137_(this.f_96547_, selectedText, this.f_96543_ / 2, this.f_96544_ - 60, 0x00FF00);
            }
        }

        // 绘制页码信息
        String pageInfo = String.format("第 %d/1 页", currentPage + 1);
        guiGraphics.m_280137_(this.f_96547_, pageInfo, this.f_96543_ / 2, this.f_96544_ - 45, 0xFFFFFF);
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(parentScreen);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Slot cell that draws its own frame, item, count and tooltip in place of the standard button
     * look; its label is an empty component.
     */
    private class ItemSlotButton extends Button {
        private final ItemStack stack;
        private boolean selected;

        public ItemSlotButton(int x, int y, int width, int height, ItemStack stack, OnPress onPress) {
            super(x, y, width, height, Component.m_237113_(""), onPress, Button.f_252438_);
            this.stack = stack.m_41777_();
            this.selected = false;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, this.f_93625_);
            RenderSystem.enableBlend();
            RenderSystem.enableDepthTest();

            // 绘制槽位背景
            int borderColor = selected ? 0xFFFFFF00 : (this.m_198029_() ? 0xFFFFFFFF : 0xFF666666);
            // Selection wins over hover, so a selected slot keeps its colour under the mouse; the
            // second fill, inset by one pixel on every side, leaves a 1-pixel frame in that
            // colour.
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(),
                    this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, borderColor);
            guiGraphics.m_280509_(this.m_252754_() + 1, this.m_252907_() + 1,
                    this.m_252754_() + this.f_93618_ - 1, this.m_252907_() + this.f_93619_ - 1, 0xFF8B8B8B);

            // 绘制物品
            if (!stack.m_41619_()) {
                guiGraphics.m_280480_(stack, this.m_252754_() + 1, this.m_252907_() + 1);
                guiGraphics.m_280370_(ItemSelectionScreen.this.f_96547_, stack,
                        this.m_252754_() + 1, this.m_252907_() + 1);

                // 绘制数量
                if (stack.m_41613_() > 1) {
                    // The count is right-aligned with a 2-pixel margin: its x is the button's
                    // right edge minus the text width minus 2, and its y is 8 pixels above the
                    // bottom edge.
                    String countText = String.valueOf(stack.m_41613_());
                    guiGraphics.m_280056_(ItemSelectionScreen.this.f_96547_, countText,
                            this.m_252754_() + this.f_93618_ - ItemSelectionScreen.this.f_96547_.m_92895_(countText) - 2,
                            this.m_252907_() + this.f_93619_ - 8, 0xFFFFFF, false);
                }
            }

            // 鼠标悬停时显示工具提示
            if (this.m_198029_() && !stack.m_41619_()) {
                guiGraphics.m_280153_(ItemSelectionScreen.this.f_96547_, stack, mouseX, mouseY);
            }
        }
    }
}
