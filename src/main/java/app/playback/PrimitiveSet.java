package app.playback;

/**
 * The primitives a KeyManager builds.
 */
public interface PrimitiveSet {
}
