package unnamed;

/** The app log (Logger2) under the name the Kotlin callers use. */
public class DebugLog extends Logger2 {
}
