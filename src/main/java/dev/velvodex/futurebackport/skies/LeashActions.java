package dev.velvodex.futurebackport.skies;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

/**
 * Server-side leash operations shared by shears, fences and fence knots. Leashed entities are
 * found by scanning around the holder, never through a stored list.
 */
public final class LeashActions {
    private LeashActions() {
    }

    /**
     * Gets all leashables held by {@code holder}.
     *
     * @param holder The holder of the leashables.
     * @return All leashables whose leashHolder is {@code holder}.
     */
    public static List<Entity> attachedTo(Entity holder) {
        // Only leashables within 32 blocks of the holder's box are found, so any held farther away
        // are missed. The holder itself is excluded from the search.
        return holder.level().getEntities(holder, holder.getBoundingBox().inflate(32.0D),
                entity -> entity instanceof Leashable leashable && leashable.getLeashHolder() == holder);
    }

    /**
     * Unleashes all entities connected to {@code target}, whether as the holder or the holdee.
     * Also emits the shear game event if successful.
     *
     * @param target The target to be unleashed.
     * @return Whether anything was unleashed or not.
     */
    public static boolean snip(Entity target) {
        boolean result = false;
        if (target instanceof Leashable leashable && leashable.isLeashed()) {
            leashable.dropLeash(true, true);
            result = true;
        }
        // Runs even if the target's own leash was dropped, so a mob that is both leashed and
        // holding others loses everything.
        for (Entity entity : attachedTo(target)) {
            ((Leashable) entity).dropLeash(true, true);
            result = true;
        }
        if (result) {
            target.gameEvent(GameEvent.SHEAR);
        }
        return result;
    }

    /**
     * Snips all entities touching {@code pos} on server.
     *
     * @param level The level.
     * @param pos   The position.
     * @return Whether anything was snipped or not.
     */
    public static boolean snipAt(Level level, BlockPos pos) {
        // Returns false on the client without touching anything, so only the server changes leash
        // state.
        if (level.isClientSide) {
            return false;
        }
        boolean changed = false;
        // Every living entity whose box meets the one-block box at pos.
        for (Entity entity : level.getEntities((Entity) null, new AABB(pos), Entity::isAlive)) {
            // A non-short-circuit OR, so every entity is snipped even after one succeeds.
            changed |= snip(entity);
        }
        return changed;
    }

    /**
     * Attaches all entities currently leashed to {@code player} to the fence knot at {@code pos}.
     *
     * @param player The player.
     * @param level  The level.
     * @param pos    The position.
     * @return The interaction result.
     */
    public static InteractionResult bindFence(Player player, Level level, BlockPos pos) {
        // The client only reports success; the server does the transfer.
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        List<Entity> entities = attachedTo(player);
        if (entities.isEmpty()) {
            return InteractionResult.PASS;
        }

        // This may create a new knot. If nothing moves onto it, it is removed below.
        LeashFenceKnotEntity knot = LeashFenceKnotEntity.getOrCreateKnot(level, pos);
        int successes = 0;
        for (Entity entity : entities) {
            // Entities that fail GhastTowing.validTransfer stay on the player.
            if (GhastTowing.validTransfer(entity, knot)) {
                ((Leashable) entity).setLeashedTo(knot, true);
                successes++;
            }
        }

        if (successes > 0) {
            knot.playPlacementSound();
            knot.gameEvent(GameEvent.BLOCK_ATTACH, player);
        } else if (attachedTo(knot).isEmpty()) {
            knot.discard();
        }

        return successes > 0 ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    /**
     * Uses the interaction with the leash fence knot.
     *
     * @param knot   The knot.
     * @param player The player.
     * @return The interaction result.
     */
    public static InteractionResult useKnot(LeashFenceKnotEntity knot, Player player) {
        if (knot.level().isClientSide) {
            return InteractionResult.SUCCESS;
        }

        // Carrying leashes takes priority. Only with empty hands, and without secondary use, are
        // the knot's leashes pulled to the player.
        List<Entity> carried = attachedTo(player);
        if (!carried.isEmpty()) {
            for (Entity entity : carried) {
                if (GhastTowing.validTransfer(entity, knot)) {
                    ((Leashable) entity).setLeashedTo(knot, true);
                }
            }
        } else if (!player.isSecondaryUseActive()) {
            for (Entity entity : attachedTo(knot)) {
                if (GhastTowing.validTransfer(entity, player)) {
                    ((Leashable) entity).setLeashedTo(player, true);
                }
            }
        }

        // A knot left holding nothing is removed after either transfer.
        if (attachedTo(knot).isEmpty()) {
            knot.discard();
        }
        return InteractionResult.CONSUME;
    }
}
