package unnamed;

/**
 * Transforms one block of input bytes into the output array.
 */
public interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
