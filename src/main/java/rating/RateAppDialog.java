package rating;

/**
 * The prompt that asks the user to rate the launcher.
 */
public class RateAppDialog {
}
