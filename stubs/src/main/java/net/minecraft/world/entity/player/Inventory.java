// Stand-in for Minecraft's Inventory: the 36 main slots. Adding fills stacks of the same item up to 64, then empty
// slots, and leaves in the given stack what did not fit.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_;
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    /** False when the whole stack did not fit. */
    public boolean m_36054_(ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int slot = 0; slot < items.length && !stack.m_41619_(); slot++) {
                ItemStack held = items[slot];
                if (pass == 0 && !held.m_41619_() && ItemStack.m_150942_(held, stack) && held.m_41613_() < 64) {
                    // Every item stacks to 64 here; the game uses the item's own maximum.
                    int moved = Math.min(64 - held.m_41613_(), stack.m_41613_());
                    held.m_41764_(held.m_41613_() + moved);
                    stack.m_41764_(stack.m_41613_() - moved);
                } else if (pass == 1 && held.m_41619_()) {
                    items[slot] = stack.m_41777_();
                    stack.m_41764_(0);
                }
            }
        }
        return stack.m_41619_();
    }
}
