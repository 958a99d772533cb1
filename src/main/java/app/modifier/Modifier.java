/*
 * Lists twelve Java declaration modifiers as constants without fields or methods.
 */
package app.modifier;

public enum Modifier {

    PUBLIC,

    PROTECTED,

    PRIVATE,

    ABSTRACT,

    DEFAULT,

    STATIC,

    FINAL,

    TRANSIENT,

    VOLATILE,

    SYNCHRONIZED,

    NATIVE,

    STRICTFP;

}
