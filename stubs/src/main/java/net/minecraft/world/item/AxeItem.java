// Stand-in for Minecraft's AxeItem (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockState;

public class AxeItem extends DiggerItem {
    public AxeItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_AXE, properties); }

    /** Scrapes a block back a stage (NeoForge's oxidizables data map read backwards), else takes its wax off (the waxables map read backwards). */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        Player player = context.getPlayer();
        // Stripping is never tried here, unlike Minecraft's axe, which strips logs before it
        // scrapes or takes off wax.
        Optional<Block> scraped = before(WeatheringCopper.NEXT_BY_BLOCK, state.getBlock());
        Optional<Block> previous = scraped.or(() -> before(HoneycombItem.WAXABLES, state.getBlock()));
        if (previous.isEmpty()) return InteractionResult.PASS;
        level.playSound(player, pos, scraped.isPresent() ? SoundEvents.AXE_SCRAPE : SoundEvents.AXE_WAX_OFF, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.levelEvent(player, scraped.isPresent() ? 3005 : 3004, pos, 0);
        level.setBlock(pos, previous.get().withPropertiesOf(state), 11);
        if (player != null) context.getItemInHand().hurtAndBreak(1, player, LivingEntity.getSlotForHand(context.getHand()));
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    private static Optional<Block> before(Map<Block, Block> next, Block block) {
        return next.entrySet().stream().filter(entry -> entry.getValue() == block).map(Map.Entry::getKey).findFirst();
    }
}
