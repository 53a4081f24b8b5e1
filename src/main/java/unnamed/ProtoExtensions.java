/*
 * Declares static extension descriptors, each tied to the container type whose default instance is
 * its first argument, and registerAllExtensions, which adds them to an ExtensionRegistry. Most
 * descriptors are repeated MESSAGE extensions that hold lists of ExtensionElement. packageFqName
 * is a singular INT32 value on ExtensionTarget, and compileTimeValue is a singular
 * ExtensionElement.Entry.Value on RepeatedTargetR. All descriptors are built once during class
 * initialization, and a registry knows only those that registerAllExtensions adds.
 */
package unnamed;

import java.util.List;

public final class ProtoExtensions {

  /**
   * Singular INT32 with default 0 and Integer values; it passes 151 like compileTimeValue, but on
   * a different container type, ExtensionTarget.
   */
  public static final ExtendableMessage.Extension<ExtensionTarget, Integer> packageFqName =
      ExtendableMessage.singularExtension(
          ExtensionTarget.defaultInstance(),
          0,
          null,
          null,
          151,
          FieldFormat.FieldType.INT32,
          Integer.class);
  /**
   * Each annotation list but the property ones differs only in its target type; all pass 150 in the same
   * position.
   */
  public static final ExtendableMessage.Extension<ListTarget, List<ExtensionElement>>
      classAnnotation =
          ExtendableMessage.repeatedExtension(
              ListTarget.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  /**
   * Same repeated ExtensionElement shape as classAnnotation, with RepeatedTargetH as the
   * container.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetH, List<ExtensionElement>>
      constructorAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetH.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  /**
   * Same shape again, with RepeatedTargetM as the container.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetM, List<ExtensionElement>>
      functionAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetM.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  /**
   * Four descriptors target RepeatedTargetR: propertyAnnotation, propertyGetterAnnotation,
   * propertySetterAnnotation and compileTimeValue. Each passes a different
   * value in that position: 150, 152, 153 and 151.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetR, List<ExtensionElement>>
      propertyAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetR.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  /**
   * Differs from propertyAnnotation only in passing 152 where that one passes 150.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetR, List<ExtensionElement>>
      propertyGetterAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetR.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              152,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  /**
   * Differs from propertyGetterAnnotation only in passing 153.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetR, List<ExtensionElement>>
      propertySetterAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetR.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              153,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  /**
   * Singular MESSAGE descriptor that holds one Value instead of a list; it passes Value's default
   * instance in both the second and third positions, where packageFqName passes 0 and null.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetR, ExtensionElement.Entry.Value> compileTimeValue =
      ExtendableMessage.singularExtension(
          RepeatedTargetR.defaultInstance(),
          ExtensionElement.Entry.Value.defaultInstance(),
          ExtensionElement.Entry.Value.defaultInstance(),
          null,
          151,
          FieldFormat.FieldType.MESSAGE,
          ExtensionElement.Entry.Value.class);
  /**
   * This descriptor and the three after it repeat classAnnotation's arguments exactly, changing
   * only the container type.
   */
  public static final ExtendableMessage.Extension<RepeatedTargetK, List<ExtensionElement>>
      enumEntryAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetK.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetY, List<ExtensionElement>>
      parameterAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetY.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetU, List<ExtensionElement>>
      typeAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetU.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);
  public static final ExtendableMessage.Extension<RepeatedTargetW, List<ExtensionElement>>
      typeParameterAnnotation =
          ExtendableMessage.repeatedExtension(
              RepeatedTargetW.defaultInstance(),
              ExtensionElement.defaultInstance(),
              null,
              150,
              FieldFormat.FieldType.MESSAGE,
              false,
              ExtensionElement.class);

  /**
   * Adds all twelve declared descriptors, in declaration order; a descriptor declared above but
   * left out here would not be in the registry.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registry.add(packageFqName);
    registry.add(classAnnotation);
    registry.add(constructorAnnotation);
    registry.add(functionAnnotation);
    registry.add(propertyAnnotation);
    registry.add(propertyGetterAnnotation);
    registry.add(propertySetterAnnotation);
    registry.add(compileTimeValue);
    registry.add(enumEntryAnnotation);
    registry.add(parameterAnnotation);
    registry.add(typeAnnotation);
    registry.add(typeParameterAnnotation);
  }
}
