// Stand-in for Minecraft's ServerPlayer: the server's copy of a joined player, with its permission level.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, UUID uuid, Inventory inventory, List<String> chat, int permissionLevel) {
        super(level, uuid, inventory, chat);
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, (ServerLevel) m_9236_(), permissionLevel);
    }
}
