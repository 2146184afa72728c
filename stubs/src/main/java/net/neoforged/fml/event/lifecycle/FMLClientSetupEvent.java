// Stand-in for FML's FMLClientSetupEvent (not the real one): only what futurebackport calls.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
