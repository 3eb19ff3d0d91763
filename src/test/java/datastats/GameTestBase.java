package datastats;

import java.nio.file.Path;
import java.util.List;

import examplemod.ExampleMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Opens a fresh single-player world of the stand-in game (the mods load once) for each test. */
public abstract class GameTestBase {
    /**
     * JUnit gives each test a new empty folder, so worlds never share data; reopening the same
     * folder tests saving.
     */
    @TempDir
    protected Path worldFolder;
    protected final Minecraft mc = Game.MINECRAFT;

    @BeforeEach
    void openWorld() throws Exception {
        Game.openWorld(worldFolder);
    }

    @AfterEach
    void closeWorld() {
        Game.closeWorld();
    }

    protected ServerLevel level() {
        return Game.server.m_129783_();
    }

    /** Runs a typed command as the given source and returns what it was told. */
    protected List<String> run(CommandSourceStack source, String command) {
        // Replies go to the source's messages list, which run returns.
        Game.server.performCommand(source, command);
        return source.messages;
    }

    protected List<String> run(String command) {
        // Each call makes a new source, so the list holds only this command's replies.
        return run(Game.player.createCommandSourceStack(), command);
    }

    protected LivingEntity goblin(float health) {
        LivingEntity goblin = new LivingEntity(ExampleMod.GOBLIN, level(), health);
        level().addFreshEntity(goblin);
        return goblin;
    }

    /** Clicks the centre of the nth widget (from 0) of the open screen whose message is the label. */
    protected void click(String label, int nth) {
        // Throws if fewer than nth + 1 widgets on the screen carry the label.
        AbstractWidget widget = mc.f_91080_.children().stream()
                .filter(w -> w.m_6035_().getString().equals(label)).skip(nth).findFirst().orElseThrow();
        mc.f_91080_.mouseClicked(widget.m_252754_() + widget.getWidth() / 2.0,
                widget.m_252907_() + widget.getHeight() / 2.0, 0);
    }

    protected void click(String label) {
        click(label, 0);
    }

    /** The texts the open screen draws. */
    protected List<String> render() {
        // Each call makes a new GuiGraphics, so only this frame's texts come back.
        GuiGraphics graphics = new GuiGraphics();
        mc.f_91080_.m_88315_(graphics, 0, 0, 0);
        return graphics.texts;
    }
}
