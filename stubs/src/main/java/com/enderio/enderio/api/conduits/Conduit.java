// Stand-in for Ender IO: a kind of conduit.
package com.enderio.enderio.api.conduits;

public interface Conduit<T, C> {
}
