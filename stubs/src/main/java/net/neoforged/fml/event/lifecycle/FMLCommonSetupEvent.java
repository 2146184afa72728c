// Stand-in for FML's FMLCommonSetupEvent (not the real one): only what futurebackport calls.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
