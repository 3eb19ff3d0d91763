// The README's start: the stand-in game in single player with the mods on the class path and a small example world
// (goblins of the example mod near the player, a solid block 5 blocks ahead of the player's eyes). Each typed line
// runs as the player's command; end of input saves the world, which the next start reads back.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import examplemod.ExampleMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class Main {
    public static void main(String[] args) throws Exception {
        String folder = args.length > 0 ? args[0] : "run/world";
        ServerLevel level = Game.openWorld(Paths.get(folder)).m_129783_();
        level.setSolid(new BlockPos(5, 1, 0));
        float[] healths = { 10, 30, 60, 150 };
        for (int i = 0; i < healths.length; i++) {
            LivingEntity goblin = new LivingEntity(ExampleMod.GOBLIN, level, healths[i]);
            goblin.setPos(2 + 2 * i, 0, 3);
            level.addFreshEntity(goblin);
        }
        System.out.println("World " + folder + " is open; type commands, end input to save and quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                Game.server.performCommand(Game.player.createCommandSourceStack(), line.trim());
            }
        }
        Game.closeWorld();
        System.out.println("World saved to " + folder);
    }
}
