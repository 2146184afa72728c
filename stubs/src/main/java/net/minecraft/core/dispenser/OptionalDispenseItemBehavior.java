// Stand-in for Minecraft's OptionalDispenseItemBehavior (not the game): only what futurebackport calls.
package net.minecraft.core.dispenser;

public abstract class OptionalDispenseItemBehavior extends DefaultDispenseItemBehavior {
    private boolean success = true;

    public boolean isSuccess() { return success; }

    public void setSuccess(boolean success) { this.success = success; }

    @Override
    protected void playSound(BlockSource source) {
        source.level().levelEvent(success ? 1000 : 1001, source.pos(), 0);
    }
}
