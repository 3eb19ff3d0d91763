/*
 * Carries a client's purchase request, made of a mod id and an item index, to the server. There
 * the handler runs checks in a fixed order: world data available, mod loaded, index in range, kill
 * total covering the price, then stock. The first failure sends the player a red chat message and
 * stops. On success the shop builds the stack, the stack goes into the inventory or is dropped,
 * and m_77762_ is called on the world data.
 */
package datastats.network;

import datastats.DatastatsMod;
import datastats.data.ModShopData;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;

/**
 * 购买商品数据包
 * 从客户端发送到服务端，处理商品购买请求
 */
public class PacketPurchaseItem {
    private final String modId;
    private final int itemIndex;
    
    public PacketPurchaseItem(String modId, int itemIndex) {
        this.modId = modId;
        this.itemIndex = itemIndex;
    }
    
    /**
     * 将数据包编码到字节缓冲区
     */
    public static void encode(PacketPurchaseItem msg, FriendlyByteBuf buffer) {
        // Field order here must match decode: the string first, then the int.
        buffer.m_130070_(msg.modId);
        buffer.writeInt(msg.itemIndex);
    }
    
    /**
     * 从字节缓冲区解码数据包
     */
    public static PacketPurchaseItem decode(FriendlyByteBuf buffer) {
        return new PacketPurchaseItem(
                buffer.m_130277_(),
                buffer.readInt()
        );
    }
    
    /**
     * 处理接收到的数据包
     */
    public static void handle(PacketPurchaseItem msg, Supplier<NetworkEvent.Context> ctx) {
        // The body is queued with enqueueWork rather than run inline, and setPacketHandled is
        // called right after queuing without waiting for that work.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                try {
                    WorldDataManager worldData = WorldDataManager.get(player.m_9236_());
                    if (worldData == null) {
                        player.m_5661_(Component.m_237113_("§c购买失败：无法获取世界数据"), false);
                        return;
                    }
                    
                    // 检查模组是否存在
                    if (msg.modId == null || !ModList.get().isLoaded(msg.modId)) {
                        player.m_5661_(Component.m_237113_("§c购买失败：模组不存在"), false);
                        return;
                    }
                    
                    // Both entries are fetched before the index is checked, so a request naming a
                    // loaded mod may create them even when the purchase then fails.
                    ModShopData shopData = worldData.getOrCreateModShop(msg.modId);
                    ModStatsData statsData = worldData.getOrCreateModStats(msg.modId);
                    
                    // 检查商品索引是否有效
                    if (msg.itemIndex < 0 || msg.itemIndex >= shopData.getItemCount()) {
                        player.m_5661_(Component.m_237113_("§c购买失败：商品不存在"), false);
                        return;
                    }
                    
                    // 检查余额是否足够
                    if (statsData.getTotalKills() < shopData.getItem(msg.itemIndex).getPrice()) {
                        player.m_5661_(Component.m_237113_("§c余额不足"), false);
                        return;
                    }
                    
                    // 检查库存并购买
                    if (shopData.getItem(msg.itemIndex).hasStock()) {
                        // purchaseItem receives the stats along with the index; an empty returned
                        // stack is treated as a failure and nothing is given.
                        ItemStack purchased = shopData.purchaseItem(msg.itemIndex, statsData);
                        if (!purchased.m_41619_()) {
                            // Read before the inventory takes the stack, which leaves it empty.
                            String itemName = purchased.m_41786_().getString();
                            // 给予物品
                            if (!player.m_150109_().m_36054_(purchased)) {
                                // 如果背包满了，掉落在地上
                                player.m_36176_(purchased, false);
                            }
                            
                            // 保存数据
                            worldData.m_77762_();
                            player.m_5661_(Component.m_237113_("§a购买成功！获得: " + itemName), false);
                        } else {
                            player.m_5661_(Component.m_237113_("§c购买失败：未知错误"), false);
                        }
                    } else {
                        player.m_5661_(Component.m_237113_("§c商品无货"), false);
                    }
                    
                } catch (Exception e) {
                    // Any exception from the steps above is logged and its message is shown to the
                    // player instead of escaping the queued task.
                    DatastatsMod.LOGGER.error("处理购买数据包时出错", e);
                    player.m_5661_(Component.m_237113_("§c购买失败：" + e.getMessage()), false);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
