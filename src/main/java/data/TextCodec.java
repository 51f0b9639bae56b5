package data;

/**
 * Stand-in for the app's string decoder, whose key is not part of this source. It decodes
 * nothing: every string comes back as it was given.
 */
public final class TextCodec {
    private TextCodec() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
