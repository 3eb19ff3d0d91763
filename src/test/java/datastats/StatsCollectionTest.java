/*
 * Checks how fights and removals of examplemod's goblins add to its stored totals. examplemod is
 * monitored before each test. figures() reads kills, deaths, damage dealt and damage taken from
 * the current level's record, so each assertion compares all four at once.
 */
package datastats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import datastats.data.GlobalDataManager;
import datastats.data.ModStatsData;
import datastats.data.WorldDataManager;
import java.util.List;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

class StatsCollectionTest extends GameTestBase {
    @BeforeEach
    void monitorExampleMod() {
        GlobalDataManager.get().addMod("examplemod");
    }

    private ModStatsData stats() {
        return WorldDataManager.get(level()).getOrCreateModStats("examplemod");
    }

    /** Kills, deaths, damage dealt, damage taken. */
    private List<Long> figures() {
        ModStatsData s = stats();
        return List.of(s.getTotalKills(), s.getTotalDeaths(), s.getTotalDamageDealt(), s.getTotalDamageTaken());
    }

    @Test
    void hurtAddsDamageAndAKillOnlyForTheKillingHit() {
        LivingEntity attacker = goblin(20);
        LivingEntity victim = goblin(20);
        assertTrue(victim.m_6469_(new DamageSource(attacker), 12));
        assertEquals(List.of(0L, 0L, 12L, 12L), figures());
        victim.m_6469_(new DamageSource(attacker), 12);
        // Attacker and victim are both examplemod goblins, so each hit adds to both dealt and
        // taken. The second 12 exceeds the 8 health left, yet it counts in full, along with one
        // kill and one death.
        assertEquals(List.of(1L, 1L, 24L, 24L), figures());
    }

    @Test
    void oneHitKillGivesExactlyOneKillAndOneDeath() {
        goblin(20).m_6469_(new DamageSource(goblin(20)), 50);
        // Damage dealt is counted as 50, not capped at the victim's 20 health.
        assertEquals(List.of(1L, 1L, 50L, 50L), figures());
    }

    @Test
    void killedRemovalAddsADeathAndOtherRemovalsNone() {
        goblin(20).m_142687_(Entity.RemovalReason.KILLED);
        goblin(20).m_142687_(Entity.RemovalReason.DISCARDED);
        // Only the KILLED removal counts as a death.
        assertEquals(1, stats().getTotalDeaths());
    }

    @Test
    void hurtRulesForPlayerVictimsUnmonitoredAttackersFractionsAndRefusedHits() {
        LivingEntity victim = goblin(20);
        victim.m_6469_(new DamageSource(Game.player), 3.7f);
        // A player attacker adds nothing as dealt, and the goblin's 3.7 taken is counted as 3.
        assertEquals(List.of(0L, 0L, 0L, 3L), figures());
        Game.player.m_6469_(new DamageSource(goblin(20)), 4);
        // A goblin hitting the player adds 4 dealt and nothing taken.
        assertEquals(List.of(0L, 0L, 4L, 3L), figures());

        victim.m_142687_(Entity.RemovalReason.DISCARDED);
        assertFalse(victim.m_6469_(new DamageSource(goblin(20)), 5));
        // After DISCARDED, m_6469_ returns false and no figure changes.
        assertEquals(List.of(0L, 0L, 4L, 3L), figures());

        GlobalDataManager.get().removeMod("examplemod");
        goblin(20).m_6469_(new DamageSource(goblin(20)), 30);
        // Once examplemod is unmonitored, a goblin fight adds nothing.
        assertEquals(List.of(0L, 0L, 4L, 3L), figures());
    }

    @Test
    void figuresAndShopsSurviveARestart() throws Exception {
        goblin(20).m_6469_(new DamageSource(goblin(20)), 25);
        Item diamond = ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> i.getName().equals("Diamond")).findFirst().orElseThrow();
        WorldDataManager.get(level()).getOrCreateModShop("examplemod").addItem(new ItemStack(diamond), 7, 3);
        Game.closeWorld();
        Game.openWorld(worldFolder);

        assertTrue(GlobalDataManager.get().isModMonitored("examplemod"));
        // After closeWorld and openWorld on the same folder, the monitor list, the four totals and
        // the shop's diamond at price 7 with stock 3 are all read back.
        assertEquals(List.of(1L, 1L, 25L, 25L), figures());
        var item = WorldDataManager.get(level()).getOrCreateModShop("examplemod").getItem(0);
        assertEquals(List.of(diamond, 7, 3), List.of(item.getItemStack().getItem(), item.getPrice(), item.getCurrentStock()));
    }
}
