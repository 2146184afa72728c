/*
 * Builds a cushion of this item's colour and aims it at the top of the clicked block. The spot is
 * tested with Cushion.canPlace on both sides. Only the server adds the cushion, plays the place
 * sound, emits a placement event and consumes one item.
 */
package dev.velvodex.futurebackport.wilderness;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

/** Places a cushion on the upper face of the clicked block. */
public final class CushionItem extends Item {
    private final DyeColor color;

    public CushionItem(DyeColor color, Item.Properties properties) {
        super(properties);
        this.color = color;
    }

    @Override public InteractionResult useOn(UseOnContext context) {
        if (context.getClickedFace() != Direction.UP) return InteractionResult.FAIL;
        Player player = context.getPlayer();
        Level level = context.getLevel();
        ItemStack stack = context.getItemInHand();
        // Permission is checked on the cell above the clicked block, where the cushion sits; with
        // no player the check is skipped.
        if (player != null && !player.mayUseItemAt(context.getClickedPos().above(), context.getClickedFace(), stack)) {
            return InteractionResult.FAIL;
        }
        Cushion cushion = WildernessContent.CUSHION.get().create(level);
        if (cushion == null) return InteractionResult.FAIL;
        Vec3 hit = context.getClickLocation();
        // The cushion is centred on the clicked block and faces the nearest horizontal direction
        // of the rotation. Clicking the top of a block spanning y 64 to 65 puts it at 64.9375, so
        // the support probe reaches into that block while the body starts above it.
        cushion.moveTo(context.getClickedPos().getX() + 0.5D,
                hit.y - 0.0625D,
                context.getClickedPos().getZ() + 0.5D,
                Direction.fromYRot(context.getRotation()).toYRot(),
                0.0F);
        cushion.setColor(color);
        // Runs on the client too, so a blocked spot fails there without a success response.
        if (!Cushion.canPlace(level, cushion.getBoundingBox())) return InteractionResult.FAIL;
        if (!level.isClientSide) {
            // Applies the stack's stored entity configuration before the cushion enters the level.
            if (level instanceof ServerLevel server) EntityType.createDefaultStackConfig(server, stack, player).accept(cushion);
            level.addFreshEntity(cushion);
            cushion.playSound(WildernessSounds.get("entity.cushion.place"), 1.0F, 1.0F);
            level.gameEvent(player, GameEvent.ENTITY_PLACE, cushion.position());
            stack.consume(1, player);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
