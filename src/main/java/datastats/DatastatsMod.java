/*
 * Entry point that the mod loader constructs: the constructor opens the purchase channel, then
 * subscribes this instance to the Forge event bus.
 */
package datastats;

import datastats.commands.Command;
import datastats.network.ModMessages;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 模组主类：注册购买数据包的通道，并在服务器启动时注册命令
 */
@Mod(DatastatsMod.MODID)
public class DatastatsMod {
    public static final String MODID = "datastats";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public DatastatsMod() {
        ModMessages.register();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs on each RegisterCommandsEvent, so the command tree goes into whichever dispatcher
        // that event carries.
        Command.register(event.getDispatcher());
    }
}
