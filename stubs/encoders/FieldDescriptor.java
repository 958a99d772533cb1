// Stand-in: firebase-encoders' FieldDescriptor as the copied JSON encoder reads it (its name).
package encoders;

public final class FieldDescriptor {
    public final String name;

    private FieldDescriptor(String name) {
        this.name = name;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name);
    }
}
