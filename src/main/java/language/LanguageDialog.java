package language;

/**
 * The launcher's language prompt; its selector is in state 1 once a new language is chosen.
 */
public class LanguageDialog {
    public final Selector selector = new Selector();

    public static class Selector {
        public int state;

        public int getState() {
            return state;
        }
    }
}
