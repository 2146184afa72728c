/*
 * Gives pigs NativeSaddleAccess. Whether a saddle is on is kept by vanilla ItemBasedSteering,
 * while the saddle stack itself is saved as a tag in the pig's persistent data, so the shears path
 * can drop the same item with its components. The tag is written after equipSaddle and by the
 * setter. The getter checks the steering flag first and only then reads the tag.
 */
package dev.velvodex.futurebackport.extras.mixin;

import dev.velvodex.futurebackport.extras.saddles.NativeSaddleAccess;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ItemBasedSteering;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Pig.class)
public abstract class SteeringSaddleMixin implements NativeSaddleAccess {
    @Shadow
    @Final
    private ItemBasedSteering steering;
    /**
     * The same key is used by StriderSaddleMixin.
     */
    @Unique
    private static final String futurebackport$SADDLE = "futurebackport:SaddleItem";

    @Inject(method = "equipSaddle", at = @At("TAIL"))
    private void futurebackport$rememberSaddleComponents(ItemStack stack, SoundSource source, CallbackInfo callback) {
        Mob self = (Mob) (Object) this;
        // Runs at TAIL, after vanilla has equipped the saddle. It saves a count-1 copy, so one
        // saddle is stored even when a larger stack was used.
        self.getPersistentData().put(futurebackport$SADDLE, stack.copyWithCount(1).save(self.registryAccess()));
    }

    @Override
    public ItemStack futurebackport$saddle() {
        // The steering flag decides, so a leftover tag on an unsaddled pig is ignored.
        if (!this.steering.hasSaddle()) {
            return ItemStack.EMPTY;
        }
        Mob self = (Mob) (Object) this;

        ItemStack saved = ItemStack.parseOptional(self.registryAccess(), self.getPersistentData().getCompound(futurebackport$SADDLE));
        // With no tag, or with a tag that does not parse to a saddle, a plain new saddle is
        // returned. For example, this happens for a pig saddled before this tag existed.
        return saved.is(Items.SADDLE) ? saved.copyWithCount(1) : new ItemStack(Items.SADDLE);
    }

    @Override
    public void futurebackport$saddle(ItemStack stack) {
        Mob self = (Mob) (Object) this;
        // Any non-empty stack sets the flag. The stack is not checked to be a saddle here.
        this.steering.setSaddle(!stack.isEmpty());

        if (stack.isEmpty()) {
            // Clearing removes the tag, so it cannot outlive the saddle.
            self.getPersistentData().remove(futurebackport$SADDLE);
        } else {
            self.getPersistentData().put(futurebackport$SADDLE, stack.copyWithCount(1).save(self.registryAccess()));
        }
    }
}
