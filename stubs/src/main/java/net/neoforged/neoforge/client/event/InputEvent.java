// Stand-in for NeoForge's InputEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final KeyMapping keyMapping;
        private final InteractionHand hand;
        private boolean swingHand = true;

        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) {
            this.keyMapping = keyMapping;
            this.hand = hand;
        }

        /**
         * This stub matches by the mapping's name, while NeoForge compares against the game's own
         * use key mapping.
         */
        public boolean isUseItem() { return keyMapping.getName().equals("key.use"); }
        public boolean isAttack() { return keyMapping.getName().equals("key.attack"); }
        public void setSwingHand(boolean value) { swingHand = value; }
        public boolean shouldSwingHand() { return swingHand; }
        public InteractionHand getHand() { return hand; }
    }
}
