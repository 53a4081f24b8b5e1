package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/** Decodes a {@link File} into a resource that holds the same file. */
public class FileLoaderFactory implements Decoder<File, File> {

    /**
     * Width, height and options are ignored; the fetcher wraps the same File it was given.
     */
    @Override
    public DecodedResource<File> decode(@NonNull File model, int width, int height, @NonNull Options2 options) {
        return new FileDataFetcher(model);
    }

    /**
     * Accepts every File without looking at it.
     */
    @Override
    public boolean handles(@NonNull File model, @NonNull Options2 options) {
        return true;
    }
}
