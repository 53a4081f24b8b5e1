package unnamed;

/** The app's small HTTP client: a request to one address, built with form parameters. */
public final class Http {

    private Http() { }

    public static HttpRequest.Builder create(String url) {
        return new HttpRequest.Builder(url);
    }
}
