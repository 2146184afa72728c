// Stand-in for NeoForge's ModelEvent (not the real one): only what futurebackport calls.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModelEvent extends Event {
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        private final ModelManager models;
        public RegisterAdditional(ModelManager models) { this.models = models; }
        /**
         * Takes any variant; NeoForge throws IllegalArgumentException unless the variant is
         * standalone.
         */
        public void register(ModelResourceLocation model) { models.register(model); }
    }
}
