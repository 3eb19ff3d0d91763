package datastats.client;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The class listens on the mod bus, because key mappings have to be registered through
 * RegisterKeyMappingsEvent. Key mappings exist on the client only, so a dedicated server never
 * loads it.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class KeyBindings {

    // 打开统计界面的快捷键
    public static final KeyMapping OPEN_STATS_GUI = new KeyMapping(
            "key.datastats.open_gui",  // 本地化键名
            76,                         // 默认键位：L键
            "category.datastats.general"  // 分类名
    );

    // 注册键位绑定
    @SubscribeEvent
    public static void registerKeyBindings(RegisterKeyMappingsEvent event) {
        // An unregistered mapping never reports presses and does not appear in the controls menu.
        event.register(OPEN_STATS_GUI);
    }
}
