// Stand-in for Mojang's Type (not the library): only what futurebackport calls.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
