package dev.velvodex.futurebackport.mayhem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Spears: items, jab, lunge, charge, the jab payload and mobs that wield them. */
class SpearTest extends MayhemBase {
    private static ServerPlayer holding(SpearStats stats, double x, double z) {
        ServerPlayer player = launcher.player(x, 64, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(MayhemContent.spear(stats)));
        return player;
    }

    /** MAY10: an iron spear's jab hits a mob 3 blocks ahead and knocks it on; a second jab within 19 ticks is refused. */
    @Test
    void may10JabHitsThenCoolsDown() {
        ServerPlayer player = holding(SpearStats.IRON, 11000.5, 10.5);
        Zombie zombie = add(EntityType.ZOMBIE, 11000.5, 64, 13.5);
        zombie.setNoAi(true);
        player.attack(zombie);
        assertEquals(17, zombie.getHealth());
        assertTrue(zombie.getDeltaMovement().z > 0);
        player.attack(zombie);
        assertEquals(17, zombie.getHealth());
        tick(19);
        zombie.moveTo(11000.5, 64, 13.5);
        player.attack(zombie);
        assertEquals(14, zombie.getHealth());
    }
}
