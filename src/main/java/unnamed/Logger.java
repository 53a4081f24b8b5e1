package unnamed;

/** The app log (Logger2) under the name the Java callers use. */
public class Logger extends Logger2 {
}
