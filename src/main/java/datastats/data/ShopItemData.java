/*
 * Describes one shop entry: a single-count item stack, its price, and a stock limit in which
 * maxStock -1 means unlimited. hasStock, purchase, restock and resetStock all branch on that -1
 * and leave currentStock alone for unlimited entries. getItemStack and getDisplayStack return new
 * single-count stacks. The display stack, when stock is limited, is renamed with a gold stock
 * counter after the item's name.
 */
package datastats.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ShopItemData {
    private ItemStack itemStack;
    private int price;
    private int maxStock;
    private int currentStock;
    
    public ShopItemData(ItemStack itemStack, int price, int maxStock) {
        // The count is set on the result of m_41777_, not on the argument passed in.
        this.itemStack = itemStack.m_41777_();
        this.itemStack.m_41764_(1); // Always store with count 1
        this.price = price;
        this.maxStock = maxStock;
        // A new entry starts full; with maxStock -1, currentStock is also -1, which hasStock
        // ignores.
        this.currentStock = maxStock;
    }
    
    public ShopItemData(ItemStack itemStack, int price) {
        this(itemStack, price, -1); // Unlimited stock
    }
    
    /**
     * Leaves every field at its default; load assigns all four.
     */
    private ShopItemData() {} // For loading
    
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("item", itemStack.m_41739_(new CompoundTag()));
        tag.m_128405_("price", price);
        tag.m_128405_("maxStock", maxStock);
        tag.m_128405_("currentStock", currentStock);
        return tag;
    }
    
    public static ShopItemData load(CompoundTag tag) {
        ShopItemData data = new ShopItemData();
        data.itemStack = ItemStack.m_41712_(tag.m_128469_("item"));
        data.price = tag.m_128451_("price");
        data.maxStock = tag.m_128451_("maxStock");
        // Stock is taken as saved and is not clamped against maxStock.
        data.currentStock = tag.m_128451_("currentStock");
        return data;
    }
    
    public boolean hasStock() {
        // Example: maxStock 5 with currentStock 0 gives false, while maxStock -1 gives true
        // whatever currentStock holds.
        return maxStock == -1 || currentStock > 0;
    }
    
    public boolean purchase() {
        if (hasStock()) {
            if (maxStock != -1) { // Only decrement if not unlimited
                currentStock--;
            }
            return true;
        }
        return false;
    }
    
    public void restock(int amount) {
        if (maxStock != -1) { // Only restock if not unlimited
            // Caps the stock at maxStock: stock 3 of 5 restocked by 4 gives min(5, 7) = 5. A
            // negative amount lowers the stock with no floor.
            currentStock = Math.min(maxStock, currentStock + amount);
        }
    }
    
    public void resetStock() {
        if (maxStock != -1) { // Only reset if not unlimited
            currentStock = maxStock;
        }
    }
    
    public ItemStack getItemStack() {
        ItemStack result = itemStack.m_41777_();
        result.m_41764_(1); // Always return exactly 1 item
        return result;
    }
    
    public ItemStack getDisplayStack() {
        ItemStack display = itemStack.m_41777_();
        display.m_41764_(1);
        // Create display name with original name + stock display
        if (maxStock != -1) {
            // Get original item name and append stock info
            CompoundTag displayTag = display.m_41698_("display");
            // Writes a JSON text component into display.Name; backslashes and quotes in the name
            // are escaped so that the JSON stays whole.
            String stockText = String.format("{\"text\":\"%s \",\"color\":\"white\",\"italic\":false,\"extra\":[{\"text\":\"[%d/%d]\",\"color\":\"gold\"}]}", 
                display.m_41786_().getString().replace("\\", "\\\\").replace("\"", "\\\""), currentStock, maxStock);
            // Example: for a name string Apple with stock 3 of 5, the text reads "Apple [3/5]"
            // with the counter in gold. The counter reflects stock at the time of the call, so it
            // must be rebuilt after each change.
            displayTag.m_128359_("Name", stockText);
        }
        return display;
    }
    
    public int getPrice() {
        return price;
    }
    
    public int getMaxStock() {
        return maxStock;
    }
    
    public int getCurrentStock() {
        return currentStock;
    }
    
    public void setPrice(int price) {
        this.price = price;
    }
    
    public void setMaxStock(int maxStock) {
        this.maxStock = maxStock;
        // Lowering the limit clamps the current stock: stock 8 with a new max of 5 gives 5.
        // Changing from -1 to a limit leaves currentStock at -1 until resetStock runs.
        if (maxStock != -1 && currentStock > maxStock) {
            this.currentStock = maxStock;
        }
    }
    
    public boolean isSameItem(ItemStack other) {
        // ModShopData.addItem uses this to reject a second entry for a matching item.
        return ItemStack.m_150942_(itemStack, other);
    }
}
