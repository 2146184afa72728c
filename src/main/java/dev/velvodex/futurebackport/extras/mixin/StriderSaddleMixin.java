/*
 * Mirrors the pig saddle mixin for striders. The ItemBasedSteering flag records whether a saddle
 * is on, and the stack itself is saved under a persistent-data key after equipSaddle and on every
 * setter call. Reads check the flag before parsing the tag, so the tag alone never makes a strider
 * count as saddled.
 */
package dev.velvodex.futurebackport.extras.mixin;

import dev.velvodex.futurebackport.extras.saddles.NativeSaddleAccess;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ItemBasedSteering;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Strider.class)
public abstract class StriderSaddleMixin implements NativeSaddleAccess {
    @Shadow
    @Final
    private ItemBasedSteering steering;
    /**
     * The key is identical to the pig mixin's, so both mobs store their saddle the same way.
     */
    @Unique
    private static final String futurebackport$SADDLE = "futurebackport:SaddleItem";

    @Inject(method = "equipSaddle", at = @At("TAIL"))
    private void futurebackport$rememberSaddleComponents(ItemStack stack, SoundSource source, CallbackInfo callback) {
        Mob self = (Mob) (Object) this;

        // Runs at TAIL, after the vanilla equip. The count-1 copy keeps exactly one saddle in the
        // record.
        self.getPersistentData().put(futurebackport$SADDLE, stack.copyWithCount(1).save(self.registryAccess()));
    }

    @Override
    public ItemStack futurebackport$saddle() {
        if (!this.steering.hasSaddle()) {
            // An unsaddled strider reports EMPTY, whatever tag remains.
            return ItemStack.EMPTY;
        }

        Mob self = (Mob) (Object) this;
        ItemStack saved = ItemStack.parseOptional(self.registryAccess(), self.getPersistentData().getCompound(futurebackport$SADDLE));
        // A missing tag parses to an empty stack, which is not a saddle, so a default saddle is
        // returned. Any parsed result that is not a saddle is replaced the same way.
        return saved.is(Items.SADDLE) ? saved.copyWithCount(1) : new ItemStack(Items.SADDLE);
    }

    @Override
    public void futurebackport$saddle(ItemStack stack) {
        Mob self = (Mob) (Object) this;
        // The flag follows emptiness alone. The stack's item type is not checked.
        this.steering.setSaddle(!stack.isEmpty());

        if (stack.isEmpty()) {
            // Emptying drops the tag along with the flag.
            self.getPersistentData().remove(futurebackport$SADDLE);
        } else {
            self.getPersistentData().put(futurebackport$SADDLE, stack.copyWithCount(1).save(self.registryAccess()));
        }
    }
}
