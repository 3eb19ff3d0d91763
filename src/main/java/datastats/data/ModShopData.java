/*
 * Holds one mod's shop as an ordered list of ShopItemData entries, saved as a compound with modId
 * and a shopItems list. Entries are addressed by their list index, so removing one shifts every
 * later index down by one. purchaseItem pays with the kill total kept in a ModStatsData. It checks
 * price and stock before it deducts kills, then hands back a single-count copy of the item.
 */
package datastats.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ModShopData {
    private final String modId;
    /**
     * The index order used by getItem, removeItem and purchaseItem; save and load keep this order.
     */
    private final List<ShopItemData> shopItems = new ArrayList<>();
    
    public ModShopData(String modId) {
        this.modId = modId;
    }
    
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("modId", modId);
        
        ListTag list = new ListTag();
        for (ShopItemData item : shopItems) {
            list.add(list.size(), item.save());
        }
        tag.m_128365_("shopItems", list);
        
        return tag;
    }
    
    public static ModShopData load(CompoundTag tag) {
        ModShopData data = new ModShopData(tag.m_128461_("modId"));
        
        ListTag list = tag.m_128437_("shopItems", 10); // 10 is compound type
        for (int i = 0; i < list.size(); i++) {
            data.shopItems.add(ShopItemData.load(list.m_128728_(i)));
        }
        
        return data;
    }
    
    /**
     * Rejects a stack that isSameItem matches against any existing entry, so each matching item
     * appears in the list at most once. The price and maxStock values are taken without checks.
     */
    public boolean addItem(ItemStack itemStack, int price, int maxStock) {
        // Check if item already exists
        for (ShopItemData existing : shopItems) {
            if (existing.isSameItem(itemStack)) {
                return false; // Item already exists
            }
        }
        
        // Add new item
        shopItems.add(new ShopItemData(itemStack, price, maxStock));
        return true;
    }
    
    public boolean removeItem(int index) {
        // An out-of-range index returns false rather than throwing; getItem returns null in the
        // same case.
        if (index >= 0 && index < shopItems.size()) {
            shopItems.remove(index);
            return true;
        }
        return false;
    }
    
    public ShopItemData getItem(int index) {
        if (index >= 0 && index < shopItems.size()) {
            return shopItems.get(index);
        }
        return null;
    }
    
    public List<ShopItemData> getItems() {
        // A new list over the same ShopItemData objects, so callers can reorder it freely, but
        // edits to an entry change the shop.
        return new ArrayList<>(shopItems);
    }
    
    /**
     * Each failure path returns ItemStack.f_41583_ and leaves statsData untouched. Example: with
     * 30 kills, price 20 and stock 1, the call leaves 10 kills and stock 0 and returns a one-item
     * stack. A second call then fails the stock check.
     */
    public ItemStack purchaseItem(int index, ModStatsData statsData) {
        if (index < 0 || index >= shopItems.size()) {
            return ItemStack.f_41583_;
        }
        
        ShopItemData item = shopItems.get(index);
        
        // Check if there are enough kills to pay the price
        long totalKills = statsData.getTotalKills();
        if (totalKills < item.getPrice()) {
            return ItemStack.f_41583_;
        }
        
        // Check stock
        if (!item.hasStock()) {
            return ItemStack.f_41583_;
        }
        
        // Deduct kills and purchase item
        statsData.setKills(totalKills - item.getPrice());
        if (item.purchase()) {
            // Return a copy of the item (quantity 1)
            ItemStack result = item.getItemStack().m_41777_();
            result.m_41764_(1);
            return result;
        }
        
        return ItemStack.f_41583_;
    }
    
    public void clear() {
        shopItems.clear();
    }
    
    public int getItemCount() {
        return shopItems.size();
    }
    
    public void restockAll() {
        // resetStock skips unlimited entries (maxStock -1), so only limited entries return to
        // full.
        for (ShopItemData item : shopItems) {
            item.resetStock();
        }
    }
    
    public String getModId() {
        return modId;
    }
}
