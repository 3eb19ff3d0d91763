/*
 * Client-only Forge listener that turns a press of the OPEN_STATS_GUI key mapping into opening a
 * fresh StatsGuiScreen, keeping no state between events.
 */
package datastats.client;

import datastats.client.gui.StatsGuiScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientEventHandler {

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();

        // 确保在游戏中才处理快捷键
        if (mc.f_91073_ == null || mc.f_91080_ != null) {
            return;
        }

        // 检查是否按下了打开统计界面的快捷键
        if (KeyBindings.OPEN_STATS_GUI.m_90859_()) {
            // A new screen object is built on every press, so nothing carries over from an earlier
            // visit.
            mc.m_91152_(new StatsGuiScreen());
        }
    }
}
