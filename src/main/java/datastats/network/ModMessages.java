/*
 * Keeps one SimpleChannel in a static field, so register must run before sendToServer; until then
 * INSTANCE is null.
 */
package datastats.network;

import datastats.DatastatsMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 模组的网络通道：客户端通过它把购买请求发送到服务端
 */
public class ModMessages {
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel INSTANCE;

    public static void register() {
        // Each side accepts a peer only when the peer's protocol string equals "1", with the same
        // check on client and server.
        INSTANCE = NetworkRegistry.newSimpleChannel(
                new ResourceLocation(DatastatsMod.MODID, "messages"),
                () -> PROTOCOL_VERSION,
                PROTOCOL_VERSION::equals,
                PROTOCOL_VERSION::equals
        );
        // Index 0 ties PacketPurchaseItem to its own encode, decode and handle methods.
        INSTANCE.registerMessage(0, PacketPurchaseItem.class,
                PacketPurchaseItem::encode, PacketPurchaseItem::decode, PacketPurchaseItem::handle);
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }
}
