// Stand-in for Minecraft's Player: an inventory and the chat shown to the person playing.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory;
    private final List<String> chat;

    /** The client's and the server's copy of one player share the inventory and chat, as the game keeps them in step. */
    public Player(Level level, UUID uuid, Inventory inventory, List<String> chat) {
        super(EntityType.PLAYER, level, uuid, 20);
        this.inventory = inventory;
        this.chat = chat;
        this.eyeHeight = 1.62;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** The stack lands in the world beside the player. */
    public void m_36176_(ItemStack stack, boolean throwRandomly) {
        m_9236_().droppedItems.add(stack);
    }

    public void m_5661_(Component message, boolean actionBar) {
        // actionBar is ignored; the game shows such text above the hotbar, not in chat.
        chat.add(message.getString());
        System.out.println("[chat] " + message.getString());
    }

    public List<String> getChat() {
        return chat;
    }
}
