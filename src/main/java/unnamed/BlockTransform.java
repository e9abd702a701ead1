package unnamed;

/**
 * Runs one round of transformation steps over the implementation's state; the input and output
 * arrays are not used.
 */
public interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
