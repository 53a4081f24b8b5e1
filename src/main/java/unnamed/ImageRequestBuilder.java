/*
 * Static shortcuts each create a new request builder and apply one option to it, for requests that
 * differ from the defaults in a single setting.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

/**
 * Request options with static factory methods that each set a single option.
 */
public class ImageRequestBuilder extends BaseRequestBuilder<ImageRequestBuilder> {

  @CheckResult
  @NonNull
  public static ImageRequestBuilder fromClass(@NonNull Class<?> clazz) {
    // Returns whatever the chained setter returns; @CheckResult flags callers that drop the
    // result.
    return new ImageRequestBuilder().loadClass(clazz);
  }

  @CheckResult
  @NonNull
  public static ImageRequestBuilder fromSource(@NonNull ImageSource imageSource) {
    return new ImageRequestBuilder().loadSource(imageSource);
  }

  @CheckResult
  @NonNull
  public static ImageRequestBuilder fromOptions(@NonNull RequestKey requestKey) {
    return new ImageRequestBuilder().loadOptions(requestKey);
  }
}
