// Stand-in for Mojang's App (not the library): only what futurebackport calls.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
