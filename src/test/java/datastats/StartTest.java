/*
 * Checks that loading registers the mod and adds its key mapping to the client. It also checks
 * that a typed /datastats global command updates GlobalDataManager and lists the mod back in the
 * reply.
 */
package datastats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import datastats.client.KeyBindings;
import datastats.data.GlobalDataManager;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;

class StartTest extends GameTestBase {
    @Test
    void loaderStartsTheModAndTheServerRunsItsCommands() {
        assertTrue(ModList.get().isLoaded("datastats"));
        assertTrue(mc.keyMappings.contains(KeyBindings.OPEN_STATS_GUI));

        run("/datastats global addMod examplemod");
        assertTrue(GlobalDataManager.get().isModMonitored("examplemod"));
        assertEquals("被监控的模组:\n- examplemod\n", run("/datastats global listMods").get(0));
    }
}
