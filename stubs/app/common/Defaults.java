// Stand-in: a Play Core internal holder whose static field R8 left as a class-initialisation read in app.util.WrapperAdapter.createFrame.
package app.common;

public class Defaults {
    public static int level;
}
