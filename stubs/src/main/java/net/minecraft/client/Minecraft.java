// Stand-in for Minecraft's client: the level, local player, font and screen, the registered key mappings and the
// integrated server of a single-player game. Screens open at a fixed size; work is run at once.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public Level f_91073_;
    public Screen f_91080_;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private IntegratedServer singleplayerServer;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * A null screen stays null here; Minecraft opens the title screen instead when no level is
     * loaded.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, 854, 480);
        }
    }

    public boolean m_91091_() {
        return singleplayerServer != null;
    }

    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    public void setSingleplayerServer(IntegratedServer server) {
        singleplayerServer = server;
    }

    public void execute(Runnable task) {
        task.run();
    }

    /** Clicks the registered mappings of the key (in game only: an open screen takes the keys), then posts
     * InputEvent.Key on the Forge bus. */
    public void pressKey(int key) {
        if (f_91080_ == null) {
            keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::click);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key));
    }
}
