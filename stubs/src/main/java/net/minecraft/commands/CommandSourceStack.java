// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player, or the console with no entity), with
// its permission level; what it is sent is kept and printed.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final ServerLevel level;
    private final int permissionLevel;
    public final List<String> messages = new ArrayList<>();

    public CommandSourceStack(Entity entity, ServerLevel level, int permissionLevel) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerLevel m_81372_() {
        return level;
    }

    public void m_81352_(Component message) {
        tell(message.getString(), "[failure] ");
    }

    /**
     * broadcast is ignored; Minecraft also tells operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        tell(message.get().getString(), "");
    }

    private void tell(String text, String prefix) {
        messages.add(text);
        System.out.println(prefix + text);
    }
}
