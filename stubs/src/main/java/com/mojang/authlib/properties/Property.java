// Stand-in for Mojang's Property (not the library): only what futurebackport calls.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {
}
