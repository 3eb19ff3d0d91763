// Stand-in for the game's single-player start: the client (made once, with the mods loaded once), and a world opened
// on an integrated server with one op player at the origin looking along +X, whose client and server copies share
// inventory and chat.
package standin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;

public class Game {
    public static final Minecraft MINECRAFT = new Minecraft();
    public static IntegratedServer server;
    public static ServerPlayer player;
    private static boolean modsLoaded;

    public static IntegratedServer openWorld(Path folder) throws Exception {
        if (!modsLoaded) {
            Loader.loadMods(MINECRAFT);
            modsLoaded = true;
        }
        server = new IntegratedServer(folder);
        server.start();
        UUID uuid = UUID.randomUUID();
        Inventory inventory = new Inventory();
        List<String> chat = new ArrayList<>();
        player = new ServerPlayer(server.m_129783_(), uuid, inventory, chat, 4);
        server.m_6846_().add(player);
        MINECRAFT.f_91073_ = new Level(Level.OVERWORLD, true);
        MINECRAFT.f_91074_ = new LocalPlayer(MINECRAFT.f_91073_, uuid, inventory, chat);
        MINECRAFT.f_91080_ = null;
        MINECRAFT.setSingleplayerServer(server);
        return server;
    }

    /** Saves the world and leaves it. */
    public static void closeWorld() {
        server.stop();
        MINECRAFT.f_91073_ = null;
        MINECRAFT.f_91074_ = null;
        MINECRAFT.f_91080_ = null;
        MINECRAFT.setSingleplayerServer(null);
    }
}
