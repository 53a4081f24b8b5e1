package unnamed;

import java.util.List;

/**
 * Static extension descriptors. registerAllExtensions adds each one, so a new descriptor here
 * needs a matching add there.
 */
public final class ProtoExtensions {

  /**
   * Singular INT32 extension on ExtensionTarget with default value 0.
   */
  public static final ExtendableMessage.Extension<ExtensionTarget, Integer> intExtension =
      ExtendableMessage.singularExtension(
          ExtensionTarget.defaultInstance(),
          0,
          null,
          null,
          151,
          FieldFormat.FieldType.INT32,
          Integer.class);
  /**
   * B, C, D, I, J, K and L differ only in their target type, and all pass 150 in the same
   * position.
   */
  public static final ExtendableMessage.Extension<ListTarget, List<ExtensionElement>>
      repeatedExtensionB =
          ExtendableMessage.repeatedExtension(
              ListTarget.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetH, List<ExtensionElement>>
      repeatedExtensionC =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetH.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetM, List<ExtensionElement>>
      repeatedExtensionD =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetM.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  /**
   * Four descriptors target RepeatedTargetR: E, F, G and enumExtension. Each passes a different
   * value in that position: 150, 152, 153 and 151.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetR, List<ExtensionElement>>
      repeatedExtensionE =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetR.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetR, List<ExtensionElement>>
      repeatedExtensionF =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetR.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              152,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetR, List<ExtensionElement>>
      repeatedExtensionG =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetR.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              153,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  /**
   * Declared as FieldType.MESSAGE, with the Entry.Value default instance as both its default and
   * its message default.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetR, ExtensionElement.Entry.Value> enumExtension =
      ExtendableMessage.singularExtension(
          RepeatedTargetR.defaultInstance(),
          ExtensionElement.Entry.Value.defaultInstance(),
          ExtensionElement.Entry.Value.defaultInstance(),
          null,
          151,
          FieldFormat.FieldType.MESSAGE,
          ExtensionElement.Entry.Value.class);
  public static final ExtendableMessage.Extension<RepeatedTargetK, List<ExtensionElement>>
      repeatedExtensionI =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetK.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetY, List<ExtensionElement>>
      repeatedExtensionJ =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetY.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetU, List<ExtensionElement>>
      repeatedExtensionK =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetU.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetW, List<ExtensionElement>>
      repeatedExtensionL =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetW.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);

  /**
   * Adds all twelve descriptors declared above. Keep this list in step with the fields.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registry.add(intExtension);
    registry.add(repeatedExtensionB);
    registry.add(repeatedExtensionC);
    registry.add(repeatedExtensionD);
    registry.add(repeatedExtensionE);
    registry.add(repeatedExtensionF);
    registry.add(repeatedExtensionG);
    registry.add(enumExtension);
    registry.add(repeatedExtensionI);
    registry.add(repeatedExtensionJ);
    registry.add(repeatedExtensionK);
    registry.add(repeatedExtensionL);
  }
}
