// Stand-in for Minecraft's LeadItem (not the game): a lead used on a fence ties the player's leashed mobs to it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LeadItem extends Item {
    public LeadItem(Properties properties) { super(properties); }

    @Override public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!level.getBlockState(pos).is(BlockTags.FENCES) || context.getPlayer() == null) return InteractionResult.PASS;
        return level.isClientSide ? InteractionResult.SUCCESS : bindPlayerMobs(context.getPlayer(), level, pos);
    }

    /** Ties every mob the player holds within 7 blocks to a knot on the fence. */
    public static InteractionResult bindPlayerMobs(Player player, Level level, BlockPos pos) {
        var held = level.getEntities(player, new AABB(pos).inflate(7), e -> e instanceof Leashable l && l.getLeashHolder() == player);
        if (held.isEmpty()) return InteractionResult.PASS;
        LeashFenceKnotEntity knot = LeashFenceKnotEntity.getOrCreateKnot(level, pos);
        // The game also emits a block-attach game event once mobs are tied; this stub does not.
        held.forEach(e -> ((Leashable) e).setLeashedTo(knot, true));
        return InteractionResult.SUCCESS;
    }
}
